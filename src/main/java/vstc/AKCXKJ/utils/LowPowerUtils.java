package vstc.AKCXKJ.utils;

import java.util.Map;

import vstc.AKCXKJ.data.LocalCameraData;

/** Low-power (battery) cameras, known by the low-power state they report (21 awake, 22 asleep). */
public class LowPowerUtils {

    public static boolean isLowPower(String did) {
        return LocalCameraData.LowerPowerDevices.containsKey(did);
    }

    /** True while the camera sleeps in its lowest-power state. */
    public static boolean isSupperLowpowerState(String did) {
        Integer state = LocalCameraData.LowerPowerDevices.get(did);
        return state != null && state == 22;
    }

    /** True when the 4G camera's SIM card number isn't known. */
    public static boolean unKonwnCardNum(String did) {
        Map<String, Object> camera = LocalCameraData.getMobileCamera(did);
        return camera == null || "".equals(camera.get("camera_iccid"));
    }
}
