/*
 * Checks the update service that Login starts when it opens. The stub server serves version.txt
 * and the apk from a temporary folder. Each check writes the version file, opens Login to capture
 * the started service intent, and runs the service synchronously. It then idles the main looper so
 * that toasts posted there can be read.
 */
package com.fentatix.nithishv.apeducationdept.services;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fentatix.nithishv.apeducationdept.AppTestSupport;
import com.fentatix.nithishv.apeducationdept.activities.Login;
import com.fentatix.nithishv.apeducationdept.activities.ScreensOpenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    StubServer stub;
    Application app;
    File apk;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        stub = AppTestSupport.startStub(tmp.getRoot());
        app = RuntimeEnvironment.getApplication();
        // Where the service is expected to place a downloaded apk.
        apk = new File(app.getExternalFilesDir("updates"), "apedudept.apk");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Serves version.txt, then runs the update check that Login starts. */
    private void check(String version) throws Exception {
        Files.write(new File(tmp.getRoot(), "version.txt").toPath(), version.getBytes());
        Robolectric.buildActivity(Login.class, ScreensOpenTest.launcher()).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppUpdateService.class.getName(), started.getComponent().getClassName());
        // Clears toasts from opening Login, so only this check's toast counts.
        ShadowToast.reset();
        // handleIntent runs the service's work on the test thread, so the check is finished when
        // this returns.
        Robolectric.buildIntentService(AppUpdateService.class, started).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updatesOnlyToANewerSignedApp() throws Exception {
        // A stale file is left in place. A check reporting version 9 is expected to say there are
        // no updates and to delete it.
        Files.write(apk.toPath(), "left from an earlier run".getBytes());
        check("9\n");
        assertEquals("No app updates..", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());

        // Version 10 leads to a download, but the served file is not a signed archive. It must be
        // fetched, then deleted, with no toast and no install screen started.
        Files.write(new File(tmp.getRoot(), "apedudept.apk").toPath(), "not a signed archive".getBytes());
        check("10\n");
        assertTrue(stub.served.contains("apedudept.apk"));
        assertFalse(apk.exists());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        stub.served.clear();
        // A version file whose first line is blank is expected to lead to only one request, and no
        // download.
        check(" \n10\n");
        assertEquals(1, stub.served.size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
