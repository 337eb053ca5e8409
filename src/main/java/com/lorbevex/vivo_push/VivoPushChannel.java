/*
 * A lazily created singleton holds the application context, a main-thread Handler, the current
 * event sink and a list of buffered messages. Method calls answer hasVivo from the vivo SDK's
 * support check, and requestToken by initialising the SDK and turning push on, with the answer
 * arriving later. Messages from sendActionNotificationMessages go to the sink on the main thread
 * when one is attached, and into the list otherwise. onListen takes the new sink and replays the
 * list in arrival order. Every SDK call here uses the context given to setApplicationContext.
 */
package com.lorbevex.vivo_push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One bridge shared by VivoPushPlugin and the Flutter side. Action notifications sent while no
 * listener is attached are buffered and replayed in onListen.
 */
public class VivoPushChannel implements EventChannel.StreamHandler, MethodChannel.MethodCallHandler {
    private static VivoPushChannel instance;
    private Context context = null;
    private Handler mainHandler;
    private EventChannel.EventSink eventSink;
    private ArrayList<Map<String, Object>> actionNotificationMessages = new ArrayList<>();

    private VivoPushChannel(){
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Package-private, so only classes of this package reach the shared instance.
     */
    static VivoPushChannel getInstance(){
        if (instance == null){
            instance = new VivoPushChannel();
        }
        return instance;
    }

    void setApplicationContext(Context context){
        this.context = context;
    }

    private boolean hasVivo(){
        return PushClient.getInstance(context).isSupport();
    }

    /**
     * Turns push on and answers with the registration id, or with an error carrying the state.
     */
    private void requestToken(final MethodChannel.Result result){
        PushClient.getInstance(context).initialize();
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Log.e("vivo turnOnPush", "state " + state);
                // State 0 means success and answers with the registration id. Any other state
                // becomes the error code as a string, e.g. state 5 gives code "5".
                if (state == 0) {
                    result.success(PushClient.getInstance(context).getRegId());
                } else {
                    result.error(String.valueOf(state), "turnOnPush", null);
                }
            }
        });
    }

    @Override
    public void onCancel(Object arguments) {
        Log.e("lorbevex", "onCancel   vivo");
        eventSink.endOfStream();
        eventSink = null;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        Log.e("lorbevex", "onListen   vivo");
        // A second listen ends the old stream first, so at most one sink receives events.
        if (eventSink != null) {
            eventSink.endOfStream();
            eventSink = null;
        }
        eventSink = events;
        // The replay goes through sendActionNotificationMessages, which now sees a sink and posts
        // each message in order; the list is cleared afterwards.
        if (actionNotificationMessages.size() > 0) {
            int size = actionNotificationMessages.size();
            for (int index=0; index<size; index++) {
                sendActionNotificationMessages(actionNotificationMessages.get(index));
            }
            actionNotificationMessages.clear();
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        switch (call.method) {
            case "requestToken": {
                requestToken(result);
                break;
            }
            case "hasVivo": {
                result.success(hasVivo());
                break;
            }
            default: {
                result.notImplemented();
                break;
            }
        }
    }

    void sendActionNotificationMessages(Map<String, Object> message) {
        Log.e("lorbevex", "sendActionNotificationMessages   vivo");
        if (eventSink != null) {
            Map<String, Object> map = new HashMap<>();

            map.put("method", "onActionNotificationMessages");
            map.put("RemoteMessage", message);

            // Events are delivered on the main thread through the Handler, whatever thread called
            // this method.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread: if the stream was cancelled between the
                    // post and the run, the message goes back into the buffer for the next
                    // listener.
                    if (eventSink != null) {
                        eventSink.success(map);
                    } else {
                        actionNotificationMessages.add(message);
                    }
                }
            });
        } else {
            // With no listener yet, the message is kept until onListen replays it.
            actionNotificationMessages.add(message);
        }
    }
}
