/*
 * Plays the camera video tied to a push notification. initActivity builds a PushPlayView and a
 * PushPlayModel and wires their callbacks both ways: model events reach the view through this
 * activity, and view clicks reach the model. It then reads the push as a PushBean, passes the
 * intent extras to the model and binds BridgeService. Once the service connects, the model is
 * registered as the service's camera, baby-call, playback and notify listener, and gets the bean.
 * The static model and handler are shared with static callers and are set to null when the screen
 * is left.
 */
package vstc.AKCXKJ.mk.cameraplay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.activity.BLoginByDralenex;
import vstc.AKCXKJ.activity.IHomeMainActivity;
import vstc.AKCXKJ.activity.user.CGesturePwdStartOpenActivity;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.mk.cameraplay.model.IPushPlayModel;
import vstc.AKCXKJ.mk.cameraplay.model.PushBean;
import vstc.AKCXKJ.mk.cameraplay.model.PushPlayModel;
import vstc.AKCXKJ.mk.cameraplay.view.IPushPlayView;
import vstc.AKCXKJ.mk.cameraplay.view.PushPlayView;
import vstc.AKCXKJ.mk.utils.ConstantString;
import vstc.AKCXKJ.mk.widgts.EditActivity;
import vstc.AKCXKJ.mk.widgts.UrgentPhoneDialog;
import vstc.AKCXKJ.service.BridgeService;
import vstc.AKCXKJ.utils.DateUtils;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.Utils;
import vstc.AKCXKJ.utils.cloud.CloudButtoClickHelper;

import vstc2.nativecaller.dao.CameraPlayDao;

public class PushPlayAcitvity extends CameraPlayActivity implements IPushPlayModel.IPushModelCallBack,IPushPlayView.IPushViewCallBakck,UrgentPhoneDialog.UrgentPhoneDialogCallBack{
    /**
     * The push being shown, taken from the intent; if it stays null, initActivity finishes at once
     * and never binds the service.
     */
    PushBean pushBean;
    private IPushPlayView mPushPlayView;
    /**
     * Static, so a newer instance of this screen replaces the model of an older one; backFinish
     * and clickSubBtn set it to null.
     */
    private static IPushPlayModel mPushPlayModel;
    /**
     * Static handler, created only when the service connects and read through
     * getUpdateHandlerIntance; it is null before that and after the screen is left.
     */
    private static Handler updateHandler;
    public static boolean isRealVideo = true;
    /**
     * Runs after bindService in initActivity; it needs the model already built there, because
     * model is cast to the service interfaces.
     */
    private ServiceConnection mConn = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {

        }
        public void onServiceConnected(ComponentName name, IBinder service) {
            BridgeService.ControllerBinder controllerBinder = (BridgeService.ControllerBinder) service;
            mBridgeService = controllerBinder.getBridgeService();
            // model holds the PushPlayModel from initActivity; each cast throws ClassCastException
            // unless that object implements the interface.
            mBridgeService.setCameraPlayActivity((CameraPlayDao) model);
            mBridgeService.setBabyCallInterface((BridgeService.BabyCallInterface) model);
            mBridgeService.setPlayBackTFInterface((BridgeService.PlayBackTFInterface) model);
            BridgeService.db1NotifyInterface = (BridgeService.DB1NotifyInterface) model;

            // The bean goes to the model only now, once the service it depends on is connected.
            if (mPushPlayModel != null && pushBean != null){
                mPushPlayModel.setDate(pushBean);
            }
            // dispatchMessage is overridden, so any message posted through
            // getUpdateHandlerIntance, whatever its what or content, hands the bean to the model
            // again and shows the urgent-phone view.
            updateHandler=new Handler(){
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    if (mPushPlayModel != null && pushBean != null){
                        mPushPlayModel.setDate(pushBean);
                    }
                    mPushPlayView.showUrgentPhone(true);
                }
            };
        }
    };
/**
 * Input starting with "20" is read as "20YYMMDDhhmm..." and becomes "20YY-MM-DD hh:mm"; characters
 * after the twelfth are dropped. Input starting with "14", "15", "16" or "17" is handed to
 * DateUtils as a Unix time. Anything else is returned unchanged, and null returns null.
 */
private String gettime(String time){
    try{
        if(time.startsWith("20")){
            StringBuffer dt=new StringBuffer(time.substring(0, 4)).append("-");
            dt.append(time.substring(4, 6)).append("-");
            dt.append(time.substring(6, 8)).append(" ");
            dt.append(time.substring(8, 10)).append(":");
            dt.append(time.substring(10, 12));
            time=dt.toString();
        }else{
            if(time.startsWith("14")||time.startsWith("15")||time.startsWith("16")||time.startsWith("17")){
                time= DateUtils.getUnixToNormal(time);
            }
        }
    }catch (NullPointerException e){

    }
    return time;
}

    @Override
    protected View initActivity() {
        // The screen stays on while the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Each of the view and the model is stored twice: once in the typed field used here, and
        // once in the inherited generic field that the base screen and onDestroy use. Both fields
        // point to the same object.
        mPushPlayView = new PushPlayView(this);
        view = mPushPlayView;
        mPushPlayModel = new PushPlayModel(this);
        model = mPushPlayModel;

        mPushPlayView.IPushViewCallBakck(this);
        mPushPlayModel.setIPushModelCallBack(this);

        model.setICameraPlayModelCallBack(this);
        view.setICameraPlayViewCallBack(this);
        view.setOrientation(false);

        // The urgent-phone view is hidden only when the extra "doorbell" equals the string
        // "doorbell"; in every other case it is shown.
        if ("doorbell".equals(getIntent().getStringExtra("doorbell"))){
            mPushPlayView.showUrgentPhone(false);
        }else {
            mPushPlayView.showUrgentPhone(true);
        }

        if (getIntent() == null){
            LogTools.debug("pushactivity", "getintent == null");
        }else {
            LogTools.debug("pushactivity", "getintent != null");
        }
        // The push comes either as a serialized PushBean under "pushBean" or as a JSON string
        // under "push_info"; the serialized form wins when both are present.
        if (null == ((PushBean)getIntent().getSerializableExtra("pushBean"))){
            LogTools.debug("pushactivity", "null == ((PushBean)getIntent().getSerializableExtra(ConstantString.PUSH_CONTENT))");
            if (getIntent().getStringExtra("push_info") ==  null){
                LogTools.debug("pushactivity", "PUSH_INFO == null");
            }else {
                LogTools.debug("pushactivity", "PUSH_INFO != null");
                String content = getIntent().getStringExtra("push_info");
                try {
                    JSONObject push = new JSONObject(content);
                    // A missing "time" defaults to 1, so the bean gets the string "1". The keys
                    // "tfcard", "alert" and "uid" are required: if one is missing, getString
                    // throws, the bean stays null and the screen finishes below.
                    int time = 1;
                    if (push.has("time")) {
                        time = push.getInt("time");
                    }
                    pushBean = new PushBean("" + time,
                            push.getString("tfcard"), 
                            push.getString("alert"),
                            push.getString("uid"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }else {
            pushBean = (PushBean)getIntent().getSerializableExtra("pushBean");
            LogTools.debug("pushactivity", "((PushBean)getIntent().getSerializableExtra(ConstantString.PUSH_CONTENT)) != null");
        }

        if (pushBean == null){
            LogTools.debug("pushactivity", "pushBean == null" + "  ******");
            // Without a bean there is no camera to play: the screen closes.
            finish();
            return (View) view;
        }else{
            LogTools.debug("pushactivity", "pushBean != null" + pushBean.toString());
        }

        String uid = pushBean.getUid();
        LogTools.debug("push pushBean.getUid()", pushBean.getUid());
        mPushPlayView.setUid(uid);
        if (getIntent().getStringArrayExtra("push_messsage_url") == null)
        {
            LogTools.debug("pushactivity", "getIntent().getStringArrayExtra(ConstantString.PUSH_MESSSAGE_URL)" + "  ******");
        }
        else {
            LogTools.debug("pushactivity", "getIntent().getStringArrayExtra(ConstantString.PUSH_MESSSAGE_URL) != null");
        }
        // The extras are passed as they stand. The defaults are false for FROM_MSG_TYPE and 0 for
        // the three positions; a missing URL array or a missing string arrives as null.
        mPushPlayModel.setYunUrlList(
                getIntent().getStringArrayExtra("push_messsage_url"),
                getIntent().getBooleanExtra("FROM_MSG_TYPE", false),
                pushBean,
                getIntent().getStringExtra("doorbell"),
                getIntent().getStringExtra("push_dz"),
                getIntent().getIntExtra("group_position",0),
                getIntent().getIntExtra("child_position",0),
                getIntent().getIntExtra("tag_position",0));
        mPushPlayView.isFromMsgCenter(getIntent().getBooleanExtra("FROM_MSG_TYPE", false));
        // A "where_push" value of 3 hides the subtitle; any other value, including the default -1,
        // leaves it as the view set it.
        if (getIntent().getIntExtra("where_push", -1) == 3) {
            
            mPushPlayView.showTitleSub(false);
        }
        
        Intent intent = new Intent();
        intent.setClass(this, BridgeService.class);
        // Binding is asynchronous, so the model does not get the bean until
        // mConn.onServiceConnected runs.
        this.bindService(intent, mConn, Context.BIND_AUTO_CREATE);
        // If a gesture lock password is stored but no local cameras are loaded, the lock screen
        // opens on top of this one.
        if (MySharedPreferenceUtil.getString(this,"lock_pwd",null)!=null){
            if (LocalCameraData.listItems == null || LocalCameraData.listItems.size()<=0){
                startActivity(new Intent(this,CGesturePwdStartOpenActivity.class));
            }
        }
        return (View) view;
    }

    @Override
    protected void onResume() {
        // The SD-card listener is set only while this screen is in the foreground; onPause sets it
        // back to null.
        BridgeService.setCameraSDCardInterface(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The shake listener from the base screen is stopped each time this screen starts.
        mShakeListener.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BridgeService.setCameraSDCardInterface(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBridgeService is only set once the connection is made, so listeners are removed only if
        // that happened.
        if (mBridgeService != null) {
            mBridgeService.unBindCameraPlayActivity((CameraPlayDao) model);
            mBridgeService.unBindDB1NotifyInterface((BridgeService.DB1NotifyInterface) model);
            mBridgeService.unBindBabyCallInterface((BridgeService.BabyCallInterface) model);
        }

        // From here on getUpdateHandlerIntance returns null, and later pushes no longer reach this
        // instance.
        updateHandler = null;
        
        // Bound only once a bean was read.
        if (pushBean != null) {
            unbindService(mConn);
        }
    }

    @Override
    public void backFinish() {
        if (mPushPlayModel != null){
            LogTools.print("get_camera_params.cgi?----------"+"backFinish");
            mPushPlayModel.cancelTimer();
        }
        updateHandler = null;
        // When the "isexit" preference is false or missing, the whole app exits. When it is true,
        // only this screen closes, after the model is released. In both cases the static model is
        // then set to null.
        if (!MySharedPreferenceUtil.getBoolean(this, "isexit", false)){
                BaseApplication.getInstance().exit();
        }else{
            if (null != mPushPlayModel){
            	mPushPlayModel.release();        	
            }
            finish();
        }
        mPushPlayModel = null;        
    }

    @Override
    public void setContent(String deviceName, String deviceNumber, String alert) {
        mPushPlayView.setContent(deviceName, deviceNumber, alert);
    }

    @Override
    public void isInOneMin(int type) {
        mPushPlayView.setVideoType(type);
    }

    @Override
    public void updateVideoProgress(final float progress, final float total) {
        mPushPlayView.setVideoProgress(progress,total);
    }

    @Override
    public void setYunProgressMax(int max) {
        mPushPlayView.setProgressMax(max);
    }
    @Override
    public void urgentPhone(boolean visitable) {
        
    }
    @Override
    public void canSelectVideoType(ConstantString.VIDEO_PLAY_TYPE ypt) {
        mPushPlayView.showCanSelectView(ypt);
    }

    @Override
    public void hasYunVideo(boolean hasIt) {
        mPushPlayView.showYunLoadingView(!hasIt);
    }

    @Override
    public void noLogin() {
        Intent intent = null;
        // Both operands are constants, so the login screen is always BLoginByDralenex.
        if ("AKCXKJ".equals("VSTC")){
            intent = null;
        }else {
            intent = new Intent(this, BLoginByDralenex.class);
        }
        // 0x20000000 is Intent.FLAG_ACTIVITY_SINGLE_TOP, so an existing login screen on top of the
        // stack is reused.
        intent.setFlags(0x20000000);
        intent.putExtra("isLogin", "1");
        startActivity(intent);
        finish();
    }

    @Override
    public void resetLoadingYunView() {
        mPushPlayView.resetLoadingYunView();
        
    }

    @Override
    public void resetView() {
        mPushPlayView.resetPushView();
        
    }

    @Override
    public void conectFial() {
        // Model callbacks wrapped in runOnUiThread can arrive off the main thread; the wrapper
        // makes the view change run on the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mPushPlayView.showVideoLoadingView();
            }
        });
    }

    @Override
    public void isSuportYun(final boolean isSuportYun, final boolean isToday) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mPushPlayView.isSupportYun(isSuportYun, isToday);
            }
        });
    }

    @Override
    public void showTitleSub(boolean showSub) {
        
        mPushPlayView.showTitleSub(showSub);
    }

    @Override
    public void isRenewYun(final boolean showRenew) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mPushPlayView.isRenewYun(showRenew);
            }
        });
    }

    @Override
    public void clickSubBtn(boolean isToday) {
        updateHandler = null;
        // With cameras loaded, the home screen opens with the saved username and password for
        // auto-login, after the new auth key is reset to "-1". Otherwise the app is started again
        // from its launch screen. Either way the model is released and this screen closes.
        if(LocalCameraData.listItems != null && LocalCameraData.listItems.size() > 0){
            LoginData.LOGIN_SUCESS_AUTHKEY_NEW="-1";
            Intent intent = new Intent(this,IHomeMainActivity.class);
            intent.putExtra("login_isauto", 1);
            intent.putExtra("isThirdLogin", 0);
            String name=LoginData.getUserInfoPwdShare(this, "username");
            String pwd=LoginData.getUserInfoPwdShare(this, "userpwd");
            intent.putExtra("accname", name);
            intent.putExtra("accpwd", pwd);
            startActivity(intent);
        }else{
            Utils.startApp(this, new Intent());
        }
        model.release();
        finish();
        mPushPlayModel = null;

    }

    @Override
    public String getUrgentPhone() {
        return mPushPlayModel.getUrgentPhone();
    }

    @Override
    public void callPhone(String phone) {
        // If reqPermission reports that the permission still has to be requested, nothing is
        // dialed; ACTION_CALL dials straight away and needs CALL_PHONE.
        if (reqPermission(android.Manifest.permission.CALL_PHONE)){
            return;
        }
        Intent intentDial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intentDial);
    }
    @Override
    public void addPhone() {
        // The request code 1102 is matched in onActivityResult, which saves the returned number.
        startActivityForResult(new Intent(this, EditActivity.class), 1102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results count only with RESULT_OK. For 1102, the number in the "urgent_phone" extra is
        // saved. For 1103, playback switches to the cloud source and the view is marked as
        // supporting cloud video, with isToday set to false.
        if (1102 == requestCode && RESULT_OK == resultCode) {
            mPushPlayModel.saveUrgentPhone(data.getStringExtra("urgent_phone"));
        }
        if (1103 == requestCode && RESULT_OK == resultCode) {
            if (mPushPlayModel != null) {
                mPushPlayModel.switchVideo(ConstantString.VIDEO_PLAY_TYPE.YUN);
            }
            mPushPlayView.isSupportYun(true, false);
        }
    }

    @Override
    public void switchVideo(final ConstantString.VIDEO_PLAY_TYPE ypt) {
        // The view's video-type choice goes straight to the model, which starts the chosen source.
        mPushPlayModel.switchVideo(ypt);
    }

    @Override
    public void showDownloadVideoButton(boolean isShow) {
        
    }

    @Override
    public void pause(boolean onOrOff) {
        // The view can report a pause after the static model has been set to null, so the call is
        // skipped in that case.
        if(mPushPlayModel!=null)
            mPushPlayModel.playBackPause(onOrOff);
    }

    @Override
    public void rePlayVideo() {
        mPushPlayModel.rePlayVideo();
    }

    @Override
    public void updateProgress(float progress) {
        mPushPlayModel.setplayBackVideoProgress(progress);
    }

    @Override
    public void getYunFile() {
        if (mPushPlayModel != null){
            mPushPlayModel.getYunVideo();
        }
    }

    @Override
    public void goOpenYun() {
        // The recharge page opens for the camera UID the model holds.
        CloudButtoClickHelper.getInstance().openRechargeCard(this, mPushPlayModel.getUid());
    }

    @Override
    public void tfVideoDownload() {
        mPushPlayModel.tfVideoDownload();
    }

    @Override
    public void yunVideoDownload() {
        if (mPushPlayModel != null){
            mPushPlayModel.yunVideoDownload();
        }
    }

    @Override
    public void msgDelete() {
        if (mPushPlayModel != null){
            mPushPlayModel.msgDelete();
        }
    }

    @Override
    public void tfVideoRecordCallback(final float progress, final int state) {
                // Unlike the update callbacks below, this progress report reaches the view on
                // whatever thread the model calls from.
                mPushPlayView.tfVideoRecordCallback(progress, state);
    }

    @Override
    public void tfVideoUpdateCallback(final boolean bUpdate) {
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                mPushPlayView.tfVideoUpdateCallback(bUpdate);
            }
        });
    }

    @Override
    public void cloudVideoRecordCallback(final int progress, final int state) {
                // As with the TF record callback, there is no runOnUiThread here; the view is
                // called directly.
                mPushPlayView.cloudVideoRecordCallback(progress, state);
    }

    @Override
    public void cloudVideoUpdateCallback(final boolean bUpdate) {
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                mPushPlayView.cloudVideoUpdateCallback(bUpdate);
            }
        });
    }

    @Override
    public void msgDeleteSuccess(boolean bSuccess) {
        
        mPushPlayView.msgDeleteSuccess(bSuccess);
    }
    /**
     * Finishes every open PushPlayAcitvity found in the application's activity list; nothing
     * happens when the application instance is null.
     */
    public static void clearOldActivity() {
        if (BaseApplication.getInstance() != null) {
            List<Activity> allActivitys = BaseApplication.getInstance().getAllActivitys();
            for (Activity activity : allActivitys) {
                if (activity instanceof PushPlayAcitvity) {
                    activity.finish();
                }
            }
        }
    }
    /**
     * Returns the handler set in onServiceConnected, or null before the service connects or after
     * the screen is left; a caller must check for null before posting.
     */
    public static Handler getUpdateHandlerIntance() {

        return updateHandler;
    }
}
