/*
 * Checks an update server for a newer build of the app and, if one exists, downloads the APK into
 * the app's update folder and opens the system installer on it. onHandleIntent runs on the
 * IntentService worker thread. It clears any earlier APK, sets the server host, and reads a
 * version number from version.txt. It calls downloadUpdate only when that number is higher than
 * the built-in one. downloadUpdate uses the serverIP field set there and hands the file to the
 * installer only after hasSameSigner accepts it.
 */
package com.fentatix.nithishv.apeducationdept.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.fentatix.nithishv.apeducationdept.extra.Common;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpdateService extends IntentService {

    private File theApk;
    private String serverIP;

    public AppUpdateService() {
        super("AppUpdateService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.e("AP-SURVEY", "Update Service Started");
        // An APK left by an earlier run is removed before the check, so only a file written by
        // this run can reach the installer.
        theApk = new File(getExternalFilesDir(Common.FOLDER_UPDATE) + File.separator + "apedudept.apk");
        if(theApk.exists()){
            System.out.println("Deleting old apk: "+theApk.delete());
        }
        // The setting apedudept.update.server (host[:port]) points the check at another server.
        serverIP = System.getProperty("apedudept.update.server", "203.0.113.10");
        try {
            File folderUpdate = getExternalFilesDir(Common.FOLDER_UPDATE);
            if(folderUpdate != null) {
                if (folderUpdate.exists()) {
                    System.out.println("Update folder created");
                }
            }
            if (serverIP != null && !serverIP.isEmpty()) {
                String update_check_url = "/apedudept/version.txt";
                URL url = new URL("http://" + serverIP + update_check_url);
                // Only the first line of version.txt is read, and the reader is closed even if
                // readLine throws.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(url.openStream()));
                String result;
                try {
                    result = reader.readLine();
                } finally {
                    reader.close();
                }
                // A missing or blank first line ends the check quietly, with no toast and no
                // download.
                if (result == null || result.trim().equals("")) {
                    return;
                }
                // The installed version is fixed at 9 here. A server line of "12" gives 9 < 12 and
                // starts the download, "9" shows the no-update toast, and a non-numeric line makes
                // Integer.valueOf throw into the catch below.
                int curVersionCode = 9;
                int serverVersionCode = Integer.valueOf(result.trim());
                if (curVersionCode < serverVersionCode) {
                    downloadUpdate();
                } else {
                    // The worker thread's looper ends with the service, before a toast made on it
                    // could show, so the toast is made on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AppUpdateService.this, "No app updates..",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }

        catch (Exception e) {
            // Any failure in the check, such as a bad host, a network error or an unparsable
            // version, is printed, and the service ends without a toast.
            e.printStackTrace(System.out);
        }
    }

    private void downloadUpdate() {
        theApk = new File(getExternalFilesDir(Common.FOLDER_UPDATE) + File.separator + "apedudept.apk");

        try {
            if(serverIP != null && !serverIP.isEmpty()){
                String update_download_url =  "/apedudept/apedudept.apk";
                URL url = new URL("http://"+serverIP+update_download_url);
                URLConnection connection = url.openConnection();
                // A connect taking over 5 s or a read stalling over 10 s throws, and the catch
                // below prints it, so the worker thread is not held indefinitely.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                connection.connect();
                InputStream inStream = new BufferedInputStream(connection.getInputStream());
                OutputStream outStream = new FileOutputStream(theApk);
                try {
                    byte[] data = new byte[1024];
                    int count;
                    while((count = inStream.read(data)) != -1){
                        outStream.write(data, 0 ,count);
                    }
                    outStream.flush();
                } finally {
                    outStream.close(); inStream.close();
                }
                // The downloaded file is kept only when hasSameSigner accepts it; otherwise it is
                // deleted and no installer is opened.
                if (!hasSameSigner(theApk)) {
                    System.out.println("Discarding downloaded apk: "+theApk.delete());
                    return;
                }
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(
                        Uri.fromFile(new File(getExternalFilesDir(Common.FOLDER_UPDATE)+File.separator+"apedudept.apk")),
                        "application/vnd.android.package-archive");
                // FLAG_ACTIVITY_NEW_TASK is required because a service has no activity task to
                // start the installer in.
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(installIntent);
                }
            }
        catch(Exception e) {
            e.printStackTrace(System.out);
        }
    }
    /**
     * Accepts the APK only if it parses, names this app's package and carries the same set of
     * signatures as the installed app. Order does not matter and repeats count once, so installed
     * {A} against archive {A, B} fails. A missing or empty signature array, or a failed lookup of
     * this package, returns false.
     */
    private boolean hasSameSigner(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

}
