package vstc.AKCXKJ.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts.
 */
public class DateUtils {

    /** A Unix time in seconds (or milliseconds, 13 digits) as "yyyy-MM-dd HH:mm" in local time. */
    public static String getUnixToNormal(String unix) {
        long t = Long.parseLong(unix.trim());
        if (unix.trim().length() <= 10) {
            t *= 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(t));
    }
}
