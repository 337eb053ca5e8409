package elle.home.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of smart devices (doorbells, lights, sockets) bound to the account, one row per
 * device: its id, its name and its type code.
 */
public class HelperBenond extends SQLiteOpenHelper {
	static final String TABLE = "devices";

	public HelperBenond(Context context) {
		super(context, "elle_home.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE devices (mac TEXT PRIMARY KEY, devname TEXT, type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The name of the device with this id, or null when it is not bound.
	 */
	public String getDataName(String mac) {
		Cursor c = getReadableDatabase().rawQuery("SELECT devname FROM devices WHERE mac = ?", new String[]{mac});
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
