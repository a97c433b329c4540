/*
 * Signs a user in by DISE code and password, checked first against the codes stored in MasterDB
 * and then by a Retrofit login call. Before the network call, a confirmation dialog shows the
 * village name stored for the code. A successful response stores the user id, username, district
 * and DISE in the default SharedPreferences, which Home and Survey later read, and then opens
 * Survey. The screen also shows the database's pending-record count, refreshed by a receiver when
 * a sync finishes, and offers a sync menu item. On creation it runs the UpdateMe check, asks for
 * missing runtime permissions and starts AppUpdateService.
 */
package com.fentatix.nithishv.apeducationdept.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentatix.nithishv.apeducationdept.R;
import com.fentatix.nithishv.apeducationdept.api.RestAPI;
import com.fentatix.nithishv.apeducationdept.client.RestClient;
import com.fentatix.nithishv.apeducationdept.database.Database;
import com.fentatix.nithishv.apeducationdept.database.MasterDB;
import com.fentatix.nithishv.apeducationdept.extra.Common;
import com.fentatix.nithishv.apeducationdept.models.LoginRequest;
import com.fentatix.nithishv.apeducationdept.models.LoginResponse;
import com.fentatix.nithishv.apeducationdept.services.AppUpdateService;
import com.fentatix.nithishv.apeducationdept.services.SyncService;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import io.salyangoz.updateme.UpdateMe;
import io.salyangoz.updateme.listener.OnNegativeButtonClickListener;
import io.salyangoz.updateme.listener.OnPositiveButtonClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Entry screen for signing in; its results reach the rest of the app only through
 * SharedPreferences and the static strdise.
 */
public class Login extends AppCompatActivity {

    /**
     * Request code that ties the permission request to the matching branch in
     * onRequestPermissionsResult.
     */
    static final int PERMISSIONS_ALL =100;
    /**
     * Set on every login click before any check, so it holds the last trimmed entry even when that
     * entry is empty or not a known code.
     */
    public static String strdise ="";
    Button btLogin;
    ProgressDialog progress;
    MasterDB mdb;
    Database db;
    EditText etPass;
    TextView txMessage;

    /**
     * Loaded once in onCreate with getAllDiseCodes, with no district filter, because no district
     * is known before login; codes added later are not seen until the screen is created again.
     */
    ArrayList<String> diseCodes;
    AutoCompleteTextView etDise;
    /**
     * Same permission set as Home; it requests only those not yet granted, and requests nothing
     * when all three are granted.
     */
    private void checkAndRequestPermissions() {
        String[] permissionsArray = new String[] {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissionsArray) {
            int result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSIONS_ALL);
        }
    }
    /**
     * Same dialog handling as in Home, except that sync-done also refreshes the pending-record
     * count on this screen.
     */
    private BroadcastReceiver syncMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Common.ACTION_SYNC_BROADCAST)) {
                if(progress == null || !progress.isShowing()) {
                    progress = new ProgressDialog(context);
                    String message = intent.getStringExtra(Common.MESSAGE);
                    progress.setIndeterminate(true);
                    progress.setMessage(message);
                    progress.setCancelable(true);
                    progress.show();
                }

            }
            else if (intent.getAction().equals(Common.ACTION_SYNC_DONE) && progress != null) {
                progress.dismiss();
                Database db = Database.getInstance(context);
                // txMessage is bound in onCreate, so the count shown after a sync reflects records
                // still pending in Database.
                txMessage.setText(String.valueOf(db.pendingRecordCount()));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Sets up the UpdateMe dialog with an empty negative button text; both button listeners
        // only write to the log.
        UpdateMe.with(this, 30)
                .setDialogVisibility(true)
                .continueButtonVisibility(true)
                .setPositiveButtonText("UPDATE NOW!")
                .setNegativeButtonText("")
                .setDialogIcon(R.drawable.common_google_signin_btn_icon_dark)
                .onNegativeButtonClick(new OnNegativeButtonClickListener() {
                    @Override
                    public void onClick(LovelyStandardDialog dialog) {
                        Log.d(UpdateMe.TAG, "Later Button Clicked");
                    }
                })
                .onPositiveButtonClick(new OnPositiveButtonClickListener() {

                    @Override
                    public void onClick(LovelyStandardDialog dialog) {
                        Log.d(UpdateMe.TAG, "Update Button Clicked");

                    }
                })
                .check();


        UpdateMe.with(this, 30)
                .setDialogVisibility(true)
                .continueButtonVisibility(true)
                .setPositiveButtonText("UPDATE NOW!")
                .setNegativeButtonText("")
                .setDialogIcon(R.drawable.common_google_signin_btn_icon_dark)
                .onNegativeButtonClick(new OnNegativeButtonClickListener() {
                    @Override
                    public void onClick(LovelyStandardDialog dialog) {
                        Log.d(UpdateMe.TAG, "Later Button Clicked");
                    }
                })
                .onPositiveButtonClick(new OnPositiveButtonClickListener() {
                    @Override
                    public void onClick(LovelyStandardDialog dialog) {
                        Log.d(UpdateMe.TAG, "Update Button Clicked");
                    }
                })

                .check();

        // All four views must exist in activity_login, since they are used below without null
        // checks.
        etDise = findViewById(R.id.etDise);
        etPass = findViewById(R.id.etPassword);
        txMessage = findViewById(R.id.loginPendingCount);
        btLogin = findViewById(R.id.btnLogin);

        mdb = MasterDB.getInstance(Login.this);
        db = Database.getInstance(Login.this);
        diseCodes = mdb.getAllDiseCodes();
        // Shows the pending count once at startup; after that it changes only when a sync-done
        // broadcast arrives.
        txMessage.setText(String.valueOf(db.pendingRecordCount()));

        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dise = etDise.getText().toString().trim();
                // Shared through the static field before validation, so other classes can read the
                // raw entry.
                strdise =dise;
                String pass = etPass.getText().toString().trim();
                // Checks run in order: empty code, unknown code, then empty password; the first
                // one that fails shows its toast and stops.
                if (dise.isEmpty()) {
                    Toast.makeText(Login.this, "Enter your username", Toast.LENGTH_SHORT).show();
                } else if (!diseCodes.contains(dise)) {
                    Toast.makeText(Login.this, "Please Check DISE Code",Toast.LENGTH_SHORT).show();
                } else if (pass.isEmpty()) {
                    Toast.makeText(Login.this, "Enter your password", Toast.LENGTH_SHORT).show();
                } else {
                    // No request is sent until the user confirms the code in the dialog.
                    showConfirmationDialog(dise, pass);
                }
            }
        });


        // Called after the views are bound; a denied permission closes the screen through
        // onRequestPermissionsResult.
        checkAndRequestPermissions();
        //Start's AppUpdateService for updating the application
        startService(new Intent(this, AppUpdateService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Assigning BroadcastReceiver's Actions to Intent Filters
        if(syncMessageReceiver != null) {
            // Registered only while in the foreground; the single unregister call in onPause
            // removes the receiver for both actions.
            registerReceiver(syncMessageReceiver, new IntentFilter(Common.ACTION_SYNC_BROADCAST));
            registerReceiver(syncMessageReceiver, new IntentFilter(Common.ACTION_SYNC_DONE));
        }
    }

    @Override
    protected void onPause() {
        if(syncMessageReceiver != null) {
            unregisterReceiver(syncMessageReceiver);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
         /*getting the result of permission*/
        boolean storagePermission =false, cameraPermission=false, phoneInfoPermission=false;

        // Any request code other than PERMISSIONS_ALL is ignored.
        switch (requestCode) {
            case PERMISSIONS_ALL: {
                // An empty result array means the request was interrupted, and the screen closes
                // as if a permission had been denied.
                if (grantResults.length > 0) {
                    // All three permissions are queried again from the system, so the outcome does
                    // not depend on which ones were in this request.
                    storagePermission = (ContextCompat.checkSelfPermission(Login.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                    phoneInfoPermission= (ContextCompat.checkSelfPermission(Login.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
                    cameraPermission=(ContextCompat.checkSelfPermission(Login.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);

                    if (
                            storagePermission
                                    &&phoneInfoPermission
                                    &&cameraPermission ){
                        System.out.println("Permissions granted..");
                    }
                    else{
                        Toast.makeText(Login.this, "Please grant all permissions", Toast.LENGTH_SHORT).show();
                        // Finishing Login ends the flow until the app is opened again.
                        finish();
                    }
                }
                else {
                    Toast.makeText(Login.this, "Please grant all permissions", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

        }
    }

    /**
     * Confirmation step between validation and the network call; NO only closes the dialog and
     * leaves both fields filled in.
     */
    private void showConfirmationDialog(String dise, String pass) {
        mdb = MasterDB.getInstance(Login.this);
        // Reads the village name here, where Home uses getSchoolName; the value goes into the HTML
        // message as it is.
        String village_school =mdb.getVillageName(dise);
        Spanned alertMessage = Html.fromHtml("Do you want to continue with the following?"
                + "<br/><br/>DISE&nbsp;&nbsp;:&nbsp;<font color='#EE0000'>"+dise+"</font>"
                + "<br/>Village/School&nbsp;:&nbsp;<font color='#EE0000'>"+village_school+"</font>");
        AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
        builder.setTitle("Confirm").setMessage(alertMessage)
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The password is passed straight on as captured at click time; edits made
                        // while the dialog is open are not seen.
                        login(dise, pass);
                    }
                });
        builder.create().show();
    }

    /**
     * Sends the credentials asynchronously; Retrofit runs the callbacks on the main thread, so
     * they can touch views and start activities.
     */
    private void login(final String user, String pass) {

        LoginRequest request = new LoginRequest();
        request.setUsername(user);
        request.setPass(pass);

        // The RestAPI proxy is created on every login from the shared client's Retrofit instance.
        Retrofit retrofit = RestClient.getClient().getRetrofit();
        RestAPI api=retrofit.create(RestAPI.class);
        Call<LoginResponse> call = api.login(request);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                // Only HTTP 200 counts; any other status, including other 2xx codes, shows Login
                // Failed without clearing the fields.
                if (response.code() == 200) {
                    LoginResponse resp = response.body();
                    // A null body or an error flag in the body is treated the same as a failed
                    // status.
                    if (resp != null && !resp.isError()) {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Login.this);
                        // Home reads DISTRICT from here to filter its DISE list, and the user id
                        // and username are kept for later screens.
                        sp.edit()
                                .putInt(Common.USER_ID, resp.getResult().getUserId())
                                .putString(Common.USERNAME, resp.getResult().getUsername())
                                .putInt(Common.DISTRICT, resp.getResult().getDistrictID())
                                .apply();

                        // The DISE key is filled from the username in the response, not from the
                        // code typed in, and is written in a second, separate edit.
                        sp.edit()
                                .putString(Common.DISE, resp.getResult().getUsername())
                                .apply();

                        // The fields are cleared only on success here and on network failure
                        // below, not on a rejected login.
                        etDise.setText(null);
                        etPass.setText(null);

                        stopService(new Intent(Login.this, SyncService.class));
                        // Login is not finished, so Back from Survey returns to this screen with
                        // empty fields.
                        startActivity(new Intent(Login.this, Survey.class));
                    } else {
                        Toast.makeText(Login.this, "Login Failed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Login.this, "Login Failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                // Network or conversion failures show the exception's message and clear both
                // fields.
                Toast.makeText(Login.this, "Failed to login: " + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                etDise.setText(null);
                etPass.setText(null);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        switch (id) {
            // Only sync is handled; the logout item in the shared menu_home menu does nothing on
            // this screen and goes to the superclass.
            case R.id.action_sync:
                startService(new Intent(Login.this, SyncService.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
