/*
 * Holds shared string keys, action names and type codes, so that senders and receivers elsewhere
 * in the app use identical values.
 */
package vstc.AKCXKJ.mk.utils;

public class ConstantString {
    /**
     * A fixed LAN address with port 81.
     */
    public static final String DB1_IP = "192.168.168.1:81";
    public static final String CHILD_POSITION = "child_position";
    public static final String GROUP_POSITION = "group_position";

    public static final String PUSH_DZ = "push_dz";
    public static final String PUSH_INFO = "push_info";
    public static final String PUSH_MESSSAGE_URL = "push_messsage_url";

    public static final String EDIT_URGENT_PHONE = "urgent_phone";
    public static final String CAMERAPLAY_STAY_VIDEO_STREAM = "cameraplay_stay_video_stream";
    /**
     * The broadcast action sent by `CameraForceUpdateTools` after it issues a firmware upgrade.
     * The broadcast carries the device's `"uid"` extra.
     */
    public static final String FORCE_UPDATE_FIRMWARE = "force_update_camera_firmware";
    public static final String SHOW_NETADDCAMMERA_TIP = "handadd_guide";

    public static final String PUSH_VIEW_TYEP = "where_push";
    public static final String PUSH_CONTENT = "pushBean";
    public static final String PUSH_CONTENT_ = "doorbell";
    public static final String TAG_POSITION = "tag_position";

    public static final String FROM_MSG_TYPE = "FROM_MSG_TYPE";

    /**
     * Type codes 3, 4 and 5 for the three door-camera models named.
     */
    public static final int VIDEODORR_TYPE_C90S = 5;
    public static final int VIDEODORR_TYPE_S18 = 4;
    public static final int VIDEODORR_TYPE_DB1 = 3;

    public enum VIDEO_PLAY_TYPE{
        TF,YUN,VIDEO,NOYUN
    }

    /**
     * Not final, unlike the constants above, so it can be assigned at run time and starts empty.
     */
    public static  String DB1_NATIVECALLER_IP = "";
}
