package vstc.AKCXKJ.push.console;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.net.okhttp.BaseCallback;
import vstc.AKCXKJ.net.okhttp.OkHttpHelper;
import vstc.AKCXKJ.utils.LogTools;

/**
 * The alarm push switch (prefs "startPush", key "open", on unless turned off) and sending this
 * phone's push token (prefs "startPush", key "token") to the server for the user.
 */
public class PushConsoleManager {
    private static final String PREFS = "startPush";
    private static PushConsoleManager ins;

    public static synchronized PushConsoleManager getInstance() {
        if (ins == null) {
            ins = new PushConsoleManager();
        }
        return ins;
    }

    /** Whether alarm pushes are to be handled. */
    public boolean checkRunforPublic(Context context) {
        return context.getSharedPreferences(PREFS, 0).getBoolean("open", true);
    }

    /** Registers this phone's push token for the user with the server. */
    public void commitPushToken(Context context, String userid) {
        String token = context.getSharedPreferences(PREFS, 0).getString("token", "");
        JSONObject json = new JSONObject();
        try {
            json.put("userid", userid);
            json.put("authkey", LoginData.LOGIN_SUCESS_AUTHKEY_NEW);
            json.put("token", token);
            json.put("uuid", LoginData.getDeviceUUID(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpHelper.L().runPost("https://api.camera-cloud.example/push/token", json.toString(), new BaseCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                LogTools.debug("push", "commitPushToken onFailure e=" + e);
            }

            @Override
            public void onResponse(int code, String json) {
                LogTools.debug("push", "commitPushToken code=" + code);
            }
        });
    }
}
