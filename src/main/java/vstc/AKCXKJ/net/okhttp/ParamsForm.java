package vstc.AKCXKJ.net.okhttp;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.data.LoginData;

/**
 * The JSON bodies of the app's server requests. The user's id is the one stored at login
 * ("userid" in the app's preferences) unless the caller gives it.
 */
public class ParamsForm {

    /** Asks about one camera ("uid") for the logged-in user. */
    public static String setUnlockParams(String did) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", storedUserid());
            json.put("authkey", LoginData.LOGIN_SUCESS_AUTHKEY_NEW);
            json.put("uid", did);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** Asks about the user's cameras. */
    public static String queryDeviceParams(String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", userid);
            json.put("authkey", LoginData.LOGIN_SUCESS_AUTHKEY_NEW);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** Logs in with the account and password, telling the phone, its push token and language. */
    public static String getNormalLoginParams(String userid, String pwd, String uuid, String deviceToken, String deviceInfo, String language) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", userid);
            json.put("pwd", pwd);
            json.put("uuid", uuid);
            json.put("deviceToken", deviceToken);
            json.put("deviceInfo", deviceInfo);
            json.put("language", language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static String storedUserid() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences("prefer_packa_name", Context.MODE_PRIVATE).getString("userid", "");
    }
}
