package vstc.AKCXKJ.net;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import vendorcloud.CloudUrl;

/**
 * Asks the device server and waits for its answer (call it off the main thread). With the system
 * property vstc.cloud.url set, the request goes to that base.
 */
public class WebData {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    /**
     * Posts {"type": type, "version": version, "country": country} to the server's path and returns
     * its answer, or "" when it failed.
     */
    public static String sendHttpMessge(String path, String type, String version, String country) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("version", version);
            json.put("country", country);
            Request request = new Request.Builder()
                    .url(CloudUrl.rewrite("https://api.devicecloud.example/" + path))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
                    .build();
            Response response = client.newCall(request).execute();
            try {
                return response.isSuccessful() && response.body() != null ? response.body().string() : "";
            } finally {
                response.close();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
