package vstc.AKCXKJ.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size, and the name of a 4G card's operator.
 */
public class AppUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * The operator of a 4G card from its code (the network code 46000... or a name): CMCC, CUCC or
     * CTCC; any other value as it is.
     */
    public static String get4GOperator(String value) {
        if (value == null) {
            return "";
        }
        String v = value.trim().toLowerCase();
        if (v.equals("46000") || v.equals("46002") || v.equals("46004") || v.equals("46007") || v.equals("46008")
                || v.contains("mobile") || v.contains("cmcc")) {
            return "CMCC";
        }
        if (v.equals("46001") || v.equals("46006") || v.equals("46009") || v.contains("unicom") || v.contains("cucc")) {
            return "CUCC";
        }
        if (v.equals("46003") || v.equals("46005") || v.equals("46011") || v.contains("telecom") || v.contains("ctcc")) {
            return "CTCC";
        }
        return value;
    }
}
