package vstc.AKCXKJ.utilss;

import vstc.AKCXKJ.utils.LogTools;

/**
 * Hex helpers for the sound-wave setup.
 */
public class MyUtil {

	/**
	 * "9ABC" gives {0x9A, 0xBC}. An odd last digit stands alone: "ABC" gives {0xAB, 0x0C}.
	 */
	public static byte[] HexString2Bytes(String src) {
		int len = (src.length() + 1) / 2;
		byte[] ret = new byte[len];
		for (int i = 0; i < len; i++) {
			int end = Math.min(src.length(), i * 2 + 2);
			ret[i] = (byte) Integer.parseInt(src.substring(i * 2, end), 16);
		}
		return ret;
	}

	public static void printHexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xff));
		}
		LogTools.debug("voice_camera_config", "hex=" + sb);
	}
}
