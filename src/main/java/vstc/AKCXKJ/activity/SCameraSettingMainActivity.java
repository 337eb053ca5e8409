/*
 * Shows a camera's settings as pages of a view pager, chosen by tab rows or by callbacks from the
 * pages themselves. onCreate binds the views, then initValues reads the camera id, credentials and
 * connection status from the launching intent and builds the page list: basic, video, record,
 * alarm and, only when the firmware allows it, a control page. Low-power cameras are woken on a
 * pool thread. When the passed status is 22, a progress dialog covers the screen until the basic
 * page reports back or a 20-second timeout closes the activity. Each resume asks a server for the
 * alarm-summary flag and updates the alarm icons and page.
 */
package vstc.AKCXKJ.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.common.http.HttpUtils;
import com.common.http.retrofit.HttpCallback;
import com.common.http.retrofit.HttpRequest;
import com.common.util.NewPushUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.BaseMenuFragment;
import vstc.AKCXKJ.GlobalActivity;
import vstc.AKCXKJ.adapter.SettingMainAdapter;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.dialog.CustomProgressDialog;
import vstc.AKCXKJ.fragment.SAlarmFragment;
import vstc.AKCXKJ.fragment.SAlarmFragmentO10;
import vstc.AKCXKJ.fragment.SBasicSettingFragment;
import vstc.AKCXKJ.fragment.SControlFragment;
import vstc.AKCXKJ.fragment.SRecordFragment;
import vstc.AKCXKJ.fragment.SVideoFragment;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationData;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationUtils;
import vstc.AKCXKJ.mk.utils.ThreadPoolExecutorFactory;
import vstc.AKCXKJ.net.okhttp.BaseCallback;
import vstc.AKCXKJ.net.okhttp.OkHttpHelper;
import vstc.AKCXKJ.net.okhttp.ParamsForm;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.LowPowerUtils;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.StatusUtils;
import vstc.AKCXKJ.utils.ToastUtils;
import vstc.AKCXKJ.utilss.SystemVer;
import vstc.AKCXKJ.widgets.NoScrollViewPager;
import vstc.AKCXKJ.widgets.OnCameraSettingListener;

import vstc2.nativecaller.NativeCaller;

/**
 * Acts as its own click listener for the tabs and back button, as the timeout listener of its
 * progress dialog, and as the settings listener the pages call to change page or to report that
 * they have loaded.
 */
public class SCameraSettingMainActivity extends GlobalActivity implements View.OnClickListener, CustomProgressDialog.OnTimeOutListener, OnCameraSettingListener {


    private String did;
    private int status;
    private String name;
    private String user;
    private String pwd;
    private String permission;
    private String deviceType;
    /**
     * Set only from the alarm-summary response: true on code 403, false on 200, and left unchanged
     * for any other code.
     */
    private boolean isAlarmSum = false;
    /**
     * Starts at the default endpoint and is replaced when the server answers 301, so later resumes
     * go straight to the redirected host.
     */
    private String isAlarmSum_url;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_4;
    private ImageView iv_5;
    private ImageView iv1_4;
    /**
     * r1 to r5 are the selection markers. choseBottomBtn makes one of them visible and hides the
     * rest. r11 to r15 are the tab rows the user taps, and each leads to the same page as its
     * marker.
     */
    public RelativeLayout r1;
    public RelativeLayout r2;
    public RelativeLayout r3;
    public RelativeLayout r4;
    public RelativeLayout r5;
    public RelativeLayout r11;
    public RelativeLayout r12;
    public RelativeLayout r13;
    public RelativeLayout r14;
    public RelativeLayout r15;
    private TextView acsm_title_tv;
    private RelativeLayout back;
    /**
     * Holds the markers that take part in selection. A marker whose page is hidden is removed from
     * it, so choseBottomBtn never makes that marker visible again.
     */
    private List<View> bottomBtnList = new ArrayList<View>();
    /**
     * The number of pages every camera gets (basic, video, record, alarm). A list longer than this
     * means the control page was added.
     */
    private static final int COMMON_ITEM = 4;
    private CustomProgressDialog progressDialog = null;
    private Context mContext;
    private RelativeLayout acsm_top_linear;

    private NoScrollViewPager viewpager;
    private ArrayList<BaseMenuFragment> fragList = new ArrayList<>();
    private SettingMainAdapter settingMainAdapter;

    private CHOICEITEM choiceItemStatus = CHOICEITEM.basic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages take their camera in their constructors and are built again below, so the
        // framework is given no saved pages to re-create.
        super.onCreate(null);
        setContentView(R.layout.activity_camerasetting_main);
        mContext = this;
        // initViews must run before initValues, because initValues sets listeners on the views it
        // finds.
        BaseApplication.getInstance().addActivity(this);

        initViews();
        initValues();

        // The wake calls run off the main thread. did and pwd are read here after initValues has
        // filled them, because the task is only queued after that call.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (MySharedPreferenceUtil.getLowerPowerModel(mContext, did).equals("DB1-4G")) {
                    LogTools.debug("common", "Lowpower：---FlowAwakenDevice--- did=" + did);
                    NativeCaller.FlowAwakenDevice(did);
                    LogTools.debug("common", "Lowpower：---FlowKeepDeviceActive--- did=" + did);
                    // The device is asked to stay active for 30, in whatever unit the native call
                    // uses, so the settings pages can query it.
                    NativeCaller.FlowKeepDeviceActive(did, 30);
                    DualauthenticationUtils.check_reConnect(mContext, did, pwd);
                } else if (MySharedPreferenceUtil.getModel(mContext, did).equals("DB1")) {
                    LogTools.debug("common", "Lowpower：---MagLowpowerAwakenDevice--- did=" + did);
                    NativeCaller.MagLowpowerAwakenDevice(did);
                    LogTools.debug("common", "Lowpower：---MagLowpowerKeepDeviceActive--- did=" + did);
                    NativeCaller.MagLowpowerKeepDeviceActive(did, 30);
                    DualauthenticationUtils.check_reConnect(mContext, did, pwd);
                }
            }
        };
        ThreadPoolExecutorFactory.getCommonThreadPool().execute(runnable);
        // The dialog is shown only when the intent status is 22 and the camera needs waking. It
        // stays up until updateSBasicSettingFragmentView closes it or onTimeOut ends the activity.
        if (MySharedPreferenceUtil.getLowerPowerModel(mContext, did).equals("DB1-4G")) {
            if (status == 22) {
                startProgressDialog();
            }
        } else if (MySharedPreferenceUtil.getModel(mContext, did).equals("DB1")) {
            if (status == 22) {
                startProgressDialog();
            }
        }
        LogTools.debug("common", "status=" + status);
        StatusUtils.getIns().setColor(SCameraSettingMainActivity.this, StatusUtils.Theme.White);

        isAlarmSum_url = "https://api.devicecloud.example/push/motionDetection/show";

        LogTools.debug("common", "Lowpower：awaken low devices did=" + did);
        // This check is separate from the stored-model checks above. A low-power camera whose
        // stored model also matches triggers check_reConnect both here and on the pool thread, and
        // startProgressDialog reuses the single dialog.
        if (LowPowerUtils.isLowPower(did)) {
            //低功耗设备唤醒
            DualauthenticationUtils.check_reConnect(mContext, did, pwd);
            if (status == 22) {
                startProgressDialog();
            }
        }
    }

    private void initViews() {
        back = findViewById(com.pay.library.R.id.back);
        back.setOnClickListener(this);
        acsm_title_tv = findViewById(R.id.acsm_title_tv);
        acsm_top_linear = findViewById(R.id.acsm_top_linear);

        r11 = findViewById(R.id.r11);
        r12 = findViewById(R.id.r12);
        r13 = findViewById(R.id.r13);
        r14 = findViewById(R.id.r14);
        r15 = findViewById(R.id.r15);

        r1 = findViewById(R.id.r1);
        r2 = findViewById(R.id.r2);
        r3 = findViewById(R.id.r3);
        r4 = findViewById(R.id.r4);
        iv1_4 = findViewById(R.id.iv1_4);

        r5 = findViewById(R.id.r5);

        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        iv_3 = findViewById(R.id.iv_3);
        iv_4 = findViewById(R.id.iv_4);
        iv_5 = findViewById(R.id.iv_5);
        viewpager = findViewById(R.id.acsm_viewpagers);

    }

    private void getData() {
        Intent intent = getIntent();
        // did, name, pwd and status are passed on to the page constructors in initValues, so they
        // must be set before any page is built.
        did = intent.getStringExtra("cameraid");
        name = intent.getStringExtra("camera_name");
        pwd = intent.getStringExtra("camera_pwd");
        user = intent.getStringExtra("camera_user");
        deviceType = intent.getStringExtra("camera_type_link");
        // Without a pppp_status extra, status keeps its default of 0. A value that is not numeric
        // makes parseInt throw here.
        if (intent.getStringExtra("pppp_status") != null) {
            status = Integer.parseInt(intent.getStringExtra("pppp_status"));
        }
        // Refreshes the account's device records in the background; the result is not used by this
        // screen.
        updateInfo();
    }

    private void initValues() {
        isFromVideo = false;
        isFromVideo = getIntent().getBooleanExtra("isFromVideo", false);

        getData();
        r11.setOnClickListener(this);
        r12.setOnClickListener(this);
        r13.setOnClickListener(this);
        r14.setOnClickListener(this);
        r15.setOnClickListener(this);

        r1.setOnClickListener(this);
        r2.setOnClickListener(this);
        r3.setOnClickListener(this);
        r4.setOnClickListener(this);
        r5.setOnClickListener(this);

        bottomBtnList.add(r1);
        bottomBtnList.add(r2);
        bottomBtnList.add(r3);
        bottomBtnList.add(r4);
        bottomBtnList.add(r5);

        // Read before bottomVisible, which compares it with "camera_minor".
        permission = DualauthenticationData.getInstance().getPermission(did);
        bottomVisible(false);

        fragList.clear();
        // The page order fixes the indices used elsewhere: 0 basic, 1 video, 2 record, 3 alarm and
        // 4 control. onClick, updateVideoFormat and getAlarmSumInfo all depend on this order.
        SBasicSettingFragment basicSetting = new SBasicSettingFragment(did, name, pwd, status, this);
        basicSetting.setSBasicSettingFragmentCallBackUpdate(this);

        fragList.add(basicSetting);

        SVideoFragment videoFragment = new SVideoFragment(did, pwd, status);
        // The flag is the inverse of the extra, and the extra defaults to true, so the video
        // stream is not closed unless the caller asks for it.
        videoFragment.setQiutCloseVideoStream(!getIntent().getBooleanExtra("cameraplay_stay_video_stream", true));
        fragList.add(videoFragment);
        fragList.add(new SRecordFragment(did, pwd));

        // A stored "0" for camera_havetf hides the record tab and its marker. The record page
        // itself stays at index 2, so the indices after it do not move.
        boolean bSupportTF = MySharedPreferenceUtil.getDeviceInformation(mContext, did, "camera_havetf").equals("0");
        if (bSupportTF) {
            r3.setVisibility(View.GONE);
            r13.setVisibility(View.GONE);
            bottomBtnList.remove(r3);
        }

        // The alarm page type chosen here must match the cast in getAlarmSumInfo, which repeats
        // the same OEM check.
        if (SystemVer.supportOEM(getSystemVer(did))) {
            LogTools.debug("set", "alarm is oem");
            fragList.add(new SAlarmFragmentO10(did, pwd, name));
        } else {
            LogTools.debug("set", "alarm is other");
            fragList.add(new SAlarmFragment(did, pwd, name));
        }

        // Without either control feature, the control tab and marker are removed and the list
        // stays at four pages. With one of them, the marker starts INVISIBLE because basic is the
        // first page shown.
        if (!supportRZI() && !SystemVer.isSupportRzi_zigbee(did, getSystemVer(did))) {
            r5.setVisibility(View.GONE);
            r15.setVisibility(View.GONE);
            bottomBtnList.remove(r5);

        } else {
            r5.setVisibility(View.INVISIBLE);
            r15.setVisibility(View.VISIBLE);
            fragList.add(new SControlFragment(did, name, pwd, deviceType, status));
        }


        settingMainAdapter = new SettingMainAdapter(getSupportFragmentManager(), fragList);
        viewpager.setAdapter(settingMainAdapter);
        viewpager.setCurrentItem(0);

    }

    private boolean supportRZI() {

        return SystemVer.isSupportRzi(did, getSystemVer(did));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the alarm-summary icons follow changes made
        // elsewhere.
        getAlarmSumInfo();
    }

    /**
     * Static, so it holds the flag of the most recent launch for any code that reads it after this
     * activity is gone.
     */
    public static boolean isFromVideo = false;

    @Override
    public void onClick(View view) {
        // Each case sets the pager index, the title and the visible marker together. switchItem
        // calls this method with a marker view, so callbacks from the pages also go through here.
        switch (view.getId()) {
            case com.pay.library.R.id.back:
                backHome();
                break;
            case R.id.r11:
            case R.id.r1:
                viewpager.setCurrentItem(0);
                choseBottomBtn(r1);
                acsm_title_tv.setText(mContext.getResources().getString(com.common.R.string.set));
                break;
            case R.id.r12:
            case R.id.r2:
                viewpager.setCurrentItem(1);

                acsm_title_tv.setText(mContext.getResources().getString(com.common.R.string.camera_set_video));
                choseBottomBtn(r2);

                break;
            case R.id.r13:
            case R.id.r3:
                viewpager.setCurrentItem(2);
                acsm_title_tv.setText(mContext.getResources().getString(com.common.R.string.camera_set_tf));
                choseBottomBtn(r3);


                break;
            case R.id.r14:
            case R.id.r4:
                viewpager.setCurrentItem(3);
                acsm_title_tv.setText(mContext.getResources().getString(com.common.R.string.alerm_setting));
                choseBottomBtn(r4);

                break;
            case R.id.r15:
            case R.id.r5:

                viewpager.setCurrentItem(4);

                acsm_title_tv.setText(mContext.getResources().getString(com.common.R.string.camera_set_rzi));
                choseBottomBtn(r5);

                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // backHome returns false only after it has already called finish, so passing the key to
        // super then has no other effect on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backHome()) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void choiceItem(CHOICEITEM choiceitem) {
        // Lets a page ask for another page through the same path as a tap.
        switchItem(choiceitem);
    }

    /*
    视频设置更新需要重置显示设备上一次改变后的数据
     */
    @Override
    public void updateVideoFormat() {
        switchItem(CHOICEITEM.video);
        // Refreshes the video page at index 1 after switching to it. A failed cast or a call into
        // a page that is not ready is logged and ignored.
        if (fragList.size() >= 4) {
            try {
                ((SVideoFragment) fragList.get(1)).updateScrollView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateSBasicSettingFragmentView() {
        // The basic page calls this once it has loaded, which closes the wake-up dialog before its
        // timeout fires.
        stopProgressDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * With true, the top bar is shown unless the permission is "camera_minor". With false, every
     * path ends with the bar set to GONE.
     */
    private void bottomVisible(boolean visible) {
        if (visible) {
            if (!permission.equals("camera_minor")) {
                acsm_top_linear.setVisibility(View.VISIBLE);
            }
        } else {
            if (status != 2) {
                acsm_top_linear.setVisibility(View.GONE);
            }
            if (permission.equals("camera_minor")) {
                acsm_top_linear.setVisibility(View.GONE);
            }
            acsm_top_linear.setVisibility(View.GONE);
        }
    }

    private void choseBottomBtn(View bottom_btn) {
        for (View item : bottomBtnList
        ) {
            item.setVisibility(item.equals(bottom_btn) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void startProgressDialog() {

        try {
            if (progressDialog == null) {
                // The dialog is created once with a 20000 ms timeout and this activity as its
                // listener, and is reused until stopProgressDialog clears it.
                progressDialog = CustomProgressDialog.createDialog(this, 20000L, this);
            }

            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeOut(Dialog dialog) {
        // The timeout means the camera did not answer in time, so the screen is closed rather than
        // left showing stale settings.
        ToastUtils.showToast(this, com.common.R.string.apmode_time_out);
        finish();
    }

    private void stopProgressDialog() {
        // The dialog is dismissed only while it is showing and the activity is not finishing. The
        // field is then cleared, so the next startProgressDialog builds a new dialog.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {

            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private boolean backHome() {
        // On the first page, the result code is set and finish is called before returning, and
        // false is returned, so onKeyDown also passes the key to super. From any other page, back
        // returns to the basic page and the key is consumed.
        if (viewpager.getCurrentItem() == 0) {
            // Either control feature gives result 10000 and anything else gives 10001. The caller
            // receives this code through its activity result.
            if (SystemVer.isSupportRzi(did, getSystemVer(did))) {
                setResult(10000);
            } else if (SystemVer.isSupportRzi_zigbee(did, getSystemVer(did))) {
                setResult(10000);
            } else {
                setResult(10001);
            }
            finish();
            return false;
        } else {
            switchItem(CHOICEITEM.basic);
            return true;
        }
    }


    private void switchItem(final CHOICEITEM item) {
        if (item == CHOICEITEM.basic) {
            onClick(r1);
        } else if (item == CHOICEITEM.video) {
            onClick(r2);
        } else if (item == CHOICEITEM.tf) {
            onClick(r3);
        } else if (item == CHOICEITEM.alarm) {
            onClick(r4);
        } else if (item == CHOICEITEM.rzi) {
            // The control page exists only when the list holds more than the four common pages, so
            // without it a request for rzi does nothing.
            if (fragList.size() > COMMON_ITEM) {
                onClick(r5);
            }
        }
    }

    public enum CHOICEITEM {
        basic,
        video,
        tf,
        alarm,
        rzi,
    }

    private String getSystemVer(String did) {
        // Firmware versions are keyed by camera id in the "system_firm" preferences. A camera with
        // no entry reads as "0", which the SystemVer checks receive unchanged.
        SharedPreferences preferences = this.getSharedPreferences("system_firm", 0);
        String ver = preferences.getString(did, "0");
        return ver;
    }


    private void getAlarmSumInfo() {

        // With no camera id there is nothing to ask about, so the request is skipped.
        if (did == null || did.isEmpty()) return;
        String body = ParamsForm.setUnlockParams(did);
        OkHttpHelper.L().runPost(isAlarmSum_url, body, new BaseCallback() {
            @Override
            public void onResponse(final int code, final String json) {
                // The callback may arrive off the main thread, and the views and pages must be
                // changed on it.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        switch (code) {
                            case 200:
                                isAlarmSum = false;
                                break;
                            case 403:
                                isAlarmSum = true;
                                break;
                            case 301:

                                isAlarmSum_url = "https://" + json + "/push/motionDetection/show";

                                LogTools.d("getAlarmSumInfo", "isAlarmSum_url" + isAlarmSum_url);

                                getAlarmSumInfo();
                                break;
                        }
                        iv_4.setImageResource((isAlarmSum ? R.drawable.ic_set_alarm_press_ : R.drawable.ic_set_alarm_press));
                        iv1_4.setImageResource((isAlarmSum ? R.drawable.ic_set_alarm_normal_ : R.drawable.ic_set_alarm_normal));
                        // The alarm page is always at index 3 once the four common pages exist,
                        // whatever tabs are hidden.
                        if (fragList.size() > 3) {
                            if (SystemVer.supportOEM(getSystemVer(did))) {
                                    ((SAlarmFragmentO10) fragList.get(3)).updateAlarmSumView(isAlarmSum);
                            } else {
                                    ((SAlarmFragment) fragList.get(3)).updateAlarmSumView(isAlarmSum);
                            }
                        }
                    }

                });
            }

            // On a failed request the flag, icons and alarm page keep their previous state.
            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    public void updateInfo() {
        // Posts the base account JSON. The response is read as an array, and each element is
        // stored for the current user by NewPushUtils.
        JSONObject object = HttpUtils.getBaseJSON();
        HttpRequest.getInstance().postAsyn("https://api.devicecloud.example/device/v2/show", object.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray array = new JSONArray(response);

                    for (int i = 0; i < array.length(); i++) {
                        org.json.JSONObject obj = array.getJSONObject(i);
                        NewPushUtils.updateInfo(mContext, obj, HttpUtils.getUserid());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        }, mContext, false);
    }
}
