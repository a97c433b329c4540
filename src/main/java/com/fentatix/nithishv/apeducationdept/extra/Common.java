/*
 * Holds app-wide constants and one helper that turns an image file into Base64 JPEG text. The
 * constants cover folder and database asset names, a timestamp format, broadcast action and
 * message keys, key strings for username, user ID, district and DISE, image source labels and the
 * REST base URL. Every member is static, so callers use them directly without creating a Common
 * instance.
 */
package com.fentatix.nithishv.apeducationdept.extra;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Common {
    public static final String FOLDER_TEMP = "temp";
    public static final String FOLDER_PIC = "pics";
    public static final String FOLDER_UPDATE = "updates";
    public static final String FOLDER_DB = "databases";
    public static final String DB_MASTER_ASSET = "edudept.db";
    /**
     * The pattern gives digits separated only by hyphens and one underscore, with no colons or
     * spaces. It uses the device's default locale, and this single shared instance is built once
     * when the class loads.
     */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
    public static final String ACTION_SYNC_BROADCAST = "action.sync.start";
    public static final String ACTION_SYNC_DONE = "action.sync.stop";
    public static final String MESSAGE = "broadcastMessage";

    public static final String USERNAME = "username";
    public static final String USER_ID = "userID";
    public static final String DISTRICT = "districtID";
    public static final String DISE = "diseCode";

    public static final String SOURCE_CAMERA = "camera";
    public static final String SOURCE_GALLERY = "gallery";

    // The setting apedudept.api.url points the app at another REST server, such as the stub in stubs/.
    public static final String API_URL = System.getProperty("apedudept.api.url", "http://203.0.113.19:3125");

    /**
     * Decodes the file at path into a Bitmap, recompresses it in memory as JPEG at quality 80, and
     * Base64-encodes those bytes with DEFAULT flags, which break the text into lines. If the file
     * is missing or can't be decoded, decodeFile returns null and the compress call throws. The
     * stack trace then goes to standard output and the method returns null, so every caller must
     * handle a null result.
     */
    public static String getImageToBase64(String path) {
        String imgBase64Encoded = null;
        try {
            Bitmap bm = BitmapFactory.decodeFile(path);
            ByteArrayOutputStream baOS = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 80, baOS);
            byte[] byteArray = baOS.toByteArray();
            imgBase64Encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return imgBase64Encoded;
    }
}
