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

/**
 * Live-playback screen for one camera. All view changes go through mHandler, keyed by message
 * code, so a caller posts a message instead of touching the views.
 */
public class CameraPlayView extends AbsBaseView implements ICameraPlayView, View.OnClickListener,
    TakeSpeakDialog.TakeSpeakDialogCallBack, AdapterView.OnItemClickListener {
  protected View topView;
  protected TextView titleTv;
  protected ImageButton takeSpeakBtn;
  protected View takeSpeakBtnView;
  protected ImageButton takeListenBtn;
  protected ImageButton takePanBnt;
  protected ScrollView mControlScrollLayout;
  protected TextView speedTv;
  protected TextView temperatureTv;
  protected TextView humidityTv;
  protected TextView electriTv;
  protected TextView qulityTV;
  protected TextView selectQTV;
  protected TextView selectQTv1;
  protected TextView tv_qvga;
  protected TextView selectQTv2;
  protected TextView tv_vga;
  protected TextView tv_lvga;
  protected TextView tv_qvga_super;
  protected TextView tv_qvga2;
  protected TextView tv_vga2;
  protected TextView tv_lvga2;
  protected TextView tv_qvga_super2;
  protected View environmentView;
  protected View landView;
  protected ImageButton takeLightBtn;
  protected ImageButton takeSirenBtn;
  protected View listenIcon;
  protected View guideView;
  protected View videoView;
  protected View privacyView;
  protected TextView camera_power, play_monile_opetator;
  private MyCameraPlayVideoSurface videoSurfaceView;
  private MyPanoramaCameraVideoSurface mPanoramaView;
  private MyPictureCameraSurface myPictureCameraSurface;
  protected ICameraPlayView.ICameraPlayViewCallBack mViewCallBack;

  private ImageView camera_power_in, camera_share, play_monile_icon;
  private Button cruiseBtn, picturesBtn;
  private ImageView fullscreenBtn;
  private RelativeLayout power_layout;
  protected View takePicAnimation;
  private Button circle_take_speak_new_btn, circle_take_light_btn, circle_take_listen_btn;
  protected TextView cameraStutaTV;
  private View circle_control_hscrollview;
  protected boolean isPan = false;
  protected boolean changeLand = false;
  protected boolean isCircle = false;
  protected boolean pushCircle = false;
  protected boolean isDeviceNum = false;
  protected boolean haveRziDevList = false;
  protected boolean isLoaded = false;

  private int topCircle = 0;
  private int bottomCircle = 0;
  private int tempTopCircle = 0;
  private int tempBottomCircle = 0;
  private int smallCircleWidth = 0;
  private int smallCircleHeight = 0;

  private TextView selectQTV3;
  /**
   * Layout mode read by MHANDLER_UPDATE_54CAMELAYOUT. The initial value 2 hides all function
   * buttons.
   */
  protected int is54CameraView = 2;
  private boolean[] panCtl = new boolean[]{false, false, false, false};
  protected boolean isFullSecreen = false;
  protected boolean isCameraFocusView = false;
  protected boolean isCameraEnlargeView = false;
  protected boolean isVrCameraView = false;
  protected boolean isLiving = false;
  protected boolean isPictureCameraView = false;
  protected boolean isC64sView = false;
  private boolean isLaser = false;
  private boolean isOpenLaser = false;
  protected boolean isPower = false, isShowPrivacy = false;
  protected boolean isSupper = false;
  protected boolean mPixelCurrent = false;
  /**
   * -1 means no reading yet. The power badge is drawn only for values 0 to 100.
   */
  private int powerValue = -1;
  private int powerStatus = -1;

  private int[] powerIconNo = new int[]{R.drawable.power1, R.drawable.power2, R.drawable.power3, R.drawable.power4, R.drawable.power5};
  private int[] powerIcon = new int[]{R.drawable.power_in1, R.drawable.power_in2, R.drawable.power_in3, R.drawable.power_in4, R.drawable.power_in5};

  private boolean[] btn112 = new boolean[]{false, false, false};
  private boolean[] btn113 = new boolean[]{false, false, false};

  private CheckBox focus_1time, focus_2time, focus_3time, focus_4time;
  private View pan_circle_layout;

  private QVGA_SWITCH qvgaSwitch = QVGA_SWITCH.no, qvgaSwitchBackup = QVGA_SWITCH.no;

  private String did;
  private Animation flashAnimation;
  private TakePanDialog mTakePanDialog;
  protected TakePanView mTakePanView;
  private SwitchDialog mSwitchDialog;
  protected AnimationDrawable loadingAnimation;
  protected View loadingView;

  /**
   * Signal level and operator code, kept as strings and read by MHANDLER_UPDATE_SINGLE. They start
   * as "0" and "1".
   */
  private String signl = "0", operator = "1";
  private boolean isListenResume = false;

  protected int mVideoHeight;
  protected int mVideoQulityHeight;
  protected int selectIndex;
  protected int oldSelectIndex = 0;
  protected int dialogMaginTop = 0;
  protected int screenHeight;

  private final float takeBtnW = 0.38194445f;
  private final float takeBtnH = 0.3649635f;
  private final float takeBtnWx = 0.097222224f;
  private final float takeBtnLeftMargin = 0.06944445f;
  private final float takeBtnWW = 0.8611111f;

  /**
   * Assigns the message codes and builds the handler, then resets the inherited zoom, preset,
   * reboot-timer and search-count state.
   */
  public CameraPlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // These inherited message codes are plain fields, not constants, so the switch below cannot
    // use them as case labels and uses their numbers instead. If a value changes here, change the
    // matching case label too. None of them may equal a code declared at the bottom of the class
    // (1 to 8, 10, 11, 20, 21).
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
    // Handler() binds to the looper of the thread that builds this view, so every case runs on
    // that thread. Other threads should post a message here rather than touch the views directly.
    mHandler = new Handler() {

      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          case MHANDLER_MISS_LOADINGVIEW:
            // Exactly one of the three surfaces ends up visible: the picture surface for VR
            // picture cameras, the panorama surface for other VR cameras, and the plain video
            // surface otherwise. The swap runs only when the target surface is not already shown.
            if (isVrCameraView) {
              if (isPictureCameraView) {
                if (!myPictureCameraSurface.isShown()) {
                  mPanoramaView.setVisibility(View.GONE);
                  videoSurfaceView.setVisibility(View.GONE);
                  myPictureCameraSurface.setVisibility(View.VISIBLE);
                  if (fullscreenBtn.isShown()) {
                    cruiseBtn.setVisibility(View.VISIBLE);
                    picturesBtn.setVisibility(View.VISIBLE);
                  }
                }
                // The selected state of cruiseBtn records which VR surface is active: false for
                // picture, true for panorama.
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
            } else {
              if (!videoSurfaceView.isShown()) {
                videoSurfaceView.setVisibility(View.VISIBLE);
                mPanoramaView.setVisibility(View.GONE);
                myPictureCameraSurface.setVisibility(View.GONE);
                cruiseBtn.setVisibility(View.GONE);
                picturesBtn.setVisibility(View.GONE);
              }
            }
            // The loading overlay is hidden by a separate message 200 ms later, so the chosen
            // surface is already visible before the loading view disappears.
            mHandler.sendEmptyMessageDelayed(MHANDLER_MISS_LOADINGVIEW_GONE, 200);
            break;
          // Arrives 200 ms after MHANDLER_MISS_LOADINGVIEW. The isShown check makes repeated
          // messages harmless: isLiving, isLoaded and the guide and pan setup run only while the
          // loading overlay is still up.
          case 43: // MHANDLER_MISS_LOADINGVIEW_GONE
            if (loadingView.isShown()) {
              loadingAnimation.stop();
              loadingView.setVisibility(View.GONE);
              cameraStutaTV.setVisibility(View.GONE);
              isLiving = true;
              oldSelectIndex = selectIndex;
              mHandler.sendEmptyMessage(MHANDLER_UPDATE_VIEW_STATUS);
              initGuideView();
              isLoaded = true;
              panViewCtlInit();
            }
            break;
          case 42: // MHANDLER_UPDATE_VIEW_LISTEN_STATUS
            // Listening resumes only when a listen button in either bar is both visible and
            // selected.
            if ((takeListenBtn.isShown() && takeListenBtn.isSelected()) || (circle_take_listen_btn.isShown() && circle_take_listen_btn.isSelected())) {
              listenIcon.setVisibility(View.VISIBLE);
              mViewCallBack.takeListen(true);
            }
            break;
          case 44: // MHANDLER_MSTAR_UPDATE
            // Opens the dialog in mode 5 only if it exists and is not already showing, so repeated
            // messages do not reopen it.
            if (mSwitchDialog != null && !mSwitchDialog.isShowing()) {
              mSwitchDialog.showDialog(5);
            }
            break;
          case 33: // MHANDLER_UPDATE_SHARE_CAMERA
            // msg.obj must be a non-null Boolean, since unboxing null throws NullPointerException.
            // The same holds for every other case that casts msg.obj to Boolean or boolean.
            camera_share.setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);
            break;
          case 35: // MHANDLER_UPDATE_CIRCLE_PAN
            panViewCtlInit();
            break;
          case MHANDLER_UPDATE_CAMERANAME:
            titleTv.setText((String) msg.obj);
            break;
          case MHANDLER_UPDATE_CAMERASPEED:
            // The speed text is updated only while it is visible. The value arrives as a String
            // and gets the "KB/s" suffix.
            if (speedTv.isShown()) {
              speedTv.setText((String) msg.obj + "KB/s");
            }
            break;
          case MHANDLER_UPDATE_BABYVIEW:
            environmentView.setBackgroundResource(R.color.black);
            environmentView.setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);
            break;
          case MHANDLER_UPDATE_QUILITY_TV:
            // arg1 codes are 100 for the super option (handled only when isSupper), 1 for qvga, 4
            // for lvga, and any other value for vga. Both label rows, tv_* and tv_*2, are kept in
            // step, and qvgaSwitch records the choice.
            int quilityType = msg.arg1;
            if (isSupper) {
              tv_qvga_super.setVisibility(View.VISIBLE);
              tv_qvga_super2.setVisibility(View.VISIBLE);
              if (quilityType == 100) {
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
              } else if (quilityType == 1) {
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
              } else if (quilityType == 4) {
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
              if (quilityType == 1) {
                tv_qvga.setTextColor(getResources().getColor(R.color.theme_color_font));
                tv_vga.setTextColor(getResources().getColor(R.color.white));
                tv_lvga.setTextColor(getResources().getColor(R.color.white));
                tv_qvga2.setTextColor(getResources().getColor(R.color.theme_color_font));
                tv_vga2.setTextColor(getResources().getColor(R.color.white));
                tv_lvga2.setTextColor(getResources().getColor(R.color.white));
                selectQTV.setText(getResources().getString(com.common.R.string.qvga));
                selectQTV3.setText(getResources().getString(com.common.R.string.qvga));
                qvgaSwitch = QVGA_SWITCH.qvga;
              } else if (quilityType == 4) {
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
            LogTools.debug("play", "mHandler MHANDLER_UPDATE_QUILITY_TV isSupper=" + isSupper + ", mPixelCurrent=" + mPixelCurrent + ", qvgaSwitch=" + qvgaSwitch);
            // This runs after the block above and rewrites selectQTV, so its text is what stays on
            // screen. selectQTV holds the current option and selectQTv1 and selectQTv2 hold the
            // other two. On VO2 systems the qvga slot is labelled "4k".
            if (SystemVer.isVO2(getSystemVer(did))) {
              tv_qvga.setText("4k");
              tv_qvga2.setText("4k");
              if (quilityType == 1) {
                selectQTV.setText("4k");
                selectQTv1.setText(getResources().getString(com.common.R.string.lvga));
                selectQTv2.setText(getResources().getString(com.common.R.string.vga));
                selectQTV3.setText("4k");
              } else if (quilityType == 4) {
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
              String qvgaText = getResources().getString(com.common.R.string.qvga);
              if (quilityType == 1) {
                selectQTV.setText(qvgaText);
                selectQTv1.setText(getResources().getString(com.common.R.string.lvga));
                selectQTv2.setText(getResources().getString(com.common.R.string.vga));
              } else if (quilityType == 4) {
                selectQTV.setText(getResources().getString(com.common.R.string.lvga));
                selectQTv1.setText(qvgaText);
                selectQTv2.setText(getResources().getString(com.common.R.string.vga));
              } else {
                selectQTV.setText(getResources().getString(com.common.R.string.vga));
                selectQTv1.setText(getResources().getString(com.common.R.string.lvga));
                selectQTv2.setText(qvgaText);
              }
            }
            break;
          case MHANDLER_UPDATE_QULITY_TIP:
            boolean isLand = isFullSecreen ? landView.findViewById(R.id.back_btn_land).isShown() : speedTv.isShown();
            if (mVideoQulityHeight < 1080 || !isLand) {
              qulityTV.setVisibility(View.INVISIBLE);
            }
            if (mVideoQulityHeight >= 1080 && SystemVer.isVO2(getSystemVer(did))) {
              qulityTV.setText("");
            }
            qulityTV.setVisibility(View.GONE);
            break;
          case MHANDLER_UPDATE_CONTROL_SCOLLVIEW:
            mControlScrollLayout.smoothScrollTo(0, 0);
            break;
          case MHANDLER_UPDATE_ENVIROMENT_TIP:
            // msg.obj must be a HashMap keyed 1 to 4. Key 1 is printed with "°C". Keys 2 and 3
            // must be Strings, and key 3 must parse as an int or Integer.valueOf throws
            // NumberFormatException. Key 4 must be an Integer.
            HashMap<Integer, Object> map = (HashMap<Integer, Object>) msg.obj;
            temperatureTv.setText(map.get(1) + "°C");
            humidityTv.setText((String) map.get(2));
            electriTv.setText((String) map.get(3));
            setBabyIcon(Integer.valueOf((String) map.get(3)),
                (Integer) map.get(4));
            break;
          case MHANDLER_UPDATE_VIDEOSIZE:
            // This is recomputed on each message until it reaches 100 and then kept, so a value
            // measured before layout, such as 0, does not stick.
            if (dialogMaginTop < 100) {
              dialogMaginTop = videoView.getHeight() + topView.getBottom();
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
            // If no height is given outside fullscreen, the height falls back to 16:9 of the
            // screen width, e.g. 1080 * 360 / 640 = 607 with integer division, or to half the
            // screen height for VR. In fullscreen, arg2 is applied unchanged even when it is 0 or
            // negative.
            if (msg.arg2 <= 0 && !isFullSecreen) {
              if (!isVrCameraView) {
                msg.arg2 = AppUtils.getWidth(getContext()) * 360 / 640;
              } else {
                msg.arg2 = screenHeight / 2;
              }
            }
            layoutParams.height = msg.arg2;
            mVideoHeight = msg.arg2;
            videoView.setLayoutParams(layoutParams);
            videoSurfaceView.setBackgroundDrawable(null);
            // Scrolls the control panel back to the top after the video area changes height.
            mHandler.sendEmptyMessage(MHANDLER_UPDATE_CONTROL_SCOLLVIEW);
            break;
          case MHANDLER_UPDATE_54CAMELAYOUT:
            // Light and siren are hidden first, and only modes 6, 7 and 1 bring them back. Every
            // branch sets isPan together with takePanBnt, so the flag always matches the pan
            // button's visibility.
            takeLightBtn.setVisibility(View.GONE);
            takeSirenBtn.setVisibility(View.GONE);
            // Mode 2 hides every control and the guide. Mode 5 shows speak and listen, plus pan
            // unless VR. Mode 6 shows listen, siren and light. Mode 7 shows everything but pan.
            // Mode 3 shows pan only. Mode 1 shows pan, listen, siren and light. Any other value
            // shows speak and listen without pan.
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
                isPan = true;
                takePanBnt.setVisibility(View.VISIBLE);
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
            break;
          case 18: // MHANDLER_ATUO_HIND_TIP
            showVideoViewTips(false);
            break;
          case 12: // MHANDLER_UPDATE_TAKEPIC_ANIMA
            takePicAnimation.setVisibility(View.VISIBLE);
            // Created once on first use and then reused. It fades alpha from 0 to 0.5 over 500 ms,
            // with no repeat.
            if (flashAnimation == null) {
              flashAnimation = new AlphaAnimation(0f, 0.5f);
              flashAnimation.setAnimationListener(new animationLinstenr(takePicAnimation));
              flashAnimation.setDuration(500);
              flashAnimation.setRepeatCount(0);
            }
            takePicAnimation.startAnimation(flashAnimation);
            break;
          case 15: // MHANDLER_CLOSE_34CONTROL
            mViewCallBack.controlC34(msg.arg1, msg.arg2);
            break;
          case 16: // MHANDLER_CLOSE_34CONTROL_VIEW
            // c34_control appears when either mode is on. The zoom icons follow only
            // isCameraEnlargeView; the focus icons and the four focus_Ntime boxes follow only
            // isCameraFocusView.
            landView.findViewById(R.id.c34_control).setVisibility((isCameraFocusView || isCameraEnlargeView) ? View.VISIBLE : View.GONE);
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
          case 14: // MHANDLER_CREATE_PWDDIALOG
            // getWidth() is 0 before this view has been laid out, so this message only has effect
            // after layout. Both control scroll bars are then at least as wide as the view.
            findViewById(R.id.control_hscrollview).setMinimumWidth(getWidth());
            findViewById(R.id.pan_circle_layout).findViewById(R.id.circle_control_hscrollview).setMinimumWidth(getWidth());
            createPedDialog();
            break;
          case 17: // MHANDLER_UPDATE_OLCCAMERA_VIEW
            videoSurfaceView.setBackgroundDrawable((Drawable) msg.obj);
            break;
          case MHANDLER_UPDATE_PANDIALOG:
            // The pan dialog and the inline pan view are refreshed only while they are showing.
            // The preset view is updated either way.
            if (mTakePanDialog != null && mTakePanDialog.isShowing()) {
              mTakePanDialog.notifyDataSetChanged();
            }
            if (mTakePanView != null && mTakePanView.isShown()) {
              mTakePanView.notifyDataSetChanged();
            }
            updatePresetView(did);
            break;
          case MHANDLER_UPDATE_PWDDIALOG:
            showWrongPwdDialog((Boolean) msg.obj);
            break;
          case 19: { // MHANDLER_UPDATE_VIEW_STATUS
            LogTools.debug("play", "listen ：view handle MHANDLER_UPDATE_VIEW_STATUS takeListenBtn.isSelected()=" + takeListenBtn.isSelected() + ", takeListenBtn.isShown()=" + takeListenBtn.isShown());
            // Same rule as MHANDLER_UPDATE_VIEW_LISTEN_STATUS: listening resumes only for a listen
            // button that is visible and selected.
            if ((takeListenBtn.isShown() && takeListenBtn.isSelected()) || (circle_take_listen_btn.isShown() && circle_take_listen_btn.isSelected())) {
              listenIcon.setVisibility(View.VISIBLE);
              mViewCallBack.takeListen(true);
            }
            break;
          }
          case 22: { // MHANDLER_UPDATE_PRIVACY_VIEW_STATUS
            isShowPrivacy = (Boolean) msg.obj;
            privacyView.setVisibility(isShowPrivacy ? View.VISIBLE : View.GONE);
            privacyView.setBackgroundColor(Color.parseColor("#FF000000"));
            break;
          }
          case 23: { // MHANDLER_UPDATE_POWER_VIEW_STATUS
            // Nothing is drawn until powerValue lies within 0 to 100, so the initial -1 keeps the
            // badge hidden. powerStatus 1 selects the charging icon set and shows camera_power_in;
            // any other status uses the plain set.
            if (isPower) {
              if (powerValue >= 0 && powerValue <= 100) {
                power_layout.setVisibility(View.VISIBLE);
                if (powerStatus == 1) {
                  camera_power_in.setVisibility(View.VISIBLE);

                  // Each 20-point band maps to one icon index. For example, 55 falls in 41 to 60
                  // and uses index 2, and the text becomes " 55%".
                  if (powerValue >= 0 && powerValue <= 20) {
                    Drawable drawable = getResources().getDrawable(powerIcon[0]);
                    camera_power.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                  } else if (powerValue >= 21 && powerValue <= 40) {
                    Drawable drawable = getResources().getDrawable(powerIcon[1]);
                    camera_power.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                  } else if (powerValue >= 41 && powerValue <= 60) {
                    Drawable drawable = getResources().getDrawable(powerIcon[2]);
                    camera_power.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                  } else if (powerValue >= 61 && powerValue <= 80) {
                    Drawable drawable = getResources().getDrawable(powerIcon[3]);
                    camera_power.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                  } else if (powerValue >= 81 && powerValue <= 100) {
                    Drawable drawable = getResources().getDrawable(powerIcon[4]);
                    camera_power.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                  }
                  camera_power.setText(" " + powerValue + "%");
                } else {
                  camera_power_in.setVisibility(View.GONE);
                  if (powerValue >= 0 && powerValue <= 20) {
                    Drawable drawable = getResources().getDrawable(powerIconNo[0]);
                    camera_power.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                  } else if (powerValue >= 21 && powerValue <= 40) {
                    Drawable drawable = getResources().getDrawable(powerIconNo[1]);
                    camera_power.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                  } else if (powerValue >= 41 && powerValue <= 60) {
                    Drawable drawable = getResources().getDrawable(powerIconNo[2]);
                    camera_power.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                  } else if (powerValue >= 61 && powerValue <= 80) {
                    Drawable drawable = getResources().getDrawable(powerIconNo[3]);
                    camera_power.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                  } else if (powerValue >= 81 && powerValue <= 100) {
                    Drawable drawable = getResources().getDrawable(powerIconNo[4]);
                    camera_power.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                  }
                  camera_power.setText(" " + powerValue + "%");
                }
              }
            }
            break;
          }
          case 24: { // MHANDLER_UPDATE_PRIVACY_VIEW
            // The privacy cover is hidden here only for views that are not C64s. For C64s it stays
            // as MHANDLER_UPDATE_PRIVACY_VIEW_STATUS left it.
            if (!isC64sView) {
              privacyView.setVisibility(View.GONE);
            }
            break;
          }
          case 25: { // MHANDLER_UPDATE_HRON_VIEW
            takeSpeakBtn.setVisibility((Boolean) msg.obj ? View.VISIBLE : View.GONE);
            takeSpeakBtnView.setVisibility((Boolean) msg.obj ? View.VISIBLE : View.GONE);
            circle_take_speak_new_btn.setVisibility(((Boolean) msg.obj) ? View.VISIBLE : View.GONE);
            break;
          }
          case 26: { // MHANDLER_UPDATE_MIC_VIEW
            takeListenBtn.setVisibility((Boolean) msg.obj ? View.VISIBLE : View.GONE);
            circle_take_listen_btn.setVisibility((Boolean) msg.obj ? View.VISIBLE : View.GONE);
            // This can only downgrade. Mode 4 drops to 2 when either bar has neither listen nor
            // speak left, and nothing here raises the mode again.
            if (is54CameraView == 4) {
              if ((takeListenBtn.getVisibility() == View.GONE && takeSpeakBtn.getVisibility() == View.GONE)
                  || (circle_take_listen_btn.getVisibility() == View.GONE && circle_take_speak_new_btn.getVisibility() == View.GONE)) {
                is54CameraView = 2;
                guideView.setVisibility(View.GONE);
              }
            }
            break;
          }
          case 28: { // MHANDLER_UPDATE_YUN_VIEW
            findViewById(R.id.yun_btn).setVisibility((Boolean) msg.obj ? View.VISIBLE : View.GONE);
            break;
          }
          case 30: { // MHANDLER_UPDATE_LIGHT_VIEW
            // This only hides the light buttons. Showing them is left to MHANDLER_UPDATE_LIGHT.
            if (takeLightBtn.getVisibility() == View.VISIBLE && !(Boolean) msg.obj) {
              takeLightBtn.setVisibility(View.GONE);
            }
            if (circle_take_light_btn.getVisibility() == View.VISIBLE && !(Boolean) msg.obj) {
              circle_take_light_btn.setVisibility(View.GONE);
            }
            break;
          }
          case 37: { // MHANDLER_UPDATE_LIGHT
            takeLightBtn.setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);
            break;
          }
          case 38: { // MHANDLER_UPDATE_SIREN
            takeSirenBtn.setVisibility((boolean) msg.obj ? View.VISIBLE : View.GONE);
            break;
          }
          case 36: { // MHANDLER_UPDATE_HUMAN
            // The human indicator is shown only while the speed text is visible.
            if (speedTv.isShown()) {
              showHuman(true);
            }
            break;
          }
          case 31: { // MHANDLER_UPDATE_LASER_BUTTON
            setLaser();
            setRoute();
            // This case needs mTakePanView to be non-null when the message arrives.
            if (mTakePanView.isShown()) {
              mTakePanView.setOpenLaser(isOpenLaser);
            }
            break;
          }
          case 39: { // MHANDLER_UPDATE_SINGLE
            if (play_monile_icon != null && play_monile_opetator != null) {
              // signl "0" to "5" selects the matching icon, and anything else falls back to icon
              // 0. For operator, values other than "1", "2", "3" and "99" leave the previous text
              // in place.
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
            }
            break;
          }
          case 40: { // MHANDLER_UPDATE_CAMERA_STATUS
            // Only code 20 shows a status text; other codes leave cameraStutaTV as it was. The
            // text is hidden again when loading finishes in MHANDLER_MISS_LOADINGVIEW_GONE.
            if (msg.arg1 == 20) {
              cameraStutaTV.setVisibility(View.VISIBLE);
              cameraStutaTV.setText(getResources().getString(com.common.R.string.overwatch));
            }
            break;
          }
          case 41: { // MHANDLER_UPDATE_FUNCATION_VIEW
            calcTakeBtnWH();
            // Counts how many of the five function buttons are visible and picks a layout from
            // that: an odd count uses the single layout and an even count the double. For example,
            // speak, listen and pan visible gives 3. Only speak, listen and pan have their
            // landscape twins hidden here.
            int size = 0;
            if (takeSpeakBtn.getVisibility() == VISIBLE) {
              size++;
            } else {
              landView.findViewById(R.id.take_speak_btn).setVisibility(View.GONE);
            }
            if (takeListenBtn.getVisibility() == VISIBLE) {
              size++;
            } else {
              landView.findViewById(R.id.take_listen_btn).setVisibility(View.GONE);
            }
            if (takePanBnt.getVisibility() == VISIBLE) {
              size++;
            } else {
              landView.findViewById(R.id.take_pan_btn).setVisibility(View.GONE);
            }
            if (takeLightBtn.getVisibility() == VISIBLE) {
              size++;
            }
            if (takeSirenBtn.getVisibility() == VISIBLE) {
              size++;
            }
            if (size % 2 == 1) {
              changeSingleFuncationId(size);
            } else {
              changeDoubleFuncationId(size);
            }
            panViewCtlInit();
            break;
          }

          default:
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

  int[] position2 = new int[2];
  ArrayList<View> guideList = new ArrayList<View>();
  /**
   * These codes are final with initializers, so the case labels can name them. Their values must
   * stay clear of the numbers assigned in the constructor.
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
}
