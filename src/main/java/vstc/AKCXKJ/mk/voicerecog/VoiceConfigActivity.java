/*
 * Runs the sound-based Wi-Fi step of adding a camera. It plays the access point's BSSID, the user
 * id and the Wi-Fi password as tones while polling a server for a camera that has reported in. A
 * one-second Timer counts down 60 ticks and queries every third tick, and each answer feeds
 * addCamera or addCameraLocal. The first camera in cameraLists switches statusConfig from SEARCH
 * to BIND and opens the bind dialog; the user's choice runs dealAble on the executor, and its
 * msgCallBack result binds through bindCameraDualauthentication or bindCameraPublic on the UI
 * thread. Timer, HTTP and executor threads reach the UI only through rHandler or runOnUiThread.
 */
package vstc.AKCXKJ.mk.voicerecog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;

import org.json.JSONObject;

import voice2.encoder.DataEncoder;
import voice2.encoder.VoicePlayer;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.GlobalActivity;
import vstc.AKCXKJ.activity.wirelessConfiguration.VoiceBindCameraApDialog;
import vstc.AKCXKJ.content.ContentCommon;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.dialog.ConnetTimeOutMode2Dialog;
import vstc.AKCXKJ.dialog.CustomProgressDialog;
import vstc.AKCXKJ.mk.dualauthentication.ap.ApManager;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationLocalManager;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationManager;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationUtils;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationData;
import vstc.AKCXKJ.mk.dualauthentication.crl.VuidUtils;
import vstc.AKCXKJ.mk.dualauthentication.view.DualAuthenticationDescriptionDialog;
import vstc.AKCXKJ.mk.dualauthentication.view.DualAuthenticationDescriptionNewDialog;
import vstc.AKCXKJ.mk.dualauthentication.view.DualAuthenticationMinorDialog;
import vstc.AKCXKJ.mk.dualauthentication.view.DualAuthenticationResultDialog;
import vstc.AKCXKJ.mk.utils.ThreadPoolExecutorFactory;
import vstc.AKCXKJ.net.okhttp.BaseCallback;
import vstc.AKCXKJ.net.okhttp.OkHttpHelper;
import vstc.AKCXKJ.net.okhttp.ParamsForm;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.SystemUtil;
import vstc.AKCXKJ.utils.ToastUtils;

/**
 * Lint for the anonymous rHandler is suppressed; the handler holds this activity, so onDestroy
 * drops its pending messages before teardown.
 */
@SuppressLint("HandlerLeak")
public class VoiceConfigActivity extends GlobalActivity implements View.OnClickListener, CustomProgressDialog.OnTimeOutListener {
    /**
     * Runs dealAble jobs off the UI thread; it is shut down in onDestroy.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(5);
    private Context mContext;
    
    private TextView aws_bind_tv,searchTipsTv;
    
    private RelativeLayout aws_back_relative;
    
    private ImageView aws_search_btn;
    private AnimationDrawable animationDrawable;

    /**
     * Cameras reported by the server for which LocalCameraData.CheckCameraInfo returned true, one
     * entry per voice_camera_id, each holding an id, a password and a status. The bind dialog
     * shows this list, and the lookup helpers near the end of the class scan it.
     */
    private List<Map<String, Object>> cameraLists = new ArrayList<>();
    /**
     * Ids already handed to addCameraLocal, kept so that a camera reported again on a later poll
     * is not reset twice.
     */
    private List<Map<String, Object>> cameraListsLocal = new ArrayList<>();

    private List<Map<String, Object>> cameraListsBackup = new ArrayList<>();


    /**
     * currentBssid is what startSound plays, camerauser is stored with every camera bound locally,
     * and bindName is set from the dialog's choice before dealAble starts.
     */
    private String currentBssid, sendMac, camerauser = "admin", bindName = "";

    private String ssidName, ssidPwd;

    /**
     * Stays at 65535 until a local bind, where it is set to 1 before being sent as camera_option.
     */
    private int Type = 65535;

    private CustomProgressDialog cProgressDialog;

    /**
     * Saved per camera through MySharedPreferenceUtil.saveModel when a local bind completes.
     */
    protected String model = "0";

    private VoicePlayer player = new VoicePlayer();

    private searchTimerTask mSearchTimerTask;

    private ConnetTimeOutMode2Dialog mConnetTimeOutMode2Dialog;

    private VoiceBindCameraApDialog mVoiceBindCameraDialog;


    private DualAuthenticationResultDialog mDualAuthenticationResultDialog;
    private DualAuthenticationDescriptionDialog mDualAuthenticationDescriptionDialog;
    private DualAuthenticationDescriptionNewDialog mDualAuthenticationDescriptionNewDialog;


    /**
     * SEARCH while listening, BIND once a camera list is shown, TIMEOUT after 60 ticks with no
     * camera; both bind methods return at once in TIMEOUT.
     */
    private STATUS statusConfig = STATUS.SEARCH;


    /**
     * resultString, mLan and cameraType come from the launching intent and are passed back
     * unchanged when the timeout dialog restarts an earlier screen; wifiMacString is filled by
     * getWifi.
     */
    private String resultString, wifiMacString = "";
    private int mLan, cameraType = 0;

    /**
     * Value returned by SystemUtil.setStreamVolumeAuto in START_VOICE; -1 means START_VOICE never
     * ran, so onDestroy restores only a real value.
     */
    private int currentVolume = -1;

    /**
     * Single Timer thread that runs searchTimerTask; stopTime cancels it and sets it to null.
     */
    private Timer timer = new Timer();
    /**
     * Search length in ticks; one tick is one second, so the countdown shown starts at 60.
     */
    private final int SEARCHTIMES_SUM = 60;
    /**
     * SEARCHTIMES is the tick count and is written on the Timer thread; currentTime holds the
     * seconds left and is read later on the UI thread to update the tip.
     */
    private int SEARCHTIMES = 0, currentTime = 0;


    /**
     * Values for Message.what that rHandler handles.
     */
    private static final int BACK = 0;
    private static final int ERROR = 1;
    private static final int TIME_OUT = 2;
    private static final int START_VOICE = 4;
    private static final int DUALAUTHENTICATION_CALLBACK = 5;

    /**
     * Reasons carried in Message.arg1 when what is ERROR; only ERROR_NUM_OUT gets its own toast,
     * and every reason ends in going home.
     */
    private static final int ERROR_EXCEP = 11;
    private static final int ERROR_NUM_OUT = 12;
    private static final int ERROR_CHECK_DID = 13;
    private static final int ERROR_PWD_NULL = 14;
    private static final int ERROR_MAJOR_ERROR = 15;
    private static final int ERROR_MINOR_ERROR = 16;

    static {
        // Loads the native library used for the tones; a failure is only logged, so the class
        // still loads.
        try {
            System.loadLibrary("voiceRecog2");
            LogTools.debug("voice_camera_config", "load library success");
        } catch (Throwable e) {
            LogTools.debug("voice_camera_config", "load library failed!!!! ex=" + e);
        }
    }

    /**
     * Replaces any running task and resets the count, so each search gets a fresh 60 ticks.
     */
    private void startTime() {
        if (mSearchTimerTask != null) {
            mSearchTimerTask.cancel();
            mSearchTimerTask = null;
        }
        SEARCHTIMES = 0;
        mSearchTimerTask = new searchTimerTask();
        // Timer.schedule with a delay and a period: the first tick comes after 1000 ms and each
        // later tick 1000 ms after the previous one, so ticks count seconds.
        timer.schedule(mSearchTimerTask, 1000, 1000);
    }

    /**
     * Meant for teardown: it cancels the Timer itself, not just the task.
     */
    private void stopTime() {
        if (mSearchTimerTask != null) {
            mSearchTimerTask.cancel();
            mSearchTimerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on through playback and search.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(vstc.AKCXKJ.client.R.layout.activity_voice_config);
        mContext = this;
        BaseApplication.getInstance().addActivity(this);
        initViews();

        DualauthenticationManager.getInstance().msgBindService(mContext);
        initValues();
        // Must follow initValues, which creates the mVoiceBindCameraDialog this method attaches
        // callbacks to; called any earlier, that field would still be null.
        initListener();
    }

    private void initViews() {
        aws_back_relative = (RelativeLayout) findViewById(vstc.AKCXKJ.client.R.id.aws_back_relative);
        aws_search_btn = (ImageView) findViewById(vstc.AKCXKJ.client.R.id.aws_search_btn);
        // The search button's background is cast to an AnimationDrawable, which runs until a shown
        // camera, TIME_OUT or onDestroy stops it.
        animationDrawable = (AnimationDrawable)aws_search_btn.getBackground();
        searchTipsTv = (TextView) findViewById(vstc.AKCXKJ.client.R.id.tip_tv);
        // Shows the full 60 seconds until the first tick replaces it.
        searchTipsTv.setText(String.format(mContext.getString(R.string.lannet_search_timeout_new), "60"));
        aws_bind_tv = (TextView) findViewById(vstc.AKCXKJ.client.R.id.aws_bind_tv);

        mConnetTimeOutMode2Dialog = new ConnetTimeOutMode2Dialog(mContext);
        mConnetTimeOutMode2Dialog.setConnectText(getResources().getString(R.string.voicerecog_search_ap_connect));
        // Progress dialog with a 60000 ms limit; when that limit is reached, onTimeOut sends the
        // user home.
        cProgressDialog = CustomProgressDialog.createDialog(mContext, 60000, this);

        if(animationDrawable != null){
        	animationDrawable.start();
        }
    }


    private void initListener() {
        aws_back_relative.setOnClickListener(this);

        // The dialog reports the camera the user picked. Status 1 starts authentication, and any
        // other value leaves the flow.
        mVoiceBindCameraDialog.setVoiceBindCameraCallback(new VoiceBindCameraApDialog.VoiceBindCameraCallBack() {

            @Override
            public void bindCamera(int deviceType, String name, String uid, String snNum, int status) {
                LogTools.debug("voice_camera_config", "5 camera show \uff1aclick name=" + name + ", uid=" + uid);

                if (status == 1) {
                    bindName = name;
                    // The password is taken from cameraLists, so it is the value the search stored
                    // unless a later success replaced it.
                    executorService.execute(new dealAble(uid, getCameraListPwd(uid)));
                } else {
                    goBack(1);
                }
            }

        });

        mVoiceBindCameraDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Resets the dialog's bind state to INIT before leaving.
                    mVoiceBindCameraDialog.bindOver(VoiceBindCameraApDialog.BIND_STATUS.INIT);

                    goBack(1);
                }
                // Returning false lets the dialog still process the key itself.
                return false;
            }
        });

        // Timeout dialog actions; each restarts an earlier screen with CLEAR_TOP and finishes this
        // one.
        mConnetTimeOutMode2Dialog.setOkListenner(new ConnetTimeOutMode2Dialog.ActionListenner() {
            @Override
            public void reTry() {
                // Retry returns to the info screen with only the language type, the result string
                // and the camera type.
                Intent mIntent = new Intent(mContext, VoiceInfoActivity.class);
                mIntent.putExtra("voice_lan_type", mLan);
                mIntent.putExtra("voice_result_string", resultString);
                mIntent.putExtra("voice_camera_type", cameraType);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                VoiceConfigActivity.this.finish();
            }

            @Override
            public void reAdd() {
                // Re-add goes to the access-point screen and also passes the Wi-Fi name, password
                // and BSSID; the name and BSSID are the ones getWifi read, not the incoming
                // extras.
                Intent mIntent = new Intent(mContext, VoiceApActivity.class);
                mIntent.putExtra("voice_lan_type", mLan);
                mIntent.putExtra("voice_result_string", resultString);
                mIntent.putExtra("voice_wifi_name", ssidName);
                mIntent.putExtra("voice_wifi_pwd", ssidPwd);
                mIntent.putExtra("voice_wifi_mac", wifiMacString);
                mIntent.putExtra("voice_camera_type", cameraType);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                VoiceConfigActivity.this.finish();
            }
        });

        mConnetTimeOutMode2Dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first key-down counts, so a held key does not call goBack repeatedly.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    mConnetTimeOutMode2Dialog.cancel();
                    goBack(1);
                }
                return false;
            }
        });

    }


    @SuppressLint("DefaultLocale")
    private void initValues() {

        Intent mainIntent = getIntent();
        // getWifi below overwrites this ssidName with the SSID of the current connection; ssidPwd
        // is kept as given.
        ssidName = mainIntent.getStringExtra("voice_wifi_name");
        ssidPwd = mainIntent.getStringExtra("voice_wifi_pwd");
        mLan = mainIntent.getIntExtra("voice_lan_type", 0);
        resultString = mainIntent.getStringExtra("voice_result_string");
        cameraType = getIntent().getIntExtra("voice_camera_type", 0);

        // Created here rather than in initViews; initListener depends on this order.
        mVoiceBindCameraDialog = new VoiceBindCameraApDialog(mContext, 1, 1);

        LogTools.debug("voice_camera_config", "ssidName=" + ssidName
                + ", mLan=" + mLan + ", resultString=" + resultString + ", cameraType=" + cameraType);

        // Must run before START_VOICE fires, because startSound plays currentBssid.
        getWifi();
        LogTools.debug("voice_camera_config", "ssidName=" + ssidName + ", currentBssid=" + currentBssid
                + ", sendMac=" + sendMac + ", wifiMacString=" + wifiMacString);

        // Clears results left from any earlier search before a new one starts.
        if (cameraLists != null) {
            cameraLists.clear();
        }

        if (cameraListsLocal != null) {
            cameraListsLocal.clear();
        }

        statusConfig = STATUS.SEARCH;

        // Posts the confirm request with the stored user id once here and again in onDestroy.
        deleteKey();
        startTime();
        
        // Playback starts one second later on the UI thread, around when the Timer's first tick
        // fires.
        rHandler.sendEmptyMessageDelayed(START_VOICE, 1000);
    }


    @Override
    public void onTimeOut(Dialog dialog) {
        // Called by cProgressDialog when its 60000 ms limit is reached.
        goBack(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogTools.debug("voice_camera_config", "onDestroy!!!!!!!!!!!!");

        // Drops any pending START_VOICE, TIME_OUT, ERROR or BACK first, so none of them runs
        // against a destroyed activity.
        rHandler.removeCallbacksAndMessages(null);

        // Restores the volume saved by START_VOICE.
        if (currentVolume != -1) {
            SystemUtil.setCurrentVolume(mContext, currentVolume);
        }

        // Pairs with msgBindService in onCreate.
        DualauthenticationManager.getInstance().msgUnBindService(mContext);

        // Open dialogs are closed so that their windows do not outlive the activity.
        if (mConnetTimeOutMode2Dialog != null && mConnetTimeOutMode2Dialog.isShowing()) {
            mConnetTimeOutMode2Dialog.cancel();
        }
        if (mVoiceBindCameraDialog != null && mVoiceBindCameraDialog.isShowing()) {
            mVoiceBindCameraDialog.cancelDialog();
        }
        if(animationDrawable != null){
        	animationDrawable.stop();
        }

        if (mDualAuthenticationDescriptionNewDialog != null && mDualAuthenticationDescriptionNewDialog.isShowing()) {
            mDualAuthenticationDescriptionNewDialog.cancelDialog();
        }

        if (cProgressDialog != null && cProgressDialog.isShowing()) {
            cProgressDialog.dismiss();
        }

        // Stops the tones, repeats the confirm request and stops the Timer; shutdown lets queued
        // dealAble jobs finish but accepts no new ones.
        stopSound();
        deleteKey();
        stopTime();
        executorService.shutdown();
    }

    @Override
    public void finish() {
        // Every finish path, including the one in getWifi, first clears ImageLoader's memory and
        // disk caches.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiscCache();
        super.finish();
    }

    private void goBack(int type) {
        // Every exit from this flow, on success or failure, goes through here to
        // BaseApplication.backHome.
        BaseApplication.getInstance().backHome(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 返回键
        if (id == vstc.AKCXKJ.client.R.id.aws_back_relative) {
            goBack(1);
        }
    }

    // Back key returns home
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Goes home, and the key still reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack(1);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only logs the outcome of the confirm request; nothing waits for it.
     */
    private BaseCallback deleteCallback = new BaseCallback() {
        @Override
        public void onFailure(Request request, Exception e) {
            LogTools.debug("voice_camera_config", "1 delete key\uff1acallBack onFailure!!! e=" + e);
        }

        @Override
        public void onResponse(int status, String json) {
            LogTools.debug("voice_camera_config", "1 delete key\uff1acallBack onResponse code=" + status + ", json=" + json);
        }
    };

    private void deleteKey() {
        ThreadPoolExecutorFactory.getCommonThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on ThreadPoolExecutorFactory's common pool; a missing user id is read as an
                // empty string.
                String userId = MySharedPreferenceUtil.getString(VoiceConfigActivity.this, "userid", "");

                String reqParams = ParamsForm.queryDeviceParams(userId);
                LogTools.debug("voice_camera_config", "1 delete key\uff1arParams=" + reqParams);
                OkHttpHelper.L().runPost("https://api.camera-cloud.example/hello/confirm", reqParams, deleteCallback);
            }
        });
    }

    /**
     * Encodes the BSSID and the user id together with the Wi-Fi password into tones and plays
     * them. An error is logged, and the search goes on.
     */
    private void startSound(String userid, String ssidMac, String password) {
        LogTools.debug("voice_camera_config", "2 send sound\uff1amac=" + ssidMac + ", userid=" + userid);

        int num = 19; // 数量
        int[] freqs = new int[num];  // freqs: 频率数组
        for (int i = 0; i < freqs.length; i++) {
            // Sets 19 values spaced 150 apart: 6500, 6650 and so on up to 6500 + 18 × 150 = 9200.
            freqs[i] = 6500 + i * 150;
        }
        try {
            player.setFreqs(freqs);
            // The colons are dropped before the user id is appended: BSSID aa:bb:cc:dd:ee:ff and
            // user id 123 give aabbccddeeff123.
            String sendStr = ssidMac.replace(":", "") + userid;
            LogTools.debug("voice_camera_config", "2 send sound\uff1asendStr=" + sendStr);

            player.play(DataEncoder.encodeSSIDWiFi(sendStr, password), 60, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            LogTools.debug("voice_camera_config", "2 send sound\uff1ae=" + e);
        }
    }

    private void stopSound() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * The HTTP client calls this for each poll; only a 200 answer whose value field is present and
     * non-empty adds anything.
     */
    private BaseCallback requestCallback = new BaseCallback() {
        @Override
        public void onFailure(Request request, Exception e) {
            LogTools.debug("voice_camera_config", "3 search device\uff1acallBack onFailure!!! e=" + e);
        }

        @Override
        public void onResponse(int code, String json) {
            LogTools.debug("voice_camera_config", "3 search device\uff1acallBack onResponse code=" + code + ", json=" + json);

            if (code == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("value")) {
                        String value = jsonObject.getString("value");

                        if (value != null && value.length() > 0) {
                            final Map<String, Object> map = new HashMap<>();
                            map.put("voice_camera_id", value);
                            // Each reported camera starts with the fixed default password and
                            // status 0; a successful authentication later replaces the password.
                            map.put("voice_camera_pwd", "888888");
                            map.put("voice_status", 0);
                            // The CheckCameraInfo result picks the path. True goes to cameraLists
                            // and can open the bind dialog; false goes to addCameraLocal, which
                            // runs here on the HTTP thread.
                            if (LocalCameraData.CheckCameraInfo(value)) {
                                // The answer comes on the HTTP client's thread; the list and
                                // its dialog live on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        addCamera(map, false);
                                    }
                                });
                            } else {
                                addCameraLocal(map, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON is only printed; the next poll tries again.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Sends one query with the stored user id; requestCallback handles the answer asynchronously.
     */
    private void searchCamera() {
        String userId = MySharedPreferenceUtil.getString(VoiceConfigActivity.this, "userid", "");

        String reqParams = ParamsForm.queryDeviceParams(userId);
        LogTools.debug("voice_camera_config", "3 search device\uff1arParams=" + reqParams);
        OkHttpHelper.L().runPost("https://api.camera-cloud.example/hello/query", reqParams, requestCallback);
    }

    /**
     * Runs on the UI thread. It adds the camera if its id is new. Only the first camera that
     * arrives while in SEARCH switches to BIND and shows the dialog; later cameras only join the
     * list.
     */
    private void addCamera(Map<String, Object> map, boolean isBind) {

        String did = (String) map.get("voice_camera_id");
        String pwd = (String) map.get("voice_camera_pwd");

        boolean haveDid = false;
        for (int i = 0; i < cameraLists.size(); i++) {
            if (did.equals(cameraLists.get(i).get("voice_camera_id"))) {
                haveDid = true;
                break;
            }
        }

        if (!haveDid) {
            LogTools.debug("voice_camera_config", "4 add device\uff1a#####add#### did=" + did);
            cameraLists.add(map);

            String path = ContentCommon.BASE_SDCARD_TEMP + did;
            File file = new File(path.replace("file://", ""));
            if (file.exists()) {
                file.delete();
            }
        }

        // Skipped while the activity is finishing, so no dialog opens on a closing screen.
        if (cameraLists != null && cameraLists.size() > 0 && !isFinishing()) {
            if (statusConfig == STATUS.SEARCH) {
                statusConfig = VoiceConfigActivity.STATUS.BIND;
                LogTools.debug("voice_camera_config", "5 camera show \uff1a#####statusConfig#####=" + statusConfig);

                // Cancelling the task here stops both the polling and the tick-61 TIME_OUT, so the
                // dialog becomes the only way forward.
                if (mSearchTimerTask != null) {
                    mSearchTimerTask.cancel();
                    mSearchTimerTask = null;
                }

                // Tones and the search animation stop once a camera is shown.
                mVoiceBindCameraDialog.showDialog(cameraLists, false, true, 60);
                stopSound();
                if(animationDrawable != null){
                	animationDrawable.stop();
                }
            }
        }

    }

    /**
     * Runs on the Timer thread once a second. For example, tick 1 shows 59 left and tick 3 polls.
     * Tick 60 shows 0 and polls. Tick 61 exceeds 60, so it resets the count, cancels itself and
     * posts TIME_OUT.
     */
    class searchTimerTask extends TimerTask {
        @Override
        public void run() {
            SEARCHTIMES++;
            // Clamped at zero because tick 61 would give -1.
            currentTime = SEARCHTIMES_SUM - SEARCHTIMES;
            if (currentTime < 0) {
                currentTime = 0;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (searchTipsTv != null) {
                        searchTipsTv.setText(String.format(mContext.getString(R.string.lannet_search_timeout_new), "" + currentTime));
                    }
                }
            });

            //every 3 seconds to send a search camera
            if (SEARCHTIMES % 3 == 0) {
                searchCamera();
            }

            // Posting TIME_OUT hands the decision to the UI thread, where rHandler checks whether
            // any camera arrived.
            if (SEARCHTIMES > SEARCHTIMES_SUM) {
                SEARCHTIMES = 0;

                if (mSearchTimerTask != null) {
                    mSearchTimerTask.cancel();
                    mSearchTimerTask = null;
                }

                LogTools.debug("voice_camera_config", "4 add device\uff1atimer out!!!!!!!!!!!! #####statusConfig#####=" + statusConfig);

                rHandler.sendEmptyMessage(TIME_OUT);
            }
        }
    }

    /**
     * Handles ids for which CheckCameraInfo returned false, each id once. If LocalCameraData holds
     * the default password for the id, the id is not recorded, so a later poll checks it again.
     * Otherwise the id is recorded and reset through DualauthenticationLocalManager with no
     * listener.
     */
    private void addCameraLocal(Map<String, Object> cameraInfo, boolean isAdd) {
        String did = (String) cameraInfo.get("voice_camera_id");
        boolean haveDid = false;
        for (int i = 0; i < cameraListsLocal.size(); i++) {
            if (did.equals(cameraListsLocal.get(i).get("voice_camera_id"))) {
                haveDid = true;
                break;
            }
        }
        if (!haveDid) {
            String pwdLocal = LocalCameraData.getCameraPwd(did);
            LogTools.debug("voice_camera_config", "4 add device\uff1a#####add local camera#### did=" + did);

            if (!"888888".equals(pwdLocal)) {
                cameraListsLocal.add(cameraInfo);
                // VuidUtils.isVuid picks the resetPPPP form: for a vuid the id goes last, after
                // "0" and the password; otherwise it goes first.
                if (VuidUtils.isVuid(did)) {

                    DualauthenticationLocalManager.getInstance().checkBind().setListen(null).addUidMap(did, "", "0", 0, 10, 0, true).
                            resetPPPP(mContext, "0", "888888", did, 0);

                } else {

                    DualauthenticationLocalManager.getInstance().checkBind().setListen(null).addUidMap(did, "", "0", 0, 10, 0, true).
                            resetPPPP(mContext, did, "888888");
                }
            }
        }
    }

    /**
     * Binds a camera without dual authentication, on the UI thread, called from msgCallBack. The
     * guards run in order: TIMEOUT, a dead activity, 64 or more saved cameras, an id not in
     * cameraLists, no password. Each failure after the first two posts ERROR with its reason,
     * which resets the dialog and goes home.
     */
    private void bindCameraPublic(final String did) {

        if (statusConfig == STATUS.TIMEOUT) {
            return;
        }

        try {
            if (!SystemUtil.checkActivityIsSurvive(this)) {
                return;
            }

            // 64 saved cameras is the cap; with 64 already listed, the bind stops with
            // ERROR_NUM_OUT.
            int size = LocalCameraData.listItems.size();
            if (size >= 64) {
                Message msg = rHandler.obtainMessage();
                msg.what = ERROR;
                msg.arg1 = ERROR_NUM_OUT;
                msg.sendToTarget();
                return;
            } else if (getCameraListIndex(did) == -1) {
                Message msg = rHandler.obtainMessage();
                msg.what = ERROR;
                msg.arg1 = ERROR_CHECK_DID;
                msg.sendToTarget();
                return;
            }

            // Taken from cameraLists, so it is the search's default unless a success updated it.
            String pwd = getCameraListPwd(did);
            if (pwd == null) {
                Message msg = rHandler.obtainMessage();
                msg.what = ERROR;
                msg.arg1 = ERROR_PWD_NULL;
                msg.sendToTarget();
                return;
            }

            LogTools.debug("voice_camera_config", "7 bind\uff1adid=" + did + ", name=" + bindName);
            // When CheckCameraInfo returns false, the camera is only added through
            // DualauthenticationData.addCameraHome with type 2; when it returns true, the camera
            // is stored locally and announced by broadcast.
            boolean isHave = LocalCameraData.CheckCameraInfo(did);
            if (!isHave) {
                DualauthenticationData.getInstance().addCameraHome(did, bindName, 2);
            } else {
                // Clears any password saved earlier under this id before the new entry is written.
                MySharedPreferenceUtil.removeDeviceInformation(mContext, did, "save_device_pwd_key");


                LocalCameraData.newAddCamera(bindName, did, camerauser, pwd);

                LocalCameraData.upDateCameraStatus(did, 0);

                MySharedPreferenceUtil.saveModel(mContext, did, model);
                LogTools.debug("common", "Model\uff1aput did=" + did + ", model=" + model);

                /****************************addCamearaStart*********************************/
                Intent intent = new Intent();
                intent.setAction("object.ipcam.client.camerainforeceiver");
                // A Type still at 65535 is set to 1 here and stays 1 for any later bind.
                if (Type == 65535) {
                    Type = 1;
                }
                intent.putExtra("camera_option", Type);
                intent.putExtra("camera_name", bindName);
                intent.putExtra("cameraid", did);
                intent.putExtra("camera_user", camerauser);
                intent.putExtra("camera_pwd", pwd);
                // This path sends state 0, general permission and dual status -1; the dual path
                // sends 2, major and 1.
                intent.putExtra("camera_state", 0);
                intent.putExtra("camera_permission", "camera_general");
                intent.putExtra("camera_dualauthentication_status", -1);
                mContext.sendBroadcast(intent);
                ApManager.getInstance().saveVoiceDevice(mContext, did, true);
                /****************************addCamearaEnd*********************************/
            }

            // Both branches end with BACK, which resets the dialog and goes home.
            rHandler.sendEmptyMessage(BACK);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from storage or the broadcast becomes ERROR_EXCEP, so the user still
            // leaves the flow.
            Message msg = rHandler.obtainMessage();
            msg.what = ERROR;
            msg.arg1 = ERROR_EXCEP;
            msg.sendToTarget();
        }

    }

    /**
     * Uses the same guards and error reasons as bindCameraPublic, for a camera whose dual
     * authentication succeeded. The password it reads is the one msgCallBack just wrote with
     * updateCameraListPwd.
     */
    private void bindCameraDualauthentication(final String did) {

        if (statusConfig == STATUS.TIMEOUT) {
            return;
        }

        try {
            if (!SystemUtil.checkActivityIsSurvive(this)) {
                return;
            }

            int size = LocalCameraData.listItems.size();
            if (size >= 64) {
                Message msg = rHandler.obtainMessage();
                msg.what = ERROR;
                msg.arg1 = ERROR_NUM_OUT;
                msg.sendToTarget();
                return;
            } else if (getCameraListIndex(did) == -1) {
                Message msg = rHandler.obtainMessage();
                msg.what = ERROR;
                msg.arg1 = ERROR_CHECK_DID;
                msg.sendToTarget();
                return;
            }

            String pwd = getCameraListPwd(did);
            if (pwd == null) {
                Message msg = rHandler.obtainMessage();
                msg.what = ERROR;
                msg.arg1 = ERROR_PWD_NULL;
                msg.sendToTarget();
                return;
            }

            LogTools.debug("voice_camera_config", "7 bind\uff1adual did=" + did + ", name=" + bindName);
            boolean isHave = LocalCameraData.CheckCameraInfo(did);
            // For a camera where CheckCameraInfo returns false, only addCameraHome runs and BACK
            // ends the flow. Otherwise no BACK is posted, and the description dialog's finish goes
            // home instead.
            if (!isHave) {
                DualauthenticationData.getInstance().addCameraHome(did, bindName, 2);
                rHandler.sendEmptyMessage(BACK);
            } else {
                MySharedPreferenceUtil.removeDeviceInformation(mContext, did, "save_device_pwd_key");

                LocalCameraData.newAddCamera(bindName, did, camerauser, pwd);

                LocalCameraData.upDateCameraStatus(did, 2);

                MySharedPreferenceUtil.saveModel(mContext, did, model);
                LogTools.debug("common", "Model\uff1aput did=" + did + ", model=" + model);

                /****************************addCamearaStart*********************************/
                Intent intent = new Intent();
                intent.setAction("object.ipcam.client.camerainforeceiver");
                if (Type == 65535) {
                    Type = 1;
                }
                intent.putExtra("camera_option", Type);
                intent.putExtra("camera_name", bindName);
                intent.putExtra("cameraid", did);
                intent.putExtra("camera_user", camerauser);
                intent.putExtra("camera_pwd", pwd);
                intent.putExtra("camera_state", 2);
                intent.putExtra("camera_permission", "camera_major");
                intent.putExtra("camera_dualauthentication_status", 1);
                mContext.sendBroadcast(intent);
                ApManager.getInstance().saveVoiceDevice(mContext, did, true);
                /****************************addCamearaEnd*********************************/

                if (SystemUtil.checkActivityIsSurvive(this)) {
                    // Shown only while the activity is alive; its finish closes the bind dialog
                    // and goes home.
                    mDualAuthenticationDescriptionNewDialog = new DualAuthenticationDescriptionNewDialog(mContext, bindName,
                            new DualAuthenticationDescriptionNewDialog.onSelectListennner() {
                                @Override
                                public void onFinsh(int result) {

                                    if (mVoiceBindCameraDialog != null && mVoiceBindCameraDialog.isShowing()) {
                                        mVoiceBindCameraDialog.cancelDialog();
                                    }
                                    goBack(1);
                                }
                            });
                    mDualAuthenticationDescriptionNewDialog.showDialog();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogTools.debug("voice_camera_config", "7 bind\uff1adual e=" + e);
            Message msg = rHandler.obtainMessage();
            msg.what = ERROR;
            msg.arg1 = ERROR_EXCEP;
            msg.sendToTarget();
        }

    }

    /**
     * Reads the current connection and fills ssidName, wifiMacString, currentBssid and sendMac.
     */
    private void getWifi() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        ssidName = wifiInfo.getSSID().toString();
        wifiMacString = wifiInfo.getBSSID();
        // strip the surrounding quotes of the SSID
        if (ssidName.length() > 2 && ssidName.charAt(0) == '"' && ssidName.charAt(ssidName.length() - 1) == '"') {
            ssidName = ssidName.substring(1, ssidName.length() - 1);
        }

        // Every scanned BSSID is collected first; the list is narrowed further down.
        List<ScanResult> scanResults = wifiManager.getScanResults();
        ArrayList<String> bssidList = new ArrayList<>();
        bssidList.clear();
        for (int i = 0; i < scanResults.size(); i++) {
            bssidList.add(scanResults.get(i).BSSID.toString());
        }

        // A null, all-zero or empty BSSID is replaced by the BSSID of the first scan result with
        // the same SSID.
        currentBssid = wifiInfo.getBSSID();
        if (currentBssid == null) {
            for (int i = 0; i < scanResults.size(); i++) {
                if (scanResults.get(i).SSID.toString().equals(ssidName)) {
                    currentBssid = scanResults.get(i).BSSID.toString();
                    break;
                }
            }
        } else if (currentBssid.equals("00:00:00:00:00:00") || currentBssid.equals("")) {
            for (int i = 0; i < scanResults.size(); i++) {
                if (scanResults.get(i).SSID.toString().equals(ssidName)) {
                    currentBssid = scanResults.get(i).BSSID.toString();
                    break;
                }
            }
        }

        // If neither source gave a BSSID, a toast is shown and the activity finishes; the return
        // leaves only this method.
        if (currentBssid == null) {
            Toast.makeText(mContext, getString(R.string.mac_no), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Example: a current BSSID of aa:bb:cc:dd:ee:ff gives lastIndex 5, and scan entries other
        // than the current one whose sixth part is not ff are removed.
        String[] bssidParts = currentBssid.split(":");
        int lastIndex = currentBssid.split(":").length - 1;
        if (lastIndex > -1) {
            // keep only the access points whose last BSSID part matches the current one
            for (int i = bssidList.size() - 1; i > -1; i--) {
                if (!currentBssid.equals(bssidList.get(i))) {
                    String[] otherParts = bssidList.get(i).split(":");
                    if (!bssidParts[lastIndex].equals(otherParts[lastIndex])) {
                        bssidList.remove(i);
                    }
                }
            }

            // With more than one entry left, or with six parts, sendMac is the last two parts:
            // aa:bb:cc:dd:ee:ff gives eeff on either branch.
            if (bssidList.size() != 1 && bssidList.size() != 0) {
                sendMac = bssidParts[4].toString() + bssidParts[5].toString();
            } else if (lastIndex == 5) {
                sendMac = bssidParts[lastIndex - 1].toString() + bssidParts[lastIndex].toString();
            } else if (lastIndex == 4) {
                sendMac = bssidParts[lastIndex].toString() + bssidParts[lastIndex + 1].toString();
            } else if (lastIndex == 3) {
                sendMac = bssidParts[lastIndex].toString() + bssidParts[lastIndex + 1].toString()
                        + bssidParts[lastIndex + 2].toString();
            } else if (lastIndex == 2) {
                sendMac = bssidParts[lastIndex].toString() + bssidParts[lastIndex + 1].toString()
                        + bssidParts[lastIndex + 2].toString() + bssidParts[lastIndex + 3].toString();
            } else if (lastIndex == 1) {
                sendMac = bssidParts[lastIndex].toString() + bssidParts[lastIndex + 1].toString()
                        + bssidParts[lastIndex + 2].toString() + bssidParts[lastIndex + 3].toString()
                        + bssidParts[lastIndex + 4].toString();
            } else {
                sendMac = bssidParts[lastIndex].toString() + bssidParts[lastIndex + 1].toString()
                        + bssidParts[lastIndex + 2].toString() + bssidParts[lastIndex + 3].toString()
                        + bssidParts[lastIndex + 4].toString() + bssidParts[lastIndex + 5].toString();
            }
        }
    }

    /**
     * Executor job that starts dual authentication for the chosen camera; the result arrives later
     * in a new msgCallBack.
     */
    class dealAble implements Runnable {

        private String did, pwd;

        private dealAble(String did, String pwd) {
            this.did = did;
            this.pwd = pwd;
        }

        @Override
        public void run() {
            // isVuid picks the resetPPPP form, as in addCameraLocal; 61 is passed to setUid as it
            // stands.
            if (VuidUtils.isVuid(did)) {
                LogTools.debug("voice_camera_config", "6 p2p\uff1a(vuid) did=" + did);
                DualauthenticationManager.getInstance().checkBind()
                        .setUid(did, 61, new msgCallBack())
                        .resetPPPP(mContext, "0", pwd, did, 0);

            } else {
                LogTools.debug("voice_camera_config", "6 p2p\uff1a(uid) did=" + did);
                DualauthenticationManager.getInstance().checkBind()
                        .setUid(did, 61, new msgCallBack())
                        .resetPPPP(mContext, did, pwd);
            }
        }
    }


    /**
     * The phases of the flow, held in statusConfig.
     */
    protected enum STATUS {
        SEARCH, BIND, TIMEOUT
    }

    /**
     * Every branch that touches views or binds goes through runOnUiThread; statuses other than the
     * four tested in resultCallBack do nothing.
     */
    class msgCallBack implements DualauthenticationManager.dualauthenticationCallBack {
        @Override
        public void resultCallBack(final DualauthenticationManager.DUALAUTHENTICATION_STATUS status, final String uid, final String pwd) {
            // A major password error resets the bind dialog to INIT and shows a hint toast with
            // 500 as its duration argument.
            if (status == DualauthenticationManager.DUALAUTHENTICATION_STATUS.dualauthentication_major_pwd_error) {
                //The administrator password is wrong
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mVoiceBindCameraDialog != null && mVoiceBindCameraDialog.isShowing()) {
                            mVoiceBindCameraDialog.bindOver(VoiceBindCameraApDialog.BIND_STATUS.INIT);
                        }
                        ToastUtils.showCustomToast(VoiceConfigActivity.this,
                                getResources().getString(R.string.dualauthentication_major_hint_pwd_error), 500);
                    }
                });
            } else if (status == DualauthenticationManager.DUALAUTHENTICATION_STATUS.dualauthentication_minor_pwd_error) {
                //Sub-account authentication
                DualauthenticationUtils.checkMinorUserAdd(MySharedPreferenceUtil.getString(
                        VoiceConfigActivity.this,
                        "userid", ""),
                        "",
                        uid,
                        "888888",
                        new DualauthenticationUtils.callBackGetManagerUserid() {
                            @Override
                            public void CallbackUserid(String managerId) {
                                // An empty manager id resets the bind dialog and shows the
                                // password hint, as a major password error does.
                                if (managerId.length() > 0) {
                                    // A non-empty manager id leads to a user-info lookup, then a
                                    // dialog with that manager's name and picture once the bind
                                    // dialog is reset.
                                    DualauthenticationUtils.getUserInfo(managerId, new DualauthenticationUtils.callBackGetUserName() {
                                        @Override
                                        public void CallbackUserName(final String manager_name, final String manager_pic) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mVoiceBindCameraDialog != null && mVoiceBindCameraDialog.isShowing()) {
                                                        mVoiceBindCameraDialog.bindOver(VoiceBindCameraApDialog.BIND_STATUS.INIT);
                                                    }
                                                    new DualAuthenticationMinorDialog(VoiceConfigActivity.this, manager_name,
                                                            manager_pic, new DualAuthenticationMinorDialog.onSelectListennner() {
                                                        @Override
                                                        public void onFinsh(int result) {

                                                        }
                                                    }).showDialog();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    msgCallBack.this.resultCallBack(DualauthenticationManager.DUALAUTHENTICATION_STATUS.dualauthentication_major_pwd_error, uid, pwd);
                                }
                            }
                        });
            } else if (status == DualauthenticationManager.DUALAUTHENTICATION_STATUS.dualauthentication_status_success) {

                // The confirmed password is written into cameraLists first, because
                // bindCameraDualauthentication reads it back from there.
                updateCameraListPwd(uid, pwd);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindCameraDualauthentication(uid);
                    }
                });
            } else if (status == DualauthenticationManager.DUALAUTHENTICATION_STATUS.dualauthentication_no_support) {
                //Unsupported dual-device authentication
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An unsupported result falls back to the plain bind, as do offline,
                        // invalid and timed-out results below.
                        bindCameraPublic(uid);
                    }
                });
            }
        }

        @Override
        public void offline(final String uid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bindCameraPublic(uid);
                }
            });
        }

        @Override
        public void invalid(final String uid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bindCameraPublic(uid);
                }
            });
        }

        @Override
        public void timeOut(final String uid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bindCameraPublic(uid);
                }
            });
        }

        @Override
        public void saveTempUidTime(String tempUid, String vuid, long time) {

        }
    }

    /**
     * Size of cameraLists, or 0 when it is empty; TIME_OUT uses it to choose between the bind
     * dialog and the timeout dialog.
     */
    private int haveCameraList() {
        if (cameraLists != null && cameraLists.size() > 0) {
            return cameraLists.size();
        } else {
            return 0;
        }
    }

    /**
     * Index of the first entry with this id, or -1; the bind methods use -1 to reject an id the
     * search never reported.
     */
    private int getCameraListIndex(String string) {
        int index = -1;

        for (int i = 0; i < cameraLists.size(); i++) {
            Map<String, Object> map = cameraLists.get(i);
            String id = (String) map.get("voice_camera_id");
            if (id != null && id.equals(string)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Sets voice_status on the first entry with this id and returns its index; with no match it
     * returns -1 and changes nothing.
     */
    private int updateCameraListStatus(String string, int status) {
        int index = -1;

        for (int i = 0; i < cameraLists.size(); i++) {
            Map<String, Object> map = cameraLists.get(i);
            String id = (String) map.get("voice_camera_id");
            if (id != null && id.equals(string)) {
                index = i;

                // Removing before the put gives the same result as a plain put.
                if (map.containsKey("voice_status")) {
                    map.remove("voice_status");
                    map.put("voice_status", status);
                } else {
                    map.put("voice_status", status);
                }

                break;
            }
        }

        return index;
    }

    /**
     * Returns 0 both for an unknown id and for an entry without voice_status.
     */
    private int getCameraListStatus(String string) {
        int status = 0;

        for (int i = 0; i < cameraLists.size(); i++) {
            Map<String, Object> map = cameraLists.get(i);
            String id = (String) map.get("voice_camera_id");
            if (id != null && id.equals(string)) {

                if (map.containsKey("voice_status")) {
                    // The cast unboxes the stored value, so it must be an Integer.
                    status = (int) map.get("voice_status");
                }

                break;
            }
        }

        return status;
    }

    /**
     * Like updateCameraListStatus, but for voice_camera_pwd; msgCallBack calls it before the dual
     * bind.
     */
    private int updateCameraListPwd(String string, String pwd) {
        int index = -1;

        for (int i = 0; i < cameraLists.size(); i++) {
            Map<String, Object> map = cameraLists.get(i);
            String id = (String) map.get("voice_camera_id");
            if (id != null && id.equals(string)) {
                index = i;

                if (map.containsKey("voice_camera_pwd")) {
                    map.remove("voice_camera_pwd");
                    map.put("voice_camera_pwd", pwd);
                } else {
                    map.put("voice_camera_pwd", pwd);
                }

                break;
            }
        }

        return index;
    }

    /**
     * Null when the id is absent or has no password, which the bind methods turn into
     * ERROR_PWD_NULL.
     */
    private String getCameraListPwd(String string) {
        String result = null;
        for (int i = 0; i < cameraLists.size(); i++) {
            Map<String, Object> map = cameraLists.get(i);
            String id = (String) map.get("voice_camera_id");
            if (id != null && id.equals(string)) {

                if (map.containsKey("voice_camera_pwd")) {
                    result = (String) map.get("voice_camera_pwd");
                }

                break;
            }
        }

        return result;
    }

    /**
     * Created on the UI thread together with the activity, so every case below runs on that
     * thread.
     */
    private Handler rHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case START_VOICE:
                    LogTools.debug("voice_camera_config", "rHandler\uff1aSTART_VOICE");

                    // Sets the stream volume through SystemUtil and keeps the returned value for
                    // onDestroy to restore.
                    currentVolume = SystemUtil.setStreamVolumeAuto(VoiceConfigActivity.this);

                    // Plays currentBssid with the stored user id and the password taken from the
                    // intent.
                    startSound(MySharedPreferenceUtil.getString(VoiceConfigActivity.this, "userid", ""),
                            currentBssid, ssidPwd);
                    break;

                case ERROR: //camera bind error
                    LogTools.debug("voice_camera_config", "rHandler\uff1aERROR msg.arg1=" + msg.arg1);

                    // Only the 64-camera limit gets a message; the other reasons just leave.
                    if (msg.arg1 == ERROR_NUM_OUT) {
                        ToastUtils.showToast(mContext, getString(R.string.add_camera_more64));
                    }

                    if (mVoiceBindCameraDialog != null && mVoiceBindCameraDialog.isShowing()) {
                        mVoiceBindCameraDialog.bindOver(VoiceBindCameraApDialog.BIND_STATUS.INIT);
                    }

                    goBack(1);
                    break;
                case TIME_OUT:
                    stopSound();
                    if(animationDrawable != null){
                    	animationDrawable.stop();
                    }

                    // If cameras are listed by now, the dialog opens in BIND. Otherwise TIMEOUT
                    // blocks later binds, and the timeout dialog offers retry or re-add.
                    if (haveCameraList()>0) {
                        statusConfig = VoiceConfigActivity.STATUS.BIND;
                        LogTools.debug("voice_camera_config", "rHandler\uff1aTIME_OUT statusConfig=" + statusConfig);

                        mVoiceBindCameraDialog.showDialog(cameraLists, false, true, 60);
                    } else {
                        statusConfig = VoiceConfigActivity.STATUS.TIMEOUT;
                        LogTools.debug("voice_camera_config", "rHandler\uff1aTIME_OUT statusConfig=" + statusConfig);

                        if (mVoiceBindCameraDialog != null && mVoiceBindCameraDialog.isShowing()) {
                            mVoiceBindCameraDialog.cancelDialog();
                        }

                        // Its back key and both of its buttons leave this activity.
                        mConnetTimeOutMode2Dialog.show();
                    }
                    break;

                case BACK: //camera bind success
                    LogTools.debug("voice_camera_config", "rHandler\uff1aBACK");
                    // On success the dialog is reset before leaving.
                    if (mVoiceBindCameraDialog != null && mVoiceBindCameraDialog.isShowing()) {
                        mVoiceBindCameraDialog.bindOver(VoiceBindCameraApDialog.BIND_STATUS.INIT);
                    }

                    goBack(1);
                    break;
                case DUALAUTHENTICATION_CALLBACK:
                    LogTools.debug("voice_camera_config", "rHandler\uff1aDUALAUTHENTICATION_CALLBACK");

                    // Builds a description dialog whose finish closes the bind dialog and goes
                    // home; it is shown only while the activity is alive.
                    mDualAuthenticationDescriptionDialog = new DualAuthenticationDescriptionDialog(mContext,
                            new DualAuthenticationDescriptionDialog.onSelectListennner() {
                                @Override
                                public void onFinsh(int result) {

                                    if (mVoiceBindCameraDialog != null && mVoiceBindCameraDialog.isShowing()) {
                                        mVoiceBindCameraDialog.cancelDialog();
                                    }
                                    goBack(1);
                                }
                            });
                    if (SystemUtil.checkActivityIsSurvive(VoiceConfigActivity.this)) {
                        mDualAuthenticationDescriptionDialog.showDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Deletes the temp-folder file named after a camera id, using the path as it stands.
     */
    class deletePic implements Runnable {
        private String did;

        private deletePic(String did) {
            this.did = did;
        }

        @Override
        public void run() {
            String path = ContentCommon.BASE_SDCARD_TEMP + did;
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }


}
