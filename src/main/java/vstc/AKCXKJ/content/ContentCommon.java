package vstc.AKCXKJ.content;

import android.os.Environment;

/**
 * Constants shared by the camera screens: the picture folders and the P2P status codes that
 * DisplayStatusUtil, CommonP2PManager and the settings screens test for.
 */
public class ContentCommon {

    private static final String BASE_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AKCXKJ/";
    /** Snapshots of each camera, named by uid. */
    public static final String BASE_SDCARD_IMAGES = BASE_SDCARD + "images/";
    /** Temporary pictures (search and configuration snapshots), named by uid. */
    public static final String BASE_SDCARD_TEMP = BASE_SDCARD + "temp/";

    /** msgType of a notice that carries a P2P status in param. */
    public static final int MSG_NOTIFY_TYPE_PPPP_STATUS = 0;
    /** msgType of a notice that carries a dual-authentication code in param. */
    public static final int MSG_NOTIFY_TYPE_DUALAUTHENTICATION = 5;

    public static final int PPPP_STATUS_CONNECTING = 0;
    public static final int PPPP_STATUS_INITIALING = 1;
    public static final int PPPP_STATUS_ON_LINE = 2;
    public static final int PPPP_STATUS_CONNECT_FAILED = 3;
    public static final int PPPP_STATUS_DISCONNECT = 4;
    public static final int PPPP_STATUS_INVALID_ID = 5;
    public static final int PPPP_STATUS_DEVICE_NOT_ON_LINE = 6;
    public static final int PPPP_STATUS_CONNECT_TIMEOUT = 7;
    public static final int PPPP_STATUS_WRONG_PWD = 8;

    /** Parameter types of PPPPGetSystemParams and of the set results. */
    public static final int MSG_TYPE_GET_USER_PARAMS = 4;
    public static final int MSG_TYPE_GET_RECORD_SCH = 22;
}
