package vstc.AKCXKJ.mk.cameraplay.view;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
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
    protected View topView;
    protected TextView titleTv;
    protected TextView speedTv;
    protected TextView cameraStutaTV;
    protected TextView qulityTV;
    protected View videoView;
    private MyCameraPlayVideoSurface videoSurfaceView;
    private MyPictureCameraSurface myPictureCameraSurface;
    private MyPanoramaCameraVideoSurface mPanoramaView;
    private ImageView fullscreenBtn;
    protected TextView tv_qvga;
    protected TextView tv_vga;
    protected TextView tv_lvga;
    protected TextView tv_qvga2;
    protected TextView tv_vga2;
    protected TextView tv_lvga2;
    protected TextView tv_qvga_super;
    protected TextView tv_qvga_super2;
    protected TextView selectQTV;
    protected TextView selectQTv1;
    protected TextView selectQTv2;
    private TextView selectQTV3;
    protected int selectIndex;
    private String did;
    protected int mVideoHeight;
    protected int mVideoQulityHeight;
    protected int screenHeight;

    protected ImageButton takeListenBtn;
    protected ImageButton takeSpeakBtn;
    protected ImageButton takePanBnt;
    protected ImageButton takeLightBtn;
    protected ImageButton takeSirenBtn;
    protected View takeSpeakBtnView;
    protected View loadingView;
    protected View listenIcon;
    protected AnimationDrawable loadingAnimation;

    protected View environmentView;
    protected TextView temperatureTv;
    protected TextView humidityTv;
    protected TextView electriTv;
    protected View guideView;

    protected View takePicAnimation;
    protected View landView;
    private Animation flashAnimation;

    protected ScrollView mControlScrollLayout;

    private SwitchDialog mSwitchDialog;
    protected TextView camera_power;
    private RelativeLayout power_layout;
    private ImageView camera_power_in, camera_share;
    private ImageView play_monile_icon;
    protected TextView play_monile_opetator;

    private TakePanDialog mTakePanDialog;
    protected TakePanView mTakePanView;
    protected ICameraPlayView.ICameraPlayViewCallBack mViewCallBack;

    private Button picturesBtn, cruiseBtn;
    protected View privacyView;
    private View pan_circle_layout;
    /**
     * Layout mode of the function buttons, read by the 54CAMELAYOUT message. The default 2 hides
     * pan, speak and listen.
     */
    protected int is54CameraView = 2;
    protected int oldSelectIndex = 0;
    protected int dialogMaginTop = 0;
    protected boolean isVrCameraView = false;
    protected boolean isFullSecreen = false;
    protected boolean isCameraFocusView = false;
    protected boolean isCameraEnlargeView = false;
    protected boolean isLiving = false;
    protected boolean isPictureCameraView = false;
    protected boolean isC64sView = false;
    protected boolean isPower = false;
    protected boolean isShowPrivacy = false;
    protected boolean isSupper = false;
    protected boolean mPixelCurrent = false;

    /**
     * -1 means no power reading yet, and the power case skips anything outside 0 to 100.
     */
    private int powerValue = -1;
    private int powerStatus = -1;

    private Button circle_take_speak_new_btn;
    private Button circle_take_light_btn;
    private Button circle_take_listen_btn;
    private View circle_control_hscrollview;
    private CheckBox focus_1time, focus_2time, focus_3time, focus_4time;

    private final float takeBtnW = 0.38194445f;
    private final float takeBtnH = 0.3649635f;
    private final float takeBtnWx = 0.097222224f;
    private final float takeBtnLeftMargin = 0.06944445f;
    private final float takeBtnWW = 0.8611111f;

    private int topCircle = 0;
    private int bottomCircle = 0;
    private int tempTopCircle = 0;
    private int tempBottomCircle = 0;
    private int smallCircleWidth = 0;
    private int smallCircleHeight = 0;

    private boolean[] panCtl = new boolean[4];
    protected boolean isPan = false;
    protected boolean changeLand = false;
    protected boolean isCircle = false;
    protected boolean pushCircle = false;
    protected boolean isDeviceNum = false;
    protected boolean haveRziDevList = false;

    protected boolean isLoaded = false;
    // 激光相关
    private boolean isLaser = false;
    private boolean isOpenLaser = false;
    private int[] powerIconNo = new int[]{
            R.drawable.power1, R.drawable.power2, R.drawable.power3,
            R.drawable.power4, R.drawable.power5,};
    private int[] powerIcon = new int[]{
            R.drawable.power_in1, R.drawable.power_in2,
            R.drawable.power_in3, R.drawable.power_in4,
            R.drawable.power_in5,};

    private boolean[] btn112 = new boolean[3];
    private boolean[] btn113 = new boolean[3];
    private QVGA_SWITCH qvgaSwitch = QVGA_SWITCH.no;
    private QVGA_SWITCH qvgaSwitchBackup = QVGA_SWITCH.no;

    /**
     * Defaults select the level 0 signal icon and operator code "1" until the device reports.
     */
    private String signl = "0", operator = "1";
    private boolean isListenResume = false;
    int[] position2 = new int[2];

    ArrayList<View> guideList = new ArrayList<>();


    /**
     * The private final codes declared here are compile-time constants, so the switch can use them
     * directly as case labels. Every code, here or set in the constructor, must be unique, or one
     * case would take the other's messages.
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
    private final int MHANDLER_UPDATE_54CAMELAYOUT = 10;

    public CameraPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // These message codes are assigned here at run time, so Java does not accept them as case
        // labels. The switch below repeats each value as a literal with the name beside it. Change
        // a number here and its case label must change with it, and no code may reuse a value
        // already taken by the private constants above.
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
        // A Handler built with no Looper uses the Looper of the thread running this constructor.
        // Messages posted from any thread are handled on that thread, which is where these view
        // changes happen.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MHANDLER_MISS_LOADINGVIEW:
                        // Picks one of three surfaces. VR with picture mode shows the picture
                        // surface, VR alone shows the panorama surface, anything else shows the
                        // plain video surface. Visibility is changed only when the target is not
                        // already shown, so repeat messages do not flicker the views.
                        if (isVrCameraView) {
                            if (isPictureCameraView) {
                                if (!myPictureCameraSurface.isShown()) {
                                    mPanoramaView.setVisibility(GONE);
                                    videoSurfaceView.setVisibility(GONE);
                                    CameraPlayView.this.myPictureCameraSurface.setVisibility(VISIBLE);

                                    // The cruise and pictures buttons are revealed only while the
                                    // full screen button is on screen.
                                    if (fullscreenBtn.isShown()) {
                                        cruiseBtn.setVisibility(VISIBLE);
                                        picturesBtn.setVisibility(VISIBLE);
                                    }
                                }
                                // The cruise button is selected only in the panorama branch, and
                                // this is set even when the surface was already visible.
                                cruiseBtn.setSelected(false);
                            } else {
                                if (!mPanoramaView.isShown()) {
                                    mPanoramaView.setVisibility(VISIBLE);
                                    videoSurfaceView.setVisibility(GONE);
                                    myPictureCameraSurface.setVisibility(GONE);

                                    if (fullscreenBtn.isShown()) {
                                        cruiseBtn.setVisibility(VISIBLE);
                                        picturesBtn.setVisibility(GONE);
                                    }
                                }
                                cruiseBtn.setSelected(true);
                            }
                        } else {
                            if (!videoSurfaceView.isShown()) {
                                videoSurfaceView.setVisibility(VISIBLE);
                                mPanoramaView.setVisibility(GONE);
                                myPictureCameraSurface.setVisibility(GONE);
                                cruiseBtn.setVisibility(GONE);
                                picturesBtn.setVisibility(GONE);
                            }
                        }
                        // The loading overlay is hidden by a second message 200 ms after the
                        // surface visibility is switched, not in the same pass.
                        mHandler.sendEmptyMessageDelayed(MHANDLER_MISS_LOADINGVIEW_GONE, 200);
                        break;
                    case 43: // MHANDLER_MISS_LOADINGVIEW_GONE
                        // This guard makes the body run once per loading cycle. The loading view
                        // is gone after the first pass, so repeated or late messages do nothing
                        // until it is shown again.
                        if (loadingView.isShown()) {
                            loadingAnimation.stop();
                            loadingView.setVisibility(GONE);
                            cameraStutaTV.setVisibility(GONE);
                            isLiving = true;
                            // The quality index that was in effect when live video began is kept
                            // as oldSelectIndex.
                            oldSelectIndex = selectIndex;
                            // Listening is restored only after the overlay is gone. The
                            // VIEW_STATUS case checks isShown(), which stays false while the
                            // buttons are not yet on screen.
                            mHandler.sendEmptyMessage(MHANDLER_UPDATE_VIEW_STATUS);
                            initGuideView();
                            isLoaded = true;
                            panViewCtlInit();
                        }
                        break;
                    case 44: // MHANDLER_MSTAR_UPDATE
                        // The dialog is shown only when it exists and is not already showing, so
                        // repeated messages do not stack it.
                        if (mSwitchDialog != null && !mSwitchDialog.isShowing()) {
                            mSwitchDialog.showDialog(5);
                        }
                        break;
                    case MHANDLER_UPDATE_CAMERANAME:
                        titleTv.setText((String) msg.obj);
                        break;
                    case MHANDLER_UPDATE_CAMERASPEED:
                        // Speed text is updated only while it is on screen. Values sent while it
                        // is hidden are dropped.
                        if (speedTv.isShown()) {
                            speedTv.setText((String) msg.obj + "KB/s");
                        }
                        break;
                    case MHANDLER_UPDATE_BABYVIEW:
                        environmentView.setBackgroundResource(R.color.black);
                        // msg.obj must be a Boolean in this and the other visibility cases. A null
                        // would throw when unboxed.
                        environmentView.setVisibility((Boolean) msg.obj ? VISIBLE : GONE);
                        break;
                    case 14: // MHANDLER_CREATE_PWDDIALOG
                        // The control strips are stretched to at least this view's width before
                        // the dialog is created.
                        findViewById(R.id.control_hscrollview).setMinimumWidth(getWidth());
                        View circle_view = findViewById(R.id.pan_circle_layout);
                        circle_view.findViewById(R.id.circle_control_hscrollview).setMinimumWidth(getWidth());
                        createPedDialog();
                        break;
                    case 15: // MHANDLER_CLOSE_34CONTROL
                        mViewCallBack.controlC34(msg.arg1, msg.arg2);
                        break;
                    case 16: // MHANDLER_CLOSE_34CONTROL_VIEW
                        // The c34 control stays visible while either focus or zoom is enabled, and
                        // each icon group follows its own flag.
                        landView.findViewById(R.id.c34_control).setVisibility(!isCameraFocusView && !isCameraEnlargeView ? GONE : VISIBLE);
                        landView.findViewById(R.id.zoom_icon).setVisibility(isCameraEnlargeView ? VISIBLE : GONE);
                        landView.findViewById(R.id.no_zoom_icon).setVisibility(isCameraEnlargeView ? VISIBLE : GONE);
                        landView.findViewById(R.id.zoom_icon2).setVisibility(isCameraEnlargeView ? VISIBLE : GONE);
                        landView.findViewById(R.id.no_zoom_icon2).setVisibility(isCameraEnlargeView ? VISIBLE : GONE);
                        landView.findViewById(R.id.focus_icon).setVisibility(isCameraFocusView ? VISIBLE : GONE);
                        landView.findViewById(R.id.no_focus_icon).setVisibility(isCameraFocusView ? VISIBLE : GONE);
                        landView.findViewById(R.id.focus_icon2).setVisibility(isCameraFocusView ? VISIBLE : GONE);
                        landView.findViewById(R.id.no_focus_icon2).setVisibility(isCameraFocusView ? VISIBLE : GONE);
                        focus_4time.setVisibility(isCameraFocusView ? VISIBLE : GONE);
                        focus_3time.setVisibility(isCameraFocusView ? VISIBLE : GONE);
                        focus_2time.setVisibility(isCameraFocusView ? VISIBLE : GONE);
                        focus_1time.setVisibility(isCameraFocusView ? VISIBLE : GONE);
                        break;
                    case 17: // MHANDLER_UPDATE_OLCCAMERA_VIEW
                        videoSurfaceView.setBackgroundDrawable((Drawable) msg.obj);
                        break;

                    case MHANDLER_UPDATE_QULITY_TIP:
                        boolean view = !isFullSecreen ? speedTv.isShown() : landView.findViewById(R.id.back_btn_land).isShown();
                        if (mVideoQulityHeight < 1080 || !view) {
                            qulityTV.setVisibility(INVISIBLE);
                        }
                        if (mVideoQulityHeight >= 1080) {
                            if (SystemVer.isVO2(getSystemVer(did))) {
                                qulityTV.setText("");
                            }
                        }
                        qulityTV.setVisibility(GONE);

                        break;
                    case MHANDLER_UPDATE_QUILITY_TV:
                        // Quality codes used here: 100 is super, 1 is qvga, 4 is lvga, and any
                        // other value falls through to vga. Both sets of option labels, the plain
                        // names and the ones ending in 2, are recoloured together so they always
                        // agree.
                        int arg = msg.arg1;
                        if (isSupper) {
                            tv_qvga_super.setVisibility(VISIBLE);
                            tv_qvga_super2.setVisibility(VISIBLE);
                            if (arg == 100) {    // 超清
                                tv_qvga_super.setTextColor(getResources().getColor(R.color.theme_color_font));
                                tv_qvga.setTextColor(getResources().getColor(R.color.white));
                                tv_vga.setTextColor(getResources().getColor(R.color.white));
                                tv_lvga.setTextColor(getResources().getColor(R.color.white));

                                tv_qvga_super2.setTextColor(getResources().getColor(R.color.theme_color_font));
                                tv_qvga2.setTextColor(getResources().getColor(R.color.white));
                                tv_vga2.setTextColor(getResources().getColor(R.color.white));
                                tv_lvga2.setTextColor(getResources().getColor(R.color.white));
                                selectQTV3.setText(getResources().getString(com.common.R.string.qvga_super));
                                selectQTV.setText(getResources().getString(com.common.R.string.qvga_super));
                                qvgaSwitch = QVGA_SWITCH.qvga_super;
                            } else if (arg == 1) {    //高清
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
                            } else if (arg == 4) {  //流畅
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
                            // Without isSupper the super option is hidden, and a code of 100 ends
                            // in the vga branch.
                            tv_qvga_super.setVisibility(GONE);
                            tv_qvga_super2.setVisibility(GONE);
                            if (arg == 1) {
                                tv_qvga.setTextColor(getResources().getColor(R.color.theme_color_font));
                                tv_vga.setTextColor(getResources().getColor(R.color.white));
                                tv_lvga.setTextColor(getResources().getColor(R.color.white));

                                tv_qvga2.setTextColor(getResources().getColor(R.color.theme_color_font));
                                tv_vga2.setTextColor(getResources().getColor(R.color.white));
                                tv_lvga2.setTextColor(getResources().getColor(R.color.white));
                                selectQTV.setText(getResources().getString(com.common.R.string.qvga));
                                selectQTV3.setText(getResources().getString(com.common.R.string.qvga));
                                qvgaSwitch = QVGA_SWITCH.qvga;
                            } else if (arg == 4) {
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

                        LogTools.debug("play", "mHandler MHANDLER_UPDATE_QUILITY_TV isSupper=" + isSupper + ", mPixelCurrent=" + mPixelCurrent + ", qvgaSwitch=" + String.valueOf(qvgaSwitch));
                        // VO2 devices show 4k in place of the qvga option
                        if (SystemVer.isVO2(getSystemVer(did))) {
                            tv_qvga.setText("4k");
                            tv_qvga2.setText("4k");
                            // selectQTV shows the current option, and selectQTv1 and selectQTv2
                            // show the other two. For example, code 4 gives lvga, then 4k, then
                            // vga.
                            if (arg == 1) {
                                selectQTV.setText("4k");
                                selectQTv1.setText(getResources().getString(com.common.R.string.lvga));
                                selectQTv2.setText(getResources().getString(com.common.R.string.vga));
                                selectQTV3.setText("4k");
                            } else if (arg == 4) {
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
                            break;
                        } else {
                            // Same layout without 4k. Code 1 gives qvga, lvga, vga. Code 4 gives
                            // lvga, qvga, vga. Any other code gives vga, lvga, qvga.
                            String v = getResources().getString(com.common.R.string.qvga);
                            int a = msg.arg1;
                            if (a == 1) {
                                selectQTV.setText(v);
                                selectQTv1.setText(getResources().getString(com.common.R.string.lvga));
                                selectQTv2.setText(getResources().getString(com.common.R.string.vga));
                            } else if (a == 4) {
                                selectQTV.setText(getResources().getString(com.common.R.string.lvga));
                                selectQTv1.setText(v);
                                selectQTv2.setText(getResources().getString(com.common.R.string.vga));
                            } else {
                                selectQTV.setText(getResources().getString(com.common.R.string.vga));
                                selectQTv1.setText(getResources().getString(com.common.R.string.lvga));
                                selectQTv2.setText(v);
                            }
                        }

                        break;
                    case MHANDLER_UPDATE_ENVIROMENT_TIP:
                        // The map is read by Integer keys 1 to 4. Key 1 is temperature, key 2
                        // humidity, key 3 electric level as a String, and key 4 an Integer. Key 3
                        // must hold a numeric string, because Integer.valueOf throws
                        // NumberFormatException on anything else, null included.
                        HashMap babyPara = (HashMap) msg.obj;
                        temperatureTv.setText(babyPara.get(1) + "°C");
                        humidityTv.setText((String) babyPara.get(2));
                        electriTv.setText((String) babyPara.get(3));
                        setBabyIcon(Integer.valueOf((String) babyPara.get(3)), (Integer) babyPara.get(4));
                        break;
                    case MHANDLER_UPDATE_CONTROL_SCOLLVIEW:
                        mControlScrollLayout.smoothScrollTo(0, 0);
                        break;
                    case 18: // MHANDLER_ATUO_HIND_TIP
                        showVideoViewTips(false);
                        break;
                    case MHANDLER_UPDATE_VIDEOSIZE:
                        // The dialog top offset is measured while it is still under 100, then
                        // kept. For example, a 600 px video view under a top bar ending at 150 px
                        // gives 750.
                        if (dialogMaginTop < 100) {
                            dialogMaginTop = videoView.getHeight() + topView.getBottom();
                        }

                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoView.getLayoutParams();
                        // A non-positive height is replaced only outside full screen. Normal
                        // cameras get a 640:360 box, so a 1080 px wide screen gives 1080 * 360 /
                        // 640 = 607. VR cameras get half the screen height.
                        if (msg.arg2 <= 0) {
                            if (!isFullSecreen) {
                                if (!isVrCameraView) {
                                    msg.arg2 = AppUtils.getWidth(getContext()) * 360 / 640;
                                } else {
                                    msg.arg2 = screenHeight / 2;
                                }
                            }
                        }

                        // In full screen a non-positive arg2 passes through unchanged.
                        // LayoutParams reads -1 as MATCH_PARENT and -2 as WRAP_CONTENT.
                        lp.height = msg.arg2;
                        mVideoHeight = msg.arg2;
                        videoView.setLayoutParams(lp);
                        // The placeholder drawable set by case 17 is removed once a real video
                        // size is known.
                        videoSurfaceView.setBackgroundDrawable(null);
                        // After a resize the control panel is scrolled back to the top.
                        mHandler.sendEmptyMessage(MHANDLER_UPDATE_CONTROL_SCOLLVIEW);
                        break;
                    case MHANDLER_UPDATE_PANDIALOG:
                        if (mTakePanDialog != null && mTakePanDialog.isShowing()) {
                            mTakePanDialog.notifyDataSetChanged();
                        }
                        // Each pan list is refreshed only while it is on screen, and the preset
                        // view is updated in every case.
                        if (mTakePanView != null && mTakePanView.isShown()) {
                            mTakePanView.notifyDataSetChanged();
                        }

                        updatePresetView(did);

                        break;
                    case MHANDLER_UPDATE_PWDDIALOG:
                        boolean rseult = (Boolean) msg.obj;
                        showWrongPwdDialog(rseult);
                        break;
                    case 12: // MHANDLER_UPDATE_TAKEPIC_ANIMA
                        takePicAnimation.setVisibility(VISIBLE);
                        // The flash animation is created once and reused for every snapshot. It
                        // fades alpha from 0 to 0.5 over 500 ms with no repeat.
                        if (flashAnimation == null) {
                            flashAnimation = new AlphaAnimation(0f, 0.5f);
                            flashAnimation.setAnimationListener(new animationLinstenr(takePicAnimation));
                            flashAnimation.setDuration(500l);
                            flashAnimation.setRepeatCount(0);
                        }
                        takePicAnimation.startAnimation(flashAnimation);
                        break;
                    case 22: // MHANDLER_UPDATE_PRIVACY_VIEW_STATUS
                        isShowPrivacy = (Boolean) msg.obj;
                        privacyView.setVisibility(isShowPrivacy ? VISIBLE : GONE);
                        // The privacy cover is filled opaque black whether it is being shown or
                        // hidden.
                        privacyView.setBackgroundColor(Color.parseColor("#FF000000"));
                        break;
                    case 24: // MHANDLER_UPDATE_PRIVACY_VIEW
                        // Only C64s views keep the privacy cover. All others always hide it here.
                        if (!isC64sView) {
                            privacyView.setVisibility(GONE);
                        }
                        break;
                    case 23: // MHANDLER_UPDATE_POWER_VIEW_STATUS
                        // The power row stays untouched unless power reporting is on and the value
                        // is within 0 to 100. The initial -1 keeps it hidden until a real value
                        // arrives.
                        if (!isPower)
                            break;
                        if (powerValue < 0 || powerValue > 100)
                            break;
                        power_layout.setVisibility(VISIBLE);
                        // Status 1 uses the powerIcon set and shows camera_power_in. Any other
                        // status uses powerIconNo and hides it. Both sets split the level into
                        // five bands of 20. For example, 55 falls in 41 to 60 and takes index 2.
                        if (powerStatus == 1) {
                            camera_power_in.setVisibility(VISIBLE);
                            if (powerValue >= 0 && powerValue <= 20) {
                                Drawable d = getResources().getDrawable(powerIcon[0]);
                                camera_power.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                            } else if (powerValue >= 21 && powerValue <= 40) {
                                Drawable d = getResources().getDrawable(powerIcon[1]);
                                camera_power.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                            } else if (powerValue >= 41 && powerValue <= 60) {
                                Drawable d = getResources().getDrawable(powerIcon[2]);
                                camera_power.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                            } else if (powerValue >= 61 && powerValue <= 80) {
                                Drawable d = getResources().getDrawable(powerIcon[3]);
                                camera_power.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                            } else if (powerValue >= 81 && powerValue <= 100) {
                                Drawable d = getResources().getDrawable(powerIcon[4]);
                                camera_power.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                            }
                            camera_power.setText(" " + powerValue + "%");
                        } else {
                            camera_power_in.setVisibility(GONE);
                            if (powerValue >= 0 && powerValue <= 20) {
                                Drawable d = getResources().getDrawable(powerIconNo[0]);
                                camera_power.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                            } else if (powerValue >= 21 && powerValue <= 40) {
                                Drawable d = getResources().getDrawable(powerIconNo[1]);
                                camera_power.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                            } else if (powerValue >= 41 && powerValue <= 60) {
                                Drawable d = getResources().getDrawable(powerIconNo[2]);
                                camera_power.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                            } else if (powerValue >= 61 && powerValue <= 80) {
                                Drawable d = getResources().getDrawable(powerIconNo[3]);
                                camera_power.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                            } else if (powerValue >= 81 && powerValue <= 100) {
                                Drawable d = getResources().getDrawable(powerIconNo[4]);
                                camera_power.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                            }
                            camera_power.setText(" " + powerValue + "%");
                        }
                        break;
                    case 25: // MHANDLER_UPDATE_HRON_VIEW
                        takeSpeakBtn.setVisibility((Boolean) msg.obj ? VISIBLE : GONE);
                        takeSpeakBtnView.setVisibility((Boolean) msg.obj ? VISIBLE : GONE);
                        circle_take_speak_new_btn.setVisibility((Boolean) msg.obj ? VISIBLE : GONE);
                        break;
                    case 26: // MHANDLER_UPDATE_MIC_VIEW
                        takeListenBtn.setVisibility((Boolean) msg.obj ? VISIBLE : GONE);
                        circle_take_listen_btn.setVisibility((Boolean) msg.obj ? VISIBLE : GONE);
                        // In layout 4, if listen and speak are both gone in either button row, the
                        // layout falls back to 2 and the guide is hidden.
                        if (is54CameraView == 4) {
                            if ((takeListenBtn.getVisibility() == GONE && takeSpeakBtn.getVisibility() == GONE)
                                    || (circle_take_listen_btn.getVisibility() == GONE && circle_take_speak_new_btn.getVisibility() == GONE)) {
                                is54CameraView = 2;
                                guideView.setVisibility(GONE);
                            }
                        }
                        break;
                    case 28: // MHANDLER_UPDATE_YUN_VIEW
                        findViewById(R.id.yun_btn).setVisibility((Boolean) msg.obj ? VISIBLE : GONE);
                        break;
                    case 30: // MHANDLER_UPDATE_LIGHT_VIEW
                        // This message can only hide the light buttons, never show them. Case 37
                        // is the one that shows the light button.
                        if (takeLightBtn.getVisibility() == VISIBLE && !((Boolean) msg.obj)) {
                            takeLightBtn.setVisibility(GONE);
                        }
                        if (circle_take_light_btn.getVisibility() == VISIBLE && !((Boolean) msg.obj)) {
                            circle_take_light_btn.setVisibility(GONE);
                        }
                        break;

                    case 31: // MHANDLER_UPDATE_LASER_BUTTON
                        setLaser();
                        setRoute();
                        if (mTakePanView.isShown()) {
                            mTakePanView.setOpenLaser(isOpenLaser);
                        }
                        break;
                    case 33: // MHANDLER_UPDATE_SHARE_CAMERA
                        camera_share.setVisibility((Boolean) msg.obj ? VISIBLE : GONE);
                        break;
                    case 35: // MHANDLER_UPDATE_CIRCLE_PAN
                        panViewCtlInit();
                        break;
                    case 36: // MHANDLER_UPDATE_HUMAN
                        if (speedTv.isShown()) {
                            showHuman(true);
                        }
                        break;
                    case 37: // MHANDLER_UPDATE_LIGHT
                        takeLightBtn.setVisibility(((Boolean) msg.obj) ? VISIBLE : GONE);
                        break;
                    case 38: // MHANDLER_UPDATE_SIREN
                        takeSirenBtn.setVisibility(((Boolean) msg.obj) ? VISIBLE : GONE);
                        break;
                    case MHANDLER_UPDATE_54CAMELAYOUT:
                        // Light and siren are hidden first, so only the modes below that list them
                        // turn them back on.
                        takeLightBtn.setVisibility(GONE);
                        takeSirenBtn.setVisibility(GONE);
                        // Button sets by layout mode. 2 shows none. 3 shows pan only. 1 shows pan,
                        // listen, siren and light. 5 shows speak and listen, plus pan unless the
                        // camera is VR. 6 shows listen, siren and light. 7 shows speak, listen,
                        // light and siren. Any other mode, 4 included, shows speak and listen.
                        // isPan always matches the pan button's visibility.
                        if (is54CameraView == 2) {
                            takePanBnt.setVisibility(GONE);
                            isPan = false;
                            takeSpeakBtn.setVisibility(GONE);
                            takeSpeakBtnView.setVisibility(GONE);
                            takeListenBtn.setVisibility(GONE);
                            guideView.setVisibility(GONE);
                        } else if (is54CameraView == 5) {
                            if (isVrCameraView) {
                                takePanBnt.setVisibility(GONE);
                                isPan = false;
                            } else {
                                takePanBnt.setVisibility(VISIBLE);
                                isPan = true;
                            }
                            takeSpeakBtn.setVisibility(VISIBLE);
                            takeSpeakBtnView.setVisibility(VISIBLE);
                            takeListenBtn.setVisibility(VISIBLE);
                        } else if (is54CameraView == 6) {
                            takePanBnt.setVisibility(GONE);
                            isPan = false;
                            takeSpeakBtn.setVisibility(GONE);
                            takeSpeakBtnView.setVisibility(GONE);
                            takeListenBtn.setVisibility(VISIBLE);
                            takeSirenBtn.setVisibility(VISIBLE);
                            takeLightBtn.setVisibility(VISIBLE);
                        } else if (is54CameraView == 7) {
                            takePanBnt.setVisibility(GONE);
                            isPan = false;
                            takeSpeakBtn.setVisibility(VISIBLE);
                            takeSpeakBtnView.setVisibility(VISIBLE);
                            takeListenBtn.setVisibility(VISIBLE);
                            takeLightBtn.setVisibility(VISIBLE);
                            takeSirenBtn.setVisibility(VISIBLE);
                        } else if (is54CameraView == 3) {
                            takePanBnt.setVisibility(VISIBLE);
                            isPan = true;
                            takeSpeakBtn.setVisibility(GONE);
                            takeSpeakBtnView.setVisibility(GONE);
                            takeListenBtn.setVisibility(GONE);
                        } else if (is54CameraView == 1) {
                            takePanBnt.setVisibility(VISIBLE);
                            isPan = true;
                            takeSpeakBtn.setVisibility(GONE);
                            takeSpeakBtnView.setVisibility(GONE);
                            takeListenBtn.setVisibility(VISIBLE);
                            takeSirenBtn.setVisibility(VISIBLE);
                            takeLightBtn.setVisibility(VISIBLE);
                        } else {
                            takeSpeakBtn.setVisibility(VISIBLE);
                            takeSpeakBtnView.setVisibility(VISIBLE);
                            takeListenBtn.setVisibility(VISIBLE);
                            takePanBnt.setVisibility(GONE);
                            isPan = false;
                        }

                        setBtn();
                        break;
                    case 19: // MHANDLER_UPDATE_VIEW_STATUS
                        LogTools.debug("play", "listen ：view handle MHANDLER_UPDATE_VIEW_STATUS takeListenBtn.isSelected()=" + takeListenBtn.isSelected() + ", takeListenBtn.isShown()="
                                + takeListenBtn.isShown());
                        // Resumes listening when the listen button is both on screen and selected
                        // in either button row. A selected but hidden button does not restart
                        // audio.
                        if ((takeListenBtn.isShown() && takeListenBtn.isSelected())
                                || (circle_take_listen_btn.isShown() && circle_take_listen_btn.isSelected())) {
                            listenIcon.setVisibility(VISIBLE);
                            mViewCallBack.takeListen(true);
                        }
                        break;
                    case 39: // MHANDLER_UPDATE_SINGLE
                        if (play_monile_icon != null && play_monile_opetator != null) {
                            // Signal values "0" to "5" pick the matching icon, and any other value
                            // shows the level 0 icon.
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
                            // Operator codes "1", "2", "3" and "99" set the text. Any other code
                            // leaves the previous text in place.
                            if (operator.equals("1")) {
                                play_monile_opetator.setText(getResources().getString(com.common.R.string.chian_mobile));
                            } else if (operator.equals("2")) {
                                play_monile_opetator.setText(getResources().getString(com.common.R.string.chian_unicom));
                            } else if (operator.equals("3")) {
                                play_monile_opetator.setText(getResources().getString(com.common.R.string.chian_telecom));
                            } else if (operator.equals("99")) {
                                play_monile_opetator.setText(getResources().getString(com.common.R.string.chian_nomobile));
                            }
                        }
                        break;
                    case 40: // MHANDLER_UPDATE_CAMERA_STATUS
                        // Only status 20 shows the status text. Other values leave it as it is,
                        // and it is hidden again when the loading overlay goes.
                        if (msg.arg1 == 20) {
                            cameraStutaTV.setVisibility(View.VISIBLE);
                            cameraStutaTV.setText(getResources().getString(com.common.R.string.overwatch));
                        }
                        break;
                    case 41: // MHANDLER_UPDATE_FUNCATION_VIEW
                        calcTakeBtnWH();
                        // Counts the visible function buttons. Speak, listen and pan also hide
                        // their landscape twins when hidden. Light and siren are counted but their
                        // landscape twins are not touched.
                        int size = 0;
                        if (takeSpeakBtn.getVisibility() == VISIBLE) {
                            size++;
                        } else {
                            landView.findViewById(R.id.take_speak_btn).setVisibility(GONE);
                        }

                        if (takeListenBtn.getVisibility() == VISIBLE) {
                            size++;
                        } else {
                            landView.findViewById(R.id.take_listen_btn).setVisibility(GONE);
                        }
                        if (takePanBnt.getVisibility() == VISIBLE) {
                            size++;
                        } else {
                            landView.findViewById(R.id.take_pan_btn).setVisibility(GONE);
                        }
                        if (takeLightBtn.getVisibility() == VISIBLE) {
                            size++;
                        }
                        if (takeSirenBtn.getVisibility() == VISIBLE) {
                            size++;
                        }

                        // An odd count takes the single layout and an even count the double one.
                        // For example, speak, listen and pan give 3, so the single layout is used.
                        if (size % 2 == 1) {
                            changeSingleFuncationId(size);
                        } else {
                            changeDoubleFuncationId(size);
                        }
                        panViewCtlInit();
                        break;

                    case 42: // MHANDLER_UPDATE_VIEW_LISTEN_STATUS
                        if ((takeListenBtn.isShown() && takeListenBtn.isSelected())
                                || (circle_take_listen_btn.isShown() && circle_take_listen_btn.isSelected())) {
                            listenIcon.setVisibility(VISIBLE);
                            mViewCallBack.takeListen(true);
                        }
                        break;
                }
            }
        };
        CMD_ZOOM_MUL_INDEX = 24;
        isOpenPresetView = false;
        quilityInit = false;
        rebootTimer = new Timer();
        SEARCHTIMES_SUM = 100;
        SEARCHTIMES = 0;
        clickChnageTime = 0L;
        haveCalcTakeBtnWH = false;
    }

}
