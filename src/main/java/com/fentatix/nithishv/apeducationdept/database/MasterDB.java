/*
 * Provides read-only lookups of school data from a SQLite file that ships in the app's assets and
 * is copied into the app's database directory the first time the singleton is built. getInstance
 * creates the one shared instance, whose constructor copies the file only when it is absent and
 * then opens it read-only. The public lookups all go through two private helpers: getCodes returns
 * an ordered list of DISE codes, and getColumn returns one column of the row matching a DISE code.
 * Errors are printed rather than thrown. A failed open leaves db null, so every later query lands
 * in its catch block and yields an empty list or null.
 */
package com.fentatix.nithishv.apeducationdept.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentatix.nithishv.apeducationdept.extra.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The read-only master data of schools, shipped as assets/databases/edudept.db and copied to the
 * app's database path on first use.
 */
public class MasterDB {

    /**
     * The one shared instance. AppTestSupport clears this field by reflection under the name
     * "instance", so renaming it breaks the tests' setUp.
     */
    private static MasterDB instance = null;
    /**
     * Opened read-only, and left null when copying or opening fails. Tests also reach this field
     * by reflection under the name "db".
     */
    private SQLiteDatabase db;

    private static final String TABLE_SCHOOLS = "schools";

    /**
     * Column names of the schools table. They are concatenated straight into the SQL, so they must
     * match the shipped asset's schema.
     */
    public static final String DISE = "dise";
    public static final String DISTRICT = "districtID";
    public static final String VILLAGE = "village";
    public static final String SCHOOL = "school";

    private MasterDB(Context con) {

        try {
            // The copy is skipped whenever a file already exists at this path, so an existing copy
            // is never refreshed from the asset.
            File file = con.getDatabasePath(Common.DB_MASTER_ASSET);
            if (!file.exists()) {
                // The databases directory may not exist yet before the app has created any
                // database, and FileOutputStream would fail without it.
                file.getParentFile().mkdirs();
                InputStream in = con.getAssets().open(Common.FOLDER_DB + File.separator + Common.DB_MASTER_ASSET);
                OutputStream out = new FileOutputStream(file);
                // Copies in 1024-byte chunks. Writing only count bytes keeps the last, partly
                // filled chunk from adding stale bytes to the end of the file.
                byte[] data = new byte[1024];
                int count;
                while ((count = in.read(data)) != -1) {
                    out.write(data, 0, count);
                }
                out.close();
                in.close();
            }
            // No cursor factory is passed, and with OPEN_READONLY any write to this database
            // fails.
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
        catch (Exception e) {
            // The exception is only printed, and db stays null.
            e.printStackTrace(System.out);
        }
    }

    /**
     * Synchronized so that two threads making the first call cannot both run the asset copy. Only
     * the Context of the first call is used; later contexts are ignored until the field is
     * cleared.
     */
    public static synchronized MasterDB getInstance(Context con) {

        if (instance == null) {
            instance = new MasterDB(con);
        }

        return instance;
    }

    /**
     * The district is bound as an argument rather than spliced into the SQL. For example, district
     * 2 runs "SELECT dise FROM schools WHERE districtID = ? ORDER BY dise" with the argument "2".
     */
    public ArrayList<String> getDiseCodes(int districtID) {

        return getCodes(" WHERE " + DISTRICT + " = ?", new String[] {String.valueOf(districtID)});
    }

    /**
     * An empty filter and null arguments select every row of the table.
     */
    public ArrayList<String> getAllDiseCodes() {

        return getCodes("", null);
    }

    public String getVillageName(String dise) {

        return getColumn(VILLAGE, dise);
    }

    public String getSchoolName(String dise) {

        return getColumn(SCHOOL, dise);
    }

    /**
     * The where argument must be empty or start with a space, because it is appended directly
     * after the table name. The result is never null: it is empty when nothing matches or when the
     * query fails.
     */
    private ArrayList<String> getCodes(String where, String[] args) {

        ArrayList<String> values = new ArrayList<>();

        try {
            Cursor c = db.rawQuery("SELECT " + DISE + " FROM " + TABLE_SCHOOLS + where + " ORDER BY " + DISE, args);
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
            c.close();
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
        }

        return values;
    }

    /**
     * A null code returns null without querying. An unknown code also gives null, because
     * moveToFirst finds no row; if the code appears twice, only the first row is used. The column
     * name is concatenated into the SQL, so callers pass only the constants above.
     */
    private String getColumn(String column, String dise) {

        if (dise == null) {
            return null;
        }
        try {
            Cursor c = db.rawQuery("SELECT " + column + " FROM " + TABLE_SCHOOLS + " WHERE " + DISE + " = ?", new String[] {dise});
            String value = c.moveToFirst() ? c.getString(0) : null;
            c.close();
            return value;
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
        }

        return null;
    }
}
