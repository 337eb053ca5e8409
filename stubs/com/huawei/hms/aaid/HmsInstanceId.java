// Stand-in for HMS HmsInstanceId (a push service that can't be had here): getToken hands back this
// install's token for the app id, made once and kept in the app's prefs, until deleteToken; a
// missing app id is refused with an ApiException, as the service refuses an unknown app.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private final SharedPreferences prefs;

    private HmsInstanceId(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("hms_push_standin", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        check(appId);
        String key = "token_" + appId + "_" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).commit();
        }
        return token;
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        check(appId);
        prefs.edit().remove("token_" + appId + "_" + scope).commit();
    }

    private static void check(String appId) throws ApiException {
        if (appId == null || appId.isEmpty()) {
            throw new ApiException("missing app id");
        }
    }
}
