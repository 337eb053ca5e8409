package elle.home.database;

import android.content.Context;
import android.database.Cursor;

/**
 * One smart device: its type code (67 doorbell, 32 and -96 lights, 16 and -112 sockets) and the
 * name it is bound under.
 */
public class OneDev {
	public byte type;
	public String devname;

	/**
	 * True when a bound device already has this name.
	 */
	public boolean checkSameName(Context context, String name) {
		HelperBenond helper = new HelperBenond(context);
		Cursor c = helper.getReadableDatabase()
				.rawQuery("SELECT 1 FROM " + HelperBenond.TABLE + " WHERE devname = ?", new String[]{name});
		try {
			return c.moveToFirst();
		} finally {
			c.close();
			helper.close();
		}
	}
}
