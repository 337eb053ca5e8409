package vstc.AKCXKJ.widgets.recordsliderview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings of the message centre. Months are yyyyMM and days yyyyMMdd as the abstracts carry
 * them; messages are dated yyyy-MM-dd HH:mm:ss.
 */
public class TimeStringUtils {
    private static final String SECOND = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * This month, as yyyyMM.
     */
    public static String getMonthString() {
        return format("yyyyMM", new Date());
    }

    /**
     * This month, as yyyy-MM.
     */
    public static String getMonthStringWithLine() {
        return format("yyyy-MM", new Date());
    }

    /**
     * Today, as yyyyMMdd.
     */
    public static String getDayhString() {
        return format("yyyyMMdd", new Date());
    }

    /**
     * The month before a yyyyMM month, e.g. 202401 gives 202312.
     */
    public static String getlastMonth(String month) {
        Date date = parse("yyyyMM", month);
        if (date == null) {
            return month;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        return format("yyyyMM", calendar.getTime());
    }

    /**
     * A yyyyMM month as shown over its list, e.g. 202405 gives 2024-05.
     */
    public static String get6FormMonth(String month) {
        return month.substring(0, 4) + "-" + month.substring(4, 6);
    }

    /**
     * A yyyyMMdd day as messages are dated, e.g. 20240507 gives 2024-05-07.
     */
    public static String get6FormDate(String date) {
        return getDateString(date);
    }

    /**
     * A yyyyMMdd day as yyyy-MM-dd.
     */
    public static String getDateString(String date) {
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    /**
     * A yyyyMMddHHmmss time as yyyy-MM-dd HH:mm:ss.
     */
    public static String getDateString2Sceond(String date) {
        Date d = parse("yyyyMMddHHmmss", date);
        return d == null ? date : format(SECOND, d);
    }

    /**
     * A Unix time in seconds as yyyy-MM-dd HH:mm:ss.
     */
    public static String TimeStamp2Date(String timestamp) {
        return format(SECOND, new Date(Long.parseLong(timestamp) * 1000L));
    }

    /**
     * A yyyy-MM-dd HH:mm:ss time in milliseconds; 0 when it can't be read.
     */
    public static long time2string(String time) {
        Date d = time == null ? null : parse(SECOND, time);
        return d == null ? 0 : d.getTime();
    }

    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
