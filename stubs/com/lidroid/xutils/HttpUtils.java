// Stand-in for xUtils' HttpUtils (the xUtils library is not served): downloads a URL to a file on
// a background thread through OkHttp, telling the callback on the main thread. With autoResume an
// existing file is continued from its length; when the server has nothing more (416), the failure
// says the file was downloaded completely. With the system property vstc.cloud.url set, the request
// goes to that base.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import vendorcloud.CloudUrl;

public class HttpUtils {
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS).build();
    private final Handler main = new Handler(Looper.getMainLooper());

    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final boolean autoRename, final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onStart();
                    }
                });
                try {
                    File file = new File(target);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long have = autoResume && file.exists() ? file.length() : 0;
                    // The request goes to whatever CloudUrl.rewrite returns for the URL, not to
                    // the URL as given, as xUtils would use it.
                    Request.Builder builder = new Request.Builder().url(CloudUrl.rewrite(url));
                    if (have > 0) {
                        builder.header("Range", "bytes=" + have + "-");
                    }
                    Response response = client.newCall(builder.build()).execute();
                    try {
                        int code = response.code();
                        if (code == 416) {
                            fail(callBack, new HttpException(code, "maybe the file has downloaded completely"));
                            return;
                        }
                        if (code >= 300) {
                            fail(callBack, new HttpException(code, response.message()));
                            return;
                        }
                        if (autoRename) {
                            String disposition = response.header("Content-Disposition");
                            int i = disposition == null ? -1 : disposition.indexOf("filename=");
                            if (i >= 0) {
                                String name = disposition.substring(i + 9).replace("\"", "").trim();
                                File renamed = new File(file.getParentFile(), name);
                                if (!renamed.exists()) {
                                    file = renamed;
                                    have = 0;
                                }
                            }
                        }
                        boolean append = code == 206 && have > 0;
                        long total = response.body().contentLength() + (append ? have : 0);
                        long current = append ? have : 0;
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(file, append);
                        try {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                // A cancel ends the download silently, keeping the partial file
                                // and calling no callback, whereas xUtils calls onCancelled.
                                if (handler.isCancelled()) {
                                    return;
                                }
                                out.write(buf, 0, n);
                                current += n;
                                final long t = total, c = current;
                                // Progress is posted after every read of up to 8192 bytes, without
                                // the rate limit that xUtils puts on onLoading.
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onLoading(t, c, false);
                                    }
                                });
                            }
                        } finally {
                            out.close();
                        }
                        final ResponseInfo<File> info = new ResponseInfo<File>(file, code);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(info);
                            }
                        });
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    fail(callBack, new HttpException(0, String.valueOf(e.getMessage())));
                }
            }
        }).start();
        return handler;
    }

    private void fail(final RequestCallBack<File> callBack, final HttpException e) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
