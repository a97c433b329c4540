/*
 * Keeps survey records in a local SQLite table, and addSurveyRecord keeps at most one row per dise
 * value. Callers get the single helper through getInstance, then save a form's ContentValues with
 * addSurveyRecord, which inserts or replaces the row for that dise and sets synced back to 0.
 * getAllSurveyRecords and pendingRecordCount both read only rows with synced = 0, getSurveyRecord
 * reads one row by dise whatever its flag, and updateSurveyRecord changes columns of a row found
 * by its _id. Every method catches its own exceptions and returns -1, null or an empty list
 * instead of throwing.
 */
package com.fentatix.nithishv.apeducationdept.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fentatix.nithishv.apeducationdept.models.ModelSurveyRecord;

import java.util.ArrayList;

/**
 * Singleton SQLiteOpenHelper; queries name columns through the constants below, but
 * CREATE_SURVEY_TABLE spells every column out literally, so each constant's value must match the
 * schema text exactly.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * Shared helper created lazily by getInstance; it keeps whichever Context was passed on the
     * first call.
     */
    private static Database instance = null;

    /**
     * File name and schema version handed to SQLiteOpenHelper; the version is stored in the file
     * and compared each time it is opened.
     */
    private final static String DATABASE_NAME = "survey.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Auto-incremented row key; addSurveyRecord reuses the existing value for a known dise, so
     * replacing a row keeps its id.
     */
    public static final String ID = "_id";

    /**
     * Table name used by every query; it must equal the name written literally in
     * CREATE_SURVEY_TABLE.
     */
    private static final String TABLE_SURVEY = "surveyTable";

    /**
     * Required text key; addSurveyRecord and getSurveyRecord find rows by it, and the schema
     * declares it NOT NULL but not UNIQUE.
     */
    public static final String DISE = "dise";

    /**
     * Each group below pairs an INTEGER value column with TEXT remark and image columns; callers
     * use these constants as ContentValues keys, because addSurveyRecord reads every one of them
     * by name.
     */
    public static final String POWER_AVAIL = "powerAvailability";
    public static final String POWER_REMARK = "powerRemarks";
    public static final String POWER_IMAGE = "powerImage";

    public static final String PLUG_POINT = "plugPoint";
    public static final String PLUG_REMARK = "plugRemarks";
    public static final String PLUG_IMAGE = "plugImage";

    public static final String EARTHING = "earthing";
    public static final String EARTH_REMARK = "earthingRemarks";
    public static final String EARTH_IMAGE = "earthingImage";

    public static final String CEILING = "ceilingType";
    public static final String CEILING_REMARK = "ceilingRemark";
    public static final String CEILING_IMAGE = "ceilingImage";

    public static final String DOOR = "doorType";
    public static final String DOOR_REMARK = "doorRemark";
    public static final String DOOR_IMAGE = "doorImage";
    /**
     * Door, window and floor groups carry an extra INTEGER status column that the other groups do
     * not have.
     */
    public static final String DOOR_STATUS = "doorStatus";

    public static final String WINDOW = "windowType";
    /**
     * The value is widowRemark, which is also the column name in CREATE_SURVEY_TABLE; changing
     * only one of the two breaks every query that uses it.
     */
    public static final String WINDOW_REMARK = "widowRemark";
    public static final String WINDOW_IMAGE = "windowImage";
    public static final String WINDOW_STATUS = "windowStatus";

    public static final String CURTAINS = "curtainsForWindow";
    public static final String CURTAIN_REMARK = "curtainsRemark";
    public static final String CURTAIN_IMAGE = "curtainsImage";

    public static final String WALLS = "walls";
    public static final String WALLS_REMARK = "wallsRemark";
    public static final String WALLS_IMAGE = "wallsImage";

    public static final String FLOOR = "floorType";
    public static final String FLOOR_REMARK = "floorRemark";
    public static final String FLOOR_IMAGE = "floorImage";
    public static final String FLOOR_STATUS = "floorStatus";

    public static final String FANS = "fans";
    /**
     * Fans and lights add an INTEGER count column beside their value column.
     */
    public static final String FANS_COUNT = "fansCount";
    public static final String FANS_REMARK = "fansRemark";
    public static final String FANS_IMAGE = "fansImage";

    public static final String LIGHT = "lights";
    public static final String LIGHT_COUNT = "lightsCount";
    public static final String LIGHT_REMARK = "lightsRemark";
    public static final String LIGHT_IMAGE = "lightsImage";

    public static final String SEATS = "seatingCapacity";
    public static final String SEATS_REMARK = "seatingRemark";
    public static final String SEATS_IMAGE = "seatingImage";

    /**
     * Sync flag: the schema defaults it to 0, addSurveyRecord never lists it so every insert or
     * replace leaves it at 0, and only rows still at 0 are counted and listed as pending.
     */
    public static final String SYNC = "synced";

    /**
     * Schema run once by onCreate; dise is NOT NULL and synced defaults to 0, while every other
     * column may hold NULL. earthing is declared INT, which SQLite gives the same integer affinity
     * as INTEGER.
     */
    private final static String CREATE_SURVEY_TABLE = "CREATE TABLE surveyTable("
            + "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
            + "dise TEXT NOT NULL, "
            + "powerAvailability INTEGER, powerRemarks TEXT, powerImage TEXT, "
            + "plugPoint INTEGER, plugRemarks TEXT, plugImage TEXT, "
            + "earthing INT, earthingRemarks TEXT, earthingImage TEXT, "
            + "ceilingType INTEGER, ceilingRemark TEXT, ceilingImage TEXT, "
            + "doorType INTEGER, doorRemark TEXT, doorImage TEXT, doorStatus INTEGER, "
            + "windowType INTEGER, widowRemark TEXT, windowImage TEXT, windowStatus INTEGER, "
            + "curtainsForWindow INTEGER, curtainsRemark TEXT, curtainsImage TEXT, "
            + "walls INTEGER, wallsRemark TEXT, wallsImage TEXT, "
            + "floorType INTEGER, floorRemark TEXT, floorImage TEXT, floorStatus INTEGER, "
            + "fans INTEGER, fansCount INTEGER, fansRemark TEXT, fansImage TEXT, "
            + "lights INTEGER, lightsCount INTEGER, lightsRemark TEXT, lightsImage TEXT, "
            + "seatingCapacity INTEGER, seatingRemark TEXT, seatingImage TEXT, "
            + "synced INTEGER DEFAULT 0"
            + ");";

    /**
     * Private so the only way to get a helper is getInstance; the null cursor factory means the
     * default cursors are used.
     */
    private Database(Context con) {

        super(con, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads calling at once cannot build two helpers; the Context from the
     * first call is kept and later arguments are ignored.
     */
    public static synchronized Database getInstance(Context con) {

        if (instance == null) {
            instance = new Database(con);
        }

        return instance;
    }

    /**
     * Runs only when survey.db has no schema yet, the first time a readable or writable database
     * is opened.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_SURVEY_TABLE);
    }

    /**
     * Runs only when DATABASE_VERSION is raised above the version stored in the file; the body
     * leaves the table untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) { }

    /**
     * Returns how many rows have synced = 0, or -1 if opening the database or reading the result
     * throws.
     */
    public int pendingRecordCount() {

        try {
            SQLiteDatabase db = getReadableDatabase();

            // The inner COUNT(*) always yields exactly one row, and the outer SUM over that single
            // row yields the same number; for example three rows with synced = 0 give 3, and a
            // table with none gives 0.
            String sql = "SELECT SUM(COUNT) AS count " +
                    "FROM (SELECT COUNT(*) AS COUNT FROM " +
                    TABLE_SURVEY +
                    " WHERE " +
                    SYNC +
                    " = 0)";
            Cursor c = db.rawQuery(sql, null);

            try {
                // Because the aggregate query always returns one row, this branch is the normal
                // path, and the value is read through the count alias given in the SQL.
                if (c != null && c.moveToFirst()) {

                    int i =  c.getInt(c.getColumnIndex("count"));
                    c.close();
                    return i;
                }
                else if (c != null) {

                    c.close();
                }
            }
            catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
        }

        // Reached after an exception has been printed or when no result row could be read.
        return -1;
    }

    /**
     * Saves one record keyed by its dise and returns 1 on success or -1 if building or running the
     * statement throws. Every listed column is read from cv by its constant and passed through
     * sqlEscapeString, so each one needs a value in cv. Values are written as quoted text
     * literals, and SQLite's integer affinity turns a numeric text such as '1' in an INTEGER
     * column into the integer 1.
     */
    public int addSurveyRecord(ContentValues cv) {

        try {
            SQLiteDatabase db = getWritableDatabase();

            // INSERT OR REPLACE with an _id taken from a subquery on the same dise: if no row has
            // that dise the subquery yields NULL and AUTOINCREMENT assigns a new id; if one does,
            // say with _id 7, the new row conflicts on the primary key, the old row is deleted and
            // the new one is written with _id 7. synced is not listed, so it takes its default and
            // a replaced row goes back to 0. The value list must keep the same order as the column
            // list, one value per column.
            String sql = "INSERT OR REPLACE INTO "
                    + TABLE_SURVEY
                    + "("
                    + ID
                    + ", "
                    + DISE
                    + ", "
                    + POWER_AVAIL
                    + ", "
                    + POWER_REMARK
                    + ", "
                    + POWER_IMAGE
                    + ", "
                    + PLUG_POINT
                    + ", "
                    + PLUG_REMARK
                    + ", "
                    + PLUG_IMAGE
                    + ", "
                    + EARTHING
                    + ", "
                    + EARTH_REMARK
                    + ", "
                    + EARTH_IMAGE

                    + ", "
                    + CEILING
                    + ", "
                    + CEILING_REMARK
                    + ", "
                    + CEILING_IMAGE

                    + ", "
                    + DOOR
                    + ", "
                    + DOOR_REMARK
                    + ", "
                    + DOOR_IMAGE
                    + ", "
                    + DOOR_STATUS

                    + ", "
                    + WINDOW
                    + ", "
                    + WINDOW_REMARK
                    + ", "
                    + WINDOW_IMAGE
                    + ", "
                    + WINDOW_STATUS

                    + ", "
                    + CURTAINS
                    + ", "
                    + CURTAIN_REMARK
                    + ", "
                    + CURTAIN_IMAGE

                    + ", "
                    + WALLS
                    + ", "
                    + WALLS_REMARK
                    + ", "
                    + WALLS_IMAGE

                    + ", "
                    + FLOOR
                    + ", "
                    + FLOOR_REMARK
                    + ", "
                    + FLOOR_IMAGE
                    + ", "
                    + FLOOR_STATUS

                    + ", "
                    + FANS
                    + ", "
                    + FANS_COUNT
                    + ", "
                    + FANS_REMARK
                    + ", "
                    + FANS_IMAGE

                    + ", "
                    + LIGHT
                    + ", "
                    + LIGHT_COUNT
                    + ", "
                    + LIGHT_REMARK
                    + ", "
                    + LIGHT_IMAGE

                    + ", "
                    + SEATS
                    + ", "
                    + SEATS_REMARK
                    + ", "
                    + SEATS_IMAGE

                    + ")"
                    + " "
                    + "VALUES"
                    + " "
                    + "("
                    + "(SELECT " + ID + " FROM " + TABLE_SURVEY + " WHERE "
                    + DISE + " = "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(DISE))
                    + ")"
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(DISE))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(POWER_AVAIL))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(POWER_REMARK))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(POWER_IMAGE))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(PLUG_POINT))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(PLUG_REMARK))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(PLUG_IMAGE))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(EARTHING))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(EARTH_REMARK))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(EARTH_IMAGE))

                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(CEILING))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(CEILING_REMARK))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(CEILING_IMAGE))

                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(DOOR))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(DOOR_REMARK))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(DOOR_IMAGE))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(DOOR_STATUS))

                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(WINDOW))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(WINDOW_REMARK))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(WINDOW_IMAGE))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(WINDOW_STATUS))

                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(CURTAINS))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(CURTAIN_REMARK))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(CURTAIN_IMAGE))

                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(WALLS))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(WALLS_REMARK))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(WALLS_IMAGE))

                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(FLOOR))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(FLOOR_REMARK))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(FLOOR_IMAGE))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(FLOOR_STATUS))

                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(FANS))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(FANS_COUNT))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(FANS_REMARK))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(FANS_IMAGE))

                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(LIGHT))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(LIGHT_COUNT))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(LIGHT_REMARK))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(LIGHT_IMAGE))

                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(SEATS))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(SEATS_REMARK))
                    + ", "
                    + DatabaseUtils.sqlEscapeString(cv.getAsString(SEATS_IMAGE))

                    + ")";

            // Writes the whole statement, including every remark and image value, to the info log
            // before running it.
            Log.i("GSPL",sql);

            // execSQL runs a single statement and returns nothing; any failure throws into the
            // catch below, which leads to -1.
            db.execSQL(sql);
            // 1 only means no exception was thrown; it is not a count of affected rows.
            return 1;
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
        }

        return -1;
    }

    /**
     * Builds a model for every row with synced = 0, in whatever order SQLite returns them, since
     * the query has no ORDER BY. Returns an empty list when no rows match or when an exception is
     * printed before any row is added.
     */
    public ArrayList<ModelSurveyRecord> getAllSurveyRecords() {

        ArrayList<ModelSurveyRecord> values = new ArrayList<>();

        try {
            SQLiteDatabase db = getReadableDatabase();

            String sql = "SELECT * FROM "
                    + TABLE_SURVEY
                    + " WHERE "
                    + SYNC
                    + " = 0";

            Cursor c = db.rawQuery(sql, null);

            try {
                // moveToFirst is false on an empty result, so the do-while body only runs when at
                // least one row exists.
                if (c != null && c.moveToFirst()) {
                    do {
                        ModelSurveyRecord survey = new ModelSurveyRecord();

                        // Columns are looked up by name, so the SELECT * column order does not
                        // matter, but getColumnIndex returns -1 for a name that is not a column of
                        // the table.
                        survey.setId(c.getInt(c.getColumnIndex(ID)));

                        survey.setDise(c.getString(c.getColumnIndex(DISE)));

                        survey.setPowerAvailability(c.getInt(c.getColumnIndex(POWER_AVAIL)));
                        survey.setPowerRemark(c.getString(c.getColumnIndex(POWER_REMARK)));
                        survey.setPowerImage(c.getString(c.getColumnIndex(POWER_IMAGE)));

                        survey.setPlugPoint(c.getInt(c.getColumnIndex(PLUG_POINT)));
                        survey.setPlugRemark(c.getString(c.getColumnIndex(PLUG_REMARK)));
                        survey.setPlugImage(c.getString(c.getColumnIndex(PLUG_IMAGE)));

                        survey.setEarthing(c.getInt(c.getColumnIndex(EARTHING)));
                        survey.setEarthingRemark(c.getString(c.getColumnIndex(EARTH_REMARK)));
                        survey.setEarthingImage(c.getString(c.getColumnIndex(EARTH_IMAGE)));

                        survey.setCeiling(c.getInt(c.getColumnIndex(CEILING)));
                        survey.setCeilingRemark(c.getString(c.getColumnIndex(CEILING_REMARK)));
                        survey.setCeilingImage(c.getString(c.getColumnIndex(CEILING_IMAGE)));

                        survey.setDoor(c.getInt(c.getColumnIndex(DOOR)));
                        survey.setDoorRemark(c.getString(c.getColumnIndex(DOOR_REMARK)));
                        survey.setDoorImage(c.getString(c.getColumnIndex(DOOR_IMAGE)));
                        survey.setDoorStatus(c.getInt(c.getColumnIndex(DOOR_STATUS)));

                        survey.setWindow(c.getInt(c.getColumnIndex(WINDOW)));
                        survey.setWindowRemark(c.getString(c.getColumnIndex(WINDOW_REMARK)));
                        survey.setWindowImage(c.getString(c.getColumnIndex(WINDOW_IMAGE)));
                        survey.setWindowStatus(c.getInt(c.getColumnIndex(WINDOW_STATUS)));

                        survey.setCurtains(c.getInt(c.getColumnIndex(CURTAINS)));
                        survey.setCurtainRemarks(c.getString(c.getColumnIndex(CURTAIN_REMARK)));
                        survey.setCurtainImage(c.getString(c.getColumnIndex(CURTAIN_IMAGE)));

                        survey.setWalls(c.getInt(c.getColumnIndex(WALLS)));
                        survey.setWallsRemark(c.getString(c.getColumnIndex(WALLS_REMARK)));
                        survey.setWallsImage(c.getString(c.getColumnIndex(WALLS_IMAGE)));

                        survey.setFloor(c.getInt(c.getColumnIndex(FLOOR)));
                        survey.setFloorRemark(c.getString(c.getColumnIndex(FLOOR_REMARK)));
                        survey.setFloorImage(c.getString(c.getColumnIndex(FLOOR_IMAGE)));
                        survey.setFloorStatus(c.getInt(c.getColumnIndex(FLOOR_STATUS)));

                        survey.setFans(c.getInt(c.getColumnIndex(FANS)));
                        survey.setFansCount(c.getInt(c.getColumnIndex(FANS_COUNT)));
                        survey.setFansRemarks(c.getString(c.getColumnIndex(FANS_REMARK)));
                        survey.setFansImage(c.getString(c.getColumnIndex(FANS_IMAGE)));

                        survey.setLights(c.getInt(c.getColumnIndex(LIGHT)));
                        survey.setLightsCount(c.getInt(c.getColumnIndex(LIGHT_COUNT)));
                        survey.setLightsRemarks(c.getString(c.getColumnIndex(LIGHT_REMARK)));
                        survey.setLightsImage(c.getString(c.getColumnIndex(LIGHT_IMAGE)));

                        survey.setSeats(c.getInt(c.getColumnIndex(SEATS)));
                        survey.setSeatsRemark(c.getString(c.getColumnIndex(SEATS_REMARK)));
                        survey.setSeatsImage(c.getString(c.getColumnIndex(SEATS_IMAGE)));

                        // Always 0 here because of the WHERE clause.
                        survey.setSync(c.getInt(c.getColumnIndex(SYNC)));

                        values.add(survey);
                    }
                    while (c.moveToNext());

                    // Closed once the last row has been read.
                    c.close();
                }
                else if (c != null) {

                    c.close();
                }
            }
            catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
        }

        // Holds every row added before any exception, so a read that stops partway is returned as
        // far as it got.
        return values;
    }

    /**
     * Reads the row whose dise equals the argument, whatever its synced value, and returns null
     * when there is none or an exception is printed. The argument is quoted by sqlEscapeString, so
     * a dise containing a quote still matches literally.
     */
    public ModelSurveyRecord getSurveyRecord(String dise) {

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String sql = "SELECT * FROM "
                    + TABLE_SURVEY
                    + " WHERE "
                    + DISE
                    + " = "
                    + DatabaseUtils.sqlEscapeString(dise);

            Cursor c = db.rawQuery(sql, null);

            try {
                // Only the first matching row is used; addSurveyRecord reuses the existing _id for
                // a dise, so rows saved through it leave one row per dise.
                if (c != null && c.moveToFirst()) {

                    // Same column-to-setter mapping as getAllSurveyRecords; a new column has to be
                    // added there too, as well as to CREATE_SURVEY_TABLE and addSurveyRecord.
                    ModelSurveyRecord survey = new ModelSurveyRecord();

                    survey.setId(c.getInt(c.getColumnIndex(ID)));

                    survey.setDise(c.getString(c.getColumnIndex(DISE)));

                    survey.setPowerAvailability(c.getInt(c.getColumnIndex(POWER_AVAIL)));
                    survey.setPowerRemark(c.getString(c.getColumnIndex(POWER_REMARK)));
                    survey.setPowerImage(c.getString(c.getColumnIndex(POWER_IMAGE)));

                    survey.setPlugPoint(c.getInt(c.getColumnIndex(PLUG_POINT)));
                    survey.setPlugRemark(c.getString(c.getColumnIndex(PLUG_REMARK)));
                    survey.setPlugImage(c.getString(c.getColumnIndex(PLUG_IMAGE)));

                    survey.setEarthing(c.getInt(c.getColumnIndex(EARTHING)));
                    survey.setEarthingRemark(c.getString(c.getColumnIndex(EARTH_REMARK)));
                    survey.setEarthingImage(c.getString(c.getColumnIndex(EARTH_IMAGE)));

                    survey.setCeiling(c.getInt(c.getColumnIndex(CEILING)));
                    survey.setCeilingRemark(c.getString(c.getColumnIndex(CEILING_REMARK)));
                    survey.setCeilingImage(c.getString(c.getColumnIndex(CEILING_IMAGE)));

                    survey.setDoor(c.getInt(c.getColumnIndex(DOOR)));
                    survey.setDoorRemark(c.getString(c.getColumnIndex(DOOR_REMARK)));
                    survey.setDoorImage(c.getString(c.getColumnIndex(DOOR_IMAGE)));
                    survey.setDoorStatus(c.getInt(c.getColumnIndex(DOOR_STATUS)));

                    survey.setWindow(c.getInt(c.getColumnIndex(WINDOW)));
                    survey.setWindowRemark(c.getString(c.getColumnIndex(WINDOW_REMARK)));
                    survey.setWindowImage(c.getString(c.getColumnIndex(WINDOW_IMAGE)));
                    survey.setWindowStatus(c.getInt(c.getColumnIndex(WINDOW_STATUS)));

                    survey.setCurtains(c.getInt(c.getColumnIndex(CURTAINS)));
                    survey.setCurtainRemarks(c.getString(c.getColumnIndex(CURTAIN_REMARK)));
                    survey.setCurtainImage(c.getString(c.getColumnIndex(CURTAIN_IMAGE)));

                    survey.setWalls(c.getInt(c.getColumnIndex(WALLS)));
                    survey.setWallsRemark(c.getString(c.getColumnIndex(WALLS_REMARK)));
                    survey.setWallsImage(c.getString(c.getColumnIndex(WALLS_IMAGE)));

                    survey.setFloor(c.getInt(c.getColumnIndex(FLOOR)));
                    survey.setFloorRemark(c.getString(c.getColumnIndex(FLOOR_REMARK)));
                    survey.setFloorImage(c.getString(c.getColumnIndex(FLOOR_IMAGE)));
                    survey.setFloorStatus(c.getInt(c.getColumnIndex(FLOOR_STATUS)));

                    survey.setFans(c.getInt(c.getColumnIndex(FANS)));
                    survey.setFansCount(c.getInt(c.getColumnIndex(FANS_COUNT)));
                    survey.setFansRemarks(c.getString(c.getColumnIndex(FANS_REMARK)));
                    survey.setFansImage(c.getString(c.getColumnIndex(FANS_IMAGE)));

                    survey.setLights(c.getInt(c.getColumnIndex(LIGHT)));
                    survey.setLightsCount(c.getInt(c.getColumnIndex(LIGHT_COUNT)));
                    survey.setLightsRemarks(c.getString(c.getColumnIndex(LIGHT_REMARK)));
                    survey.setLightsImage(c.getString(c.getColumnIndex(LIGHT_IMAGE)));

                    survey.setSeats(c.getInt(c.getColumnIndex(SEATS)));
                    survey.setSeatsRemark(c.getString(c.getColumnIndex(SEATS_REMARK)));
                    survey.setSeatsImage(c.getString(c.getColumnIndex(SEATS_IMAGE)));

                    // Unlike getAllSurveyRecords, this can return a row whose synced value is not
                    // 0.
                    survey.setSync(c.getInt(c.getColumnIndex(SYNC)));

                    c.close();
                    return survey;
                }
                else if (c != null) {

                    c.close();
                }
            }
            catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
        }

        // Reached when no row matched or reading failed, so callers must check for null before
        // using the result.
        return null;
    }

    /**
     * Applies cv to the row whose _id equals id and returns the number of rows changed: 1 when the
     * id exists, 0 when it does not, and -1 if the update throws. Keys in cv must be the column
     * constants; setting SYNC to a nonzero value here is what removes a row from
     * pendingRecordCount and getAllSurveyRecords, and a later addSurveyRecord for the same dise
     * sets it back to 0.
     */
    public int updateSurveyRecord(ContentValues cv, int id) {

        try {
            SQLiteDatabase db = getWritableDatabase();

            // The condition is built from the int id directly, so it holds no quotes, and no
            // whereArgs are passed.
            return db.update(TABLE_SURVEY,
                    cv,
                    ID
                            + " = "
                            + id,
                    null);
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
        }

        return -1;
    }
}
