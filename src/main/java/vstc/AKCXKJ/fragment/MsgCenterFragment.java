/*
 * Shows the message center as three expandable lists, each filled one entry at a time by a
 * presenter that reads through a local database helper. The presenter reports back through the
 * MsgCenterView callbacks: showOrderList hands over three key lists, showDataList appends the
 * group loaded for one key, and showDataListFailed moves on to the next key or the next list.
 * Fields mPage_1 to mPage_3 hold the index of the last key loaded per list, and both onloadMore
 * and the small-page rule in showDataList use them to fetch the next key. Two broadcast receivers,
 * registered in initData and unregistered in onDestroy, trigger a throttled reload or refresh,
 * trim or clear the lists. SwithListView decides which of the three lists is on screen.
 */
package vstc.AKCXKJ.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import vstc.AKCXKJ.activity.IHomeMainActivity;
import vstc.AKCXKJ.activity.LMessageFiltrateActivity;
import vstc.AKCXKJ.adapter.RecentlyLogAdapter;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.bean.results.MsgSelectorBean;
import vstc.AKCXKJ.bean.results.OfflineBean;
import vstc.AKCXKJ.bean.results.RecentlyBean;
import vstc.AKCXKJ.mvp.base.BaseMvpFragment;
import vstc.AKCXKJ.mvp.helper.MsgCenterHelper;
import vstc.AKCXKJ.mvp.helper.MsgDbHelper;
import vstc.AKCXKJ.mvp.helper.MsgFireareHelper;
import vstc.AKCXKJ.mvp.model.MsgCenterModel;
import vstc.AKCXKJ.mvp.presenter.MsgCenterPresenter;
import vstc.AKCXKJ.mvp.view.MsgCenterView;
import vstc.AKCXKJ.rx.RxOnFinishListenner;
import vstc.AKCXKJ.utils.AnimationUtils;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.ThreadUtils;
import vstc.AKCXKJ.utils.ToastUtils;
import vstc.AKCXKJ.utils.msg.MsgDataIns;
import vstc.AKCXKJ.widgets.ForcedLogoutDialog;
import vstc.AKCXKJ.widgets.LoadMoreListView;
import vstc.AKCXKJ.widgets.recordsliderview.TimeStringUtils;
import vstc.AKCXKJ.widgets.recordsliderview.common.Constants;

public class MsgCenterFragment extends BaseMvpFragment<MsgCenterPresenter, MsgCenterView> implements MsgCenterView, LoadMoreListView.OnLoadMoreListener {
    /**
     * Shared flag read by the swipe-to-refresh listener: while it is true a pull does not
     * broadcast a reload. showOrderList sets it back to false once key lists arrive.
     */
    public static boolean isMsgDataLoading = false;
    /**
     * Gates the "no more messages" toast in the load-more and failure paths; onDestroy and
     * onDestroyView both reset it to false.
     */
    public static boolean isCanShowToast = false;
    @BindView(vstc.AKCXKJ.client.R.id.iv_recently_1)
    ImageView ivRecently1;
    @BindView(vstc.AKCXKJ.client.R.id.elv_listview_1)
    LoadMoreListView elvListview1;
    @BindView(vstc.AKCXKJ.client.R.id.tv_recently_1)
    TextView tvRecently1;
    Unbinder unbinder;
    /**
     * adapter_1 to adapter_3 back the three lists and also mark whether a list has its first
     * group: showDataList builds a new adapter when the field is null and appends otherwise, so
     * nulling them forces fresh lists. adapter_temp only shows cached rows in list 1.
     */
    private RecentlyLogAdapter adapter_1, adapter_temp, adapter_2, adapter_3;
    /**
     * Group data per list; each RecentlyBean added holds the rows of one loaded key, and its index
     * is the group position used by the expand loops and by remove.
     */
    private List<RecentlyBean> listdata_1, listdata_2, listdata_3;
    List<RecentlyBean> listdata_temp;
    /**
     * Keys handed over by the presenter for each list; an entry is passed to getOrderList and its
     * index travels with it as pos.
     */
    private List<String> orderList1, orderList2, orderList3;
    /**
     * Month headings stored by showMonthTitle; only a value of exactly 6 characters is formatted
     * into a list header.
     */
    private String month_1 = "", month_2 = "", month_3 = "";
    /**
     * Index into the matching orderList of the last key shown; load-more asks for index + 1.
     */
    private int mPage_1 = 0, mPage_2 = 0, mPage_3 = 0;
    /**
     * Stays false until MsgRefreshReceiver first runs, and showNoData shows the empty view only
     * while it is true.
     */
    public static boolean isCanShowNodata = false;
    private MsgRefreshReceiver mMsgRefreshReceiver;
    private RefrshAdapterReciver mRefrshAdapterReciver;
    /**
     * Action of the reload broadcast; a boolean extra deleteFromUid set to true bypasses the 20000
     * ms throttle in MsgRefreshReceiver.
     */
    public static String MSGREFRESH_ACTION = "MSGREFRESH.RECIVER.ACTION";
    public static String USER_NAMW = "";
    /**
     * Action of the broadcast whose int extra "type" selects refresh, row removal or full clear in
     * RefrshAdapterReciver.
     */
    public static String ADAPTER_RECIVER_ACTION = "ADAPTER.RECIVER.ACTION";
    public static String PROGRESS_ACTION = "PROGRESS_ACTION";
    public boolean isRealtimeData = false;

    /**
     * Database helper passed to every presenter load call and to msg_selectAll.
     */
    private MsgDbHelper helper;
    public static String userid;
    private long startTime = 0l;
    /**
     * Time of the last reload issued by MsgRefreshReceiver; 0 means none yet. Reloads without
     * deleteFromUid are dropped until 20000 ms have passed since this time.
     */
    private long switchAllowTime = 0l;

    @BindView(vstc.AKCXKJ.client.R.id.tv_recently_2)
    TextView tvRecently2;
    @BindView(vstc.AKCXKJ.client.R.id.elv_listview_2)
    LoadMoreListView elvListview2;
    @BindView(vstc.AKCXKJ.client.R.id.tv_recently_3)
    TextView tvRecently3;
    @BindView(vstc.AKCXKJ.client.R.id.iv_recently_2)
    ImageView ivRecently2;
    @BindView(vstc.AKCXKJ.client.R.id.iv_recently_3)
    ImageView ivRecently3;
    @BindView(vstc.AKCXKJ.client.R.id.elv_listview_3)
    LoadMoreListView elvListview3;

    @BindView(vstc.AKCXKJ.client.R.id.ll_all)
    LinearLayout llAll;
    @BindView(vstc.AKCXKJ.client.R.id.head_view)
    LinearLayout headView;
    @BindView(vstc.AKCXKJ.client.R.id.pb_progrssbar)
    ProgressBar pbProgrssbar;
    @BindView(vstc.AKCXKJ.client.R.id.ll_list_content)
    LinearLayout llListContent;
    @BindView(vstc.AKCXKJ.client.R.id.tv_load_progress)
    TextView tvLoadProgress;
    @BindView(vstc.AKCXKJ.client.R.id.ll_recently_1)
    LinearLayout llRecently1;
    @BindView(vstc.AKCXKJ.client.R.id.ll_recently_2)
    LinearLayout llRecently2;
    @BindView(vstc.AKCXKJ.client.R.id.ll_recently_3)
    LinearLayout llRecently3;
    @BindView(vstc.AKCXKJ.client.R.id.ll_recently_select_1)
    LinearLayout llRecentlySelect1;
    @BindView(vstc.AKCXKJ.client.R.id.ll_recently_select_2)
    LinearLayout llRecentlySelect2;
    @BindView(vstc.AKCXKJ.client.R.id.ll_recently_select_3)
    LinearLayout llRecentlySelect3;
    @BindView(vstc.AKCXKJ.client.R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(vstc.AKCXKJ.client.R.id.alarm_empty)
    RelativeLayout alarmEmpty;
    @BindView(vstc.AKCXKJ.client.R.id.rl_nodata)
    RelativeLayout rlNodata;
    Unbinder unbinder1;
    private ForcedLogoutDialog mForcedLogoutDialog;
    private Timer timer;
    /**
     * Serves both as the request code for the filter screen and as the result code that
     * onActivityResult treats as an accepted filter.
     */
    public static final int FILTRATE_REQUEST_CODE = 0x3333;
    private MsgSelectorBean msgSelectorBean;

    /**
     * Load-more only requests a page while this is true; the fragment sets it to true when a page
     * ends the small-page chain or when a load fails.
     */
    public static boolean isNotLoading = true;
    private int downPage = 0;

    /**
     * Handler created without a Looper, so it runs on the thread that constructs the fragment.
     * showProgress sends the percentage as msg.what, e.g. showProgress(40) shows the refresh text
     * followed by " 40%" in the header, and a value of 100 hides the header again.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (headView.getVisibility() != View.VISIBLE) {
                headView.setVisibility(View.VISIBLE);
            }
            if (tvLoadProgress != null) {
                tvLoadProgress.setText(getResources().getString(R.string.message_refresh) + " " + msg.what + "%");
            }
            if (msg.what == 100) {
                headView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public View setContentView(LayoutInflater inflater) {
        // Start time for the startup duration that setListenner logs.
        startTime = System.currentTimeMillis();
        View view = inflater.inflate(vstc.AKCXKJ.client.R.layout.fragment_msgcenter, null);
        LogTools.print("MsgCenterFragment setContentView");
        unbinder = ButterKnife.bind(this, view);
        // Resets adapters, data lists and page indices before any presenter callback can fill the
        // newly inflated view.
        onClear();
        return view;
    }

    @Override
    public MsgCenterPresenter bindPresenter() {
        // Each call creates a presenter with its own model.
        return new MsgCenterPresenter(new MsgCenterModel());
    }

    @Override
    public void initData() {
        // USER_NAMW and userid are read from the same preference key; userid is the value the
        // reload calls pass to the presenter.
        USER_NAMW = MySharedPreferenceUtil.getString(getActivity(), "userid", "");
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int heigth = wm.getDefaultDisplay().getHeight();
        LogTools.print(width + "---" + heigth);
        // Sizes the root layout to the full width and height the WindowManager reports for the
        // default display.
        llAll.setLayoutParams(new FrameLayout.LayoutParams(width, heigth));
        helper = new MsgDbHelper(getActivity());
        userid = MySharedPreferenceUtil.getString(getActivity(), "userid", "");
        // A stored filter, when present, is published to Constants.msgSelectorBean before any
        // loading starts.
        msgSelectorBean = MsgCenterHelper.getMsgSelectorBean(getActivity());
        if (msgSelectorBean != null)
            Constants.msgSelectorBean = msgSelectorBean;

        // Cached rows are requested 200 ms later through a delayed post, so loadTempDataFormDb
        // runs after initData has returned; the presenter hands them to showTempList.
        LogTools.print(userid + "----------------");
        //加载缓存数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadTempDataFormDb(helper);
            }
        }, 200);

        //刷新adapater 监听器
        if (mRefrshAdapterReciver == null) {
            // Each receiver is registered only while its field is null, so a second initData call
            // on the same instance does not register a second copy; onDestroy unregisters
            // whichever fields are set.
            mRefrshAdapterReciver = new RefrshAdapterReciver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ADAPTER_RECIVER_ACTION);
            getActivity().registerReceiver(mRefrshAdapterReciver, intentFilter);
        }

        if (mMsgRefreshReceiver == null) {
            mMsgRefreshReceiver = new MsgRefreshReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(MSGREFRESH_ACTION);
            getActivity().registerReceiver(mMsgRefreshReceiver, intentFilter);
        }

        srl.setColorSchemeResources(vstc.AKCXKJ.client.R.color.color_tabhost_textcolor, vstc.AKCXKJ.client.R.color.color_tabhost_textcolor);
        // A pull sends the reload broadcast with deleteFromUid true, which skips the throttle; the
        // spinner is stopped at once, and load progress appears in headView through showProgress
        // instead.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isMsgDataLoading) {
                    getActivity().sendBroadcast(new Intent().setAction(MSGREFRESH_ACTION).putExtra("deleteFromUid", true));
                }
                srl.setRefreshing(false);
            }
        });

        if (!"AKCXKJ".equals("VSTC"))
            pbProgrssbar.setVisibility(View.VISIBLE);

        // List 1 starts with the selected-arrow icon, matching what SwithListView(1) sets.
        ivRecently1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.msg_down);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRefrshAdapterReciver != null) {
            getActivity().unregisterReceiver(mRefrshAdapterReciver);
        }
        if (mMsgRefreshReceiver != null) {
            getActivity().unregisterReceiver(mMsgRefreshReceiver);
        }
        // Cancels the timer when one was set.
        if (timer != null) {
            timer.cancel();
        }
        isCanShowToast = false;
    }

    @Override
    public void onFragmentRusume() {
    }

    @Override
    public void onKeyBack() {
    }

    @Override
    public void onResume() {
        super.onResume();
        LogTools.print("Msg 生命周期 onResume()");
    }

    @Override
    public void setListenner() {
        // The fragment is the load-more listener of all three lists; onloadMore tells them apart
        // by the view id it receives.
        elvListview1.setOnLoadMoreListener(this);
        elvListview2.setOnLoadMoreListener(this);
        elvListview3.setOnLoadMoreListener(this);
        LogTools.print("消息中心启动时间是：" + (System.currentTimeMillis() - startTime));

        // Reaching the top of list 2 switches back to list 1 if list 1 has groups, and list 3
        // likewise falls back to list 2, so the user can scroll upward through the lists.
        elvListview2.setmScrollTopListenner(new LoadMoreListView.ScrollTopListenner() {
            @Override
            public void onAction() {
                if (listdata_1 != null && listdata_1.size() > 0) {
                    SwithListView(1);
                }
            }

        });

        elvListview3.setmScrollTopListenner(new LoadMoreListView.ScrollTopListenner() {
            @Override
            public void onAction() {
                if (listdata_2 != null && listdata_2.size() > 0) {
                    SwithListView(2);
                }
            }
        });
    }

    /**
     * showMsgDialog true starts over: helper.msg_selectAll is called and the old key lists and
     * adapters are dropped, so the next showDataList builds new adapters instead of appending to
     * stale ones.
     */
    @Override
    public void showOrderList(List<String> orderList1, List<String> orderList2, List<String> orderList3, boolean showMsgDialog) {
        if (showMsgDialog) {
            helper.msg_selectAll();
            this.orderList1 = null;
            this.orderList2 = null;
            this.orderList3 = null;
            adapter_1 = null;
            adapter_2 = null;
            adapter_3 = null;
        }

        // size() is called on all three arguments, so none may be null. When all three are empty
        // the empty view is requested; otherwise loading starts from the first key of the first
        // non-empty list, e.g. sizes 0, 3 and 2 fetch orderList2.get(0) as type 2, pos 0.
        if (orderList1.size() <= 0 && orderList2.size() <= 0 && orderList3.size() <= 0) {
            showNoData();
        } else {
            this.orderList1 = orderList1;
            this.orderList2 = orderList2;
            this.orderList3 = orderList3;
            hideNoData();

            if (orderList1.size() > 0) {
                presenter.getOrderList(helper, orderList1.get(0), 1, 0);
            } else if (orderList2.size() > 0) {
                presenter.getOrderList(helper, orderList2.get(0), 2, 0);
            } else if (orderList3.size() > 0) {
                presenter.getOrderList(helper, orderList3.get(0), 3, 0);
            }
        }
        // Brings the home screen's radio group back into view if scrolling had hidden it.
        if (IHomeMainActivity.ahm_radiogroup != null && !IHomeMainActivity.ahm_radiogroup.isShown()) {
            AnimationUtils.verticalDownRun(getActivity(), IHomeMainActivity.ahm_radiogroup, false, 500);
        }
        // Clears the loading flag so a pull can request a reload again, and resets the change mark
        // kept by MsgFireareHelper.
        isMsgDataLoading = false;
        MsgFireareHelper.getHelper(getActivity()).setChange(false);
    }

    /**
     * Called when key pos of list type produced nothing. It falls through to the next key of the
     * same list, then to the first key of the next non-empty list; e.g. type 1, pos 2 with
     * orderList1 of size 3 and orderList2 of size 1 requests orderList2.get(0) as type 2, pos 0.
     * With no keys left, the empty view is requested if no adapter exists yet, else a toast
     * appears when allowed.
     */
    @Override
    public void showDataListFailed(int type, int pos) {
        printLog();
        // All three key lists null means showOrderList stored no keys, for example because it
        // found every list empty or a reset dropped them.
        if (orderList1 == null && orderList2 == null && orderList3 == null) {
            showNoData();
        } else {
            if (type == 1) {
                LogTools.print("type====1");
                if (pos + 1 < orderList1.size()) {
                    presenter.getOrderList(helper, orderList1.get(pos + 1), 1, pos + 1);

                } else if (orderList2 != null && orderList2.size() > 0) {
                    LogTools.print("orderList2.size=" + orderList2.size());
                    presenter.getOrderList(helper, orderList2.get(0), 2, 0);

                } else if (orderList3 != null && orderList3.size() > 0) {
                    LogTools.print("orderList3.size=" + orderList3.size());
                    presenter.getOrderList(helper, orderList3.get(0), 3, 0);

                } else {
                    if (adapter_1 == null && adapter_2 == null && adapter_3 == null) {
                        showNoData();
                    } else {
                        if (isCanShowToast)
                            ToastUtils.showToast(getActivity(), getResources().getString(R.string.message_none));
                    }
                }

            } else if (type == 2) {
                LogTools.print("type====2");
                if (pos + 1 < orderList2.size()) {
                    presenter.getOrderList(helper, orderList2.get(pos + 1), 2, pos + 1);

                } else if (orderList3 != null && orderList3.size() > 0) {
                    LogTools.print("orderList3.size=" + orderList3.size());
                    presenter.getOrderList(helper, orderList3.get(0), 3, 0);

                } else {
                    if (adapter_1 == null && adapter_2 == null && adapter_3 == null) {
                        showNoData();
                    } else {
                        if (isCanShowToast)
                            ToastUtils.showToast(getActivity(), getResources().getString(R.string.message_none));
                    }
                }

            } else if (type == 3) {
                LogTools.print("type====3");
                if (pos + 1 < orderList3.size()) {
                    presenter.getOrderList(helper, orderList3.get(pos + 1), 3, pos + 1);

                } else {
                    if (adapter_1 == null && adapter_2 == null && adapter_3 == null) {
                        showNoData();
                    } else {
                        if (isCanShowToast)
                            ToastUtils.showToast(getActivity(), getResources().getString(R.string.message_none));
                    }
                }
            }
        }
        // Every branch reaches this line, so load-more is enabled again after any failure.
        isNotLoading = true;
    }

    /**
     * Logs page indices and list sizes, writing "null" for lists that do not exist yet.
     */
    private void printLog() {
        LogTools.print("mpage1=" + mPage_1 + "_____mpage2=" + mPage_2 + "_______mpage3=" + mPage_3);
        LogTools.print("orderList1=" + (orderList1 == null ? "null" : orderList1.size()) + "_____orderList2=" + (orderList2 == null ? "null" : orderList2.size()) + "_______orderList3=" + (orderList3 == null ? "null" : orderList3.size()));
        if (listdata_1 != null)
            LogTools.print("listdata_1=" + listdata_1.size());
        else
            LogTools.print("listdata_1=null");

        if (listdata_2 != null)
            LogTools.print("listdata_2=" + listdata_2.size());
        else
            LogTools.print("listdata_2=null");

        if (listdata_3 != null)
            LogTools.print("listdata_3=" + listdata_3.size());
        else
            LogTools.print("listdata_3=null");
    }

    /**
     * Goes through progressHandler so the header is changed on that handler's thread whatever
     * thread the presenter calls from.
     */
    @Override
    public void showProgress(int progress) {
        LogTools.print("showProgress----------------------------------" + progress);
        progressHandler.sendEmptyMessage(progress);
    }

    /**
     * Shows the header with the refresh text and no percentage; posted to the main looper so
     * callers on any thread are handled.
     */
    public void showProgressWithGress() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                headView.setVisibility(View.VISIBLE);
                tvLoadProgress.setText(getResources().getString(R.string.message_refresh));
            }
        });
    }

    /**
     * Posted to the main looper; the null check covers a call that arrives after the views were
     * unbound.
     */
    @Override
    public void hideProgress() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (headView != null)
                    headView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showMsg(final String msg) {
    }

    /**
     * The titles are stored by a main-looper post, so they change only after work already queued
     * there; showDataList reads them when it creates a list's adapter.
     */
    @Override
    public void showMonthTitle(final String title1, final String title2, final String title3) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                month_1 = title1;
                month_2 = title2;
                month_3 = title3;
            }
        });
    }

    /**
     * Releases the binding made in setContentView and turns toasts off.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        isCanShowToast = false;
    }

    /**
     * The arrow, the selector row and the title of each header all switch to the same list.
     */
    @OnClick({vstc.AKCXKJ.client.R.id.iv_recently_1, vstc.AKCXKJ.client.R.id.iv_recently_2, vstc.AKCXKJ.client.R.id.iv_recently_3, vstc.AKCXKJ.client.R.id.ll_recently_select_1, vstc.AKCXKJ.client.R.id.tv_recently_1, vstc.AKCXKJ.client.R.id.ll_recently_select_2, vstc.AKCXKJ.client.R.id.tv_recently_2, vstc.AKCXKJ.client.R.id.ll_recently_select_3, vstc.AKCXKJ.client.R.id.tv_recently_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case vstc.AKCXKJ.client.R.id.iv_recently_1:
            case vstc.AKCXKJ.client.R.id.ll_recently_select_1:
            case vstc.AKCXKJ.client.R.id.tv_recently_1:
                SwithListView(1);
                break;

            case vstc.AKCXKJ.client.R.id.iv_recently_2:
            case vstc.AKCXKJ.client.R.id.ll_recently_select_2:
            case vstc.AKCXKJ.client.R.id.tv_recently_2:
                SwithListView(2);
                break;

            case vstc.AKCXKJ.client.R.id.iv_recently_3:
            case vstc.AKCXKJ.client.R.id.ll_recently_select_3:
            case vstc.AKCXKJ.client.R.id.tv_recently_3:
                SwithListView(3);

                break;
        }
    }

    /**
     * The empty view is shown only when all three data lists are null or empty and a refresh
     * broadcast has set isCanShowNodata; the home radio group is brought back in either case.
     */
    @Override
    public void showNoData() {
        if ((listdata_1 == null || listdata_1.size() == 0) && (listdata_2 == null || listdata_2.size() == 0) && (listdata_3 == null || listdata_3.size() == 0)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (isCanShowNodata) {
                        hideProgress();
                        if (alarmEmpty != null)
                            alarmEmpty.setVisibility(View.VISIBLE);
                        helper.msg_selectAll();
                    }
                }
            });

        }
        ThreadUtils.getIns().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (IHomeMainActivity.ahm_radiogroup != null && !IHomeMainActivity.ahm_radiogroup.isShown()) {
                    AnimationUtils.verticalDownRun(getActivity(), IHomeMainActivity.ahm_radiogroup, false, 500);
                }
            }
        });
    }

    /**
     * Posted to the main looper, matching showNoData, so a later show or hide request runs in the
     * order it was posted.
     */
    @Override
    public void hideNoData() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (alarmEmpty != null)
                    alarmEmpty.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Throttles reloads: a broadcast with deleteFromUid true always calls getAbstract, others only
     * on the first request or when more than 20000 ms passed since the last reload. E.g. requests
     * at 0 s, 15 s and 25 s load at 0 s and 25 s; the 15 s one is dropped and does not move the
     * window. Every receipt sets isCanShowNodata.
     */
    private class MsgRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            isCanShowNodata = true;
            if (intent.getBooleanExtra("deleteFromUid", false)) {
                presenter.getAbstract(getActivity(), userid);
                switchAllowTime = System.currentTimeMillis();
            } else {
                if (switchAllowTime == 0l) {
                    presenter.getAbstract(getActivity(), userid);
                    switchAllowTime = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - switchAllowTime > 20000) {
                        LogTools.print("时间间隔---大于10s---，刷新消息中心");
                        presenter.getAbstract(getActivity(), userid);
                        switchAllowTime = System.currentTimeMillis();
                    } else {
                        LogTools.print("时间间隔---不够10s---，不刷新消息中心");
                    }
                }

            }
        }

    }

    /**
     * Removes child childPosition from group groudPosition; a null list or bean, an index out of
     * range on either level, or a null child leaves the data unchanged.
     */
    private void remove(List<RecentlyBean> listdata, int groudPosition, int childPosition) {
        if (listdata == null || groudPosition < 0 || groudPosition >= listdata.size()) {
            return;
        }
        RecentlyBean bean = listdata.get(groudPosition);
        if (bean != null && bean.getList() != null && childPosition >= 0
                && childPosition < bean.getList().size()
                && bean.getList().get(childPosition) != null) {
            bean.getList().remove(childPosition);
        }
    }

    /**
     * Adds the rows of one key as a new group of list type: the first group of a list creates the
     * data list, adapter, header text and scroll hook, later groups append and notify. pos is
     * stored as the page index, every group is expanded and the list is switched into view.
     */
    @Override
    public void showDataList(List<MsgCenterDeatilsBean> list, String module, int type, int pos) {
        if (type == 1) {
            if (adapter_1 == null) {
                // Only the first group of list 1 records its row count in MsgDataIns.
                MsgDataIns.L().setTODAYTEMPLISTSIZE(list.size());
                listdata_1 = new ArrayList<RecentlyBean>();
                RecentlyBean r = new RecentlyBean(list, module);
                listdata_1.add(r);

                if (listdata_1.size() > 0) {
                    adapter_1 = new RecentlyLogAdapter(getActivity(), listdata_1);
                    adapter_1.setTag(0);
                    elvListview1.setAdapter(adapter_1);
                    // The header text changes only for a 6-character month value; any other value
                    // leaves the previous text in place.
                    if (month_1.length() == 6)
                        tvRecently1.setText(TimeStringUtils.get6FormMonth(month_1));
                    // Hooks this list's scroll callback to showing or hiding the home radio group.
                    setHideOrShow(elvListview1);
                    LogTools.print("adapter_1 new RecentlyLogAdapter");
                }
            } else {
                listdata_1.add(new RecentlyBean(list, module));
                adapter_1.notifyDataSetChanged();
            }

            // pos is stored before the small-page rule below, which relies on mPage_1 + 1 being
            // equal to pos + 1.
            mPage_1 = pos;
            for (int i = 0; i < listdata_1.size(); i++) {
                elvListview1.expandGroup(i);
            }
            SwithListView(1);
        }

        if (type == 2) {
            if (adapter_2 == null) {
                listdata_2 = new ArrayList<RecentlyBean>();
                RecentlyBean r = new RecentlyBean(list, module);
                listdata_2.add(r);

                adapter_2 = new RecentlyLogAdapter(getActivity(), listdata_2);
                adapter_2.setTag(1);
                elvListview2.setAdapter(adapter_2);

                if (month_2.length() == 6)
                    tvRecently2.setText(TimeStringUtils.get6FormMonth(month_2));
                setHideOrShow(elvListview2);
            } else {
                listdata_2.add(new RecentlyBean(list, module));
                adapter_2.notifyDataSetChanged();
            }

            mPage_2 = pos;
            SwithListView(2);
            for (int i = 0; i < listdata_2.size(); i++) {
                elvListview2.expandGroup(i);
            }
        }

        if (type == 3) {
            if (adapter_3 == null) {
                listdata_3 = new ArrayList<RecentlyBean>();
                RecentlyBean r = new RecentlyBean(list, module);
                listdata_3.add(r);

                adapter_3 = new RecentlyLogAdapter(getActivity(), listdata_3);
                adapter_3.setTag(2);
                elvListview3.setAdapter(adapter_3);
                if (month_3.length() == 6)
                    tvRecently3.setText(TimeStringUtils.get6FormMonth(month_3));
                setHideOrShow(elvListview3);
            } else {
                listdata_3.add(new RecentlyBean(list, module));
                adapter_3.notifyDataSetChanged();
            }
            SwithListView(3);
            mPage_3 = pos;

            for (int i = 0; i < listdata_3.size(); i++) {
                elvListview3.expandGroup(i);
            }

        }
        LogTools.print("mpage1=" + mPage_1 + "_____mpage2=" + mPage_2 + "_______mpage3=" + mPage_3);

        // Small-page rule: a group of fewer than 5 rows immediately loads the next key of the same
        // list if there is one. E.g. type 2, pos 0, 3 rows and orderList2 of size 2 request
        // orderList2.get(1) as pos 1. With no next key, a null list or 5 or more rows, load-more
        // is enabled again.
        if (list != null && list.size() < 5) {
            if (type == 1 && pos + 1 < orderList1.size()) {
                LogTools.print("List.size()<5 多加载1天");
                presenter.getOrderList(helper, orderList1.get(mPage_1 + 1), type, pos + 1);

            } else if (type == 2 && pos + 1 < orderList2.size()) {
                LogTools.print("List.size()<5 多加载1天");
                presenter.getOrderList(helper, orderList2.get(mPage_2 + 1), type, pos + 1);

            } else if (type == 3 && pos + 1 < orderList3.size()) {
                LogTools.print("List.size()<5 多加载1天");
                presenter.getOrderList(helper, orderList3.get(mPage_3 + 1), type, pos + 1);

            } else {
                isNotLoading = true;
            }
        } else
            isNotLoading = true;
    }

    /**
     * Shows cached rows in list 1 through adapter_temp before real data arrives; a null bean or a
     * bean without rows adds nothing, but the loading footer of list type is completed either way.
     */
    @Override
    public void showTempList(final RecentlyBean bean, final int type, final int pos) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bean != null) {
                    if (bean.getList() != null && bean.getList().size() > 0) {

                        if (listdata_temp == null)
                            listdata_temp = new ArrayList<RecentlyBean>();
                        // The cached position becomes list 1's page index, so a later load-more on
                        // list 1 asks for index pos + 1.
                        mPage_1 = pos;
                        List<MsgCenterDeatilsBean> list = bean.getList();
                        // Only the first row's date decides the heading: a date starting with the
                        // current month shows this month, anything else shows the month before it.
                        if (list.get(0).getDate().startsWith(TimeStringUtils.getMonthStringWithLine())) {
                            LogTools.print("上次临时缓存数据还是这一个月份的");
                            tvRecently1.setText(TimeStringUtils.get6FormMonth(TimeStringUtils.getMonthString()));
                        } else {
                            LogTools.print("临时缓存数据是上个月的最后一天");
                            tvRecently1.setText(TimeStringUtils.get6FormMonth(TimeStringUtils.getlastMonth(TimeStringUtils.getMonthString())));
                        }

                        if (listdata_temp != null && elvListview1 != null) {

                            listdata_temp.add(bean);
                            if (adapter_temp == null) {
                                adapter_temp = new RecentlyLogAdapter(getActivity(), listdata_temp);
                                elvListview1.setAdapter(adapter_temp);
                                setHideOrShow(elvListview1);
                            } else
                                adapter_temp.notifyDataSetChanged();
                            llRecently1.setVisibility(View.VISIBLE);
                            // Expands every cached group so its rows are visible without a tap.
                            for (int i = 0; i < adapter_temp.getGroupCount(); i++) {
                                elvListview1.expandGroup(i);
                            }
                        }
                    }
                }

                stopLoadCompleted(type);

            }
        });

    }

    /**
     * Ends the loading footer of list 1, 2 or 3; any other type does nothing.
     */
    public void stopLoadCompleted(int type) {

        if (type == 1)
            elvListview1.setLoadCompleted();
        else if (type == 2)
            elvListview2.setLoadCompleted();
        else if (type == 3)
            elvListview3.setLoadCompleted();
    }


    /**
     * num is the view id of the list that reached its end. While isNotLoading is true the next key
     * of that list is requested; past its last key the next list is loaded from its first key if
     * it has no adapter yet, or just shown. E.g. mPage_1 2 with orderList1 of size 3 moves to list
     * 2. With no keys left a toast appears when allowed; the footer is completed in every case.
     */
    @Override
    public void onloadMore(int num) {
        LogTools.print("————上拉刷新————");
        switch (num) {
            case vstc.AKCXKJ.client.R.id.elv_listview_1:
                // List 1 skips the request when orderList1 is null, while the branches for lists 2
                // and 3 call size() on orderList2 and orderList3 directly, so those must be set
                // before their lists can load more.
                if (isNotLoading && orderList1 != null) {
                    if (mPage_1 < orderList1.size() - 1) //   onload
                    {
                        presenter.getOrderList(helper, orderList1.get(mPage_1 + 1), 1, mPage_1 + 1);
                        elvListview1.setLoadCompleted();
                    } else {
                        if (orderList2.size() > 0) {
                            if (adapter_2 == null)
                                presenter.getOrderList(helper, orderList2.get(0), 2, 0);
                            else
                                SwithListView(2);

                        } else {
                            if (isCanShowToast)
                                ToastUtils.showToast(getActivity(), getResources().getString(R.string.message_none));
                        }
                    }
                }
                elvListview1.setLoadCompleted();
                break;
            case vstc.AKCXKJ.client.R.id.elv_listview_2:
                if (isNotLoading) {
                    if (mPage_2 < orderList2.size() - 1) {//  onload

                        presenter.getOrderList(helper, orderList2.get(mPage_2 + 1), 2, mPage_2 + 1);
                        elvListview2.setLoadCompleted();
                    } else {
                        if (orderList3.size() > 0) {
                            if (adapter_3 == null)
                                presenter.getOrderList(helper, orderList3.get(0), 3, 0);
                            else
                                SwithListView(3);
                        } else {
                            if (isCanShowToast)
                                ToastUtils.showToast(getActivity(), getResources().getString(R.string.message_none));
                        }
                    }
                }
                elvListview2.setLoadCompleted();
                break;
            case vstc.AKCXKJ.client.R.id.elv_listview_3:
                if (isNotLoading) {
                    if (mPage_3 < orderList3.size() - 1) {//  onload
                        presenter.getOrderList(helper, orderList3.get(mPage_3 + 1), 3, mPage_3 + 1);
                        elvListview3.setLoadCompleted();
                    } else {
                        if (isCanShowToast)
                            ToastUtils.showToast(getActivity(), getResources().getString(R.string.message_none));
                    }
                }
                elvListview3.setLoadCompleted();
                break;
            default:
                break;
        }
    }

    /**
     * Shows one list at a time and gives its header arrow msg_down, the others msg_up. List 1 is
     * shown through srl's visibility rather than its own, while lists 2 and 3 toggle their list
     * views; headers already shown stay visible, so choosing list 3 keeps headers 1 and 2 on
     * screen.
     */
    private void SwithListView(int type) {
        hideNoData();
        if (type == 1) {
            tvRecently1.setVisibility(View.VISIBLE);
            llRecently1.setVisibility(View.VISIBLE);
            srl.setVisibility(View.VISIBLE);
            elvListview2.setVisibility(View.GONE);
            elvListview3.setVisibility(View.GONE);
            ivRecently1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.msg_down);
            ivRecently2.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.msg_up);
            ivRecently3.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.msg_up);
        } else if (type == 2) {
            tvRecently2.setVisibility(View.VISIBLE);
            llRecently2.setVisibility(View.VISIBLE);
            srl.setVisibility(View.GONE);
            elvListview2.setVisibility(View.VISIBLE);
            elvListview3.setVisibility(View.GONE);

            ivRecently1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.msg_up);
            ivRecently2.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.msg_down);
            ivRecently3.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.msg_up);
        } else if (type == 3) {
            tvRecently3.setVisibility(View.VISIBLE);
            llRecently3.setVisibility(View.VISIBLE);
            srl.setVisibility(View.GONE);
            elvListview2.setVisibility(View.GONE);
            elvListview3.setVisibility(View.VISIBLE);
            ivRecently1.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.msg_up);
            ivRecently2.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.msg_up);
            ivRecently3.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.msg_down);
        }
    }

    /**
     * Binds the views again on the view returned by the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns to an empty state: adapters are dropped so the next group rebuilds them, data lists
     * are cleared in place, page indices go back to 0 and the filter screen's static lists are
     * emptied. Runs at inflation and after the type 100 broadcast.
     */
    public void onClear() {
        isRealtimeData = false;
        adapter_temp = null;
        adapter_1 = null;
        adapter_2 = null;
        adapter_3 = null;
        if (listdata_temp != null)
            listdata_temp.clear();
        if (listdata_1 != null)
            listdata_1.clear();
        if (listdata_2 != null)
            listdata_2.clear();
        if (listdata_3 != null)
            listdata_3.clear();

        mPage_1 = 0;
        mPage_2 = 0;
        mPage_3 = 0;
        msgSelectorBean = null;
        LMessageFiltrateActivity.mMessageCameraEntity_list.clear();
        LMessageFiltrateActivity.mMsgCenterDeatilsBean.clear();
    }

    /**
     * Only the first call creates and shows the dialog with the bean's last time and client name;
     * while the field is set, later calls do nothing. The listener set afterwards reloads the
     * abstract for userid.
     */
    @Override
    public void loginOtherPalce(OfflineBean bean) {
        if (mForcedLogoutDialog == null) {
            mForcedLogoutDialog = new ForcedLogoutDialog(getActivity());
            mForcedLogoutDialog.showDialog(bean.getLast_time(), bean.getClient_name(), new ForcedLogoutDialog.onLoginSuccessLinstenner() {
                @Override
                public void onFinish() {
                }
            });
            mForcedLogoutDialog.setLoginSuccessLinstenner(new ForcedLogoutDialog.onLoginSuccessLinstenner() {
                @Override
                public void onFinish() {
                    presenter.getAbstract(getActivity(), userid);
                }
            });
        }
    }

    /**
     * A result code equal to FILTRATE_REQUEST_CODE means a filter was chosen. The saved filter is
     * reread and "com.message.filtrate" broadcast; when isChange is set, all three lists are
     * dropped and hidden, the filter is published to Constants and the data is reloaded from the
     * database.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogTools.print("onActivityResult");
        switch (requestCode) {
            case MsgCenterFragment.FILTRATE_REQUEST_CODE:
                if (resultCode == MsgCenterFragment.FILTRATE_REQUEST_CODE) {
                    msgSelectorBean = MsgCenterHelper.getMsgSelectorBean(getActivity());
                    if (msgSelectorBean != null) {
                        getActivity().sendBroadcast(new Intent().setAction("com.message.filtrate"));

                        if (msgSelectorBean.isChange()) {
                            MsgFireareHelper.getHelper(getActivity()).setChange(false);

                            adapter_1 = null;
                            adapter_2 = null;
                            adapter_3 = null;
                            listdata_1 = null;
                            listdata_2 = null;
                            listdata_3 = null;

                            tvRecently1.setVisibility(View.GONE);
                            tvRecently2.setVisibility(View.GONE);
                            tvRecently3.setVisibility(View.GONE);
                            llRecently1.setVisibility(View.GONE);
                            llRecently2.setVisibility(View.GONE);
                            llRecently3.setVisibility(View.GONE);
                            srl.setVisibility(View.GONE);
                            elvListview2.setVisibility(View.GONE);
                            elvListview3.setVisibility(View.GONE);
                            Constants.msgSelectorBean = msgSelectorBean;
                            presenter.loadDataFormDb(helper);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns true when Build.MODEL contains any one of the listed model strings as a substring,
     * false otherwise.
     */
    public static boolean isHuaWei() {
        if (Build.MODEL.contains("VKY-AL00") || Build.MODEL.contains("BKL-AL20") || Build.MODEL.contains("TRT-AL00A") || Build.MODEL.contains("BLN-AL10") || Build.MODEL.contains("DLI-AL10") || Build.MODEL.contains("TRT-TL10") || Build.MODEL.contains("WAS-AL00")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the filter screen; its answer arrives in onActivityResult under FILTRATE_REQUEST_CODE.
     */
    public void goFiltrate() {
        startActivityForResult(new Intent(getActivity(), LMessageFiltrateActivity.class), MsgCenterFragment.FILTRATE_REQUEST_CODE);
    }

    /**
     * Ties the list's scroll callback to the home radio group: a true value hides it with its
     * animation, false shows it again.
     */
    private void setHideOrShow(LoadMoreListView loadMoreListView) {
        loadMoreListView.setmScorllMoreListenner(new RxOnFinishListenner<Boolean>() {
            @Override
            public void onFinish(Boolean isHidden) {
                if (!isHidden) {
                    IHomeMainActivity.ahm_radiogroup.showAnimation();
                } else {
                    IHomeMainActivity.ahm_radiogroup.hideAnimation();
                }
            }
        });

    }

    /**
     * Acts on the int extra "type" through ThreadUtils' main-thread call with 300 as its delay
     * argument: 1 to 3 refresh the matching adapter, 4 removes one row, 100 hides the header,
     * shows the empty view and calls onClear. Any other value does nothing.
     */
    public class RefrshAdapterReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            LogTools.print("刷新界面*************************");
            final int type = intent.getIntExtra("type", 0);
            ThreadUtils.getIns().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (type == 1) {
                        if (adapter_1 != null)

                            adapter_1.notifyDataSetChanged();
                    } else if (type == 2) {
                        if (adapter_2 != null)
                            adapter_2.notifyDataSetChanged();
                    } else if (type == 3) {
                        if (adapter_3 != null)
                            adapter_3.notifyDataSetChanged();
                    } else if (type == 4) {
                        int groudPosition = intent.getIntExtra("group_position", 0);//二级列表数
                        int childPosition = intent.getIntExtra("child_position", 0);//2级列表的每项
                        // tag_position matches the setTag value each adapter got in showDataList:
                        // 0 for list 1, 1 for list 2, 2 for list 3; other values remove nothing.
                        int tag_pos = intent.getIntExtra("tag_position", 0);
                        if (tag_pos == 0) {
                            remove(listdata_1, groudPosition, childPosition);
                            if (adapter_1 != null)
                                adapter_1.notifyDataSetChanged();
                        } else if (tag_pos == 1) {
                            remove(listdata_2, groudPosition, childPosition);
                            if (adapter_2 != null)
                                adapter_2.notifyDataSetChanged();
                        } else if (tag_pos == 2) {
                            remove(listdata_3, groudPosition, childPosition);
                            if (adapter_3 != null)
                                adapter_3.notifyDataSetChanged();
                        }
                    } else if (type == 100) {
                        LogTools.print("====================删除监听===================");
                        hideProgress();
                        if (alarmEmpty != null)
                            alarmEmpty.setVisibility(View.VISIBLE);
                        onClear();
                    }
                }
            }, 300);
        }
    }
}
