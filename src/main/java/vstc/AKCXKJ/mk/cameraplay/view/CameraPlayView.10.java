package vstc.AKCXKJ.mk.cameraplay.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.dialog.WrongPswEditDialog;
import vstc.AKCXKJ.mk.AbsBaseView;

/**
 * Camera live-view screen. Several button fields are rebound between the portrait layout, the
 * landscape layout and the DB1 control view, so a field always points at whichever copy is
 * currently in use.
 */
public class CameraPlayView extends AbsBaseView implements ICameraPlayView,
        View.OnClickListener, TakeSpeakDialog.TakeSpeakDialogCallBack, AdapterView.OnItemClickListener {
    protected ImageButton takePhotoBtn;
    protected ImageButton takeVideoBtn;
    protected ImageButton takeListenBtn;
    protected ImageButton takeSpeakBtn;
    protected ImageButton takePanBnt;
    protected ImageButton takeLightBtn;
    protected ImageButton takeSirenBtn;
    protected TextView titleTv;
    protected TextView speedTv;
    protected TextView camera_power;
    protected ICameraPlayViewCallBack mViewCallBack;
    protected boolean isVrCameraView = false;
    protected TakePanView mTakePanView;
    private Button cruiseBtn;
    private Button picturesBtn;
    private ImageView fullscreenBtn;
    protected boolean isFullSecreen = false;
    private OtherCameraAdapter mOtherCameraAdapter;
    protected View topView;
    protected View listenIcon;
    protected TextView qulityTV;
    private ImageView camera_human_btn;
    private RelativeLayout power_layout;
    private ImageView camera_power_in;
    protected TakeRouteView mTakeRouteView;
    protected View loadingView;
    protected AnimationDrawable loadingAnimation;
    protected boolean isFristShowPwdDialog = false;
    private WrongPswEditDialog reInputPwdDialog;
    protected boolean isCameraFocusView = false;
    protected boolean isCameraEnlargeView = false;
    protected boolean isLiving = false;
    protected boolean isBackOrent = false;
    protected boolean isPictureCameraView = false;

    protected int mVideoQulityHeight;
    protected int selectIndex;
    protected int sharkNextIndex;
    protected boolean isDB1vView = false;

    private long clickChnageTime;

    protected View db1ControlView;
    protected View rziDevLayout;

    protected TextView nameTv;
    protected View shadowTop;
    protected View shadowBottom;
    protected boolean cancelEcho = false;
    protected boolean isSpeaking = false;

    protected boolean isHuman = false;
    protected boolean humanOpen = false;
    protected boolean humanStatus = false;
    private AnimationDrawable animationDrawable;

    protected View landView;
    protected boolean changeLand;
    private LinearLayout cameraplay_c38s_land_layout;
    protected boolean isCircle;
    private Button circle_take_video_btn;
    private Button circle_take_speak_new_btn;
    private Button circle_take_listen_btn;
    private Button circle_take_siren_btn;
    private Button circle_take_light_btn;
    protected boolean haveRziDevList;
    protected boolean isLoaded;

    @SuppressLint("HandlerLeak")
    protected Handler mHandler;
    private boolean isLaser;

    /**
     * Moves the button and label fields between the portrait views and landView. Text, selection
     * and visibility are read from the old views first, because the fields are reassigned and the
     * new views start with their own state.
     */
    protected void changeLandViewId(boolean isLand) {
        // Read before any field is reassigned. After that the old values can no longer be reached.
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
        // Hides the human icon and stops its animation while camera_human_btn still points at the
        // old view.
        showHuman(false);
        if (isLand) {
            topView.setVisibility(View.GONE);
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
            // The landscape layout has one set of buttons, so a control counts as on if either the
            // normal or the circle button was selected.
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
            if (isDB1vView) {
                isDB1View(true);
            } else {
                isDB1View(false);
            }
            // The portrait layout holds two copies of these buttons. Whichever copy is visible
            // becomes the field, so later clicks and selection act on the shown one.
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
            // Leaving landscape while talking hides the listen icon. Talk selection is then
            // cleared below in both button sets.
            if (isTalk) {
                listenIcon.setVisibility(View.GONE);
            }
            // Selection goes back to only the set in use, circle or normal. Speak is always left
            // unselected.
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
        // Done after both branches because picturesBtn and cruiseBtn have been rebound in either
        // case.
        picturesBtn.setSelected(isPicture);
        cruiseBtn.setSelected(isCruis);
        mHandler.sendEmptyMessage(23);
        mHandler.sendEmptyMessage(5);
    }

    protected void findDB1ViewId() {
        // Later selection and click handling through these fields then acts on the DB1 control
        // copies.
        takePhotoBtn = (ImageButton) db1ControlView.findViewById(R.id.take_photo_btn);
        takeVideoBtn = (ImageButton) db1ControlView.findViewById(R.id.take_video_btn);
        takeListenBtn = (ImageButton) db1ControlView.findViewById(R.id.take_listen_btn);
        takeSpeakBtn = (ImageButton) db1ControlView.findViewById(R.id.take_speak_btn);
    }

    /**
     * The icon is shown only when isHuman and humanOpen are both true. It animates when
     * humanStatus is true and shows a static icon otherwise.
     */
    private void showHuman(boolean isshow) {
        if (isshow) {
            if (isHuman && humanOpen) {
                camera_human_btn.setVisibility(View.VISIBLE);
                if (humanStatus) {
                    camera_human_btn.setBackgroundResource(R.drawable.mc_human);
                    // The cast relies on mc_human being an animation drawable. The start is posted
                    // through runOnUiThread, which checks the field again when it runs.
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
            // The animation is stopped and released only when humanStatus is true. The icon is
            // hidden in every case.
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


    /**
     * Toggles the video overlay. In portrait, isFullSecreen is false and the views are toggled one
     * by one. In landscape, whole layouts of landView are toggled along with the system UI flags.
     */
    private void showVideoViewTips(boolean bShow) {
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
                // Shows the status bar together with the overlay. Hiding the overlay sets
                // SYSTEM_UI_FLAG_FULLSCREEN instead.
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                landView.findViewById(R.id.cameraplay_land_top_layout).setVisibility(View.GONE);
                landView.findViewById(R.id.camera_qulity_land_layout).setVisibility(View.GONE);
                landView.findViewById(R.id.cameraplay_control_land_layout).setVisibility(View.GONE);
                landView.findViewById(R.id.cameraplay_land_bg_top).setVisibility(View.GONE);
                landView.findViewById(R.id.cameraplay_land_bg_bottom).setVisibility(View.GONE);
                showHuman(false);
                cameraplay_c38s_land_layout.setVisibility(View.GONE);
                // c34_control takes the controls' place only in focus or enlarge mode.
                if (isCameraFocusView || isCameraEnlargeView) {
                    landView.findViewById(R.id.c34_control).setVisibility(View.VISIBLE);
                }
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void speakDialogcancel() {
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
        if (isSpeaking) {
            return;
        }
        if (selectIndex == position) {
            Toast.makeText(getContext(), getResources().getString(com.common.R.string.camera_playing), Toast.LENGTH_SHORT).show();
            return;
        }
        // A simulated click turns active listening off. With cancelEcho set it goes through the
        // speak button instead of the listen button.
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
        // This check comes after listening has been turned off, so a refused switch still leaves
        // listening off.
        if (takeVideoBtn.isSelected()) {
            Toast.makeText(getContext(), getResources().getString(com.common.R.string.smartlife_isrunning) + getResources().getString(com.common.R.string.cameraplay_team_operate_video), Toast.LENGTH_SHORT).show();
            return;
        }
        if (circle_take_video_btn.isSelected()) {
            Toast.makeText(getContext(), getResources().getString(com.common.R.string.smartlife_isrunning) + getResources().getString(com.common.R.string.cameraplay_team_operate_video), Toast.LENGTH_SHORT).show();
            return;
        }
        // Read by dispatchTouchEvent to drop touches for one second after the switch starts.
        clickChnageTime = System.currentTimeMillis();
        final String name = mOtherCameraAdapter.getItem(position);
        Toast toastStart = Toast.makeText(getContext(), getResources().getString(com.common.R.string.opening_camera) + name, Toast.LENGTH_SHORT);
        // Offset from the top is one fifth of this view's height. For example, a 1000 px tall view
        // places the toast 200 px down.
        toastStart.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getHeight() / 5);
        toastStart.show();
        // Updated before the callback, so another tap on the same item shows the "playing" toast
        // instead of switching again.
        selectIndex = position;
        loadingAnimation.start();
        isLoaded = false;
        loadingView.setVisibility(View.VISIBLE);

        isLiving = false;
        titleTv.setText(name);
        rziDevLayout.setVisibility(View.GONE);
        haveRziDevList = false;

        // Cleared so the wrong-password dialog is not skipped for the newly chosen camera.
        isFristShowPwdDialog = false;
        sharkNextIndex = position;
        if (mViewCallBack != null) {
            mViewCallBack.changeToOther(position);
        }
    }


    // Touches are ignored for one second after switching to another camera.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, and children never see it. clickChnageTime
        // starts at 0, so touches pass until the first switch.
        if (System.currentTimeMillis() - clickChnageTime < 1000) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showWrongPwdDialog(boolean isShow) {
        // Runs before the flag check, so the dialog is created even when this returns early.
        createPedDialog();
        if (isFristShowPwdDialog) {
            return;
        }

        // Only the hide request acts here, and only if the dialog exists.
        if (!isShow) {
            if (reInputPwdDialog != null) {
                reInputPwdDialog.dismiss();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Message 14 is queued at once; message 18 follows 4000 ms later.
        mHandler.sendEmptyMessage(14);
        mHandler.sendEmptyMessageDelayed(18, 4000);
        // Replays a fullscreen-button click, so the layout switch takes the same path as a user
        // tap.
        if (isBackOrent) {
            onClick(fullscreenBtn);
        }
        // Applied on every attach so the DB1 layout matches isDB1vView again.
        isDB1View(isDB1vView);
    }
}
