// Stand-in for the sound-wave player of the encoder library (a device-side library that can't be
// had here). It plays the encoded hex digits as tones through an AudioTrack: a start tone, then
// one 50 ms tone per digit (freqs[1 + digit]; a digit equal to the one before takes the repeat
// tone), then the end tone; the whole is played playCount times with muteInterval ms between.
package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class VoicePlayer {
	private static final int RATE = 16000;
	private static final int TONE_MS = 50;
	private int[] freqs = new int[0];
	private volatile Thread playing;

	public void setFreqs(int[] freqs) {
		this.freqs = freqs.clone();
	}

	public void play(final String hex, final int playCount, final int muteInterval) {
		stop();
		if (freqs.length < 19) {
			throw new IllegalStateException("19 frequencies are needed, " + freqs.length + " were set");
		}
		final short[] pcm = render(hex);
		Thread t = new Thread("VoicePlayer") {
			@Override
			public void run() {
				AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT, pcm.length * 2, AudioTrack.MODE_STREAM);
				try {
					track.play();
					for (int i = 0; i < playCount && playing == this; i++) {
						track.write(pcm, 0, pcm.length);
						Thread.sleep(muteInterval);
					}
				} catch (InterruptedException e) {
					// stopped
				} finally {
					track.stop();
					track.release();
				}
			}
		};
		playing = t;
		t.start();
	}

	public void stop() {
		Thread t = playing;
		playing = null;
		if (t != null) {
			t.interrupt();
		}
	}

	private short[] render(String hex) {
		int n = TONE_MS * RATE / 1000;
		short[] pcm = new short[(hex.length() + 2) * n];
		int pos = tone(pcm, 0, freqs[0], n);
		int last = -1;
		for (int i = 0; i < hex.length(); i++) {
			int d = Character.digit(hex.charAt(i), 16);
			pos = tone(pcm, pos, d == last ? freqs[17] : freqs[1 + d], n);
			last = d == last ? -1 : d;
		}
		tone(pcm, pos, freqs[18], n);
		return pcm;
	}

	private static int tone(short[] pcm, int pos, int freq, int n) {
		for (int i = 0; i < n; i++) {
			pcm[pos + i] = (short) (Math.sin(2 * Math.PI * freq * i / RATE) * 12000);
		}
		return pos + n;
	}
}
