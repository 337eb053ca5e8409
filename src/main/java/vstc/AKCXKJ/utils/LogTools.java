package vstc.AKCXKJ.utils;

import android.util.Log;

/**
 * The app's log: every line goes to android.util.Log under the tag it names, or under "LogTools".
 */
public class LogTools {
    private static final String TAG = "LogTools";

    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void LogWe(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
