/*
 * Drives a live camera screen. Decoded frames arrive through setVideoData and go to one of three
 * surfaces: a plain video surface, or one of two fisheye renderers for VR devices. The first frame
 * while the loading layer is visible starts the chain of handler codes 1 and then 43, which sets
 * isLiving and isLoaded and decides between the circle pan pad and the scrolling button rows. Full
 * screen, the DB1 door layout and the row rearranging in setOther112/113/114 each rebind the
 * shared button fields, so any later read sees whichever copy was bound last. A resolution change
 * can go through a SwitchDialog whose answer starts a one-second reboot progress timer.
 */
package vstc.AKCXKJ.mk.cameraplay.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import vstc.AKCXKJ.able.ExitLoginCallBack;
import vstc.AKCXKJ.bean.RziInfraredDevice;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.content.ContentCommon;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.dialog.SwitchDialog;
import vstc.AKCXKJ.dialog.WrongPswEditDialog;
import vstc.AKCXKJ.fisheye.FisheyeC61SRenderer;
import vstc.AKCXKJ.fisheye.FisheyeRenderer;
import vstc.AKCXKJ.mk.AbsBaseView;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualConfig;
import vstc.AKCXKJ.mk.widgts.HorizontalListView;
import vstc.AKCXKJ.utils.AppUtils;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.ThreadUtils;
import vstc.AKCXKJ.utils.ToastUtils;
import vstc.AKCXKJ.utilss.MyGridView;
import vstc.AKCXKJ.utilss.SystemVer;
import vstc.device.smart.utils.ScreenUtil;
import vstc2.nativecaller.NativeCaller;
import vstc2.nativecaller.Native_CGI;

/**
 * Live-playback screen for one camera. It binds the portrait, landscape, circle pan and door layouts,
 * and sends user actions to mViewCallBack, which may be null.
 * <p>
 * All view changes go through mHandler, keyed by message code, so a caller posts a message instead
 * of touching the views. Most setters here only post a message to mHandler with the new value in
 * what/arg/obj, so the matching view work happens when the handler processes it.
 * <p>
 * Several button fields are rebound between the portrait layout, the landscape layout and the DB1
 * control view, so a field always points at whichever copy is currently in use. onClick handles
 * callback-driven controls first, then live-only controls while isLiving is true.
 */
public class CameraPlayView extends AbsBaseView implements ICameraPlayView, View.OnClickListener,
        TakeSpeakDialog.TakeSpeakDialogCallBack, AdapterView.OnItemClickListener {

    /**
     * Black layer with the connection animation; it stays visible until the first frame arrives,
     * and handler code 43 hides it.
     */
    protected View loadingView;
    /**
     * Background AnimationDrawable of the connection image, started in onInitializeView and again
     * when another camera is chosen, and stopped only by handler code 43.
     */
    protected AnimationDrawable loadingAnimation;
    protected View environmentView;
    protected View landView;
    protected View topView;
    protected View guideView;
    /**
     * Stays false until handler code 43 finishes the live setup and returns to false when another
     * camera is chosen. getPresetData returns early while it is false, and setLaser/setRoute show
     * loading icons instead of state icons.
     */
    protected boolean isLoaded = false;
    /**
     * Button-set code set by update54CameraView and read by handler code 10 and setBtn: 1, 2, 3,
     * 5, 6 and 7 each select a fixed set of buttons, and any other value gets speak and listen
     * only. Code 2 also suppresses the button guide, and handler code 26 turns 4 into 2 when
     * neither talk control is visible.
     */
    protected int is54CameraView = 2;
    /**
     * Copy of selectIndex taken when the stream turns live in handler code 43.
     */
    protected int oldSelectIndex = 0;
    /**
     * Grid position of the camera now playing. onItemClick refuses a tap on this position and
     * updates it when the switch goes ahead.
     */
    protected int selectIndex;
    /**
     * Video bottom plus top bar bottom, measured in handler code 11 only while the stored value is
     * still under 100, so later resizes leave it unchanged.
     */
    protected int dialogMaginTop = 0;

    protected ImageButton takePanBnt;
    protected ImageButton takeSpeakBtn;
    protected View takeSpeakBtnView;
    protected ImageButton takeListenBtn;
    protected ImageButton takeSirenBtn;//db1v新增按钮
    protected ImageButton takeLightBtn;//db1v新增按钮

    //分辨率
    protected TextView tv_qvga;
    protected TextView tv_vga;
    protected TextView tv_lvga;
    protected TextView tv_qvga2;
    protected TextView tv_vga2;
    protected TextView tv_lvga2;
    protected TextView tv_qvga_super;
    protected TextView tv_qvga_super2;
    private TextView selectQTV3;//右边按钮
    private Button circle_take_light_btn;
    private Button circle_take_listen_btn;
    private Button circle_take_speak_new_btn;
    private View circle_control_hscrollview;
    /**
     * True for fisheye devices, which draw through mPanoramaView or myPictureCameraSurface instead
     * of videoSurfaceView; updateVrVideoView also uses it to decide whether the half-screen height
     * message is needed.
     */
    protected boolean isVrCameraView = false;
    private ImageView fullscreenBtn;
    private Button cruiseBtn;
    private Button picturesBtn;
    /**
     * True while the landscape layout is active. The full screen button sets it and back_btn_land
     * clears it, and many branches choose between the portrait and landscape copies of the
     * controls on it.
     */
    protected boolean isFullSecreen = false;
    protected boolean isCameraFocusView = false;
    protected boolean isCameraEnlargeView = false;
    /**
     * Gates the second switch in onClick, so photo, record, talk, pan, light and siren taps do
     * nothing until handler code 43 runs. onItemClick sets it back to false while the next camera
     * loads.
     */
    protected boolean isLiving = false;
    /**
     * Last height pushed to videoView; setVideoData compares its own computed height with this, so
     * a layout message is posted only when the height actually changes.
     */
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
    protected boolean isPictureCameraView = false;//默认是非连拍
    protected boolean isC64sView = false;
    protected boolean isPower = false;
    /**
     * Battery percentage and charge status parsed in isPowerInfo. The -1 start value fails the
     * 0..100 test in handler code 23, so nothing is drawn until real data arrives.
     */
    private int powerValue = -1;
    private int powerStatus = -1;
    protected boolean isShowPrivacy = false;
    protected View privacyView;
    protected View videoView;
    protected View takePicAnimation;
    protected View listenIcon;
    protected TextView qulityTV;
    /**
     * When true, handler code 8 shows the extra super-resolution choices and can select them with
     * index 100.
     */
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
    /**
     * Height of the last frame; handler code 5 and showVideoViewTips compare it with 1080, and
     * changeLandQuilityTvInit compares it with 720.
     */
    protected int mVideoQulityHeight;
    /**
     * Copy of the flag passed to setQuilityText. changeLandQuilityTv reads it to decide whether a
     * switch to super or qvga must first be confirmed in the SwitchDialog.
     */
    protected boolean mPixelCurrent = false;
    protected int heightSpeakDialog = 0;
    /**
     * Screen y-range of the area between the circle pad's top bar and bottom bar, as last applied
     * to mCircleTouchView; bottomCircle minus topCircle is the pad height.
     */
    private int topCircle = 0;
    private int bottomCircle = 0;
    /**
     * Fresh measurements from the latest layout pass in circleShow; the pad is resized only when
     * they differ from topCircle/bottomCircle.
     */
    private int tempTopCircle = 0;
    private int tempBottomCircle = 0;
    /**
     * Size returned by CircleTouchView.areaSmallCalculation for the small icons on the pad; while
     * either is 0 the icon setters fall back to the unscaled drawable.
     */
    private int smallCircleWidth = 0;
    private int smallCircleHeight = 0;
    /**
     * Directions now being driven, in the order up, down, left, right, so releasing the pad sends
     * a stop only for directions that were started.
     */
    private boolean[] panCtl = new boolean[4];
    /**
     * Set by handler code 10 to match whether the pan button is shown; panViewCtlInit and
     * circleCtl offer the circle pad only when it is true, and getPresetData needs it.
     */
    protected boolean isPan = false;
    /**
     * Set when entering landscape; the next circle layout pass clears it and reuses the stored
     * topCircle/bottomCircle instead of the fresh measurement.
     */
    protected boolean changeLand = false;
    private String did;
    /**
     * Which control set is active: true for the circle pad, false for the button rows.
     * changeLandViewId uses it to decide which set gets the saved selection states back.
     */
    protected boolean isCircle = false;
    /**
     * When true, panViewCtlInit and circleCtl never pick the circle pad, whatever the other flags
     * say.
     */
    protected boolean pushCircle = false;
    /**
     * True when the camera list has more than two entries. Together with haveRziDevList it stops
     * the circle pad from being used unless the device has a laser.
     */
    protected boolean isDeviceNum = false;
    protected boolean haveRziDevList = false;
    protected TextView selectQTV;
    // 激光相关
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
     * Five battery icons, one per 20-point band (index 0 for 0-20 up to index 4 for 81-100);
     * powerIconNo is used when not charging and powerIcon when powerStatus is 1.
     */
    private int[] powerIconNo = new int[]{R.drawable.power1, R.drawable.power2, R.drawable.power3, R.drawable.power4,
            R.drawable.power5};
    private int[] powerIcon = new int[]{R.drawable.power_in1, R.drawable.power_in2, R.drawable.power_in3,
            R.drawable.power_in4, R.drawable.power_in5};
    /**
     * Flags for pan, light and siren (indexes 0, 1, 2): btn112 marks the buttons setOther112 moved
     * into row two, and btn113 marks those setOther113 placed in row three. setOther113 skips any
     * button already flagged in btn112.
     */
    private boolean[] btn112 = new boolean[3];
    private boolean[] btn113 = new boolean[3];
    /**
     * 4G signal level and operator code as strings, stored by update4GStatus and mapped to an icon
     * and a label by handler code 39.
     */
    private String signl = "0";
    private String operator = "1";
    /**
     * Set by resumeListenStatus; the next frame clears it and posts handler code 19 500 ms later,
     * so listening is restarted once the stream is actually running.
     */
    private boolean isListenResume = false;
    /**
     * Screen position of guideHand taken in initGuideView. moveGuideHand measures its offsets from
     * it, so initGuideView must have run before the first guide step.
     */
    int[] position2 = new int[2];
    /**
     * Buttons still to visit in the guide tour, in order video, speak, listen, pan, light, siren.
     * guide_next_btn always takes element 0, and moveGuideHand removes it.
     */
    ArrayList<View> guideList = new ArrayList<>();

    /**
     * Handler codes. The handler's case labels are the bare numbers, so a change to any value here
     * must be made there too.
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

    /**
     * qvgaSwitch is the resolution now highlighted. qvgaSwitchBackup is the last one requested,
     * kept so the SwitchDialog callback can apply it after the user confirms. Both start at no, so
     * the first request never matches.
     */
    private QVGA_SWITCH qvgaSwitch = QVGA_SWITCH.no;                            //qvga、qvga super、vga、lvga
    private QVGA_SWITCH qvgaSwitchBackup = QVGA_SWITCH.no;                            //qvga、qvga super、vga、lvga

    /**
     * Set by getPresetData once it starts loading presets; updatePresetView does nothing unless it
     * is true, and fullSetPreset and cancelPresetView clear it.
     */
    private boolean isOpenPresetView = false;
    protected int screenHeight;
    private FisheyeRenderer mFisheyeRenderer;
    private FisheyeC61SRenderer mFisheyeC61SRenderer;
    protected View shadowTop;
    protected View recordTimeView;
    protected View recordIcon;
    protected Chronometer recordTimer;
    protected View shadowBottom;
    private ImageView camera_human_btn;
    private View v_middle_line;
    private ImageView loadingImage;
    //重启进度
    protected View reboot_progress_whole_linear;
    private PlayProgressBar imib_progress_progress;
    protected View imib_progress_linear;
    protected TextView imib_progress_tv2;
    private ImageView imib_progress_iv;
    protected View cameraFunctionView;
    protected ImageButton takePhotoBtn;
    protected ImageButton takeVideoBtn;
    protected View take_layout_view_ll2;
    protected View take_layout_view_ll3;
    protected View take_layout_view_ll4;
    private HorizontalListView devContolView;
    /**
     * Receives direction and tap codes from the three video surfaces. It is built in
     * initMoveHandler before the surfaces are given it.
     */
    private Handler moveHandler;
    private Button circle_take_photo_btn;
    private Button circle_take_video_btn;
    private Button circle_take_speak_btn;
    private View circle_take_speak_btn_view;
    private Button circle_take_pan_btn;
    private Button circle_take_siren_btn;
    private View circle_function_layout;
    private View circle_function_top;
        private CircleTouchView mCircleTouchView;
    private ImageView iv_laser;
    private ImageView iv_route, iv_phone;
    private LinearLayout cameraplay_c38s_land_layout;
    private ImageButton take_resolution_btn2;
    private ImageButton take_tf_btn2;
    private ImageButton take_resolution_btn;
    private ImageButton take_tf_btn;
    protected View rziDevLayout;
    private Chronometer speakTimer;
    private Chronometer circle_speak_timer;
    protected View otherCmaerLayout;
    protected View db1ControlView;
    protected TakeRouteView mTakeRouteView;
    protected TakePresetView mTakePresetView;
    private RelativeLayout rl_one_line;
    private RelativeLayout rl_video_switch;
    private ImageView iv_laser_land, iv_route_land;
    private RelativeLayout rl_video_switch_vertical;
    protected View preset_guide_layout;
    protected View guideHand;
    protected TextView guideTip;
    private ImageView guideNext;
    /**
     * Status bar height in pixels used as the top margin of topView; -1 until onInitializeView and
     * 50 when the platform resource is missing.
     */
    protected int statusBarHeight1 = -1;
    @SuppressLint("HandlerLeak")
    protected Handler mHandler;
    protected boolean isDB1vView = false;
    /**
     * When false, moveHandler ignores every code, and guidePreset will not show its overlay.
     */
    protected boolean isCanTouchViewControl=true;
    private OtherCameraAdapter mOtherCameraAdapter;
    private MyGridView otherCamera;
    /**
     * Portrait video height saved by setVideoData so leaving full screen can restore it through
     * handler code 11.
     */
    protected int mVideoHeight2;
    /**
     * Grid index sharkeChange2next moves to next. It is set to the current camera whenever the
     * list or the selection changes.
     */
    protected int sharkNextIndex;
    protected int screenWidth;
    /**
     * Width of the last frame; with mVideoQulityHeight it detects resolution changes in
     * setVideoData.
     */
    protected int mVideoQulity;
    /**
     * True when frames come as encoded images (decodeTime other than 1, or width not above 0)
     * rather than raw data. Such frames are shown as a view background, and a photo saves the last
     * decoded bitmap.
     */
    protected boolean isOldT = false;
    protected boolean isHumanMotion = false;
    protected boolean isHuman = false;
    private Bitmap oldTbitmap = null;
    private DevControlAdapter mDevControlAdapter;
    /**
     * Set to 24 in the constructor; the zoom codes run from 21 to 24.
     */
    private int CMD_ZOOM_MUL_INDEX;
    protected boolean isAlarmDevice = false;
    protected boolean isBackOrent = false;
    protected boolean isShowHeiTVSelect = false;
    protected boolean cancelEcho = false;
    /**
     * True from touch-down to release on a hold-to-talk button; while set, onItemClick and
     * sharkeChange2next refuse to change camera.
     */
    protected boolean isSpeaking = false;
    protected boolean humanOpen = false;
    protected boolean humanStatus = false;
    protected int privatePosition = 0;
    private WrongPswEditDialog reInputPwdDialog;
    /**
     * Listen state saved when an echo-cancel talk starts. Turning talk off turns listening off
     * only if this is false; turning listen off by hand also clears it.
     */
    protected boolean cancelEchoSaveListen = false;
    private TakeRouteDialog mTakeRouteDialog;
    /**
     * Time of the last touch-down on a speak button. A click within 1000 ms of it is treated as a
     * short tap and shows the hold-to-talk hint.
     */
    private long touchSpeakBtnTime = 0L;
    /**
     * Makes changeLandQuilityTvInit run once per view.
     */
    private boolean quilityInit;
    /**
     * Tick count of the reboot progress timer: 1 to 100 are shown as percent, 101 shows the done
     * icon, and 102 stops the timer.
     */
    protected int SEARCHTIMES;
    /**
     * Created in the constructor and reused by each startReboot; releaseReboot cancels it and sets
     * it to null.
     */
    protected Timer rebootTimer;
    private RebootTimerTask mRebootTimerTask;
    /**
     * Once the password dialog has been shown for this camera, showWrongPwdDialog returns at once.
     * It is cleared when a password is submitted or another camera is chosen.
     */
    protected boolean isFristShowPwdDialog = false;
    /**
     * Time of the last camera switch; dispatchTouchEvent drops all touches for 1000 ms after it.
     */
    private long clickChnageTime;
    protected TextView nameTv;
    private AnimationDrawable animationDrawable;
    /**
     * Button sizes in pixels, worked out once from the screen width by calcTakeBtnWH and read by
     * setOther112 and setOther113.
     */
    protected int takeBtnWidth;
    protected int takeBtnHeight;
    protected int takeBtnMargin;
    protected int takeLongBtnWidth;
    protected int takeLM;
    protected int takeCenter;
    private boolean haveCalcTakeBtnWH;

    public CameraPlayView(Context context) {
        this(context, null);
    }

    public CameraPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Assigns the handler codes used by the message producers, builds mHandler, then reads screen
     * sizes. No view is looked up here; views are bound in onInitializeView.
     */
    public CameraPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
        // Runs on the looper of the thread that builds the view, normally the main thread, so
        // every branch may touch views directly.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: { // MHANDLER_MISS_LOADINGVIEW
                        // VR devices pick between the continuous-shot surface and the panorama
                        // surface. The swap runs only when the target surface is not yet shown, so
                        // repeated code 1 messages do not rebuild the view.
                        if (isVrCameraView) {
                            if (isPictureCameraView) {
                                if (!myPictureCameraSurface.isShown()) {
                                    mPanoramaView.setVisibility(View.GONE);
                                    videoSurfaceView.setVisibility(View.GONE);
                                    myPictureCameraSurface.setVisibility(View.VISIBLE);
                                    // The cruise and pictures buttons appear only while the
                                    // overlay tips are up, which fullscreenBtn's visibility stands
                                    // for.
                                    if (fullscreenBtn.isShown()) {
                                        cruiseBtn.setVisibility(View.VISIBLE);
                                        picturesBtn.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Continuous-shot mode starts with cruise off; the panorama branch
                                // below starts with it on.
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
                        // The loading layer is removed by code 43 200 ms later, after the surface
                        // swap above.
                        mHandler.sendEmptyMessageDelayed(MHANDLER_MISS_LOADINGVIEW_GONE, 200);
                    }
                    break;
                    case 43: {// MHANDLER_MISS_LOADINGVIEW_GONE: 延迟隐藏loadingView
                        // Each frame that arrives while loading posts code 1, so several code 43
                        // messages can queue; the isShown guard lets only the first one run the
                        // live setup.
                        if (loadingView.isShown()) {
                            loadingAnimation.stop();
                            loadingView.setVisibility(View.GONE);
                            cameraStutaTV.setVisibility(View.GONE);
                            // Live setup: playback taps are enabled, restoring listen is re-sent
                            // through code 19, the guide is laid out against the now-visible
                            // buttons, and the pan pad decision is redone.
                            isLiving = true;
                            oldSelectIndex = selectIndex;
                            mHandler.sendEmptyMessage(MHANDLER_UPDATE_VIEW_STATUS);
                            initGuideView();
                            isLoaded = true;
                            panViewCtlInit();
                        }
                    }
                    break;
                    case 2: { // MHANDLER_UPDATE_CAMERANAME
                        // titleTv may point at the portrait or the landscape title, whichever
                        // changeLandViewId bound last.
                        titleTv.setText((String) msg.obj);
                    }
                    break;
                    case 3: { // MHANDLER_UPDATE_CAMERASPEED
                        // The speed is written only while the tips are visible; for example "35"
                        // is shown as "35KB/s".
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
                            // For devices whose stored firmware version SystemVer.isVO2 accepts,
                            // the quality text is cleared once the frame height reaches 1080.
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
                        // setBaby fills keys 1 to 4. Key 1 becomes the temperature text and key 2
                        // the humidity text. Key 3 is both the battery text and, parsed as an int,
                        // the level for setBabyIcon; Integer.valueOf throws on non-numeric text.
                        // Key 4 is the charge status.
                        HashMap<Integer, Object> params = (HashMap<Integer, Object>) msg.obj;
                        temperatureTv.setText((params.get(1)) + "\u00B0C");
                        humidityTv.setText(((String) params.get(2)));
                        electriTv.setText(((String) params.get(3)));
                        setBabyIcon(Integer.valueOf((String) params.get(3)), (Integer) params.get(4));
                    }
                    break;
                    case 8: { // MHANDLER_UPDATE_QUILITY_TV
                        // Index from setQuilityText: 100 is super, 1 is qvga, 4 is lvga, and
                        // anything else is vga. The landscape tv_* and portrait tv_*2 copies
                        // receive the same highlight.
                        int values = msg.arg1;
                        if (isSupper) {
                            tv_qvga_super.setVisibility(View.VISIBLE);
                            tv_qvga_super2.setVisibility(View.VISIBLE);
                            if (values == 100) {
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
                            // Without super support the super options are hidden, and index 100
                            // falls through to the vga branch.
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
                        // On VO2 firmware the qvga option is relabelled "4k". selectQTV holds the
                        // selected label and selectQTv1/selectQTv2 the other two; for index 4, for
                        // example, the selection reads lvga and the others read "4k" and vga.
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
                        // The dialog offset is measured only once, while still under 100.
                        if (dialogMaginTop < 100) {
                            dialogMaginTop = videoView.getHeight() + topView.getBottom();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
                        // A non-positive height in portrait asks for the default: 640:360 of the
                        // screen width for plain cameras (1080 px wide gives 1080*360/640 = 607)
                        // or half the screen height for VR.
                        if (msg.arg2 <= 0 && !isFullSecreen) {
                            if (!isVrCameraView) {
                                msg.arg2 = 1 * AppUtils.getWidth(getContext()) * 360 / 640;
                            } else {
                                msg.arg2 = screenHeight / 2;
                            }
                        }
                        // In full screen the sender passes -1, which equals
                        // LayoutParams.MATCH_PARENT, so the video fills its parent.
                        params.height = msg.arg2;
                        mVideoHeight = msg.arg2;
                        videoView.setLayoutParams(params);
                        // Drops any still image set by code 17 so it does not show behind live
                        // frames.
                        videoSurfaceView.setBackgroundDrawable(null);
                        mHandler.sendEmptyMessage(MHANDLER_UPDATE_CONTROL_SCOLLVIEW);
                    }
                    break;
                    case 20: { // MHANDLER_UPDATE_PANDIALOG
                        // Refreshes whichever pan panel is open, dialog or inline view, and then
                        // the preset strip.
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
                        // The flash is built once: alpha 0 to 0.5 over 500 ms with no repeat, and
                        // its listener hides the white layer when it ends.
                        if (flashAnimation == null) {
                            flashAnimation = new AlphaAnimation(0.0F, 0.5F);
                            flashAnimation.setAnimationListener(new animationLinstenr(takePicAnimation));
                            flashAnimation.setDuration(300 + 200);
                            flashAnimation.setRepeatCount(0);
                        }
                        takePicAnimation.startAnimation(flashAnimation);
                    }
                    break;
                    case 10: { // MHANDLER_UPDATE_54CAMELAYOUT
                        // Light and siren start hidden; only types 6, 7 and 1 show them again.
                        // isPan always follows the pan button's visibility, and setBtn applies the
                        // same table to the circle pad.
                        takeLightBtn.setVisibility(View.GONE);
                        takeSirenBtn.setVisibility(View.GONE);
                        // Type 2 leaves only photo and video and hides the guide; 5 adds pan (not
                        // for VR), speak and listen; 6 adds listen, siren and light; 7 adds speak,
                        // listen, light and siren; 3 adds pan only; 1 adds pan, listen, siren and
                        // light.
                        if (is54CameraView == 2) {
                            takePanBnt.setVisibility(View.GONE);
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
                        // Stretches both button scrollers to the full view width before the
                        // password dialog is created, since getWidth is known once attached.
                        findViewById(R.id.control_hscrollview).setMinimumWidth(getWidth());
                        findViewById(R.id.pan_circle_layout).findViewById(R.id.circle_control_hscrollview)
                                .setMinimumWidth(getWidth());
                        createPedDialog();
                    }
                    break;
                    case 16: // MHANDLER_CLOSE_34CONTROL_VIEW
                        // The C34 strip shows when focus or enlarge is on. The four zoom icons
                        // follow enlarge, and the focus icons and the four zoom-level checkboxes
                        // follow focus.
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
                        // Delayed half of a focus or zoom press: onClick sends the first command
                        // at once and posts this one 500 ms later with the second command code in
                        // arg1 and 0 in arg2.
                        mViewCallBack.controlC34(msg.arg1, msg.arg2);
                    }
                    break;
                    case 17: { // MHANDLER_UPDATE_OLCCAMERA_VIEW
                        // Encoded-image frames are shown by setting them as the surface's
                        // background.
                        videoSurfaceView.setBackgroundDrawable((Drawable) msg.obj);
                    }
                    break;
                    case 18: { // MHANDLER_ATUO_HIND_TIP
                        showVideoViewTips(false);
                    }
                    break;
                    case 19: { // MHANDLER_UPDATE_VIEW_STATUS
                        LogTools.debug("play", "listen ：view handle MHANDLER_UPDATE_VIEW_STATUS takeListenBtn.isSelected()=" + takeListenBtn.isSelected() + ", takeListenBtn.isShown()=" + takeListenBtn.isShown());
                        // If either listen button is on, listening is re-sent to the callback and
                        // the listen icon is shown; this restores audio after the stream turns
                        // live or resumes.
                        if ((takeListenBtn.isShown() && takeListenBtn.isSelected()) || (circle_take_listen_btn.isShown() && circle_take_listen_btn.isSelected())) {
                            listenIcon.setVisibility(View.VISIBLE);
                            mViewCallBack.takeListen(true);
                        }
                    }
                    break;
                    case 22: { // MHANDLER_UPDATE_PRIVACY_VIEW_STATUS
                        // The privacy cover is drawn opaque black whenever it is shown.
                        isShowPrivacy = (boolean) msg.obj;
                        privacyView.setVisibility(isShowPrivacy ? View.VISIBLE : View.GONE);
                        privacyView.setBackgroundColor(Color.parseColor("#FF000000"));
                    }
                    break;
                    case 23: { // MHANDLER_UPDATE_POWER_VIEW_STATUS
                        // Drawn only for power devices with a valid 0..100 value. For example 45
                        // with powerStatus 1 shows the charging badge and powerIcon[2], with the
                        // text " 45%".
                        if (isPower && powerValue >= 0 && powerValue <= 100) {
                            power_layout.setVisibility(View.VISIBLE);
                            if (powerStatus == 1) {
                                camera_power_in.setVisibility(View.VISIBLE);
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
                        // Only C64S devices keep the privacy cover; for others it is hidden.
                        if (!isC64sView) {
                            privacyView.setVisibility(View.GONE);
                        }
                    }

                    break;

                    case 25: { // MHANDLER_UPDATE_HRON_VIEW
                        // The horn flag controls both talk buttons and the container of the row
                        // one.
                        takeSpeakBtn.setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);
                        takeSpeakBtnView.setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);
                        circle_take_speak_new_btn.setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);
                    }

                    break;
                    case 26: { // MHANDLER_UPDATE_MIC_VIEW
                        takeListenBtn.setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);
                        circle_take_listen_btn.setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);
                        // For type 4, when neither talk control is visible in either set, the type
                        // drops to 2 and the guide is hidden.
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
                        // This path only hides light buttons; a true value never shows them.
                        if (takeLightBtn.getVisibility() == View.VISIBLE && !(boolean) msg.obj) {
                            takeLightBtn.setVisibility(View.GONE);
                        }
                        if (circle_take_light_btn.getVisibility() == View.VISIBLE && !(boolean) msg.obj) {
                            circle_take_light_btn.setVisibility(View.GONE);
                        }
                    }

                    break;
                    case 31: { // MHANDLER_UPDATE_LASER_BUTTON

                        // Laser and route icons are redrawn from isLaser, isOpenLaser and
                        // isLoaded; an open pan view also gets the new laser state.
                        setLaser();
                        setRoute();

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
                        // Only state 20 shows a status text; other states leave the label as it
                        // is.
                        if (msg.arg1 == 20) {
                            cameraStutaTV.setVisibility(View.VISIBLE);
                            cameraStutaTV.setText(getResources().getString(com.common.R.string.overwatch));
                        }
                    }
                    break;
                    case 39: // MHANDLER_UPDATE_SINGLE
                        // Returns from handleMessage when the 4G views are not in this layout.
                        if (play_monile_icon == null || play_monile_opetator == null) {
                            return;
                        }
                        // Levels "0" to "5" pick the matching icon and anything else shows level
                        // 0. An unknown operator code leaves the label unchanged.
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
                        // Counts visible row buttons among speak, listen, pan, light and siren,
                        // and hides the landscape copies of speak, listen and pan whose portrait
                        // copy is hidden. An odd count goes to changeSingleFuncationId and an even
                        // one to changeDoubleFuncationId; speak, listen and pan give 3, for
                        // example.
                        calcTakeBtnWH();
                        int count = 0;
                        if (takeSpeakBtn.getVisibility() == View.VISIBLE) {
                            count = 1;
                        } else {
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
                        // Opens the MStar prompt (dialog type 5) unless it is already up.
                        if (mSwitchDialog != null && !mSwitchDialog.isShowing()) {
                            mSwitchDialog.showDialog(5);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Zoom starts at 24, the level chang_cmd_zoom shows with focus_4time checked.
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
        // Full screen height in pixels from the display metrics.
        heightSpeakDialog = dm.heightPixels;
        screenHeight = AppUtils.getHeight(getContext());
        screenWidth = AppUtils.getWidth(getContext());
    }

    @Override
    public void onInitializeView() {
        // Status bar height comes from the platform dimen "status_bar_height", with 50 px as the
        // fallback when the resource id is 0.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources()
                    .getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight1 = 50;
        }

        topView = findViewById(R.id.top_view);
        topView.findViewById(com.pay.library.R.id.back_btn).setOnClickListener(this);
        titleTv = (TextView) topView.findViewById(com.pay.library.R.id.title_tv);
        topView.findViewById(com.pay.library.R.id.sub_icon).setOnClickListener(this);
        topView.findViewById(com.pay.library.R.id.sub_icon).setVisibility(View.VISIBLE);
        ((ImageView) topView.findViewById(com.pay.library.R.id.sub_icon)).setImageResource(com.dunn.logger.R.color.transparent);
        findViewById(R.id.setting_btn).setOnClickListener(this);
        findViewById(R.id.yun_btn).setOnClickListener(this);

        videoView = findViewById(R.id.video_layout);
        videoSurfaceView = (MyCameraPlayVideoSurface) findViewById(R.id.videoSurface);
        // moveHandler must exist before any surface gets it.
        initMoveHandler();
        videoSurfaceView.setControlHandler(moveHandler);

        mPanoramaView = (MyPanoramaCameraVideoSurface) findViewById(R.id.panorama_surface);
        // The GLES version has to be set before setRenderer on a GLSurfaceView.
        mPanoramaView.setEGLContextClientVersion(2);
        mPanoramaView.setControlHandler(moveHandler);

        // Both fisheye renderers record their last operation under the camera id plus this class
        // name, so each camera keeps its own saved view.
        mFisheyeRenderer = new FisheyeRenderer(getContext(), mPanoramaView, 1);
        mFisheyeRenderer.EnableLastOperateRecord(getContext(), did + getClass().getName());
        mPanoramaView.setRenderer(mFisheyeRenderer);
        // The panorama surface redraws only when asked, not continuously.
        mPanoramaView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mPanoramaView.setFisheyeRenderer(mFisheyeRenderer);

        myPictureCameraSurface = (MyPictureCameraSurface) findViewById(R.id.pictures_surface);
        mFisheyeC61SRenderer = new FisheyeC61SRenderer(myPictureCameraSurface);
        mFisheyeC61SRenderer.EnableLastOperateRecord(getContext(), did + getClass().getName());
        myPictureCameraSurface.setMyRenderer(mFisheyeC61SRenderer);
        myPictureCameraSurface.setControlHandler(moveHandler);

        shadowTop = findViewById(R.id.shadow_top);
        play_monile_opetator = (TextView) findViewById(R.id.play_monile_opetator);
        play_monile_icon = (ImageView) findViewById(R.id.play_monile_icon);
        privacyView = findViewById(R.id.privacy_layout);
        recordTimeView = findViewById(R.id.record_time_layout);
        recordTimeView.setVisibility(View.GONE);
        recordIcon = findViewById(R.id.record_icon);
        recordTimer = (Chronometer) findViewById(R.id.record_timer);
        // Record dot blink: alpha 0.1 to 1.1 over one second, repeating without end (-1 is
        // Animation.INFINITE).
        Animation alphaAnimation = new AlphaAnimation(0.1f, 1.1f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(-1);
        recordIcon.startAnimation(alphaAnimation);
        listenIcon = findViewById(R.id.listen_icon);
        shadowBottom = findViewById(R.id.shadow_bottom);
        camera_share = (ImageView) findViewById(R.id.camera_share);
        power_layout = (RelativeLayout) findViewById(R.id.power_layout);
        camera_power = (TextView) findViewById(R.id.camera_power);
        camera_power_in = (ImageView) findViewById(R.id.camera_power_in);
        qulityTV = (TextView) findViewById(R.id.camera_qulity);
        speedTv = (TextView) findViewById(R.id.camera_speed);

        camera_human_btn = (ImageView) findViewById(R.id.camera_human_btn);

        fullscreenBtn = (ImageView) findViewById(R.id.camera_full_screen_btn);
        cruiseBtn = (Button) findViewById(R.id.camera_cruise_btn);
        picturesBtn = (Button) findViewById(R.id.camera_pictures_btn);
        selectQTV3 = (TextView) findViewById(R.id.cameraplay_quility_vertical_select);
        v_middle_line = findViewById(R.id.v_middle_line);
        rl_video_switch_vertical = (RelativeLayout) findViewById(R.id.rl_video_switch_vertical);
        //初始化
        cruiseBtn.setSelected(true);
        cruiseBtn.setOnClickListener(this);
        picturesBtn.setOnClickListener(this);
        fullscreenBtn.setOnClickListener(this);
        selectQTV3.setOnClickListener(this);

        // The resolution and TF buttons exist only in some layouts; when absent their fields stay
        // null and no listener is set.
        if (findViewById(R.id.take_resolution_btn) != null) {
            take_resolution_btn = (ImageButton) findViewById(R.id.take_resolution_btn);
            take_resolution_btn.setOnClickListener(this);
        }

        if (findViewById(R.id.take_resolution_btn2) != null) {
            take_resolution_btn2 = (ImageButton) findViewById(R.id.take_resolution_btn2);
            take_resolution_btn2.setOnClickListener(this);
            rl_one_line = (RelativeLayout) findViewById(R.id.rl_one_line);
        }

        if (findViewById(R.id.take_tf_btn) != null) {
            take_tf_btn = (ImageButton) findViewById(R.id.take_tf_btn);
            take_tf_btn.setOnClickListener(this);
        }

        if (findViewById(R.id.take_tf_btn2) != null) {
            take_tf_btn2 = (ImageButton) findViewById(R.id.take_tf_btn2);
            take_tf_btn2.setOnClickListener(this);
        }

        loadingView = findViewById(R.id.loading_layout);
        cameraStutaTV = (TextView) findViewById(R.id.camera_status_tv);
        loadingImage = (ImageView) findViewById(R.id.camera_connection_anim);
        // The connection animation is the ImageView's background, so the layout must give it an
        // AnimationDrawable or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setBackgroundColor(Color.parseColor("#FF000000"));

        takePicAnimation = findViewById(R.id.take_pic_animatoin);

        reboot_progress_whole_linear = findViewById(R.id.reboot_progress_whole_linear);
        imib_progress_progress = (PlayProgressBar) findViewById(R.id.imib_progress_progress);
        imib_progress_linear = findViewById(R.id.imib_progress_linear);
        imib_progress_tv2 = (TextView) findViewById(R.id.imib_progress_tv2);
        imib_progress_iv = (ImageView) findViewById(R.id.imib_progress_iv);

        mControlScrollLayout = (ScrollView) findViewById(R.id.control_scroll_layout);

        environmentView = findViewById(R.id.environment_layout);
        electriTv = (TextView) findViewById(R.id.environment_electri);
        temperatureTv = (TextView) findViewById(R.id.environment_temperature);
        humidityTv = (TextView) findViewById(R.id.environment_humidity);

        cameraFunctionView = findViewById(R.id.camera_function_layout);
        takePhotoBtn = (ImageButton) findViewById(R.id.take_photo_btn);
        takeVideoBtn = (ImageButton) findViewById(R.id.take_video_btn);
        take_layout_view_ll2 = findViewById(R.id.take_layout_view_ll2);
        //新式btn
        takeSpeakBtnView = findViewById(R.id.take_speak_btn_view);
        takeSpeakBtn = (ImageButton) findViewById(R.id.take_speak_btn);
        speakTimer = (Chronometer) findViewById(R.id.speak_timer);
        // Both speak buttons get a touch listener for hold-to-talk as well as onClick; the
        // listener returns false, so clicks still arrive.
        findViewById(R.id.take_speak_btn).setOnTouchListener(new TouchSpeakBtnLinsttner());


        takeListenBtn = (ImageButton) findViewById(R.id.take_listen_btn);
        // The row-two containers are the click targets for the copies of pan, light and siren in
        // that row.
        findViewById(R.id.take_pan_btn_ll2).setOnClickListener(this);
        findViewById(R.id.take_light_btn2_ll2).setOnClickListener(this);
        findViewById(R.id.take_siren_btn2_ll2).setOnClickListener(this);

        take_layout_view_ll3 = findViewById(R.id.take_layout_view_ll3);
        takePanBnt = (ImageButton) findViewById(R.id.take_pan_btn);
        takeLightBtn = (ImageButton) findViewById(R.id.take_light_btn);
        takeSirenBtn = (ImageButton) findViewById(R.id.take_siren_btn);

        take_layout_view_ll4 = findViewById(R.id.take_layout_view_ll4);
        findViewById(R.id.take_speak_btn_ll4).setOnClickListener(this);
        findViewById(R.id.take_speak_btn_ll4).setOnTouchListener(new TouchSpeakBtnLinsttner());

        takePhotoBtn.setOnClickListener(this);
        takeVideoBtn.setOnClickListener(this);
        takeListenBtn.setOnClickListener(this);
        takeSpeakBtn.setOnClickListener(this);
        takePanBnt.setOnClickListener(this);
        takeLightBtn.setOnClickListener(this);
        takeSirenBtn.setOnClickListener(this);

        rziDevLayout = findViewById(R.id.dev_contol_layout);
        devContolView = (HorizontalListView) findViewById(R.id.control_list);

        otherCmaerLayout = findViewById(R.id.other_camera_layout);

        pan_circle_layout = findViewById(R.id.pan_circle_layout);
        circle_function_top = pan_circle_layout.findViewById(R.id.circle_function_top);
        circle_function_layout = pan_circle_layout.findViewById(R.id.circle_function_layout);
        circle_control_hscrollview = pan_circle_layout.findViewById(R.id.circle_control_hscrollview);

        circle_take_photo_btn = (Button) pan_circle_layout.findViewById(R.id.circle_take_photo_btn);
        circle_take_video_btn = (Button) pan_circle_layout.findViewById(R.id.circle_take_video_btn);
        //新式btn
        circle_take_speak_btn_view = pan_circle_layout.findViewById(R.id.circle_take_speak_btn_view);
        circle_take_speak_btn = (Button) pan_circle_layout.findViewById(R.id.circle_take_speak_btn);
        circle_speak_timer = (Chronometer) pan_circle_layout.findViewById(R.id.circle_speak_timer);
        circle_take_speak_new_btn = (Button) pan_circle_layout.findViewById(R.id.circle_take_speak_btn_new);
        // The circle pad's speak button uses the variant without a timer.
        circle_take_speak_new_btn.setOnTouchListener(new TouchSpeakBtnBottomLinsttner());

        circle_take_listen_btn = (Button) pan_circle_layout.findViewById(R.id.circle_take_listen_btn);
        circle_take_pan_btn = (Button) pan_circle_layout.findViewById(R.id.circle_take_pan_btn);
        circle_take_light_btn = (Button) pan_circle_layout.findViewById(R.id.circle_take_light_btn);
        circle_take_siren_btn = (Button) pan_circle_layout.findViewById(R.id.circle_take_siren_btn);


        circle_take_photo_btn.setOnClickListener(this);
        circle_take_video_btn.setOnClickListener(this);
        circle_take_speak_new_btn.setOnClickListener(this);
        circle_take_listen_btn.setOnClickListener(this);
        circle_take_pan_btn.setOnClickListener(this);
        circle_take_light_btn.setOnClickListener(this);
        circle_take_siren_btn.setOnClickListener(this);

        mCircleTouchView = (CircleTouchView) pan_circle_layout.findViewById(R.id.pan_circle_view);
        mCircleTouchView.setCircleOnClickListener(new CircleTouchView.CircleOnClickListener() {
            @Override
            public void OnChoiceDirectionCallBack(boolean top, boolean bottom, boolean left, boolean right) {
                if (mViewCallBack != null) {
                    if (top || bottom || left || right) {
                        if (top) {
                            panCtl[0] = true;
                            mViewCallBack.sendPanUpCruise(true);
                        }
                        if (bottom) {
                            panCtl[1] = true;
                            mViewCallBack.sendPanDownCruise(true);
                        }
                        if (left) {
                            panCtl[2] = true;
                            mViewCallBack.sendPanLeftCruise(true);
                        }
                        if (right) {
                            panCtl[3] = true;
                            mViewCallBack.sendPanRightCruise(true);
                        }
                    } else {
                        // no direction held: stop every direction that was moving
                        if (panCtl[0])
                            mViewCallBack.sendPanUpCruise(false);
                        if (panCtl[1])
                            mViewCallBack.sendPanDownCruise(false);
                        if (panCtl[2])
                            mViewCallBack.sendPanLeftCruise(false);
                        if (panCtl[3])
                            mViewCallBack.sendPanRightCruise(false);
                        panCtl[0] = panCtl[1] = panCtl[2] = panCtl[3] = false;
                    }
                }
            }

            @Override
            public void OnChoiceClickCallBack(boolean top, boolean bottom, boolean left, boolean right) {
                if (mViewCallBack != null) {
                    if (top)
                        mViewCallBack.move2(0);
                    if (bottom)
                        mViewCallBack.move2(2);
                    if (left)
                        mViewCallBack.move2(4);
                    if (right)
                        mViewCallBack.move2(6);
                }
            }
        });
        // Touch sensitivity 0 on the pad.
        mCircleTouchView.setTouchSensitivity(0);


        iv_laser = (ImageView) pan_circle_layout.findViewById(R.id.iv_laser);
        iv_laser.setOnClickListener(this);
        iv_phone = (ImageView) pan_circle_layout.findViewById(R.id.iv_phone);
        iv_route = (ImageView) pan_circle_layout.findViewById(R.id.iv_route);
        iv_route.setOnClickListener(this);

        db1ControlView = findViewById(R.id.db1_door_control);
        // The DB1 door panel reuses the portrait ids, so its taps run through the same onClick
        // cases once isDB1View has rebound the fields to it.
        db1ControlView.findViewById(R.id.take_photo_btn).setOnClickListener(this);
        db1ControlView.findViewById(R.id.take_video_btn).setOnClickListener(this);
        db1ControlView.findViewById(R.id.take_listen_btn).setOnClickListener(this);
        db1ControlView.findViewById(R.id.take_speak_btn).setOnClickListener(this);

        mTakePanView = (TakePanView) findViewById(R.id.setting_pan_view);
        mTakeRouteView = (TakeRouteView) findViewById(R.id.setting_route_view);
        mTakePresetView = (TakePresetView) findViewById(R.id.setting_preset_view);

        landView = findViewById(R.id.land_layout);
        landView.findViewById(R.id.back_btn_land).setOnClickListener(this);

        selectQTV = (TextView) landView.findViewById(R.id.cameraplay_quility_land_select);
        selectQTv1 = (TextView) landView.findViewById(R.id.cameraplay_quility_land_tv1);
        selectQTv2 = (TextView) landView.findViewById(R.id.cameraplay_quility_land_tv2);
        landView.findViewById(R.id.cameraplay_quility_land_select).setOnClickListener(this);
        landView.findViewById(R.id.cameraplay_quility_land_tv1).setOnClickListener(this);
        landView.findViewById(R.id.cameraplay_quility_land_tv2).setOnClickListener(this);

        landView.findViewById(R.id.take_photo_btn).setOnClickListener(this);
        landView.findViewById(R.id.take_video_btn).setOnClickListener(this);
        landView.findViewById(R.id.take_listen_btn).setOnClickListener(this);
        landView.findViewById(R.id.take_speak_btn).setOnClickListener(this);
        landView.findViewById(R.id.take_pan_btn).setOnClickListener(this);
        landView.findViewById(R.id.take_light_btn).setOnClickListener(this);
        landView.findViewById(R.id.take_siren_btn).setOnClickListener(this);
        landView.findViewById(R.id.camera_pictures_btn).setOnClickListener(this);
        landView.findViewById(R.id.camera_cruise_btn).setOnClickListener(this);

        landView.findViewById(R.id.zoom_icon).setOnClickListener(this);
        landView.findViewById(R.id.no_zoom_icon).setOnClickListener(this);
        landView.findViewById(R.id.zoom_icon2).setOnClickListener(this);
        landView.findViewById(R.id.no_zoom_icon2).setOnClickListener(this);

        landView.findViewById(R.id.focus_icon).setOnClickListener(this);
        landView.findViewById(R.id.no_focus_icon).setOnClickListener(this);
        landView.findViewById(R.id.focus_icon2).setOnClickListener(this);
        landView.findViewById(R.id.no_focus_icon2).setOnClickListener(this);

        focus_4time = (CheckBox) landView.findViewById(R.id.focus_4time);
        focus_4time.setOnClickListener(this);
        focus_3time = (CheckBox) landView.findViewById(R.id.focus_3time);
        focus_3time.setOnClickListener(this);
        focus_2time = (CheckBox) landView.findViewById(R.id.focus_2time);
        focus_2time.setOnClickListener(this);
        focus_1time = (CheckBox) landView.findViewById(R.id.focus_1time);
        focus_1time.setOnClickListener(this);

        cameraplay_c38s_land_layout = (LinearLayout) landView.findViewById(R.id.cameraplay_c38s_land_layout);

        iv_laser_land = (ImageView) landView.findViewById(R.id.iv_laser_land);
        iv_laser_land.setOnClickListener(this);
        iv_route_land = (ImageView) landView.findViewById(R.id.iv_route_land);
        iv_route_land.setOnClickListener(this);

        rl_video_switch = (RelativeLayout) landView.findViewById(R.id.rl_video_switch);

        tv_qvga_super = (TextView) landView.findViewById(R.id.tv_qvga_super);
        // The portrait resolution choices (suffix 2) are looked up in the whole view and the
        // landscape ones in landView, so handler code 8 and changeLandQuilityTv keep both in step.
        tv_qvga_super2 = (TextView) findViewById(R.id.tv_qvga_super2);
        tv_qvga2 = (TextView) findViewById(R.id.tv_qvga2);
        tv_vga2 = (TextView) findViewById(R.id.tv_vga2);
        tv_lvga2 = (TextView) findViewById(R.id.tv_lvga2);
        tv_qvga = (TextView) landView.findViewById(R.id.tv_qvga);
        tv_vga = (TextView) landView.findViewById(R.id.tv_vga);
        tv_lvga = (TextView) landView.findViewById(R.id.tv_lvga);


        rl_video_switch.setOnClickListener(this);
        tv_qvga_super.setOnClickListener(this);
        tv_qvga.setOnClickListener(this);
        tv_vga.setOnClickListener(this);
        tv_lvga.setOnClickListener(this);

        tv_qvga_super2.setOnClickListener(this);
        tv_qvga2.setOnClickListener(this);
        tv_vga2.setOnClickListener(this);
        tv_lvga2.setOnClickListener(this);

        preset_guide_layout = findViewById(R.id.preset_guide_layout);
        preset_guide_layout.setOnClickListener(this);

        //引导。
        guideView = findViewById(R.id.guide_layout);
        guideView.setOnClickListener(this);
        guideView.findViewById(R.id.guide_next_btn).setOnClickListener(this);
        guideHand = guideView.findViewById(R.id.guide_hand_ic);
        guideTip = (TextView) guideView.findViewById(R.id.guide_tip);
        guideNext = (ImageView) guideView.findViewById(R.id.guide_next_btn);
        // The button guide shows only while preference "guide_hand_show" is true; the last guide
        // step writes false, so the tour runs once.
        if (!MySharedPreferenceUtil.getBoolean(getContext(), "guide_hand_show", false))
            guideView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight1, 0, 0);
        topView.setLayoutParams(layoutParams);
        // video area keeps a 640:360 aspect ratio of the screen width
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams2.height = AppUtils.getWidth(getContext()) * 360 / 640;
        videoView.setLayoutParams(layoutParams2);
        isListenResume = false;

        // Within this class guidePreset is only passed false, which just hides the preset guide.
        guidePreset(false);

        initQuilityTv();

        setNewVersionSize();

    }

    /**
     * Hides its view when the animation ends; used by the photo flash and the direction arrows.
     */
    class animationLinstenr implements Animation.AnimationListener{
        private View v;
        public animationLinstenr(View v){
            this.v=v;
        }
        @Override
        public void onAnimationEnd(Animation arg0) {
            v.setVisibility(View.GONE);
        }
        @Override
        public void onAnimationRepeat(Animation arg0) {
        }
        @Override
        public void onAnimationStart(Animation arg0) {
        }
    }

    @Override
    public void isDB1View(boolean mode) {
        if(mode){
            circleCtl(false);
            db1ControlView.setVisibility(View.VISIBLE);
            findDB1ViewId();
        }else{
            db1ControlView.setVisibility(View.GONE);
            takePhotoBtn = (ImageButton)findViewById(R.id.take_photo_btn);
            takeVideoBtn = (ImageButton)findViewById(R.id.take_video_btn);
            takeListenBtn = (ImageButton)findViewById(R.id.take_listen_btn);
            if(findViewById(R.id.take_speak_btn_view_ll4).getVisibility()==View.VISIBLE){
                takeSpeakBtn= (ImageButton)findViewById(R.id.take_speak_btn_ll4);
            }else{
                takeSpeakBtn= (ImageButton)findViewById(R.id.take_speak_btn);
            }
            circleCtl(true);
        }
        isDB1vView = mode;
    }

    void initGuideView(){
        // Skipped when the guide preference is off or the type is 2, which hides the talk buttons.
        if(!MySharedPreferenceUtil.getBoolean(getContext(),"guide_hand_show",false)){
            return;
        }
        if(this.is54CameraView==2){
            return;
        }

        guideView.setVisibility(View.VISIBLE);
        guideHand.setVisibility(View.VISIBLE);
        guideTip.setVisibility(View.VISIBLE);
        guideNext.setVisibility(View.VISIBLE);

        int[] position1 = new int[2];
        takePhotoBtn.getLocationOnScreen(position1);
        guideHand.getLocationOnScreen(position2);

        // Offset that centres the hand over the photo button; with the button at x=100 and 200
        // wide and the hand at x=40 and 60 wide, X is 100-40+(100-30) = 130.
        int taGetX = position1[0]-position2[0]+(takePhotoBtn.getWidth()/2-guideHand.getWidth()/2);
        int taGetY= position1[1]-position2[1]+takePhotoBtn.getHeight()/2;
        PropertyValuesHolder pvholderX = PropertyValuesHolder.ofFloat("translationX", taGetX);
        PropertyValuesHolder pvholderY = PropertyValuesHolder.ofFloat("translationY", taGetY);
        ObjectAnimator.ofPropertyValuesHolder(guideHand, pvholderX, pvholderY).setDuration(100L).start();

        int[] position3 = new int[2];

        // The guide's copy of the button row is moved to the screen y of the real row so its
        // buttons sit exactly over the real ones.
        findViewById(R.id.hscrollview).getLocationOnScreen(position3);
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) guideView.findViewById(R.id.hscrollview).getLayoutParams();
        relativeLayoutParams.setMargins(0,position3[1],0,0);
        guideView.findViewById(R.id.hscrollview).setLayoutParams(relativeLayoutParams);
        guideView.findViewById(R.id.control_hscrollview).setMinimumWidth(CameraPlayView.this.getWidth());
        guideView.findViewById(R.id.control_hscrollview).setVisibility(View.VISIBLE);
        // The photo copy is shown first; each other visible button is queued in guideList and its
        // copy kept invisible until its step.
        if(takePhotoBtn.isShown()){
            guideView.findViewById(R.id.take_photo_btn).setVisibility(View.VISIBLE);//换图片
        }
        if(takeVideoBtn.isShown()){
            guideList.add(takeVideoBtn);
            guideView.findViewById(R.id.take_video_btn).setVisibility(View.INVISIBLE);//换视频
        }
        if(takeSpeakBtn.isShown()){
            guideList.add(takeSpeakBtn);
            guideView.findViewById(R.id.take_speak_btn).setVisibility(View.INVISIBLE);//换说话
        }
        if(takeListenBtn.isShown()){
            guideList.add(takeListenBtn);
            guideView.findViewById(R.id.take_listen_btn).setVisibility(View.INVISIBLE);//换监听
        }
        if(takePanBnt.isShown()){
            guideList.add(takePanBnt);
            guideView.findViewById(R.id.take_pan_btn).setVisibility(View.INVISIBLE);//换全景
        }
        if(takeLightBtn.isShown()){
            guideList.add(takeLightBtn);
            guideView.findViewById(R.id.take_light_btn).setVisibility(View.INVISIBLE);//换灯

        }
        if(takeSirenBtn.isShown()){
            guideList.add(takeSirenBtn);
            guideView.findViewById(R.id.take_siren_btn).setVisibility(View.INVISIBLE);//换警笛

        }
    }

    void moveGuideHand(View v){
        // Every guide copy except siren is hidden before the next one is revealed.
        if(guideView.findViewById(R.id.take_photo_btn).isShown()){
            guideView.findViewById(R.id.take_photo_btn).setVisibility(View.INVISIBLE);//换图片
        }
        if(guideView.findViewById(R.id.take_video_btn).isShown()){
            guideView.findViewById(R.id.take_video_btn).setVisibility(View.INVISIBLE);//换视频
        }
        if(guideView.findViewById(R.id.take_speak_btn).isShown()){
            guideView.findViewById(R.id.take_speak_btn).setVisibility(View.INVISIBLE);//换说话
        }
        if(guideView.findViewById(R.id.take_listen_btn).isShown()){
            guideView.findViewById(R.id.take_listen_btn).setVisibility(View.INVISIBLE);//换监听
        }
        if(guideView.findViewById(R.id.take_pan_btn).isShown()){
            guideView.findViewById(R.id.take_pan_btn).setVisibility(View.INVISIBLE);//换全景
        }
        if(guideView.findViewById(R.id.take_light_btn).isShown()){
            guideView.findViewById(R.id.take_light_btn).setVisibility(View.INVISIBLE);//换灯
        }

        int[] position1 = new int[2];
        v.getLocationOnScreen(position1);

        // Only X changes; the hand stays on the row height set in initGuideView. Centring uses the
        // photo button's width for every button.
        int taGetX = position1[0]-position2[0]+(takePhotoBtn.getWidth()/2-guideHand.getWidth()/2);
        PropertyValuesHolder pvholderX = PropertyValuesHolder.ofFloat("translationX", taGetX);
        ObjectAnimator.ofPropertyValuesHolder(guideHand, pvholderX).setDuration(100L).start();
        guideList.remove(v);
        // The tip text and the revealed copy are picked by comparing view ids with the current
        // button fields.
        if(v.getId()==takeVideoBtn.getId()){
            guideView.findViewById(R.id.take_video_btn).setVisibility(View.VISIBLE);
            guideTip.setText(com.common.R.string.camera_play_guide_video_tip);
        }
        if(v.getId()==takeSpeakBtn.getId()){
            guideView.findViewById(R.id.take_speak_btn).setVisibility(View.VISIBLE);
            guideTip.setText(com.common.R.string.camera_play_guide_speak_tip);
        }
        if(v.getId()==takeListenBtn.getId()){
            guideView.findViewById(R.id.take_listen_btn).setVisibility(View.VISIBLE);
            guideTip.setText(com.common.R.string.camera_play_guide_listen_tip);
        }
        if(v.getId()==takePanBnt.getId()){
            guideView.findViewById(R.id.take_pan_btn).setVisibility(View.VISIBLE);
            guideTip.setText(com.common.R.string.camera_play_guide_pan_tip);
        }
        if(v.getId()==takeLightBtn.getId()){
            guideView.findViewById(R.id.take_light_btn).setVisibility(View.VISIBLE);
            guideTip.setText(com.common.R.string.camera_play_guide_light_tip);
        }
        if(v.getId()==takeSirenBtn.getId()){
            guideView.findViewById(R.id.take_siren_btn).setVisibility(View.VISIBLE);
            guideTip.setText(com.common.R.string.camera_play_guide_siren_tip);
        }
    }

    /**
     * Codes 1 to 8 are directions passed to move2; 21 toggles the overlay tips; 22 to 25 sync the
     * cruise and pictures buttons with the renderers; 30 loads presets. Nothing runs without a
     * callback or while touch control is off.
     */
    void initMoveHandler() {
        moveHandler =  new Handler() {
            @Override
            public void handleMessage(Message msg) {
                View v=null;
                // The arrow fade is loaded on every message and used only for direction codes.
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.imageview_yin_xian);
                if (mViewCallBack != null && isCanTouchViewControl){
                    switch (msg.what){
                        case 1:
                            v = findViewById(R.id.d_right);
                            mViewCallBack.move2(6);
                            break;
                        case 2:
                            v = findViewById(R.id.d_left);
                            mViewCallBack.move2(4);
                            break;
                        case 3:
                            v = findViewById(R.id.d_down);
                            mViewCallBack.move2(2);
                            break;
                        case 4:
                            v = findViewById(R.id.d_up);
                            mViewCallBack.move2(0);
                            break;
                        case 5:
                            v = findViewById(R.id.d_upright);
                            mViewCallBack.move2(91);
                            break;
                        case 6:
                            v = findViewById(R.id.d_downright);
                            mViewCallBack.move2(93);
                            break;
                        case 7:
                            v = findViewById(R.id.d_upleft);
                            mViewCallBack.move2(90);
                            break;
                        case 8:
                            v = findViewById(R.id.d_downleft);
                            if (mViewCallBack != null)
                                mViewCallBack.move2(92);
                            break;
                        case 21:
                            // Taps are ignored while reboot progress is on screen.
                            if(reboot_progress_whole_linear != null && reboot_progress_whole_linear.isShown()){
                                return;
                            }
                            if(isFullSecreen&&rl_video_switch.isShown()){
                                rl_video_switch.setVisibility(View.GONE);
                            }
                            // Visible tips cancel the pending auto-hide because they are about to
                            // be hidden; hidden tips get an auto-hide scheduled 4 s after they are
                            // shown.
                            if(speedTv.isShown()){
                                mHandler.removeMessages(18);//当前速度需要自动隐藏，但是如果想隐藏时候去掉隐藏的handle
                            }else{
                                mHandler.sendEmptyMessageDelayed(18,4*1000);
                            }
                            if(speedTv !=null){
                                showVideoViewTips(!speedTv.isShown());
                            }

                            break;
                        case 22:
                            cruiseBtn.setSelected(true);
                            break;
                        case 23:
                            cruiseBtn.setSelected(false);
                            break;
                        case 24:
                            // Pictures counts as on only in draw view type 4 with draw position
                            // -1, the same pair the pictures button sets.
                            picturesBtn.setSelected(mFisheyeC61SRenderer.getDrawViewType() == 4 && mFisheyeC61SRenderer.GetDrawPosition() == -1);
                            cruiseBtn.setSelected(mFisheyeC61SRenderer.getCruiseStatus());
                            break;
                        case 25:
                            if(isPictureCameraView){//连拍
                                cruiseBtn.setSelected(false);
                            }
                            break;
                        case 30:
                            if(reboot_progress_whole_linear.isShown()){
                                return;
                            }
                            getPresetData(did);
                            break;
                        default:
                            break;
                    }
                }
                // After a direction code, types 5 and 3 flash the matching arrow, and
                // animationLinstenr hides it again when the fade ends.
                if(msg.what<21){
                    if(   v!=null&&(is54CameraView==5||is54CameraView==3) ){
                        v.setVisibility(View.VISIBLE);
                        animation.setAnimationListener(new animationLinstenr(v));
                        v.startAnimation(animation);
                    }
                }
            };
        };
    }

    private String getSystemVer(String key) {
        // Firmware version saved per camera id in "system_firm"; "0" when none is stored.
        SharedPreferences sp = getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
        return sp.getString(key, "0");
    }

    /**
     * The circle pad is used for pan devices either when there are no IR devices, at most two
     * cameras and no pushCircle, or when the device has a laser and pushCircle is off. Otherwise
     * the scrolling rows are used. For example a pan device with three cameras and no laser gets
     * the rows. isDB1View runs last so the DB1 panel still wins.
     */
    private void panViewCtlInit(){
        guidePreset(false);
        if(isPan){
            if(!haveRziDevList && !isDeviceNum && !pushCircle){
                isCircle = true;
                controlScrollLayoutShow(false);
                circleShow(true);
            }else if(!pushCircle && isLaser){
                isCircle = true;
                controlScrollLayoutShow(false);
                circleShow(true);
            }  else{
                isCircle = false;
                controlScrollLayoutShow(true);
                circleShow(false);
            }

        }else{
            isCircle = false;
            controlScrollLayoutShow(true);
            circleShow(false);
        }
        isDB1View(isDB1vView);
    }

    protected void guidePreset(boolean isShowPreset){
        // Shown at most once: needs the preference unset, a pan device in portrait, touch control,
        // the DB1 panel and an explicit true. The preference is written before layout, so a failed
        // layout will not retry.
        if(MySharedPreferenceUtil.getBoolean(getContext(),"guide_preset_show",false)==false&&isPan&&!isFullSecreen&&isCanTouchViewControl&&isDB1vView&&isShowPreset==true){

            MySharedPreferenceUtil.putBoolean(getContext(),"guide_preset_show",true);
            // The overlay is positioned on the next layout pass, when videoView's screen position
            // and size are known.
            videoView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            preset_guide_layout.setVisibility(View.VISIBLE);
                            preset_guide_layout.setBackgroundColor(Color.parseColor("#aa000000"));
                    int[] position1 = new int[2];
                    videoView.getLocationOnScreen(position1);
                    int taGetX = position1[0];
                    int taGetY= position1[1];
                    int vHight = videoView.getHeight()+taGetY;

                    // The picture frame copies the video box exactly and sits at its screen y.
                    RelativeLayout.LayoutParams rl=new RelativeLayout.LayoutParams(videoView.getWidth(), videoView.getHeight());
                    rl.topMargin=taGetY;//设置上下
                    rl.leftMargin=0;//设置左右

                    preset_guide_layout.findViewById( R.id.preset_guide_pic_layout).setLayoutParams(rl);



                    // The camera's snapshot file is loaded into the frame; any exception from the
                    // loader is swallowed.
                    String imageUri = ContentCommon.BASE_SDCARD_IMAGES+did+".jpg";
                            LogTools.debug("play","imagefilepath="+imageUri);
                            try {
                                ImageLoader.getInstance().displayImage(imageUri, (ImageView) preset_guide_layout.findViewById( R.id.preset_guide_pic_camera));
                            }catch (Exception e){

                            }


                    RelativeLayout.LayoutParams rl1= (RelativeLayout.LayoutParams) preset_guide_layout.findViewById( R.id.preset_guide_view_layout).getLayoutParams();
                            rl1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            // The guide text starts right below the video.
                            rl1.topMargin=vHight;//设置上下


                            preset_guide_layout.findViewById( R.id.preset_guide_view_layout).setLayoutParams(rl1);




                    // Before API 16 only the older remove method exists; the listener removes
                    // itself so it runs once.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                videoView.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                    }else {
                                videoView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                    }


                        }
                    });
        }
        if(isShowPreset==false){
            preset_guide_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Same choice as panViewCtlInit, except that false hides both the pad and the rows, which is
     * how pan, route, preset and DB1 panels take their place.
     */
    protected void circleCtl(boolean isPanCircle){
        if(isPanCircle){
            if(isPan){
                if(!haveRziDevList && !isDeviceNum && !pushCircle){
                    isCircle = true;
                    controlScrollLayoutShow(false);
                    circleShow(true);
                }else if(!pushCircle && isLaser){
                    isCircle = true;
                    controlScrollLayoutShow(false);
                    circleShow(true);
                }  else{
                    isCircle = false;
                    controlScrollLayoutShow(true);
                    circleShow(false);
                }

            }else{
                isCircle = false;
                controlScrollLayoutShow(true);
                circleShow(false);
            }
        }else{
            isCircle = false;
            controlScrollLayoutShow(false);
            circleShow(false);
        }
    }

    /**
     * The scroll layout and the function row always change visibility together.
     */
    private void controlScrollLayoutShow(boolean isShow){

        if(isShow ){
            mControlScrollLayout.setVisibility(View.VISIBLE);
            cameraFunctionView.setVisibility(View.VISIBLE);
        }else{
            mControlScrollLayout.setVisibility(View.GONE);
            cameraFunctionView.setVisibility(View.GONE);
        }
    }

    private void circleShow(boolean isShow){

        // The pad is sized on the next layout pass, when the top and bottom bars have real
        // positions.
        if(isShow){
            pan_circle_layout.setVisibility(View.VISIBLE);
            circle_function_top.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
                public void onGlobalLayout() {
                    int []location = new int[2];
                    circle_function_top.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    // The pad spans from the top bar's bottom to the bottom bar's top; when the
                    // bottom bar still measures 0, 80 dp is assumed. For example a top bar at y
                    // 300 that is 100 high, a 240 px bottom bar and a 2000 px screen give 400 to
                    // 1760, a 1360 px pad.
                    tempTopCircle = y + circle_function_top.getHeight();
                    if(circle_function_layout.getHeight() != 0){
                        tempBottomCircle = screenHeight - circle_function_layout.getHeight();
                    }else{
                        tempBottomCircle = screenHeight - ScreenUtil.dipConvertPx(getContext(), 80);
                    }

                    // Coming back from landscape reuses the stored bounds, since the fresh
                    // measurement may not yet reflect portrait.
                    if(changeLand){
                        changeLand = false;
                        if(bottomCircle > 0 && topCircle > 0 && screenWidth > 0){
                            mCircleTouchView.requestOnLayout(screenWidth, bottomCircle - topCircle);
                            int[] area = CircleTouchView.areaSmallCalculation(getContext(), screenWidth , bottomCircle - topCircle);
                            smallCircleWidth =  area[0];
                            smallCircleHeight = area[1];
                        }
                    }else if( (tempTopCircle != topCircle  || tempBottomCircle != bottomCircle)){
                        if( tempTopCircle > 0 && tempBottomCircle > 0 && screenWidth > 0 && screenHeight > 0){
                                    topCircle = tempTopCircle;
                                    bottomCircle = tempBottomCircle;
                                    mCircleTouchView.requestOnLayout(screenWidth, bottomCircle - topCircle);
                                    int[] area = CircleTouchView.areaSmallCalculation(getContext(), screenWidth , bottomCircle - topCircle);
                                    smallCircleWidth =  area[0];
                                    smallCircleHeight = area[1];
                        }
                    }
                    // Icons are redrawn after sizing so they use the new small circle size.
                    mCircleTouchView.setVisibility(View.VISIBLE);
                    setLaser();
                    setRoute();
                    setPhone();
                    if (Build.VERSION.SDK_INT < 16) {
                        circle_function_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        circle_function_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }else{
            pan_circle_layout.setVisibility(View.GONE);
            mCircleTouchView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setICameraPlayViewCallBack(
            ICameraPlayViewCallBack mViewCallBack) {
        this.mViewCallBack = mViewCallBack;
    }

    @Override
    public void setVideoData(byte[] videoData, int decodeTime, int videoSize, int width, int height) {
        // Each frame while loading posts code 1 after 100 ms, and the handler guards make the
        // repeats harmless.
        if (loadingView.isShown()) {
            mHandler.sendEmptyMessageDelayed(1, 100);
        }
        if (isListenResume){
            isListenResume = false;
            mHandler.sendEmptyMessageDelayed(19,500);
        }
        // decodeTime 1 with a positive width marks raw frames; anything else is treated as an
        // encoded image with a nominal 638x355 size, so the width used below is never 0.
        if (decodeTime == 1 && width > 0) {
            isOldT = false;
        } else {
            width = 638;
            height = 355;
            isOldT = true;
        }

        // Portrait height follows the frame aspect: a 1080 px wide view with 1280x720 frames gives
        // 1080*720/1280 = 607, and with the nominal 638x355 gives 600.
        int v_height = videoView.getWidth() * height / width;
        // Resized only for plain cameras in portrait, and only when the height changed;
        // mVideoHeight2 keeps it for leaving full screen.
        if (!isVrCameraView &&  mVideoHeight != v_height && !isFullSecreen) {
            mVideoHeight = v_height;
            mVideoHeight2 = mVideoHeight;
            // 更改半屏
            Message msg = mHandler.obtainMessage();
            msg.what = 11;
            msg.arg1 = videoView.getWidth();
            msg.arg2 = mVideoHeight;
            msg.sendToTarget();
        }
        // A new frame size resets the surface size and posts code 5 to refresh the quality label.
        if (mVideoQulity != width || mVideoQulityHeight != height) {
            videoSurfaceView.setViewSize(width, height);
            mVideoQulity = width;
            mVideoQulityHeight = height;
            Message msg = mHandler.obtainMessage();
            msg.what = 5;
            msg.arg1 = width;
            msg.arg2 = height;
            msg.sendToTarget();
        }

        if (decodeTime == 1) {
            if(!isVrCameraView){
                // Raw frames are passed with their pixel count; VR frames go to the renderer for
                // the current mode with their byte length.
                videoSurfaceView.update(videoData, width * height);
            }else {
                if (isPictureCameraView) {
                    mFisheyeC61SRenderer.update(videoData, width, height, videoSize);
                } else {
                    mFisheyeRenderer.update(videoData, width, height, videoSize);
                }
            }
        } else {
            // Encoded frames are decoded to a bitmap; an undecodable frame is dropped without
            // further work.
            oldTbitmap = BitmapFactory.decodeByteArray(videoData, 0, videoSize);
            if (oldTbitmap == null) {
                return;
            }
            BitmapDrawable bmpDraw = new BitmapDrawable(oldTbitmap);
            Message msg = mHandler.obtainMessage();
            msg.what = 17;
            msg.obj = bmpDraw;
            mHandler.sendMessage(msg);
            oldTbitmap.getHeight();
        }
    }

    @Override
    public void setCameraSpeed(String cameraSpeed) {
        Message message = mHandler.obtainMessage();
        message.what = 3;
        message.obj = cameraSpeed;
        message.sendToTarget();
    }

    @Override
    public void showBabyView(boolean needShow) {
        Message message = mHandler.obtainMessage();
        message.what = 4;
        message.obj = needShow;
        message.sendToTarget();
    }

    @Override
    public void setOtherCameraList(List<Map<String, Object>> list, int currentCameraIndex) {

        // Counting the entries, two or fewer clear isDeviceNum, and code 35 redoes the pad choice
        // with the new value.
        if (list.size() <= 2 ){
            isDeviceNum = false;
            
        }else{
            isDeviceNum = true;
        }
        
        Message message = mHandler.obtainMessage();
        message.what = 35;
        message.sendToTarget();
        // With one camera or none the grid is hidden and nothing else changes.
        if (list.size() <= 1) {
            otherCmaerLayout.setVisibility(View.GONE);
            return;
        }
        int num_columns ;
        // 按设备数量设置列数
        if (list.size() > 2 && list.size()!= 4){
            num_columns = 3;
        }else{
            num_columns = 2;
        }

        // The adapter is created on the first call with the column width taken from the grid width
        // at that moment (0 before layout); later calls only hand it the new list.
        if(otherCamera == null){
            otherCamera = (MyGridView) findViewById(R.id.other_camera);
            otherCamera.setOnItemClickListener(this);
            mOtherCameraAdapter = new OtherCameraAdapter(getContext(),list , (otherCamera.getWidth() /  num_columns) );
            otherCamera.setAdapter(mOtherCameraAdapter);
        }else{
            mOtherCameraAdapter.notifyDataSetChanged(list);
        }
        otherCamera.setNumColumns(num_columns);
        selectIndex = currentCameraIndex;
        sharkNextIndex = selectIndex;
        mControlScrollLayout.smoothScrollTo(0, 0);
    }

    @Override
    public void setRziDevList(List<RziInfraredDevice> list) {
        // The IR device strip shows only with at least one device, and code 35 redoes the pad
        // choice since haveRziDevList took part in it.
        if (list.size()>0){
            rziDevLayout.setVisibility(View.VISIBLE);
            haveRziDevList = true;
        }else{
            rziDevLayout.setVisibility(View.GONE);
            haveRziDevList = false;
        }
        Message msg_upPan = mHandler.obtainMessage();
        msg_upPan.what = 35;
        msg_upPan.sendToTarget();

        // The adapter and its click listener are made once; a tap hands the tapped device to
        // selectDev.
        if (mDevControlAdapter == null) {
            mDevControlAdapter = new DevControlAdapter(getContext(),list);
            devContolView.setAdapter(mDevControlAdapter);
            devContolView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mViewCallBack!= null){
                        mViewCallBack.selectDev(mDevControlAdapter.getItem(position));
                    }
                }
            });
        }else{
            mDevControlAdapter.notifyDataSetChanged(list);
        }
    }

    @Override
    public void updateVrVideoView(boolean isVrCameraView) {
        // Turning VR on in portrait posts a half-screen height. The comparison runs before the
        // field is updated, so it sees the old value.
        if(isVrCameraView && !isFullSecreen){
            if (this.isVrCameraView != isVrCameraView){
                Message msg = mHandler.obtainMessage();
                msg.what = 11;
                msg.arg2 = screenHeight / 2;
                msg.sendToTarget();
            }
        }
        this.isVrCameraView = isVrCameraView;
    }

    @Override
    public void updatePanPopwindow() {
        mHandler.sendEmptyMessage(20);
    }

    @Override
    public boolean backIsFullSecreen() {
        // Returns whether full screen was active. When it was, a back tap on the landscape bar is
        // simulated and the system UI is shown again.
        boolean needReturn = isFullSecreen;
        if (isFullSecreen){
            onClick(landView.findViewById(R.id.back_btn_land));
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        return needReturn;
    }

    @Override
    public void setBaby(String prod, String devName, String id,int devType) {
        // A prod of "-1" means no environment data and is ignored.
        if(prod.equals("-1")){
            return;
        }
        Message message = mHandler.obtainMessage();
        message.what = 7;
        HashMap<Integer, Object> map = new HashMap<Integer, Object>();
        map.put(1, prod);
        map.put(2, devName);
        map.put(3, id);
        map.put(4, devType);
        message.obj = map;
        message.sendToTarget();
    }

    @Override
    public void showPwdDialog() {
        Message msg_upPassWord = mHandler.obtainMessage();
        msg_upPassWord.what = 21;
        msg_upPassWord.obj = true;
        msg_upPassWord.sendToTarget();
    }

    @Override
    public void setQuilityText(boolean isSupper, boolean isPixelCurrent, int index) {
        this.isSupper = isSupper;
        this.mPixelCurrent  = isPixelCurrent;

        Message message = mHandler.obtainMessage();
        message.what = 8;
        message.arg1 = index;
        message.sendToTarget();
    }

    @Override
    public void MStarUpdate(boolean isMstar) {
        Message msg_mstar = mHandler.obtainMessage();
        msg_mstar.what = 44;
        msg_mstar.obj = isMstar;
        msg_mstar.sendToTarget();
    }

    /**
     * Checks exactly one of the four zoom checkboxes on the main thread and stores the level;
     * indexes outside 21..24 change nothing.
     */
    public void chang_cmd_zoom(final int index) {
        ThreadUtils.getIns().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (24 == index) {
                    focus_4time.setChecked(true);
                    focus_3time.setChecked(false);
                    focus_2time.setChecked(false);
                    focus_1time.setChecked(false);
                    CMD_ZOOM_MUL_INDEX = 24;
                } else if (23 == index) {
                    focus_4time.setChecked(false);
                    focus_3time.setChecked(true);
                    focus_2time.setChecked(false);
                    focus_1time.setChecked(false);
                    CMD_ZOOM_MUL_INDEX = 23;
                } else if (22 == index) {
                    focus_4time.setChecked(false);
                    focus_3time.setChecked(false);
                    focus_2time.setChecked(true);
                    focus_1time.setChecked(false);
                    CMD_ZOOM_MUL_INDEX = 22;
                } else if (21 == index) {
                    focus_4time.setChecked(false);
                    focus_3time.setChecked(false);
                    focus_2time.setChecked(false);
                    focus_1time.setChecked(true);
                    CMD_ZOOM_MUL_INDEX = 21;
                }
            }
        });
    }

    @Override
    public void update54CameraView(int type) {
        this.is54CameraView = type;
        Message msg = mHandler.obtainMessage();
        msg.what = 10;
        msg.sendToTarget();
    }

    @Override
    public void updateLight(boolean isOpen) {
        Message msg_light = mHandler.obtainMessage();
        msg_light.what = 37;
        msg_light.obj = isOpen;
        msg_light.sendToTarget();
    }

    @Override
    public void updateSiren(boolean isOpen) {
        Message msg_siren = mHandler.obtainMessage();
        msg_siren.what = 38;
        msg_siren.obj = isOpen;
        msg_siren.sendToTarget();
    }

    @Override
    public void showHorn(boolean isEnable) {
        Message msg_hornl = mHandler.obtainMessage();
        msg_hornl.what = 25;
        msg_hornl.obj = isEnable;
        msg_hornl.sendToTarget();
    }

    @Override
    public void showMic(boolean isEnable) {
        Message msg_count = mHandler.obtainMessage();
        msg_count.what = 26;
        msg_count.obj = isEnable;
        msg_count.sendToTarget();
    }

    @Override
    public void showLinght(boolean isEnable) {
        Message msg_count = mHandler.obtainMessage();
        msg_count.what = 30;
        msg_count.obj = isEnable;
        msg_count.sendToTarget();
    }

    @Override
    public void showTFCardView(boolean istfOpen) {
        Message msg_tfCard = mHandler.obtainMessage();
        msg_tfCard.what = 27;
        msg_tfCard.obj = istfOpen;
        msg_tfCard.sendToTarget();
    }

    @Override
    public void showYUNView(boolean isCloudUser) {
        Message msg_yun = mHandler.obtainMessage();
        msg_yun.what = 28;
        msg_yun.obj = isCloudUser;
        msg_yun.sendToTarget();
    }

    @Override
    public void showLaser(boolean isEnable) {
        // Laser support and laser state both redraw through code 31, which reads the fields set
        // here.
        this.isLaser = isEnable;
        Message msg_laser = mHandler.obtainMessage();
        msg_laser.what = 31;
        msg_laser.sendToTarget();
    }

    @Override
    public void upLaserStateView(boolean isOpen) {
        this.isOpenLaser = isOpen;
        Message msg_laserState = mHandler.obtainMessage();
        msg_laserState.what = 31;
        msg_laserState.sendToTarget();
    }

    @Override
    public void updateFuncationView() {
        Message msg_func = mHandler.obtainMessage();
        msg_func.what = 41;
        msg_func.sendToTarget();
    }

    @Override
    public void isShareCamera(boolean isShareCamera) {
        Message msg_shareCam = mHandler.obtainMessage();
        msg_shareCam.what = 33;
        msg_shareCam.obj = isShareCamera;
        msg_shareCam.sendToTarget();
    }

    @Override
    public void isCameraHumanMotion(boolean humanMotion) {
        isHumanMotion = humanMotion;
    }

    @Override
    public void isCameraHuman(boolean human) {
        isHuman = human;
    }

    @Override
    public void cameraHumanStatus(boolean humanOpen, boolean humanStatus) {
        this.humanOpen = humanOpen;
        this.humanStatus = humanStatus;
        Message msg = mHandler.obtainMessage();
        msg.what = 36;
        msg.sendToTarget();
    }

    @Override
    public void update4GStatus(String signl, String operator) {
        this.signl = signl;
        this.operator = operator;
        Message msg = mHandler.obtainMessage();
        msg.what = 39;
        msg.sendToTarget();
    }

    @Override
    public void updatePictureCameraView(boolean isPictureCameraView) {
        this.isPictureCameraView = isPictureCameraView;
    }

    @Override
    public void sharkeChange2next() {
        // Moves to the next camera unless the guide is up, the DB1 panel is in use, a talk is held
        // or toggled on, or no camera list exists.
        if (guideView.isShown()) {
            return;
        }
        if (isDB1vView || isSpeaking) {
            return;
        }

        // Either speak button being selected blocks the switch; the isSpeaking check above covers
        // the other speaking case.
        if (((takeSpeakBtn.isSelected() || circle_take_speak_new_btn.isSelected()))) {
            //当前正在说话，不跳下一帧
            return;
        }
        if (mOtherCameraAdapter == null) {
            //这里异常情况 ，如果列表没有数据
            return;
        }
        //最后一帧时回到第一帧
        if (sharkNextIndex >= (mOtherCameraAdapter.getCount() - 1)) {
            sharkNextIndex = 0;
        } else {
            sharkNextIndex++;
        }

        // A pending password dialog for the old camera is closed before switching.
        if (reInputPwdDialog != null && reInputPwdDialog.isShowing()) {
            reInputPwdDialog.cancel();
        }
        onItemClick(null, null, sharkNextIndex, 0);
    }

    @Override
    public void setUid(String uid) {
        this.did = uid;
    }

    /**
     * 判断是不是方向反向的设备
     */
    @Override
    public void setOrientation(boolean isBackOrent) {
        this.isBackOrent = isBackOrent;
    }

    @Override
    public void setCameraName(String cameraName) {
        Message msg = mHandler.obtainMessage();
        msg.what = 2;
        msg.obj = cameraName;
        msg.sendToTarget();
    }

    @Override
    public void setStutaView(int stuta) {
        // Only state 1 marks both listen buttons on; any other value changes nothing.
        if (stuta == 1) {
            takeListenBtn.setSelected(true);
            circle_take_listen_btn.setSelected(true);
        }
    }

    @Override
    public void resumeListenStatus(boolean isResume) {
        // Marks listening on at once and re-sends it 1.5 s later through code 42; the flag also
        // makes the next frame post code 19.
        if (isResume) {
            takeListenBtn.setSelected(true);
            circle_take_listen_btn.setSelected(true);
            mHandler.sendEmptyMessageDelayed(42, 1500);
        }
        this.isListenResume = isResume;
    }

    @Override
    public void showHeiTVSelect(boolean isShow) {
        this.isShowHeiTVSelect = isShow;
    }

    @Override
    public void setStateView(int state) {
        Message msg = mHandler.obtainMessage();
        msg.what = 40;
        msg.arg1 = state;
        msg.sendToTarget();
    }

    @Override
    public void ConfigurationOrientation(boolean isFullscreen) {
        // No-op when already in the requested mode; otherwise it simulates the matching button tap
        // so all mode changes share one path.
        if (isFullscreen == isFullSecreen) {
            return;
        }
        if (isFullscreen) {
            onClick(findViewById(R.id.camera_full_screen_btn));
        } else {
            onClick(findViewById(R.id.back_btn_land));
        }
    }

    @Override
    public void setLightState(boolean isOpen) {
        takeLightBtn.setSelected(isOpen);
        circle_take_light_btn.setSelected(isOpen);
    }

    @Override
    public void setSirenState(boolean isOpen) {
        takeSirenBtn.setSelected(isOpen);
        circle_take_siren_btn.setSelected(isOpen);
    }

    @Override
    public void resetPushView() {
        if (takeListenBtn.isSelected()) {
            onClick(takeListenBtn);
        }
        if (circle_take_listen_btn.isSelected()) {
            onClick(circle_take_listen_btn);
        }
        if (takeVideoBtn.isSelected()) {
            onClick(takeVideoBtn);
        }
        if (circle_take_video_btn.isSelected()) {
            onClick(circle_take_video_btn);
        }
        if (takeSpeakBtn.isSelected()) {
            takeSpeakBtn.setSelected(false);
            speakDialogcancel();
        }
        if (circle_take_speak_new_btn.isSelected()) {
            circle_take_speak_new_btn.setSelected(false);
            speakDialogcancel();
        }
    }

    @Override
    public void isAlarmDevice(boolean isAlarmDevice) {
        this.isAlarmDevice = isAlarmDevice;
    }

    @Override
    public void showCameraEnlarge(boolean isCameraEnlarge) {
        this.isCameraEnlargeView = isCameraEnlarge;
        // Enlarge redraws the C34 icons at once; the focus flag is only stored and takes effect on
        // the next code 16 or tips toggle.
        mHandler.sendEmptyMessage(16);
    }

    @Override
    public void showCameraFocus(boolean isCameraFocus) {
        this.isCameraFocusView = isCameraFocus;
    }

    @Override
    public void isCameraZoomMul(final boolean isCameraZoomMul) {
        ThreadUtils.getIns().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (landView != null) {
                    if (isCameraZoomMul) {
                        landView.findViewById(R.id.rl_fcouslayout_has_zoom).setVisibility(View.VISIBLE);
                        landView.findViewById(R.id.rl_fcouslayout_no_zoom).setVisibility(View.GONE);
                    } else {
                        landView.findViewById(R.id.rl_fcouslayout_has_zoom).setVisibility(View.GONE);
                        landView.findViewById(R.id.rl_fcouslayout_no_zoom).setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    public void updateZoomMultiple(int zoomMultiple) {
        chang_cmd_zoom(zoomMultiple);
    }

    @Override
    public void setCancelEcho(boolean cancelEcho) {
        // In echo-cancel mode the speak buttons act as toggles and the hold-to-talk listeners do
        // nothing.
        this.cancelEcho = cancelEcho;
        mHandler.sendEmptyMessage(29);
    }

    @Override
    public void cancelPanView() {
        // Closing a panel brings back the DB1 panel or the normal control choice.
        if (isDB1vView) {
            db1ControlView.setVisibility(View.VISIBLE);
        } else {
            circleCtl(true);
        }
    }

    @Override
    public void cancelRouteView() {
        mTakeRouteView.setVisibility(View.GONE);
        if (isDB1vView) {
            db1ControlView.setVisibility(View.VISIBLE);
        } else {
            circleCtl(true);
        }
    }

    private void getPresetData(String uid) {
        // Presets load only in portrait on a live pan device, with no pan, route or preset panel
        // showing and no load already started.
        if (isFullSecreen || (mTakePresetView != null && mTakePresetView.isShown())
                || (mTakePanView != null && mTakePanView.isShown())
                || (mTakeRouteView != null && mTakeRouteView.isShown()) || isOpenPresetView
                || !isPan || !isLoaded) {
            return;
        }
        if (mViewCallBack != null) {
            //通过看有无预置点数据，判断是否要进行预置点获取
            int i = 0;
            // Finds the first preset slot 1..5 with no saved image; for example images in slots 1
            // and 2 give i = 2.
            for (i = 0; i < 5; i++) {
                if (((TakePanViewCallBack) mViewCallBack).getPresetBitmapFilePath(i + 1) == null) {
                    break;
                }
            }
            // Marked open before the request so updatePresetView accepts the result.
            isOpenPresetView = true;
            // With a gap the callback is asked to fill slot i+1 (3 in the example); with all five
            // present the strip is shown at once.
            if (i != 5) {
                ((TakePanViewCallBack) mViewCallBack).panSetResetCruise(i + 1);
            } else {
                updatePresetView(uid);
            }
        }
    }

    private void updatePresetView(String uid) {
        if (mTakePresetView == null || isFullSecreen || !isOpenPresetView) {

            return;
        }
        List<Map<String, Object>> list = null;
        boolean bitmapIsexsit = false;
        // Each slot with an image adds a map with the camera id, file path and 1-based index; with
        // no images the strip stays hidden.
        for (int i = 0; i < 5; i++) {
            String filePath = ((TakePanViewCallBack) mViewCallBack).getPresetBitmapFilePath(i + 1);
            if (filePath != null) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("cameraid", uid);
                map.put("filePath", filePath);
                map.put("index", (i + 1));
                list.add(map);
                bitmapIsexsit = true;
            }
        }
        if (bitmapIsexsit) {
            // First display hides the pad and rows, fills the strip and shows a one-second hint;
            // later calls only refresh it.
            if (!mTakePresetView.isShown()) {

                circleCtl(false);
                mTakePresetView.setVisibility(View.VISIBLE);
                mTakePresetView.clearView();
                mTakePresetView.show(list, screenWidth);
                mTakePresetView.setmTakePresetViewCallBack((TakePresetViewCallBack) mViewCallBack);
                ToastUtils.showTopToast(getContext(), getContext().getResources().getString(com.common.R.string.preset_long_guide_text), 1000);
            } else {
                mTakePresetView.update(list, screenWidth);
            }
        }
    }

    public void fullSetPreset() {
        isOpenPresetView = false;
        if (mTakePresetView != null) {
            if (mTakePresetView.isShown()) {
                mTakePresetView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void cancelPresetView() {
        isOpenPresetView = false;
        mTakePresetView.setVisibility(View.GONE);
        if (isDB1vView) {
            db1ControlView.setVisibility(View.VISIBLE);
        } else {
            circleCtl(true);
        }
    }

    @Override
    public void isC64SView(boolean isC64sView) {
        this.isC64sView = isC64sView;
        mHandler.sendEmptyMessage(24);
    }

    @Override
    public void showC64View(boolean c64show) {
        Message msg = mHandler.obtainMessage();
        msg.obj = c64show;
        msg.what = 22;
        msg.sendToTarget();
    }

    @Override
    public void updateC46sWatchPosition(int position) {
        this.privatePosition = position;
    }

    @Override
    public void isPowerDevice(boolean isPower) {
        this.isPower = isPower;
    }

    @Override
    public void isPowerInfo(String power, String powerStatus) {
        // Both strings are parsed with Integer.parseInt, which throws on non-numeric input before
        // the redraw is posted.
        this.powerValue = Integer.parseInt(power);
        this.powerStatus = Integer.parseInt(powerStatus);
        mHandler.sendEmptyMessage(23);
    }

    @Override
    public void relase() {
        // Encoded-image sessions blank and hide both surfaces so the last still does not linger.
        if (isOldT) {
            videoSurfaceView.setBackgroundColor(Color.parseColor("#000000"));
            mPanoramaView.setBackgroundColor(Color.parseColor("#000000"));
            videoSurfaceView.setVisibility(View.GONE);
            mPanoramaView.setVisibility(View.GONE);
        }
        releaseReboot();
        // Pending handler work is dropped and the callback detached, so no queued message reaches
        // the host after release.
        mHandler.removeCallbacksAndMessages(null);
        setICameraPlayViewCallBack(null);
    }

    //竖版分辨率切换
    private enum QVGA_SWITCH {
        /**
         * no marks that nothing has been selected yet, so the first request always differs from
         * qvgaSwitch.
         */
        qvga_super, qvga, vga, lvga, no
    }

    @Override
    public void onClick(View view) {
        if (mViewCallBack != null)
            switch (view.getId()) {
                // Opens the landscape resolution picker; tapping its background closes it again.
                case R.id.cameraplay_quility_land_select:
                    rl_video_switch.setVisibility(View.VISIBLE);


                    break;
                // Opens the portrait picker and marks the resolution buttons selected, which is
                // also how full screen knows to restore it later.
                case R.id.cameraplay_quility_vertical_select:
                    rl_video_switch_vertical.setVisibility(View.VISIBLE);
                    take_resolution_btn.setSelected(true);
                    if (null != take_resolution_btn2)
                        take_resolution_btn2.setSelected(true);
                    v_middle_line.setVisibility(View.GONE);
                    break;


                case R.id.videoSurface:
                    showVideoViewTips(speedTv.isShown() ? false : true);
                    break;
                case R.id.camera_full_screen_btn:
                    // The portrait picker is hidden for landscape, but the resolution buttons keep
                    // their selection so back_btn_land can reopen it.
                    if (take_resolution_btn.isSelected()) {
                        rl_video_switch_vertical.setVisibility(View.GONE);
                        v_middle_line.setVisibility(View.VISIBLE);
                    }
                    if (null != take_resolution_btn2 && take_resolution_btn2.isSelected()) {
                        rl_video_switch_vertical.setVisibility(View.GONE);
                        v_middle_line.setVisibility(View.VISIBLE);
                    }
                    showVideoViewTips(false);
                    // Set before posting code 11 so the handler treats the -1 height as
                    // MATCH_PARENT instead of the portrait default.
                    isFullSecreen = true;
                    mHandler.removeMessages(18);
                    if (isFullSecreen) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 11;
                        msg.arg1 = -1;
                        msg.arg2 = -1;
                        msg.sendToTarget();
                    }


                    mViewCallBack.changeFullSecreen(isFullSecreen);
                    landView.setVisibility(View.VISIBLE);
                    // Rebinds the shared fields to the landscape copies, and the tips hide
                    // themselves 4 s later.
                    changeLandViewId(true);
                    mHandler.sendEmptyMessageDelayed(18, 4 * 1000);

                    break;
                case R.id.yun_btn:
                    if (mViewCallBack != null) {
                        mViewCallBack.openYunVideo();
                    }
                    break;
                case R.id.back_btn:
                    if (mViewCallBack != null) {
                        mViewCallBack.backFinish();
                    }
                    break;
                case R.id.setting_btn:
                    // A running listen or talk is stopped before the settings screen opens;
                    // isTalking tells the callback whether listening was on.
                    boolean isTalking = false;
                    if (mViewCallBack != null) {
                        if (takeListenBtn.isSelected()) {
                            isTalking = true;
                            onClick(takeListenBtn);
                        } else if (takeSpeakBtn.isSelected())
                            onClick(takeSpeakBtn);
                        mViewCallBack.clickSubBtn(isTalking);
                    }
                    break;
                case R.id.take_tf_btn:
                case R.id.take_tf_btn2:
                    mViewCallBack.openTfCardActivity();
                    break;
                case R.id.sub_icon:
                    boolean isTalking2 = false;
                    if (mViewCallBack != null) {
                        if (takeListenBtn.isSelected()) {
                            isTalking2 = true;
                            onClick(takeListenBtn);
                        } else if (takeSpeakBtn.isSelected())
                            onClick(takeSpeakBtn);
                        mViewCallBack.clickSubBtn(isTalking2);
                    }
                    break;
                case R.id.take_resolution_btn2:
                case R.id.take_resolution_btn:
                    LogTools.print("take_resolution_btn:" + rl_video_switch_vertical.getVisibility());
                    // Toggles the portrait picker together with the selected state of both
                    // resolution buttons and the divider line.
                    if (rl_video_switch_vertical.getVisibility() == View.GONE) {
                        take_resolution_btn.setSelected(true);
                        if (null != take_resolution_btn2)
                            take_resolution_btn2.setSelected(true);
                        rl_video_switch_vertical.setVisibility(View.VISIBLE);
                        v_middle_line.setVisibility(View.GONE);

                    } else {
                        take_resolution_btn.setSelected(false);
                        if (null != take_resolution_btn2)
                            take_resolution_btn2.setSelected(false);
                        rl_video_switch_vertical.setVisibility(View.GONE);
                        v_middle_line.setVisibility(View.VISIBLE);
                    }
                    break;

                // Every resolution choice closes both pickers and asks changeLandQuilityTv for the
                // switch with the confirmation dialog allowed.
                case R.id.tv_qvga2:
                case R.id.tv_qvga:
                    take_resolution_btn.setSelected(false);
                    if (null != take_resolution_btn2)
                        take_resolution_btn2.setSelected(false);
                    rl_video_switch_vertical.setVisibility(View.GONE);
                    v_middle_line.setVisibility(View.VISIBLE);
                    rl_video_switch.setVisibility(View.GONE);
                    changeLandQuilityTv(QVGA_SWITCH.qvga, true);
                    break;

                case R.id.tv_qvga_super2:
                case R.id.tv_qvga_super:
                    take_resolution_btn.setSelected(false);
                    if (null != take_resolution_btn2)
                        take_resolution_btn2.setSelected(false);
                    take_resolution_btn.setSelected(false);
                    if (null != take_resolution_btn2)
                        take_resolution_btn2.setSelected(false);
                    rl_video_switch_vertical.setVisibility(View.GONE);
                    v_middle_line.setVisibility(View.VISIBLE);
                    rl_video_switch.setVisibility(View.GONE);
                    changeLandQuilityTv(QVGA_SWITCH.qvga_super, true);
                    break;

                case R.id.tv_lvga2:
                case R.id.tv_lvga:
                    take_resolution_btn.setSelected(false);
                    if (null != take_resolution_btn2)
                        take_resolution_btn2.setSelected(false);
                    rl_video_switch_vertical.setVisibility(View.GONE);
                    v_middle_line.setVisibility(View.VISIBLE);
                    rl_video_switch.setVisibility(View.GONE);
                    changeLandQuilityTv(QVGA_SWITCH.lvga, true);
                    break;

                case R.id.tv_vga:
                case R.id.tv_vga2:
                    take_resolution_btn.setSelected(false);
                    if (null != take_resolution_btn2)
                        take_resolution_btn2.setSelected(false);
                    rl_video_switch_vertical.setVisibility(View.GONE);
                    v_middle_line.setVisibility(View.VISIBLE);
                    rl_video_switch.setVisibility(View.GONE);
                    changeLandQuilityTv(QVGA_SWITCH.vga, true);
                    break;
                case R.id.rl_video_switch:
                    rl_video_switch.setVisibility(View.GONE);
                    break;
                case R.id.back_btn_land:
                    // Reopens the portrait picker if it was open before going full screen.
                    if (take_resolution_btn.isSelected()) {
                        rl_video_switch_vertical.setVisibility(View.VISIBLE);
                        v_middle_line.setVisibility(View.GONE);

                    }
                    if (null != take_resolution_btn2 && take_resolution_btn2.isSelected()) {
                        rl_video_switch_vertical.setVisibility(View.VISIBLE);
                        v_middle_line.setVisibility(View.GONE);
                    }
                    if (mViewCallBack != null) {
                        // Reverse-orientation devices have no portrait mode, so back simply leaves
                        // the screen.
                        if (isBackOrent) {
                            mViewCallBack.backFinish();
                            return;
                        }
                        isFullSecreen = false;
                        if (takeSpeakBtn.isSelected()) {
                            listenIcon.setBackgroundResource(R.drawable.voice_open);
                            mViewCallBack.takeSpeak(false, 0);
                            onClick(takeSpeakBtn);
                        }
                        if (circle_take_speak_new_btn.isSelected()) {
                            listenIcon.setBackgroundResource(R.drawable.voice_open);
                            mViewCallBack.takeSpeak(false, 0);
                            onClick(circle_take_speak_new_btn);
                        }
                        mViewCallBack.changeFullSecreen(isFullSecreen);
                        // Portrait height is restored: half the screen for VR, else the height
                        // saved before going full screen.
                        if (isVrCameraView) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = 11;
                            msg.arg2 = screenHeight / 2;
                            msg.sendToTarget();
                        } else {
                            Message msg = mHandler.obtainMessage();
                            msg.what = 11;
                            msg.arg1 = -1;
                            msg.arg2 = mVideoHeight2;
                            msg.sendToTarget();
                        }
                        // Rebinds the fields to portrait views, shows the tips and restarts the 4
                        // s auto-hide.
                        landView.setVisibility(View.GONE);
                        changeLandViewId(false);
                        showVideoViewTips(true);
                        mHandler.removeMessages(18);
                        mHandler.sendEmptyMessageDelayed(18, 4 * 1000);
                    }
                    break;
                case R.id.guide_next_btn:
                    // With one step left the button switches to its final icon; with none left the
                    // guide closes and the preference is cleared so it never shows again.
                    if (guideList.size() > 0) {
                        if (guideList.size() == 1) {
                            guideNext.setImageResource(R.drawable.guide_hand_next_);
                        }
                        moveGuideHand(guideList.get(0));
                    } else {
                        guideView.setVisibility(View.GONE);
                        MySharedPreferenceUtil.putBoolean(getContext(), "guide_hand_show", false);
                    }
                    break;
                case R.id.focus_icon:
                case R.id.focus_icon2:
                    // Focus and zoom presses send a command with 1 now and a second one with 0
                    // after 500 ms through code 15: focus 19 then 16, no-focus 20 then 16, zoom 18
                    // then 18, no-zoom 17 then 17.
                    mViewCallBack.controlC34(19, 1);
                    Message msgFocus = mHandler.obtainMessage();
                    msgFocus.what = 15;
                    msgFocus.arg1 = 16;
                    msgFocus.arg2 = 0;
                    mHandler.sendMessageDelayed(msgFocus, 500);

                    break;
                case R.id.no_focus_icon2:
                case R.id.no_focus_icon:
                    mViewCallBack.controlC34(20, 1);
                    Message msgFocus3 = mHandler.obtainMessage();
                    msgFocus3.what = 15;
                    msgFocus3.arg1 = 16; //焦距按钮
                    msgFocus3.arg2 = 0;
                    mHandler.sendMessageDelayed(msgFocus3, 500);
                    break;

                case R.id.zoom_icon2:
                case R.id.zoom_icon:
                    mViewCallBack.controlC34(18, 1);
                    Message msgFocus2 = mHandler.obtainMessage();
                    msgFocus2.what = 15;
                    msgFocus2.arg1 = 18; //变倍按钮
                    msgFocus2.arg2 = 0;
                    mHandler.sendMessageDelayed(msgFocus2, 500);
                    break;

                case R.id.no_zoom_icon:
                case R.id.no_zoom_icon2:
                    mViewCallBack.controlC34(17, 1);
                    Message msgZoom = mHandler.obtainMessage();
                    msgZoom.what = 15;
                    msgZoom.arg1 = 17; // 缩小按钮
                    msgZoom.arg2 = 0;
                    mHandler.sendMessageDelayed(msgZoom, 500);
                    break;

                case R.id.focus_1time:
                    // The checkboxes are updated through chang_cmd_zoom, and the callback is
                    // skipped when CMD_ZOOM_MUL_INDEX already holds this level at the time of the
                    // check.
                    chang_cmd_zoom(21);
                    if(CMD_ZOOM_MUL_INDEX== 21) return;
                    if (mViewCallBack != null) {
                        mViewCallBack.zoomMultiple(21);
                    }
                    break;
                case R.id.focus_2time:
                    chang_cmd_zoom(22);
                    if(CMD_ZOOM_MUL_INDEX== 22) return;
                    if (mViewCallBack != null) {
                        mViewCallBack.zoomMultiple(22);
                    }
                    break;

                case R.id.focus_3time:
                    chang_cmd_zoom(23);
                    if(CMD_ZOOM_MUL_INDEX== 23) return;
                    if (mViewCallBack != null) {
                        mViewCallBack.zoomMultiple(23);
                    }
                    break;
                case R.id.focus_4time:
                    chang_cmd_zoom(24);
                    if(CMD_ZOOM_MUL_INDEX== 24) return;
                    if (mViewCallBack != null) {
                        mViewCallBack.zoomMultiple(24);
                    }
                    break;

                case R.id.iv_laser_land:
                case R.id.iv_laser:
                    // Requests the opposite of the current laser state; the icon changes only when
                    // upLaserStateView reports the new state.
                    if (mViewCallBack != null)
                        mViewCallBack.setLaserState1(!isOpenLaser);
                    break;
                case R.id.iv_route_land:
                    // In landscape route selection opens as a dialog over the view; in portrait
                    // the inline route view takes the place of the controls.
                    if(isFullSecreen)
                    {
                        //横屏
                        showVideoViewTips(false);
                        if (mTakeRouteDialog == null) {
                            mTakeRouteDialog = new TakeRouteDialog(getContext(),
                                    (TakeRouteViewCallBack) mViewCallBack);
                        }
                        mTakeRouteDialog.showAtLocation(this,TakeRouteView.CHOICE_TYPE.no);
                    }
                    break;
                case R.id.iv_route:
                    if (!isFullSecreen) {

                        //竖屏
                        circleCtl(false);
                        mTakeRouteView.setVisibility(View.VISIBLE);
                        mTakeRouteView.show(TakeRouteView.CHOICE_TYPE.no);
                        mTakeRouteView.setmTakePanDialogCallBackCallBackCallBack((TakeRouteViewCallBack) mViewCallBack);
                    }
                    break;
                case R.id.preset_guide_layout:
                    guidePreset(false);
                    break;
                default:
                    break;
            }
        if (isLiving)
            switch (view.getId()) {
                case R.id.camera_pictures_btn:
                    // In draw view type 4 with a position set, pictures switches the position
                    // between -1 and 0; otherwise it switches the draw view type between 4 and 0.
                    picturesBtn.setSelected(!picturesBtn.isSelected());
                    if (mFisheyeC61SRenderer.getDrawViewType() == 4 &&
                            mFisheyeC61SRenderer.GetDrawPosition() != -1) {
                        mFisheyeC61SRenderer.SetDrawPosition(picturesBtn.isSelected() ? -1 : 0);
                    } else
                        mFisheyeC61SRenderer.SetDrawViewType(picturesBtn.isSelected() ? 4 : 0);
                    break;
                case R.id.camera_cruise_btn:
                    cruiseBtn.setSelected(!cruiseBtn.isSelected());
                    // Panorama cruise first leaves the 180 view (double tap) when it is open;
                    // continuous-shot cruise first turns on the expanded view.
                    if (!isPictureCameraView) {
                        if (cruiseBtn.isSelected()) {
                            if (mFisheyeRenderer.get180Open() != 0)
                                mPanoramaView.doubleClick();
                            mFisheyeRenderer.StartCruise();
                        } else {
                            mFisheyeRenderer.StopCruise();
                        }
                    } else {
                        if (cruiseBtn.isSelected()) {
                            if (!mFisheyeC61SRenderer.IsExpandView())
                                mFisheyeC61SRenderer.setExpandView(true);
                            mFisheyeC61SRenderer.StartCruise();
                        } else {
                            mFisheyeC61SRenderer.StopCruise();
                        }
                    }

                    break;
                case R.id.circle_take_photo_btn:
                case R.id.take_photo_btn:
                    // Encoded-image sessions save the last decoded bitmap; raw sessions let the
                    // callback capture. Code 12 plays the flash.
                    if(isOldT) {
                        mViewCallBack.takePhoto(oldTbitmap);
                    } else {
                        mViewCallBack.takePhoto();
                    }
                    mHandler.sendEmptyMessage(12);
                    Toast.makeText(getContext(),getResources().getString(R.string.ptz_takepic_ok),Toast.LENGTH_SHORT).show();
                    Toast.makeText(getContext(),getResources().getString(R.string.success_save_to_sd),Toast.LENGTH_LONG).show();
                    break;
                case R.id.circle_take_pan_btn:
                case R.id.take_pan_btn:
                case R.id.take_pan_btn_ll2:

                    // Landscape hides the tips and shows the pan dialog; portrait replaces the
                    // controls with the inline pan view and asks for the laser state.
                    if (isFullSecreen) {
                        showVideoViewTips(false);
                    }
                    if (mTakePanDialog == null) {
                        mTakePanDialog = new TakePanDialog(getContext(),
                                (TakePanViewCallBack) mViewCallBack);
                    }
                    if (!isFullSecreen) {
                        circleCtl(false);
                        mTakePanView.show(isC64sView, privatePosition, isShowPrivacy, isLaser, isOpenLaser);
                        mTakePanView.setmTakePanDialogCallBackCallBackCallBack((TakePanViewCallBack) mViewCallBack);
                        mViewCallBack.getLaserState();

                    } else {
                        mTakePanDialog.showAtLocation( isC64sView, this, privatePosition, isShowPrivacy);
                    }
                    break;
                case R.id.circle_take_speak_btn_new:
                    // Echo-cancel talk is a toggle that forces listening on and locks the listen
                    // buttons. It remembers the previous listen state, and turning talk off turns
                    // listening off only if it was off before. The return skips the non-echo
                    // paths.
                    if (cancelEcho) {
                        circle_take_speak_new_btn.setSelected(!circle_take_speak_new_btn.isSelected());
                        if (circle_take_speak_new_btn.isSelected()) {
                            cancelEchoSaveListen = circle_take_listen_btn.isSelected();
                            if (!circle_take_listen_btn.isSelected()) {
                                circle_take_listen_btn.setSelected(true);
                                if (mViewCallBack != null)
                                    mViewCallBack.takeListen(true);
                            } else {
                                listenIcon.setVisibility(View.VISIBLE);
                            }
                            landView.findViewById(R.id.take_listen_btn).setClickable(false);
                            circle_take_listen_btn.setClickable(false);
                            listenIcon.setBackgroundResource(R.drawable.double_speak);
                            listenIcon.setVisibility(View.VISIBLE);
                        } else {
                            listenIcon.setBackgroundResource(R.drawable.voice_open);
                            circle_take_listen_btn.setClickable(true);
                            landView.findViewById(R.id.take_listen_btn).setClickable(true);
                            if (!cancelEchoSaveListen) {
                                listenIcon.setVisibility(View.GONE);
                                circle_take_listen_btn.setSelected(false);
                                if (mViewCallBack != null)
                                    mViewCallBack.takeListen(false);
                            }
                        }
                        if (mViewCallBack != null)
                            mViewCallBack.takeSpeak(circle_take_speak_new_btn.isSelected(), 1);
                        return;
                    }
                    // In full screen without echo cancel, a tap toggles talking and turns off the
                    // listen selection.
                    if (isFullSecreen) {

                        circle_take_speak_new_btn.setSelected(!circle_take_speak_new_btn.isSelected());
                        if (circle_take_speak_new_btn.isSelected()) {
                            if (circle_take_listen_btn.isSelected()) {
                                circle_take_listen_btn.setSelected(false);
                            }
                            startSpeakTouch();
                            listenIcon.setVisibility(View.VISIBLE);
                        } else {
                            stopSpeakTouch();
                            listenIcon.setVisibility(View.GONE);
                        }
                    } else {
                        // In portrait, talking is hold-to-talk through the touch listener; a click
                        // within a second of touch-down was a short tap, so a centred hint is
                        // shown. A press at t followed by the click at t+200 ms shows it.
                        if (System.currentTimeMillis() - touchSpeakBtnTime <= 1000) {
                            Toast toast = Toast.makeText(getContext(),
                                    getResources().getString(R.string.speak_btn_click_tip),
                                    Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                    break;
                case R.id.take_speak_btn:
                case R.id.take_speak_btn_ll4:
                    if (cancelEcho) {
                        takeSpeakBtn.setSelected(!takeSpeakBtn.isSelected());
                        if (takeSpeakBtn.isSelected()) {
                            cancelEchoSaveListen = takeListenBtn.isSelected();
                            if (!takeListenBtn.isSelected()) {
                                takeListenBtn.setSelected(true);
                                if (mViewCallBack != null)
                                    mViewCallBack.takeListen(true);
                            } else {
                                listenIcon.setVisibility(View.VISIBLE);
                            }
                            landView.findViewById(R.id.take_listen_btn).setClickable(false);
                            takeListenBtn.setClickable(false);
                            listenIcon.setBackgroundResource(R.drawable.double_speak);
                            listenIcon.setVisibility(View.VISIBLE);
                        } else {
                            listenIcon.setBackgroundResource(R.drawable.voice_open);
                            takeListenBtn.setClickable(true);
                            landView.findViewById(R.id.take_listen_btn).setClickable(true);
                            if (!cancelEchoSaveListen) {
                                listenIcon.setVisibility(View.GONE);
                                takeListenBtn.setSelected(false);
                                if (mViewCallBack != null)
                                    mViewCallBack.takeListen(false);
                            }
                        }
                        if (mViewCallBack != null)
                            mViewCallBack.takeSpeak(takeSpeakBtn.isSelected(), 1);
                        return;
                    }
                    if (isFullSecreen) {

                        takeSpeakBtn.setSelected(!takeSpeakBtn.isSelected());
                        if (takeSpeakBtn.isSelected()) {
                            if (takeListenBtn.isSelected()) {
                                takeListenBtn.setSelected(false);
                            }
                            startSpeakTouch();
                            listenIcon.setVisibility(View.VISIBLE);
                        } else {
                            stopSpeakTouch();
                            listenIcon.setVisibility(View.GONE);
                        }
                    } else {
                        if (System.currentTimeMillis() - touchSpeakBtnTime <= 1000) {
                            Toast toast = Toast.makeText(getContext(),
                                    getResources().getString(R.string.speak_btn_click_tip),
                                    Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                    break;
                case R.id.circle_take_video_btn:
                    // Starting a recording resets and starts the timer and shows the bar; stopping
                    // hides it. The callback gets the new state either way.
                    circle_take_video_btn.setSelected(!circle_take_video_btn.isSelected());
                    if (circle_take_video_btn.isSelected()) {
                        recordTimeView.setVisibility(View.VISIBLE);
                        recordTimer.setBase(SystemClock.elapsedRealtime());//计时器清零
                        recordTimer.start();
                        Toast.makeText(getContext(),getResources().getString(R.string.ptz_takevideo_begin),Toast.LENGTH_LONG).show();

                    } else {
                        recordTimer.stop();
                        recordTimeView.setVisibility(View.GONE);
                        Toast.makeText(getContext(), getResources().getString(R.string.ptz_takevideo_end) + getResources().getString(R.string.susave_video_to_sd),Toast.LENGTH_LONG).show();
                    }
                    if (mViewCallBack != null) {
                        mViewCallBack.takeVideo(circle_take_video_btn.isSelected());
                    }
                    break;
                case R.id.take_video_btn:
                    takeVideoBtn.setSelected(!takeVideoBtn.isSelected());
                    if (takeVideoBtn.isSelected()) {
                        recordTimeView.setVisibility(View.VISIBLE);
                        recordTimer.setBase(SystemClock.elapsedRealtime());//计时器清零
                        recordTimer.start();
                        Toast.makeText(getContext(),getResources().getString(R.string.ptz_takevideo_begin),Toast.LENGTH_LONG).show();
                    } else {
                        recordTimer.stop();
                        recordTimeView.setVisibility(View.GONE);
                        Toast.makeText(getContext(),getResources().getString(R.string.ptz_takevideo_end) + getResources().getString(R.string.susave_video_to_sd),Toast.LENGTH_LONG).show();
                    }
                    if (mViewCallBack != null) {
                        mViewCallBack.takeVideo(takeVideoBtn.isSelected());
                    }
                    break;
                case R.id.circle_take_light_btn:
                    circle_take_light_btn.setSelected(!circle_take_light_btn.isSelected());
                    if (mViewCallBack != null) {
                        mViewCallBack.takeLight(circle_take_light_btn.isSelected());
                    }
                    break;
                case R.id.take_light_btn:
                case R.id.take_light_btn2_ll2:
                    takeLightBtn.setSelected(!takeLightBtn.isSelected());
                    if (mViewCallBack != null) {
                        mViewCallBack.takeLight(takeLightBtn.isSelected());
                    }
                    break;
                case R.id.circle_take_listen_btn:
                    // Turning listen on ends any talk (takeSpeak false, mode 0); turning it off
                    // forgets the saved echo listen state.
                    circle_take_listen_btn.setSelected(!circle_take_listen_btn.isSelected());
                    if (circle_take_listen_btn.isSelected()) {
                        if (circle_take_speak_new_btn.isSelected()) {
                            listenIcon.setBackgroundResource(R.drawable.voice_open);
                            circle_take_speak_new_btn.setSelected(false);
                            if (mViewCallBack != null)
                                mViewCallBack.takeSpeak(false, 0);
                        }
                        listenIcon.setVisibility(View.VISIBLE);
                    } else {
                        cancelEchoSaveListen = false;
                        listenIcon.setVisibility(View.GONE);
                    }
                    if (mViewCallBack != null) {
                        mViewCallBack.takeListen(circle_take_listen_btn.isSelected());
                    }
                    break;
                case R.id.take_listen_btn:
                    takeListenBtn.setSelected(!takeListenBtn.isSelected());
                    if (takeListenBtn.isSelected()) {
                        if (takeSpeakBtn.isSelected()) {
                            listenIcon.setBackgroundResource(R.drawable.voice_open);
                            takeSpeakBtn.setSelected(false);
                            if (mViewCallBack != null)
                                mViewCallBack.takeSpeak(false, 0);
                        }
                        listenIcon.setVisibility(View.VISIBLE);
                    } else {
                        cancelEchoSaveListen = false;
                        listenIcon.setVisibility(View.GONE);
                    }
                    if (mViewCallBack != null) {
                        mViewCallBack.takeListen(takeListenBtn.isSelected());
                    }
                    break;
                case R.id.circle_take_siren_btn:
                    circle_take_siren_btn.setSelected(!circle_take_siren_btn.isSelected());
                    if (mViewCallBack != null) {
                        mViewCallBack.takeSiren(circle_take_siren_btn.isSelected());
                    }
                    break;
                case R.id.take_siren_btn:
                case R.id.take_siren_btn2_ll2:
                    takeSirenBtn.setSelected(!takeSirenBtn.isSelected());
                    if (mViewCallBack != null) {
                        mViewCallBack.takeSiren(takeSirenBtn.isSelected());
                    }
                    break;
            }


    }

    private void setLaser() {
        // Laser and route icons use INVISIBLE so the pad keeps its spacing; the landscape laser
        // layout is removed entirely.
        iv_laser.setVisibility(isLaser ? View.VISIBLE : View.INVISIBLE);
        iv_laser_land.setVisibility(isLaser ? View.VISIBLE : View.INVISIBLE);
        cameraplay_c38s_land_layout.setVisibility(isLaser ? View.VISIBLE : View.GONE);
        // Once live the laser icon shows on or off, scaled to the small circle when measured.
        // Before that it shows a loading icon, and laser devices switch the pad background out of
        // explicit mode.
        if (isLoaded) {
            mCircleTouchView.setBgExplicitMode(true);
            if (isOpenLaser) {
                if (smallCircleWidth != 0 && smallCircleHeight != 0) {
                    iv_laser.setImageDrawable(CircleTouchView.zoomImage(getContext(), R.drawable.doudou_enable_ch, smallCircleWidth, smallCircleHeight));
                } else {
                    iv_laser.setImageResource(R.drawable.doudou_enable_ch);
                }
                iv_laser_land.setImageResource(R.drawable.doudou_land_down_ch);
            } else {
                if (smallCircleWidth != 0 && smallCircleHeight != 0) {
                    iv_laser.setImageDrawable(CircleTouchView.zoomImage(getContext(), R.drawable.doudou_disable_ch, smallCircleWidth, smallCircleHeight));
                } else {
                    iv_laser.setImageResource(R.drawable.doudou_disable_ch);
                }
                iv_laser_land.setImageResource(R.drawable.doudou_land_up_ch);
            }
        } else {
            if (isLaser) {
                mCircleTouchView.setBgExplicitMode(false);
            }
            if (smallCircleWidth != 0 && smallCircleHeight != 0) {
                iv_laser.setImageDrawable(CircleTouchView.zoomImage(getContext(), R.drawable.doudou_loading_ch, smallCircleWidth, smallCircleHeight));
            } else {
                iv_laser.setImageResource(R.drawable.doudou_loading_ch);
            }
            iv_laser_land.setImageResource(R.drawable.doudou_land_up_ch);
        }


    }

    private void setRoute() {
        iv_route.setVisibility(isLaser ? View.VISIBLE : View.INVISIBLE);
        iv_route_land.setVisibility(isLaser ? View.VISIBLE : View.INVISIBLE);
        // Once live the route icon is the normal one; before that a loading icon. Scaling follows
        // the same small-circle rule as setLaser.
        if (isLoaded) {
            mCircleTouchView.setBgExplicitMode(true);
            if (smallCircleWidth != 0 && smallCircleHeight != 0) {
                iv_route.setImageDrawable(CircleTouchView.zoomImage(getContext(), R.drawable.route_up_ch, smallCircleWidth, smallCircleHeight));
            } else {
                iv_route.setImageResource(R.drawable.route_up_ch);
            }
            iv_route_land.setImageResource(R.drawable.route_land_up);
        } else {
            if (smallCircleWidth != 0 && smallCircleHeight != 0) {
                iv_route.setImageDrawable(CircleTouchView.zoomImage(getContext(), R.drawable.route_loading_ch, smallCircleWidth, smallCircleHeight));
            } else {
                iv_route.setImageResource(R.drawable.route_loading_ch);
            }
            iv_route_land.setImageResource(R.drawable.route_land_up);
        }
    }

    private void setPhone() {
        if (smallCircleWidth != 0 && smallCircleHeight != 0) {
            iv_phone.setImageDrawable(CircleTouchView.zoomImage(getContext(), R.drawable.phone_circle_view_press, smallCircleWidth, smallCircleHeight));
        } else {
            iv_phone.setImageResource(R.drawable.phone_circle_view_press);
        }
    }

    private void changeLandQuilityTvInit() {//横屏
        // Runs once, and only for the DB1 panel. If the selected landscape label is qvga or "4k"
        // and frames are under 720 lines, quality 1 is saved. Otherwise that label is swapped in
        // from the second or first option and quality 1 saved.
        if (quilityInit)
            return;
        quilityInit = true;
        if (isDB1vView) {
            TextView selectQTVLand = (TextView) landView.findViewById(R.id.cameraplay_quility_land_select);
            String selectQTVLandText = selectQTVLand.getText().toString();
            if (selectQTVLandText.equals(getResources().getString(com.common.R.string.qvga)) || selectQTVLandText.equals("4k")) {
                if (mVideoQulityHeight < 720 && mViewCallBack != null) //调整成高清1
                    mViewCallBack.saveQulity(1);
            } else {
                TextView selectQTVLand2 = (TextView) landView.findViewById(R.id.cameraplay_quility_land_tv2);
                String selectQTVLandText2 = selectQTVLand2.getText().toString();
                if (selectQTVLandText2.equals(getResources().getString(com.common.R.string.qvga)) || selectQTVLandText2.equals("4k")) {
                    selectQTVLand.setText(selectQTVLandText2);
                    selectQTVLand2.setText(selectQTVLandText);
                    if (mViewCallBack != null)
                        mViewCallBack.saveQulity(1);
                } else {
                    TextView qTVLand1 = (TextView) landView.findViewById(R.id.cameraplay_quility_land_tv1);
                    String qTVLand1Text1 = qTVLand1.getText().toString();
                    selectQTVLand.setText(qTVLand1Text1);
                    qTVLand1.setText(selectQTVLandText);
                    if (mViewCallBack != null)
                        mViewCallBack.saveQulity(1);
                }
            }
        }
    }

    private void runOnUiThread(Runnable runnable) {
        ThreadUtils.getIns().runOnMainThread(runnable);
    }

    private void startReboot() {//重启时显示进度
        // Resets the progress to 0% and schedules a tick at once and then every second on
        // rebootTimer.
        rl_video_switch.setVisibility(View.GONE);
        reboot_progress_whole_linear.setVisibility(View.VISIBLE);
        imib_progress_progress.setProgress(0);
        imib_progress_linear.setVisibility(View.VISIBLE);
        imib_progress_tv2.setText("0%");
        imib_progress_iv.setVisibility(View.GONE);

        SEARCHTIMES = 0;

        mRebootTimerTask = new RebootTimerTask();
        rebootTimer.schedule(mRebootTimerTask, 0, 1000); // 0秒后开始，每隔1秒执行一次

    }

    private void stopReboot() {//重启到进度跑完时，隐藏进度
        reboot_progress_whole_linear.setVisibility(View.GONE);
        // Cancels only the task; the timer itself stays usable for the next reboot.
        if (mRebootTimerTask != null) {
            mRebootTimerTask.cancel();
            mRebootTimerTask = null;
        }
    }

    private void releaseReboot() {//清空重启计时相关的
        if (rebootTimer != null) {
            rebootTimer.cancel();
            rebootTimer = null;
        }
        if (mRebootTimerTask != null) {
            mRebootTimerTask.cancel();
            mRebootTimerTask = null;
        }
    }

    class RebootTimerTask extends TimerTask {

        @Override
        public void run() {
            // Counts on the timer thread and updates views on the main thread. Ticks 1 to 100 show
            // the percent, 101 shows the done icon, and the next tick hides the progress and
            // cancels the task, about 102 seconds in all.
            SEARCHTIMES++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (SEARCHTIMES <= 100) {
                        imib_progress_progress.setProgress(SEARCHTIMES);
                        imib_progress_tv2.setText(SEARCHTIMES + "%");
                    } else if (SEARCHTIMES > 101) {
                        stopReboot();
                    } else {
                        imib_progress_linear.setVisibility(View.GONE);
                        imib_progress_iv.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void initQuilityTv() {
        mSwitchDialog = new SwitchDialog(getContext());
        mSwitchDialog.setExitLoginCallback(new ExitLoginCallBack() {
            @Override
            public void exitLogin(int type, int choice) {
                // Type 2 answers a resolution prompt. Choices 0, 1, 2, 3 and 6 apply the pending
                // resolution and show reboot progress. Choice 4 also sets video format code 0 and
                // reboots the device, and choice 5 does that without changing resolution.
                if (type == 2) {//切换分辨率
                    if (choice == 1 || choice == 0) {
                        // Passing false skips the prompt, so the pending value is applied directly
                        // this time.
                        changeLandQuilityTv(qvgaSwitchBackup, false);
                        startReboot();
                    } else if (choice == 2 || choice == 3) {
                        changeLandQuilityTv(qvgaSwitchBackup, false);
                        startReboot();
                    } else if (choice == 4) {//VGA----》QVGA，切换为H.264
                        String pwd = LocalCameraData.getCameraPwd(did);
                        LogTools.debug("play", "reboot：" + " did=" + did + ", H.265-->H.264");

                        Native_CGI.setDeviceVideoFormat(did, pwd, 0);//视频编码格式切换

                        changeLandQuilityTv(qvgaSwitchBackup, false);
                        startReboot();
                        NativeCaller.PPPPRebootDevice(did);
                    } else if (choice == 5) {//切换为H.264，不改分辨率
                        String pwd = LocalCameraData.getCameraPwd(did);
                        LogTools.debug("play", "reboot：" + " did=" + did + ", H.265-->H.264");

                        Native_CGI.setDeviceVideoFormat(did, pwd, 0);//视频编码格式切换
                        startReboot();
                        NativeCaller.PPPPRebootDevice(did);
                    } else if (choice == 6) {
                        changeLandQuilityTv(qvgaSwitchBackup, false);
                        startReboot();
                    }
                } else if (type == 1) {
                    if (choice == 5) {
                        if (mViewCallBack != null)
                            mViewCallBack.mstarReset();//mstar 修复
                    }
                } else if (type == 3) {
                    if (choice == 5) {
                        if (mViewCallBack != null)
                            mViewCallBack.backFinish();
                    }
                }
            }
        });
    }

    private void changeLandQuilityTv(QVGA_SWITCH currentSwitch, boolean iswifiAlert) {//横屏
        // Stores the request first so the dialog callback can apply it later; asking for the
        // current resolution does nothing.
        qvgaSwitchBackup = currentSwitch;
        if (qvgaSwitch == qvgaSwitchBackup)
            return;
        if (qvgaSwitchBackup == QVGA_SWITCH.qvga_super) {
            // Super without the current pixel flag is confirmed first (prompt 1 with human motion,
            // else 0); otherwise it is applied at once and saved as 100.
            if (!mPixelCurrent && iswifiAlert) //切换前先弹出提示
                mSwitchDialog.showDialog(isHumanMotion ? 1 : 0);
            else {
                qvgaSwitch = qvgaSwitchBackup;
                tv_qvga_super.setTextColor(getResources().getColor(R.color.theme_color_font));
                tv_qvga.setTextColor(getResources().getColor(R.color.white));
                tv_vga.setTextColor(getResources().getColor(R.color.white));
                tv_lvga.setTextColor(getResources().getColor(R.color.white));
                tv_qvga_super2.setTextColor(getResources().getColor(R.color.theme_color_font));
                tv_qvga2.setTextColor(getResources().getColor(R.color.white));
                tv_vga2.setTextColor(getResources().getColor(R.color.white));
                tv_lvga2.setTextColor(getResources().getColor(R.color.white));
                selectQTV.setText(getResources().getString(com.common.R.string.qvga_super));
                selectQTV3.setText(getResources().getString(com.common.R.string.qvga_super));
                selectQTv2.setText(getResources().getString(com.common.R.string.qvga_super));
                if (mViewCallBack != null)
                    mViewCallBack.saveQulity(100);
                if (SystemVer.isVO2(getSystemVer(did))) {
                    selectQTV.setText("4k");
                    selectQTV3.setText("4k");
                    tv_qvga.setText("4k");
                    tv_qvga2.setText("4k");
                }
            }
        } else if (qvgaSwitchBackup == QVGA_SWITCH.qvga) {

            LogTools.debug("play", "reboot：" + " did=" + did + ", qvgaSwitch=" + qvgaSwitch + ", reboot=" + iswifiAlert);
            // Going from vga to qvga on an MStar H.265 device needs the format prompt 4 first.
            if (qvgaSwitch == QVGA_SWITCH.vga && iswifiAlert && DualConfig.isMStarH265(did)) {//VGA----》QVGA--》H.265
                mSwitchDialog.showDialog(4);
                return;
            }

            // qvga with the current pixel flag is confirmed first (prompt 3 with human motion,
            // else 2); otherwise it is applied and saved as 1, labelled "4k" on VO2 firmware.
            if (mPixelCurrent && iswifiAlert) {//跳出警告
                mSwitchDialog.showDialog(isHumanMotion ? 3 : 2);
            } else {
                qvgaSwitch = qvgaSwitchBackup;
                tv_qvga_super.setTextColor(getResources().getColor(R.color.white));
                tv_qvga.setTextColor(getResources().getColor(R.color.theme_color_font));
                tv_vga.setTextColor(getResources().getColor(R.color.white));
                tv_lvga.setTextColor(getResources().getColor(R.color.white));
                selectQTV.setText(getResources().getString(com.common.R.string.qvga));
                tv_qvga_super2.setTextColor(getResources().getColor(R.color.white));
                tv_qvga2.setTextColor(getResources().getColor(R.color.theme_color_font));
                tv_vga2.setTextColor(getResources().getColor(R.color.white));
                tv_lvga2.setTextColor(getResources().getColor(R.color.white));
                selectQTV3.setText(getResources().getString(com.common.R.string.qvga));
                if (mViewCallBack != null)
                    mViewCallBack.saveQulity(1);
                if (SystemVer.isVO2(getSystemVer(did))) {
                    selectQTV.setText("4k");
                    selectQTV3.setText("4k");
                    tv_qvga.setText("4k");
                    tv_qvga2.setText("4k");
                }
            }
        } else if (qvgaSwitchBackup == QVGA_SWITCH.vga) {
            // vga and lvga never prompt; they are applied and saved as 2 and 4.
            qvgaSwitch = qvgaSwitchBackup;
            tv_qvga_super.setTextColor(getResources().getColor(R.color.white));
            tv_qvga.setTextColor(getResources().getColor(R.color.white));
            tv_vga.setTextColor(getResources().getColor(R.color.theme_color_font));
            tv_lvga.setTextColor(getResources().getColor(R.color.white));
            selectQTV.setText(getResources().getString(com.common.R.string.vga));
            tv_qvga_super2.setTextColor(getResources().getColor(R.color.white));
            tv_qvga2.setTextColor(getResources().getColor(R.color.white));
            tv_vga2.setTextColor(getResources().getColor(R.color.theme_color_font));
            tv_lvga2.setTextColor(getResources().getColor(R.color.white));
            selectQTV3.setText(getResources().getString(com.common.R.string.vga));
            if (mViewCallBack != null)
                mViewCallBack.saveQulity(2);
        } else if (qvgaSwitchBackup == QVGA_SWITCH.lvga) {
            qvgaSwitch = qvgaSwitchBackup;
            tv_qvga_super.setTextColor(getResources().getColor(R.color.white));
            tv_qvga.setTextColor(getResources().getColor(R.color.white));
            tv_vga.setTextColor(getResources().getColor(R.color.white));
            tv_lvga.setTextColor(getResources().getColor(R.color.theme_color_font));
            selectQTV.setText(getResources().getString(com.common.R.string.lvga));
            tv_qvga_super2.setTextColor(getResources().getColor(R.color.white));
            tv_qvga2.setTextColor(getResources().getColor(R.color.white));
            tv_vga2.setTextColor(getResources().getColor(R.color.white));
            tv_lvga2.setTextColor(getResources().getColor(R.color.theme_color_font));
            selectQTV3.setText(getResources().getString(com.common.R.string.lvga));
            if (mViewCallBack != null)
                mViewCallBack.saveQulity(4);
        }

    }

    protected void changeLandViewId(boolean isLand) {
        // Snapshots texts, selections and visibilities from the views the fields point at now,
        // rebinds the fields to the other layout, and writes the snapshot back. showHuman(false)
        // runs first so the old human icon's animation is stopped before that field is rebound.
        String name = titleTv.getText().toString();
        String speed = speedTv.getText().toString();
        String qulie = qulityTV.getText().toString();
        boolean isLight = takeLightBtn.isSelected();
        boolean isLightCircle = circle_take_light_btn.isSelected();
        boolean isSiren = takeSirenBtn.isSelected();
        boolean isSirenCircle = circle_take_siren_btn.isSelected();
        boolean isPicture = picturesBtn.isSelected();
        boolean isCruis = cruiseBtn.isSelected();
        boolean isListen = takeListenBtn.isSelected();
        boolean isListenCircle = circle_take_listen_btn.isSelected();
        boolean isVideo = takeVideoBtn.isSelected();
        boolean isVideoCircle = circle_take_video_btn.isSelected();
        boolean isTalk = takeSpeakBtn.isSelected();
        boolean isTalkCircle = circle_take_speak_new_btn.isSelected();

        int lightVisible = takeLightBtn.getVisibility();
        int sirenVisible = takeSirenBtn.getVisibility();
        int listenVisible = takeListenBtn.getVisibility();
        int talkVisible = takeSpeakBtn.getVisibility();
        int panVisible = takePanBnt.getVisibility();
        showHuman(false);
        if (isLand) {
            topView.setVisibility(View.GONE);
            // Landscape has one set of buttons, so a circle-pad or row selection is merged (OR)
            // into it. The pad, pan, route and preset panels are closed, and changeLand makes the
            // next pad layout reuse stored bounds.
            titleTv = (TextView) landView.findViewById(R.id.camera_name_land);
            titleTv.setText(name);
            speedTv = (TextView) landView.findViewById(R.id.camera_speed_land);
            speedTv.setText(speed);
            power_layout = (RelativeLayout) landView.findViewById(R.id.power_layout_land);
            camera_power = (TextView) landView.findViewById(R.id.camera_power_land);
            camera_power_in = (ImageView) landView.findViewById(R.id.camera_power_in_land);
            qulityTV = (TextView) landView.findViewById(R.id.camera_qulity_land);
            qulityTV.setText(qulie);
            takePhotoBtn = (ImageButton) landView.findViewById(R.id.take_photo_btn);
            takeVideoBtn = (ImageButton) landView.findViewById(R.id.take_video_btn);
            takeListenBtn = (ImageButton) landView.findViewById(R.id.take_listen_btn);
            takeSpeakBtn = (ImageButton) landView.findViewById(R.id.take_speak_btn);
            takePanBnt = (ImageButton) landView.findViewById(R.id.take_pan_btn);
            cruiseBtn = (Button) landView.findViewById(R.id.camera_cruise_btn);//VR
            camera_human_btn = (ImageView) landView.findViewById(R.id.camera_human_btn_land);
            if (isVrCameraView) {
                cruiseBtn.setVisibility(View.VISIBLE);
            } else {
                cruiseBtn.setVisibility(View.GONE);
            }
            picturesBtn = (Button) landView.findViewById(R.id.camera_pictures_btn);
            picturesBtn.setVisibility(isPictureCameraView ? View.VISIBLE : View.GONE);
            picturesBtn = (Button) landView.findViewById(R.id.camera_pictures_btn);
            takeLightBtn = (ImageButton) landView.findViewById(R.id.take_light_btn);
            takeSirenBtn = (ImageButton) landView.findViewById(R.id.take_siren_btn);
            changeLand = true;
            circleCtl(false);
            if (mTakePanView != null && mTakePanView.isShown()) {
                mTakePanView.setVisibility(View.GONE);
            }
            if (mTakeRouteView != null && mTakeRouteView.isShown()) {
                mTakeRouteView.setVisibility(View.GONE);
            }
            fullSetPreset();
            takeLightBtn.setVisibility(lightVisible);
            takeSirenBtn.setVisibility(sirenVisible);
            takeListenBtn.setVisibility(listenVisible);
            takeSpeakBtn.setVisibility(talkVisible);
            takePanBnt.setVisibility(panVisible);
            takeVideoBtn.setSelected(isVideo || isVideoCircle);
            takeSpeakBtn.setSelected(isTalk || isTalkCircle);
            takeListenBtn.setSelected(isListen || isListenCircle);
            takeLightBtn.setSelected(isLight || isLightCircle);
            takeSirenBtn.setSelected(isSiren || isSirenCircle);
            showHuman(true);
        } else {
            topView.setVisibility(View.VISIBLE);
            titleTv = (TextView) findViewById(com.pay.library.R.id.title_tv);
            speedTv = (TextView) findViewById(R.id.camera_speed);
            power_layout = (RelativeLayout) findViewById(R.id.power_layout);
            camera_power = (TextView) findViewById(R.id.camera_power);
            camera_power_in = (ImageView) findViewById(R.id.camera_power_in);
            speedTv.setText(speed);
            qulityTV = (TextView) findViewById(R.id.camera_qulity);
            qulityTV.setText(qulie);
            qulityTV.setVisibility(View.GONE);
            // Portrait rebinding follows the DB1 panel and the row-two copies when they are
            // visible, so the fields match what setOther112/113 arranged.
            if (isDB1vView) {
                isDB1View(true);
            } else {
                isDB1View(false);
            }
            if (findViewById(R.id.take_pan_btn_ll2).getVisibility() == View.VISIBLE) {
                takePanBnt = (ImageButton) findViewById(R.id.take_pan_btn_ll2);
            } else {
                takePanBnt = (ImageButton) findViewById(R.id.take_pan_btn);
            }
            if (findViewById(R.id.take_light_btn2_ll2).getVisibility() == View.VISIBLE) {
                takeLightBtn = (ImageButton) findViewById(R.id.take_light_btn2_ll2);
            } else {
                takeLightBtn = (ImageButton) findViewById(R.id.take_light_btn);
            }

            if (findViewById(R.id.take_siren_btn2_ll2).getVisibility() == View.VISIBLE) {
                takeSirenBtn = (ImageButton) findViewById(R.id.take_siren_btn2_ll2);
            } else {
                takeSirenBtn = (ImageButton) findViewById(R.id.take_siren_btn);
            }
            cruiseBtn = (Button) findViewById(R.id.camera_cruise_btn);
            picturesBtn = (Button) findViewById(R.id.camera_pictures_btn);

            camera_human_btn = (ImageView) findViewById(R.id.camera_human_btn);
            if (isTalk) {
                listenIcon.setVisibility(View.GONE);
            }
            // Talk is never restored as on. The other saved states go to the circle pad or the
            // rows, whichever isCircle says is active.
            if (isCircle) {
                circle_take_video_btn.setSelected(isVideo);
                circle_take_speak_new_btn.setSelected(false);
                circle_take_listen_btn.setSelected(isListen);
                circle_take_light_btn.setSelected(isLight);
                circle_take_siren_btn.setSelected(isSiren);
            } else {
                takeVideoBtn.setSelected(isVideo);
                takeSpeakBtn.setSelected(false);
                takeListenBtn.setSelected(isListen);
                takeLightBtn.setSelected(isLight);
                takeSirenBtn.setSelected(isSiren);
            }


            setNewVersionSize();
        }
        picturesBtn.setSelected(isPicture);
        cruiseBtn.setSelected(isCruis);
        // Codes 23 and 5 redraw battery and quality on the newly bound views.
        mHandler.sendEmptyMessage(23);
        mHandler.sendEmptyMessage(5);
    }

    protected void findDB1ViewId() {
        takePhotoBtn = (ImageButton) db1ControlView.findViewById(R.id.take_photo_btn);
        takeVideoBtn = (ImageButton) db1ControlView.findViewById(R.id.take_video_btn);
        takeListenBtn = (ImageButton) db1ControlView.findViewById(R.id.take_listen_btn);
        takeSpeakBtn = (ImageButton) db1ControlView.findViewById(R.id.take_speak_btn);
    }

    private void showHuman(boolean isshow) {
        // Shown only for devices with human detection that is switched on. An active status plays
        // the mc_human animation, started on the main thread, and otherwise a static icon is
        // shown.
        if (isshow) {
            if (isHuman && humanOpen) {
                camera_human_btn.setVisibility(View.VISIBLE);
                if (humanStatus) {
                    camera_human_btn.setBackgroundResource(R.drawable.mc_human);
                    animationDrawable = (AnimationDrawable) camera_human_btn.getBackground();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (animationDrawable != null) {
                                animationDrawable.start();
                            }
                        }
                    });
                } else {
                    camera_human_btn.setBackgroundResource(R.drawable.device_human_ic);
                }
            }

        } else {
            // Hiding stops a running animation first and drops the reference.
            if (humanStatus) {
                try {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (animationDrawable != null) {
                                animationDrawable.stop();
                                animationDrawable = null;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            camera_human_btn.setVisibility(View.GONE);
        }
    }

    private void showVideoViewTips(boolean bShow) {
        // Portrait toggles the overlay on the video: speed, full screen button, VR buttons, name,
        // shadows and human icon.
        if (!isFullSecreen) {
            if (bShow) {
                speedTv.setVisibility(View.VISIBLE);
                showHuman(true);
                fullscreenBtn.setVisibility(View.VISIBLE);
                if (mVideoQulityHeight < 1080) {
                    qulityTV.setVisibility(View.INVISIBLE);
                }
                cruiseBtn.setVisibility(isVrCameraView ? View.VISIBLE : View.GONE);
                picturesBtn.setVisibility(isPictureCameraView ? View.VISIBLE : View.GONE);
                if (nameTv != null) {
                    nameTv.setVisibility(View.VISIBLE);
                }
                shadowTop.setVisibility(View.VISIBLE);
                shadowBottom.setVisibility(View.VISIBLE);
                qulityTV.setVisibility(View.GONE);
            } else {
                speedTv.setVisibility(View.GONE);
                qulityTV.setVisibility(View.GONE);
                cruiseBtn.setVisibility(View.GONE);
                picturesBtn.setVisibility(View.GONE);
                showHuman(false);
                fullscreenBtn.setVisibility(View.GONE);
                if (nameTv != null) {
                    nameTv.setVisibility(View.GONE);
                }
                shadowTop.setVisibility(View.GONE);
                shadowBottom.setVisibility(View.GONE);
            }
        } else {
            // Landscape toggles the top and bottom bars and the system UI fullscreen flag. Hiding
            // the bars brings up the C34 strip when focus or enlarge is enabled, and the laser
            // layout is shown only for laser devices.
            if (bShow) {
                landView.findViewById(R.id.cameraplay_land_top_layout).setVisibility(View.VISIBLE);
                landView.findViewById(R.id.camera_qulity_land_layout).setVisibility(
                        View.VISIBLE);
                landView.findViewById(R.id.cameraplay_control_land_layout).setVisibility(View.VISIBLE);
                landView.findViewById(R.id.cameraplay_land_bg_top).setVisibility(View.VISIBLE);
                landView.findViewById(R.id.cameraplay_land_bg_bottom).setVisibility(View.VISIBLE);
                showHuman(true);
                landView.findViewById(R.id.c34_control).setVisibility(View.GONE);
                if (isLaser) {
                    cameraplay_c38s_land_layout.setVisibility(View.VISIBLE);
                }
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                landView.findViewById(R.id.cameraplay_land_top_layout).setVisibility(View.GONE);
                landView.findViewById(R.id.camera_qulity_land_layout).setVisibility(View.GONE);
                landView.findViewById(R.id.cameraplay_control_land_layout).setVisibility(View.GONE);
                landView.findViewById(R.id.cameraplay_land_bg_top).setVisibility(View.GONE);
                landView.findViewById(R.id.cameraplay_land_bg_bottom).setVisibility(View.GONE);
                showHuman(false);
                cameraplay_c38s_land_layout.setVisibility(View.GONE);
                if (isCameraFocusView || isCameraEnlargeView) {
                    landView.findViewById(R.id.c34_control).setVisibility(View.VISIBLE);
                }
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void speakDialogcancel() {
        // Clears both talk buttons. In portrait with either listen button on, listening is
        // resumed; otherwise listening is stopped and the icon hidden.
        takeSpeakBtn.setSelected(false);
        circle_take_speak_new_btn.setSelected(false);

        if (!isFullSecreen && (takeListenBtn.isSelected() || circle_take_listen_btn.isSelected())) {
            mViewCallBack.takeListen(true);
            listenIcon.setBackgroundResource(R.drawable.voice_open);
            return;
        }
        mViewCallBack.takeListen(false);
        listenIcon.setVisibility(View.GONE);
    }

    @Override
    public void startSpeakTouch() {
        // Listening is stopped before talking starts (mode 0), and the icon's background animation
        // is started if it is an AnimationDrawable.
        listenIcon.setVisibility(View.VISIBLE);

        listenIcon.setBackgroundResource(R.drawable.voice_open);
        if (listenIcon.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) listenIcon.getBackground()).start();
        }
        if (mViewCallBack != null) {
            mViewCallBack.takeListen(false);
            mViewCallBack.takeSpeak(true, 0);
        }
    }

    @Override
    public void stopSpeakTouch() {
        // Stops talking; in portrait listening is always turned back on, whatever the listen
        // buttons show.
        listenIcon.setBackgroundResource(R.drawable.voice_open);
        if (mViewCallBack != null) {
            mViewCallBack.takeSpeak(false, 0);
            if (!isFullSecreen) {
                mViewCallBack.takeListen(true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Refused while a talk is held, and tapping the camera already playing only shows a toast.
        if (isSpeaking) {
            return;
        }
        if (selectIndex == position) {
            Toast.makeText(getContext(), getResources().getString(com.common.R.string.camera_playing), Toast.LENGTH_SHORT).show();
            return;
        }
        // Listening (or, in echo mode, the talk toggle that forced it) is turned off before
        // switching. This happens before the recording check, so a refused switch still leaves
        // listening off.
        if (takeListenBtn.isSelected()) {
            if (!cancelEcho) {
                onClick(takeListenBtn);
            } else {
                onClick(takeSpeakBtn);
            }
        }
        if (circle_take_listen_btn.isSelected()) {
            if (!cancelEcho) {
                onClick(circle_take_listen_btn);
            } else {
                onClick(circle_take_speak_new_btn);
            }
        }
        // An active recording blocks the switch with a message.
        if (takeVideoBtn.isSelected()) {
            Toast.makeText(getContext(), getResources().getString(com.common.R.string.smartlife_isrunning) + getResources().getString(com.common.R.string.cameraplay_team_operate_video), Toast.LENGTH_SHORT).show();
            return;
        }
        if (circle_take_video_btn.isSelected()) {
            Toast.makeText(getContext(), getResources().getString(com.common.R.string.smartlife_isrunning) + getResources().getString(com.common.R.string.cameraplay_team_operate_video), Toast.LENGTH_SHORT).show();
            return;
        }
        // Records the switch time for the touch block, shows the camera's name near the top (a
        // fifth of the view height down, 400 px on a 2000 px view), and returns the screen to
        // loading until the new stream's first frame.
        clickChnageTime = System.currentTimeMillis();
        final String name = mOtherCameraAdapter.getItem(position);
        Toast toastStart = Toast.makeText(getContext(), getResources().getString(com.common.R.string.opening_camera) + name, Toast.LENGTH_SHORT);
        toastStart.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getHeight() / 5);
        toastStart.show();
        selectIndex = position;
        loadingAnimation.start();
        isLoaded = false;
        loadingView.setVisibility(View.VISIBLE);

        isLiving = false;
        titleTv.setText(name);
        rziDevLayout.setVisibility(View.GONE);
        haveRziDevList = false;

        isFristShowPwdDialog = false;
        sharkNextIndex = position;
        if (mViewCallBack != null) {
            mViewCallBack.changeToOther(position);
        }
    }

    // Touches are ignored for one second after switching to another camera.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (System.currentTimeMillis() - clickChnageTime < 1000) {
            return false;
        }
        // Returning false reports the event as unhandled, so no child view sees it during the
        // block.
        return super.dispatchTouchEvent(ev);
    }

    public void showWrongPwdDialog(boolean isShow) {
        // Makes sure the dialog exists so the isShowing check below never meets null.
        createPedDialog();
        if (isFristShowPwdDialog) {
            return;
        }

        // A show request opens the dialog once per camera; a hide request closes it.
        if (!isShow) {
            if (reInputPwdDialog != null) {
                reInputPwdDialog.dismiss();
            }
        } else if (!reInputPwdDialog.isShowing()) {
            isFristShowPwdDialog = true;
            reInputPwdDialog.show();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Code 14 widens the rows and creates the password dialog now that the width is known; the
        // tips hide themselves after 4 s. Reverse-orientation devices go straight to full screen.
        super.onAttachedToWindow();
        mHandler.sendEmptyMessage(14);
        mHandler.sendEmptyMessageDelayed(18, 4000);
        if (isBackOrent) {
            onClick(fullscreenBtn);
        }
        isDB1View(isDB1vView);
    }

    private void setBabyIcon(int data, int chargeStatus) {
        Drawable drawable;
        // Charge status 0 uses the "_f" icons and 1 the "_c" icons, in bands up to 10, 11 to 25,
        // 26 to 50, 51 to 75 and 76 to 100; anything else gets the lowest "_f" icon. Level 30
        // while charging gives the two_c icon.
        if (chargeStatus == 0 && data <= 10) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_few_f);
        } else if (chargeStatus == 0 && data > 10 && data <= 25) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_one_f);
        } else if (chargeStatus == 0 && data > 25 && data <= 50) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_two_f);
        } else if (chargeStatus == 0 && data > 50 && data <= 75) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_three_f);
        } else if (chargeStatus == 0 && data > 75 && data <= 100) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_four_f);
        } else if (chargeStatus == 1 && data <= 10) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_few_c);
        } else if (chargeStatus == 1 && data > 10 && data <= 25) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_one_c);
        } else if (chargeStatus == 1 && data > 25 && data <= 50) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_two_c);
        } else if (chargeStatus == 1 && data > 50 && data <= 75) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_three_c);
        } else if (chargeStatus == 1 && data > 75 && data <= 100) {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_four_c);
        } else {
            drawable = getResources().getDrawable(R.drawable.electric_quantity_few_f);
        }
        // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        electriTv.setCompoundDrawables(drawable, null, null, null);
    }

    private void calcTakeBtnWH() {
        // Computed once from the screen width. A 1080 px screen gives width 412, height
        // (int)(412*0.3649635) = 150, margin 105, left margin 75 and centre offset 540-206 = 334.
        if (haveCalcTakeBtnWH) {
            return;
        }
        haveCalcTakeBtnWH = true;
        takeBtnWidth = (int) (screenWidth * 0.38194445f);
        takeBtnHeight = (int) (takeBtnWidth * 0.3649635f);
        takeBtnMargin = (int) (screenWidth * 0.097222224f);
        takeLongBtnWidth = (int) (screenWidth * 0.8611111f);

        takeLM = (int) (screenWidth * 0.06944445f);
        takeCenter = (screenWidth / 2) - (takeBtnWidth / 2);

        LinearLayout.LayoutParams layoutParams_pan = (LinearLayout.LayoutParams) findViewById(R.id.take_pan_btn_ll2).getLayoutParams();
        layoutParams_pan.width = takeBtnWidth;
        layoutParams_pan.height = takeBtnHeight;
        layoutParams_pan.leftMargin = takeBtnMargin;
        findViewById(R.id.take_pan_btn_ll2).setLayoutParams(layoutParams_pan);
        LinearLayout.LayoutParams layoutParams_light = (LinearLayout.LayoutParams) findViewById(R.id.take_light_btn2_ll2).getLayoutParams();
        layoutParams_light.width = takeBtnWidth;
        layoutParams_light.height = takeBtnHeight;
        layoutParams_light.leftMargin = takeBtnMargin;
        findViewById(R.id.take_light_btn2_ll2).setLayoutParams(layoutParams_light);
        LinearLayout.LayoutParams layoutParams_siren = (LinearLayout.LayoutParams) findViewById(R.id.take_siren_btn2_ll2).getLayoutParams();
        layoutParams_siren.width = takeBtnWidth;
        layoutParams_siren.height = takeBtnHeight;
        layoutParams_siren.leftMargin = takeBtnMargin;
        findViewById(R.id.take_siren_btn2_ll2).setLayoutParams(layoutParams_siren);

        LinearLayout.LayoutParams layoutParams_pan_ll3 = (LinearLayout.LayoutParams) findViewById(R.id.take_pan_btn).getLayoutParams();
        layoutParams_pan_ll3.width = takeBtnWidth;
        layoutParams_pan_ll3.height = takeBtnHeight;
        layoutParams_pan_ll3.leftMargin = takeLM;
        findViewById(R.id.take_pan_btn).setLayoutParams(layoutParams_pan_ll3);
        LinearLayout.LayoutParams layoutParams_siren_ll3 = (LinearLayout.LayoutParams) findViewById(R.id.take_siren_btn).getLayoutParams();
        layoutParams_siren_ll3.width = takeBtnWidth;
        layoutParams_siren_ll3.height = takeBtnHeight;
        layoutParams_siren_ll3.leftMargin = takeBtnMargin;
        findViewById(R.id.take_siren_btn).setLayoutParams(layoutParams_siren_ll3);
        LinearLayout.LayoutParams layoutParams_light_ll3 = (LinearLayout.LayoutParams) findViewById(R.id.take_light_btn).getLayoutParams();
        layoutParams_light_ll3.width = takeBtnWidth;
        layoutParams_light_ll3.height = takeBtnHeight;
        layoutParams_light_ll3.leftMargin = takeBtnMargin;
        findViewById(R.id.take_light_btn).setLayoutParams(layoutParams_light_ll3);

        // The row-four speak button spans the long width at the same height as the other buttons.
        ViewGroup.LayoutParams layoutParams_speak_ll4 = findViewById(R.id.take_speak_btn_ll4).getLayoutParams();
        layoutParams_speak_ll4.width = takeLongBtnWidth;
        layoutParams_speak_ll4.height = takeBtnHeight;
        findViewById(R.id.take_speak_btn_ll4).setLayoutParams(layoutParams_speak_ll4);
    }

    private void changeSingleFuncationId(int id) {
        // Odd counts. With speak visible, speak takes the full-width row four and the remaining
        // buttons, two or four, go to row two and then row three. Without speak, 1 gives a centred
        // single in row two and 3 gives a pair in row two plus a centred single in row three.
        if (takeSpeakBtn.getVisibility() == View.VISIBLE) {
            setOther114();
            switch (id) {
                case 1:
                    take_layout_view_ll2.setVisibility(View.GONE);
                    take_layout_view_ll3.setVisibility(View.GONE);
                    break;
                case 3:
                    setOther112(false, id);
                    take_layout_view_ll3.setVisibility(View.GONE);
                    break;
                case 5:
                    setOther112(false, id);
                    setOther113(id);
                    break;
            }
        } else {
            switch (id) {
                case 1:
                    setOther112(false, id);
                    take_layout_view_ll3.setVisibility(View.GONE);
                    take_layout_view_ll4.setVisibility(View.GONE);
                    break;
                case 3:
                    setOther112(false, id);
                    setOther113(id);
                    take_layout_view_ll4.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void changeDoubleFuncationId(int id) {
        // Even counts. With speak visible, speak shares row two with one other button, and 4 adds
        // row three. Without speak, 0 hides every row, 2 fills row two and 4 fills rows two and
        // three.
        if (takeSpeakBtn.getVisibility() == View.VISIBLE) {
            switch (id) {
                case 2:
                    setOther112(true, id);
                    take_layout_view_ll3.setVisibility(View.GONE);
                    take_layout_view_ll4.setVisibility(View.GONE);
                    break;
                case 4:
                    setOther112(true, id);
                    setOther113(id);
                    take_layout_view_ll4.setVisibility(View.GONE);
                    break;
            }
        } else {
            switch (id) {
                case 0:
                    take_layout_view_ll2.setVisibility(View.GONE);
                    take_layout_view_ll3.setVisibility(View.GONE);
                    take_layout_view_ll4.setVisibility(View.GONE);
                    break;
                case 2:
                    setOther112(false, id);
                    take_layout_view_ll3.setVisibility(View.GONE);
                    take_layout_view_ll4.setVisibility(View.GONE);
                    break;
                case 4:
                    setOther112(false, id);
                    setOther113(id);
                    take_layout_view_ll4.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void setOther112(boolean otherVisi, int changeId) {
        // Fills row two. With otherVisi, speak uses its half-width container there and, when
        // listen is hidden, the first visible of pan, light, siren joins it. Without it, listen
        // pairs with the first visible of those. When listen is hidden, pan comes first and then
        // light or siren, or light and siren together.
        btn112[2] = btn112[1] = btn112[0] = false;
        take_layout_view_ll2.setVisibility(View.VISIBLE);
        if (otherVisi) {
            findViewById(R.id.take_speak_btn_view_ll4).setVisibility(View.GONE);
            findViewById(R.id.take_speak_btn_view).setVisibility(View.VISIBLE);
            takeSpeakBtn = (ImageButton) findViewById(R.id.take_speak_btn);
            speakTimer = (Chronometer) findViewById(R.id.speak_timer);
            if (takeListenBtn.getVisibility() != View.VISIBLE) {
                if (takePanBnt.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.take_pan_btn_ll2).setVisibility(View.VISIBLE);
                    findViewById(R.id.take_pan_btn).setVisibility(View.GONE);
                    takePanBnt = (ImageButton) findViewById(R.id.take_pan_btn_ll2);
                    btn112[0] = true;
                } else if (takeLightBtn.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.take_light_btn2_ll2).setVisibility(View.VISIBLE);
                    findViewById(R.id.take_light_btn).setVisibility(View.GONE);
                    takeLightBtn = (ImageButton) findViewById(R.id.take_light_btn2_ll2);
                    btn112[1] = true;
                } else if (takeSirenBtn.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.take_siren_btn2_ll2).setVisibility(View.VISIBLE);
                    findViewById(R.id.take_siren_btn).setVisibility(View.GONE);
                    takeSirenBtn = (ImageButton) findViewById(R.id.take_siren_btn2_ll2);
                    btn112[2] = true;
                }
            }
        } else {
            if (takeListenBtn.getVisibility() == View.VISIBLE) {
                if (takePanBnt.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.take_pan_btn_ll2).setVisibility(View.VISIBLE);
                    findViewById(R.id.take_pan_btn).setVisibility(View.GONE);
                    takePanBnt = (ImageButton) findViewById(R.id.take_pan_btn_ll2);
                    btn112[0] = true;
                } else if (takeLightBtn.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.take_light_btn2_ll2).setVisibility(View.VISIBLE);
                    findViewById(R.id.take_light_btn).setVisibility(View.GONE);
                    takeLightBtn = (ImageButton) findViewById(R.id.take_light_btn2_ll2);
                    btn112[1] = true;
                } else if (takeSirenBtn.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.take_siren_btn2_ll2).setVisibility(View.VISIBLE);
                    findViewById(R.id.take_siren_btn).setVisibility(View.GONE);
                    takeSirenBtn = (ImageButton) findViewById(R.id.take_siren_btn2_ll2);
                    btn112[2] = true;
                }
            } else {
                if (takePanBnt.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.take_pan_btn_ll2).setVisibility(View.VISIBLE);
                    findViewById(R.id.take_pan_btn).setVisibility(View.GONE);
                    takePanBnt = (ImageButton) findViewById(R.id.take_pan_btn_ll2);
                    btn112[0] = true;

                    LinearLayout.LayoutParams layoutParams_pan = (LinearLayout.LayoutParams) findViewById(R.id.take_pan_btn_ll2).getLayoutParams();
                    layoutParams_pan.width = takeBtnWidth;
                    layoutParams_pan.height = takeBtnHeight;
                    // A lone button in row two is centred when changeId is 1; otherwise it starts
                    // at takeLM. For example a single pan on a 1080 px screen starts at 334.
                    if (changeId == 1) {
                        layoutParams_pan.leftMargin = takeCenter;
                    } else {
                        layoutParams_pan.leftMargin = takeLM;
                    }
                    findViewById(R.id.take_pan_btn_ll2).setLayoutParams(layoutParams_pan);


                    if (takeLightBtn.getVisibility() == View.VISIBLE) {
                        findViewById(R.id.take_light_btn2_ll2).setVisibility(View.VISIBLE);
                        findViewById(R.id.take_light_btn).setVisibility(View.GONE);
                        takeLightBtn = (ImageButton) findViewById(R.id.take_light_btn2_ll2);
                        btn112[1] = true;
                    } else if (takeSirenBtn.getVisibility() == View.VISIBLE) {
                        findViewById(R.id.take_siren_btn2_ll2).setVisibility(View.VISIBLE);
                        findViewById(R.id.take_siren_btn).setVisibility(View.GONE);
                        takeSirenBtn = (ImageButton) findViewById(R.id.take_siren_btn2_ll2);
                        btn112[2] = true;
                    }
                } else {
                    if (takeLightBtn.getVisibility() == View.VISIBLE) {
                        findViewById(R.id.take_light_btn2_ll2).setVisibility(View.VISIBLE);
                        findViewById(R.id.take_light_btn).setVisibility(View.GONE);
                        takeLightBtn = (ImageButton) findViewById(R.id.take_light_btn2_ll2);
                        btn112[1] = true;

                        LinearLayout.LayoutParams layoutParams_light = (LinearLayout.LayoutParams) findViewById(R.id.take_light_btn2_ll2).getLayoutParams();
                        layoutParams_light.width = takeBtnWidth;
                        layoutParams_light.height = takeBtnHeight;
                        if (changeId == 1) {
                            layoutParams_light.leftMargin = takeCenter;
                        } else {
                            layoutParams_light.leftMargin = takeLM;
                        }
                        findViewById(R.id.take_light_btn2_ll2).setLayoutParams(layoutParams_light);
                    }

                    if (takeSirenBtn.getVisibility() == View.VISIBLE) {
                        findViewById(R.id.take_siren_btn2_ll2).setVisibility(View.VISIBLE);
                        findViewById(R.id.take_siren_btn).setVisibility(View.GONE);
                        takeSirenBtn = (ImageButton) findViewById(R.id.take_siren_btn2_ll2);
                        btn112[2] = true;

                        LinearLayout.LayoutParams layoutParams_siren = (LinearLayout.LayoutParams) findViewById(R.id.take_siren_btn2_ll2).getLayoutParams();
                        layoutParams_siren.width = takeBtnWidth;
                        layoutParams_siren.height = takeBtnHeight;
                        if (changeId == 1) {
                            layoutParams_siren.leftMargin = takeCenter;
                        } else {
                            layoutParams_siren.leftMargin = takeLM;
                        }
                        findViewById(R.id.take_siren_btn2_ll2).setLayoutParams(layoutParams_siren);
                    }
                }
            }
        }
    }

    private void setOther113(int changeId) {
        // Row three gets each visible pan, light or siren that row two did not take. Only the
        // first of them is resized, centred when changeId is 3 and otherwise placed at takeLM.
        btn113[2] = btn113[1] = btn113[0] = false;
        take_layout_view_ll3.setVisibility(View.VISIBLE);

        if (takePanBnt.getVisibility() == View.VISIBLE && btn112[0] != true) {
            findViewById(R.id.take_pan_btn_ll2).setVisibility(View.GONE);
            findViewById(R.id.take_pan_btn).setVisibility(View.VISIBLE);
            takePanBnt = (ImageButton) findViewById(R.id.take_pan_btn);
            btn113[0] = true;

        }
        if (takeLightBtn.getVisibility() == View.VISIBLE && btn112[1] != true) {
            findViewById(R.id.take_light_btn2_ll2).setVisibility(View.GONE);
            findViewById(R.id.take_light_btn).setVisibility(View.VISIBLE);
            takeLightBtn = (ImageButton) findViewById(R.id.take_light_btn);
            btn113[1] = true;

        }
        if (takeSirenBtn.getVisibility() == View.VISIBLE && btn112[2] != true) {
            findViewById(R.id.take_siren_btn2_ll2).setVisibility(View.GONE);
            findViewById(R.id.take_siren_btn).setVisibility(View.VISIBLE);
            takeSirenBtn = (ImageButton) findViewById(R.id.take_siren_btn);
            btn113[2] = true;

        }

        if (btn113[0]) {
            LinearLayout.LayoutParams layoutParams_pan = (LinearLayout.LayoutParams) findViewById(R.id.take_pan_btn).getLayoutParams();
            layoutParams_pan.width = takeBtnWidth;
            layoutParams_pan.height = takeBtnHeight;
            if (changeId == 3) {
                layoutParams_pan.leftMargin = takeCenter;
            } else {
                layoutParams_pan.leftMargin = takeLM;
            }
            findViewById(R.id.take_pan_btn).setLayoutParams(layoutParams_pan);

        } else if (btn113[1]) {
            LinearLayout.LayoutParams layoutParams_light = (LinearLayout.LayoutParams) findViewById(R.id.take_light_btn).getLayoutParams();
            layoutParams_light.width = takeBtnWidth;
            layoutParams_light.height = takeBtnHeight;
            if (changeId == 3) {
                layoutParams_light.leftMargin = takeCenter;
            } else {
                layoutParams_light.leftMargin = takeLM;
            }
            findViewById(R.id.take_light_btn).setLayoutParams(layoutParams_light);

        } else if (btn113[2]) {
            LinearLayout.LayoutParams layoutParams_siren = (LinearLayout.LayoutParams) findViewById(R.id.take_siren_btn).getLayoutParams();
            layoutParams_siren.width = takeBtnWidth;
            layoutParams_siren.height = takeBtnHeight;
            if (changeId == 3) {
                layoutParams_siren.leftMargin = takeCenter;
            } else {
                layoutParams_siren.leftMargin = takeLM;
            }
            findViewById(R.id.take_siren_btn).setLayoutParams(layoutParams_siren);

        }
    }

    private void setOther114() {
        // Moves speak into the full-width row four and rebinds the speak button and its timer to
        // that row.
        take_layout_view_ll4.setVisibility(View.VISIBLE);
        findViewById(R.id.take_speak_btn_view_ll4).setVisibility(View.VISIBLE);
        findViewById(R.id.take_speak_btn_view).setVisibility(View.GONE);
        takeSpeakBtn = (ImageButton) findViewById(R.id.take_speak_btn_ll4);
        speakTimer = (Chronometer) findViewById(R.id.speak_timer_ll4);
    }

    private void changell2FuncationId(){
        //如果可见，换成ll2的id
        if(takePanBnt.getVisibility()==View.VISIBLE) {
            findViewById(R.id.take_pan_btn_ll2).setVisibility(View.VISIBLE);
            findViewById(R.id.take_pan_btn).setVisibility(View.GONE);
            takePanBnt = (ImageButton) findViewById(R.id.take_pan_btn_ll2);

            //布局是否隐藏
            if(takeListenBtn.getVisibility()==View.GONE) {
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) takePanBnt.getLayoutParams();
                layoutParams.leftMargin=0;
                takePanBnt.setLayoutParams(layoutParams);
            }else {
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) takePanBnt.getLayoutParams();
                layoutParams.leftMargin=(int)(screenWidth*0.0972222222f);
                takePanBnt.setLayoutParams(layoutParams);
            }
        }
        if(takeLightBtn.getVisibility()==View.VISIBLE) {
            findViewById(R.id.take_light_btn2_ll2).setVisibility(View.VISIBLE);
            findViewById(R.id.take_light_btn).setVisibility(View.GONE);
            takeLightBtn = (ImageButton) findViewById(R.id.take_light_btn2_ll2);
        }
        if(takeSirenBtn.getVisibility()==View.VISIBLE) {
            findViewById(R.id.take_siren_btn2_ll2).setVisibility(View.VISIBLE);
            findViewById(R.id.take_siren_btn).setVisibility(View.GONE);
            takeSirenBtn = (ImageButton) findViewById(R.id.take_siren_btn2_ll2);
        }

    }

    private void setBtn(){
        // Applies the handler code 10 button table to the circle pad copies; light and siren start
        // hidden and only types 6, 7 and 1 show them.
        this.circle_take_light_btn.setVisibility(View.GONE);
        this.circle_take_siren_btn.setVisibility(View.GONE);
        if(this.is54CameraView==2){
            this.circle_take_pan_btn.setVisibility(View.GONE);
            this.circle_take_speak_new_btn.setVisibility(View.GONE);
            this.circle_take_listen_btn.setVisibility(View.GONE);
        }else if(this.is54CameraView==5){
            if(isVrCameraView){
                this.circle_take_pan_btn.setVisibility(View.GONE);
            }else {
                this.circle_take_pan_btn.setVisibility(View.VISIBLE);
            }
            this.circle_take_speak_new_btn.setVisibility(View.VISIBLE);
            this.circle_take_listen_btn.setVisibility(View.VISIBLE);
        }else if(this.is54CameraView==6){
            this.circle_take_pan_btn.setVisibility(View.GONE);
            this.circle_take_speak_new_btn.setVisibility(View.GONE);
            this.circle_take_listen_btn.setVisibility(View.VISIBLE);
            this.circle_take_light_btn.setVisibility(View.VISIBLE);
            this.circle_take_siren_btn.setVisibility(View.VISIBLE);
        }else if(this.is54CameraView==7){
            this.circle_take_pan_btn.setVisibility(View.GONE);
            this.circle_take_speak_new_btn.setVisibility(View.VISIBLE);
            this.circle_take_listen_btn.setVisibility(View.VISIBLE);
            this.circle_take_light_btn.setVisibility(View.VISIBLE);
            this.circle_take_siren_btn.setVisibility(View.VISIBLE);
        }else if(this.is54CameraView==3){
            this.circle_take_pan_btn.setVisibility(View.VISIBLE);
            this.circle_take_speak_new_btn.setVisibility(View.GONE);
            this.circle_take_listen_btn.setVisibility(View.GONE);
        }else if(this.is54CameraView==1){
            this.circle_take_pan_btn.setVisibility(View.VISIBLE);
            this.circle_take_speak_new_btn.setVisibility(View.GONE);
            this.circle_take_listen_btn.setVisibility(View.VISIBLE);
            this.circle_take_light_btn.setVisibility(View.VISIBLE);
            this.circle_take_siren_btn.setVisibility(View.VISIBLE);
        }else {
            this.circle_take_speak_new_btn.setVisibility(View.VISIBLE);
            this.circle_take_listen_btn.setVisibility(View.VISIBLE);
            this.circle_take_pan_btn.setVisibility(View.GONE);
        }
    }

    // Once laid out, sets each button's height from its width to keep the image's aspect ratio
    private void setNewVersionSize(){
        if(take_resolution_btn!=null){
            // The delays let the first layout give the buttons a width. The resolution and TF
            // buttons then get height = width*92/215 (215 wide gives 92) and speak gets
            // width*92/432, for whichever layout params type it has.
            take_resolution_btn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)take_resolution_btn.getLayoutParams();
                    layoutParams.width=take_resolution_btn.getWidth();
                    layoutParams.height = layoutParams.width*92/215;
                    take_resolution_btn.setLayoutParams(layoutParams);
                }
            },100);

            take_tf_btn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)take_tf_btn.getLayoutParams();
                    layoutParams.width=take_tf_btn.getWidth();
                    layoutParams.height = layoutParams.width*92/215;
                    take_tf_btn.setLayoutParams(layoutParams);
                }
            },100);

            takeSpeakBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams1 = takeSpeakBtn.getLayoutParams();
                    if (layoutParams1 instanceof RelativeLayout.LayoutParams){
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)takeSpeakBtn.getLayoutParams();
                        layoutParams.width=takeSpeakBtn.getWidth();
                        layoutParams.height = layoutParams.width*92/432;
                        takeSpeakBtn.setLayoutParams(layoutParams);
                    }else if (layoutParams1 instanceof LinearLayout.LayoutParams){
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)takeSpeakBtn.getLayoutParams();
                        layoutParams.width=takeSpeakBtn.getWidth();
                        layoutParams.height = layoutParams.width*92/432;
                        takeSpeakBtn.setLayoutParams(layoutParams);
                    }
                }
            },150);

        }
        if(take_resolution_btn2!=null){
            take_resolution_btn2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)take_resolution_btn2.getLayoutParams();
                    layoutParams.width=take_resolution_btn2.getWidth();
                    layoutParams.height = layoutParams.width*92/215;
                    take_resolution_btn2.setLayoutParams(layoutParams);
                }
            },100);

            take_tf_btn2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)take_tf_btn2.getLayoutParams();
                    layoutParams.width=take_tf_btn2.getWidth();
                    layoutParams.height = layoutParams.width*92/215;
                    take_tf_btn2.setLayoutParams(layoutParams);
                }
            },100);

        }

    }

    private class TouchSpeakBtnLinsttner implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // In echo-cancel mode the listener does nothing and taps reach onClick as toggles;
            // returning false always lets the click listener run too.
            if(cancelEcho)
                return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                     // Touch-down records the time for the short-tap hint, starts the talk timer
                     // and talking, and marks isSpeaking.
                     touchSpeakBtnTime = System.currentTimeMillis();
                    speakTimer.setBase(SystemClock.elapsedRealtime());
                    speakTimer.start();
                    speakTimer.setVisibility(View.VISIBLE);
                    startSpeakTouch();
                    isSpeaking = true;
                    break;
                case MotionEvent.ACTION_CANCEL:

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    // Release ends talking only if it started here. Listening resumes if either
                    // listen button is on; otherwise the icon is hidden. The timer stops and
                    // hides.
                    if(!isSpeaking)
                        break;
                    listenIcon.setBackgroundResource(R.drawable.voice_open);
                    if (null != mViewCallBack) {
                        mViewCallBack.takeSpeak(false,0);

                        if ((!takeListenBtn.isSelected())&&(!circle_take_listen_btn.isSelected())) {
                            listenIcon.setVisibility(View.GONE);
                        }else {
                            mViewCallBack.takeListen(true);
                        }
                    }

                    speakTimer.stop();
                    speakTimer.setVisibility(View.GONE);
                    isSpeaking = false;
                    break;
            }
            return false;
        }
    }

    private class TouchSpeakBtnBottomLinsttner implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Circle-pad variant: no talk timer, and only the circle listen button decides whether
            // listening resumes.
            if(cancelEcho)
                return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSpeakBtnTime = System.currentTimeMillis();
                    startSpeakTouch();
                    isSpeaking = true;
                    break;
                case MotionEvent.ACTION_CANCEL:

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    if(!isSpeaking)
                        break;
                    listenIcon.setBackgroundResource(R.drawable.voice_open);
                    if (null != mViewCallBack) {
                        mViewCallBack.takeSpeak(false,0);
                        if (circle_take_listen_btn.isSelected()) {
                            mViewCallBack.takeListen(true);
                        }else {
                            listenIcon.setVisibility(View.GONE);
                        }
                    }

                    isSpeaking = false;
                    break;
            }
            return false;
        }
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.activity_camera_play_new;
    }

    private void createPedDialog(){
        // Built once and reused for later camera switches.
        if (reInputPwdDialog != null) {
            return;
        }
        // The typed password goes back through updatePwd; closing sends "", which leaves the screen.
        reInputPwdDialog = new WrongPswEditDialog(getContext());
        reInputPwdDialog.setOkListenner(new WrongPswEditDialog.ActionListenner() {
            @Override
            public void onOk() {
                if (mViewCallBack != null) {
                    mViewCallBack.updatePwd("");
                }
            }

            @Override
            public void ok(String password) {
                // Submitting clears the once-only flag, so a further wrong password can open the
                // dialog again.
                isFristShowPwdDialog = false;
                if (mViewCallBack != null) {
                    mViewCallBack.updatePwd(password);
                }
            }
        });
    }
}
