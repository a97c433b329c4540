/*
 * Gives each Robolectric test a known starting state and ways to wait for asynchronous work.
 * Permissions are granted and the database singletons cleared before anything opens them, and the
 * stub server stands in for the backend. Seeded photos are real JPEG files and seeded surveys are
 * real rows. Tests call resetSingletons first in setUp so that the next getInstance binds to the
 * current test's application. idleUntil then lets callbacks posted to the main looper run while a
 * test waits for a reply.
 */
package com.fentatix.nithishv.apeducationdept;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fentatix.nithishv.apeducationdept.database.Database;
import com.fentatix.nithishv.apeducationdept.database.MasterDB;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: each test gets a fresh application, so the app's singletons start anew. */
public final class AppTestSupport {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private AppTestSupport() {
    }

    /** A fresh start as a user who granted the app's permissions. */
    public static void resetSingletons() throws Exception {
        // Granting these up front keeps the screens from stopping to ask for permissions.
        // LoginTest's refusal test denies CAMERA again afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The fields "instance" and "db" are looked up by name, so renaming either in Database or
        // MasterDB makes every test fail in setUp with NoSuchFieldException.
        for (Class<?> c : new Class<?>[] {Database.class, MasterDB.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            Object old = f.get(null);
            // Database is closed through its own close method. MasterDB has none, so its
            // SQLiteDatabase field is closed directly.
            if (old instanceof Database) {
                ((Database) old).close();
            } else if (old != null) {
                Field db = c.getDeclaredField("db");
                db.setAccessible(true);
                ((android.database.sqlite.SQLiteDatabase) db.get(old)).close();
            }
            // Clearing the field makes the next getInstance call build a new object against the
            // current application.
            f.set(null, null);
        }
    }

    /**
     * The default shared preferences, where tests seed and check keys such as districtID, userID
     * and diseCode.
     */
    public static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Runs the main looper until the condition holds, as replies from the network arrive on it. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of a 20 ms sleep followed by a looper idle, which is roughly ten
        // seconds of waiting. When time runs out it returns without failing, so callers assert
        // afterwards. The sleep gives network threads time to finish, and the idle runs whatever
        // they posted to the main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the stub server on the port that the build points the app at. */
    public static StubServer startStub(File dataDir) throws IOException {
        // Users come from stubs/users.csv, and files such as version.txt and the apk are served
        // from dataDir. The port is read from the system property stub.port, which the build must
        // set.
        StubServer stub = new StubServer(new File("stubs/users.csv"), dataDir);
        stub.start(Integer.getInteger("stub.port"));
        return stub;
    }

    /** Writes a real JPEG of the given size into the app's pics folder and returns its path. */
    public static String photo(String name, int width, int height) throws IOException {
        // Uses the same pics folder that SurveyTest expects the survey screen to store photos in.
        // The image is all black; TYPE_INT_RGB is used because JPEG carries no alpha channel.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("pics"), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getPath();
    }

    /** Stores a complete survey for the DISE, every answer 1 and every photo a real file. */
    public static void storeRecord(String dise, String remark) throws IOException {
        // A single file, named after the DISE code, serves as all twelve photo columns.
        String pic = photo("PIC_" + dise + ".jpg", 8, 6);
        ContentValues cv = new ContentValues();
        // Sets all seventeen answer and count columns to 1.
        for (String column : new String[] {Database.POWER_AVAIL, Database.PLUG_POINT, Database.EARTHING, Database.CEILING,
                Database.DOOR, Database.DOOR_STATUS, Database.WINDOW, Database.WINDOW_STATUS, Database.CURTAINS,
                Database.WALLS, Database.FLOOR, Database.FLOOR_STATUS, Database.FANS, Database.FANS_COUNT,
                Database.LIGHT, Database.LIGHT_COUNT, Database.SEATS}) {
            cv.put(column, 1);
        }
        for (String column : new String[] {Database.POWER_IMAGE, Database.PLUG_IMAGE, Database.EARTH_IMAGE,
                Database.CEILING_IMAGE, Database.DOOR_IMAGE, Database.WINDOW_IMAGE, Database.CURTAIN_IMAGE,
                Database.WALLS_IMAGE, Database.FLOOR_IMAGE, Database.FANS_IMAGE, Database.LIGHT_IMAGE, Database.SEATS_IMAGE}) {
            cv.put(column, pic);
        }
        for (String column : new String[] {Database.POWER_REMARK, Database.PLUG_REMARK, Database.EARTH_REMARK,
                Database.CEILING_REMARK, Database.DOOR_REMARK, Database.WINDOW_REMARK, Database.CURTAIN_REMARK,
                Database.WALLS_REMARK, Database.FLOOR_REMARK, Database.FANS_REMARK, Database.LIGHT_REMARK, Database.SEATS_REMARK}) {
            cv.put(column, remark);
        }
        // The DISE column ties the row to its school. LoginTest expects one stored row to show as
        // a pending count of 1.
        cv.put(Database.DISE, dise);
        Database.getInstance(RuntimeEnvironment.getApplication()).addSurveyRecord(cv);
    }
}
