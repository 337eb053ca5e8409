package vstc.AKCXKJ.mk.cameraplay.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.mk.utils.ConstantString;
import vstc.AKCXKJ.service.BridgeService;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

/**
 * The camera side of the push screen: the live view of the alarm's camera (CameraPlayModel), the
 * alarm's own record, on the camera's TF card (tf_playback.cgi, for the alarm's time) or in the
 * cloud (the urls the push carried), and the user's urgent phone number.
 */
public class PushPlayModel extends CameraPlayModel implements IPushPlayModel, BridgeService.PlayBackTFInterface {
    /** After this long the alarm is no longer "now", and live video no longer shows it. */
    private static final long ONE_MINUTE = 60 * 1000;

    private IPushModelCallBack pushCallBack;
    private PushBean pushBean;
    private String[] yunUrls;
    private ConstantString.VIDEO_PLAY_TYPE playType = ConstantString.VIDEO_PLAY_TYPE.VIDEO;
    private final Handler timer = new Handler(Looper.getMainLooper());
    private final Runnable minutePassed = new Runnable() {
        @Override
        public void run() {
            if (pushCallBack != null) {
                pushCallBack.isInOneMin(1);
            }
        }
    };

    public PushPlayModel(Context context) {
        super(context);
    }

    @Override
    public void setIPushModelCallBack(IPushModelCallBack callBack) {
        this.pushCallBack = callBack;
    }

    /**
     * Plays the alarm's camera with its stored password (as soon as the screen wants video) and
     * shows what the alarm was. Within a
     * minute of the alarm the live video is the alarm (isInOneMin 0); the timer says when that
     * minute is over (1).
     */
    @Override
    public void setDate(PushBean pushBean) {
        this.pushBean = pushBean;
        String camera = pushBean.getUid();
        String storedPwd = LocalCameraData.getCameraPwd(camera);
        setPwd(storedPwd);
        setCName(LocalCameraData.getCameraName(camera));
        if (pushCallBack != null) {
            pushCallBack.setContent(getName(), camera, pushBean.getAlert());
            pushCallBack.canSelectVideoType(recordType());
            pushCallBack.isSuportYun(hasYunUrls(), DateUtils.isToday(alarmTime()));
        }
        setUID(camera);
        timer.removeCallbacks(minutePassed);
        long age = System.currentTimeMillis() - alarmTime();
        if (pushCallBack != null) {
            pushCallBack.isInOneMin(age < ONE_MINUTE ? 0 : 1);
        }
        if (age < ONE_MINUTE) {
            timer.postDelayed(minutePassed, ONE_MINUTE - age);
        }
    }

    /** The alarm's time: the push carries it as Unix seconds, or 0 when it can't be read. */
    private long alarmTime() {
        try {
            return Long.parseLong(pushBean.getTime()) * 1000;
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private boolean hasYunUrls() {
        return yunUrls != null && yunUrls.length > 0;
    }

    /** Where the alarm's record is: on the TF card ("tfcard" 1), in the cloud, or nowhere. */
    private ConstantString.VIDEO_PLAY_TYPE recordType() {
        if (pushBean != null && "1".equals(pushBean.getTfcard())) {
            return ConstantString.VIDEO_PLAY_TYPE.TF;
        }
        return hasYunUrls() ? ConstantString.VIDEO_PLAY_TYPE.YUN : ConstantString.VIDEO_PLAY_TYPE.NOYUN;
    }

    @Override
    public void setYunUrlList(String[] urls, boolean fromMsgCenter, PushBean pushBean, String doorbell, String pushDz,
                              int groupPosition, int childPosition, int tagPosition) {
        this.yunUrls = urls;
        this.pushBean = pushBean;
    }

    @Override
    public void switchVideo(ConstantString.VIDEO_PLAY_TYPE type) {
        playType = type;
        switch (type) {
            case VIDEO:
                openLiveStream();
                break;
            case TF:
                closeLiveSteam();
                cgi("tf_playback.cgi?time=" + pushBean.getTime() + "&");
                break;
            case YUN:
                if ("-1".equals(LoginData.LOGIN_SUCESS_AUTHKEY_NEW)) {
                    if (pushCallBack != null) {
                        pushCallBack.noLogin();
                    }
                } else {
                    getYunVideo();
                }
                break;
            default:
                if (pushCallBack != null) {
                    pushCallBack.isRenewYun(true);
                }
                break;
        }
    }

    @Override
    public void playBackPause(boolean onOrOff) {
        cgi("tf_playback.cgi?pause=" + (onOrOff ? 1 : 0) + "&");
    }

    @Override
    public void rePlayVideo() {
        switchVideo(playType);
    }

    @Override
    public void setplayBackVideoProgress(float progress) {
        cgi("tf_playback.cgi?seek=" + (int) progress + "&");
    }

    /** The cloud record is the list of urls the push carried, one part each. */
    @Override
    public void getYunVideo() {
        if (pushCallBack == null) {
            return;
        }
        pushCallBack.hasYunVideo(hasYunUrls());
        if (hasYunUrls()) {
            pushCallBack.setYunProgressMax(yunUrls.length);
        }
    }

    @Override
    public void tfVideoDownload() {
        cgi("tf_playback.cgi?download=1&time=" + pushBean.getTime() + "&");
    }

    /** No cloud download here: the cloud record stays where it is. */
    @Override
    public void yunVideoDownload() {
        if (pushCallBack != null) {
            pushCallBack.cloudVideoUpdateCallback(false);
        }
    }

    /** The push screen keeps no message list: there is nothing here to delete it from. */
    @Override
    public void msgDelete() {
        if (pushCallBack != null) {
            pushCallBack.msgDeleteSuccess(false);
        }
    }

    /** The number EditActivity stores, under the account's name plus "urgent_phone". */
    @Override
    public String getUrgentPhone() {
        return MySharedPreferenceUtil.getString(context, urgentPhoneKey(), "");
    }

    @Override
    public void saveUrgentPhone(String phone) {
        MySharedPreferenceUtil.putString(context, urgentPhoneKey(), phone == null ? "" : phone);
    }

    private String urgentPhoneKey() {
        return MySharedPreferenceUtil.getString(context, "accountname", "dralenex") + "urgent_phone";
    }

    @Override
    public void cancelTimer() {
        timer.removeCallbacks(minutePassed);
    }

    @Override
    public void release() {
        cancelTimer();
        super.release();
    }
}
