/*
 * Formats epoch milliseconds as text in the default time zone and locale, building a new
 * SimpleDateFormat on every call so calls share no formatter.
 */
package cn.dralenex.timeruler.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** yyyy/MM/dd HH:mm:ss */
    public static String getDateTime(long timeMillis) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** HH:mm */
    public static String getHourMinute(long timeMillis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
}
