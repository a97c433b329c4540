/*
 * Exercises the Login screen against a stub server started per test, or against no server at all.
 * Input is checked before any confirmation dialog appears; confirming sends the login. The reply
 * arrives on the main looper, so tests wait with idleUntil before asserting on the started
 * activity, toasts and stored preferences. The tests also cover the menu's sync refreshing the
 * pending-record count, and a refused permission closing both Login and Home.
 */
package com.fentatix.nithishv.apeducationdept.activities;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.fentatix.nithishv.apeducationdept.AppTestSupport;
import com.fentatix.nithishv.apeducationdept.R;
import com.fentatix.nithishv.apeducationdept.services.SyncService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set only by tests that need the server. tearDown stops it when present so the next test can
     * start one on the same port.
     */
    StubServer stub;
    Login login;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
    }

    @After
    public void tearDown() {
        if (stub != null) {
            stub.stop();
        }
    }

    private Login open() {
        login = Robolectric.buildActivity(Login.class, ScreensOpenTest.launcher()).setup().get();
        return login;
    }

    private void submit(String dise, String pass) {
        ((EditText) login.findViewById(R.id.etDise)).setText(dise);
        ((EditText) login.findViewById(R.id.etPassword)).setText(pass);
        login.findViewById(R.id.btnLogin).performClick();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void stubUserLogsInAndOpensTheSurvey() throws Exception {
        stub = AppTestSupport.startStub(tmp.getRoot());
        open();
        // A user known to the stub. The reply is expected to save userID 12 and districtID 1, and
        // to store the username a second time as diseCode.
        submit("28110100102", "school102");
        confirm();
        // The login reply comes back asynchronously, so the test waits until some activity has
        // been started.
        AppTestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(Survey.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences sp = AppTestSupport.prefs();
        assertEquals(12, sp.getInt("userID", -1));
        assertEquals("28110100102", sp.getString("username", null));
        assertEquals(1, sp.getInt("districtID", -1));
        assertEquals("28110100102", sp.getString("diseCode", null));
    }

    @Test
    public void wrongPasswordFails() throws Exception {
        stub = AppTestSupport.startStub(tmp.getRoot());
        open();
        submit("28110100101", "wrong");
        confirm();
        // Waits for any toast. The failed login is expected to show "Login Failed" and to start
        // nothing.
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void checksCodeAndPasswordBeforeAsking() {
        open();
        // Each submit shows exactly one toast. Together they show the order of the checks: an
        // empty username first, then the code format (a five-digit code is refused), then an empty
        // password.
        submit("", "x");
        assertEquals("Enter your username", ShadowToast.getTextOfLatestToast());
        submit("12345", "x");
        assertEquals("Please Check DISE Code", ShadowToast.getTextOfLatestToast());
        submit("28110100101", "");
        assertEquals("Enter your password", ShadowToast.getTextOfLatestToast());
        // None of the refused inputs may reach the confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverDownStaysOnLogin() throws Exception {
        // No stub is started here, so the request cannot connect. The toast starts with "Failed to
        // login: " followed by the error, and diseCode stays unset.
        open();
        submit("28110100101", "school101");
        confirm();
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to login: "));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(AppTestSupport.prefs().getString("diseCode", null));
    }

    @Test
    public void menuSyncUploadsAndRefreshesThePendingCount() throws Exception {
        // The record is stored before the screen opens, so the pending count reads 1 right after
        // creation.
        AppTestSupport.storeRecord("28110100101", "ok");
        stub = AppTestSupport.startStub(tmp.getRoot());
        TextView count = open().findViewById(R.id.loginPendingCount);
        assertEquals("1", count.getText().toString());
        Application app = RuntimeEnvironment.getApplication();
        // Login also starts the update check when it opens (see AppUpdateServiceTest). Clearing
        // that first ensures the next started service comes from the sync item.
        shadowOf(app).clearStartedServices();
        shadowOf(login).clickMenuItem(R.id.action_sync);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SyncService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so SyncService is built from the captured
        // intent and its start command is run here to upload to the stub.
        Robolectric.buildService(SyncService.class, started).create().startCommand(0, 1);
        // After the upload the visible count is expected to drop to "0".
        AppTestSupport.idleUntil(() -> "0".equals(count.getText().toString()));
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void refusedPermissionClosesLoginAndHome() {
        // Overrides the CAMERA grant from resetSingletons, so Login asks for that permission
        // alone.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        open();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions));
        String[] asked = {Manifest.permission.CAMERA};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Robolectric does not answer permission requests, so the denied result is delivered by
        // hand. The same request code is used for both screens.
        login.onRequestPermissionsResult(100, asked, denied);
        assertEquals("Please grant all permissions", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // Home given the same denied result is also expected to finish.
        Home home = Robolectric.buildActivity(Home.class, ScreensOpenTest.launcher()).setup().get();
        home.onRequestPermissionsResult(100, asked, denied);
        assertTrue(home.isFinishing());
    }
}
