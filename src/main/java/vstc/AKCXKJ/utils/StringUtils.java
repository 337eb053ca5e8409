package vstc.AKCXKJ.utils;

import android.content.Context;

/**
 * Checks and texts about camera ids and names.
 */
public class StringUtils {

    /** A camera UID: a 3 to 7 letter prefix, 6 digits, then 5 letters (e.g. VSTA123456ABCDE). */
    public static boolean uidFormat(String uid) {
        return uid != null && uid.matches("[A-Za-z]{3,7}[0-9]{6}[A-Za-z]{5}");
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The name a newly found camera gets until the user names it. */
    public static String getBmwName(Context context) {
        return context.getString(vstc.AKCXKJ.client.R.string.new_camera_name);
    }
}
