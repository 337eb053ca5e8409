package vstc.AKCXKJ.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's list of cameras in memory. Each camera is a map (the screens pass it on as extras):
 * camera_name, cameraid, camera_user, camera_pwd, pppp_status and camera_type, camera_type_zoom,
 * plus the permission, dual-authentication and vuid values kept for it.
 */
public class LocalCameraData {

    public static ArrayList<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

    /** Last low-power state reported per uid (21 awake, 22 asleep). */
    public static Map<String, Integer> LowerPowerDevices = new HashMap<String, Integer>();

    /** Cache of the model names that MySharedPreferenceUtil keeps per uid. */
    public static Map<String, String> getModel_Map = new HashMap<String, String>();

    private static Map<String, Object> find(String did) {
        if (did == null) {
            return null;
        }
        for (Map<String, Object> item : listItems) {
            if (did.equalsIgnoreCase((String) item.get("cameraid"))) {
                return item;
            }
        }
        return null;
    }

    private static void put(String did, String key, Object value) {
        Map<String, Object> item = find(did);
        if (item != null) {
            item.put(key, value);
        }
    }

    private static Object get(String did, String key) {
        Map<String, Object> item = find(did);
        return item == null ? null : item.get(key);
    }

    /** Adds the camera, or updates name, user and password when its uid is already listed. */
    public static synchronized void newAddCamera(String name, String did, String user, String pwd) {
        Map<String, Object> item = find(did);
        if (item == null) {
            item = new HashMap<String, Object>();
            item.put("cameraid", did);
            item.put("pppp_status", -1);
            item.put("camera_type", 0);
            item.put("camera_type_zoom", 0);
            listItems.add(item);
        }
        item.put("camera_name", name);
        item.put("camera_user", user);
        item.put("camera_pwd", pwd);
    }

    /** True when no listed camera has this uid yet, so it may be added. */
    public static boolean CheckCameraInfo(String did) {
        return find(did) == null;
    }

    /** True when no listed camera has this uid yet. */
    public static boolean CheckCameraID(String did) {
        return find(did) == null;
    }

    /** True when a listed camera is called name. */
    public static boolean getCameraSameName(String name) {
        for (Map<String, Object> item : listItems) {
            if (name != null && name.equals(item.get("camera_name"))) {
                return true;
            }
        }
        return false;
    }

    /** The camera's name, or the uid itself when it isn't listed. */
    public static String getCameraName(String did) {
        Object name = get(did, "camera_name");
        return name == null ? did : (String) name;
    }

    /** The camera's password, or null when it isn't listed. */
    public static String getCameraPwd(String did) {
        return (String) get(did, "camera_pwd");
    }

    public static void upDateCameraStatus(String did, int status) {
        put(did, "pppp_status", status);
    }

    public static void upDateCameraName(String did, String name) {
        put(did, "camera_name", name);
    }

    public static void updateCameraInfo(String did, String name, String pwd) {
        put(did, "camera_name", name);
        put(did, "camera_pwd", pwd);
    }

    /** The camera's entry when it is a 4G camera (one whose card number is known), else null. */
    public static Map<String, Object> getMobileCamera(String did) {
        Map<String, Object> item = find(did);
        return item != null && item.get("camera_iccid") != null ? item : null;
    }

    /** True when the user is the camera's main user, to whom phone reminders are linked. */
    public static boolean getCameraInfoLink(String did) {
        return "camera_major".equals(get(did, "camera_permission"));
    }

    public static void updateCameraPermission(String did, String permission) {
        put(did, "camera_permission", permission);
    }

    public static String getCameraPermission(String did) {
        return (String) get(did, "camera_permission");
    }

    public static void updateCameraDualAuthenticationStatus(String did, int status) {
        put(did, "camera_dualauthentication_status", status);
    }

    public static void updateCameraDualAuthenticationCheckP2P(String did, int status) {
        put(did, "camera_dualauthentication_checkp2p", status);
    }

    public static int getCameraDualAuthenticationCheckP2P(String did) {
        Object value = get(did, "camera_dualauthentication_checkp2p");
        return value == null ? 0 : (Integer) value;
    }

    public static void updateCameraVuidTempUid(String did, String tempUid) {
        put(did, "camera_vuid_temp_uid", tempUid);
    }

    public static String getCameraVuidTempUid(String did) {
        Object value = get(did, "camera_vuid_temp_uid");
        return value == null ? "0" : (String) value;
    }

    public static void updateCameraVuidTempTime(String did, long time) {
        put(did, "camera_vuid_temp_time", time);
    }

    public static long getCameraVuidTempTime(String did) {
        Object value = get(did, "camera_vuid_temp_time");
        return value == null ? 0 : (Long) value;
    }

    public static void updateCameraVuidStatus(String did, int status) {
        put(did, "camera_vuid_status", status);
    }

    public static int getCameraVuidStatus(String did) {
        Object value = get(did, "camera_vuid_status");
        return value == null ? 0 : (Integer) value;
    }
}
