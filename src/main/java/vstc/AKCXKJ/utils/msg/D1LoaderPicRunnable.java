/*
 * Asks the imgurl endpoint for the picture address of one message bean and gives the returned
 * "url" string straight to the listener without downloading it. The request body carries the user
 * id, the tfcard value with the Db1Pic prefix removed, and the login auth key, and the request and
 * reply are logged. IO and JSON errors report onFailed(0, ""), while a non-success status and a
 * bean without an address are only logged. The OkHttp call is synchronous, so run blocks while it
 * waits.
 */
package vstc.AKCXKJ.utils.msg;

import android.content.Context;

import com.google.gson.Gson;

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

public class D1LoaderPicRunnable implements Runnable {


    private Context context;
    private MsgCenterDeatilsBean bean;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String date;

    private RxCallBack<String> listenner;

    public D1LoaderPicRunnable(Context context, MsgCenterDeatilsBean bean, RxCallBack<String> listenner) {
        this.bean = bean;
        this.context = context;
        this.listenner = listenner;
        // The part of getDate before the first space is stored in date.
        date = bean.getDate().split(" ")[0];
    }

    @Override
    public void run() {

        LogTools.print("MsgDb1PicRunnable:" + bean.toString());

        // Because && binds tighter than ||, every tfcard other than "" or "0" passes this check.
        if (bean.getTfcard().startsWith(RecentlyLogAdapter.Db1Pic) && !bean.getTfcard().endsWith("***0")
                || !bean.getTfcard().equals("") && !bean.getTfcard().equals("0")) {

            String userId = (String) MySharedPreferenceUtil.getString(context, "userid", "");
            D1PicBean d1PicBean = new D1PicBean(userId, (bean.getTfcard().replace(RecentlyLogAdapter.Db1Pic, "")), LoginData.LOGIN_SUCESS_AUTHKEY_NEW);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, new Gson().toJson(d1PicBean));
            Request request = new Request.Builder()
                    .url(CloudUrl.rewrite("https://backend.example/push/D1/imgurl"))
                    .post(body)
                    .build();
            try {
                // execute blocks until the server replies, and a network error goes to the
                // IOException handler.
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    // The body can be read only once, so it is kept in a local variable and reused
                    // for logging and parsing.
                    String run = response.body().string();
                    LogTools.print("DB1获取图片-地址：https://backend.example/push/D1/imgurl");
                    LogTools.print("DB1获取图片-参数：" + bean.getTfcard().replace(RecentlyLogAdapter.Db1Pic, ""));
                    LogTools.print("DB1获取图片-结果：" + run);

                    try {
                        JSONObject jsonObject = new JSONObject(run);
                        // A missing "url" key throws JSONException, which is reported to the
                        // listener as a failure.
                        if (jsonObject.getString("url") != null) {
                            String url = jsonObject.getString("url");

                            // The listener receives the remote URL here, not a local file path as
                            // in the downloading variant.
                            listenner.onSuccess(url);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listenner.onFailed(0, "");
                    }
                } else {
                    // A non-success response is only logged; the listener is not called.
                    LogTools.print("DB1获取图片-地址：https://backend.example/push/D1/imgurl");
                    LogTools.print("DB1获取图片-参数：" + bean.getTfcard().replace(RecentlyLogAdapter.Db1Pic, ""));
                    LogTools.print("DB1获取图片-结果：" + response.message());
                    // The response is closed only after its message has been logged.
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                listenner.onFailed(0, "");
            }
        } else {
            // No listener call happens when the bean has no picture address.
            LogTools.print(bean.getDate() + "--没有下载地址");
        }
    }
}
