/*
 * Runs the live camera playback screen by sitting between a view and a model and passing calls
 * each way. initActivity builds both objects and registers this activity as the callback for each,
 * then binds BridgeService; once the service connects, the model is registered for the service's
 * video, baby, low-power, DB1 and preset callbacks, and it receives the camera details from the
 * launching intent. Model callbacks arrive here and go to the view, some posted to the UI thread
 * first. View callbacks go to the model as device commands, or start other screens. The lifecycle
 * pairs openLiveStream in onStart with closeLiveSteam in onStop, and listenResume, isListenSetting
 * and isListenFront carry the listening state across a stop and resume.
 */
package vstc.AKCXKJ.mk.cameraplay;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.common.R;
import com.common.util.LanguageUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import vstc.AKCXKJ.activity.CDeviceWeakPwdSettingActivity;
import vstc.AKCXKJ.activity.EnvironmentDetailsActivity;
import vstc.AKCXKJ.activity.ITFPlayActivity;
import vstc.AKCXKJ.activity.SCameraSettingMainActivity;
import vstc.AKCXKJ.bean.RziInfraredDevice;
import vstc.AKCXKJ.content.Custom;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.mk.AbsBaseActivity;
import vstc.AKCXKJ.mk.cameraplay.model.CameraPlayModel;
import vstc.AKCXKJ.mk.cameraplay.model.ICameraPlayModel;
import vstc.AKCXKJ.mk.cameraplay.view.CameraPlayView;
import vstc.AKCXKJ.mk.cameraplay.view.ICameraPlayView;
import vstc.AKCXKJ.mk.cameraplay.view.TakePanViewCallBack;
import vstc.AKCXKJ.mk.cameraplay.view.TakePresetViewCallBack;
import vstc.AKCXKJ.mk.cameraplay.view.TakeRouteView;
import vstc.AKCXKJ.mk.cameraplay.view.TakeRouteViewCallBack;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationUtils;
import vstc.AKCXKJ.mk.widgts.NetCheckTipDialog;
import vstc.AKCXKJ.rx.RxOnFinishListenner;
import vstc.AKCXKJ.rzi.DeviceControlDetailsActivity;
import vstc.AKCXKJ.service.BridgeService;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.StatusUtils;
import vstc.AKCXKJ.utils.ThreadUtils;
import vstc.AKCXKJ.utils.ToastUtils;
import vstc.AKCXKJ.utils.cloud.CloudButtoClickHelper;
import vstc.AKCXKJ.utilss.ShakeListener;
import vstc.AKCXKJ.widgets.recordsliderview.utils.DialogUtils;

import vstc2.nativecaller.NativeCaller;
import vstc2.nativecaller.dao.CameraPlayDao;

/**
 * Acts as the presenter for this screen. It receives model events through
 * ICameraPlayModelCallBack, view and pan/route/preset events through the view callback interfaces,
 * and SD card parameter results through BridgeService.SDCardInterface.
 */
public class CameraPlayActivity extends AbsBaseActivity implements BridgeService.SDCardInterface,
        ICameraPlayModel.ICameraPlayModelCallBack, ICameraPlayView.ICameraPlayViewCallBack, TakePanViewCallBack, TakeRouteViewCallBack, TakePresetViewCallBack {
    /**
     * Stays null until onServiceConnected runs, so onResume and onDestroy check it before use.
     */
    protected BridgeService mBridgeService;
    protected ICameraPlayView view;
    protected ICameraPlayModel model;
    /**
     * Created once, on the first onStart; started in each onStart and stopped in each onPause.
     */
    protected ShakeListener mShakeListener = null; //左右晃动切换
    /**
     * Time in milliseconds of the last shake that passed the 3000 ms gap check in onShake.
     */
    private long shakeTime;
    /**
     * This field is separate from Activity.isFinishing(). onKeyDown sets it so that a second back
     * press cannot run backFinish again.
     */
    private boolean isFinishing = false;
    /**
     * Becomes true only inside onServiceConnected, so onDestroy calls unbindService only after a
     * connection has been made.
     */
    private boolean isBindServer = false; //是否绑定Server，防止没有Server时解绑
    /**
     * Set when the cloud button flow reports success. While it is true, onConfigurationChanged
     * skips its handling until the screen is back in portrait, and onActivityResult requests
     * portrait.
     */
    private boolean isOpenYunFile = false; //是否打开offline file
    /**
     * Starts from the intent's "pppp_status" extra, or -1 when it is absent. The model updates it
     * through setStatus, and clickSubBtn sends it to settings as a string.
     */
    private int status = 0; //设备状态
    /**
     * Progress dialog shown while the cloud request runs. openYunVideo replaces it only when none
     * is currently showing.
     */
    ProgressDialog dismissCustomDialog; //播放云端文件前的Dialog

    /**
     * These three start empty and are replaced when the service connects. They become null if the
     * intent lacks the extras, because getStringExtra returns null for a missing key.
     */
    private String mPwd = "";
    private String mUser = "";
    private String mName = "";

    /**
     * The value starts as no. initActivity sets it to init and onStop sets it to stop. onResume
     * restores the listen state only when the value is stop, so the first resume after creation
     * skips that step.
     */
    private enum LISTEN_RESUME {
        init,stop,front,no;
    }

    private LISTEN_RESUME listenResume = LISTEN_RESUME.no;
    //控制从STOP 到 RESUME 调用 SP的时机 true：调用
    private boolean isListenSetting = false;
    /**
     * Holds the listen on/off state last chosen in the view through takeListen. The next resume
     * after a stop reads it and then clears it.
     */
    private boolean isListenFront = false;

    @Override
    protected View initActivity() {
        // Keeps the display awake while video plays and lets content draw under a translucent
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // The view and model are created before either callback is set, and each one reaches the
        // other only through this activity.
        view = new CameraPlayView(this);
        model = new CameraPlayModel(this);
        model.setICameraPlayModelCallBack(this);
        view.setICameraPlayViewCallBack(this);
        // The "orientation" extra defaults to false when the launcher does not supply it.
        view.setOrientation(getIntent().getBooleanExtra("orientation", false));
        listenResume = LISTEN_RESUME.init;
        LogTools.debug("play","listen \uFF1Ainit listenResume=" + listenResume);
        Intent intent = new Intent();
        intent.setClass(this, BridgeService.class);
        // Binding is asynchronous. onServiceConnected is delivered later on the main thread, so
        // the model's uid, password and status are set only at that point, not in this method.
        bindService(intent, mConn, Context.BIND_AUTO_CREATE);
        // CameraPlayView must be an android.view.View for this cast to succeed.
        return (View) view;
    }

    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isBindServer = true;
            BridgeService.ControllerBinder binder = (BridgeService.ControllerBinder) service;
            mBridgeService = binder.getBridgeService();
            // The model is cast to five service interfaces. Each cast throws ClassCastException
            // unless CameraPlayModel implements that interface.
            mBridgeService.setCameraPlayActivity((CameraPlayDao) model); //视频传递+声音+心跳包+FORCE
            mBridgeService.setBabyCallInterface((BridgeService.BabyCallInterface) model); //宝宝
            mBridgeService.mLowPwerInterface = (BridgeService.LowPwerInterface) model; //低电量充电
            mBridgeService.db1NotifyInterface = (BridgeService.DB1NotifyInterface) model; //DB1
            mBridgeService.presetInter = (BridgeService.CameraPresetInterface) model; //巡航路线

            view.setCameraName(getIntent().getStringExtra("camera_name"));
            model.setPwd(getIntent().getStringExtra("camera_pwd"));
            model.setWeakPwdNoCheck(getIntent().getBooleanExtra("WeakPwdNoCheck", false));
            model.setCUser(getIntent().getStringExtra("camera_user"));
            view.setUid(getIntent().getStringExtra("cameraid"));
            model.setCName(getIntent().getStringExtra("camera_name"));
            // Both the activity and the model take the same "pppp_status" value, with -1 as the
            // default.
            status = getIntent().getIntExtra("pppp_status", -1);
            model.setStatus(getIntent().getIntExtra("pppp_status", -1));
            model.setUID(getIntent().getStringExtra("cameraid"));
            // Called last, after the uid, password, user, name and status are already on the
            // model.
            model.initOtherList();

            // Kept from the intent for callBackRecordSchParams, which does not read them from
            // the model.
            mPwd = getIntent().getStringExtra("camera_pwd");
            mUser = getIntent().getStringExtra("camera_user");
            mName = getIntent().getStringExtra("camera_name");
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, and is paired with
        // closeLiveSteam in onStop.
        model.openLiveStream();
        if (null == mShakeListener) {
            mShakeListener = new ShakeListener(this);
            mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
                @Override
                public void onShake() {
                    // Shakes less than 3000 ms apart are ignored. For example, shakes at 0, 2500
                    // and 3100 ms: the first is accepted, the second ignored, and the third
                    // accepted. shakeTime is updated before the landscape check, so a shake while
                    // in landscape still starts a new 3000 ms window.
                    if (System.currentTimeMillis() - shakeTime > 3000) {
                        shakeTime = System.currentTimeMillis();
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            return;
                        }
                        // The view's sharkeChange2next call runs 2000 ms after an accepted
                        // portrait shake.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.sharkeChange2next();
                            }
                        }, 2000);
                    }
                }
            });
        }
        mShakeListener.start();
    }

    @Override
    protected void setTileBarColor() {
        StatusUtils.getIns().setColor(this, StatusUtils.Theme.Yellow);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SD card callback is registered only from resume to pause, and onPause sets it back
        // to null.
        BridgeService.setCameraSDCardInterface(this); //回调获取SD卡信息
        // Re-registers the model only when the service's DB1 listener is set to some other object,
        // meaning another screen took over the callbacks. In that case the stream is also forced
        // open. When that listener is null, nothing is re-registered.
        if (mBridgeService != null && mBridgeService.db1NotifyInterface != null && !mBridgeService.db1NotifyInterface.equals(model)) {
            mBridgeService.setCameraPlayActivity((CameraPlayDao) model); //视频传递+声音+心跳包+FORCE
            mBridgeService.setBabyCallInterface((BridgeService.BabyCallInterface) model); //宝宝
            mBridgeService.db1NotifyInterface = (BridgeService.DB1NotifyInterface) model; //DB1
            mBridgeService.mLowPwerInterface = (BridgeService.LowPwerInterface) model;
            mBridgeService.presetInter = (BridgeService.CameraPresetInterface) model; //巡航路线
            model.forceOpenLiveStream();
        }

        LogTools.debug("play", "listen\uFF1Aresume listenResume=" + listenResume + ",isListenSetting=" + isListenSetting +
        ", isListenFront=" + isListenFront);
        if(listenResume == LISTEN_RESUME.stop){
            // onResume already runs on the main thread, and runOnUiThread runs the block at once
            // when called from the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Listening resumes if either the settings flag or the front flag is set, and
                    // is turned off otherwise. For example, takeListen(true), then home, then back
                    // gives resumeListenStatus(true).
                    if(isListenSetting) {
                        view.resumeListenStatus(true);
                        isListenSetting = false;
                    }
                    else if(isListenFront){
                        view.resumeListenStatus(true);
                        isListenFront = false;
                    }
                    else{
                        view.resumeListenStatus(false);
                    }
                    // Both flags are cleared whichever branch ran, so a stale flag cannot affect a
                    // later resume.
                    isListenSetting = false;
                    isListenFront = false;
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BridgeService.setCameraSDCardInterface(null);
        // Safe to call here because onStart always creates the listener before any onPause.
        mShakeListener.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the stop so that the next onResume restores the listen state.
        listenResume = LISTEN_RESUME.stop;
        LogTools.debug("play", "listen\uFF1Astop listenResume=" + listenResume);
        model.closeLiveSteam();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the service never connected. The low-power and preset fields are cleared only
        // if they still point to this model, which keeps a listener set by another screen in
        // place.
        if (mBridgeService != null) {
            mBridgeService.unBindCameraPlayActivity((CameraPlayDao) model);
            mBridgeService.unBindDB1NotifyInterface((BridgeService.DB1NotifyInterface) model);
            mBridgeService.unBindBabyCallInterface((BridgeService.BabyCallInterface) model);
            if (mBridgeService.mLowPwerInterface == model) {
                mBridgeService.mLowPwerInterface = null;
            }
            if (mBridgeService.presetInter == model) {
                mBridgeService.presetInter = null;
            }
        }
        if (isBindServer) {
            unbindService(mConn);
        }
    }

    @Override
    public void videoSpeed(final String speed) {
        view.setCameraSpeed(speed); //网络速率
    }

    @Override
    public void videoData(byte[] buf, int length, int offsetSize, int width, int height) {
        // Passes every frame straight to the view on the calling thread, without posting to the UI
        // thread.
        view.setVideoData(buf, length, offsetSize, width, height); //传递视频数据
    }

    @Override
    public void cameraType(ICameraPlayModel.CameraType type) { //设备类型
        // NORMAL and MP3 hide the baby view and BABY shows it; any type without a case leaves the
        // view unchanged.
        switch (type) {
            case NORMAL:
            case MP3:
                view.showBabyView(false);
                break;
            case BABY:
                view.showBabyView(true);
                break;
        }
    }

    @Override
    public void setStatus(int status) {
        // Stores the latest device status, which clickSubBtn later passes to the settings screen.
        this.status = status;
    }

    @Override
    public void getOtherCameraList(final List<Map<String, Object>> data, final int index) { //其他设备列表
        // Posted to the UI thread before the list and selected index reach the view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setOtherCameraList(data, index);
            }
        });
    }

    @Override
    public void isVrCamera(boolean vrCamera) {
        view.updateVrVideoView(vrCamera);
    }

    @Override
    public void isPicturesCamera(boolean picturesCamera) {
        view.updatePictureCameraView(picturesCamera);
    }

    @Override
    public void is54Camera(int b) {
        view.update54CameraView(b);
    }

    @Override
    public void isLight(boolean islight) {
        // Checks view for null before the update; other forwards in this class do not.
        if (view != null) {
            view.updateLight(islight);
        }
    }

    @Override
    public void isSiren(boolean isSiren) {
        if (view != null) {
            view.updateSiren(isSiren);
        }
    }

    @Override
    public void savePhtoSucess() {
    }
    @Override
    public void savePresetPhtoSucess() {
        // Refreshes the pan popup once a preset snapshot has been saved.
        view.updatePanPopwindow();
    }

    @Override
    public void updateRziDev(final List<RziInfraredDevice> devData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setRziDevList(devData);
            }
        });
    }

    @Override
    public void updatebaby(String babyToken, String babyBate, String babyRetivity, int current) {
        view.setBaby(babyToken, babyBate, babyRetivity, current);
    }

    @Override
    public void updateQlity(boolean isSDCard, boolean isTFCard, int def) {
        view.setQuilityText(isSDCard, isTFCard, def);
    }

    @Override
    public void MStarUpdate(boolean isMStar) {
        if (view != null) {
            view.MStarUpdate(isMStar);
        }
    }

    @Override
    public void updateZoomMultiple(int mulZoom) {
        view.updateZoomMultiple(mulZoom);
    }

    @Override
    public void worngPwd() {
        // Uses Activity.isFinishing(), not the isFinishing field, and skips the password dialog
        // while the activity is closing.
        if (!isFinishing()) {
            view.showPwdDialog();
        }
    }

    @Override
    public void isDBCamera(final boolean isDB) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.isDB1View(isDB);
            }
        });
    }

    @Override
    public void initStutsView(final int i) {
        LogTools.debug("play", "listen\uFF1Aget--->sp listen i=" + i);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setStutaView(i);
            }
        });
    }

    @Override
    public void is265Camera(boolean is265Camera) {
        view.showHeiTVSelect(is265Camera);
    }

    // 0 1 -1  checking good bad
    @Override
    public void updateCameraState(int i) {
        view.setStateView(i);
    }

    // 开灯  关灯
    @Override
    public void updateLightState(final boolean isOpen) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setLightState(isOpen);
            }
        });
    }

    // 开警笛  关警笛
    @Override
    public void updateSirenState(final boolean isOpen) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setSirenState(isOpen);
            }
        });
    }

    @Override
    public void pushResetView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.resetPushView();
            }
        });
    }

    @Override
    public void toRestPwd(String uId) {
        // Opens the weak-password screen with the password and name stored in LocalCameraData for
        // uId and a status of 2. It then releases and closes this screen.
        Intent intent = new Intent(this, CDeviceWeakPwdSettingActivity.class);
        intent.putExtra("camera_pwd", LocalCameraData.getCameraPwd(uId));
        intent.putExtra("cameraid", uId);
        intent.putExtra("camera_name", LocalCameraData.getCameraName(uId));
        intent.putExtra("pppp_status", 2);
        startActivity(intent);
        backFinish();
    }

    @Override
    public void cancelEcho(boolean isCancelEcho) {
        view.setCancelEcho(isCancelEcho);
    }

    @Override
    public void isC46s(boolean isC64s) {
        view.isC64SView(isC64s);
    }

    @Override
    public void updateC46s(boolean isVisbeler) {
        view.showC64View(isVisbeler);
    }

    @Override
    public void updateC46sWatchPosition(int watchPostion) {
        view.updateC46sWatchPosition(watchPostion);
    }

    @Override
    public void isPowerDevice(boolean isPowerDevice) {
        view.isPowerDevice(isPowerDevice);
    }

    @Override
    public void isPowerInfo(String isMcuver, String isPowerInfo) {
        view.isPowerInfo(isMcuver, isPowerInfo);
    }

    // 以下数据从视图层回调至model 实现对设备发送指令

    @Override
    public void backFinish() {
        // Releases the model first, then the view, and then finishes. The back key, toRestPwd,
        // forceLoginOut and settings results of 20, 1010 or 1012 all end here.
        model.release();
        view.relase();
        finish();
    }

    @Override
    public void takePhoto() {
        model.sendTakePhoto();
    }

    @Override
    public void takePhoto(Bitmap bitmap) {
        model.savePhoto(bitmap);
    }

    @Override
    public void takeVideo(boolean isRecord) {
        model.sendTakeVideo(isRecord);
    }

    @Override
    public void takeListen(boolean isListener) {

        // Saves the chosen state so that onResume can restore listening after a stop.
        isListenFront = isListener;
        LogTools.debug("play", "listen\uFF1Aback take listen isListenFront=" + isListenFront);

        model.sendListen(isListener);
    }

    @Override
    public void takeSpeak(boolean isSpeak, int mod) {
        // The permission check applies only when speaking starts. If reqPermission returns true,
        // the speak command is not sent; a stop request always goes to the model.
        if(isSpeak){
            boolean b = checkPermission();
            if (b) {
                return;
            }
        }
        model.sendSpeak(isSpeak, mod);
    }
    @Override
    public boolean checkPermission() {
        return   reqPermission(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void takeLight(boolean isOpen) {
        model.sendLight(isOpen);
    }

    @Override
    public void takeSiren(boolean isOpen) {
        model.sendSiren(isOpen);
    }

    //更换设备
    @Override
    public void changeToOther(int other) {
        model.sendChangeToOther(other);
    }

    @Override
    public void saveQulity(int mWhichSelect) {
        model.setMultiStreamValue(mWhichSelect);
    }

    @Override
    public void mstarReset() {
        model.mstarReset();
    }

    @Override
    public void openTfCardActivity() {
        // Asks the device for system parameters of type 22, using the model's uid. The playback
        // screen is opened from callBackRecordSchParams, not here.
        NativeCaller.PPPPGetSystemParams(model.getUid(), 22);
    }

    /**
     * 对应视图层 Setting Btn 的点击事件
     */
    @Override
    public void clickSubBtn(boolean isListenSetting) { //控制从STOP 到 RESUME 调用 SP的时机 true：调用
        // The flag tells the next onResume whether to restore listening. Request code 20 is the
        // one onActivityResult matches.
        this.isListenSetting = isListenSetting;
        LogTools.debug("play", "listen\uFF1AclickSubBtn isListenSetting=" + this.isListenSetting);
        Intent intent = new Intent(this, SCameraSettingMainActivity.class);
        String mUid = model.getUid();
        String mPwd = model.getPwd();
        intent.putExtra("cameraid", mUid);
        intent.putExtra("camera_name", model.getName());
        intent.putExtra("camera_type_link", "1");
        intent.putExtra("camera_pwd", mPwd);
        // Status is sent as a String, for example -1 becomes "-1".
        intent.putExtra("pppp_status", "" + status);
        intent.putExtra("cameraplay_stay_video_stream", true);
        intent.putExtra("isFromVideo", true);
        startActivityForResult(intent, 20);
    }

    @Override
    public void openTFVideo() {
        // Opens TF card playback directly with the model's credentials, with no SD status check,
        // unlike callBackRecordSchParams.
        Intent intent = new Intent(this, ITFPlayActivity.class);
        intent.putExtra("did", model.getUid());
        intent.putExtra("user", model.getUser());
        intent.putExtra("pwd", model.getPwd());
        intent.putExtra("name", model.getName());
        intent.putExtra("notition", false);
        startActivity(intent);
    }


    @Override
    public void openYunVideo() {
        String mUid = model.getUid();
        String mPwd = model.getPwd();
        // When netAp reports true, only the network tip dialog is shown and the cloud flow does
        // not start.
        if (DualauthenticationUtils.netAp(this)) {
            NetCheckTipDialog netCheckTipDialog = new NetCheckTipDialog(this, "", null);
            netCheckTipDialog.showDialog();
        } else {
            MySharedPreferenceUtil.getString(this, "userid",
                    "");
            String authkey = LoginData.LOGIN_SUCESS_AUTHKEY_NEW;
            // Returns without showing a dialog when the uid is null or the stored auth key is
            // "-1".
            if (mUid == null || authkey.equals("-1")) {
                return;
            }
            if (dismissCustomDialog == null || !dismissCustomDialog.isShowing())
                dismissCustomDialog = DialogUtils.showCustomDialog(this, "");
            // The progress dialog is dismissed on both outcomes. Only a true result sets
            // isOpenYunFile.
            CloudButtoClickHelper.getInstance().onCloudButtonClick(this, mUid, mPwd, new RxOnFinishListenner<Boolean>() {
                @Override
                public void onFinish(Boolean aBoolean) {
                    if (aBoolean) {
                        if (dismissCustomDialog != null && dismissCustomDialog.isShowing()) {
                            dismissCustomDialog.dismiss();
                        }
                        //设置在配置改变时，让文件浏览不取消
                        isOpenYunFile = true;
                    } else {
                        if (dismissCustomDialog != null && dismissCustomDialog.isShowing()) {
                            dismissCustomDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void panVerticalCruise(boolean isStart) {
        model.sendPanVerticalCruise(isStart);
    }

    @Override
    public void panHorizontalCruise(boolean isStart) {
        model.sendPanHorizontalCruise(isStart);
    }

    @Override
    public void panRresetCruise(boolean isStart) {
        model.sendPanRresetCruise(isStart);
    }

    @Override
    public String getPresetBitmapFilePath(int pos) {
        return model.getPresetBitmapFilePath(pos);
    }

    @Override
    public void panSetResetCruise(int id) {
        model.setResetCruise(id);
    }

    @Override
    public void panDeletResetCruise(int id) {
        model.deletePresetCruise(id);
    }

    @Override
    public void privacy(boolean isChecked) {
        model.sendPrivacyPosition(isChecked);
    }

    @Override
    public void setWatchPosition(int position) {
        // The view position counts from zero and the model gets it plus one, so position 0 is sent
        // as 1.
        updateC46sWatchPosition(position);
        model.setC46sWatchPosition(position + 1);
    }

    @Override
    public void setLaserState(boolean isChecked) {
        model.setLaserState(isChecked);
        view.upLaserStateView(isChecked);
    }

    @Override
    public void cancelDismiss() {
        view.cancelPanView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back-key press. If backIsFullSecreen returns true, the key is
        // consumed without finishing. Otherwise the field is set and the screen is released. Both
        // paths return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode && isFinishing == false) {
            if (view.backIsFullSecreen()) {
                return false;
            }
            isFinishing = true;
            backFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1001 from settings finishes the screen directly, not through backFinish.
        if (requestCode == 20 && resultCode == 1001) { //恢复出厂设置
            finish();
        } else if (requestCode == 20 && (resultCode == 20 || resultCode == 1010 || resultCode == 1012)) { //刷新
            if (data == null) {
                data = new Intent();
            }
            data.putExtra("cameraid", model.getUid());
            setResult(resultCode, data);
            backFinish();
        }

        // Checked after any result: if a cloud file was opened, portrait orientation is requested.
        if (isOpenYunFile) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void isAlarmDevice(boolean isAlarm) {
        view.isAlarmDevice(isAlarm);
    }

    @Override
    public void isCameraEnlarge(boolean isCameraEnlarge) {
        view.showCameraEnlarge(isCameraEnlarge);
    }

    @Override
    public void isCameraFocus(boolean isCameraFocus) {
        view.showCameraFocus(isCameraFocus);
    }

    @Override
    public void isCameraZoomMul(boolean isZoomEnable) {
        view.isCameraZoomMul(isZoomEnable);
    }

    @Override
    public void haveMic(boolean isMic) {
        view.showMic(isMic);
    }

    @Override
    public void haveHron(boolean isHorn) {
        view.showHorn(isHorn);
    }

    @Override
    public void haveLaser(boolean isLaser) {
        view.showLaser(isLaser);
    }

    @Override
    public void updateLaserState(boolean isLaserOn) {
        view.upLaserStateView(isLaserOn);
    }

    @Override
    public void haveTfcard(boolean isTfCard) {
        view.showTFCardView(isTfCard);
    }

    @Override
    public void haveYun(boolean isYun) {
        view.showYUNView(isYun);
    }

    @Override
    public void haveLight(boolean isLight) {
        view.showLinght(isLight);
    }

    @Override
    public void forceLoginOut(String client_name, String last_time) {
        // Returns result code 200 to the caller with the other client's name and last time, then
        // closes.
        Intent monitoredPointExceedLimitIntent = new Intent();
        monitoredPointExceedLimitIntent.putExtra("client_name", client_name);
        monitoredPointExceedLimitIntent.putExtra("last_time", last_time);
        setResult(200, monitoredPointExceedLimitIntent);
        backFinish();
    }

    @Override
    public void isShareCamera(boolean isShareCamera) {
        view.isShareCamera(isShareCamera);
    }

    @Override
    public void isCameraHuman(boolean isCameraHuman) {
        view.isCameraHuman(isCameraHuman);
    }

    @Override
    public void cameraHumanStatus(boolean humanSwitch, boolean humanStatus) {
        view.cameraHumanStatus(humanSwitch, humanStatus);
    }

    @Override
    public void update4GStatus(final String signal, final String operator) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.update4GStatus(signal, operator);
            }
        });
    }

    @Override
    public void move2(int direction) {
        model.move2(direction);
    }

    @Override
    public void sendPanUpCruise(boolean isStart) {
        model.sendPanUpCruise(isStart);
    }

    @Override
    public void sendPanDownCruise(boolean isStart) {
        model.sendPanDownCruise(isStart);
    }

    @Override
    public void sendPanLeftCruise(boolean isStart) {
        model.sendPanLeftCruise(isStart);
    }

    @Override
    public void sendPanRightCruise(boolean isStart) {
        model.sendPanRightCruise(isStart);
    }

    @Override
    public void updateFuncationView() {
        view.updateFuncationView();
    }

    @Override
    public void isCameraHumanMotion(boolean isCameraHumanMotion) {
        view.isCameraHumanMotion(isCameraHumanMotion);
    }

    @Override
    public void cancelRoute() {
        view.cancelRouteView();
    }

    @Override
    public void backRoute(TakeRouteView.CHOICE_TYPE type) {
        model.backRoute(type);
    }

    @Override
    public void cancelPreset() {
        view.cancelPresetView();
    }

    @Override
    public void presetDeletResetCruise(int id) {
        // The preset view's delete, set and preset-cruise calls reach the same model methods as
        // the pan view's.
        model.deletePresetCruise(id);
    }

    @Override
    public void presetSetResetCruise(int id) {
        model.setResetCruise(id);
    }

    @Override
    public void presetRresetCruise(boolean isStart) {
        model.sendPanRresetCruise(isStart);
    }

    @Override
    public void controlC34(int type, int data) {
        model.sendC34Cmd(type, data);
    }

    @Override
    public void zoomMultiple(int mult) {
        model.zoomMultiple(mult);
    }

    @Override
    public void getLaserState() {
        model.getLaserState();
    }

    @Override
    public void setLaserState1(boolean on) {
        model.setLaserState(on);
        view.upLaserStateView(on);
    }

    // SD卡录像参数回调：SD卡状态正常时打开TF卡回放，否则提示
    @Override
    public void callBackRecordSchParams(final String did, int recordParam0, int recordParam1, int recordParam2,
            int recordParam3, int recordParam4, int recordParam5, int recordParam6, int recordParam7,
            int recordParam8, int recordParam9, int recordParam10, int recordParam11, int recordParam12,
            int recordParam13, int recordParam14, int recordParam15, int recordParam16, int recordParam17,
            int recordParam18, int recordParam19, int recordParam20, int recordParam21, int recordParam22,
            int recordParam23, int recordParam24, int recordParam25, final int record_sd_status,
            int sdParam0, int sdParam1, int sdParam2) {
        // Posted to the main thread. A record_sd_status of 1 or 2 opens TF playback using the did
        // from this callback and the user, password and name saved from the intent. Any other
        // value, for example 0, shows a toast. The remaining parameters are not read.
        ThreadUtils.getIns().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (record_sd_status != 1 && record_sd_status != 2) {
                    ToastUtils.showToast(CameraPlayActivity.this, getResources().getString(R.string.sdcard_status_info));
                } else {
                    Intent intent = new Intent(CameraPlayActivity.this, ITFPlayActivity.class);
                    intent.putExtra("did", did);
                    intent.putExtra("user", mUser);
                    intent.putExtra("pwd", mPwd);
                    intent.putExtra("name", mName);
                    intent.putExtra("notition", false);
                    LogTools.d(TAG, "跳转的数据-- did:" + did + ",user:" + mUser + ",name:" + mName);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void callBackSetSystemParamsResult(String did, int paramType, int resultId) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While a cloud file is open, orientation changes are ignored. A change to portrait clears
        // the flag, so the change after that is handled normally.
        if (isOpenYunFile) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
                isOpenYunFile = false;
            return;
        }
        //设置俄语版变繁体时无视繁体
        if (LanguageUtil.isRueeLanguage() && ((boolean) MySharedPreferenceUtil.getBoolean(CameraPlayActivity.this, Custom.firstUID, false))) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            Configuration config = getResources().getConfiguration();
            config.locale = Locale.ENGLISH;
            getResources().updateConfiguration(config, dm);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            view.ConfigurationOrientation(true);
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            view.ConfigurationOrientation(false);
        }
    }

    @Override
    public void changeFullSecreen(boolean isVerFullSecreen) {
        // Landscape with isVerFullSecreen false requests portrait, and portrait with it true
        // requests landscape; the other two combinations keep the orientation. Fullscreen is then
        // set with setFlags or cleared by masking FLAG_FULLSCREEN out of the window flags.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !isVerFullSecreen) //原是横屏 点击横屏（整个横屏都是横屏） 切换为原来的屏幕朝向
         {
            Log.i("info","横屏切换");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
        && isVerFullSecreen){ //原是竖屏 点击竖屏全屏 切换为横屏（整个横屏都是横屏）
            Log.i("info","竖屏切换");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if(isVerFullSecreen){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else{
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
        }
    }

    @Override
    public void selectDev(RziInfraredDevice dev) {
        // "Zigbee_Environment" devices open the environment screen with the MAC from getdeviceMac.
        // Every other type opens the control screen with the type, mac and name fields.
        if (dev.type.equals("Zigbee_Environment")) {
            Intent environmentIntent = new Intent(this, EnvironmentDetailsActivity.class);
            environmentIntent.putExtra("did", model.getUid());
            environmentIntent.putExtra("pwd", model.getPwd());
            environmentIntent.putExtra("mac", dev.getdeviceMac());
            startActivity(environmentIntent);
        } else {
            Intent controlDetailsIntent = new Intent(this, DeviceControlDetailsActivity.class);
            controlDetailsIntent.putExtra("did", model.getUid());
            controlDetailsIntent.putExtra("pwd", model.getPwd());
            controlDetailsIntent.putExtra("type", dev.type);
            controlDetailsIntent.putExtra("mac", dev.mac);
            controlDetailsIntent.putExtra("name", dev.name);
            startActivity(controlDetailsIntent);
        }
    }

    @Override
    public void updatePwd(String pwd) { //更新密码 退出
        // An empty password closes the screen without a broadcast. Otherwise the model's password
        // is reset and a broadcast limited to this app's package sends option 5, with the old id
        // equal to the current uid.
        if(pwd.equals("")){
            finish();
        }else{
            model.resetPwd(pwd);
            Intent intent = new Intent("object.ipcam.client.camerainforeceiver");
            intent.setPackage(getPackageName());
            intent.putExtra("camera_name", model.getName());
            intent.putExtra("cameraid", model.getUid());
            intent.putExtra("camera_user", model.getUser());
            intent.putExtra("camera_pwd", pwd);
            intent.putExtra("camera_old_id", model.getUid());
            intent.putExtra("camera_option", 5);
            sendBroadcast(intent);
        }
    }
}
