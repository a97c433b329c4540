/*
 * Drives the Home screen, where a signed-in user enters a school's DISE code. setUp seeds
 * districtID 1 and userID 11 in preferences, standing in for a completed login, then builds the
 * screen with the shared launcher intent. The tests cover accepting a code after its confirmation
 * dialog, refusing empty or out-of-district codes with a toast and no dialog, and the menu's sync
 * and logout actions.
 */
package com.fentatix.nithishv.apeducationdept.activities;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.fentatix.nithishv.apeducationdept.AppTestSupport;
import com.fentatix.nithishv.apeducationdept.R;
import com.fentatix.nithishv.apeducationdept.services.SyncService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    Home home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        // These values must be stored before the next line creates Home.
        AppTestSupport.prefs().edit().putInt("districtID", 1).putInt("userID", 11).commit();
        home = Robolectric.buildActivity(Home.class, ScreensOpenTest.launcher()).setup().get();
    }

    private void select(String dise) {
        ((EditText) home.findViewById(R.id.etDise)).setText(dise);
        home.findViewById(R.id.btnSelect).performClick();
    }

    @Test
    public void pickingASchoolOfTheDistrictOpensTheSurvey() {
        // This code is expected to pass the check for district 1. Confirming the dialog then
        // stores it as diseCode and opens Survey.
        select("28110100203");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything the click posted to the main looper run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("28110100203", AppTestSupport.prefs().getString("diseCode", null));
        assertEquals(Survey.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesAnEmptyCodeOrOneOfAnotherDistrict() {
        select("");
        assertEquals("Please enter a DISE Code", ShadowToast.getTextOfLatestToast());
        // MasterDBTest shows this code listed under district 2, so with districtID 1 it is
        // refused. Neither refusal may open a dialog.
        select("28120200101");
        assertEquals("Please check DISE Code..", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuSyncsAndLogsOut() {
        Application app = RuntimeEnvironment.getApplication();
        // Drops services started while Home was being created, so the next started service must
        // come from the sync item.
        shadowOf(app).clearStartedServices();
        shadowOf(home).clickMenuItem(R.id.action_sync);
        assertEquals(SyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_logout);
        // Logout is expected to clear every preference, not only the login keys.
        assertTrue(AppTestSupport.prefs().getAll().isEmpty());
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
