package com.getui.demo;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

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
        LogTools.debug("push", "DemoIntentService message=" + new String(payload));
    }
}
