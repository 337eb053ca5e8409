/*
 * Fetches the alarm log for one device summary (a MsgMarkBean) and adds entries newer than the
 * last insert to the shared MsgDataIns collections. run looks up when that device's data was last
 * inserted, then either finishes at once or calls runThread, which picks the D1 request or the
 * regular one from the device uid. Both request methods post the user id, the login key, and the
 * summary's date and uid. They normalise dates, filter entries by insert time, record the summary
 * with mark_insert and finish through the listener. On a 401 they show ForcedLogoutDialog and
 * repeat the same request after login.
 */
package vstc.AKCXKJ.mvp.thread;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import vstc.AKCXKJ.bean.reqeust.AlamLogRequestBean;
import vstc.AKCXKJ.bean.reqeust.D1RequestBean;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.bean.results.MsgMarkBean;
import vstc.AKCXKJ.bean.results.OfflineBean;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.mvp.helper.MsgDbHelper;
import vstc.AKCXKJ.net.okhttp.OkHttpHelper;
import vstc.AKCXKJ.rx.HttpCallBack;
import vstc.AKCXKJ.rx.JsonBean;
import vstc.AKCXKJ.rx.RxOnFinishListenner;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.msg.MsgDataIns;
import vstc.AKCXKJ.widgets.ForcedLogoutDialog;
import vstc.AKCXKJ.widgets.recordsliderview.TimeStringUtils;
import vstc.AKCXKJ.widgets.recordsliderview.utils.XdbUtils;

/**
 * A Thread, so start executes run on a new thread; getLog and getD1Log can also be called directly
 * with their own listener.
 */
public class LogRunable extends Thread {
    private Context context;
    private String userid;
    private String date;
    private MsgMarkBean bean;
    private MsgDbHelper helper;
    /**
     * Called on every finishing path, with an empty string from the request methods; after a 401
     * it waits for the retried request, and it is never called if that login does not complete.
     */
    private RxOnFinishListenner<String> callback;


    public LogRunable(Context context, MsgMarkBean bean, MsgDbHelper helper, String userid, RxOnFinishListenner<String> callback) {
        this.callback = callback;
        this.context = context;
        this.bean = bean;
        this.helper = helper;
        this.userid = userid;
    }

    @Override
    public void run() {
        /**
         * 先判断有没有数据库，库里有的话判断数据是不是当天的；
         *     如果是当天的，继续网络请求，
         *     不是当天的不请求
         *  如果没有的就网络请求
         */

        //1.判断库里有没有这个数据
        long insertTime = XdbUtils.getDbUtils(context).getInsertTime(bean.getUid());

        // An insert time of 0 counts as no record. Otherwise it is compared with 23:59:59 on the
        // summary's date: data inserted at noon that day is fetched again, while data inserted the
        // following day finishes with "" and sends no request.
        if (insertTime != 0) {
            //2.库里有这个数据
            if (insertTime <= TimeStringUtils.time2string(TimeStringUtils.getDateString(bean.getDate()) + " 23:59:59")) {
                //2.1 数据是当天的，继续请求
                runThread(context, bean, helper, userid, callback);

            } else {
                //2.2  数据是其他天的
                callback.onFinish("");
            }

        } else {
            //3. 库里没有这个数据
            runThread(context, bean, helper, userid, callback);

        }


    }

    /**
     * The D1 request is chosen when isNumeric accepts the uid or the uid is exactly 64 characters
     * long, so a 64-character uid containing letters still takes getD1Log; both wrappers only
     * forward the string to callback.
     */
    private void runThread(Context context, MsgMarkBean bean, MsgDbHelper helper, String userid, RxOnFinishListenner<String> callback) {
        if (TimeStringUtils.isNumeric(bean.getUid()) || bean.getUid().length() == 64) {
            //为d1设备
            getD1Log(context, helper, userid, bean, new RxOnFinishListenner<String>() {
                @Override
                public void onFinish(String s) {
                    callback.onFinish(s);
                }
            });

        } else {
            getLog(context, helper, userid, bean, new RxOnFinishListenner<String>() {
                @Override
                public void onFinish(String s) {
                    callback.onFinish(s);
                }
            });

        }
    }

    /**
     * 去调用log接口，且接口返回的数据存放到datamodel
     *
     * @param context
     * @param helper
     * @param userid
     * @param msgCenterAbstractbean
     * @param listenner
     */
    public void getLog(final Context context, final MsgDbHelper helper, final String userid, final MsgMarkBean msgCenterAbstractbean, final RxOnFinishListenner<String> listenner) {
        LogTools.print("进入log网络获取");
        String url = "https://api.camera-cloud.example/push/log/show";


        // The body is Gson-serialised from the user id, the global
        // LoginData.LOGIN_SUCESS_AUTHKEY_NEW, and the summary's date and uid.
        AlamLogRequestBean requestBean = new AlamLogRequestBean(userid, LoginData.LOGIN_SUCESS_AUTHKEY_NEW, msgCenterAbstractbean.getDate(), msgCenterAbstractbean.getUid());
        LogTools.print("请求参数=" + msgCenterAbstractbean.getDate() + "--" + msgCenterAbstractbean.getUid());


        OkHttpHelper.L().runPost(url, new Gson().toJson(requestBean), new HttpCallBack() {
            @Override
            public void onFinish(JsonBean jsonBean) {

                //这里网络数据已经请求完了，判断插入时间，
                List<MsgCenterDeatilsBean> mList = MsgDataHelper.fromJson(jsonBean.getJson().replace("action", "dz"));

                // Read when the reply arrives, before this request's own mark_insert below, so it
                // reflects the record as it stood before this fetch.
                long insertTime = XdbUtils.getDbUtils(context).getInsertTime(msgCenterAbstractbean.getUid());

                if (mList != null && mList.size() > 0) {
                    LogTools.print("本次接口获取数据：" + mList.size() + "条");
                    for (int i = 0; i < mList.size(); i++) {

                        //处理时间戳
                        String date = mList.get(i).getDate();

                        // Dates without a hyphen are normalised by length: 14 characters go
                        // through getDateString2Sceond, 10 through TimeStamp2Date; any other
                        // length, or a value already containing "-", is kept as received.
                        if (date != null && !date.contains("-") && date.length() == 14) {
                            mList.get(i).setDate(TimeStringUtils.getDateString2Sceond(date));
                        } else if (date != null && !date.contains("-") && date.length() == 10) {
                            mList.get(i).setDate(TimeStringUtils.TimeStamp2Date(date));
                        }

                        if (insertTime != 0) {
                            LogTools.e(mList.get(i).getUid() + "-------inserTime=--" + insertTime);

                            // Only entries strictly later than the insert time are kept: with
                            // insert time T, an entry at T is dropped and one at T plus 1 ms is
                            // kept.
                            if (insertTime < TimeStringUtils.time2string(mList.get(i).getDate())) {

                                // Entries go to the today collection only when the summary's date
                                // equals getDayhString(); every other day goes to the result
                                // collection.
                                if (msgCenterAbstractbean.getDate().equals(TimeStringUtils.getDayhString())) {
                                    MsgDataIns.L().addToday(mList.get(i));
                                } else {
                                    MsgDataIns.L().addResult(mList.get(i));
                                }

                            }
                        } else {
                            // With no insert time recorded, every parsed entry is kept.
                            LogTools.print(mList.get(i).getUid() + "-------inserTime=null");

                            if (msgCenterAbstractbean.getDate().equals(TimeStringUtils.getDayhString())) {
                                MsgDataIns.L().addToday(mList.get(i));
                            } else {
                                MsgDataIns.L().addResult(mList.get(i));
                            }

                        }
                    }
                } else {
                    LogTools.print("网络获取数据为null");
                }


                //这里记录下这个摘要的guid，及日期
                helper.mark_insert(msgCenterAbstractbean.getUid(), msgCenterAbstractbean.getDate());

                // Reached after mark_insert, which runs even when the reply held no entries, so
                // the summary is recorded before the listener fires in both cases.
                listenner.onFinish("");
            }

            @Override
            public void onError(JsonBean jsonBean) {
                // Called for errors other than 401. On a 401 the retry from the dialog calls
                // listenner when it ends.
                if (jsonBean.getCode() != 401) {
                    listenner.onFinish("");
                }
                if (jsonBean.getCode() == 401) {

                    ForcedLogoutDialog forcedLogoutDialog = new ForcedLogoutDialog(context);


                    // The 401 body is parsed as OfflineBean to fill the dialog with the last time
                    // and client name; the retry reuses the same summary bean and listener.
                    OfflineBean value = new Gson().fromJson(jsonBean.getJson(), OfflineBean.class);
                    forcedLogoutDialog.showDialog(value.getLast_time(), value.getClient_name(), new ForcedLogoutDialog.onLoginSuccessLinstenner() {
                        @Override
                        public void onFinish() {
                            getLog(context, helper, userid, msgCenterAbstractbean, listenner);
                        }
                    });
                }

            }
        });


        LogTools.print("网络加载数据" + msgCenterAbstractbean.getUid() + "--" + msgCenterAbstractbean.getDate());


    }


    /**
     * Same flow as getLog, but builds a D1RequestBean, posts to the D1 log endpoint and logs less,
     * including nothing when the reply is empty.
     */
    public void getD1Log(final Context context, final MsgDbHelper helper, final String userid, final MsgMarkBean msgCenterAbstractbean, final RxOnFinishListenner<String> listenner) {


        D1RequestBean bean = new D1RequestBean(userid, LoginData.LOGIN_SUCESS_AUTHKEY_NEW, msgCenterAbstractbean.getDate(), msgCenterAbstractbean.getUid());

        OkHttpHelper.L().runPost("https://api.camera-cloud.example/push/D1/log/show", new Gson().toJson(bean), new HttpCallBack() {
            @Override
            public void onFinish(JsonBean jsonBean) {

                // String.replace renames every "action" in the raw JSON to "dz", keys and values
                // alike, before MsgDataHelper parses it; getLog does the same.
                List<MsgCenterDeatilsBean> mList = MsgDataHelper.fromJson(jsonBean.getJson().replace("action", "dz"));

                //这里网络数据已经请求完了，判断插入时间，

                long insertTime = XdbUtils.getDbUtils(context).getInsertTime(msgCenterAbstractbean.getUid());

                if (mList != null && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {

                        //处理时间戳
                        String date = mList.get(i).getDate();

                        if (date != null && !date.contains("-") && date.length() == 14) {
                            mList.get(i).setDate(TimeStringUtils.getDateString2Sceond(date));
                        } else if (date != null && !date.contains("-") && date.length() == 10) {
                            mList.get(i).setDate(TimeStringUtils.TimeStamp2Date(date));
                        }
                        // Same insert-time filter and today/result split as getLog.
                        if (insertTime != 0) {
                            if (insertTime < TimeStringUtils.time2string(mList.get(i).getDate())) {
                                if (msgCenterAbstractbean.getDate().equals(TimeStringUtils.getDayhString())) {
                                    MsgDataIns.L().addToday(mList.get(i));
                                } else {
                                    MsgDataIns.L().addResult(mList.get(i));
                                }

                            }
                        } else {
                            LogTools.print(mList.get(i).getUid() + "-------inserTime=0");
                            if (msgCenterAbstractbean.getDate().equals(TimeStringUtils.getDayhString())) {
                                MsgDataIns.L().addToday(mList.get(i));
                            } else {
                                MsgDataIns.L().addResult(mList.get(i));
                            }

                        }
                    }
                }

                //这里记录下这个摘要的guid，及日期
                helper.mark_insert(msgCenterAbstractbean.getUid(), msgCenterAbstractbean.getDate());

                // Also reached after mark_insert when the reply had no entries.
                listenner.onFinish("");
            }

            @Override
            public void onError(JsonBean jsonBean) {
                // As in getLog: finishes here unless 401, where the retry finishes on its own.
                if (jsonBean.getCode() != 401) {
                    listenner.onFinish("");
                }
                if (jsonBean.getCode() == 401) {
                    ForcedLogoutDialog forcedLogoutDialog = new ForcedLogoutDialog(context);
                    OfflineBean value = new Gson().fromJson(jsonBean.getJson(), OfflineBean.class);
                    forcedLogoutDialog.showDialog(value.getLast_time(), value.getClient_name(), new ForcedLogoutDialog.onLoginSuccessLinstenner() {
                        @Override
                        public void onFinish() {
                            // Retries the D1 request with the same listener, which is called once
                            // that retry ends.
                            getD1Log(context, helper, userid, msgCenterAbstractbean, listenner);
                        }
                    });
                }

            }
        });
    }

}
