/*
 * Connects a camera through NativeCaller and checks two RemoteBn calls.
 * NativeCallerTransferMessage passes its cgi string to that camera unchanged. getShareCodeBitmap
 * draws a QR code that ZXing's QRCodeReader reads back as the uid.
 */
package vstc.AKCXKJ.smart.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import vstc2.nativecaller.NativeCaller;

@RunWith(RobolectricTestRunner.class)
public class RemoteBnTest {

    @Test
    public void aSmartDeviceMessageReachesTheCameraAndTheShareCodeReadsBackAsItsUid() throws Exception {
        NativeCaller.reset();
        NativeCaller.StartPPPPExt("VSTC123456ABCDE", "admin", "admin123", 126, "", "", 0);
        // Runs the posted connect work before any message is sent to the camera.
        shadowOf(Looper.getMainLooper()).idle();
        RemoteBn remote = new RemoteBn();
        remote.NativeCallerTransferMessage("VSTC123456ABCDE", "set_sensor.cgi?type=3&name=Kitchen", 1);
        List<String> commands = NativeCaller.camera("VSTC123456ABCDE").commands;
        // The newest command the camera recorded is exactly the string passed in.
        assertEquals("set_sensor.cgi?type=3&name=Kitchen", commands.get(commands.size() - 1));

        Bitmap code = remote.getShareCodeBitmap("VSTC123456ABCDE", 0);
        // The share code bitmap is 480 pixels wide.
        assertEquals(480, code.getWidth());
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The pixels are copied out as ARGB ints for RGBLuminanceSource, and HybridBinarizer
        // reduces them to black and white for QRCodeReader.
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("VSTC123456ABCDE", new QRCodeReader().decode(read).getText());
    }
}
