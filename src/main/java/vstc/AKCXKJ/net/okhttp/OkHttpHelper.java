/*
 * One lazily built instance wraps an OkHttpClient with 15-second connect and read timeouts and the
 * CloudUrl interceptor. Its three methods enqueue requests and report through three callback
 * styles. None switches threads, so CloudPresenter and MsgCenterModel post to the main thread
 * themselves.
 */
package vstc.AKCXKJ.net.okhttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import vendorcloud.CloudUrl;
import vstc.AKCXKJ.rx.HttpCallBack;
import vstc.AKCXKJ.rx.JsonBean;

/**
 * The app's HTTP client: posts JSON bodies and gets pages, answering through callbacks on the
 * client's thread. With the system property vstc.cloud.url set, each request goes to that base.
 */
public class OkHttpHelper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile is needed for the double-checked locking in L, so no thread sees a partly built
     * instance.
     */
    private static volatile OkHttpHelper ins;
    private final OkHttpClient client;

    private OkHttpHelper() {
        // The interceptor on the shared client means every request from all three methods goes
        // through it.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(CloudUrl.INTERCEPTOR)
                .build();
    }

    public static OkHttpHelper L() {
        if (ins == null) {
            synchronized (OkHttpHelper.class) {
                if (ins == null) {
                    ins = new OkHttpHelper();
                }
            }
        }
        return ins;
    }

    /**
     * Every HTTP code, errors included, arrives at onResponse; only transport failures reach
     * onFailure.
     */
    public void runPost(String url, String json, final BaseCallback callback) {
        final Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes the response.
                callback.onResponse(response.code(), response.body().string());
            }
        });
    }

    /**
     * A 200 answer goes to onFinish, any other code to onError with its code and body. A transport
     * failure becomes code -1 with the exception message, where String.valueOf turns a null
     * message into "null".
     */
    public void runPost(String url, String json, final HttpCallBack callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(new JsonBean(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonBean bean = new JsonBean(response.code(), response.body().string());
                if (response.code() == 200) {
                    callback.onFinish(bean);
                } else {
                    callback.onError(bean);
                }
            }
        });
    }

    /**
     * Only a 200 answer hands over its body; any other code or failure reaches onError with no
     * detail.
     */
    public void get(String url, final HttpCallBack2 callback) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    callback.onSuccess(response.body().string());
                } else {
                    // The unread body is closed so the response's connection is released.
                    response.body().close();
                    callback.onError();
                }
            }
        });
    }
}
