/*
 * Manages device passwords that are encrypted with a key stored in shared preferences under
 * `save_device_pwd_key`. The app-wide value of that key is the current key. Each device also
 * records the key its password was last encrypted with. When the two differ, `comparePwdKey`
 * decrypts the password with the device's key, re-encrypts it with the current key and posts it to
 * the server. Only after an HTTP 200 does it store the new ciphertext in the local database and
 * record the current key for that device. The `syncServerEnPwd*` methods decrypt passwords coming
 * from the server. Every public method reloads the current key first, so a key changed in
 * preferences takes effect without recreating the singleton.
 */
package vstc.AKCXKJ.mk.utils;

import android.content.Context;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationData;
import vstc.AKCXKJ.net.okhttp.BaseCallback;
import vstc.AKCXKJ.net.okhttp.OkHttpHelper;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.LowPowerUtils;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utilss.DatabaseUtil;

import vstc2.nativecaller.NativeCaller;

public class EncryptionPwdUtils {
    private Context mContext;
    /**
     * One shared instance. It keeps the context from its first creation, and later contexts passed
     * to `getINSTANCE` are ignored.
     */
    private static EncryptionPwdUtils INSTANCE = null;
    private String encryptionKey = "";
    private String encryptionKeyOld = "";
    private DatabaseUtil dbUtil;

    private EncryptionPwdUtils(Context context) {
        encryptionKey = MySharedPreferenceUtil.getString(context, "save_device_pwd_key", "");
        dbUtil = new DatabaseUtil(context);
        mContext = context;
    }

    public static EncryptionPwdUtils getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new EncryptionPwdUtils(context);
        }
        return INSTANCE;
    }

    /**
     * Re-reads the app-wide key on every call, because the cached copy from the constructor can go
     * stale.
     */
    private void syncSystemKey(){
        try {
            String sysKey = MySharedPreferenceUtil.getString(mContext, "save_device_pwd_key", "");
            if(!sysKey.equals(encryptionKey)){
                encryptionKey = sysKey;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void comparePwdKey(final String uid, String pwd) {

        // A null uid, or one shorter than 10 characters, is ignored.
        if (uid == null || uid.length() < 10) {
            return;
        }
        String devicePwdKey = MySharedPreferenceUtil.getDeviceInformation(mContext, uid, "save_device_pwd_key");
        syncSystemKey();
        LogTools.debug("camera_config","uid=" + uid);
        // Re-encryption happens only when the current key is non-empty and differs from the key
        // this device was last encrypted with. Once a successful update records the key, further
        // calls do nothing.
        if(!devicePwdKey.equals(encryptionKey) && !"".equals(encryptionKey)){
            encryptionPwd(uid, decryptPwd(uid, pwd));
        }
    }

    private void encryptionPwd(final String uid, final String pwd){
        // Input of 32 or more characters is left alone, and nothing is sent to the server.
        if(pwd.length() >= 32){
            return;
        }
        final String enPwd = NativeCaller.DeviceEncryptStr(pwd, encryptionKey);
        LogTools.debug("common","update to server：encode pwd uid=" + uid);
        LogTools.debug("camera_config","update to server：encode pwd uid=" + uid);
        long sort = MySharedPreferenceUtil.getDeviceInformationLong(mContext, uid, "device_set_up_time");
        boolean isTop = MySharedPreferenceUtil.getDeviceInformationBoloean(mContext,uid, "device_set_up_flag");
        JSONObject json = new JSONObject();
        try {
            json.put("authkey", LoginData.LOGIN_SUCESS_AUTHKEY_NEW);
            json.put("did", uid);
            json.put("userid", MySharedPreferenceUtil.getString(mContext, "userid", ""));
            JSONObject jo;
            // Devices whose permission is neither `camera_major` nor `camera_minor` get the public
            // info layout. The other two get the dual-authentication layout. Both carry the new
            // ciphertext.
            if (!DualauthenticationData.getInstance().getPermission(uid).equals("camera_major") && !DualauthenticationData.getInstance().getPermission(uid).equals("camera_minor")) {
                jo = PackgeDataUt.getInfoJsonPublic(mContext, uid, enPwd);
            } else
                jo = PackgeDataUt.getInfoJsonDualAuthentication(mContext, uid, enPwd);
            jo.put("sort", "" + sort);
            jo.put("isTop", (isTop == true ? "1" : "0") + "");
            jo.put("isAutoWakeUp", MySharedPreferenceUtil.getAutoWakeUpBoloean(mContext, uid));
            jo.put("model", MySharedPreferenceUtil.getModel(mContext, uid));
            jo.put("superLowPower", LowPowerUtils.isSupperLowpowerState(uid));
            jo.put("ccid", MySharedPreferenceUtil.getMobileNum(mContext, uid));
            jo.put("operator", MySharedPreferenceUtil.getMobileOperator(mContext, uid));
            json.put("info", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogTools.debug("camera_config","update enPwd to server uid=" + uid);
        LogTools.debug("common","update to server：uid=" + uid);
        OkHttpHelper.L().runPost("https://api.camera-cloud.example/device/v2/update", json.toString(), new BaseCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                LogTools.debug("camera_config","update enPwd to server onFailure!!!!!!!!!!!!!! uid=" + uid + ", e=" + e);
                LogTools.debug("common","update to server：onFailure!!!!!!!!!!!!!! uid=" + uid + ", e=" + e);
            }

            @Override
            public void onResponse(int code, String json) {
                LogTools.debug("camera_config","update enPwd to server onResponse code=" + code + ", uid=" + uid + ", json=" + json);
                LogTools.debug("common","update to server：onResponse code=" + code + ", uid=" + uid + ", json=" + json);
                // Any code other than 200, or a failure, leaves the database and the device's key
                // unchanged, so the next `comparePwdKey` call tries again.
                if(code == 200){
                    dbUtil.open();
                    dbUtil.updateCameraPwd(uid, enPwd);
                    dbUtil.close();
                    MySharedPreferenceUtil.saveDeviceInformation(mContext, uid, "save_device_pwd_key", encryptionKey);
                }
            }
        });
    }

    /**
     * Uses the device's recorded key if it has one, otherwise the current key. A null result from
     * native decryption returns the input unchanged, a null input returns `""`, and an exception
     * also returns `""`.
     */
    public String decryptPwd(String uid, String pwd) {

        if(pwd == null){
            return "";
        }

        String devicePwdKey = MySharedPreferenceUtil.getDeviceInformation(mContext, uid, "save_device_pwd_key");
        syncSystemKey();
        try {
            if (devicePwdKey.equals("")) {
                final String decode = NativeCaller.DeviceDecryptStr(pwd, encryptionKey);
                if (decode == null) {
                    return pwd;
                } else {
                    return decode;
                }
            } else {
                String decode = NativeCaller.DeviceDecryptStr(pwd, devicePwdKey);

                if (decode == null) {
                    return pwd;
                } else {
                    return decode;
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 同步从服务器获取的加密密码
     *
     * @return 解密后的密码
     */
    public String syncServerEnPwd(String uid, String enPwd, String loPwd) {

        String prePwd = "";
        syncSystemKey();
        try {
            prePwd = NativeCaller.DeviceDecryptStr(enPwd, encryptionKey);
        } catch (Exception e) {

        }
        if (prePwd == null) {
            if (loPwd == null || loPwd.equals("")) {
                prePwd = decryptPwd(uid, enPwd);
            } else {
                prePwd = loPwd;
            }
        } else {
            MySharedPreferenceUtil.saveDeviceInformation(mContext, uid, "save_device_pwd_key", encryptionKey);
        }
        return prePwd;
    }

    /**
     * Same as `syncServerEnPwd`, but with no local-password fallback: a null result from the
     * current key always goes through `decryptPwd`.
     */
    public String syncServerEnPwdDualauthentication(String uid, String enPwd) {

        String prePwd = "";
        syncSystemKey();
        try {
            prePwd = NativeCaller.DeviceDecryptStr(enPwd, encryptionKey);
        } catch (Exception e) {

        }
        if (prePwd == null) {
            prePwd = decryptPwd(uid, enPwd);
        } else {
            MySharedPreferenceUtil.saveDeviceInformation(mContext, uid, "save_device_pwd_key", encryptionKey);
        }
        return prePwd;
    }
}
