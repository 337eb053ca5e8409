package vstc.AKCXKJ.utilss;

import android.content.Context;

/**
 * Tells a camera's kind from its firmware version "platform.series.model.build" (e.g.
 * "48.53.75.113"), which the app keeps per uid in the "system_firm" preferences. The kind is the
 * third number, the model; this table names the models of each kind.
 */
public class SystemVer {

    public static final int MODEL_4G = 191;
    /** 4G battery camera. */
    public static final int MODEL_BMG = 192;
    /** Wi-Fi battery camera. */
    public static final int MODEL_BMW = 193;
    /** Other low-power (battery) camera. */
    public static final int MODEL_LOW_POWER = 194;
    public static final int MODEL_VO2 = 195;
    public static final int MODEL_VO5 = 196;
    /** C38S pet camera. */
    public static final int MODEL_C38SP = 197;
    public static final int MODEL_DOORBELL = 198;
    /** Camera with an infrared remote hub. */
    public static final int MODEL_RZI = 199;
    /** Camera with a Zigbee hub. */
    public static final int MODEL_RZI_ZIGBEE = 200;
    /** Platform number of firmware built for another brand. */
    public static final int PLATFORM_OEM = 10;

    /** The version stored for uid, or "0" when none is. */
    public static String getSystemVer(Context context, String uid) {
        return context.getSharedPreferences("system_firm", Context.MODE_PRIVATE).getString(uid, "0");
    }

    /** The version's part at index, or -1 when it has no such numeric part. */
    private static int part(String ver, int index) {
        if (ver == null) {
            return -1;
        }
        String[] parts = ver.replace("\"", "").trim().split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        try {
            return Integer.parseInt(parts[index]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean model(String ver, int model) {
        return part(ver, 2) == model;
    }

    public static boolean is4G(String ver) {
        return model(ver, MODEL_4G) || model(ver, MODEL_BMG);
    }

    public static boolean isBMG(String ver) {
        return model(ver, MODEL_BMG);
    }

    public static boolean isBMW(String ver) {
        return model(ver, MODEL_BMW);
    }

    public static boolean supportLowPower(String ver) {
        return model(ver, MODEL_BMG) || model(ver, MODEL_BMW) || model(ver, MODEL_LOW_POWER);
    }

    public static boolean isVO2(String ver) {
        return model(ver, MODEL_VO2);
    }

    public static boolean isVO5(String ver) {
        return model(ver, MODEL_VO5);
    }

    public static boolean supportOEM(String ver) {
        return part(ver, 0) == PLATFORM_OEM;
    }

    public static boolean isC38SPVer(String uid, String ver) {
        return model(ver, MODEL_C38SP);
    }

    public static boolean isDoorBellVer(String uid, String ver) {
        return model(ver, MODEL_DOORBELL);
    }

    public static boolean isSupportRzi(String uid, String ver) {
        return model(ver, MODEL_RZI);
    }

    public static boolean isSupportRzi_zigbee(String uid, String ver) {
        return model(ver, MODEL_RZI_ZIGBEE);
    }
}
