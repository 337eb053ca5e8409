/*
 * Hosts two child fragments, a message list and an information list, in one container and swaps
 * them when a header tab is tapped, recoloring both tabs and showing or hiding a filter icon.
 * initData registers three broadcast receivers on the host activity, shows the message list and
 * then calls onResume. onResume starts a handler loop that re-checks DualauthenticationUtils.netAp
 * and keeps a tap-to-check banner visible while it returns true. One receiver toggles the filter
 * icon, which is only made visible while position 0 is active, and another draws a red badge on
 * the information tab. Receivers live until onDestroy, while child fragment references and view
 * bindings are dropped in onDestroyView.
 */
package vstc.AKCXKJ.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import vstc.AKCXKJ.activity.IHomeMainActivity;
import vstc.AKCXKJ.activity.NetCheckTipActivity;
import vstc.AKCXKJ.bean.results.NewInterFaceResult;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationUtils;
import vstc.AKCXKJ.mvp.base.BaseMvpFragment;
import vstc.AKCXKJ.mvp.helper.MsgFireareHelper;
import vstc.AKCXKJ.mvp.model.MessageModel;
import vstc.AKCXKJ.mvp.presenter.MessagePresenter;
import vstc.AKCXKJ.mvp.view.MessageView;
import vstc.AKCXKJ.net.okhttp.FinalConstants;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.ThreadUtils;
import vstc.AKCXKJ.widgets.RedPointView;

/**
 * 系统消息
 */

public class MessAgeFragment extends BaseMvpFragment<MessagePresenter, MessageView> implements MessageView {
    @BindView(R.id.tv_alarmmsg)
    TextView tvAlarmmsg;
    @BindView(R.id.tv_consultation)
    TextView tvConsultation;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    /**
     * Assigned with findViewById in setContentView instead of through the binding, so unbind
     * leaves this field set.
     */
    public ImageView ivFiltrate;
    @BindView(R.id.no_net_tip)
    View noNetLayout;

    Unbinder unbinder;
    /**
     * The child currently in rl_content; it is passed to switchContent as the fragment being
     * replaced and is then overwritten with the returned value.
     */
    private Fragment mContent;
    /**
     * Created lazily by setFragment and nulled in onDestroyView, so a rebuilt view gets a fresh
     * instance.
     */
    private MsgCenterFragment mMsgCenterFragment;
    private InformationFragment mInformationFragment;
    /**
     * Holds the most recent badge drawn over tvConsultation; each new badge replaces the
     * reference, and only this one is hidden when the tab is tapped.
     */
    private RedPointView badgeView;
    private FiltrateShow filtrateShow = null;


    @Override
    public void onKeyBack() {

    }

    @Override
    public void onFragmentRusume() {

    }


    /**
     * Receives the "com.message.filtrate" action; it is registered once in initData and
     * unregistered in onDestroy.
     */
    public class FiltrateShow extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private RedPointReciver mRedPointReciver;

    /**
     * On REDPOINT_RECIVER_ACTION it draws a badge only if tvConsultation is still bound and
     * visible; the null check covers broadcasts that arrive after unbind has cleared the field.
     */
    private class RedPointReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (tvConsultation != null && tvConsultation.getVisibility() == View.VISIBLE) {
                badgeView = new RedPointView(getActivity(), tvConsultation, 2);
                badgeView.show();
            }
        }
    }


    public static String REDPOINT_RECIVER_ACTION = "REDPOINT.RECIVER.ACTION";

    private FiltrateReciver mFiltrateReciver;

    /**
     * Broadcasts sent to this action carry a boolean "show" extra that FiltrateReciver reads.
     */
    public static String FILTRATE_RECIVER_ACTION = "FILTRATE.RECIVER.ACTION";
    /**
     * 0 means the message center tab and 1 the information tab; FiltrateReciver reads it to decide
     * whether the icon may appear.
     */
    private int fragmentPosition = 0;
    private final int REF_STATUS_WIFI = 110;
    /**
     * Polling loop: while netAp returns true, each message reposts itself 2000 ms later and keeps
     * the banner visible; when it returns false the banner is hidden and the loop ends. Each
     * onResume adds one message after 1000 ms.
     */
    private Handler vHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REF_STATUS_WIFI:
                    // Stops the loop once the fragment is detached, because getContext and the
                    // views are no longer usable.
                    if (!isAdded()) {
                        break;
                    }
                    if (DualauthenticationUtils.netAp(getContext())) {
                        vHandler.sendEmptyMessageDelayed(REF_STATUS_WIFI, 2000);
                        if (noNetLayout != null)
                            noNetLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (noNetLayout != null)
                            noNetLayout.setVisibility(View.GONE);
                        // Also drops copies queued by earlier onResume calls, so no stray poll can
                        // show the banner again.
                        vHandler.removeMessages(REF_STATUS_WIFI);
                    }
                    break;
            }
        }
    };

    /**
     * A missing "show" extra defaults to false, so such a broadcast hides the icon. The flag is
     * stored so that tapping back to tab 0 can restore the icon.
     */
    public class FiltrateReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isShow = intent.getBooleanExtra("show", false);
            if (isShow) {
                isShowFiltrateView = true;
                if (ivFiltrate != null) {
                    // On the information tab the icon must stay hidden, so it only records the
                    // flag.
                    if (fragmentPosition == 0) {
                        ivFiltrate.setVisibility(View.VISIBLE);
                        // After 200 ms, runs the animation on the home activity's static radio
                        // group.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogTools.print("scrollR:" + FinalConstants.radiogroupFlag);
                                IHomeMainActivity.ahm_radiogroup.showAnimation();
                            }
                        }, 200);
                    }
                }
            } else {
                isShowFiltrateView = false;
                if (ivFiltrate != null) {

                    ivFiltrate.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public View setContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        LogTools.print("MessAgeFragment setContentView");
        // Binding must run before the branch below touches tvAlarmmsg. The Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        ivFiltrate = (ImageView) view.findViewById(R.id.iv_filtrate);

        //VSTC 版本 现在要求咨询不显示
        if ("AKCXKJ".equalsIgnoreCase("VSTC")) {
            tvAlarmmsg.setVisibility(View.VISIBLE);
            tvAlarmmsg.setClickable(false);
            tvConsultation.setVisibility(View.GONE);
            tvConsultation.setClickable(false);
        }
        return view;
    }

    @Override
    public MessagePresenter bindPresenter() {
        return new MessagePresenter(new MessageModel());
    }

    @Override
    public void initData() {

        // Each null check makes registration happen once per fragment instance, even when initData
        // runs again for a rebuilt view.
        if (mRedPointReciver == null) {
            mRedPointReciver = new RedPointReciver();
            IntentFilter intent = new IntentFilter();
            intent.addAction(REDPOINT_RECIVER_ACTION);
            getActivity().registerReceiver(mRedPointReciver, intent);
        }
        if (mFiltrateReciver == null) {
            mFiltrateReciver = new FiltrateReciver();
            IntentFilter intent = new IntentFilter();
            intent.addAction(FILTRATE_RECIVER_ACTION);
            getActivity().registerReceiver(mFiltrateReciver, intent);
        }
        if (filtrateShow == null) {
            filtrateShow = new FiltrateShow();
            IntentFilter intent = new IntentFilter();
            intent.addAction("com.message.filtrate");
            getActivity().registerReceiver(filtrateShow, intent);
        }

        setFragment(0);
        fragmentPosition = 0;
        // Called directly, so the network poll and the filter icon background are refreshed right
        // after the first tab is shown.
        onResume();
    }

    @Override
    public void setListenner() {

        ivFiltrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards only when something is shown and the message center instance exists;
                // after onDestroyView both references may be null.
                if (mContent != null && mMsgCenterFragment != null) {
                    mMsgCenterFragment.goFiltrate();
                }
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogTools.print("Msg 生命周期 onDestroyView()");
        // Clearing these makes setFragment build new children rather than reuse ones tied to the
        // destroyed view.
        mMsgCenterFragment = null;
        mInformationFragment = null;
        // The binding throws IllegalStateException if unbound twice, so this must run once per
        // bind.
        unbinder.unbind();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogTools.print("Msg 生命周期 onDestroy()");
        // Only receivers created in initData are unregistered; one that was never registered is
        // skipped.
        if (mFiltrateReciver != null)
            getActivity().unregisterReceiver(mFiltrateReciver);
        if (mRedPointReciver != null)
            getActivity().unregisterReceiver(mRedPointReciver);
        if (filtrateShow != null)
            getActivity().unregisterReceiver(filtrateShow);
    }

    /**
     * Last value delivered by FiltrateReciver; the tab 0 click path reads it to re-show the icon.
     */
    private boolean isShowFiltrateView = false;

    @Override
    public void onResume() {
        super.onResume();
        vHandler.sendEmptyMessageDelayed(REF_STATUS_WIFI, 1000);
        ThreadUtils.getIns().runOnMainThread(new Runnable() {

            @Override
            public void run() {
                LogTools.print("MsgFireareHelper==" + MsgFireareHelper.getHelper(getActivity()).isAllDzChosen() + "======" + MsgFireareHelper.getHelper(getActivity()).isAllCameraChosen());
                // The icon gets no_filtrate only when every Dz and every camera is chosen;
                // otherwise it gets yes_filtrate.
                if (MsgFireareHelper.getHelper(getActivity()).isAllDzChosen() && MsgFireareHelper.getHelper(getActivity()).isAllCameraChosen()) {
                    ivFiltrate.setBackgroundResource(R.drawable.no_filtrate);
                } else {
                    ivFiltrate.setBackgroundResource(R.drawable.yes_filtrate);
                }
            }
        });
    }

    @OnClick({R.id.tv_alarmmsg, R.id.tv_consultation, R.id.no_net_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Selecting tab 0 makes its label white and the other one light, and restores the icon
            // only if the last broadcast asked for it.
            case R.id.tv_alarmmsg://系统消息
                setFragment(0);
                fragmentPosition = 0;
                tvAlarmmsg.setTextColor(getResources().getColor(R.color.colorWhite));
                tvConsultation.setTextColor(getResources().getColor(R.color.colorWhitelight));
                if (isShowFiltrateView) {
                    ivFiltrate.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_consultation://资讯

            {
                setFragment(1);
                fragmentPosition = 1;
                tvAlarmmsg.setTextColor(getResources().getColor(R.color.colorWhitelight));
                tvConsultation.setTextColor(getResources().getColor(R.color.colorWhite));
                ivFiltrate.setVisibility(View.GONE);
                // Viewing the information tab clears its change flag, the home red point and this
                // fragment's badge.
                if (IHomeMainActivity.mNewInterFaceResult != null) {
                    IHomeMainActivity.mNewInterFaceResult.setChange(false);
                }
                if (IHomeMainActivity.ahm_radiogroup != null) {
                    IHomeMainActivity.ahm_radiogroup.shwoMessageRedPoint(false);
                }
                if (badgeView != null) {
                    if (badgeView.isShown()) {
                        badgeView.hide();
                    }
                }
            }

            break;
            // Tapping the no-network banner opens the network check screen.
            case R.id.no_net_tip:
                Intent checkNetIntent = new Intent(getActivity(), NetCheckTipActivity.class);
                startActivity(checkNetIntent);
                break;

        }
    }


    /**
     * An n other than 0 or 1 leaves the shown child unchanged, but the delayed animation still
     * runs.
     */
    public void setFragment(int n) {
        LogTools.print("切换fragment position=" + n);
        switch (n) {
            case 0:
                if (mMsgCenterFragment == null) {
                    LogTools.print("生成新的mMsgCenterFragment");
                    mMsgCenterFragment = new MsgCenterFragment();

                }
                mContent = switchContent(getFragmentManager(), mContent, mMsgCenterFragment, R.id.rl_content);
                break;
            case 1:

                if (mInformationFragment == null) {
                    LogTools.print("生成新的mInformationFragment");
                    mInformationFragment = new InformationFragment();
                }
                mContent = switchContent(getFragmentManager(), mContent, mInformationFragment, R.id.rl_content);
                break;

        }
        // After 200 ms it calls IHomeMainActivity.ahm_radiogroup.showAnimation for every switch,
        // including the first one from initData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogTools.print("scrollR:" + FinalConstants.radiogroupFlag);
                IHomeMainActivity.ahm_radiogroup.showAnimation();
            }
        }, 200);
    }

    /**
     * Presenter callback. A badge is drawn only when result.isChange() is true, and a false result
     * does not hide an existing badge.
     */
    @Override
    public void showSummaryChange(NewInterFaceResult result) {
        if (result.isChange()) {
            badgeView = new RedPointView(getActivity(), tvConsultation, 2);
            badgeView.show();
        }

    }

}
