/*
 * Keeps login tokens in SQLite, keyed by the server and user columns, through a private helper
 * that creates the table the first time the file is opened. open must come before any read or
 * write, since db is null until then. close shuts the helper and clears db.
 */
package vstc.AKCXKJ.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The login tokens kept per server and account, in SQLite. Open before use and close after.
 */
public class LoginTokenDB {
    private static final String DB_NAME = "logintoken.db";
    private static final String TABLE = "login_token";

    private final Helper helper;
    private SQLiteDatabase db;

    public LoginTokenDB(Context context) {
        helper = new Helper(context);
    }

    public void open() {
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
        db = null;
    }

    /** The account's token on the server, "" when none is kept. */
    public String getLastLoginToken(String server, String user) {
        // Both values are bound as arguments. If several rows match, only the first one the cursor
        // returns is used.
        Cursor c = db.query(TABLE, new String[]{"token"}, "server=? AND user=?", new String[]{server, user}, null, null, null);
        try {
            // The finally block closes the cursor on both paths. An empty result gives "".
            return c.moveToFirst() ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }

    public void saveFristLoginToken(String server, String user, String token) {
        ContentValues values = new ContentValues();
        values.put("server", server);
        values.put("user", user);
        values.put("token", token);
        // Always inserts a new row, so a second call for the same server and user adds another row
        // rather than replacing the first.
        db.insert(TABLE, null, values);
    }

    public void updateLastLoginToken(String server, String user, String token) {
        ContentValues values = new ContentValues();
        values.put("token", token);
        // Changes every matching row. When none matches nothing is written, so a new pair needs
        // saveFristLoginToken first.
        db.update(TABLE, values, "server=? AND user=?", new String[]{server, user});
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Version 1 and an empty onUpgrade mean a raised version would leave the existing
            // table as it is.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file doesn't exist yet.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, server TEXT, user TEXT, token TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
