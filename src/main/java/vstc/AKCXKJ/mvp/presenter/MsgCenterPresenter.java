/*
 * Loads the message center in two stages. It asks the model for summaries of the current month and
 * the two months before it, and once all three have answered it has the model fetch detail logs on
 * a single worker thread. It then reads the stored marks through MsgDbHelper and hands their month
 * grouping to MsgCenterView. Progress, empty results and per-day lists are pushed to the view, and
 * the view calls made by database loads are posted to the main looper. The static
 * MsgCenterFragment flags and the MsgDataIns singleton are shared with other code and are written
 * here. getAbstract starts a round; getLog, loadDataFormDb and getOrderList return early when no
 * view is attached.
 */
package vstc.AKCXKJ.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.bean.results.MonthGroupBean;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.bean.results.MsgMarkBean;
import vstc.AKCXKJ.fragment.MsgCenterFragment;
import vstc.AKCXKJ.mvp.base.BaseMvpPresenter;
import vstc.AKCXKJ.mvp.helper.MsgDbHelper;
import vstc.AKCXKJ.mvp.model.MsgCenterModel;
import vstc.AKCXKJ.mvp.thread.MsgDataHelper;
import vstc.AKCXKJ.mvp.view.MsgCenterView;
import vstc.AKCXKJ.rx.RxCallBack;
import vstc.AKCXKJ.rx.RxOnFinishListenner;
import vstc.AKCXKJ.utils.ArrayListUtils;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.ThreadUtils;
import vstc.AKCXKJ.utils.msg.MsgDataIns;
import vstc.AKCXKJ.widgets.ForcedLogoutDialog;
import vstc.AKCXKJ.widgets.recordsliderview.TimeStringUtils;

public class MsgCenterPresenter extends BaseMvpPresenter<MsgCenterView> {
    /**
     * View cached from getMvpView by the public methods; callbacks call this field rather than
     * reading the attached view again.
     */
    private MsgCenterView msgCenterView;
    private MsgCenterModel msgCenterModel;
    /**
     * Counts the month summaries answered in the current round, both successes and non-401
     * failures; reaching 3 triggers getLog, and getAbstractLog resets it to 0.
     */
    private int num = 0;
    /**
     * The mark list, order list and month grouping are overwritten by both loadDataFormDb and
     * loadTempDataFormDb, so a pending main-thread post shows whatever the most recent call
     * stored.
     */
    private List<MsgMarkBean> msgMarkBeen;
    private List<String> orderList;
    private MonthGroupBean monthGroupBean;
    private List<MsgCenterDeatilsBean> list;
    /**
     * Start of the summary round; used only to log how long the three summaries took.
     */
    private long startTime = 0;
    private int emptyContent = 0;//三个月的摘要都返回空时提示无数据
    private boolean needRestart = false;//摘要返回401时不再继续请求


    public MsgCenterPresenter(MsgCenterModel msgCenterModel) {
        this.msgCenterModel = msgCenterModel;
    }


    /**
     * Sets the fragment's static loading flag, shows progress 0 when a view is attached, resets
     * the MsgDataIns results, then starts a summary round.
     */
    public void getAbstract(Context context,String userid) {
        MsgCenterFragment.isMsgDataLoading= true;
        LogTools.print( "getAbstract");
        if (getMvpView() != null) {
            msgCenterView = getMvpView();
            msgCenterView.showProgress(0);
        }
        // Only getAbstract calls ResultClear; a restart after a 401 re-enters getAbstractLog and
        // skips this call.
        MsgDataIns.L().ResultClear();

        getAbstractLog(context,userid);
    }


    /**
     * Runs one summary round. It is also the target of the login-success restart, so the round's
     * counters (num, emptyContent, needRestart, startTime) are reset here rather than in
     * getAbstract.
     */
    private void getAbstractLog(Context context, final String userid){
        emptyContent = 0;
        // Resets the shared MsgDataIns marks and today list and sets the temp size to 0 at every
        // round, including restarts.
        MsgDataIns.L().MSGMARKBEAN_CLEAR();
        MsgDataIns.L().TodayClear();
        MsgDataIns.L().setTODAYTEMPLISTSIZE(0);
        LogTools.print( "getAbstractLog");


        // Each step goes back one month from thisMonth, giving the three months that are requested
        // and shown as titles, newest first.
        String thisMonth = TimeStringUtils.getMonthString();
        String lastMonth = TimeStringUtils.getlastMonth(thisMonth);
        String thridMonth = TimeStringUtils.getlastMonth(lastMonth);
        LogTools.print( "thisMonth=" + thisMonth + "\nlastMonth=" + lastMonth + "\nthridMonth=" + thridMonth);


        String[] month = {thisMonth, lastMonth, thridMonth};
        msgCenterView.showMonthTitle(month[0], month[1], month[2]);
        num = 0;
        startTime = System.currentTimeMillis();
        needRestart = false;
        for (int i = 0; i < month.length; i++) {
            // One asynchronous request per month; the three callbacks share num, emptyContent and
            // needRestart, so the round ends when the third answer arrives, in whatever order the
            // answers come.
            msgCenterModel.getAbstract(context, month[i], new RxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    num++;
                    // Example: answers of success, success and non-401 failure raise num to 1, 2
                    // and 3, and whichever callback reaches 3 calls getLog once.
                    if (num == 3) {
                        //摘要获取成功，去接口获取log内容
                        LogTools.print( "获取摘要时间：" + (System.currentTimeMillis() - startTime));

                        getLog(context, userid);
                    }

                }

                @Override
                public void onFailed(int code, String ex) {
                    // A 401 does not count toward num, so this round never reaches getLog; after a
                    // successful login the dialog reruns getAbstractLog, which resets num and
                    // sends all three requests again.
                    if(code == 401){
                        // Only the round's first 401 logs in again; each would restart the round.
                        if (needRestart) {
                            return;
                        }
                        needRestart = true;
                        // The dialog gets the application context and empty strings for both text
                        // fields, whereas LogRunable fills them from the error body.
                        new ForcedLogoutDialog(BaseApplication.getContext()).showDialog("", "", new ForcedLogoutDialog.onLoginSuccessLinstenner() {
                            @Override
                            public void onFinish() {
                                getAbstractLog(context,userid);
                            }
                        });
                    }else{
                        // Non-401 failures still count, so a failing month does not stall the
                        // round.
                        num++;
                        if (num == 3) {
                            //三个月的摘要都已返回，去接口获取log内容
                            LogTools.print( "获取摘要时间：" + (System.currentTimeMillis() - startTime));
                            getLog(context, userid);
                        }


                        // A failure body of exactly "{}" counts as an empty month. Only when all
                        // three months fail this way does the view get showNoData; getLog has
                        // still been called by the num check above.
                        if(ex.equals("{}")){
                            emptyContent++;
                            if(emptyContent == 3){
                                msgCenterView.showNoData();
                            }
                        }
                    }



                }
            });

            // Stops sending the remaining months once needRestart is true. This only takes effect
            // if a 401 callback ran before getAbstract returned, because callbacks that arrive
            // later find the loop already finished.
            if(needRestart){
                break;
            }
        }

    }


    /**
     * Fetches detail logs through the model on ThreadUtils' single thread. Progress arrives as an
     * Integer: 10000 hides progress, shows no data and clears the loading flag; 20000 only clears
     * the flag; any other value goes to showProgress. When the model signals finish, progress is
     * hidden and the marks are read from the database.
     */
    public void getLog(Context context, final String userid){
        // Captured by the finish callback and handed to loadDataFormDb.
        final MsgDbHelper helper = new MsgDbHelper(context);
        if (getMvpView() == null) {
            return;
        }
        msgCenterView = getMvpView();

        ThreadUtils.getIns().runSingleThread(new Runnable() {
            @Override
            public void run() {
                msgCenterModel.getLog(context, userid, new RxCallBack<Integer>() {
                    @Override
                    public void onSuccess(Integer position) {
                        if (position == 10000) {
                            LogTools.print( "完全没有新数据");
                            msgCenterView.hideProgress();
                            msgCenterView.showNoData();
                            MsgCenterFragment.isMsgDataLoading= false;
                        } else if (position == 20000) {
                            LogTools.print( "没有新数据，没调新接口");
                            MsgCenterFragment.isMsgDataLoading= false;

                        } else {
                            msgCenterView.showProgress(position);
                        }
                    }

                    @Override
                    public void onFailed(int code, String ex) {
                        // Any failure ends loading with showNoData; progress is not hidden on this
                        // path.
                        msgCenterView.showNoData();
                        MsgCenterFragment.isMsgDataLoading= false;
                    }


                }, new RxOnFinishListenner<String>() {
                    @Override
                    public void onFinish(String s) {
                        LogTools.print( "网络调用和数据都存储完了");
                        msgCenterView.hideProgress();
                        // Runs on whatever thread the model calls onFinish from; loadDataFormDb
                        // posts its own view calls to the main thread.
                        loadDataFormDb(helper);
                    }
                });

            }
        });
    }


    /**
     * Reads every stored mark on the calling thread, derives the order list and month grouping
     * through MsgDataHelper, and shows them with the final flag set to true. A null or empty mark
     * list shows no data instead.
     */
    public void loadDataFormDb(final MsgDbHelper helper){
        if (getMvpView() == null) {
            return;
        }
        msgCenterView = getMvpView();
        //获取orderlist
        msgMarkBeen = helper.mark_getMarkList();

        if(msgMarkBeen != null && msgMarkBeen.size() > 0){
            orderList = MsgDataHelper.getOrderList(msgMarkBeen);
            LogTools.print( "orderList.size()=" + orderList.size());
            monthGroupBean = MsgDataHelper.getMonthGroupBean(orderList);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Reads the monthGroupBean field when the runnable runs, not when it is
                    // posted.
                    msgCenterView.showOrderList(monthGroupBean.getMonth1(),
                            monthGroupBean.getMonth2(),
                            monthGroupBean.getMonth3(),
                            true);
                }
            });
        }else{
            LogTools.print( "数据库的msgMarkBeen为 0");
            ThreadUtils.getIns().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    msgCenterView.showNoData();
                }
            });

        }



    }


    /**
     * Does the same reading as loadDataFormDb, but on a new thread and with the final flag set to
     * false; when no marks are stored it shows nothing and does not call showNoData.
     */
    public void loadTempDataFormDb(final MsgDbHelper helper) {
        if (getMvpView() == null) {
            return;
        }
        msgCenterView = getMvpView();
        new Thread() {
            @Override
            public void run() {
                super.run();
                msgMarkBeen = helper.mark_getMarkList();

                if (msgMarkBeen != null && msgMarkBeen.size() > 0) {
                    orderList = MsgDataHelper.getOrderList(msgMarkBeen);
                    LogTools.print( "orderList.size()=" + orderList.size());
                    monthGroupBean = MsgDataHelper.getMonthGroupBean(orderList);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            msgCenterView.showOrderList(monthGroupBean.getMonth1(),
                                    monthGroupBean.getMonth2(),
                                    monthGroupBean.getMonth3(),
                                    false);
                        }
                    });
                }

            }
        }.start();
    }

    /**
     * Shows one day's messages. The database query for get6FormDate(date) runs on the caller's
     * thread, duplicates are removed on ThreadUtils' single thread, and the list is posted to the
     * main looper together with the caller's date, type and page.
     */
    public void getOrderList(final MsgDbHelper helper, final String date, final int type, final int page) {
        if (getMvpView() == null) {
            return;
        }
        msgCenterView = getMvpView();
        // Clears the fragment's static isNotLoading flag before the query; this method never sets
        // it back.
        MsgCenterFragment.isNotLoading = false;
        list = helper.msg_select(TimeStringUtils.get6FormDate(date));
        // A local copy of the reference, so a later call that replaces list does not change what
        // this call's worker thread processes and shows.
        final List<MsgCenterDeatilsBean> dataList = list;
        if (list != null && list.size() > 0) {
            ThreadUtils.getIns().runSingleThread(new Runnable() {
                @Override
                public void run() {
                    // Works on dataList itself; the logged size and the shown list are whatever
                    // this call leaves in it.
                    ArrayListUtils.removeDuplicateWithOrder(dataList);



                    LogTools.print("获取数据库数据=" + TimeStringUtils.get6FormDate(date) + "的数据size=" + dataList.size());

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            msgCenterView.showDataList(dataList, date, type, page);
                        }
                    });
                }
            });

        } else {
            LogTools.print( "获取数据库数据=" + TimeStringUtils.get6FormDate(date) + "的数据size=0,查询下一天的数据");
            // For a null or empty result, the view gets showDataListFailed on the calling thread
            // with the same type and page and decides what to load next.
            msgCenterView.showDataListFailed(type, page);

        }
    }


}
