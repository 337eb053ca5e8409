// Stand-in for HMS HmsMessaging (a push service that can't be had here): turning push on or off is
// kept in the app's prefs and the returned task has already succeeded.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public Task<Void> turnOnPush() {
        return set(true);
    }

    public Task<Void> turnOffPush() {
        return set(false);
    }

    private Task<Void> set(boolean on) {
        boolean saved = context.getSharedPreferences("hms_push_standin", Context.MODE_PRIVATE)
                .edit().putBoolean("push_on", on).commit();
        return new Task<Void>(saved);
    }
}
