/*
 * Tests D1ImageLoader.display with the device model set through ShadowBuild. MsgCenterHost serves
 * an alarm record whose picture field names a file, together with the base64 picture for that
 * name. The first display writes the picture to a file under D1HuaweiLoaderPicRunnable.SDPath and
 * returns its path. After the server stops, display and getPic still return that path, so the kept
 * file is used without asking the server again.
 */
package vstc.AKCXKJ.utils.msg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import vendorcloud.VendorCloudServer;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.fragment.MsgCenterHost;
import vstc.AKCXKJ.rx.RxCallBack;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

/** On the phones that download alarm pictures, the picture is kept as a file and asked for once. */
@RunWith(RobolectricTestRunner.class)
public class D1ImageLoaderTest {
    /**
     * Base64 text of the picture the server hands out; the saved file must equal its decoded
     * bytes.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @After
    public void stop() {
        VendorCloudServer.stop();
    }

    @Test
    public void huaweiDownloadsThePictureOnceAndThenUsesTheKeptFile() throws Exception {
        ShadowBuild.setModel("VKY-AL00");
        // nanoTime gives a fresh name on each run, so a file left by an earlier run cannot satisfy
        // the first display.
        String name = "h" + System.nanoTime() + ".png";
        // The picture field is the db1Pic*** prefix followed by the file name, and the server maps
        // that name to PNG.
        MsgCenterHost.cloud("k1", new JSONArray().put(MsgCenterHost.alarm("100200300", "doorbell", "D1", "db1Pic***" + name, "20240507083000")),
                new JSONObject().put(name, PNG));
        LoginData.LOGIN_SUCESS_AUTHKEY_NEW = "k1";
        MySharedPreferenceUtil.putString(RuntimeEnvironment.getApplication(), "userid", "u1");
        MsgCenterDeatilsBean bean = new MsgCenterDeatilsBean("100200300", "doorbell", "D1", "db1Pic***" + name, "2024-05-07 08:30:00", "0", false);

        String path = display(bean);
        // The file path is SDPath, then the bean's date with dashes, a dash, the picture name and
        // a second .png.
        assertEquals(D1HuaweiLoaderPicRunnable.SDPath + "2024-05-07-" + name + ".png", path);
        assertArrayEquals(Base64.getDecoder().decode(PNG), Files.readAllBytes(Paths.get(path)));

        // With the server stopped, a new download would fail, so getting the same path proves the
        // kept file is reused.
        VendorCloudServer.stop();
        assertEquals(path, display(bean));
        assertEquals(path, D1ImageLoader.getInstance(RuntimeEnvironment.getApplication()).getPic(name));
    }

    /**
     * display answers asynchronously; got holds the success path, or "failed" from onFailed.
     */
    static String display(MsgCenterDeatilsBean bean) throws Exception {
        final String[] got = new String[1];
        D1ImageLoader.getInstance(RuntimeEnvironment.getApplication()).display(bean, new ImageView(RuntimeEnvironment.getApplication()),
                new RxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        got[0] = s;
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        got[0] = "failed";
                    }
                });
        // Polls until one of the two callbacks has filled got.
        MsgCenterHost.waitUntil(() -> got[0] != null);
        return got[0];
    }
}
