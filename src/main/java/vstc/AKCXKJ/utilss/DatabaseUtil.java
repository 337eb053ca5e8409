/*
 * One SQLite table of cameras sits behind a SQLiteOpenHelper. open() stores a writable handle in
 * db, every query and update runs on that handle, and close() releases it. Calls made before
 * open() or after close() reach a null db. Rows are matched by the did text column, which has no
 * unique constraint, so lookups use the first match and updates change every match. Single-column
 * reads go through one(), which turns a missing row or a null value into an empty string.
 */
package vstc.AKCXKJ.utilss;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's cameras kept in SQLite: one row per camera id (did) with its name, users and
 * passwords, address, push setting, permission and dual-authentication state. Open before use and
 * close after.
 */
public class DatabaseUtil {
    private static final String DB_NAME = "camera.db";
    private static final String TABLE = "camera";

    private final Helper helper;
    private SQLiteDatabase db;

    public DatabaseUtil(Context context) {
        helper = new Helper(context);
    }

    public void open() {
        // The first call creates the database file and runs Helper.onCreate.
        db = helper.getWritableDatabase();
    }

    public void close() {
        // db is cleared so that later calls cannot use the released handle.
        helper.close();
        db = null;
    }

    /**
     * Inserts without checking for an existing did, so two calls for one camera leave two rows.
     * permission stays null and dualauthentication stays 0. Returns the new _id, or -1 when SQLite
     * rejects the insert.
     */
    public long createCamera(String did, String name, String addr, String user, String pwd, String port,
                             String user2, String pwd2, String push) {
        ContentValues values = new ContentValues();
        values.put("did", did);
        values.put("name", name);
        values.put("addr", addr);
        values.put("user", user);
        values.put("pwd", pwd);
        values.put("port", port);
        values.put("user2", user2);
        values.put("pwd2", pwd2);
        values.put("push", push);
        return db.insert(TABLE, null, values);
    }

    /** Every camera: columns _id, name, did, user, pwd, then the rest. */
    public Cursor fetchAllCameras() {
        // This column order fixes the indexes callers read: 0 _id, 1 name, 2 did, 3 user, 4 pwd.
        // permission and dualauthentication are not included. The caller owns the cursor and must
        // close it.
        return db.query(TABLE, new String[]{"_id", "name", "did", "user", "pwd", "addr", "port", "user2", "pwd2", "push"},
                null, null, null, null, null);
    }

    /** Every camera's did and password. */
    public Cursor getPwdCamera() {
        return db.query(TABLE, new String[]{"did", "pwd"}, null, null, null, null, null);
    }

    public String fetchAllCamerasPush(String did) {
        return one("push", did);
    }

    public String fetchAllCameraPwd(String did) {
        return one("pwd", did);
    }

    public String fetchAllCameraPermission(String did) {
        return one("permission", did);
    }

    public void updateCameraUser(String did, String user, String pwd) {
        ContentValues values = new ContentValues();
        values.put("user", user);
        values.put("pwd", pwd);
        update(did, values);
    }

    public void updateCameraPwd(String did, String pwd) {
        ContentValues values = new ContentValues();
        values.put("pwd", pwd);
        update(did, values);
    }

    public void updateCameraName(String did, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        update(did, values);
    }

    public void updateCameraPermission(String did, String permission) {
        ContentValues values = new ContentValues();
        values.put("permission", permission);
        update(did, values);
    }

    public void updateCameraDualAuthentication(String did, int status) {
        ContentValues values = new ContentValues();
        values.put("dualauthentication", status);
        update(did, values);
    }

    private void update(String did, ContentValues values) {
        // A did with no row changes nothing and raises no error.
        db.update(TABLE, values, "did=?", new String[]{did});
    }

    /** One column of the camera's row, "" when there is no such camera. */
    private String one(String column, String did) {
        Cursor c = db.query(TABLE, new String[]{column}, "did=?", new String[]{did}, null, null, null);
        try {
            // A null stored value also gives "", so "" cannot tell a missing camera from an empty
            // field. The finally closes the cursor even when a read throws.
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Schema version 1; onUpgrade is empty, so onCreate is the only schema step.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // dualauthentication starts at 0 for each new row until updateCameraDualAuthentication
            // sets it.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, did TEXT, user TEXT,"
                    + " pwd TEXT, addr TEXT, port TEXT, user2 TEXT, pwd2 TEXT, push TEXT, permission TEXT,"
                    + " dualauthentication INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
