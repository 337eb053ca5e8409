package vstc.AKCXKJ.mk.cameraplay.view;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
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
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.fisheye.FisheyeC61SRenderer;
import vstc.AKCXKJ.fisheye.FisheyeRenderer;
import vstc.AKCXKJ.mk.AbsBaseView;
import vstc.AKCXKJ.mk.widgts.HorizontalListView;
import vstc.AKCXKJ.utils.AppUtils;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

/**
 * Screen for live camera playback. It binds the portrait, landscape, circle pan and door layouts,
 * and sends user actions to mViewCallBack, which may be null.
 */
public class CameraPlayView extends AbsBaseView implements ICameraPlayView, View.OnClickListener, TakeSpeakDialog.TakeSpeakDialogCallBack, AdapterView.OnItemClickListener {
    protected View topView;
    protected TextView titleTv;
    protected View videoView;

    private MyCameraPlayVideoSurface videoSurfaceView;
    private MyPanoramaCameraVideoSurface mPanoramaView;
    private FisheyeRenderer mFisheyeRenderer;
    private FisheyeC61SRenderer mFisheyeC61SRenderer;
    private MyPictureCameraSurface myPictureCameraSurface;

    protected View shadowTop;

    protected TextView play_monile_opetator;
    private ImageView play_monile_icon;

    protected View privacyView;
    protected View recordTimeView;
    protected View recordIcon;
    protected Chronometer recordTimer;
    protected View listenIcon;
    protected View shadowBottom;
    private ImageView camera_share;

    private ImageView camera_human_btn;
    private RelativeLayout power_layout;
    protected TextView camera_power;
    private ImageView camera_power_in;
    protected TextView qulityTV;
    protected TextView speedTv;

    private ImageView fullscreenBtn;
    private Button cruiseBtn, picturesBtn;
    private TextView selectQTV3;//右边按钮
    private View v_middle_line;

    protected TextView cameraStutaTV;
    private ImageView loadingImage;
    protected AnimationDrawable loadingAnimation;
    protected View loadingView;

    protected View takePicAnimation;

    protected View reboot_progress_whole_linear;
    private PlayProgressBar imib_progress_progress;
    protected View imib_progress_linear;
    protected TextView imib_progress_tv2;
    private ImageView imib_progress_iv;

    protected ScrollView mControlScrollLayout;
    protected View environmentView;
    protected TextView electriTv;
    protected TextView temperatureTv;
    protected TextView humidityTv;


    protected View cameraFunctionView;
    protected ImageButton takePhotoBtn;
    protected ImageButton takeVideoBtn;
    protected ImageButton takeSpeakBtn;
    protected View takeSpeakBtnView;
    protected ImageButton takeListenBtn;
    protected ImageButton takePanBnt;
    protected ImageButton takeLightBtn;
    protected ImageButton takeSirenBtn;

    protected View take_layout_view_ll2;
    protected View take_layout_view_ll3;
    protected View take_layout_view_ll4;

    private HorizontalListView devContolView;
    private Handler moveHandler;

    private View pan_circle_layout;
    private Button circle_take_photo_btn;
    private Button circle_take_video_btn;
    private Button circle_take_speak_btn;
    private Button circle_take_speak_new_btn;
    private View circle_take_speak_btn_view;
    private Button circle_take_listen_btn;
    private Button circle_take_pan_btn;
    private Button circle_take_light_btn;
    private Button circle_take_siren_btn;
    private View circle_function_layout;
    private View circle_function_top;
        private CircleTouchView mCircleTouchView;
    private View circle_control_hscrollview;

    private CheckBox focus_1time;
    private CheckBox focus_2time;
    private CheckBox focus_3time;
    private CheckBox focus_4time;
    private ImageView iv_laser;
    private ImageView iv_route, iv_phone;
    private LinearLayout cameraplay_c38s_land_layout;

    private ImageButton take_resolution_btn2;
    private ImageButton take_tf_btn2;
    private ImageButton take_resolution_btn;
    private ImageButton take_tf_btn;

    protected View rziDevLayout;

    private Chronometer speakTimer, circle_speak_timer;

    private boolean[] panCtl;
    protected View otherCmaerLayout;
    protected View db1ControlView;
    protected TakePanView mTakePanView;
    protected TakeRouteView mTakeRouteView;
    protected TakePresetView mTakePresetView;
    protected View landView;
    protected TextView selectQTV, selectQTv1, selectQTv2;
    private RelativeLayout rl_one_line;
    private RelativeLayout rl_video_switch;

    protected TextView tv_qvga_super, tv_qvga, tv_vga, tv_lvga;
    protected TextView tv_qvga_super2, tv_qvga2, tv_vga2, tv_lvga2;

    private ImageView iv_laser_land, iv_route_land;

    private RelativeLayout rl_video_switch_vertical;

    protected View preset_guide_layout;

    private String did;
    protected View guideHand;
    protected TextView guideTip;
    protected View guideView;
    private ImageView guideNext;
    private boolean isListenResume;

    protected int statusBarHeight1 = -1;
    protected ICameraPlayView.ICameraPlayViewCallBack mViewCallBack;

    /**
     * Binds every view and wires its listeners. Fields are used later in this method, so a lookup
     * cannot be moved below the code that reads its field.
     */
    @Override
    public void onInitializeView() {
        // getIdentifier returns 0 when the resource does not exist. In that case 50 px is used as
        // the status bar height instead.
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
        // The sub icon is made visible but given a transparent image. It still takes clicks even
        // though nothing shows.
        topView.findViewById(com.pay.library.R.id.sub_icon).setVisibility(View.VISIBLE);
        ((ImageView) topView.findViewById(com.pay.library.R.id.sub_icon)).setImageResource(com.dunn.logger.R.color.transparent);
        findViewById(R.id.setting_btn).setOnClickListener(this);
        findViewById(R.id.yun_btn).setOnClickListener(this);

        videoView = findViewById(R.id.video_layout);
        videoSurfaceView = (MyCameraPlayVideoSurface) findViewById(R.id.videoSurface);
        // This runs before any setControlHandler call, so the same moveHandler reaches all three
        // surfaces. Calling it later would hand them whatever moveHandler held before.
        initMoveHandler();
        videoSurfaceView.setControlHandler(moveHandler);

        mPanoramaView = (MyPanoramaCameraVideoSurface) findViewById(R.id.panorama_surface);
        // GLSurfaceView requires the client version to be set before setRenderer. This call has to
        // stay above setRenderer.
        mPanoramaView.setEGLContextClientVersion(2);
        mPanoramaView.setControlHandler(moveHandler);

        mFisheyeRenderer = new FisheyeRenderer(getContext(), mPanoramaView, 1);
        // The record key joins did with this class's name. Different did values therefore keep
        // separate last-operation records.
        mFisheyeRenderer.EnableLastOperateRecord(getContext(), did + getClass().getName());
        mPanoramaView.setRenderer(mFisheyeRenderer);
        // GLSurfaceView only accepts a render mode after setRenderer. With WHEN_DIRTY, a frame is
        // drawn only when a render is requested.
        mPanoramaView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mPanoramaView.setFisheyeRenderer(mFisheyeRenderer);

        myPictureCameraSurface = (MyPictureCameraSurface) findViewById(R.id.pictures_surface);
        mFisheyeC61SRenderer = new FisheyeC61SRenderer(myPictureCameraSurface);
        // This uses the same key as the panorama renderer, so both renderers record under one
        // name.
        mFisheyeC61SRenderer.EnableLastOperateRecord(getContext(), did + getClass().getName());
        myPictureCameraSurface.setMyRenderer(mFisheyeC61SRenderer);
        myPictureCameraSurface.setControlHandler(moveHandler);

        shadowTop = findViewById(R.id.shadow_top);
        play_monile_opetator = (TextView) findViewById(R.id.play_monile_opetator);
        play_monile_icon = (ImageView) findViewById(R.id.play_monile_icon);
        privacyView = findViewById(R.id.privacy_layout);
        recordTimeView = findViewById(R.id.record_time_layout);
        // Hidden until recording starts. The blinking icon inside it is started here anyway, so it
        // is already animating when the layout appears.
        recordTimeView.setVisibility(View.GONE);
        recordIcon = findViewById(R.id.record_icon);
        recordTimer = (Chronometer) findViewById(R.id.record_timer);
        Animation alphaAnimation = new AlphaAnimation(0.1f, 1.1f);
        alphaAnimation.setDuration(1000);
        // A repeat count of -1 is Animation.INFINITE. The icon fades in over 1000 ms and repeats
        // until the animation is cleared.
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

        // These buttons exist only in some layout variants. Their fields stay null when the id is
        // absent, so later code must null-check them.
        if (findViewById(R.id.take_resolution_btn) != null) {
            take_resolution_btn = (ImageButton) findViewById(R.id.take_resolution_btn);
            take_resolution_btn.setOnClickListener(this);
        }

        if (findViewById(R.id.take_resolution_btn2) != null) {
            take_resolution_btn2 = (ImageButton) findViewById(R.id.take_resolution_btn2);
            take_resolution_btn2.setOnClickListener(this);
            // rl_one_line is bound only when take_resolution_btn2 exists. Otherwise it stays null.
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
        // The ImageView background must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();
        loadingView.setVisibility(View.VISIBLE);
        // Opaque black, so the surfaces underneath stay covered while the loading layout is shown.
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
        // Talking is driven by press and release through this touch listener rather than by a
        // click.
        findViewById(R.id.take_speak_btn).setOnTouchListener(new TouchSpeakBtnLinsttner());


        takeListenBtn = (ImageButton) findViewById(R.id.take_listen_btn);
        findViewById(R.id.take_pan_btn_ll2).setOnClickListener(this);
        findViewById(R.id.take_light_btn2_ll2).setOnClickListener(this);
        findViewById(R.id.take_siren_btn2_ll2).setOnClickListener(this);

        take_layout_view_ll3 = findViewById(R.id.take_layout_view_ll3);
        takePanBnt = (ImageButton) findViewById(R.id.take_pan_btn);
        takeLightBtn = (ImageButton) findViewById(R.id.take_light_btn);
        takeSirenBtn = (ImageButton) findViewById(R.id.take_siren_btn);

        take_layout_view_ll4 = findViewById(R.id.take_layout_view_ll4);
        findViewById(R.id.take_speak_btn_ll4).setOnClickListener(this);
        // This button has both a click and a touch listener. If the touch listener returns true
        // for an event, the click listener does not fire.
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
        // The circle layout's talk button uses the bottom variant of the touch listener.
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
        // panCtl records which directions were started: 0 up, 1 down, 2 left, 3 right.
        mCircleTouchView.setCircleOnClickListener(new CircleTouchView.CircleOnClickListener() {
            @Override
            public void OnChoiceDirectionCallBack(boolean top, boolean bottom, boolean left, boolean right) {
                if (mViewCallBack != null) {
                    // A start command is sent again on every callback while a direction is held. A
                    // direction released while another is still held stays flagged and is not
                    // stopped yet.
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
                        // All flags are cleared only after the matching stop commands have been
                        // sent. The next press then starts from a clean state.
                        panCtl[0] = panCtl[1] = panCtl[2] = panCtl[3] = false;
                    }
                }
            }

            @Override
            public void OnChoiceClickCallBack(boolean top, boolean bottom, boolean left, boolean right) {
                // Each tapped direction maps to a move2 code: top 0, bottom 2, left 4, right 6.
                // Several codes can be sent for one tap.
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
        mCircleTouchView.setTouchSensitivity(0);


        iv_laser = (ImageView) pan_circle_layout.findViewById(R.id.iv_laser);
        iv_laser.setOnClickListener(this);
        iv_phone = (ImageView) pan_circle_layout.findViewById(R.id.iv_phone);
        iv_route = (ImageView) pan_circle_layout.findViewById(R.id.iv_route);
        iv_route.setOnClickListener(this);

        db1ControlView = findViewById(R.id.db1_door_control);
        // db1ControlView and landView reuse ids such as take_photo_btn. Lookups are scoped to each
        // parent so every copy gets this listener, and onClick sees the same id from any of them.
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

        // The four focus checkboxes are bound from the landscape layout only.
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

        // The plain quality options are looked up inside landView. The "2" variants are looked up
        // from the whole view.
        tv_qvga_super = (TextView) landView.findViewById(R.id.tv_qvga_super);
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
        // The guide stays visible only if "guide_hand_show" is stored as true. When the key is
        // missing the default is false, so the guide is hidden.
        if (!MySharedPreferenceUtil.getBoolean(getContext(), "guide_hand_show", false))
            guideView.setVisibility(View.GONE);
        // The cast requires topView's parent to be a RelativeLayout. The top margin pushes the
        // title bar below the status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight1, 0, 0);
        topView.setLayoutParams(layoutParams);
        // video area keeps a 640:360 aspect ratio of the screen width
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        // The multiplication comes before the division, so integer division loses less. For
        // example, a width of 1080 px gives 1080 * 360 / 640 = 607 px (607.5 truncated).
        layoutParams2.height = AppUtils.getWidth(getContext()) * 360 / 640;
        videoView.setLayoutParams(layoutParams2);
        // Listening always starts as not resumed each time the view is initialized.
        isListenResume = false;

        // These calls run last, after every field above has been bound.
        guidePreset(false);

        initQuilityTv();

        setNewVersionSize();

    }

}
