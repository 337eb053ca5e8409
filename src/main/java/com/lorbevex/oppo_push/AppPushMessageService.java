/*
 * Receives push data messages through the platform's message callback service, runs the base
 * handling, then forwards each message to the shared OppoPushChannel, logging any exception
 * instead of letting it escape.
 */
package com.lorbevex.oppo_push;

import android.content.Context;
import android.util.Log;

import c.d.b.a.d.b;

import com.heytap.msp.push.service.DataMessageCallbackService;

public class AppPushMessageService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, b dataMsg) {
        super.processMessage(context, dataMsg);
        Log.e("oppopush", "processMessage" + dataMsg.a());
        try {
            OppoPushChannel.getInstance().sendMessage(dataMsg);
        }catch (Exception e){
            Log.e("oppopush", "AppPushMessageService---ex");
            e.printStackTrace();
        }
    }
}
