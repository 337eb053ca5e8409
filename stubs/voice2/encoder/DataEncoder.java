// Stand-in for the second sound-wave encoder library (a device-side library that can't be had
// here): the text to send (router address and user id), then the Wi-Fi password, as hex digits
// with each field led by its length.
package voice2.encoder;

import java.nio.charset.StandardCharsets;

public class DataEncoder extends voice.encoder.DataEncoder {

	public static String encodeSSIDWiFi(String text, String password) {
		StringBuilder sb = new StringBuilder();
		field(sb, text.getBytes(StandardCharsets.UTF_8));
		field(sb, (password == null ? "" : password).getBytes(StandardCharsets.UTF_8));
		return sb.toString();
	}
}
