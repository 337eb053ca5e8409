/*
 * One lazily built instance holds an OkHttpClient with 15 s connect and read timeouts and
 * CloudUrl.INTERCEPTOR, plus a Retrofit Api whose single POST takes the full url per call.
 * postAsyn may show a waiting dialog, then enqueues the call. Every outcome goes through deliver,
 * which moves to the main thread and closes the dialog. It then reports the error, or reads the
 * body into T via parse and calls onSuccess.
 */
package com.common.http.retrofit;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import vendorcloud.CloudUrl;
import vstc.AKCXKJ.dialog.CustomProgressDialog;

/**
 * Posts JSON bodies to the account server with Retrofit and answers on the main thread. An HTTP
 * 200 answer is a success; any other code, or a failure, is an error. With the system property
 * vstc.cloud.url set, each request goes to that base.
 */
public class HttpRequest {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile HttpRequest instance;
    private final Api api;
    private final Handler main = new Handler(Looper.getMainLooper());

    interface Api {
        @POST
        Call<ResponseBody> post(@Url String url, @Body RequestBody body);
    }

    private HttpRequest() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(CloudUrl.INTERCEPTOR)
                .build();
        api = new Retrofit.Builder().baseUrl("https://api.camera-cloud.example/").client(client).build().create(Api.class);
    }

    public static HttpRequest getInstance() {
        if (instance == null) {
            synchronized (HttpRequest.class) {
                if (instance == null) {
                    instance = new HttpRequest();
                }
            }
        }
        return instance;
    }

    /** Posts json to url; with dialog a waiting spinner shows on the context's screen until the answer. */
    public <T> void postAsyn(String url, String json, final HttpCallback<T> callback, Context context, boolean dialog) {
        // The dialog is made only when asked for and the context is an Activity that is not
        // finishing; otherwise waiting stays null and deliver skips it.
        final CustomProgressDialog waiting = dialog && context instanceof Activity && !((Activity) context).isFinishing()
                ? CustomProgressDialog.createDialog(context, 0, null) : null;
        if (waiting != null) {
            waiting.show();
        }
        api.post(url, RequestBody.create(JSON_TYPE, json)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                String body;
                try {
                    // Non-2xx answers carry their body in errorBody, so both are read to put the
                    // server's text into the error string; a failed read leaves an empty body.
                    ResponseBody content = response.isSuccessful() ? response.body() : response.errorBody();
                    body = content == null ? "" : content.string();
                } catch (IOException e) {
                    body = "";
                }
                // Only code 200 counts as success: a 201, though successful for Retrofit, is
                // passed on as "201: body".
                if (response.code() == 200) {
                    deliver(waiting, callback, body, null);
                } else {
                    deliver(waiting, callback, null, response.code() + ": " + body);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // String.valueOf gives the throwable's toString, its class name plus message.
                deliver(waiting, callback, null, String.valueOf(t));
            }
        });
    }

    private <T> void deliver(final CustomProgressDialog waiting, final HttpCallback<T> callback, final String body, final String error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (waiting != null && waiting.isShowing()) {
                    waiting.dismiss();
                }
                if (error != null) {
                    callback.onError(error);
                    return;
                }
                T result;
                try {
                    // Parse failures, such as JSON that does not fit T, go to onError as "parse:
                    // message". onSuccess runs outside the try, so its own exceptions are not
                    // reported as parse errors.
                    result = parse(callback, body);
                } catch (Exception e) {
                    callback.onError("parse: " + e.getMessage());
                    return;
                }
                callback.onSuccess(result);
            }
        });
    }

    /** The body read into the callback's type argument; the body itself for String. */
    @SuppressWarnings("unchecked")
    private static <T> T parse(HttpCallback<T> callback, String body) {
        Type type = String.class;
        // T is read from the callback's direct superclass, so an anonymous new HttpCallback<Foo>()
        // {} yields Foo; if that superclass is not parameterised, String is assumed.
        Type superType = callback.getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            type = ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        // For String the raw body is returned untouched, and it is empty when the read failed.
        if (type == String.class) {
            return (T) body;
        }
        return JSON.parseObject(body, type);
    }
}
