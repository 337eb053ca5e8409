/*
 * Stores one boolean per camera uid in the private preferences file "ap_voice_device", through one
 * eagerly created instance; getVoiceDevice returns defValue for a uid that was never saved.
 */
package vstc.AKCXKJ.mk.dualauthentication.ap;

import android.content.Context;

/** Remembers which cameras were set up through their hotspot or by sound. */
public class ApManager {

    private static final ApManager instance = new ApManager();

    public static ApManager getInstance() {
        return instance;
    }

    public void saveVoiceDevice(Context context, String uid, boolean isVoice) {
        // apply writes to disk in the background and doesn't report a failure.
        context.getSharedPreferences("ap_voice_device", Context.MODE_PRIVATE).edit().putBoolean(uid, isVoice).apply();
    }

    public boolean getVoiceDevice(Context context, String uid, boolean defValue) {
        return context.getSharedPreferences("ap_voice_device", Context.MODE_PRIVATE).getBoolean(uid, defValue);
    }
}
