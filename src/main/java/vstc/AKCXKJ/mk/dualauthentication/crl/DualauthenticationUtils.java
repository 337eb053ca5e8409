/*
 * Opens and restarts P2P sessions to cameras through NativeCaller, and sends small JSON requests
 * to the cloud. Each call that opens a session picks its mode value from netAp, so the phone's
 * current Wi-Fi decides which of two fixed values is passed. All cloud calls go through post. It
 * queues the request on one shared OkHttpClient and hands a JsonAnswer the parsed reply, or null
 * on any failure. Each public cloud method then maps that reply onto its own callback interface.
 * Replies arrive on OkHttp's background thread, so callbacks must not touch views directly.
 */
package vstc.AKCXKJ.mk.dualauthentication.crl;

import android.content.Context;

import com.common.dao.dbhelper.NewPushDaoHelper;
import com.common.http.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import vendorcloud.CloudUrl;
import vstc.AKCXKJ.utils.WifiUtils;
import vstc2.nativecaller.NativeCaller;

/**
 * Connects cameras for dual authentication and asks the cloud about the camera's users. The cloud
 * base is the system property vstc.cloud.url when set.
 */
public class DualauthenticationUtils {

    public interface StatusCallBack {
        void success();

        void failed();
    }

    public interface callBackCheckLogin {
        void CallbackNewToken(String newToken);

        void CallbackPwdError(int code);

        void CallbackOK();
    }

    public interface callBackGetManagerUserid {
        void CallbackUserid(String userid);
    }

    public interface callBackGetUserName {
        void CallbackUserName(String name, String avatar);
    }

    /**
     * One client for every request, so all calls share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The path is appended to the fixed base before the rewrite, e.g. "user/show" becomes the base
     * plus "user/show".
     */
    private static String cloudUrl(String path) {
        return CloudUrl.rewrite("https://api.devicecloud.example/" + path);
    }

    /** Posts json to the cloud path; answer gets the reply's JSON, or null when it failed. */
    private static void post(String path, JSONObject json, final JsonAnswer answer) {
        // The JSON object is sent as its string form with a UTF-8 JSON content type.
        Request request = new Request.Builder().url(cloudUrl(path))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and cancelled calls end here with a null reply, the same as a bad
                // answer.
                answer.onAnswer(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject reply = null;
                try {
                    // A non-2xx status or a missing body leaves reply null; an unparsable body is
                    // caught below.
                    if (response.isSuccessful() && response.body() != null) {
                        reply = new JSONObject(response.body().string());
                    }
                } catch (Exception e) {
                    reply = null;
                } finally {
                    // Closing in finally releases the connection whether or not the body was read
                    // and parsed.
                    response.close();
                }
                // The answer runs outside the try, so an exception thrown by the caller's callback
                // is not mistaken for a parse failure.
                answer.onAnswer(reply);
            }
        });
    }

    private interface JsonAnswer {
        void onAnswer(JSONObject reply);
    }

    private static JSONObject json(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            // Reads arguments as key, value pairs; an odd trailing key is dropped, e.g. json("a",
            // 1, "b") gives {"a":1}.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception e) {
            // A non-String key or a value that put rejects stops the loop here; pairs added before
            // it stay in the result.
            e.printStackTrace();
        }
        return json;
    }

    /** True when the phone is on a camera's own hotspot (SSID IPC…, @MC… or MC…). */
    public static boolean netAp(Context context) {
        // Android reports the SSID wrapped in double quotes, which must go before the prefix
        // checks.
        String ssid = WifiUtils.getCurrentSSIDName(context).replace("\"", "");
        return ssid.startsWith("IPC") || ssid.startsWith("@MC") || ssid.startsWith("MC");
    }

    // ---- P2P ----

    public static void startPPPPAll(Context context, String did, String user, String pwd) {
        // Only the id and credentials vary; the remaining arguments are always empty strings or 0.
        NativeCaller.StartPPPPExt(did, user, pwd, netAp(context) ? 63 : 126, "", "", 0);
    }

    public static void stopPPPPAuto(String did) {
        NativeCaller.StopPPPP(did);
    }

    /** Connects again unless the camera is online. */
    public static void check_reConnect(Context context, String did, String pwd) {
        // Any state other than 1 is treated as not connected and triggers a full stop and start.
        if (NativeCaller.GetP2PConnetState(did) != 1) {
            stopPPPPAuto(did);
            // The reconnect always logs in as "admin", whatever user the first connection used.
            startPPPPAll(context, did, "admin", pwd);
        }
    }

    /** Restarts the connection with the dual-authentication answer. */
    public static void restartPPPPOld(Context context, String uid, String pwd) {
        // The old session under uid is stopped before P2PConnet2 starts a new one for the same id.
        stopPPPPAuto(uid);
        NativeCaller.P2PConnet2(uid, pwd, "888888", netAp(context) ? 63 : 126, "", "", 0);
    }

    public static void restartPPPPVuidConnect(Context context, String uid, String pwd, String vuid, long time) {
        // The session is stopped under vuid, the same id that StartVUID2 receives along with uid.
        stopPPPPAuto(vuid);
        NativeCaller.StartVUID2(uid, pwd, "888888", netAp(context) ? 63 : 126, "", "", 0, vuid, time);
    }

    // ---- cloud ----

    /** Checks the account password: a new token and OK, or the error code. */
    public static void checkLogin(Context context, String pwd, final callBackCheckLogin callBack) {
        post("user/check_login", json("pwd", pwd), new JsonAnswer() {
            @Override
            public void onAnswer(JSONObject reply) {
                // Only code 0 counts as success; the new token is delivered before CallbackOK.
                if (reply != null && reply.optInt("code", -1) == 0) {
                    callBack.CallbackNewToken(reply.optString("token"));
                    callBack.CallbackOK();
                } else {
                    // A failed request or a reply without a code reports -1; otherwise the
                    // server's own code is passed on.
                    callBack.CallbackPwdError(reply == null ? -1 : reply.optInt("code", -1));
                }
            }
        });
    }

    /** Asks which user manages the camera; "" when none or the request failed. */
    public static void checkMinorUserAdd(String userid, String authkey, String uid, String pwd, final callBackGetManagerUserid callBack) {
        post("device/v2/manager", json("userid", userid, "authkey", authkey, "uid", uid, "pwd", pwd), new JsonAnswer() {
            @Override
            public void onAnswer(JSONObject reply) {
                // A failed request and a reply without userid both give "", so callers cannot tell
                // them apart.
                callBack.CallbackUserid(reply == null ? "" : reply.optString("userid", ""));
            }
        });
    }

    public static void getUserInfo(String userid, final callBackGetUserName callBack) {
        post("user/show", json("userid", userid), new JsonAnswer() {
            @Override
            public void onAnswer(JSONObject reply) {
                // On a failed request no callback runs at all; missing name or avatar fields
                // arrive as "".
                if (reply != null) {
                    callBack.CallbackUserName(reply.optString("name"), reply.optString("avatar"));
                }
            }
        });
    }

    /** Sends the camera's push settings, as kept on the phone for the user, to the cloud. */
    public static void updateCameraInfoForPush(Context context, String did, final StatusCallBack callBack) {
        String userid = HttpUtils.getUserid();
        JSONObject body = json("uid", did, "userid", userid, "authkey", HttpUtils.getToken());
        try {
            // If the stored data is not valid JSON, the exception is printed and the request is
            // still sent without info.
            body.put("info", new JSONObject(NewPushDaoHelper.getInstance().getData(userid, did)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("device/v2/update", body, new JsonAnswer() {
            @Override
            public void onAnswer(JSONObject reply) {
                // Success needs a reply with code 0; a failed request or any other code calls
                // failed.
                if (reply != null && reply.optInt("code", -1) == 0) {
                    callBack.success();
                } else {
                    callBack.failed();
                }
            }
        });
    }
}
