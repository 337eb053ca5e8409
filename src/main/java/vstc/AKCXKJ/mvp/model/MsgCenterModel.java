package vstc.AKCXKJ.mvp.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import vstc.AKCXKJ.bean.results.MsgMarkBean;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.mvp.helper.MsgDbHelper;
import vstc.AKCXKJ.mvp.thread.LogRunable;
import vstc.AKCXKJ.net.okhttp.BaseCallback;
import vstc.AKCXKJ.net.okhttp.OkHttpHelper;
import vstc.AKCXKJ.rx.RxCallBack;
import vstc.AKCXKJ.rx.RxOnFinishListenner;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.ThreadUtils;
import vstc.AKCXKJ.utils.msg.MsgDataIns;

/**
 * Fetches the abstracts of a month (the days on which each camera has alarm logs), then the logs
 * of each abstract through LogRunable, and stores the new messages.
 */
public class MsgCenterModel {
    private static final String ABSTRACT_URL = "https://api.camera-cloud.example/push/abstract/show";

    /**
     * Answers on the main thread: onSuccess with the answer when the month has abstracts (they are
     * kept in MsgDataIns), onFailed with the code and the answer otherwise ("{}" for a month
     * without logs, 401 when the login was taken over).
     */
    public void getAbstract(Context context, String month, final RxCallBack<String> callBack) {
        String userid = MySharedPreferenceUtil.getString(context, "userid", "");
        JSONObject body = new JSONObject();
        try {
            body.put("userid", userid);
            body.put("authkey", LoginData.LOGIN_SUCESS_AUTHKEY_NEW);
            body.put("month", month);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        OkHttpHelper.L().runPost(ABSTRACT_URL, body.toString(), new BaseCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                ThreadUtils.getIns().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailed(0, "");
                    }
                });
            }

            @Override
            public void onResponse(final int code, final String json) {
                MsgMarkBean[] marks = null;
                if (code == 200 && json != null && json.trim().startsWith("[")) {
                    try {
                        marks = new Gson().fromJson(json, MsgMarkBean[].class);
                    } catch (JsonParseException e) {
                        marks = null;
                    }
                }
                final boolean found = marks != null && marks.length > 0;
                if (found) {
                    for (MsgMarkBean mark : marks) {
                        MsgDataIns.L().addMsgMarkBean(mark);
                    }
                }
                ThreadUtils.getIns().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (found) {
                            callBack.onSuccess(json);
                        } else {
                            callBack.onFailed(code, json);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs a LogRunable for each abstract kept by getAbstract and reports the share done (0 to
     * 100), or 10000 when there is no abstract at all. When every log has answered, the new
     * messages are stored and finishListenner is called.
     */
    public void getLog(Context context, String userid, final RxCallBack<Integer> callBack, final RxOnFinishListenner<String> finishListenner) {
        final List<MsgMarkBean> marks = MsgDataIns.L().getMsgMarkBeans();
        if (marks.isEmpty()) {
            callBack.onSuccess(10000);
            return;
        }
        final MsgDbHelper helper = new MsgDbHelper(context);
        final AtomicInteger done = new AtomicInteger();
        for (MsgMarkBean mark : marks) {
            new LogRunable(context, mark, helper, userid, new RxOnFinishListenner<String>() {
                @Override
                public void onFinish(String s) {
                    int count = done.incrementAndGet();
                    callBack.onSuccess(count * 100 / marks.size());
                    if (count == marks.size()) {
                        helper.msg_insert(MsgDataIns.L().getToday());
                        helper.msg_insert(MsgDataIns.L().getResult());
                        finishListenner.onFinish("");
                    }
                }
            }).start();
        }
    }
}
