package vstc.AKCXKJ.utils.msg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.common.R;

import vstc.AKCXKJ.utils.AlarmType;
import vstc.AKCXKJ.widgets.recordsliderview.TimeStringUtils;

/**
 * The alarm kinds (dz field): which pushes are handled by them, and the text and icon of each.
 */
public class MsgDzUtils {

    /**
     * True for an event that GeHandle does not handle by its name (alarm, doorbell, babyCry, D1,
     * D1-alarm, D2, expire, cancel, lock): such a message is read by its dz and type.
     */
    public static boolean eventAllowedNotGeTui(String event) {
        if (event == null || event.isEmpty()) {
            return false;
        }
        switch (event) {
            case "alarm":
            case "doorbell":
            case "babyCry":
            case "D1":
            case "D1-alarm":
            case "D2":
            case "expire":
            case "cancel":
            case "lock":
                return false;
            default:
                return true;
        }
    }

    /**
     * True for the dz kinds that the alarm setting 18 covers (18 and, as AiRemindActivity mirrors
     * it, 100, 104 and handmove): they come with a recording that the push screen plays.
     */
    public static boolean isDz18Type(String dz) {
        return "18".equals(dz) || "100".equals(dz) || "104".equals(dz) || "handmove".equals(dz);
    }

    /**
     * The text shown for an alarm of kind dz: the numbered kinds as AlarmType reads them, the
     * person-moving, low-battery and offline kinds by name; any other kind as it is.
     */
    public static String getDZ(Context context, String dz, String type) {
        if (dz == null) {
            return "";
        }
        switch (dz) {
            case "100":
            case "104":
            case "handmove":
                return context.getString(R.string.alerm_motion_alarm);
            case "101":
            case "lowPower":
            case "lowpower":
                return context.getString(R.string.sensor_Lowbattery);
            case "offline":
                return context.getString(R.string.message_offline);
        }
        if (TimeStringUtils.isNumeric(dz)) {
            String text = AlarmType.getDZ(context, dz);
            if (!"0".equals(text)) {
                return text;
            }
        }
        return dz;
    }

    /**
     * The icon of an alarm kind: one colour for movement, doorbell, low battery and the other
     * alarms each.
     */
    public static Drawable getBG(Context context, String dz, String type) {
        String text = getDZ(context, dz, type);
        int color;
        if (text.equals(context.getString(R.string.alerm_motion_alarm))) {
            color = 0xFF3584DB;
        } else if (text.equals(context.getString(R.string.sensor_Doorbell))) {
            color = 0xFF43A047;
        } else if (text.equals(context.getString(R.string.sensor_Lowbattery))) {
            color = 0xFFF5B400;
        } else {
            color = 0xFFE53935;
        }
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(color);
        return icon;
    }
}
