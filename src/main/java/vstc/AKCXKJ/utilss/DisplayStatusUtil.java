/*
 * Turns native P2P status codes into localized text and starts or stops P2P sessions to devices
 * through NativeCaller. Each connectByService overload derives a LAN peer value from the current
 * Wi-Fi SSID and from the firmware and model strings stored for the device. It then picks a
 * service string from the lowercase prefix of the device id, calls the native layer, and passes
 * the id (or VUID) and password to EncryptionPwdUtils.comparePwdKey. getSystemVer supplies the
 * firmware string from the "system_firm" preferences, and getConnectPPPString returns the same
 * prefix-to-service mapping on its own. The VUID overload can schedule itself again on a
 * background thread when the native call returns -3 or -10.
 */
package vstc.AKCXKJ.utilss;

import android.content.Context;
import android.os.Looper;

import com.common.R;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.content.Custom;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationData;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationLocalManager;
import vstc.AKCXKJ.mk.utils.EncryptionPwdUtils;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.WifiUtils;

import vstc2.nativecaller.NativeCaller;

public class DisplayStatusUtil {


    /**
     * Maps codes 0 to 7 to their status strings and any other code to the unknown-status string.
     * The default label sits first but still only catches unlisted codes, and its break keeps it
     * from falling into case 0. If the resource lookup throws for any reason, including a null
     * context, the stack trace is printed and an empty string is returned instead of the exception
     * propagating.
     */
    public static String displayStatus(int statusCode, Context context) {
        int stringRes = 0;
        switch (statusCode) {
            default:
                stringRes = R.string.pppp_status_unknown;
                break;
            case 0:
                stringRes = R.string.pppp_status_connecting;
                break;
            case 1:
                stringRes = R.string.pppp_status_initialing;
                break;
            case 2:
                stringRes = R.string.pppp_status_online;
                break;
            case 3:
                stringRes = R.string.pppp_status_connect_failed;
                break;
            case 4:
                stringRes = R.string.pppp_status_disconnect;
                break;
            case 5:
                stringRes = R.string.pppp_status_invalid_id;
                break;
            case 6:
                stringRes = R.string.device_not_on_line;
                break;
            case 7:
                stringRes = R.string.pppp_status_connect_timeout;
                break;
        }

        try {
            return context.getResources().getString(stringRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 开启/停止 P2P
     * @param did  did
     * @param pwd  密码
     * @param context context
     * @return 连接结果
     */
    public static int connectByService(String did, String pwd, Context context) {

        // The SSID has its double quotes removed before every prefix check, so a quoted name still
        // matches. did must not be null, since the prefix dispatch below calls did.toLowerCase().
        String wifiSSID = WifiUtils.getCurrentSSIDName(context).replace("\"", "");
        boolean isDidConetntSSID = false;
        if (WifiUtils.getCurrentSSIDName(context).replace("\"", "").startsWith("MC")) {
            String ssidNumb = wifiSSID.replaceAll("MC-", "");
            if (did.contains(ssidNumb)) {
                isDidConetntSSID = true;
            }
        }
        // The peer value is decided in a fixed order. It is 126 by default, 94 when SystemVer.is4G
        // accepts the stored firmware string, and otherwise 95 when that string supports low
        // power, the stored model is DB1 or the low-power model is DB1-4G. The SSID check below
        // then overrides all of these with 63. Example: a 4G device (94) while the phone is on an
        // SSID starting with "IPC" ends at 63. getSystemVer yields "0" when nothing is stored for
        // the id.
        int lanPeerId = 126;
        // 排除4G设备本地通信lanpeerid参数设置
        if (SystemVer.is4G(getSystemVer(context, did))) {
            lanPeerId = 94;
        } else if (SystemVer.supportLowPower(getSystemVer(context, did)) || "DB1".equals(MySharedPreferenceUtil.getModel(context, did))
                || "DB1-4G".equals(MySharedPreferenceUtil.getLowerPowerModel(context, did))) {
            lanPeerId = 95;
        }

        if (WifiUtils.getCurrentSSIDName(context).replace("\"", "").startsWith("IPC")
                || WifiUtils.getCurrentSSIDName(context).replace("\"", "").startsWith("@MC")
                || WifiUtils.getCurrentSSIDName(context).replace("\"", "").startsWith("MC")) {
            lanPeerId = 63;
        }
        LogTools.debug("camera_config","start/stop ppp：native did=" + did + ", wifiType=" + lanPeerId);
        LogTools.debug("common","start/stop ppp：native did=" + did + ", wifiType=" + lanPeerId);
        int ret;
        String user_id = MySharedPreferenceUtil.getString(context, "userid", "");
        // Prefixes are compared in lowercase, so "VSTA123" takes the vsta branch. Every prefix has
        // four characters and no two are equal, so branch order does not change the result. The
        // elsa, ross, vstd and vstf branches ignore the computed peer value and pass 1 with a
        // final argument of 1, while the others pass the computed value with 0. An id with no
        // known prefix gets an empty service string. Every branch sends the password with the
        // fixed user name "admin".
        if (did.toLowerCase().startsWith("vsta")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, lanPeerId, user_id, Custom.vstaservice,0);
        } else if (did.toLowerCase().startsWith("elso")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, lanPeerId, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.elsoservice,0);
        } else if (did.toLowerCase().startsWith("elsa")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, 1, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.elsaservice,1);
        } else if (did.toLowerCase().startsWith("russ")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, lanPeerId, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.russservice,0);
        } else if (did.toLowerCase().startsWith("ross")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, 1, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.rossservice,1);
        } else if (did.toLowerCase().startsWith("vstd")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, 1, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.vstdservice,1);
        } else if (did.toLowerCase().startsWith("vste")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, lanPeerId, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.vsteservice,0);
        } else if (did.toLowerCase().startsWith("vstf")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, 1, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.vstfservice,1);
        } else if (did.toLowerCase().startsWith("vstg")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, lanPeerId, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.vstgservice,0);
        } else if (did.toLowerCase().startsWith("vstj")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, lanPeerId, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.vstjservice,0);
        } else if (did.toLowerCase().startsWith("vstk")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, lanPeerId, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.vstkservice,0);
        } else if (did.toLowerCase().startsWith("vsth")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, lanPeerId, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.vsthservice,0);
        } else if (did.toLowerCase().startsWith("vstm")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, lanPeerId, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.vstmservice,0);
        } else if (did.toLowerCase().startsWith("vstn")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, lanPeerId, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.vstnservice,0);
        } else if (did.toLowerCase().startsWith("vstl")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, lanPeerId, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.vstlservice,0);
        } else if (did.toLowerCase().startsWith("vstp")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, lanPeerId, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.vstpservice,0);
        } else if (did.toLowerCase().startsWith("vstc")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, lanPeerId, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.p2pservice,0);
        } else if (did.toLowerCase().startsWith("vstb")) {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, lanPeerId, MySharedPreferenceUtil.getString(context, "userid", ""), Custom.p2pservice,0);
        }
        else {
            ret = NativeCaller.StartPPPPExt(did, "admin", pwd, lanPeerId, MySharedPreferenceUtil.getString(context, "userid", ""), "",0);
        }
        // Runs after the native start whatever value ret holds.
        EncryptionPwdUtils.getINSTANCE(context).comparePwdKey(did, pwd);
        return ret;
    }

    /**
     * 开启/停止 P2P
     * @param did  did
     * @param pwd  密码
     * @param context context
     * @return 连接结果
     */
    public static int connectByService(Context context, String did, String pwd,int connectnum) {

        // Follows the same peer-value rules as the did-first overload. The difference is that
        // connectnum is passed through to P2PConnet2. The final SSID check still sets 63 for IPC,
        // @MC and MC names regardless of the device type, so the early IPC assignment here gives
        // the same end value.
        int wifiType = 126;
        if (WifiUtils.getCurrentSSIDName(context).replace("\"", "").startsWith("IPC")) {
            wifiType = 63;
        }
        String wifiSSID = WifiUtils.getCurrentSSIDName(context).replace("\"", "");
        boolean isDidConetntSSID = false;
        if (WifiUtils.getCurrentSSIDName(context).replace("\"", "").startsWith("MC")) {
            String ssidNumb = wifiSSID.replaceAll("MC-", "");
            if (did.contains(ssidNumb)) {
                isDidConetntSSID = true;
                wifiType = 126;
            }
        }
        // 排除4G设备本地通信lanpeerid参数设置
        if (SystemVer.is4G(getSystemVer(context, did))) {
            wifiType = 94;
        } else if (SystemVer.supportLowPower(getSystemVer(context, did)) || "DB1".equals(MySharedPreferenceUtil.getModel(context, did))
                || "DB1-4G".equals(MySharedPreferenceUtil.getLowerPowerModel(context, did))) {
            wifiType = 95;
        }
        if (WifiUtils.getCurrentSSIDName(context).replace("\"", "").startsWith("IPC")
                ||WifiUtils.getCurrentSSIDName(context).replace("\"", "").startsWith("@MC")
                ||WifiUtils.getCurrentSSIDName(context).replace("\"", "").startsWith("MC")) {
            wifiType = 63;
        }
        LogTools.debug("camera_config","start/stop ppp：native (dualauthentication) did=" + did + ", add=" + connectnum + ", wifiType=" + wifiType);
        LogTools.debug("common","start/stop ppp：native (dualauthentication) did=" + did + ", wifiType=" + wifiType);
        int ret;
        String user_id = MySharedPreferenceUtil.getString(context, "userid", "");
        // Dispatch mirrors the did-first overload. elsa, ross, vstd and vstf pass 1 as the peer
        // value, and every other branch passes the computed wifiType. connectnum goes unchanged to
        // every branch.
        if (did.toLowerCase().startsWith("vsta")) {
            ret = P2PConnet(did, pwd, wifiType,user_id, Custom.vstaservice,connectnum);
        } else if (did.toLowerCase().startsWith("elso")) {
            ret = P2PConnet(did, pwd, wifiType,user_id, Custom.elsoservice,connectnum);
        } else if (did.toLowerCase().startsWith("elsa")) {
            ret = P2PConnet(did, pwd, 1,user_id, Custom.elsaservice,connectnum);
        } else if (did.toLowerCase().startsWith("russ")) {
            ret = P2PConnet(did, pwd, wifiType,user_id, Custom.russservice,connectnum);
        } else if (did.toLowerCase().startsWith("ross")) {
            ret = P2PConnet(did, pwd, 1,user_id, Custom.rossservice,connectnum);
        } else if (did.toLowerCase().startsWith("vstd")) {
            ret = P2PConnet(did, pwd, 1,user_id, Custom.vstdservice,connectnum);
        } else if (did.toLowerCase().startsWith("vste")) {
            ret = P2PConnet(did, pwd, wifiType,user_id, Custom.vsteservice,connectnum);
        } else if (did.toLowerCase().startsWith("vstf")) {
            ret = P2PConnet(did, pwd, 1,user_id, Custom.vstfservice,connectnum);
        } else if (did.toLowerCase().startsWith("vstg")) {
            ret = P2PConnet(did, pwd, wifiType,user_id, Custom.vstgservice,connectnum);
        } else if (did.toLowerCase().startsWith("vstj")) {
            ret = P2PConnet(did, pwd, wifiType,user_id, Custom.vstjservice,connectnum);
        } else if (did.toLowerCase().startsWith("vstk")) {
            ret = P2PConnet(did, pwd, wifiType,user_id, Custom.vstkservice,connectnum);
        } else if (did.toLowerCase().startsWith("vsth")) {
            ret = P2PConnet(did, pwd, wifiType,user_id, Custom.vsthservice,connectnum);
        } else if (did.toLowerCase().startsWith("vstm")) {
            ret = P2PConnet(did, pwd, wifiType,user_id, Custom.vstmservice,connectnum);
        } else if (did.toLowerCase().startsWith("vstn")) {
            ret = P2PConnet(did, pwd, wifiType,user_id, Custom.vstnservice,connectnum);
        } else if (did.toLowerCase().startsWith("vstl")) {
            ret = P2PConnet(did, pwd, wifiType,user_id, Custom.vstlservice,connectnum);
        } else if (did.toLowerCase().startsWith("vstp")) {
            ret = P2PConnet(did, pwd, wifiType,user_id, Custom.vstpservice,connectnum);
        } else if (did.toLowerCase().startsWith("vstc")) {
            ret = P2PConnet(did, pwd, wifiType,user_id, Custom.p2pservice,connectnum);
        } else if (did.toLowerCase().startsWith("vstb")) {
            ret = P2PConnet(did, pwd, wifiType,user_id, Custom.p2pservice,connectnum);
        }
        else {
            ret = P2PConnet(did, pwd, wifiType,user_id, "",connectnum);
        }
        EncryptionPwdUtils.getINSTANCE(context).comparePwdKey(did, pwd);
        return ret;
    }


    /**
     * 开启/停止 P2P
     * @param did  did
     * @param pwd  密码
     * @param context context
     * @return 连接结果
     */
    public static int connectByService(Context context, String did, String pwd,int connectnum,String strVUID,long timestamp) {

        // A null or one-character did is replaced by the temporary id stored for strVUID, and the
        // caller's timestamp is replaced by the time stored for that VUID. A did of two or more
        // characters keeps the passed timestamp.
        if(did==null||did.length()<=1){
            did = DualauthenticationData.getInstance().getVuidTempUid(context, strVUID);
            timestamp = DualauthenticationData.getInstance().getVuidTempTime(context, strVUID);
        }

        int wifiType = 126;
        if (WifiUtils.getCurrentSSIDName(context).replace("\"", "").startsWith("IPC")) {
            wifiType = 63;
        }
        String wifiSSID = WifiUtils.getCurrentSSIDName(context).replace("\"", "");
        boolean isDidConetntSSID = false;
        if (WifiUtils.getCurrentSSIDName(context).replace("\"", "").startsWith("MC")) {
            String ssidNumb = wifiSSID.replaceAll("MC-", "");
            if (did.contains(ssidNumb)) {
                isDidConetntSSID = true;
                wifiType = 126;
            }
        }
        // 排除4G设备本地通信lanpeerid参数设置
        if (SystemVer.is4G(getSystemVer(context, did))) {
            wifiType = 94;
        } else if (SystemVer.supportLowPower(getSystemVer(context, did)) || "DB1".equals(MySharedPreferenceUtil.getModel(context, did))
                || "DB1-4G".equals(MySharedPreferenceUtil.getLowerPowerModel(context, did))) {
            wifiType = 95;
        }
        // An SSID starting with IPC, @MC or MC forces 63 and resets connectnum to 0. A value of 63
        // also makes StartVUID send -1 in place of the timestamp. The 4G and low-power values
        // computed above only survive when the SSID has none of these prefixes.
        if (WifiUtils.getCurrentSSIDName(context).replace("\"", "").startsWith("IPC")
                ||WifiUtils.getCurrentSSIDName(context).replace("\"", "").startsWith("@MC")
                ||WifiUtils.getCurrentSSIDName(context).replace("\"", "").startsWith("MC")) {
            wifiType = 63;
            connectnum = 0;
        }
        LogTools.debug("camera_config","start/stop ppp：native (vuid) strVUID=" + strVUID + ", add=" + connectnum + ", wifiType=" + wifiType+", did="+did+", timestamp="+timestamp);
        LogTools.debug("common","start/stop ppp：native (vuid) strVUID=" + strVUID + ", add=" + connectnum + ", wifiType=" + wifiType+", did="+did+", timestamp="+timestamp);
        int ret;
        String user_id = MySharedPreferenceUtil.getString(context, "userid", "");
        if (did.toLowerCase().startsWith("vsta")) {
            ret = StartVUID(did, pwd, wifiType,user_id, Custom.vstaservice,connectnum,strVUID,timestamp);
        } else if (did.toLowerCase().startsWith("elso")) {
            ret = StartVUID(did, pwd, wifiType,user_id, Custom.elsoservice,connectnum,strVUID,timestamp);
        } else if (did.toLowerCase().startsWith("elsa")) {
            // wifiType is set to 1 after the call for elsa, ross, vstd and vstf, so the retry
            // check below sees the value actually sent. For these prefixes wifiType is therefore
            // never 63 at that check.
            ret = StartVUID(did, pwd, 1,user_id, Custom.elsaservice,connectnum,strVUID,timestamp);
            wifiType = 1;
        } else if (did.toLowerCase().startsWith("russ")) {
            ret = StartVUID(did, pwd, wifiType,user_id, Custom.russservice,connectnum,strVUID,timestamp);
        } else if (did.toLowerCase().startsWith("ross")) {
            ret = StartVUID(did, pwd, 1,user_id, Custom.rossservice,connectnum,strVUID,timestamp);
            wifiType = 1;
        } else if (did.toLowerCase().startsWith("vstd")) {
            ret = StartVUID(did, pwd, 1,user_id, Custom.vstdservice,connectnum,strVUID,timestamp);
            wifiType = 1;
        } else if (did.toLowerCase().startsWith("vste")) {
            ret = StartVUID(did, pwd, wifiType,user_id, Custom.vsteservice,connectnum,strVUID,timestamp);
        } else if (did.toLowerCase().startsWith("vstf")) {
            ret = StartVUID(did, pwd, 1,user_id, Custom.vstfservice,connectnum,strVUID,timestamp);
            wifiType = 1;
        } else if (did.toLowerCase().startsWith("vstg")) {
            ret = StartVUID(did, pwd, wifiType,user_id, Custom.vstgservice,connectnum,strVUID,timestamp);
        } else if (did.toLowerCase().startsWith("vstj")) {
            ret = StartVUID(did, pwd, wifiType,user_id, Custom.vstjservice,connectnum,strVUID,timestamp);
        } else if (did.toLowerCase().startsWith("vstk")) {
            ret = StartVUID(did, pwd, wifiType,user_id, Custom.vstkservice,connectnum,strVUID,timestamp);
        } else if (did.toLowerCase().startsWith("vsth")) {
            ret = StartVUID(did, pwd, wifiType,user_id, Custom.vsthservice,connectnum,strVUID,timestamp);
        } else if (did.toLowerCase().startsWith("vstm")) {
            ret = StartVUID(did, pwd, wifiType,user_id, Custom.vstmservice,connectnum,strVUID,timestamp);
        } else if (did.toLowerCase().startsWith("vstn")) {
            ret = StartVUID(did, pwd, wifiType,user_id, Custom.vstnservice,connectnum,strVUID,timestamp);
        } else if (did.toLowerCase().startsWith("vstl")) {
            ret = StartVUID(did, pwd, wifiType,user_id, Custom.vstlservice,connectnum,strVUID,timestamp);
        } else if (did.toLowerCase().startsWith("vstp")) {
            ret = StartVUID(did, pwd, wifiType,user_id, Custom.vstpservice,connectnum,strVUID,timestamp);
        } else if (did.toLowerCase().startsWith("vstc")) {
            ret = StartVUID(did, pwd, wifiType,user_id, Custom.p2pservice,connectnum,strVUID,timestamp);
        } else if (did.toLowerCase().startsWith("vstb")) {
            ret = StartVUID(did, pwd, wifiType,user_id, Custom.p2pservice,connectnum,strVUID,timestamp);
        }
        else {
            ret = StartVUID(did, pwd, wifiType,user_id, "",connectnum,strVUID,timestamp);
        }
        // Here the password comparison is keyed by strVUID, while the other overloads key it by
        // did.
        EncryptionPwdUtils.getINSTANCE(context).comparePwdKey(strVUID, pwd);

        // A retry is scheduled only when ret is -3 or -10, did is still empty after the lookup
        // above, and wifiType is not 63. The method does not wait for the retry: it returns this
        // first ret at once, and the retry's own result is discarded.
        if(ret==-3||ret==-10){
            if(did.equals("")&&wifiType!=63){
                // 延迟3秒重新连接
                final String tempdid = did;
                // Final copies for the anonymous Runnable capture did, connectnum and timestamp as
                // they stand after the lookup and the SSID reset. Because did is empty, the retry
                // repeats the VUID lookup itself.
                final int tempadd = connectnum;
                final long temptimestamp = timestamp;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // An interrupt during the 3000 ms wait only prints the stack trace, and
                        // the retry still runs right away.
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The worker thread gets its own Looper. It is told to quit safely, so
                        // Looper.loop() handles pending messages and the thread then ends.
                        Looper.prepare();
                        // The retry calls this same overload. If it again gets -3 or -10 with an
                        // empty did and a peer value other than 63, it schedules another retry,
                        // starting one new thread every 3 seconds for as long as those conditions
                        // hold.
                        DisplayStatusUtil.connectByService(context,tempdid,pwd,tempadd,strVUID,temptimestamp);
                        Looper.myLooper().quitSafely();
                        Looper.loop();
                    }
                }).start();
            }
        }
        return ret;
    }

    /**
     * 获取设备对应的服务字符串
     * @return 字符串
     */
    public static String getConnectPPPString(String nowDid) {
        // Uses the same lowercase prefix table as the connectByService overloads, with vstc and
        // vstb both mapped to Custom.p2pservice and "" returned for any other id. A null id throws
        // NullPointerException.
        if (nowDid.toLowerCase().startsWith("vsta")) {
            return Custom.vstaservice;
        } else if (nowDid.toLowerCase().startsWith("elso")) {
            return Custom.elsoservice;
        } else if (nowDid.toLowerCase().startsWith("elsa")) {
            return Custom.elsaservice;
        } else if (nowDid.toLowerCase().startsWith("russ")) {
            return Custom.russservice;
        } else if (nowDid.toLowerCase().startsWith("ross")) {
            return Custom.rossservice;
        } else if (nowDid.toLowerCase().startsWith("vstd")) {
            return Custom.vstdservice;
        } else if (nowDid.toLowerCase().startsWith("vste")) {
            return Custom.vsteservice;
        } else if (nowDid.toLowerCase().startsWith("vstf")) {
            return Custom.vstfservice;
        } else if (nowDid.toLowerCase().startsWith("vstg")) {
            return Custom.vstgservice;
        } else if (nowDid.toLowerCase().startsWith("vstj")) {
            return Custom.vstjservice;
        } else if (nowDid.toLowerCase().startsWith("vstk")) {
            return Custom.vstkservice;
        } else if (nowDid.toLowerCase().startsWith("vsth")) {
            return Custom.vsthservice;
        } else if (nowDid.toLowerCase().startsWith("vstm")) {
            return Custom.vstmservice;
        } else if (nowDid.toLowerCase().startsWith("vstn")) {
            return Custom.vstnservice;
        } else if (nowDid.toLowerCase().startsWith("vstl")) {
            return Custom.vstlservice;
        } else if (nowDid.toLowerCase().startsWith("vstp")) {
            return Custom.vstpservice;
        } else if (nowDid.toLowerCase().startsWith("vstc")) {
            return Custom.p2pservice;
        } else if (nowDid.toLowerCase().startsWith("vstb")) {
            return Custom.p2pservice;
        }
        return "";
    }

    /**
     * 获取系统版本号
     * @param context context
     * @param did  did
     * @return 字符串
     */
    public static String getSystemVer(Context context, String did) {
        // Reads from the application context's "system_firm" preferences with did as the key, and
        // returns "0" when nothing is stored for that id. The connect methods feed this string to
        // SystemVer.is4G and SystemVer.supportLowPower.
        return BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE).getString(did, "0");
    }

    public static void stopP2p(String did) {
        try {

            // The native session is stopped only when the map command stored for did is not 1. If
            // that lookup throws, the catch path still calls StopPPPP, so a failed lookup still
            // leads to a stop call.
            if(DualauthenticationLocalManager.getInstance().getUidMapCmd(did)!=1){
                LogTools.debug("common", "start/stop ppp：native ###(stop)### did=" + did);
                LogTools.debug("camera_config", "start/stop ppp：native ###(stop)### did=" + did);
                NativeCaller.StopPPPP(did);
            }
        } catch (Exception e) {
            e.printStackTrace();
            NativeCaller.StopPPPP(did);
        }
    }

    private static int StartVUID(String did, String pwd,int lanpeerid, String user_id, String usrservice,int debug,String strVUID,long time){
        // Passes the fixed third argument "888888" and reuses lanpeerid as given. When lanpeerid
        // is 63 the timestamp is replaced by -1; otherwise the time is passed through. debug
        // carries the caller's connectnum.
        return NativeCaller.StartVUID2(did, pwd, "888888", lanpeerid,
                user_id, usrservice,debug,strVUID,lanpeerid==63?-1:time);
    }

    private static int P2PConnet(String did, String pwd,int lanpeerid, String user_id, String usrservice,int num){
        // Thin wrapper over P2PConnet2 with the same fixed third argument as StartVUID. num is the
        // caller's connectnum, passed unchanged.
        return NativeCaller.P2PConnet2(did, pwd, "888888", lanpeerid,
                user_id, usrservice,num);
    }

}
