// Stand-in for the Xiaomi push SDK's MiPushClient (a push service that can't be had here):
// registering gives the app a registration id of its own making; aliases, accounts, topics, the
// pause switch and the accept time are kept in the app's prefs until undone. Each call is reported
// through the logger given to Logger.setLogger.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
    }

    /**
     * The id is made locally and stored at once, so getRegId gives it straight after this call.
     * The Xiaomi SDK gets the id from its push service and hands it later to the app's
     * PushMessageReceiver. Every category argument in this class is ignored.
     */
    public static void registerPush(Context context, String appID, String appKey) {
        SharedPreferences p = prefs(context);
        if (appID == null || appID.isEmpty() || appKey == null || appKey.isEmpty()) {
            Logger.log("registerPush refused: no app id or key");
            return;
        }
        if (p.getString("regId", null) == null) {
            p.edit().putString("regId", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        Logger.log("registerPush regId=" + p.getString("regId", null));
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().clear().commit();
        Logger.log("unregisterPush");
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    public static void setAlias(Context context, String alias, String category) {
        change(context, "alias", alias, true);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        change(context, "alias", alias, false);
    }

    public static void setUserAccount(Context context, String account, String category) {
        change(context, "account", account, true);
    }

    public static void unsetUserAccount(Context context, String account, String category) {
        change(context, "account", account, false);
    }

    public static void subscribe(Context context, String topic, String category) {
        change(context, "topic", topic, true);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        change(context, "topic", topic, false);
    }

    public static void pausePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", true).commit();
        Logger.log("pausePush");
    }

    public static void resumePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", false).commit();
        Logger.log("resumePush");
    }

    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin, String category) {
        String time = String.format("%02d:%02d-%02d:%02d", startHour, startMin, endHour, endMin);
        prefs(context).edit().putString("acceptTime", time).commit();
        Logger.log("setAcceptTime " + time);
    }

    private static void change(Context context, String kind, String value, boolean add) {
        SharedPreferences p = prefs(context);
        if (getRegId(context) == null) {
            Logger.log(kind + " refused: not registered");
            return;
        }
        Set<String> values = new HashSet<String>(p.getStringSet(kind, new HashSet<String>()));
        if (add) {
            values.add(value);
        } else {
            values.remove(value);
        }
        p.edit().putStringSet(kind, values).commit();
        Logger.log((add ? "set " : "unset ") + kind + " " + value + " -> " + values);
    }
}
