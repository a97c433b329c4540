/*
 * Drives the Survey form for the DISE code stored in preferences. It covers answering radio
 * groups, typing counts and remarks, attaching photos from the camera or the gallery, saving to
 * Database, and leaving the screen. Where a test is not about capturing photos, photo fields are
 * set directly. A fake media-store provider stands in for the system's file scan and gallery
 * lookup. NATIVE graphics mode gives real bitmap decoding, so the photo tests can read back the
 * saved image's dimensions to check rotation.
 */
package com.fentatix.nithishv.apeducationdept.activities;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentatix.nithishv.apeducationdept.AppTestSupport;
import com.fentatix.nithishv.apeducationdept.R;
import com.fentatix.nithishv.apeducationdept.database.Database;
import com.fentatix.nithishv.apeducationdept.models.ModelSurveyRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurveyTest {

    /**
     * Stored as diseCode before every open, and used to read the saved record back from Database.
     */
    static final String DISE = "28110100102";
    Database db;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        AppTestSupport.prefs().edit().putString("diseCode", DISE).commit();
        db = Database.getInstance(RuntimeEnvironment.getApplication());
    }

    static Survey open() {
        // Unlike the Login and Home tests, no launcher intent is passed.
        return Robolectric.buildActivity(Survey.class).setup().get();
    }

    static void click(Survey s, int... ids) {
        for (int id : ids) {
            s.findViewById(id).performClick();
        }
    }

    static String text(Survey s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    /** Every answer but window type; counts and remarks typed; every photo but the seats' one. */
    static void fillAllButWindowTypeAndSeatPhoto(Survey s) throws Exception {
        // The saved values checked later follow from these choices: sheet ceiling, plastic door
        // and other floor are each stored as 3; door B and floor B as status 0; window G as status
        // 1.
        click(s, R.id.rbPowerYes, R.id.rbPlugN, R.id.rbEarthY, R.id.rbCeilingSheet, R.id.rbDoorPlastic, R.id.rbDoorB,
                R.id.rbWindowG, R.id.rbCurtainN, R.id.rbWallY, R.id.rbFloorOther, R.id.rbFloorB, R.id.rbFansY,
                R.id.rbLightsN, R.id.rbSeatY);
        ((EditText) s.findViewById(R.id.etFansCount)).setText("4");
        ((EditText) s.findViewById(R.id.etLightsCount)).setText("");
        ((EditText) s.findViewById(R.id.etDoorRemarks)).setText(" broken hinge ");
        // The same real file serves as every photo except the seats' one.
        String pic = AppTestSupport.photo("given.jpg", 8, 6);
        // Sets every String field whose name ends in "Image", apart from seatsImage. A photo field
        // renamed away from that suffix would stay empty, and submit would then refuse the form.
        for (Field f : Survey.class.getDeclaredFields()) {
            if (f.getName().endsWith("Image") && f.getType() == String.class && !f.getName().equals("seatsImage")) {
                f.set(s, pic);
            }
        }
    }

    @Test
    public void savesEveryAnswerOnceAllAreGiven() throws Exception {
        Survey s = open();
        fillAllButWindowTypeAndSeatPhoto(s);
        click(s, R.id.btnSubmit);
        // Validation stops at the first gap, and window type is checked before the seating photo.
        assertEquals("Please Select Window Type..", ShadowToast.getTextOfLatestToast());
        click(s, R.id.rbWindowGrill, R.id.btnSubmit);
        assertEquals("Please Add Seating Image..", ShadowToast.getTextOfLatestToast());
        // Neither refused submit may store anything.
        assertNull(db.getSurveyRecord(DISE));
        // Any existing file will do for the last missing photo.
        s.seatsImage = s.powerImage;
        click(s, R.id.btnSubmit);
        assertEquals("Record Saved...", ShadowToast.getTextOfLatestToast());
        // A successful save closes the screen.
        assertTrue(s.isFinishing());
        ModelSurveyRecord r = db.getSurveyRecord(DISE);
        assertEquals(3, r.getCeiling());
        assertEquals(3, r.getDoor());
        assertEquals(0, r.getDoorStatus());
        assertEquals(3, r.getWindow());
        assertEquals(1, r.getWindowStatus());
        assertEquals(3, r.getFloor());
        assertEquals(0, r.getFloorStatus());
        assertEquals(4, r.getFansCount());
        // The count typed as 4 is stored as 4, and the empty lights count is stored as -1.
        assertEquals(-1, r.getLightsCount());
        // The typed " broken hinge " is stored with its outer spaces trimmed.
        assertEquals("broken hinge", r.getDoorRemark());
        assertEquals(s.powerImage, r.getSeatsImage());
    }

    @Test
    public void reopensASavedSurveyFilledAndSavesItAgain() throws Exception {
        Survey first = open();
        fillAllButWindowTypeAndSeatPhoto(first);
        first.seatsImage = first.powerImage;
        click(first, R.id.rbWindowWood, R.id.btnSubmit);
        // A second screen for the same code is expected to load the saved record and restore every
        // answer.
        Survey s = open();
        for (int id : new int[] {R.id.rbPowerYes, R.id.rbPlugN, R.id.rbEarthY, R.id.rbCeilingSheet, R.id.rbDoorPlastic,
                R.id.rbDoorB, R.id.rbWindowWood, R.id.rbWindowG, R.id.rbCurtainN, R.id.rbWallY, R.id.rbFloorOther,
                R.id.rbFloorB, R.id.rbFansY, R.id.rbLightsN, R.id.rbSeatY}) {
            // The resource entry name is the assertion message, so a failure names the radio
            // button that was not restored.
            assertTrue(s.getResources().getResourceEntryName(id), ((RadioButton) s.findViewById(id)).isChecked());
        }
        assertEquals("4", text(s, R.id.etFansCount));
        assertEquals("", text(s, R.id.etLightsCount));
        assertEquals("broken hinge", text(s, R.id.etDoorRemarks));
        assertEquals(first.powerImage, s.seatsImage);
        click(s, R.id.btnSubmit);
        assertEquals("Record Saved...", ShadowToast.getTextOfLatestToast());
        // Saving the same code again still leaves one pending record, so the save replaces the
        // earlier row.
        assertEquals(1, db.pendingRecordCount());
    }

    /** The device's media store: scans the camera file and answers a gallery pick with the picked file. */
    static void mediaStore(Survey s, String picked) {
        // A minimal provider. query always returns one row whose DATA column holds the picked
        // path, which may be null. The write methods do nothing.
        ContentProvider media = new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
                c.addRow(new Object[] {picked});
                return c;
            }
            public Bundle call(String authority, String method, String arg, Bundle extras) { // scanFile
                Bundle out = new Bundle();
                // Answers with a file Uri built from the scanned path.
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return out;
            }
            public String getType(Uri uri) { return "image/jpeg"; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        media.attachInfo(s, info);
        ShadowContentResolver.registerProviderInternal("media", media);
    }

    @Test
    public void addsAPhotoFromTheCameraUprightAndFromTheGallery() throws Exception {
        Survey s = open();
        String picked = AppTestSupport.photo("gallery.jpg", 8, 6);
        mediaStore(s, picked);
        click(s, R.id.imgDoor);
        assertEquals("Add Photo", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Item 0 of the "Add Photo" list is the camera; item 1 is the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The camera is told to write its shot into the pics folder.
        assertEquals(s.getExternalFilesDir("pics"), shot.getParentFile());
        // A 40x20 image tagged as rotated 90 degrees must come back as 20x40, stored in the pics
        // folder under a new name, with the camera file deleted.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        ExifInterface exif = new ExifInterface(shot.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Thread.sleep(1100); // the user takes the photo; the copy gets a later name than the camera file
        shadowOf(s).receiveResult(camera, Activity.RESULT_OK, null);
        BufferedImage saved = ImageIO.read(new File(s.doorImage));
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
        assertEquals(s.getExternalFilesDir("pics"), new File(s.doorImage).getParentFile());
        assertFalse(shot.exists());

        click(s, R.id.imgSeat);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked Uri resolves to the picked path through the fake provider. The screen keeps a
        // copy of it, and the picked original must survive.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertTrue(new File(s.seatsImage).exists());
        assertTrue(new File(picked).exists());

        String kept = s.seatsImage;
        click(s, R.id.imgSeat);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pick = shadowOf(s).getNextStartedActivityForResult().intent;
        // A gallery app whose pick has no file path behind it: the path lookup finds no provider.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cloud.photos/7")));
        assertEquals("Failed to save image..", ShadowToast.getTextOfLatestToast());
        // A pick that cannot be resolved shows a toast and keeps the earlier photo.
        assertEquals(kept, s.seatsImage);
    }

    @Test
    public void keepsTheCameraShotAndEarlierPhotosWhenRecreatedMeanwhile() throws Exception {
        // The controller is kept so the screen can be recreated later.
        ActivityController<Survey> screen = Robolectric.buildActivity(Survey.class).setup();
        Survey s = screen.get();
        // The gallery lookup is unused here; only the scan call is needed.
        mediaStore(s, null);
        String earlier = AppTestSupport.photo("earlier.jpg", 8, 6);
        s.powerImage = earlier;
        click(s, R.id.imgWall);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(s).getNextStartedActivityForResult().intent;
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        Thread.sleep(1100);
        screen.recreate(); // the phone turned while the camera was open
        s = screen.get();
        // The result goes to the new instance, which must still know the pending camera file and
        // still hold the photo set before recreation.
        shadowOf(s).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(new File(s.wallImage).exists());
        assertFalse(shot.exists());
        assertEquals(earlier, s.powerImage);
    }

    @Test
    public void leavingAsksFirstAndClearsThePreferences() {
        Survey s = open();
        // The toolbar's up button asks the same question as back.
        shadowOf(s).clickMenuItem(android.R.id.home);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to go back?", ((TextView) ask.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Declining keeps the screen open and the stored code untouched.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(s.isFinishing());
        assertEquals(DISE, AppTestSupport.prefs().getString("diseCode", null));
        s.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(s.isFinishing());
        assertTrue(AppTestSupport.prefs().getAll().isEmpty());
    }
}
