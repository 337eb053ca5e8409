// Stand-in for the Xiaomi push SDK's Logger (a push service's SDK that can't be had here): keeps
// the app's logger, through which the MiPushClient stand-in reports what it did.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }

    static void log(String content) {
        if (logger != null) {
            logger.log(content);
        }
    }
}
