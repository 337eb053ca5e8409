package vstc.AKCXKJ.mk.voicerecog.view;

/**
 * The screen of the hotspot setup; VIEW_TYPE names the page it shows.
 */
public class VoiceApView {

	public enum VIEW_TYPE {
	}
}
