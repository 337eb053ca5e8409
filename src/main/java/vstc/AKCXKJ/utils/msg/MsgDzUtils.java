package vstc.AKCXKJ.utils.msg;

/**
 * Which alarm pushes are handled by their dz (alarm kind) field.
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
}
