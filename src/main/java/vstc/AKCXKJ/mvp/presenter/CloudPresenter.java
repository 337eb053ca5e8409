/*
 * Builds a body of userid, authkey and uid, posts it through OkHttpHelper, and parses only an HTTP
 * 200 body into RsAreaShow with Gson. Every outcome passes through answer, which moves to the main
 * thread so the callback may touch views.
 */
package vstc.AKCXKJ.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import vstc.AKCXKJ.bean.results.RsAreaShow;
import vstc.AKCXKJ.net.okhttp.BaseCallback;
import vstc.AKCXKJ.net.okhttp.OkHttpHelper;
import vstc.AKCXKJ.rx.RxCallBack;
import vstc.AKCXKJ.utils.ThreadUtils;

/**
 * Asks the cloud which area serves a camera's recordings.
 */
public class CloudPresenter {
    private static final String AREA_URL = "https://api.camera-cloud.example/cloud/area/show";

    /**
     * Answers on the main thread: the area, or the code and body of any other answer (401 when the
     * login was taken over, 550 when the camera has no cloud plan; 0 when no answer came).
     */
    public static void showArea(String userId, String authKey, String uid, final RxCallBack<RsAreaShow> callBack) {
        JSONObject body = new JSONObject();
        try {
            body.put("userid", userId);
            body.put("authkey", authKey);
            body.put("uid", uid);
        } catch (JSONException e) {
            // put with fixed names and string values is wrapped so showArea needs no throws
            // clause.
            throw new IllegalStateException(e);
        }
        OkHttpHelper.L().runPost(AREA_URL, body.toString(), new BaseCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // A transport failure carries code 0 and an empty body.
                answer(callBack, null, 0, "");
            }

            @Override
            public void onResponse(int code, String json) {
                RsAreaShow area = null;
                // Other codes skip parsing, so their raw body reaches onFailed.
                if (code == 200) {
                    try {
                        // Gson returns null for a null or empty body, so such a 200 answer also
                        // ends in onFailed(200, body).
                        area = new Gson().fromJson(json, RsAreaShow.class);
                    } catch (JsonParseException e) {
                        // Malformed JSON falls to onFailed with code 200 and the raw body.
                        area = null;
                    }
                }
                answer(callBack, area, code, json);
            }
        });
    }

    private static void answer(final RxCallBack<RsAreaShow> callBack, final RsAreaShow area, final int code, final String json) {
        ThreadUtils.getIns().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A non-null area is the only success test; the code is not checked again here.
                if (area != null) {
                    callBack.onSuccess(area);
                } else {
                    callBack.onFailed(code, json);
                }
            }
        });
    }
}
