/*
 * Static date helpers that format with a pattern, give local day bounds in milliseconds, parse GMT
 * strings and format second counts as clock text.
 */
package cn.dralenex.cloudstorage.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /** date 为 null 时返回 null */
    public static String formatDate(Date date, String pattern) {
        if (date == null || pattern == null) {
            return null;
        }
        // A new SimpleDateFormat on each call because that class is not thread-safe; the output
        // uses the device's default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** 本地时间 date 当天 00:00:00.000 的毫秒数 */
    public static long getTodayStart(Date date) {
        // Calendar uses the default time zone, so the day bounds follow the device's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** 本地时间 date 当天 23:59:59.999 的毫秒数 */
    public static long getTodayEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * 把格林尼治时间的字符串解析为日期，无法解析时返回 null
     */
    public static Date GTMToLocal(String gmtTime, String pattern) {
        if (gmtTime == null || pattern == null) {
            return null;
        }
        // Locale.US keeps English month and day names parseable on any device; the GMT zone makes
        // the text read as UTC, so the Date is an absolute instant.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(gmtTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 秒数显示为 mm:ss，满一小时为 HH:mm:ss */
    public static String secondTimeFormat(int seconds) {
        // Negative input is clamped, so it prints "00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 gives hour 1, minute 2, second 5 and "01:02:05"; 125 gives hour 0 and
        // "02:05".
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
