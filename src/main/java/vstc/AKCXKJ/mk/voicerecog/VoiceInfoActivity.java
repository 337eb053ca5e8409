package vstc.AKCXKJ.mk.voicerecog;

import android.app.Activity;

/**
 * Explains the sound-wave setup before it starts again.
 */
public class VoiceInfoActivity extends Activity {
}
