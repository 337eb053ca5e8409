package vstc.AKCXKJ.mk.voicerecog;

import android.app.Activity;

/**
 * Sets the camera up through its hotspot instead of sound.
 */
public class VoiceApActivity extends Activity {
}
