// Stand-in for the vivo push SDK's PushClient (a push service that can't be had here): it
// answers as a device whose push service is present, and turning push on gives the app a
// registration id of its own making.
package com.vivo.push;

import android.content.Context;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private String regId;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
    }

    public boolean isSupport() {
        return true;
    }

    /** Turns push on and reports the state (0: on) to the listener. */
    public void turnOnPush(IPushActionListener listener) {
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        listener.onStateChanged(0);
    }

    /** The registration id, or null while push has not been turned on. */
    public String getRegId() {
        return regId;
    }
}
