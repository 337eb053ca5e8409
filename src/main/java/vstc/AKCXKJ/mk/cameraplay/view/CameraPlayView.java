package vstc.AKCXKJ.mk.cameraplay.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.dialog.SwitchDialog;
import vstc.AKCXKJ.mk.AbsBaseView;
import vstc.AKCXKJ.utils.AppUtils;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utilss.SystemVer;

public class CameraPlayView extends AbsBaseView implements ICameraPlayView, View.OnClickListener,
        TakeSpeakDialog.TakeSpeakDialogCallBack, AdapterView.OnItemClickListener {
    protected View loadingView;
    protected AnimationDrawable loadingAnimation;
    protected View environmentView;
    protected View landView;
    protected View topView;
    protected View guideView;
    protected boolean isLoaded = false;
    /**
     * The starting value 2 selects the layout that hides pan, speak and listen.
     */
    protected int is54CameraView = 2;
    protected int oldSelectIndex = 0;
    protected int selectIndex;
    protected int dialogMaginTop = 0;

    protected ImageButton takePanBnt;
    protected ImageButton takeSpeakBtn;
    protected View takeSpeakBtnView;
    protected ImageButton takeListenBtn;
    protected ImageButton takeSirenBtn;
    protected ImageButton takeLightBtn;

    protected TextView tv_qvga;
    protected TextView tv_vga;
    protected TextView tv_lvga;
    protected TextView tv_qvga2;
    protected TextView tv_vga2;
    protected TextView tv_lvga2;
    protected TextView tv_qvga_super;
    protected TextView tv_qvga_super2;
    private TextView selectQTV3;
    private Button circle_take_light_btn;
    private Button circle_take_listen_btn;
    private Button circle_take_speak_new_btn;
    private View circle_control_hscrollview;
    protected boolean isVrCameraView = false;
    private ImageView fullscreenBtn;
    private Button cruiseBtn;
    private Button picturesBtn;
    protected boolean isFullSecreen = false;
    protected boolean isCameraFocusView = false;
    protected boolean isCameraEnlargeView = false;
    protected boolean isLiving = false;
    protected int mVideoHeight;
    private MyCameraPlayVideoSurface videoSurfaceView;
    private MyPictureCameraSurface myPictureCameraSurface;
    private MyPanoramaCameraVideoSurface mPanoramaView;
    protected ICameraPlayView.ICameraPlayViewCallBack mViewCallBack;
    protected TextView titleTv;
    protected TextView speedTv;
    protected TextView temperatureTv;
    protected TextView humidityTv;
    protected TextView electriTv;
    protected TextView selectQTv1;
    protected TextView selectQTv2;
    protected boolean isPictureCameraView = false;
    protected boolean isC64sView = false;
    protected boolean isPower = false;
    /**
     * Both start at -1, so message 23 leaves the battery view alone until a value in 0 to 100
     * arrives.
     */
    private int powerValue = -1;
    private int powerStatus = -1;
    protected boolean isShowPrivacy = false;
    protected View privacyView;
    protected View videoView;
    protected View takePicAnimation;
    protected View listenIcon;
    protected TextView qulityTV;
    protected boolean isSupper = false;
    protected TextView cameraStutaTV;
    protected TextView camera_power;
    private ImageView camera_power_in;
    private ImageView camera_share;
    private RelativeLayout power_layout;
    private ImageView play_monile_icon;
    protected TextView play_monile_opetator;
    protected ScrollView mControlScrollLayout;
    private TakePanDialog mTakePanDialog;
    protected TakePanView mTakePanView;
    protected int mVideoQulityHeight;
    protected boolean mPixelCurrent = false;
    protected int heightSpeakDialog = 0;
    private int topCircle = 0;
    private int bottomCircle = 0;
    private int tempTopCircle = 0;
    private int tempBottomCircle = 0;
    private int smallCircleWidth = 0;
    private int smallCircleHeight = 0;
    private boolean[] panCtl = new boolean[4];
    protected boolean isPan = false;
    protected boolean changeLand = false;
    private String did;
    protected boolean isCircle = false;
    protected boolean pushCircle = false;
    protected boolean isDeviceNum = false;
    protected boolean haveRziDevList = false;
    protected TextView selectQTV;
    private boolean isLaser = false;
    private boolean isOpenLaser = false;
    private CheckBox focus_1time;
    private CheckBox focus_2time;
    private CheckBox focus_3time;
    private CheckBox focus_4time;
    private View pan_circle_layout;
    private Animation flashAnimation;
    private SwitchDialog mSwitchDialog;

    /**
     * Both icon arrays need exactly five entries, one per 20 percent band used by message 23.
     */
    private int[] powerIconNo = new int[]{R.drawable.power1, R.drawable.power2, R.drawable.power3, R.drawable.power4,
            R.drawable.power5};
    private int[] powerIcon = new int[]{R.drawable.power_in1, R.drawable.power_in2, R.drawable.power_in3,
            R.drawable.power_in4, R.drawable.power_in5};
    private boolean[] btn112 = new boolean[3];
    private boolean[] btn113 = new boolean[3];
    /**
     * The defaults select the level 0 signal icon and the text for operator code 1.
     */
    private String signl = "0";
    private String operator = "1";
    private boolean isListenResume = false;
    int[] position2 = new int[2];
    ArrayList<View> guideList = new ArrayList<>();

    /**
     * These codes must match the literal case labels in the handler switch. Codes 1 to 8, 11, 20
     * and 21 are fixed here, and the rest are assigned in the constructor.
     */
    private final int MHANDLER_MISS_LOADINGVIEW = 1;
    private final int MHANDLER_UPDATE_CAMERANAME = 2;
    private final int MHANDLER_UPDATE_CAMERASPEED = 3;
    private final int MHANDLER_UPDATE_BABYVIEW = 4;
    private final int MHANDLER_UPDATE_QULITY_TIP = 5;
    private final int MHANDLER_UPDATE_ENVIROMENT_TIP = 7;
    private final int MHANDLER_UPDATE_QUILITY_TV = 8;
    private final int MHANDLER_UPDATE_CONTROL_SCOLLVIEW = 6;
    protected final int MHANDLER_UPDATE_VIDEOSIZE = 11;
    private final int MHANDLER_UPDATE_PANDIALOG = 20;
    private final int MHANDLER_UPDATE_PWDDIALOG = 21;

    private final float takeBtnW = 0.38194445F;
    private final float takeBtnH = 0.3649635F;
    private final float takeBtnWx = 0.097222224F;
    private final float takeBtnLeftMargin = 0.06944445F;
    private final float takeBtnWW = 0.8611111F;

    private QVGA_SWITCH qvgaSwitch = QVGA_SWITCH.no;                            //qvga、qvga super、vga、lvga
    private QVGA_SWITCH qvgaSwitchBackup = QVGA_SWITCH.no;                            //qvga、qvga super、vga、lvga

    private boolean isOpenPresetView = false;

    public CameraPlayView(Context context) {
        super(context);
        // The handler below switches on literal numbers, not on these names, so each code assigned
        // here must keep the value its case label uses. Changing one sends its messages to a
        // different case or to default.
        MHANDLER_UPDATE_54CAMELAYOUT = 10;
        MHANDLER_UPDATE_TAKEPIC_ANIMA = 12;
        MHANDLER_UPDATE_CALLBACK_TO_OTHER = 13;
        MHANDLER_CREATE_PWDDIALOG = 14;
        MHANDLER_CLOSE_34CONTROL = 15;
        MHANDLER_CLOSE_34CONTROL_VIEW = 16;
        MHANDLER_UPDATE_OLCCAMERA_VIEW = 17;
        MHANDLER_ATUO_HIND_TIP = 18;
        MHANDLER_UPDATE_VIEW_STATUS = 19;
        MHANDLER_UPDATE_PRIVACY_VIEW_STATUS = 22;
        MHANDLER_UPDATE_POWER_VIEW_STATUS = 23;
        MHANDLER_UPDATE_PRIVACY_VIEW = 24;
        MHANDLER_UPDATE_HRON_VIEW = 25;
        MHANDLER_UPDATE_MIC_VIEW = 26;
        MHANDLER_UPDATE_TFCARD_VIEW = 27;
        MHANDLER_UPDATE_YUN_VIEW = 28;
        MHANDLER_UPDATE_SPEAK_BUTTON_IC = 29;
        MHANDLER_UPDATE_LIGHT_VIEW = 30;
        MHANDLER_UPDATE_LASER_BUTTON = 31;
        MHANDLER_UPDATE_SHARE_CAMERA = 33;
        MHANDLER_UPDATE_CIRCLE_PAN = 35;
        MHANDLER_UPDATE_HUMAN = 36;
        MHANDLER_UPDATE_LIGHT = 37;
        MHANDLER_UPDATE_SIREN = 38;
        MHANDLER_UPDATE_SINGLE = 39;
        MHANDLER_UPDATE_CAMERA_STATUS = 40;
        MHANDLER_UPDATE_FUNCATION_VIEW = 41;
        MHANDLER_UPDATE_VIEW_LISTEN_STATUS = 42;
        MHANDLER_MISS_LOADINGVIEW_GONE = 43;
        MHANDLER_MSTAR_UPDATE = 44;
        // Handler() with no Looper argument binds to the Looper of the thread running the
        // constructor. Every case touches views directly, so this view has to be built on the UI
        // thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Exactly one of the three surfaces is left visible. The picture surface is
                    // used for a VR picture camera, the panorama surface for other VR cameras, and
                    // the plain video surface otherwise.
                    case 1: { // MHANDLER_MISS_LOADINGVIEW
                        if (isVrCameraView) {
                            if (isPictureCameraView) {
                                // Surfaces are switched only when the target is not already shown,
                                // so repeated messages change nothing. The cruise button's
                                // selected state is still refreshed every time.
                                if (!myPictureCameraSurface.isShown()) {
                                    mPanoramaView.setVisibility(View.GONE);
                                    videoSurfaceView.setVisibility(View.GONE);
                                    myPictureCameraSurface.setVisibility(View.VISIBLE);
                                    // The cruise and pictures buttons appear only while the
                                    // fullscreen button is shown.
                                    if (fullscreenBtn.isShown()) {
                                        cruiseBtn.setVisibility(View.VISIBLE);
                                        picturesBtn.setVisibility(View.VISIBLE);
                                    }
                                }
                                cruiseBtn.setSelected(false);
                            } else {
                                if (!mPanoramaView.isShown()) {
                                    mPanoramaView.setVisibility(View.VISIBLE);
                                    videoSurfaceView.setVisibility(View.GONE);
                                    myPictureCameraSurface.setVisibility(View.GONE);
                                    if (fullscreenBtn.isShown()) {
                                        cruiseBtn.setVisibility(View.VISIBLE);
                                        picturesBtn.setVisibility(View.GONE);
                                    }
                                }
                                cruiseBtn.setSelected(true);
                            }
                        } else if (!videoSurfaceView.isShown()) {
                            videoSurfaceView.setVisibility(View.VISIBLE);
                            mPanoramaView.setVisibility(View.GONE);
                            myPictureCameraSurface.setVisibility(View.GONE);
                            cruiseBtn.setVisibility(View.GONE);
                            picturesBtn.setVisibility(View.GONE);
                        }
                        // The loading view is not hidden here. Message 43 does that 200 ms later,
                        // after the matching surface has been made visible above.
                        mHandler.sendEmptyMessageDelayed(MHANDLER_MISS_LOADINGVIEW_GONE, 200);
                    }
                    break;
                    case 43: {// MHANDLER_MISS_LOADINGVIEW_GONE: 延迟隐藏loadingView
                        // This is guarded by the loading view still being shown. Only the first of
                        // several queued 43 messages marks the stream live and runs guide and pan
                        // setup, and later ones do nothing.
                        if (loadingView.isShown()) {
                            loadingAnimation.stop();
                            loadingView.setVisibility(View.GONE);
                            cameraStutaTV.setVisibility(View.GONE);
                            isLiving = true;
                            // This records the quality index in effect when playback started.
                            oldSelectIndex = selectIndex;
                            mHandler.sendEmptyMessage(MHANDLER_UPDATE_VIEW_STATUS);
                            initGuideView();
                            // isLoaded becomes true only after initGuideView has run.
                            isLoaded = true;
                            panViewCtlInit();
                        }
                    }
                    break;
                    case 2: { // MHANDLER_UPDATE_CAMERANAME
                        titleTv.setText((String) msg.obj);
                    }
                    break;
                    case 3: { // MHANDLER_UPDATE_CAMERASPEED
                        // The speed text is refreshed only while speedTv is shown, so a hidden
                        // view keeps its last value.
                        if (speedTv.isShown()) {
                            speedTv.setText((((String) msg.obj) + "KB/s"));
                        }
                    }
                    break;
                    case 4: { // MHANDLER_UPDATE_BABYVIEW
                        environmentView.setBackgroundResource(R.color.black);
                        environmentView.setVisibility(((Boolean) msg.obj).booleanValue() ? View.VISIBLE : View.GONE);
                    }
                    break;
                    case 5: { // MHANDLER_UPDATE_QULITY_TIP
                        boolean isShow = false;
                        if (!isFullSecreen) {
                            isShow = speedTv.isShown();
                        } else {
                            isShow = landView.findViewById(R.id.back_btn_land).isShown();
                        }
                        if (mVideoQulityHeight < 1080 || !isShow) {
                            qulityTV.setVisibility(View.INVISIBLE);
                        }
                        if (mVideoQulityHeight >= 1080) {
                            if (SystemVer.isVO2(getSystemVer(did))) {
                                qulityTV.setText("");
                            }
                        }
                        qulityTV.setVisibility(View.GONE);
                    }
                    break;
                    case 6: { // MHANDLER_UPDATE_CONTROL_SCOLLVIEW
                        mControlScrollLayout.smoothScrollTo(0, 0);
                    }
                    break;
                    case 7: { // MHANDLER_UPDATE_ENVIROMENT_TIP
                        // The map is keyed 1 to 4. Key 1 feeds the temperature text, key 2 the
                        // humidity text, and key 3 the electriTv text. Keys 3 and 4 also go to
                        // setBabyIcon.
                        HashMap<Integer, Object> params = (HashMap<Integer, Object>) msg.obj;
                        temperatureTv.setText((params.get(1)) + "\u00B0C");
                        humidityTv.setText(((String) params.get(2)));
                        electriTv.setText(((String) params.get(3)));
                        // Key 3 is parsed with Integer.valueOf, so it must be a numeric string or
                        // a NumberFormatException is thrown. Key 4 must be an Integer.
                        setBabyIcon(Integer.valueOf((String) params.get(3)), (Integer) params.get(4));
                    }
                    break;
                    case 8: { // MHANDLER_UPDATE_QUILITY_TV
                        // arg1 carries the quality code: 1 is qvga, 4 is lvga, 100 is qvga super,
                        // and anything else is handled as vga.
                        int values = msg.arg1;
                        if (isSupper) {
                            tv_qvga_super.setVisibility(View.VISIBLE);
                            tv_qvga_super2.setVisibility(View.VISIBLE);
                            // Code 100 selects qvga super only when isSupper is true. Without it,
                            // 100 falls into the last branch and shows as vga, like any code other
                            // than 1 and 4.
                            if (values == 100) {
                                tv_qvga_super.setTextColor(getResources().getColor(R.color.theme_color_font));
                                tv_qvga.setTextColor(getResources().getColor(R.color.white));
                                tv_vga.setTextColor(getResources().getColor(R.color.white));
                                tv_lvga.setTextColor(getResources().getColor(R.color.white));
                                tv_qvga2.setTextColor(getResources().getColor(R.color.white));
                                tv_vga2.setTextColor(getResources().getColor(R.color.white));
                                tv_lvga2.setTextColor(getResources().getColor(R.color.white));
                                selectQTV3.setText(getResources().getString(com.common.R.string.qvga_super));
                                selectQTV.setText(getResources().getString(com.common.R.string.qvga_super));
                                qvgaSwitch = QVGA_SWITCH.qvga_super;
                            } else if (values == 1) {
                                tv_qvga_super.setTextColor(getResources().getColor(R.color.white));
                                tv_qvga.setTextColor(getResources().getColor(R.color.theme_color_font));
                                tv_vga.setTextColor(getResources().getColor(R.color.white));
                                tv_lvga.setTextColor(getResources().getColor(R.color.white));
                                tv_qvga_super2.setTextColor(getResources().getColor(R.color.white));
                                tv_qvga2.setTextColor(getResources().getColor(R.color.theme_color_font));
                                tv_vga2.setTextColor(getResources().getColor(R.color.white));
                                tv_lvga2.setTextColor(getResources().getColor(R.color.white));
                                selectQTV.setText(getResources().getString(com.common.R.string.qvga));
                                selectQTV3.setText(getResources().getString(com.common.R.string.qvga));
                                qvgaSwitch = QVGA_SWITCH.qvga;
                            } else if (values == 4) {
                                tv_qvga_super.setTextColor(getResources().getColor(R.color.white));
                                tv_qvga.setTextColor(getResources().getColor(R.color.white));
                                tv_vga.setTextColor(getResources().getColor(R.color.white));
                                tv_lvga.setTextColor(getResources().getColor(R.color.theme_color_font));
                                tv_qvga_super2.setTextColor(getResources().getColor(R.color.white));
                                tv_qvga2.setTextColor(getResources().getColor(R.color.white));
                                tv_vga2.setTextColor(getResources().getColor(R.color.white));
                                tv_lvga2.setTextColor(getResources().getColor(R.color.theme_color_font));
                                selectQTV.setText(getResources().getString(com.common.R.string.lvga));
                                selectQTV3.setText(getResources().getString(com.common.R.string.lvga));
                                qvgaSwitch = QVGA_SWITCH.lvga;
                            } else {
                                tv_qvga_super.setTextColor(getResources().getColor(R.color.white));
                                tv_qvga.setTextColor(getResources().getColor(R.color.white));
                                tv_vga.setTextColor(getResources().getColor(R.color.theme_color_font));
                                tv_lvga.setTextColor(getResources().getColor(R.color.white));
                                tv_qvga_super2.setTextColor(getResources().getColor(R.color.white));
                                tv_qvga2.setTextColor(getResources().getColor(R.color.white));
                                tv_vga2.setTextColor(getResources().getColor(R.color.theme_color_font));
                                tv_lvga2.setTextColor(getResources().getColor(R.color.white));
                                selectQTV3.setText(getResources().getString(com.common.R.string.vga));
                                selectQTV.setText(getResources().getString(com.common.R.string.vga));
                                qvgaSwitch = QVGA_SWITCH.vga;
                            }
                        } else {
                            tv_qvga_super.setVisibility(View.GONE);
                            tv_qvga_super2.setVisibility(View.GONE);
                            if (values == 1) {
                                tv_qvga.setTextColor(getResources().getColor(R.color.theme_color_font));
                                tv_vga.setTextColor(getResources().getColor(R.color.white));
                                tv_lvga.setTextColor(getResources().getColor(R.color.white));
                                tv_qvga2.setTextColor(getResources().getColor(R.color.theme_color_font));
                                tv_vga2.setTextColor(getResources().getColor(R.color.white));
                                tv_lvga2.setTextColor(getResources().getColor(R.color.white));
                                selectQTV.setText(getResources().getString(com.common.R.string.qvga));
                                selectQTV3.setText(getResources().getString(com.common.R.string.qvga));
                                qvgaSwitch = QVGA_SWITCH.qvga;
                            } else if (values == 4) {
                                tv_qvga.setTextColor(getResources().getColor(R.color.white));
                                tv_vga.setTextColor(getResources().getColor(R.color.white));
                                tv_lvga.setTextColor(getResources().getColor(R.color.theme_color_font));
                                tv_qvga2.setTextColor(getResources().getColor(R.color.white));
                                tv_vga2.setTextColor(getResources().getColor(R.color.white));
                                tv_lvga2.setTextColor(getResources().getColor(R.color.theme_color_font));
                                selectQTV.setText(getResources().getString(com.common.R.string.lvga));
                                selectQTV3.setText(getResources().getString(com.common.R.string.lvga));
                                qvgaSwitch = QVGA_SWITCH.lvga;
                            } else {
                                tv_qvga.setTextColor(getResources().getColor(R.color.white));
                                tv_vga.setTextColor(getResources().getColor(R.color.theme_color_font));
                                tv_lvga.setTextColor(getResources().getColor(R.color.white));
                                tv_qvga2.setTextColor(getResources().getColor(R.color.white));
                                tv_vga2.setTextColor(getResources().getColor(R.color.theme_color_font));
                                tv_lvga2.setTextColor(getResources().getColor(R.color.white));
                                selectQTV.setText(getResources().getString(com.common.R.string.vga));
                                selectQTV3.setText(getResources().getString(com.common.R.string.vga));
                                qvgaSwitch = QVGA_SWITCH.vga;
                            }
                        }
                        LogTools.debug("play", "mHandler MHANDLER_UPDATE_QUILITY_TV isSupper=" + isSupper
                                + ", mPixelCurrent=" + mPixelCurrent + ", qvgaSwitch=" + qvgaSwitch);
                        // This block runs after the one above and overwrites the selected labels.
                        // On VO2 devices the qvga slot reads "4k", and selectQTv1 and selectQTv2
                        // list the two codes not chosen. For example, code 4 shows lvga as
                        // selected and offers "4k" and vga.
                        if (SystemVer.isVO2(getSystemVer(did))) {
                            int msgInt = msg.arg1;
                            tv_qvga.setText("4k");
                            tv_qvga2.setText("4k");
                            if (msgInt == 1) {
                                selectQTV.setText("4k");
                                selectQTv1.setText(getResources().getString(com.common.R.string.lvga));
                                selectQTv2.setText(getResources().getString(com.common.R.string.vga));
                                selectQTV3.setText("4k");
                            } else if (msgInt == 4) {
                                selectQTV.setText(getResources().getString(com.common.R.string.lvga));
                                selectQTv1.setText("4k");
                                selectQTv2.setText(getResources().getString(com.common.R.string.vga));
                                selectQTV3.setText(getResources().getString(com.common.R.string.lvga));
                            } else {
                                selectQTV.setText(getResources().getString(com.common.R.string.vga));
                                selectQTV3.setText(getResources().getString(com.common.R.string.vga));
                                selectQTv1.setText(getResources().getString(com.common.R.string.lvga));
                                selectQTv2.setText("4k");
                            }
                        } else {
                            String qvga = getResources().getString(com.common.R.string.qvga);
                            int msgInt = msg.arg1;
                            if (msgInt == 1) {
                                selectQTV.setText(qvga);
                                selectQTv1.setText(getResources().getString(com.common.R.string.lvga));
                                selectQTv2.setText(getResources().getString(com.common.R.string.vga));
                            } else if (msgInt == 4) {
                                selectQTV.setText(getResources().getString(com.common.R.string.lvga));
                                selectQTv1.setText(qvga);
                                selectQTv2.setText(getResources().getString(com.common.R.string.vga));
                            } else {
                                selectQTV.setText(getResources().getString(com.common.R.string.vga));
                                selectQTv1.setText(getResources().getString(com.common.R.string.lvga));
                                selectQTv2.setText(qvga);
                            }
                        }
                    }
                    break;
                    case 11: { // MHANDLER_UPDATE_VIDEOSIZE
                        // dialogMaginTop is measured only while it is under 100, so the first real
                        // measurement sticks and later resizes do not move it.
                        if (dialogMaginTop < 100) {
                            dialogMaginTop = videoView.getHeight() + topView.getBottom();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
                        // In portrait, a height of 0 or less falls back to a 640:360 ratio of the
                        // screen width. A width of 1080 px gives 1080 * 360 / 640 = 607 px in
                        // integer math. VR cameras take half the screen height instead. In full
                        // screen the given height is used as is, even when it is 0 or less.
                        if (msg.arg2 <= 0 && !isFullSecreen) {
                            if (!isVrCameraView) {
                                msg.arg2 = 1 * AppUtils.getWidth(getContext()) * 360 / 640;
                            } else {
                                msg.arg2 = screenHeight / 2;
                            }
                        }
                        // mVideoHeight always mirrors the height applied to videoView.
                        params.height = msg.arg2;
                        mVideoHeight = msg.arg2;
                        videoView.setLayoutParams(params);
                        videoSurfaceView.setBackgroundDrawable(null);
                        // After the resize, message 6 scrolls the control area back to the top.
                        mHandler.sendEmptyMessage(MHANDLER_UPDATE_CONTROL_SCOLLVIEW);
                    }
                    break;
                    case 20: { // MHANDLER_UPDATE_PANDIALOG
                        // Each pan UI is refreshed only while it is showing, but the preset view
                        // is updated every time.
                        if (mTakePanDialog != null && mTakePanDialog.isShowing()) {
                            mTakePanDialog.notifyDataSetChanged();
                        }
                        if (mTakePanView != null && mTakePanView.isShown()) {
                            mTakePanView.notifyDataSetChanged();
                        }
                        updatePresetView(did);
                    }
                    break;
                    case 21: { // MHANDLER_UPDATE_PWDDIALOG
                        showWrongPwdDialog((Boolean) msg.obj);
                    }
                    break;
                    case 12: { // MHANDLER_UPDATE_TAKEPIC_ANIMA
                        takePicAnimation.setVisibility(View.VISIBLE);
                        // The flash is built once and reused. It fades takePicAnimation from alpha
                        // 0 to 0.5 over 500 ms without repeating.
                        if (flashAnimation == null) {
                            flashAnimation = new AlphaAnimation(0.0F, 0.5F);
                            flashAnimation.setAnimationListener(new animationLinstenr(takePicAnimation));
                            flashAnimation.setDuration(300 + 200);
                            flashAnimation.setRepeatCount(0);
                        }
                        takePicAnimation.startAnimation(flashAnimation);
                    }
                    break;
                    // is54CameraView picks the control set. A value of 2 hides pan, speak, listen
                    // and the guide. A value of 5 shows speak and listen, plus pan unless the view
                    // is VR. A value of 6 shows listen, siren and light. A value of 7 shows
                    // everything except pan. A value of 3 shows pan only. A value of 1 shows pan,
                    // listen, siren and light. Any other value shows speak and listen without pan.
                    case 10: { // MHANDLER_UPDATE_54CAMELAYOUT
                        // Light and siren start hidden, and only branches 6, 7 and 1 turn them
                        // back on.
                        takeLightBtn.setVisibility(View.GONE);
                        takeSirenBtn.setVisibility(View.GONE);
                        if (is54CameraView == 2) {
                            takePanBnt.setVisibility(View.GONE);
                            // Every branch keeps isPan in step with the pan button's visibility.
                            isPan = false;
                            takeSpeakBtn.setVisibility(View.GONE);
                            takeSpeakBtnView.setVisibility(View.GONE);
                            takeListenBtn.setVisibility(View.GONE);
                            guideView.setVisibility(View.GONE);
                        } else if (is54CameraView == 5) {
                            if (isVrCameraView) {
                                takePanBnt.setVisibility(View.GONE);
                                isPan = false;
                            } else {
                                takePanBnt.setVisibility(View.VISIBLE);
                                isPan = true;
                            }
                            takeSpeakBtn.setVisibility(View.VISIBLE);
                            takeSpeakBtnView.setVisibility(View.VISIBLE);
                            takeListenBtn.setVisibility(View.VISIBLE);
                        } else if (is54CameraView == 6) {
                            takePanBnt.setVisibility(View.GONE);
                            isPan = false;
                            takeSpeakBtn.setVisibility(View.GONE);
                            takeSpeakBtnView.setVisibility(View.GONE);
                            takeListenBtn.setVisibility(View.VISIBLE);
                            takeSirenBtn.setVisibility(View.VISIBLE);
                            takeLightBtn.setVisibility(View.VISIBLE);
                        } else if (is54CameraView == 7) {
                            takePanBnt.setVisibility(View.GONE);
                            isPan = false;
                            takeSpeakBtn.setVisibility(View.VISIBLE);
                            takeSpeakBtnView.setVisibility(View.VISIBLE);
                            takeListenBtn.setVisibility(View.VISIBLE);
                            takeLightBtn.setVisibility(View.VISIBLE);
                            takeSirenBtn.setVisibility(View.VISIBLE);
                        } else if (is54CameraView == 3) {
                            takePanBnt.setVisibility(View.VISIBLE);
                            isPan = true;
                            takeSpeakBtn.setVisibility(View.GONE);
                            takeSpeakBtnView.setVisibility(View.GONE);
                            takeListenBtn.setVisibility(View.GONE);
                        } else if (is54CameraView == 1) {
                            takePanBnt.setVisibility(View.VISIBLE);
                            isPan = true;
                            takeSpeakBtn.setVisibility(View.GONE);
                            takeSpeakBtnView.setVisibility(View.GONE);
                            takeListenBtn.setVisibility(View.VISIBLE);
                            takeSirenBtn.setVisibility(View.VISIBLE);
                            takeLightBtn.setVisibility(View.VISIBLE);
                        } else {
                            takeSpeakBtn.setVisibility(View.VISIBLE);
                            takeSpeakBtnView.setVisibility(View.VISIBLE);
                            takeListenBtn.setVisibility(View.VISIBLE);
                            takePanBnt.setVisibility(View.GONE);
                            isPan = false;
                        }
                        setBtn();
                    }
                    break;
                    case 14: { // MHANDLER_CREATE_PWDDIALOG
                        // Both control scroll views are widened to at least this view's width
                        // before the password dialog is created.
                        findViewById(R.id.control_hscrollview).setMinimumWidth(getWidth());
                        findViewById(R.id.pan_circle_layout).findViewById(R.id.circle_control_hscrollview)
                                .setMinimumWidth(getWidth());
                        createPedDialog();
                    }
                    break;
                    case 16: // MHANDLER_CLOSE_34CONTROL_VIEW
                        // The c34 control stays visible while either focus or enlarge mode is on.
                        // The zoom icons follow enlarge, and the focus icons and the four focus
                        // checkboxes follow focus.
                        landView.findViewById(R.id.c34_control).setVisibility(isCameraFocusView || isCameraEnlargeView ? View.VISIBLE : View.GONE);

                        landView.findViewById(R.id.zoom_icon).setVisibility(isCameraEnlargeView ? View.VISIBLE : View.GONE);
                        landView.findViewById(R.id.no_zoom_icon).setVisibility(isCameraEnlargeView ? View.VISIBLE : View.GONE);
                        landView.findViewById(R.id.zoom_icon2).setVisibility(isCameraEnlargeView ? View.VISIBLE : View.GONE);
                        landView.findViewById(R.id.no_zoom_icon2).setVisibility(isCameraEnlargeView ? View.VISIBLE : View.GONE);

                        landView.findViewById(R.id.focus_icon).setVisibility(isCameraFocusView ? View.VISIBLE : View.GONE);
                        landView.findViewById(R.id.no_focus_icon).setVisibility(isCameraFocusView ? View.VISIBLE : View.GONE);
                        landView.findViewById(R.id.focus_icon2).setVisibility(isCameraFocusView ? View.VISIBLE : View.GONE);
                        landView.findViewById(R.id.no_focus_icon2).setVisibility(isCameraFocusView ? View.VISIBLE : View.GONE);

                        focus_4time.setVisibility(isCameraFocusView ? View.VISIBLE : View.GONE);
                        focus_3time.setVisibility(isCameraFocusView ? View.VISIBLE : View.GONE);
                        focus_2time.setVisibility(isCameraFocusView ? View.VISIBLE : View.GONE);
                        focus_1time.setVisibility(isCameraFocusView ? View.VISIBLE : View.GONE);

                        break;
                    case 15: { // MHANDLER_CLOSE_34CONTROL
                        mViewCallBack.controlC34(msg.arg1, msg.arg2);
                    }
                    break;
                    case 17: { // MHANDLER_UPDATE_OLCCAMERA_VIEW
                        videoSurfaceView.setBackgroundDrawable((Drawable) msg.obj);
                    }
                    break;
                    case 18: { // MHANDLER_ATUO_HIND_TIP
                        showVideoViewTips(false);
                    }
                    break;
                    case 19: { // MHANDLER_UPDATE_VIEW_STATUS
                        LogTools.debug("play", "listen ：view handle MHANDLER_UPDATE_VIEW_STATUS takeListenBtn.isSelected()=" + takeListenBtn.isSelected() + ", takeListenBtn.isShown()=" + takeListenBtn.isShown());
                        // Listening resumes only if a listen button is both on screen and
                        // selected. Message 42 applies the same rule.
                        if ((takeListenBtn.isShown() && takeListenBtn.isSelected()) || (circle_take_listen_btn.isShown() && circle_take_listen_btn.isSelected())) {
                            listenIcon.setVisibility(View.VISIBLE);
                            mViewCallBack.takeListen(true);
                        }
                    }
                    break;
                    case 22: { // MHANDLER_UPDATE_PRIVACY_VIEW_STATUS
                        // msg.obj must be a non-null Boolean, because unboxing null throws
                        // NullPointerException. The black background is reapplied on every
                        // message.
                        isShowPrivacy = (boolean) msg.obj;
                        privacyView.setVisibility(isShowPrivacy ? View.VISIBLE : View.GONE);
                        privacyView.setBackgroundColor(Color.parseColor("#FF000000"));
                    }
                    break;
                    case 23: { // MHANDLER_UPDATE_POWER_VIEW_STATUS
                        // The battery view changes only when isPower is set and powerValue is
                        // within 0 to 100. Otherwise it keeps whatever it showed before.
                        if (isPower && powerValue >= 0 && powerValue <= 100) {
                            power_layout.setVisibility(View.VISIBLE);
                            // powerStatus 1 uses the powerIcon set and shows camera_power_in. Any
                            // other status uses powerIconNo and hides it.
                            if (powerStatus == 1) {
                                camera_power_in.setVisibility(View.VISIBLE);
                                // Bands of 20 percent pick the icon index: 0 to 20 gives 0, 21 to
                                // 40 gives 1, and so on up to 81 to 100 giving 4. For example, 55
                                // selects index 2.
                                if (powerValue >= 0 && powerValue <= 20) {
                                    Drawable power1 = getResources().getDrawable(powerIcon[0]);
                                    camera_power.setCompoundDrawablesWithIntrinsicBounds(power1, null, null, null);
                                } else if (powerValue >= 21 && powerValue <= 40) {
                                    Drawable power2 = getResources().getDrawable(powerIcon[1]);
                                    camera_power.setCompoundDrawablesWithIntrinsicBounds(power2, null, null, null);
                                } else if (powerValue >= 41 && powerValue <= 60) {
                                    Drawable power3 = getResources().getDrawable(powerIcon[2]);
                                    camera_power.setCompoundDrawablesWithIntrinsicBounds(power3, null, null, null);
                                } else if (powerValue >= 61 && powerValue <= 80) {
                                    Drawable power4 = getResources().getDrawable(powerIcon[3]);
                                    camera_power.setCompoundDrawablesWithIntrinsicBounds(power4, null, null, null);
                                } else if (powerValue >= 81 && powerValue <= 100) {
                                    Drawable power5 = getResources().getDrawable(powerIcon[4]);
                                    camera_power.setCompoundDrawablesWithIntrinsicBounds(power5, null, null, null);
                                }
                                camera_power.setText(" " + powerValue + "%");
                            } else {
                                camera_power_in.setVisibility(View.GONE);
                                if (powerValue >= 0 && powerValue <= 20) {
                                    Drawable power1 = getResources().getDrawable(powerIconNo[0]);
                                    camera_power.setCompoundDrawablesWithIntrinsicBounds(power1, null, null, null);
                                } else if (powerValue >= 21 && powerValue <= 40) {
                                    Drawable power2 = getResources().getDrawable(powerIconNo[1]);
                                    camera_power.setCompoundDrawablesWithIntrinsicBounds(power2, null, null, null);
                                } else if (powerValue >= 41 && powerValue <= 60) {
                                    Drawable power3 = getResources().getDrawable(powerIconNo[2]);
                                    camera_power.setCompoundDrawablesWithIntrinsicBounds(power3, null, null, null);
                                } else if (powerValue >= 61 && powerValue <= 80) {
                                    Drawable power4 = getResources().getDrawable(powerIconNo[3]);
                                    camera_power.setCompoundDrawablesWithIntrinsicBounds(power4, null, null, null);
                                } else if (powerValue >= 81 && powerValue <= 100) {
                                    Drawable power5 = getResources().getDrawable(powerIconNo[4]);
                                    camera_power.setCompoundDrawablesWithIntrinsicBounds(power5, null, null, null);
                                }
                                camera_power.setText(" " + powerValue + "%");
                            }

                        }
                    }

                    break;
                    case 24: { // MHANDLER_UPDATE_PRIVACY_VIEW
                        // The privacy view is hidden here only for non-C64s views. For C64s its
                        // current state is kept.
                        if (!isC64sView) {
                            privacyView.setVisibility(View.GONE);
                        }
                    }

                    break;

                    case 25: { // MHANDLER_UPDATE_HRON_VIEW
                        // msg.obj is unboxed three times and must be a non-null Boolean. Messages
                        // 26, 28, 30, 33, 37 and 38 have the same requirement.
                        takeSpeakBtn.setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);
                        takeSpeakBtnView.setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);
                        circle_take_speak_new_btn.setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);
                    }

                    break;
                    case 26: { // MHANDLER_UPDATE_MIC_VIEW
                        takeListenBtn.setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);
                        circle_take_listen_btn.setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);
                        // A value of 4 drops to 2, and the guide is hidden, once either layout has
                        // both its listen and speak buttons gone.
                        if (is54CameraView == 4 && ((takeListenBtn.getVisibility() == View.GONE && takeSpeakBtn.getVisibility() == View.GONE) || (circle_take_listen_btn.getVisibility() == View.GONE && circle_take_speak_new_btn.getVisibility() == View.GONE))) {
                            is54CameraView = 2;
                            guideView.setVisibility(View.GONE);
                        }
                    }

                    break;
                    case 28: { // MHANDLER_UPDATE_YUN_VIEW
                        findViewById(R.id.yun_btn).setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);
                    }

                    break;
                    case 30: { // MHANDLER_UPDATE_LIGHT_VIEW
                        // This message can only hide the light buttons. A true value never shows
                        // them again.
                        if (takeLightBtn.getVisibility() == View.VISIBLE && !(boolean) msg.obj) {
                            takeLightBtn.setVisibility(View.GONE);
                        }
                        if (circle_take_light_btn.getVisibility() == View.VISIBLE && !(boolean) msg.obj) {
                            circle_take_light_btn.setVisibility(View.GONE);
                        }
                    }

                    break;
                    case 31: { // MHANDLER_UPDATE_LASER_BUTTON

                        setLaser();
                        setRoute();

                        // The laser state is pushed to mTakePanView only while it is shown.
                        if (mTakePanView.isShown()) {
                            mTakePanView.setOpenLaser(isOpenLaser);
                        }

                    }

                    break;
                    case 33: { // MHANDLER_UPDATE_SHARE_CAMERA

                        camera_share.setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);

                    }

                    break;

                    case 35: { // MHANDLER_UPDATE_CIRCLE_PAN
                        panViewCtlInit();
                    }
                    break;
                    case 36: { // MHANDLER_UPDATE_HUMAN
                        // showHuman is called only while speedTv is shown.
                        if (speedTv.isShown()) {
                            showHuman(true);
                        }
                    }
                    break;
                    case 37: { // MHANDLER_UPDATE_LIGHT
                        takeLightBtn.setVisibility(((Boolean) msg.obj) ? View.VISIBLE : View.GONE);
                    }
                    break;
                    case 38: { // MHANDLER_UPDATE_SIREN
                        takeSirenBtn.setVisibility(((Boolean) msg.obj) ? View.VISIBLE : View.GONE);
                    }
                    break;
                    case 40: { // MHANDLER_UPDATE_CAMERA_STATUS
                        // Only status 20 is handled, and other values leave cameraStutaTV
                        // unchanged.
                        if (msg.arg1 == 20) {
                            cameraStutaTV.setVisibility(View.VISIBLE);
                            cameraStutaTV.setText(getResources().getString(com.common.R.string.overwatch));
                        }
                    }
                    break;
                    case 39: // MHANDLER_UPDATE_SINGLE
                        // This return leaves handleMessage entirely, which has the same effect as
                        // break because nothing follows the switch.
                        if (play_monile_icon == null || play_monile_opetator == null) {
                            return;
                        }
                        // Signal levels "0" to "5" pick the matching icon. Any other string falls
                        // back to the level 0 icon.
                        if (signl.equals("0")) {
                            play_monile_icon.setImageResource(R.drawable.fg_icon0);
                        } else if (signl.equals("1")) {
                            play_monile_icon.setImageResource(R.drawable.fg_icon1);
                        } else if (signl.equals("2")) {
                            play_monile_icon.setImageResource(R.drawable.fg_icon2);
                        } else if (signl.equals("3")) {
                            play_monile_icon.setImageResource(R.drawable.fg_icon3);
                        } else if (signl.equals("4")) {
                            play_monile_icon.setImageResource(R.drawable.fg_icon4);
                        } else if (signl.equals("5")) {
                            play_monile_icon.setImageResource(R.drawable.fg_icon5);
                        } else {
                            play_monile_icon.setImageResource(R.drawable.fg_icon0);
                        }
                        // Operator codes other than 1, 2, 3 and 99 leave the previous text in
                        // place.
                        if (operator.equals("1")) {
                            play_monile_opetator.setText(getResources().getString(com.common.R.string.chian_mobile));
                        } else if (operator.equals("2")) {
                            play_monile_opetator.setText(getResources().getString(com.common.R.string.chian_unicom));
                        } else if (operator.equals("3")) {
                            play_monile_opetator.setText(getResources().getString(com.common.R.string.chian_telecom));
                        } else if (operator.equals("99")) {
                            play_monile_opetator.setText(getResources().getString(com.common.R.string.chian_nomobile));
                        }
                        break;
                    case 41: { // MHANDLER_UPDATE_FUNCATION_VIEW
                        calcTakeBtnWH();
                        // count ends as the number of visible function buttons, and its parity
                        // chooses the single or double layout. For example, visible speak, listen
                        // and pan give 3, so changeSingleFuncationId(3) runs.
                        int count = 0;
                        if (takeSpeakBtn.getVisibility() == View.VISIBLE) {
                            count = 1;
                        } else {
                            // Only speak, listen and pan have landscape copies hidden here. Light
                            // and siren are counted, but nothing in landView is hidden for them.
                            landView.findViewById(R.id.take_speak_btn).setVisibility(View.GONE);
                        }
                        if (takeListenBtn.getVisibility() == View.VISIBLE) {
                            count++;
                        } else {
                            landView.findViewById(R.id.take_listen_btn).setVisibility(View.GONE);
                        }
                        if (takePanBnt.getVisibility() == View.VISIBLE) {
                            count++;
                        } else {
                            landView.findViewById(R.id.take_pan_btn).setVisibility(View.GONE);
                        }
                        if (takeLightBtn.getVisibility() == View.VISIBLE) {
                            count++;
                        }
                        if (takeSirenBtn.getVisibility() == View.VISIBLE) {
                            count++;
                        }
                        if (count % 2 == 1) {
                            changeSingleFuncationId(count);
                        } else {
                            changeDoubleFuncationId(count);
                        }
                        panViewCtlInit();
                    }
                    break;
                    case 42: { // MHANDLER_UPDATE_VIEW_LISTEN_STATUS
                        if ((takeListenBtn.isShown() && takeListenBtn.isSelected()) || (circle_take_listen_btn.isShown() && circle_take_listen_btn.isSelected())) {
                            listenIcon.setVisibility(View.VISIBLE);
                            mViewCallBack.takeListen(true);
                        }
                    }
                    break;
                    case 44: // MHANDLER_MSTAR_UPDATE
                        // The switch dialog is shown only when it exists and is not already
                        // showing.
                        if (mSwitchDialog != null && !mSwitchDialog.isShowing()) {
                            mSwitchDialog.showDialog(5);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        CMD_ZOOM_MUL_INDEX = 24;
        quilityInit = false;
        rebootTimer = new Timer();
        SEARCHTIMES_SUM = 100;
        SEARCHTIMES = 0;
        clickChnageTime = 0L;
        haveCalcTakeBtnWH = false;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int width = dm.widthPixels;
        // heightSpeakDialog starts as the full display height in pixels.
        heightSpeakDialog = dm.heightPixels;
        // Message 11 reads screenHeight to size the video for VR cameras.
        screenHeight = AppUtils.getHeight(getContext());
        screenWidth = AppUtils.getWidth(getContext());
    }
}
