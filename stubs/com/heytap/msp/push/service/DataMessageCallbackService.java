// Stand-in for the Heytap (OPPO) push SDK's DataMessageCallbackService (a push service that can't
// be had here): the push service starts it with a message in the intent's extras (messageID,
// title, content), and it hands each message to processMessage.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import c.d.b.a.d.b;

public class DataMessageCallbackService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            processMessage(this, new b(intent.getStringExtra("messageID"), intent.getStringExtra("title"),
                    intent.getStringExtra("content")));
        }
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, b message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
