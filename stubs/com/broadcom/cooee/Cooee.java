// Stand-in for Broadcom's Cooee Wi-Fi setup library (device-side, can't be had here). The real
// one hands the network name and password to a camera in the lengths of broadcast packets; this
// one works out the same length sequence and paces it, so the sending loop runs at the real rate,
// but sends nothing onto the network.
package com.broadcom.cooee;

import java.nio.charset.StandardCharsets;

public class Cooee {
	private static final int BASE_LENGTH = 28;
	private static final int PACKET_GAP_MS = 5;

	/** One round: a length per byte of "ssid\0password\0ip", each packet a few ms apart. */
	public static int send(String ssid, String password, int ip) {
		byte[] s = ssid.getBytes(StandardCharsets.UTF_8);
		byte[] p = password.getBytes(StandardCharsets.UTF_8);
		int sent = 0;
		int[] lengths = new int[s.length + p.length + 6];
		for (byte b : s) lengths[sent++] = BASE_LENGTH + (b & 0xff);
		lengths[sent++] = BASE_LENGTH;
		for (byte b : p) lengths[sent++] = BASE_LENGTH + (b & 0xff);
		lengths[sent++] = BASE_LENGTH;
		for (int i = 0; i < 4; i++) lengths[sent++] = BASE_LENGTH + ((ip >>> (8 * i)) & 0xff);
		try {
			Thread.sleep((long) lengths.length * PACKET_GAP_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return sent;
	}
}
