package vstc2.nativecaller;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import vstc.AKCXKJ.content.ContentCommon;
import vstc.AKCXKJ.service.BridgeService;

/**
 * Stand-in for the camera's P2P native library (a device that can't be had here). It keeps the
 * cameras in memory and answers connects, commands, PTZ and stream starts through BridgeService's
 * static callbacks, posted to the main thread as the library would call them. Once on line
 * a camera reports its firmware version (sysver) through BridgeService.CallBack_StatusParams.
 *
 * The cameras come from the system property vstc.cameras, entries split by ';', each
 * UID:PASSWORD followed by optional :key=value parts (sysver, vuid, online, dual, sd, lowpower),
 * e.g. "VSTC123456ABCDE:admin123:sysver=48.53.75.113;VSTB654321FGHIJ:888888:lowpower=22".
 * Without it the two cameras of that example are there. Searches report host vstc.camera.host
 * (default 127.0.0.1) as each camera's address.
 */
public class NativeCaller {

    /** One camera and what it was sent. */
    public static class Camera {
        public String uid;
        public String vuid = "";
        public String user = "admin";
        public String pwd;
        public String sysver = "48.53.75.113";
        /** false: the camera answers no connect (device not on line). */
        public boolean online = true;
        /** Dual-authentication code reported on P2PConnet2/StartVUID2 connects; -1 is public. */
        public int dual = -1;
        /** TF-card status reported with the record schedule; 1 or 2 is a usable card. */
        public int sd = 1;
        /** Low-power state, 21 awake, 22 asleep; 0 for a mains camera. */
        public int lowpower = 0;
        /** P2P state as GetP2PConnetState gives it: -1 none, 0 connecting, 1 online. */
        public int state = -1;
        public boolean streaming = false;
        public int lastPtz = -1;
        public final List<String> commands = new ArrayList<String>();
        /** Values set per trans_cmd_string cmd, answered back to the next command of that cmd. */
        final Map<String, Map<String, String>> values = new LinkedHashMap<String, Map<String, String>>();
    }

    private static final Map<String, Camera> cameras = new LinkedHashMap<String, Camera>();

    static {
        reset();
    }

    /** Forgets all state and loads the cameras of vstc.cameras again. */
    public static synchronized void reset() {
        cameras.clear();
        String spec = System.getProperty("vstc.cameras",
                "VSTC123456ABCDE:admin123:sysver=48.53.75.113;VSTB654321FGHIJ:888888:lowpower=22");
        for (String entry : spec.split(";")) {
            String[] parts = entry.trim().split(":");
            if (parts.length < 2) {
                continue;
            }
            Camera camera = putCamera(parts[0], parts[1]);
            for (int i = 2; i < parts.length; i++) {
                String[] kv = parts[i].split("=", 2);
                String value = kv.length > 1 ? kv[1] : "";
                switch (kv[0]) {
                    case "sysver": camera.sysver = value; break;
                    case "vuid": camera.vuid = value; break;
                    case "online": camera.online = Boolean.parseBoolean(value); break;
                    case "dual": camera.dual = Integer.parseInt(value); break;
                    case "sd": camera.sd = Integer.parseInt(value); break;
                    case "lowpower": camera.lowpower = Integer.parseInt(value); break;
                    default: break;
                }
            }
        }
    }

    public static synchronized Camera putCamera(String uid, String pwd) {
        Camera camera = new Camera();
        camera.uid = uid.toUpperCase();
        camera.pwd = pwd;
        cameras.put(camera.uid, camera);
        return camera;
    }

    /** The camera of this uid or vuid, or null. */
    public static synchronized Camera camera(String uid) {
        if (uid == null) {
            return null;
        }
        Camera camera = cameras.get(uid.toUpperCase());
        if (camera == null) {
            for (Camera c : cameras.values()) {
                if (c.vuid.length() > 0 && c.vuid.equalsIgnoreCase(uid)) {
                    return c;
                }
            }
        }
        return camera;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static Camera onlineCamera(String did) {
        Camera camera = camera(did);
        return camera != null && camera.state == 1 ? camera : null;
    }

    // ---- connecting ----

    /** Starts a connect; its statuses come through BridgeService.PPPPMsgNotify. */
    private static int connect(final String did, final String pwd, final String vuid, final boolean dual) {
        final Camera camera = camera(did != null && did.length() > 1 ? did : vuid);
        final String id = camera != null ? camera.uid : did;
        if (camera != null) {
            camera.state = 0;
        }
        post(new Runnable() {
            @Override
            public void run() {
                notifyStatus(id, vuid, ContentCommon.PPPP_STATUS_CONNECTING);
                int status;
                if (camera == null || !camera.online) {
                    status = ContentCommon.PPPP_STATUS_DEVICE_NOT_ON_LINE;
                } else if (!camera.pwd.equals(pwd)) {
                    status = ContentCommon.PPPP_STATUS_WRONG_PWD;
                } else {
                    status = ContentCommon.PPPP_STATUS_ON_LINE;
                }
                if (camera != null) {
                    camera.state = status == ContentCommon.PPPP_STATUS_ON_LINE ? 1 : -1;
                    if (dual && status == ContentCommon.PPPP_STATUS_ON_LINE) {
                        BridgeService.PPPPMsgNotify(id, ContentCommon.MSG_NOTIFY_TYPE_DUALAUTHENTICATION, camera.dual);
                    }
                }
                notifyStatus(id, vuid, status);
                if (status == ContentCommon.PPPP_STATUS_ON_LINE) {
                    BridgeService.CallBack_StatusParams(id, camera.sysver);
                }
            }
        });
        return 0;
    }

    private static void notifyStatus(String did, String vuid, int status) {
        BridgeService.PPPPMsgNotify(did, ContentCommon.MSG_NOTIFY_TYPE_PPPP_STATUS, status);
        if (vuid != null && vuid.length() > 0) {
            BridgeService.PPPPMsgNotifyVuid(vuid, did, ContentCommon.MSG_NOTIFY_TYPE_PPPP_STATUS, status);
        }
    }

    public static int StartPPPPExt(String did, String user, String pwd, int lanPeerId, String userId, String service, int mode) {
        return connect(did, pwd, null, false);
    }

    public static int P2PConnet2(String did, String pwd, String defaultPwd, int lanPeerId, String userId, String service, int num) {
        return connect(did, pwd, null, true);
    }

    public static int StartVUID2(String did, String pwd, String defaultPwd, int lanPeerId, String userId, String service, int debug, String vuid, long time) {
        return connect(did, pwd, vuid, true);
    }

    public static int StopPPPP(String did) {
        Camera camera = camera(did);
        if (camera != null) {
            camera.state = -1;
            camera.streaming = false;
        }
        return 0;
    }

    public static int GetP2PConnetState(String did) {
        Camera camera = camera(did);
        return camera == null ? -1 : camera.state;
    }

    // ---- low-power cameras ----

    private static void awaken(final String did) {
        final Camera camera = camera(did);
        if (camera != null && camera.online && camera.lowpower != 0) {
            camera.lowpower = 21;
            reportLowpower(did, camera);
        }
    }

    private static void reportLowpower(final String did, final Camera camera) {
        if (camera != null && camera.online && camera.lowpower != 0) {
            final int status = camera.lowpower;
            post(new Runnable() {
                @Override
                public void run() {
                    BridgeService.CallBack_LowpowerStatus(did, status);
                }
            });
        }
    }

    public static void FlowAwakenDevice(String did) {
        awaken(did);
    }

    public static void MagLowpowerAwakenDevice(String did) {
        awaken(did);
    }

    public static void FlowKeepDeviceActive(String did, int seconds) {
        Camera camera = camera(did);
        if (camera != null) {
            camera.commands.add("keep_active " + seconds);
        }
    }

    public static void MagLowpowerKeepDeviceActive(String did, int seconds) {
        FlowKeepDeviceActive(did, seconds);
    }

    public static void FlowGetDeviceStatus(String did) {
        reportLowpower(did, camera(did));
    }

    public static void MagLowpowerGetDeviceStatus(String did) {
        reportLowpower(did, camera(did));
    }

    // ---- settings and commands (answered only while connected) ----

    /** Sets the users; the camera's login becomes user3/pwd3. Answers result 1. */
    public static int PPPPUserSetting(final String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3) {
        final Camera camera = onlineCamera(did);
        if (camera != null) {
            camera.commands.add("user_setting " + user3);
            camera.user = user3;
            camera.pwd = pwd3;
            post(new Runnable() {
                @Override
                public void run() {
                    BridgeService.CallBack_SetSystemParamsResult(did, ContentCommon.MSG_TYPE_GET_USER_PARAMS, 1);
                }
            });
        }
        return 0;
    }

    public static int PPPPUserSettingNew(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3) {
        return PPPPUserSetting(did, user1, pwd1, user2, pwd2, user3, pwd3);
    }

    /** Answers type 4 (users) and 22 (record schedule with the TF-card status). */
    public static int PPPPGetSystemParams(final String did, final int type) {
        final Camera camera = onlineCamera(did);
        if (camera != null) {
            camera.commands.add("get_params " + type);
            post(new Runnable() {
                @Override
                public void run() {
                    if (type == ContentCommon.MSG_TYPE_GET_USER_PARAMS) {
                        BridgeService.CallBack_UserParams(did, "", "", "", "", camera.user, camera.pwd);
                    } else if (type == ContentCommon.MSG_TYPE_GET_RECORD_SCH) {
                        BridgeService.CallBack_RecordSchParams(did, new int[26], camera.sd, 0, 0, 0);
                    }
                }
            });
        }
        return 0;
    }

    /** The camera drops the connection to restart. */
    public static int PPPPRebootDevice(final String did) {
        Camera camera = onlineCamera(did);
        if (camera != null) {
            camera.commands.add("reboot");
            camera.state = -1;
            camera.streaming = false;
            post(new Runnable() {
                @Override
                public void run() {
                    BridgeService.PPPPMsgNotify(did, ContentCommon.MSG_NOTIFY_TYPE_PPPP_STATUS, ContentCommon.PPPP_STATUS_DISCONNECT);
                }
            });
        }
        return 0;
    }

    public static int UpgradeFirmware(String did, String server, String file, int type) {
        Camera camera = onlineCamera(did);
        if (camera != null) {
            camera.commands.add("upgrade " + server + file);
        }
        return 0;
    }

    /**
     * Sends a CGI command "name.cgi?k=v&...". The camera keeps the values sent per cmd and answers
     * "cmd=..;result=0;" followed by every value kept for that cmd as "k=v;", through
     * BridgeService.CallBackGetStatus with the cmd number (-1 when the command has none).
     */
    public static void TransferMessage(final String did, String msg, int type) {
        final Camera camera = onlineCamera(did);
        if (camera == null || msg == null) {
            return;
        }
        camera.commands.add(msg);
        String query = msg.contains("?") ? msg.substring(msg.indexOf('?') + 1) : "";
        Map<String, String> sent = new LinkedHashMap<String, String>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].length() > 0) {
                sent.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        String cmdText = sent.containsKey("cmd") ? sent.get("cmd") : msg.split("\\?")[0];
        Map<String, String> kept = camera.values.get(cmdText);
        if (kept == null) {
            kept = new LinkedHashMap<String, String>();
            camera.values.put(cmdText, kept);
        }
        for (Map.Entry<String, String> e : sent.entrySet()) {
            String k = e.getKey();
            if (!k.equals("cmd") && !k.equals("command") && !k.equals("loginuse") && !k.equals("loginpas")) {
                kept.put(k, e.getValue());
            }
        }
        StringBuilder answer = new StringBuilder("cmd=" + cmdText + ";result=0;");
        for (Map.Entry<String, String> e : kept.entrySet()) {
            answer.append(e.getKey()).append('=').append(e.getValue()).append(';');
        }
        int cmd;
        try {
            cmd = Integer.parseInt(cmdText);
        } catch (NumberFormatException e) {
            cmd = -1;
        }
        final String result = answer.toString();
        final int cmdNumber = cmd;
        post(new Runnable() {
            @Override
            public void run() {
                BridgeService.CallBackGetStatus(did, result, cmdNumber);
            }
        });
    }

    // ---- live view ----

    /** Starts the stream: the camera sends a grey 320x180 frame. */
    public static int StartPPPPLivestream(final String did, int streamId, int subStreamId) {
        Camera camera = onlineCamera(did);
        if (camera == null) {
            return -1;
        }
        camera.streaming = true;
        final int width = 320, height = 180;
        final byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        post(new Runnable() {
            @Override
            public void run() {
                BridgeService.VideoData(did, frame, frame.length, width, height);
            }
        });
        return 0;
    }

    public static int StopPPPPLivestream(String did) {
        Camera camera = camera(did);
        if (camera != null) {
            camera.streaming = false;
        }
        return 0;
    }

    /** Pan/tilt command; the camera keeps the last one. */
    public static int PPPPPTZControl(String did, int command) {
        Camera camera = onlineCamera(did);
        if (camera != null) {
            camera.lastPtz = command;
        }
        return 0;
    }

    // ---- LAN search ----

    public static void StartSearch() {
        final String host = System.getProperty("vstc.camera.host", "127.0.0.1");
        final List<Camera> found = new ArrayList<Camera>();
        synchronized (NativeCaller.class) {
            for (Camera c : cameras.values()) {
                if (c.online) {
                    found.add(c);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Camera c : found) {
                    BridgeService.CallBack_SearchResult(0, "", c.uid, c.uid, host, 81, c.sysver);
                }
            }
        });
    }

    public static void StopSearch() {
    }

    // ---- password encryption (AES with a key made from the key text) ----

    public static String DeviceEncryptStr(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text, or null when it wasn't encrypted with this key. */
    public static String DeviceDecryptStr(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec aesKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
