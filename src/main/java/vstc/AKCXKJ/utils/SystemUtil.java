package vstc.AKCXKJ.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * Activity state and media volume for the sound-wave setup.
 */
public class SystemUtil {

	public static boolean checkActivityIsSurvive(Activity activity) {
		return activity != null && !activity.isFinishing() && !activity.isDestroyed();
	}

	/**
	 * Turns the music stream to its maximum so the camera hears the sound, and returns the volume
	 * it had, or -1 when it was already at the maximum and nothing changed.
	 */
	public static int setStreamVolumeAuto(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if (current >= max) {
			return -1;
		}
		am.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
		return current;
	}

	public static void setCurrentVolume(Context context, int volume) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}
}
