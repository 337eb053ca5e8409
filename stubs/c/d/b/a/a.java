// Stand-in for the Heytap (OPPO) push SDK's client entry, under the name the code calls (a push
// service that can't be had here): it answers as a device whose push service is present, and
// registers the app with a token of its own making.
package c.d.b.a;

import android.content.Context;

import java.util.UUID;

public class a {
    private static String registerId;

    /** Whether the push service is present on this device: the stand-in is that service. */
    public static boolean a(Context context) {
        return true;
    }

    /** Initializes the client; the flag only asks for logging. */
    public static void a(Context context, boolean debug) {
    }

    /** Registers the app with its key and secret and answers with its token through the callback. */
    public static void a(Context context, String appKey, String appSecret, c.d.b.a.b.a callback) {
        if (registerId == null) {
            registerId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onRegister(0, registerId);
    }

    /** Asks the user to allow notifications: there is no one to ask here. */
    public static void a() {
    }
}
