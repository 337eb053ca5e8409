/*
 * Entry point for the cloud storage module. An instance gathers a web URL, intents, the coupon API
 * host, user id and auth key through chained setters. It then either starts RechargeCardActivity
 * with them as extras or posts a balance query. Static post sends a JSON body with AM's shared
 * OkHttpClient and hands the response text, or null on failure, to the callback on the main
 * thread. The balance and product queries parse that text with fastjson and also deliver null when
 * parsing fails. The static coupon host is shared state read at query time by
 * defProductInfoQuerier.
 */
package cn.dralenex.cloudstorage.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.dralenex.cloudstorage.R;
import cn.dralenex.cloudstorage.common.utils.Logger;
import cn.dralenex.cloudstorage.entity.BalanceInfo;
import cn.dralenex.cloudstorage.entity.ProductInfo;
import cn.dralenex.cloudstorage.feature.model.ProductInfoQuerier;
import cn.dralenex.cloudstorage.feature.view.RechargeCardActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 云存储模块的入口：主题、默认的产品查询，以及带用户信息打开优惠券页面、查询余额
 */
public class CSM {

    /**
     * Content type of every request body sent by post.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /** 最近一次设置的优惠券接口地址，默认的产品查询也发往它 */
    private static String sCouponApiHost;

    /**
     * Starts the coupon screen; if it is not an Activity, openCoupon adds FLAG_ACTIVITY_NEW_TASK.
     */
    private final Context mContext;
    private String mWebUrl;
    private Intent mQrCodeIntent;
    private Intent mPayIntent;
    private String mCouponApiHost;
    private String mUserId;
    private String mAuthkey;

    private CSM(Context context) {
        mContext = context;
    }

    public static CSM with(Context context) {
        return new CSM(context);
    }

    public static int theme() {
        return R.style.cstorage_AppTheme;
    }

    /** 向优惠券接口查询产品信息 */
    public static ProductInfoQuerier defProductInfoQuerier() {
        return new ProductInfoQuerier() {
            @Override
            public void query(List<String> productIds, final CommonCallback<List<ProductInfo>> callback) {
                // Sends {"productIds": [...]}, with fastjson writing the list as a JSON array.
                JSONObject body = new JSONObject();
                body.put("productIds", productIds);
                // sCouponApiHost is null if no couponApiHost call happened yet; AM.baseUrl then
                // uses its default host or the system property.
                post(sCouponApiHost, "product/show", body, new CommonCallback<String>() {
                    @Override
                    public void call(String raw) {
                        List<ProductInfo> list = null;
                        try {
                            // A failed or non-2xx request (null raw) and a parse error both reach
                            // the callback as null, so callers cannot tell them apart.
                            list = raw == null ? null : JSON.parseArray(raw, ProductInfo.class);
                        } catch (Exception e) {
                            Logger.e(e, "产品信息解析出错");
                        }
                        callback.call(list);
                    }
                });
            }
        };
    }

    public CSM webUrl(String webUrl) {
        mWebUrl = webUrl;
        return this;
    }

    public CSM qrCodeIntent(Intent qrCodeIntent) {
        mQrCodeIntent = qrCodeIntent;
        return this;
    }

    public CSM payIntent(Intent payIntent) {
        mPayIntent = payIntent;
        return this;
    }

    public CSM couponApiHost(String couponApiHost) {
        mCouponApiHost = couponApiHost;
        // Also sets the static host, so later defProductInfoQuerier queries from anywhere use the
        // host set most recently.
        sCouponApiHost = couponApiHost;
        return this;
    }

    public CSM userId(String userId) {
        mUserId = userId;
        return this;
    }

    public CSM authkey(String authkey) {
        mAuthkey = authkey;
        return this;
    }

    /** 打开优惠券网页 */
    public void openCoupon() {
        Intent intent = new Intent(mContext, RechargeCardActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // the framework throws.
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Fields never set are passed as null extras.
        intent.putExtra("url", mWebUrl);
        intent.putExtra("qrCodeIntent", mQrCodeIntent);
        intent.putExtra("payIntent", mPayIntent);
        intent.putExtra("couponApiHost", mCouponApiHost);
        intent.putExtra("userid", mUserId);
        intent.putExtra("authkey", mAuthkey);
        mContext.startActivity(intent);
    }

    /** 查询余额，失败时回调 null */
    public void queryBalanceInfo(final CommonCallback.CancelerCallback<BalanceInfo> callback) {
        JSONObject body = new JSONObject();
        // Unset user id or auth key are written as null in the JSON body.
        body.put("userid", mUserId);
        body.put("authkey", mAuthkey);
        post(mCouponApiHost, "balance/show", body, new CommonCallback<String>() {
            @Override
            public void call(String raw) {
                BalanceInfo info = null;
                try {
                    info = raw == null ? null : JSON.parseObject(raw, BalanceInfo.class);
                } catch (Exception e) {
                    Logger.e(e, "余额解析出错");
                }
                callback.call(info);
            }
        });
    }

    /**
     * 以 JSON 向 host 的 path 发请求，在主线程回调返回的内容，失败时回调 null
     */
    public static void post(String host, String path, JSONObject body, final CommonCallback<String> callback) {
        // OkHttp runs enqueue callbacks on its own worker threads, so results are posted through a
        // main-looper Handler before reaching the callback.
        final Handler handler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder()
                .url(AM.baseUrl(host) + path)
                .post(RequestBody.create(JSON_TYPE, body.toJSONString()))
                .build();
        AM.api().client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(e, "请求失败 %s", call.request().url());
                answer(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String raw;
                try {
                    // string() reads the whole body and closes it; a read error is reported the
                    // same way as a network failure.
                    raw = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    Logger.e(e, "请求失败 %s", call.request().url());
                    answer(null);
                    return;
                }
                // Non-2xx responses yield null even when they carry a body.
                answer(response.isSuccessful() ? raw : null);
            }

            private void answer(final String raw) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.call(raw);
                    }
                });
            }
        });
    }
}
