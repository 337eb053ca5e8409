/*
 * Static pass-throughs to MiPushClient. They cover registering the app, tagging the device by
 * alias, account or topic, pausing and resuming delivery, and limiting the hours when pushes
 * arrive. Each one forwards its arguments unchanged and passes null as the category. No state is
 * kept here: the client itself holds the registration that getRegId reads back.
 */
package com.mitui;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * The app's calls into the Xiaomi push client, one per MiConfiguration operation, all in the
 * default category (null).
 */
public class MiMessageSend {

    /**
     * appId and appKey identify the app to the push service. The method returns nothing, so any
     * outcome comes back through the push client's own callbacks.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.registerPush(context, appId, appKey);
    }

    public static void unRegisterPush(Context context) {
        MiPushClient.unregisterPush(context);
    }

    public static void setAlias(Context context, String alias) {
        MiPushClient.setAlias(context, alias, null);
    }

    public static void unSetAlias(Context context, String alias) {
        MiPushClient.unsetAlias(context, alias, null);
    }

    public static void setAccount(Context context, String account) {
        MiPushClient.setUserAccount(context, account, null);
    }

    public static void unSetAccount(Context context, String account) {
        MiPushClient.unsetUserAccount(context, account, null);
    }

    public static void setTopic(Context context, String topic) {
        MiPushClient.subscribe(context, topic, null);
    }

    public static void unSetTopic(Context context, String topic) {
        MiPushClient.unsubscribe(context, topic, null);
    }

    public static void pausePush(Context context) {
        MiPushClient.pausePush(context, null);
    }

    public static void resumePush(Context context) {
        MiPushClient.resumePush(context, null);
    }

    /**
     * The four numbers form a daily window from start to end, such as 8, 0, 22, 0 for 08:00 to
     * 22:00.
     */
    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin) {
        MiPushClient.setAcceptTime(context, startHour, startMin, endHour, endMin, null);
    }

    /**
     * Reads back the registration id that the client stored. No request is made from here.
     */
    public static String getRegId(Context context) {
        return MiPushClient.getRegId(context);
    }
}
