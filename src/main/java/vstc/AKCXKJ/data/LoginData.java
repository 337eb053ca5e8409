package vstc.AKCXKJ.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * The logged-in user's data: the authkey and name of this session, the stored account
 * (SharedPreferences "userinfo", keys such as "username" and "userpwd") and this phone's id.
 */
public class LoginData {
    /** The session's authkey; "-1" when nobody is logged in. */
    public static String LOGIN_SUCESS_AUTHKEY_NEW = "-1";
    public static String LOGIN_SUCESS_USERNAME = "";

    private static final String USER_INFO = "userinfo";
    private static final String DEVICE_UUID = "device_uuid";

    /** A stored account value, "" when none. */
    public static String getUserInfoPwdShare(Context context, String key) {
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getString(key, "");
    }

    /** This phone's id: made once and kept. */
    public static synchronized String getDeviceUUID(Context context) {
        SharedPreferences share = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String uuid = share.getString(DEVICE_UUID, "");
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            share.edit().putString(DEVICE_UUID, uuid).commit();
        }
        return uuid;
    }

    /** The phone's maker and model. */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
