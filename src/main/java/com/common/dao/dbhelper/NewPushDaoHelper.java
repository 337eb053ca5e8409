package com.common.dao.dbhelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import vstc.AKCXKJ.BaseApplication;

/**
 * The alarm push settings of each camera of each user, kept in SQLite as the settings' JSON, one
 * row per user and camera (did).
 */
public class NewPushDaoHelper {
    private static NewPushDaoHelper instance;
    private final SQLiteOpenHelper helper;

    private NewPushDaoHelper() {
        helper = new SQLiteOpenHelper(BaseApplication.getContext(), "new_push.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE new_push (userid TEXT, did TEXT, info TEXT, PRIMARY KEY (userid, did))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized NewPushDaoHelper getInstance() {
        if (instance == null) {
            instance = new NewPushDaoHelper();
        }
        return instance;
    }

    /** Stores the settings' JSON for the user's camera, replacing what was kept for it. */
    public void updateData(String userid, String did, String info) {
        ContentValues values = new ContentValues();
        values.put("userid", userid);
        values.put("did", did);
        values.put("info", info);
        helper.getWritableDatabase().insertWithOnConflict("new_push", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The settings' JSON kept for the user's camera, or null. */
    public String getData(String userid, String did) {
        Cursor c = helper.getReadableDatabase().query("new_push", new String[]{"info"}, "userid = ? AND did = ?",
                new String[]{userid, did}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
