package com.common.util;

import android.util.Log;

/**
 * Log of the common module, through android.util.Log.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
