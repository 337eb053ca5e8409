/*
 * Thin wrapper over android.util.Log with a fixed tag that applies String.format only when
 * arguments are given.
 */
package cn.dralenex.cloudstorage.common.utils;

import android.util.Log;

/**
 * 日志：消息可带 String.format 参数
 */
public class Logger {

    private static final String TAG = "CloudStorage";

    public static void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void e(Throwable t, String msg, Object... args) {
        Log.e(TAG, format(msg, args), t);
    }

    private static String format(String msg, Object... args) {
        // Without arguments the message is logged as is, so a stray '%' is harmless; a null
        // message logs "null".
        if (msg == null || args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        try {
            // Mismatched arguments, such as "%d" with a String, throw here and fall back to
            // appending.
            return String.format(msg, args);
        } catch (Exception e) {
            // 消息里没有占位符时把参数接在后面
            StringBuilder sb = new StringBuilder(msg);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }
}
