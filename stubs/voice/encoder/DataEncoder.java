// Stand-in for the sound-wave encoder library (a device-side library that can't be had here).
// It writes the bytes to send as a string of hex digits, each field led by its length, for
// VoicePlayer to turn into tones.
package voice.encoder;

import java.nio.charset.StandardCharsets;

public class DataEncoder {

	/** The router's address bytes, then the network name. */
	public static String encodeMacWiFi(byte[] mac, String ssid) {
		StringBuilder sb = new StringBuilder();
		field(sb, mac);
		field(sb, ssid.getBytes(StandardCharsets.UTF_8));
		return sb.toString();
	}

	protected static void field(StringBuilder sb, byte[] data) {
		sb.append(String.format("%02X", data.length & 0xff));
		for (byte b : data) {
			sb.append(String.format("%02X", b & 0xff));
		}
	}
}
