package com.fentatix.nithishv.apeducationdept;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fentatix.nithishv.apeducationdept.database.Database;
import com.fentatix.nithishv.apeducationdept.database.MasterDB;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: each test gets a fresh application, so the app's singletons start anew. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[] {Database.class, MasterDB.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            Object old = f.get(null);
            if (old instanceof Database) {
                ((Database) old).close();
            } else if (old != null) {
                Field db = c.getDeclaredField("db");
                db.setAccessible(true);
                ((android.database.sqlite.SQLiteDatabase) db.get(old)).close();
            }
            f.set(null, null);
        }
    }

    public static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Runs the main looper until the condition holds, as replies from the network arrive on it. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
