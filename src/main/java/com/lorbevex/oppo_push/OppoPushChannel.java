/*
 * Bridges OPPO push to Flutter through one shared instance that answers method calls and feeds one
 * event stream. A method call either reports the result of a.a(context) or starts registration and
 * answers the pending call from the registration callback. Tokens, notifications, data messages
 * and notification-tap payloads are posted to the event sink on the main thread when a Dart
 * listener exists. Otherwise they are held in fields until onListen flushes them. The application
 * context must be set before any method call that reads it.
 */
package com.lorbevex.oppo_push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import c.d.b.a.a;
import c.d.b.a.d.b;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the stream handler and the method handler, so this one instance's eventSink decides
 * whether each outgoing event is sent or buffered.
 */
public class OppoPushChannel  implements EventChannel.StreamHandler, MethodChannel.MethodCallHandler {
    /**
     * Shared by the message services and the plugin, so everything they buffer lands in the same
     * lists.
     */
    private static OppoPushChannel instance;
    private Context context = null;
    /**
     * Every event is posted through this handler because Flutter requires EventSink calls to run
     * on the platform main thread.
     */
    private Handler mainHandler;
    /**
     * Non-null only between onListen and onCancel; each send method checks it to choose between
     * posting and buffering.
     */
    private EventChannel.EventSink eventSink;
    /**
     * Holds only the latest token that arrived with no listener; a later one overwrites it, and
     * onListen sends it and then clears it.
     */
    private String newToken;
    /**
     * The notification and data-message buffers are capped by clearing: the add that makes the
     * size exceed ten empties the list.
     */
    private ArrayList<b> notificationMessages = new ArrayList<>();
    /**
     * Tap payloads are buffered with no size cap.
     */
    private ArrayList<Map<String, Object>> actionNotificationMessages = new ArrayList<>();
    private ArrayList<b> transmitMessages = new ArrayList<>();

    private OppoPushChannel(){
        // Bound to the main looper here, so posted events run on the main thread whichever thread
        // calls a send method.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Lazily creates the instance on first call; every later call returns the same object, so
     * buffered state is shared across callers.
     */
    static OppoPushChannel getInstance(){
        if (instance == null){
            instance = new OppoPushChannel();
        }
        return instance;
    }

    /**
     * Must run before hasOppo or requestToken, both of which read this context.
     */
    void setApplicationContext(Context context){
        this.context = context;
    }

    private boolean hasOppo(){
        return a.a(context);
    }

    /**
     * The Flutter call is answered from onRegister, or with an error when app info or either
     * meta-data entry is missing or registration fails.
     */
    private void requestToken(MethodChannel.Result result){
        Log.e("oppo requestToken", "onAttachedToEngine");

        ApplicationInfo appInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA is required, or the returned ApplicationInfo has no metaData bundle
            // from the manifest.
            appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo == null || appInfo.metaData == null) {
            result.error("oppo_push", "meta-data unavailable", null);
            return;
        }

        String strSec = appInfo.metaData.getString("OPPO_SEC");
        String strKey = appInfo.metaData.getString("OPPO_KEY");

        if (!(strSec!=null && strKey!=null)){
            result.error("oppo_push", "meta-data missing", null);
            return;
        }

        // The prefix is stripped, so "com.dralenex.oppo_push:abc" becomes "abc". A value without
        // the prefix passes through unchanged.
        String oppoSecret = strSec.replace("com.dralenex.oppo_push:", "");
        String oppoKey = strKey.replace("com.dralenex.oppo_push:", "");

        a.a(context, true);

        try {
            // The callback answers the pending Flutter result: onRegister with the received
            // string, onError with its integer code as the error code; the other callbacks do
            // nothing.
            a.a(context, oppoKey, oppoSecret, new c.d.b.a.b.a() {
                @Override
                public void onGetPushStatus(int i, int i1) {
                }

                @Override
                public void onGetNotificationStatus(int i, int i1) {
                }

                @Override
                public void onRegister(int i, String s) {
                    Log.e("oppo token onRegister", s);
                    result.success(s);
                }

                @Override
                public void onUnRegister(int i) {
                }

                @Override
                public void onSetPushTime(int i, String s) {
                }

                @Override
                public void onError(int i, String s) {
                    result.error(String.valueOf(i), s, null);
                }
            });
        }catch (Exception e){
            Log.e("oppopush", "ex---register");
            e.printStackTrace();
            result.error("oppo_push", e.getMessage(), null);
        }
        a.a();
    }

    /**
     * True when the brand or manufacturer contains OPPO, or the brand contains ONEPLUS, compared
     * in upper case; a brand of "OnePlus" becomes "ONEPLUS" and matches. Any exception yields
     * false.
     */
    public boolean getRomType(Context context) {
        String mDeviceBrand = getDeviceBrand();
        Log.e("lorbevex", "mDeviceBrand"+mDeviceBrand);
        try {
            Log.e("lorbevex", "mDeviceBrand"+mDeviceBrand);
            return  (mDeviceBrand.toUpperCase().indexOf("OPPO") != -1) ||
                    (Build.MANUFACTURER.toUpperCase().indexOf("OPPO") != -1) ||
                    (mDeviceBrand.toUpperCase().indexOf("ONEPLUS") != -1);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onCancel(Object arguments) {
        // Dropping the sink makes later events buffer again until the next onListen.
        Log.e("lorbevex", "onCancel   oppo");
        eventSink.endOfStream();
        eventSink = null;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        Log.e("lorbevex", "onListen   oppo");
        // A second listen replaces the earlier sink, ending that stream first.
        if (eventSink != null) {
            eventSink.endOfStream();
            eventSink = null;
        }
        eventSink = events;
        // Buffers flush in this order: token, notifications, data messages, tap payloads.
        // eventSink is already set, so each send call posts rather than re-buffering, and clearing
        // afterwards loses nothing.
        if (newToken != null) {
            sendToken(newToken);
            newToken = null;
        }
        if (notificationMessages.size() > 0) {
            b[] remoMessages = notificationMessages.toArray(new b[0]);
            for (b remoteMessage : remoMessages) {
                sendNotification(remoteMessage);
            }
            notificationMessages.clear();
        }

        if (transmitMessages.size() > 0) {
            b[] remoMessages = transmitMessages.toArray(new b[0]);
            for (b remoteMessage : remoMessages) {
                // Caught per message, so one failure does not stop the rest of the flush.
                try {
                    sendMessage(remoteMessage);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            transmitMessages.clear();
        }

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
        // Any method name other than these two is answered as not implemented.
        switch (call.method) {
            case "requestToken": {
                requestToken(result);
                break;
            }
            case "hasOppo": {
                result.success(hasOppo());
                break;
            }
            default: {
                result.notImplemented();
                break;
            }
        }
    }

    /**
     * The payload is wrapped under RemoteMessage with method onActionNotificationMessages; Dart
     * tells event kinds apart by the method key.
     */
    void sendActionNotificationMessages(Map<String, Object> message) {
        Log.e("lorbevex", "sendActionNotificationMessages   oppo");
        if (eventSink != null) {
            Log.e("lorbevex", "sendActionNotificationMessages   oppo eventSink != null");
            Map<String, Object> map = new HashMap<>();

            map.put("method", "onActionNotificationMessages");
            map.put("RemoteMessage", message);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because onCancel can clear the sink between posting and
                    // running.
                    if (eventSink != null) eventSink.success(map);
                }
            });
        } else {
            Log.e("lorbevex", "sendActionNotificationMessages   oppo eventSink add");
            actionNotificationMessages.add(message);
        }
    }

    void sendMessage(b message) throws UnsupportedEncodingException {
        Log.e("lorbevex", "sendMessage   oppo");
        if (eventSink != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("method", "onMessageReceived");
            Map<String, Object> data = new HashMap<>();
            map.put("RemoteMessage", data);

            data.put("message_id", message.f());

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (eventSink != null) eventSink.success(map);
                }
            });
        } else {
            // Example: with ten buffered, the eleventh add makes the size 11, which exceeds 10 and
            // empties the list, so none of the eleven are delivered.
            transmitMessages.add(message);

            if (transmitMessages.size() > 10) {
                transmitMessages.clear();
            }
        }
    }

    /**
     * Sends message_id, content and title, filled from f(), a() and l() of the message.
     */
    void sendNotification(b message) {
        Log.e("lorbevex", "sendNotification   oppo");
        if (eventSink != null) {
            Map<String, Object> map = new HashMap<>();

            map.put("method", "onNotificationReceived");
            Map<String, Object> data = new HashMap<>();
            map.put("RemoteMessage", data);

            data.put("message_id", message.f());
            data.put("content", message.a());
            data.put("title", message.l());

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (eventSink != null) eventSink.success(map);
                }
            });
        } else {
            notificationMessages.add(message);

            // Same cap as for data messages: everything buffered is dropped once more than ten are
            // waiting.
            if (notificationMessages.size() > 10) {
                notificationMessages.clear();
            }
        }
    }

    /**
     * Sent as method onNewToken with the token at the top level of the map, not under
     * RemoteMessage.
     */
    void sendToken(String token) {
        if (eventSink != null) {
            final Map<String, Object> map = new HashMap<>();

            map.put("method", "onNewToken");
            map.put("token", token);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (eventSink != null) eventSink.success(map);
                }
            });
        } else {
            newToken = token;
        }
    }
}
