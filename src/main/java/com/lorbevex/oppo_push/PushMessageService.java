/*
 * Does the same forwarding as the other data-message service, but extends the compatible base
 * class and hands the base handler the application context rather than the given one. Messages
 * still go to the shared OppoPushChannel's sendMessage.
 */
package com.lorbevex.oppo_push;

import android.content.Context;
import android.util.Log;

import c.d.b.a.d.b;

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class PushMessageService extends CompatibleDataMessageCallbackService {
    @Override
    public void processMessage(Context context, b dataMsg) {
        super.processMessage(context.getApplicationContext(), dataMsg);
        Log.e("oppopush", "processMessage" + dataMsg.a());
        try {
            OppoPushChannel.getInstance().sendMessage(dataMsg);
        }catch (Exception e){
            Log.e("oppopush", "ex---ex");
            e.printStackTrace();
        }
    }
}
