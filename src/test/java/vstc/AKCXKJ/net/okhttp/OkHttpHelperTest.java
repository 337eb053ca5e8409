/*
 * Posts through OkHttpHelper.L().runPost and checks that VendorCloudServer answers in place of the
 * named host. A handler registered for a path builds its reply from the server's data, and an
 * unregistered path gets 404. post() blocks on a latch until the callback has filled in the code
 * and body.
 */
package vstc.AKCXKJ.net.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import vendorcloud.VendorCloudServer;

/** The app's client reaches the cloud replacement server in place of the address the code names. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpHelperTest {

    @After
    public void stop() {
        VendorCloudServer.stop();
    }

    @Test
    public void postGoesToTheCloudServerWhichAnswersFromItsData() throws Exception {
        VendorCloudServer.start("{\"devices\":{\"u1\":\"VSTA123456\"}}");
        // The handler reads "userid" from the JSON body and looks it up in "devices"; optString
        // gives an empty string for an unknown id.
        VendorCloudServer.current().on("/hello/query", (request, server) -> {
            String userid = request.json().getString("userid");
            return VendorCloudServer.Reply.json(200, new JSONObject().put("value", server.data().getJSONObject("devices").optString(userid)));
        });

        // The body built by ParamsForm.queryDeviceParams must carry "userid", since the handler
        // reads it.
        String[] got = post("https://api.camera-cloud.example/hello/query", ParamsForm.queryDeviceParams("u1"));
        assertEquals("200", got[0]);
        assertEquals("VSTA123456", new JSONObject(got[1]).getString("value"));

        assertEquals("404", post("https://api.camera-cloud.example/hello/unknown", "{}")[0]);
    }

    private static String[] post(String url, String body) throws Exception {
        // The array lets the anonymous callback hand back the code and body.
        final String[] got = new String[2];
        final CountDownLatch done = new CountDownLatch(1);
        OkHttpHelper.L().runPost(url, body, new BaseCallback() {
            @Override
            public void onResponse(int code, String json) {
                got[0] = String.valueOf(code);
                got[1] = json;
                done.countDown();
            }
        });
        // Fails if no answer arrives within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return got;
    }
}
