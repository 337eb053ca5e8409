package com.common.dao.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import vstc.AKCXKJ.BaseApplication;

/**
 * The cameras' push settings kept on the phone: one SQLite row per user and camera, holding the
 * camera's info JSON (with its push_config) as the server last gave it or the screens last changed
 * it.
 */
public class NewPushDaoHelper {
    private static final String TABLE = "new_push";
    private static NewPushDaoHelper instance;
    private final Helper helper;

    private NewPushDaoHelper(Context context) {
        helper = new Helper(context);
    }

    public static synchronized NewPushDaoHelper getInstance() {
        if (instance == null) {
            instance = new NewPushDaoHelper(BaseApplication.getContext());
        }
        return instance;
    }

    /** Keeps the info JSON of the user's camera, replacing the one kept before. */
    public synchronized void updateData(String userid, String did, String info) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userid", userid);
        values.put("did", did);
        values.put("info", info);
        if (db.update(TABLE, values, "userid = ? AND did = ?", new String[]{userid, did}) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    /** The info JSON kept for the user's camera, or null. */
    public synchronized String getData(String userid, String did) {
        Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"info"}, "userid = ? AND did = ?",
                new String[]{userid, did}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "new_push.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (userid TEXT, did TEXT, info TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
