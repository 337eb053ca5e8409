// Stand-in for the Java face of the native log library (com.dralenex.vsprintlogplugin), which
// can't be had here: it writes each line to android.util.Log.
package com.dralenex.vsprintlogplugin;

import android.util.Log;

public class LogPluginJNI {
    private static final String TAG = "LogPluginJNI";

    /** Level 0 is an ordinary line, a higher level an error. */
    public static void PrintLog(String msg, int level) {
        Log.println(level > 0 ? Log.ERROR : Log.INFO, TAG, msg);
    }
}
