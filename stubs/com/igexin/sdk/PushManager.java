// Stand-in for the Getui SDK's PushManager (a push service that can't be had here): initialize
// starts the app's push service and gives the install a client id of its own making;
// registerPushIntentService hands that id to the app's intent service, as the SDK does once it is
// online; turning push on or off and the bound alias are kept in the app's prefs.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static PushManager instance;
    private Class pushService;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
    }

    public void initialize(Context context, Class userPushService) {
        pushService = userPushService;
        context.startService(new Intent(context, userPushService));
        SharedPreferences p = prefs(context);
        if (p.getString("clientid", null) == null) {
            p.edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).commit();
        }
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("push_on", true).commit();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("push_on", false).commit();
    }

    public void registerPushIntentService(Context context, Class userIntentService) {
        String clientid = getClientid(context);
        if (clientid != null) {
            context.startService(new Intent(context, userIntentService)
                    .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientid));
        }
    }

    public void stopService(Context context) {
        if (pushService != null) {
            context.stopService(new Intent(context, pushService));
            pushService = null;
        }
    }

    /** The client id, or null before initialize. */
    public String getClientid(Context context) {
        return pushService == null ? null : prefs(context).getString("clientid", null);
    }

    public boolean bindAlias(Context context, String alias) {
        if (getClientid(context) == null) {
            return false;
        }
        return prefs(context).edit().putString("alias", alias).commit();
    }
}
