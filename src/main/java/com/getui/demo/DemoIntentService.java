package com.getui.demo;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONException;
import org.json.JSONObject;

import vstc.AKCXKJ.push.console.PushConfig;
import vstc.AKCXKJ.push.data.GeHandle;
import vstc.AKCXKJ.utils.LogTools;

/**
 * The app's own Getui intent service: keeps the client id as this phone's push token (prefs
 * "startPush", key "token", which PushConsoleManager sends to the server) and hands each
 * pass-through message to GeHandle with its event, alert and date.
 */
public class DemoIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogTools.debug("push", "DemoIntentService clientid=" + clientid);
        context.getSharedPreferences("startPush", 0).edit().putString("token", clientid).commit();
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        String content = new String(payload);
        try {
            JSONObject object = new JSONObject(content);
            GeHandle.deal(context, content, PushConfig.GETUI_TYPE, PushConfig.PUSH_RUNNING,
                    object.optString("event"), object.optString("alert"), object.optString("date"));
        } catch (JSONException e) {
            LogTools.debug("push", "DemoIntentService not JSON: " + content);
        }
    }
}
