// Stand-in for the Huawei AppGallery Connect config reader (a push service's SDK that can't be had
// here): a value is read from the application's meta-data of the same name as its path
// (e.g. "client/app_id"); a missing one gives null.
package com.huawei.agconnect.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AGConnectServicesConfig {
    private final Context context;

    private AGConnectServicesConfig(Context context) {
        this.context = context;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig(context);
    }

    public String getString(String path) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null || meta.get(path) == null ? null : String.valueOf(meta.get(path));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
