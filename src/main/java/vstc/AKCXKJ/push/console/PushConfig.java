/*
 * Holds constants for the push code: signing fingerprints and app ids for the Huawei service, an
 * int code for each push service type, switch and language keys, and the Mi app id, key and log
 * tag used by MiConfiguration.
 */
package vstc.AKCXKJ.push.console;

public class PushConfig {


    //huaweiPush start
    public final static String huaweiSHA1 = "SHA1: FA:FC:0D:7B:71:E4:26:2E:4E:10:64:EC:EA:03:30:B7:F9:31:A9:07";
    public final static String huaweiSHA256 = "SHA256: 69:94:B1:38:41:5A:BD:F0:BF:8E:15:15:AF:08:98:01:FA:91:76:53:70:F5:B3:33:DC:0C:2E:C8:F5:DD:BC:5D";
    public final static String huaweiMD5 = "MD5: 03:68:3B:E6:63:38:EB:24:11:9C:6D:E3:3A:FA:24:E2";
    public final static int huaweiAppId_OEM = 0;
    public final static int huaweiAppId_EYE4 = 0;
    //huaweiPush end

    /**
     * 消息推送服务  所用函数的 类型
     */
    public final static int GETUI_TYPE = 0;
    /**
     * The service type codes run from 0 to 8, with one distinct value for each service.
     */
    public final static int MITUI_TYPE = 1;
    public final static int HUAWEITUI_TYPE = 2;
    public final static int GOOGLETUI_TYPE = 3;
    public final static int MQTTTUI_TYPE = 4;
    public final static int NULLTUI_TYPE = 5;
    public final static int MIXTUI_TYPE = 6;
    public final static int OPPO_TYPE = 7;
    public final static int VIVO_TYPE = 8;
    public final static int TYPE_SIZE = 4;


    //线程数量
    public final static int THREAD_PUSH_NUM = 4;

    //push报警switch key
    public final static int PUSH_RUNNING = 0x0000;
    public final static int PUSH_START = 0x0002;

    //push 报警语言key
    public final static int PUSH_CH = 0x0000;//中文
    public final static int PUSH_TW = 0x0001;//繁体
    public final static int PUSH_EN = 0x0002;//英文
    public final static int PUSH_BACK = 0x0001;//后台报警开关


    //Mi push start
    public final static String miAPP_ID_OEM = "YOUR_MI_APP_ID";
    public final static String miAPP_KEY_OEM = "YOUR_MI_APP_KEY";
    /**
     * Logcat tag under which MiConfiguration writes every message from the Mi SDK logger.
     */
    public final static String miTAG = "vstc.AKCXKJ.client";
    //Mi push end




}
