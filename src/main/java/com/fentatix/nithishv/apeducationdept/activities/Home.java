/*
 * Lets a signed-in user pick a DISE code from the codes stored for their district, confirm the
 * matching school, and move on to the Survey screen. On creation it loads the codes from MasterDB
 * using the DISTRICT preference written at login, asks for any missing runtime permissions and
 * starts AppUpdateService. While the screen is in the foreground, a broadcast receiver shows a
 * progress dialog for sync-start messages and closes it when sync is done. The chosen DISE code
 * reaches Survey only through the default SharedPreferences under Common.DISE. Logout clears every
 * stored preference, stops SyncService and returns to Login.
 */
package com.fentatix.nithishv.apeducationdept.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fentatix.nithishv.apeducationdept.R;
import com.fentatix.nithishv.apeducationdept.database.Database;
import com.fentatix.nithishv.apeducationdept.database.MasterDB;
import com.fentatix.nithishv.apeducationdept.extra.Common;
import com.fentatix.nithishv.apeducationdept.services.AppUpdateService;
import com.fentatix.nithishv.apeducationdept.services.SyncService;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen shown after login; it shares the default SharedPreferences with Login and Survey, which
 * is how the district comes in and the selected DISE code goes out.
 */
public class Home extends AppCompatActivity {

    Button btSelect;
    AutoCompleteTextView etDiseCode;
    SharedPreferences sp;
    /**
     * Valid codes for the user's district; the click handler accepts only an exact, case-sensitive
     * match against this list, so a null or empty list rejects every entry.
     */
    ArrayList<String> diseCodes;
    MasterDB mdb;
    ContentValues cv;
    Database db;
    /**
     * Kept in a field so repeated sync-start broadcasts reuse the visible dialog and a later
     * sync-done broadcast can dismiss the same instance.
     */
    ProgressDialog progress;
    TextView txMessage;

//Request code for the permission request
    static final int PERMISSIONS_ALL =100;

    /*
     * Function to check and request permission
     * */
    private void checkAndRequestPermissions() {
        // Every permission the app needs at runtime; onRequestPermissionsResult rechecks all three
        // of them, not only the ones requested here.
        String[] permissionsArray = new String[] {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        List<String> listPermissionsNeeded = new ArrayList<>();
        // Collects only the permissions not yet granted; for example, if CAMERA is already
        // granted, the request holds just the other two.
        for (String p : permissionsArray) {
            int result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        // When nothing is missing, no request is made, so onRequestPermissionsResult is not called
        // and the screen stays open.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSIONS_ALL);
        }
    }


    /*
    * BroadCastReceiver implementation
    * */
    private BroadcastReceiver syncMessageReceiver= new BroadcastReceiver() {
        // Runs on the main thread for both registered actions; a sync-start message opens at most
        // one progress dialog, and sync-done only acts if a dialog was ever created.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Common.ACTION_SYNC_BROADCAST)) {
                // Without this check, each sync-start broadcast would stack a new dialog over the
                // old one and leave the earlier one with no reference to dismiss it.
                if(progress == null || !progress.isShowing()) {
                    progress = new ProgressDialog(context);
                    String message = intent.getStringExtra(Common.MESSAGE);
                    progress.setIndeterminate(true);
                    progress.setMessage(message);
                    // The user can cancel the dialog; a later sync-done broadcast still calls
                    // dismiss on it, which does nothing to a dialog that is already closed.
                    progress.setCancelable(true);
                    progress.show();
                }

            }
            else if (intent.getAction().equals(Common.ACTION_SYNC_DONE) && progress != null) {
                progress.dismiss();
                // Re-fetches the shared Database instance from the broadcast context instead of
                // using the db field.
                Database db = Database.getInstance(context);
                //This screen has no pending-count view bound to txMessage
                if (txMessage != null) {
                    txMessage.setText(String.valueOf(db.pendingRecordCount()));
                }
            }
        }
    };

    //onCreate method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide etDise and btnSelect, because both are used below without null
        // checks.
        setContentView(R.layout.activity_home);

        //Keeping the soft keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (getSupportActionBar() != null) {
            //Setting title of the ActionBar
            getSupportActionBar().setTitle(R.string.home);
        }

        //Editext
        etDiseCode = findViewById(R.id.etDise);
        //Button
        btSelect = findViewById(R.id.btnSelect);
        // Suggestions start after the first typed character, matching codes that begin with that
        // text.
        etDiseCode.setThreshold(1);
        etDiseCode.setTextColor(Color.RED);
        //Initialize instances of Database's and SharedPreference
        db = Database.getInstance(this);
        mdb = MasterDB.getInstance(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The district id comes from the DISTRICT preference saved by Login; if it is missing, -1
        // is passed and the list comes back from whatever MasterDB returns for that id.
        diseCodes = mdb.getDiseCodes(sp.getInt(Common.DISTRICT, -1));

        // Without codes, the field gets no suggestions and every entry later fails the contains
        // check.
        if(diseCodes != null && diseCodes.size() > 0) {
            etDiseCode.setAdapter(new ArrayAdapter<>(Home.this, android.R.layout.simple_list_item_1, diseCodes));
        }
        else
        {
            //Check for Master Data..
            Toast.makeText(Home.this,"ERROR: No Master Data",Toast.LENGTH_SHORT).show();
        }

        //Button Click event
        btSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed so that leading or trailing spaces do not make a valid code fail the
                // exact match against diseCodes.
                String diseCode = etDiseCode.getText().toString().trim();
                if (diseCode.isEmpty()) {
                    Toast.makeText(Home.this, "Please enter a DISE Code", Toast.LENGTH_SHORT).show();
                }
                else if(diseCodes == null || !diseCodes.contains(diseCode)){
                    Toast.makeText(Home.this,"Please check DISE Code..",Toast.LENGTH_SHORT).show();
                } else {
                    // The code is stored only after the user confirms in the dialog, not here.
                    showConfirmationDialog(diseCode);
                }
            }
        });

        // Runs after the UI is set up; if any permission is denied, onRequestPermissionsResult
        // closes this screen.
        checkAndRequestPermissions();

        //Start's the AppUpdateService for checking for updates
        startService(new Intent(this, AppUpdateService.class));
    }

    //onResume method register's the BroadcastReceiver's SYNC_START and SYNC_STOP
    @Override
    protected void onResume() {
        // Registered in onResume and removed in onPause, so sync messages reach this screen only
        // while it is in the foreground.
        super.onResume();
        //Assigning BroadcastReceiver's Actions to Intent Filters
        if (syncMessageReceiver != null) {
            // The same receiver instance is registered for both actions, so the one
            // unregisterReceiver call in onPause removes it for both.
            registerReceiver(syncMessageReceiver, new IntentFilter(Common.ACTION_SYNC_BROADCAST));
            registerReceiver(syncMessageReceiver, new IntentFilter(Common.ACTION_SYNC_DONE));
        }
    }

    //onPause method unregister's the BroadcastReceiver
    @Override
    protected void onPause() {
        if (syncMessageReceiver != null) {
            unregisterReceiver(syncMessageReceiver);
        }
        super.onPause();
    }

    /*
    * Menu Items
    * 1. Menu_Item <b>SYNC</b> starts the SyncService
    * 2. Menu_Item <b>LOGOUT</b> Used to logout the App from the recent session */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Returning true makes the menu_home items, sync and logout, appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_sync:
                // Sync can be started whenever the user asks; its progress comes back through the
                // ACTION_SYNC_BROADCAST and ACTION_SYNC_DONE broadcasts handled above.
                startService(new Intent(this, SyncService.class));
                break;
            case R.id.action_logout:
                sp = PreferenceManager.getDefaultSharedPreferences(this);
                // Clears every key in the default preferences, including USER_ID, DISTRICT and
                // DISE, so the next login starts with no stored user or selection.
                sp.edit().clear().apply();
                //Stops the SyncService
                stopService(new Intent(this, SyncService.class));
                startActivity(new Intent(this, Login.class));
                // Finishing removes Home from the back stack, so Back from Login does not return
                // to the logged-out screen.
                finish();
                break;
        }
        // Both handled items fall through to the superclass, whose result is returned for every
        // item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
         /*getting the result of permission*/
        boolean storagePermission =false, cameraPermission=false, phoneInfoPermission=false;

        // Only the request code used by checkAndRequestPermissions is handled; any other code is
        // ignored.
        switch (requestCode) {
            case PERMISSIONS_ALL: {
                // An empty grant array means the request was interrupted before an answer, and it
                // is treated the same as a denial.
                if (grantResults.length > 0) {
                    // Each permission is rechecked against the system instead of reading
                    // grantResults, so permissions granted earlier and left out of the request
                    // also count.
                    storagePermission = (ContextCompat.checkSelfPermission(Home.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                    phoneInfoPermission= (ContextCompat.checkSelfPermission(Home.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
                    cameraPermission=(ContextCompat.checkSelfPermission(Home.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);

                    if (
                            storagePermission
                                    &&phoneInfoPermission
                                    &&cameraPermission ){
                        System.out.println("Permissions granted..");
                    }
                    else{
                        Toast.makeText(Home.this, "Please grant all permissions", Toast.LENGTH_SHORT).show();
                        // Any single denial closes this screen; the next launch asks again through
                        // checkAndRequestPermissions.
                        finish();
                    }
                }
                else {
                    Toast.makeText(Home.this, "Please grant all permissions", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

        }
    }

    /**
     * Shows the code with its school name from MasterDB and, on YES, hands the code to Survey
     * through preferences.
     */
    private void showConfirmationDialog(String dise) {
        mdb = MasterDB.getInstance(Home.this);
        // The school name is placed into the HTML message as it is, so any markup characters in it
        // are read as HTML.
        String village_school =mdb.getSchoolName(dise);
        Spanned alertMessage = Html.fromHtml("Do you want to continue with the following?"
                + "<br/><br/>DISE&nbsp;&nbsp;:&nbsp;<font color='#EE0000'>"+dise+"</font>"
                + "<br/>Village/School&nbsp;:&nbsp;<font color='#EE0000'>"+village_school+"</font>");
        AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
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
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Home.this);
                        // Survey reads the chosen code from this preference key; apply writes it
                        // asynchronously, but the in-memory value is visible at once.
                        sp.edit().putString(Common.DISE, dise).apply();
                        // SyncService is stopped before Survey opens, and only the sync menu item
                        // starts it again.
                        stopService(new Intent(Home.this, SyncService.class));
                        startActivity(new Intent(Home.this, Survey.class));
                        // Home stays on the back stack, so the field is cleared for the next
                        // selection when the user comes back.
                        etDiseCode.setText(null);
                    }
                });
        builder.create().show();
    }
}
