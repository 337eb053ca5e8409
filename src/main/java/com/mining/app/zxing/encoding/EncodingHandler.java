/*
 * Turns a string into a QR code bitmap. QRCodeWriter encodes the text as UTF-8 into a BitMatrix of
 * the requested square size. Each set module then becomes a black pixel and each clear one a white
 * pixel in an ARGB_8888 bitmap.
 */
package com.mining.app.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * Draws the QR code of a text (a camera's share code).
 */
public final class EncodingHandler {

	/**
	 * A square black-on-white bitmap of widthAndHeight pixels.
	 */
	public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		// With this hint the writer encodes the text's characters as UTF-8 bytes instead of its
		// default character set.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
		// The size is read back from the matrix instead of reusing widthAndHeight, so the pixel
		// array always matches what the writer returned.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// The array is row-major: pixel (x=3, y=2) in a 100-wide matrix lands at index
				// 203, the layout that setPixels reads with stride width.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
