/*
 * Robolectric tests start SyncService against an in-process StubServer and check five things: what
 * the stub received, the database's pending-record count, the latest toast, the broadcasts sent
 * and whether the service stopped itself. Each test first resets the app singletons, then opens
 * the database and starts a fresh stub over a temporary folder. The stub is stopped after every
 * test. A test stores records through AppTestSupport, starts one sync and uses idleUntil to wait
 * for a condition before asserting.
 */
package com.fentatix.nithishv.apeducationdept.services;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.fentatix.nithishv.apeducationdept.AppTestSupport;
import com.fentatix.nithishv.apeducationdept.database.Database;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    StubServer stub;
    Database db;

    @Before
    public void setUp() throws Exception {
        // The reset comes before getInstance, so the Database held here is the one created after
        // the reset.
        AppTestSupport.resetSingletons();
        db = Database.getInstance(RuntimeEnvironment.getApplication());
        stub = AppTestSupport.startStub(tmp.getRoot());
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Each call builds a new service instance and delivers one start command with startId 1. The
     * controller is returned so that tests can ask whether the service stopped itself.
     */
    private ServiceController<SyncService> sync() {
        return Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
    }

    @Test
    public void uploadsEachPendingRecordAndMarksItSynced() throws Exception {
        // The two records have different DISE codes, so the stub should end up holding two
        // entries.
        AppTestSupport.storeRecord("28110100101", "first");
        AppTestSupport.storeRecord("28120200101", "first");
        assertEquals(2, db.pendingRecordCount());
        sync();
        AppTestSupport.idleUntil(() -> db.pendingRecordCount() == 0);
        assertEquals(0, db.pendingRecordCount());
        assertEquals(2, stub.records.size());
        // The stub keeps each request body under its DISE code. A non-empty Base64 decode of
        // seatImage shows that a photo was actually encoded and sent.
        String photo = stub.records.get("28110100101").get("seatImage").getAsString();
        assertTrue(Base64.decode(photo, Base64.DEFAULT).length > 0);
        assertEquals("Sync Successful", ShadowToast.getTextOfLatestToast());

        // Storing the same DISE code again makes exactly one record pending. Because the stub
        // replaces the entry under that key, the count stays at 2 and powerRemark now reads
        // "edited".
        AppTestSupport.storeRecord("28110100101", "edited");
        assertEquals(1, db.pendingRecordCount());
        sync();
        AppTestSupport.idleUntil(() -> db.pendingRecordCount() == 0);
        assertEquals(0, db.pendingRecordCount());
        assertEquals("edited", stub.records.get("28110100101").get("powerRemark").getAsString());
        assertEquals(2, stub.records.size());
    }

    @Test
    public void encodesThePhotosOffTheMainThread() throws Exception {
        AppTestSupport.storeRecord("28110100101", "first");
        // Encoding threads append to this list while the test thread reads it, hence a concurrent
        // list.
        List<Thread> encoders = new CopyOnWriteArrayList<>();
        // The original log stream is saved so that the finally block can restore it for later
        // tests.
        PrintStream log = ShadowLog.stream;
        // Each record logs the length of its encoded photos, on the thread that encodes them.
        ShadowLog.stream = new PrintStream(new ByteArrayOutputStream()) {
            @Override
            public void println(String line) {
                if (line.contains("GSPL: Length")) {
                    encoders.add(Thread.currentThread());
                }
            }
        };
        try {
            sync();
            AppTestSupport.idleUntil(() -> db.pendingRecordCount() == 0);
        } finally {
            ShadowLog.stream = log;
        }
        assertEquals(0, db.pendingRecordCount());
        // Without this check, the main-thread check below would pass even if no length line was
        // ever logged.
        assertFalse(encoders.isEmpty());
        assertFalse(encoders.contains(Looper.getMainLooper().getThread()));
    }

    @Test
    public void anErrorAnswerFailsTheSyncAndKeepsTheRecord() throws Exception {
        // With an empty DISE code, the stub answers with error true and stores nothing.
        AppTestSupport.storeRecord("", "no dise");
        ServiceController<SyncService> service = sync();
        // The test waits for any toast rather than for the pending count, because a failed sync
        // leaves the count at 1.
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Sync Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.pendingRecordCount());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void nothingPendingClosesTheProgressAndStops() throws Exception {
        // Nothing is pending, so the service should stop without uploading anything.
        ServiceController<SyncService> service = sync();
        AppTestSupport.idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the first and last broadcasts are checked, so others may be sent in between.
        assertEquals("action.sync.start", sent.get(0).getAction());
        assertEquals("action.sync.stop", sent.get(sent.size() - 1).getAction());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
