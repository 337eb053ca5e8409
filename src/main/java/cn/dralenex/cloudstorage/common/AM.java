/*
 * Single shared access point for HTTP: one OkHttpClient with 15 s connect and 30 s read timeouts,
 * and a Retrofit CloudStorageApi built for the current host. resetHost only stores the new host;
 * the next cloudStorage call sees a different base URL and rebuilds the API. Instances returned
 * earlier keep their old address. baseUrl lets a system property override any host.
 */
package cn.dralenex.cloudstorage.common;

import android.text.TextUtils;

import cn.dralenex.cloudstorage.feature.api.CloudStorageApi;

import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 接口管理：云存储接口按设备所在区域的服务器地址创建
 */
public class AM {

    private static final String DEF_HOST = "https://backend.example/";

    private static final AM INSTANCE = new AM();

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Guarded by the instance lock together with the cached API and its URL.
     */
    private String mHost = DEF_HOST;
    private CloudStorageApi mCloudStorageApi;
    private String mApiBaseUrl;

    public static AM api() {
        return INSTANCE;
    }

    /** 切换云存储服务器地址，之后的请求发往新的地址 */
    public synchronized void resetHost(String host) {
        mHost = TextUtils.isEmpty(host) ? DEF_HOST : host;
    }

    public synchronized CloudStorageApi cloudStorage() {
        String url = baseUrl(mHost);
        // Rebuilds only when no API exists yet or the resolved URL changed, for example after
        // resetHost or once the system property is set.
        if (mCloudStorageApi == null || !url.equals(mApiBaseUrl)) {
            mApiBaseUrl = url;
            // Scalars is registered first so String and primitive bodies are handled as plain
            // text; other types fall through to fastjson.
            mCloudStorageApi = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(mClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(CloudStorageApi.class);
        }
        return mCloudStorageApi;
    }

    public OkHttpClient client() {
        return mClient;
    }

    /**
     * 请求地址：设置了系统属性 vstc.cloud.url 时发往它（本机的服务），否则发往 host
     */
    public static String baseUrl(String host) {
        String url = System.getProperty("vstc.cloud.url");
        if (TextUtils.isEmpty(url)) {
            url = TextUtils.isEmpty(host) ? DEF_HOST : host;
        }
        // Retrofit requires base URLs to end with '/', and CSM.post appends paths directly: "h/x"
        // becomes "h/x/".
        return url.endsWith("/") ? url : url + "/";
    }
}
