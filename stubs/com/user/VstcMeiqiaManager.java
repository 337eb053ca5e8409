// Stand-in for the app's online customer-service chat (a vendor chat service that can't be had):
// entering the service is logged, and no chat opens.
package com.user;

import android.content.Context;
import android.util.Log;

public class VstcMeiqiaManager {
    private static VstcMeiqiaManager ins;

    public static synchronized VstcMeiqiaManager l() {
        if (ins == null) {
            ins = new VstcMeiqiaManager();
        }
        return ins;
    }

    public void enterOnlineService(Context context, String userid) {
        Log.i("VstcMeiqiaManager", "online service asked for user " + userid);
    }
}
