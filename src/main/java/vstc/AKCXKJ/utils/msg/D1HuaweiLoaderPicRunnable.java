/*
 * Fetches and stores the picture for one message bean. run posts the user id, the tfcard value
 * with the Db1Pic prefix removed, and the login auth key as JSON to the imgurl endpoint, then
 * reads "url" from the reply. It downloads that picture with the xUtils HttpUtils into SDPath as
 * "<date>-<tfcard>.png" and gives the local path to the listener. IO errors, JSON errors and
 * download failures go to onFailed(0, ""), while a non-success HTTP status and a bean without an
 * address are only logged. The OkHttp call is synchronous, so run blocks until the server answers.
 */
package vstc.AKCXKJ.utils.msg;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import vendorcloud.CloudUrl;

import vstc.AKCXKJ.adapter.RecentlyLogAdapter;
import vstc.AKCXKJ.bean.reqeust.D1PicBean;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.rx.RxCallBack;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

public class D1HuaweiLoaderPicRunnable implements Runnable {


    private Context context;
    private MsgCenterDeatilsBean bean;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String date;
    private RxCallBack<String> listenner;
    /**
     * The download directory is the external storage root followed by "/sdcard/WSDK/pic/", and it
     * is computed once when the class loads.
     */
    public static String SDPath = Environment.getExternalStorageDirectory() + "/sdcard/WSDK/pic/";

    public D1HuaweiLoaderPicRunnable(Context context, MsgCenterDeatilsBean bean, RxCallBack<String> listenner) {
        this.bean = bean;
        this.context = context;
        this.listenner = listenner;
        // Only the part of getDate before the first space is kept, so "day time" becomes "day"; a
        // date without a space is used whole.
        date = bean.getDate().split(" ")[0];
    }

    /**
     * Both fields are assigned inside run, and the handler keeps the download returned by xUtils.
     */
    private HttpUtils http;
    private HttpHandler handler;

    @Override
    public void run() {

        LogTools.print("MsgDb1PicRunnable:" + bean.toString());

        // Because && binds tighter than ||, every tfcard other than "" or "0" passes, including
        // one that ends in "***0".
        if (bean.getTfcard().startsWith(RecentlyLogAdapter.Db1Pic) && !bean.getTfcard().endsWith("***0")
                || !bean.getTfcard().equals("") && !bean.getTfcard().equals("0")) {

            String userId = (String) MySharedPreferenceUtil.getString(context, "userid", "");
            D1PicBean d1PicBean = new D1PicBean(userId, (bean.getTfcard().replace(RecentlyLogAdapter.Db1Pic, "")), LoginData.LOGIN_SUCESS_AUTHKEY_NEW);
            // A new client and request are built on every run. The endpoint goes through
            // CloudUrl.rewrite first, while the logged address below is the literal string.
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, new Gson().toJson(d1PicBean));
            Request request = new Request.Builder()
                    .url(CloudUrl.rewrite("https://backend.example/push/D1/imgurl"))
                    .post(body)
                    .build();
            try {
                // execute blocks the calling thread, and a network error jumps to the IOException
                // handler, which reports failure.
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    String run = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(run);
                        // A missing "url" key throws JSONException, which is reported to the
                        // listener as a failure.
                        if (jsonObject.getString("url") != null) {
                            String url = jsonObject.getString("url");
                            http = new HttpUtils();

                            LogTools.print(bean.getTfcard().replace(RecentlyLogAdapter.Db1Pic, "") + "-DB1--待下载连接=" + url);
                            // The target path is the same string rebuilt in both success
                            // callbacks: SDPath + date + "-" + tfcard without the prefix + ".png".
                            handler = http.download(url, SDPath +
                                            date + "-" + bean.getTfcard().replace(RecentlyLogAdapter.Db1Pic, "") + ".png", true,
                                    false, new RequestCallBack<File>() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onLoading(long total, long current, boolean isUploading) {
                                        }

                                        @Override
                                        public void onSuccess(ResponseInfo<File> responseInfo) {
                                            LogTools.print("下载图片成功" + responseInfo.result.getAbsolutePath());
                                            // Reports the rebuilt target path string instead of
                                            // the path of the returned File object.
                                            listenner.onSuccess(SDPath +
                                                    date + "-" + bean.getTfcard().replace(RecentlyLogAdapter.Db1Pic, "") + ".png");
                                        }

                                        @Override
                                        public void onFailure(HttpException error, String msg) {
                                            LogTools.print(bean.getTfcard() + "--DB1下载图片失败=" + msg);
                                            // A failure message containing "downloaded completely"
                                            // is reported as success with the same path, since the
                                            // file already exists at the target.
                                            if (msg.contains("downloaded completely")) {
                                                listenner.onSuccess(SDPath +
                                                        date + "-" + bean.getTfcard().replace(RecentlyLogAdapter.Db1Pic, "") + ".png");
                                            } else {
                                                listenner.onFailed(0, "");
                                            }

                                        }
                                    });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listenner.onFailed(0, "");
                    }
                } else {
                    // A non-success response is only logged; the listener is not called.
                    response.close();
                    // The response is closed before its status message is logged; only the message
                    // is used afterwards.
                    LogTools.print("DB1获取地址失败=" + response.message());
                    LogTools.print("DB1请求连接：https://backend.example/push/D1/imgurl");
                    LogTools.print("DB1请求参数=" + bean.getTfcard().replace(RecentlyLogAdapter.Db1Pic, ""));
                }
            } catch (IOException e) {
                e.printStackTrace();
                listenner.onFailed(0, "");
            }
        } else {
            // Beans rejected by the check above produce no listener call at all.
            LogTools.print(bean.getDate() + "--没有下载地址");
        }
    }
}
