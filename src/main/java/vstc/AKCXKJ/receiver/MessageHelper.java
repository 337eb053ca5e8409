/*
 * Builds MNotification objects and looks up a camera's stored name by UID. The first builder makes
 * an auto-cancelling notification whose tap opens BSplashActivity in a new or reset task. The
 * second builds ticker text from a push bean's UID and alert body. The name lookup opens the
 * camera database, scans its rows for a matching UID, then closes the cursor and database.
 */
package vstc.AKCXKJ.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import vstc.AKCXKJ.bean.results.PushBean;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utilss.DatabaseUtil;
import vstc.AKCXKJ.utilss.MNotification;

public class MessageHelper {
	public static MNotification getMNotification(Context context) {
		MNotification mNotification = new MNotification();
		mNotification.icon = R.drawable.eye4;
		mNotification.tickerText = context.getString(com.common.R.string.app_name) + context.getString(com.common.R.string.message_notify_offlinenotify);
		mNotification.when = System.currentTimeMillis();
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotification.defaults = Notification.DEFAULT_SOUND;
		mNotification.defaults = Notification.DEFAULT_VIBRATE;
		// Each assignment replaces the one before it, so defaults ends as DEFAULT_ALL (sound,
		// vibration and lights).
		mNotification.defaults = Notification.DEFAULT_ALL;
		
		String message = context.getString(com.common.R.string.message_notify_other_login);
		Intent mIntent;

		mIntent=new Intent(Intent.ACTION_MAIN);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		try {
			// Both constant comparisons are false, so the else branch runs and the tap target is
			// BSplashActivity.
			if("AKCXKJ".equalsIgnoreCase("vstc"))
				mIntent.setClass(context,Class.forName("vstc.AKCXKJ.activity.BSplashActivity"));
			else if ("AKCXKJ".equals("GENIUS")) {
				mIntent.setClass(context,Class.forName("vstc.AKCXKJ.activity.BStartActivity"));
			} else {
				mIntent.setClass(context,Class.forName("vstc.AKCXKJ.activity.BSplashActivity"));

			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 before this
		// one is created.
		PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0,
				mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		mNotification.setLatestEventInfo(context, "FOWL", message, mPendingIntent);
		return mNotification;
	}
	
	
	/**
	 * 获取一个 MNotification
	 * 
	 * @param context
	 * @param messageBean
	 * @return
	 */
	public static MNotification getMNotification(Context context,
			PushBean messageBean) {
		
		MNotification mNotification = new MNotification();
		LogTools.print("====1=======");
		String content = messageBean.getAlert_body();
		final long when = System.currentTimeMillis();
 
		mNotification.icon = R.drawable.eye4;
		// Only lights are requested here; no sound, vibration, tap intent or auto-cancel flag is
		// set.
		mNotification.defaults |= Notification.DEFAULT_LIGHTS;
		mNotification.tickerText = messageBean.getUid() + " " + content;
		mNotification.when = when;
		
		

		LogTools.LogWe("====ISEXIT======" + MySharedPreferenceUtil.getBoolean(context, "isexit", false));
		return mNotification;
	}

	/**
	 * 获取DeviceName
	 * */
	public static String getDeviceNameForUid(Context context, String uID) {

		String result = "您的摄像机设备";

		// A null or empty UID skips the database and returns the default label.
		if (uID == null || uID.equals("")) {
			return result;
		}

		DatabaseUtil mDb = new DatabaseUtil(context);
		mDb.open();

		Cursor mCursor = mDb.fetchAllCameras();
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				// Column 1 holds the name and column 2 the UID; the first row whose UID matches is
				// used.
				String name = mCursor.getString(1);
				String uid = mCursor.getString(2);
				
				String user = mCursor.getString(3);
				String psw = mCursor.getString(4);

				if (uid != null && !uid.isEmpty() && uID.equals(uid)) {

					result = name;
					break;
				}

			}
		}

		mCursor.close();
		mDb.close();

		return result;
	}
}
