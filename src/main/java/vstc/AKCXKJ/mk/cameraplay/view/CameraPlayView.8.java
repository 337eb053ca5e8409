package vstc.AKCXKJ.mk.cameraplay.view;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.fisheye.FisheyeC61SRenderer;
import vstc.AKCXKJ.fisheye.FisheyeRenderer;
import vstc.AKCXKJ.mk.AbsBaseView;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

/**
 * Dispatches every click on the play screen. Callback-driven controls are handled first, then
 * live-only controls while isLiving is true.
 */
public class CameraPlayView extends AbsBaseView implements ICameraPlayView, View.OnClickListener, TakeSpeakDialog.TakeSpeakDialogCallBack, AdapterView.OnItemClickListener{
    protected View landView;
    protected boolean isVrCameraView = false;
    protected int screenHeight;
    protected boolean isFullSecreen = false;
    protected boolean isLiving = false;
    protected boolean isBackOrent = false;
    protected TextView speedTv;
    protected boolean isOldT = false;
    protected boolean isPictureCameraView = false;

    protected ImageButton takeSpeakBtn,takeVideoBtn,takeLightBtn,takeSirenBtn,takeListenBtn;
    protected ICameraPlayViewCallBack mViewCallBack;
    protected Chronometer recordTimer;
    protected View recordTimeView;
    protected View listenIcon;
    protected boolean cancelEcho = false, isC64sView = false;
    protected boolean isShowPrivacy = false;

    protected boolean cancelEchoSaveListen = false;

    protected TakePanView mTakePanView;
    protected TakeRouteView mTakeRouteView;
    private TakePanDialog mTakePanDialog;
    private TakeRouteDialog mTakeRouteDialog;
    private Button circle_take_speak_new_btn, circle_take_video_btn, circle_take_listen_btn, circle_take_siren_btn, circle_take_light_btn;
    private Button cruiseBtn, picturesBtn;

    private FisheyeC61SRenderer mFisheyeC61SRenderer;
    private FisheyeRenderer mFisheyeRenderer;
    private MyPanoramaCameraVideoSurface mPanoramaView;
    protected int mVideoHeight2;

    private Bitmap oldTbitmap = null;
    protected int privatePosition = 0;
    private long touchSpeakBtnTime = 0L;
    private boolean isLaser;
    private boolean isOpenLaser;

    @SuppressLint("HandlerLeak")
    protected Handler mHandler;
    private RelativeLayout rl_video_switch_vertical, rl_video_switch;
    private ImageButton take_resolution_btn, take_resolution_btn2;
    private View v_middle_line;
    protected View guideView;
    private ImageView guideNext;

    ArrayList<View> guideList;
    //竖版分辨率切换
    private enum QVGA_SWITCH {
        qvga_super, qvga, vga, lvga, no
    }


    @Override
    public void onClick(View view) {
        // Every case in this switch runs only when a callback is set. The second switch below
        // depends on isLiving alone, so one click can pass through both.
        if (mViewCallBack != null)
            switch (view.getId()) {
                case R.id.cameraplay_quility_land_select:
                    rl_video_switch.setVisibility(View.VISIBLE);


                    break;
                case R.id.cameraplay_quility_vertical_select:
                    rl_video_switch_vertical.setVisibility(View.VISIBLE);
                    take_resolution_btn.setSelected(true);
                    take_resolution_btn2.setSelected(true);
                    v_middle_line.setVisibility(View.GONE);
                    break;


                case R.id.videoSurface:
                    // Tapping the video toggles the tips, using speedTv visibility as the current
                    // state.
                    showVideoViewTips(speedTv.isShown() ? false : true);
                    break;
                case R.id.camera_full_screen_btn:
                    if (take_resolution_btn.isSelected()) {
                        rl_video_switch_vertical.setVisibility(View.GONE);
                        v_middle_line.setVisibility(View.VISIBLE);
                    }
                    if (null != take_resolution_btn2 && take_resolution_btn2.isSelected()) {
                        rl_video_switch_vertical.setVisibility(View.GONE);
                        v_middle_line.setVisibility(View.VISIBLE);
                    }
                    showVideoViewTips(false);
                    isFullSecreen = true;
                    // Removing the pending 18 before reposting it keeps a single 4000 ms (4 *
                    // 1000) timer queued, restarted on each mode change.
                    mHandler.removeMessages(18);
                    // isFullSecreen was set just above, so this branch always runs. Full screen
                    // sends 11 with both args -1.
                    if (isFullSecreen) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 11;
                        msg.arg1 = -1;
                        msg.arg2 = -1;
                        msg.sendToTarget();
                    }


                    mViewCallBack.changeFullSecreen(isFullSecreen);
                    landView.setVisibility(View.VISIBLE);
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
                    boolean isTalking = false;
                    if (mViewCallBack != null) {
                        if (takeListenBtn.isSelected()) {
                            isTalking = true;
                            // The re-dispatched click reaches the listen and speak cases only
                            // while isLiving is true. isTalking reports only whether listening was
                            // on, not speaking.
                            onClick(takeListenBtn);
                        } else if (takeSpeakBtn.isSelected())
                            onClick(takeSpeakBtn);
                        mViewCallBack.clickSubBtn(isTalking);
                    }
                    break;
                case R.id.take_tf_btn:
                case R.id.take_tf_btn2:
                    // No null check is needed here, because this switch runs only with a callback
                    // set.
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
                    // Tapping either resolution button toggles the vertical popup by its
                    // visibility. Both buttons share one selected state, and take_resolution_btn2
                    // may be null while take_resolution_btn may not.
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

                case R.id.tv_qvga2:
                case R.id.tv_qvga:
                    // Every quality choice closes both popups and restores the middle line before
                    // the new quality is applied.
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
                    // The selected state of the resolution buttons survives the switch to
                    // landscape. Full screen hides the vertical popup, and this reopens it if a
                    // button is still selected.
                    if (take_resolution_btn.isSelected()) {
                        rl_video_switch_vertical.setVisibility(View.VISIBLE);
                        v_middle_line.setVisibility(View.GONE);

                    }
                    if (null != take_resolution_btn2 && take_resolution_btn2.isSelected()) {
                        rl_video_switch_vertical.setVisibility(View.VISIBLE);
                        v_middle_line.setVisibility(View.GONE);
                    }
                    if (mViewCallBack != null) {
                        // With isBackOrent set, back from landscape closes the screen instead of
                        // returning to portrait. The return also skips the isLiving switch below.
                        if (isBackOrent) {
                            mViewCallBack.backFinish();
                            return;
                        }
                        isFullSecreen = false;
                        // isFullSecreen is already false at this point, so the re-dispatched click
                        // takes the non-full-screen branch of the speak case unless cancelEcho is
                        // set.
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
                        // On leaving full screen, arg2 carries a height. VR views use half the
                        // screen, for example screenHeight 1920 gives 960. Other views use
                        // mVideoHeight2. Only the non-VR branch sets arg1 to -1.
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
                        landView.setVisibility(View.GONE);
                        changeLandViewId(false);
                        showVideoViewTips(true);
                        mHandler.removeMessages(18);
                        mHandler.sendEmptyMessageDelayed(18, 4 * 1000);
                    }
                    break;
                case R.id.guide_next_btn:
                    // When one entry is left, the button switches to its last image. An empty list
                    // hides the guide and stores guide_hand_show as false. guideList must be
                    // non-null here.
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
                    // Each focus or zoom press sends controlC34 with a code and 1. Then, 500 ms
                    // later, message 15 follows with arg2 0. Both focus icons use arg1 16, zoom
                    // uses 18 and no_zoom uses 17.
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
                    // chang_cmd_zoom runs before the check. If CMD_ZOOM_MUL_INDEX already equals
                    // the code, the return skips zoomMultiple and the isLiving switch.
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
                    if (mViewCallBack != null)
                        mViewCallBack.setLaserState1(!isOpenLaser);
                    break;
                case R.id.iv_route_land:
					// The route button only responds in full screen. iv_route below handles
					// portrait.
					if(isFullSecreen)
					{
						//横屏
						showVideoViewTips(false);
						if (mTakeRouteDialog == null) {
							// mViewCallBack must also implement TakeRouteViewCallBack, or this
							// cast throws. The dialog is built once and reused.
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
                    picturesBtn.setSelected(!picturesBtn.isSelected());
                    // With draw type 4 and a set position, the button toggles only the draw
                    // position between -1 and 0. Otherwise it switches the draw type between 4 and
                    // 0.
                    if (mFisheyeC61SRenderer.getDrawViewType() == 4 &&
                            mFisheyeC61SRenderer.GetDrawPosition() != -1) {
                        mFisheyeC61SRenderer.SetDrawPosition(picturesBtn.isSelected() ? -1 : 0);
                    } else
                        mFisheyeC61SRenderer.SetDrawViewType(picturesBtn.isSelected() ? 4 : 0);
                    break;
                case R.id.camera_cruise_btn:
                    cruiseBtn.setSelected(!cruiseBtn.isSelected());
                    if (!isPictureCameraView) {
                        if (cruiseBtn.isSelected()) {
                            // A non-zero get180Open makes the panorama view double-click before
                            // the cruise starts.
                            if (mFisheyeRenderer.get180Open() != 0)
                                mPanoramaView.doubleClick();
                            mFisheyeRenderer.StartCruise();
                        } else {
                            mFisheyeRenderer.StopCruise();
                        }
                    } else {
                        if (cruiseBtn.isSelected()) {
                            // Picture-camera cruise always starts from the expanded view.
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
                    // For isOldT the stored oldTbitmap is passed, and it stays null until
                    // something assigns it.
                    if(isOldT) {
                        mViewCallBack.takePhoto(oldTbitmap);
                    } else {
                        mViewCallBack.takePhoto();
                    }
                    mHandler.sendEmptyMessage(12);
                    // Both toasts show right after the request, whatever the capture result.
                    Toast.makeText(getContext(),getResources().getString(R.string.ptz_takepic_ok),Toast.LENGTH_SHORT).show();
                    Toast.makeText(getContext(),getResources().getString(R.string.success_save_to_sd),Toast.LENGTH_LONG).show();
                    break;
                case R.id.circle_take_pan_btn:
                case R.id.take_pan_btn:
                case R.id.take_pan_btn_ll2:

                    if (isFullSecreen) {
                        showVideoViewTips(false);
                    }
                    if (mTakePanDialog == null) {
                        // Built on first use even in portrait, where only the inline TakePanView
                        // is shown. The callback must also implement TakePanViewCallBack.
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
                    // In cancelEcho mode, speaking also turns listening on. cancelEchoSaveListen
                    // remembers whether listening was already on, so stopping speech turns
                    // listening off only if this press started it.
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
                            // The listen buttons are made unclickable while speaking in this mode,
                            // so listening cannot be dropped mid-speech. They become clickable
                            // again when speaking stops.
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
                        // The return ends onClick here, so the full-screen and portrait handling
                        // below never runs in cancelEcho mode.
                        return;
                    }
                    if (isFullSecreen) {

                        // Only the selection of the listen button is cleared here. takeListen is
                        // not called on this path.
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
                        // In portrait a tap does not toggle speaking. It only shows a centred tip,
                        // and only within 1000 ms of touchSpeakBtnTime, which this method never
                        // updates.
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
                    // Circle buttons keep their own selected state, separate from the landscape
                    // buttons. Each pair toggles its own flag and reports it to the callback.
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
                    circle_take_listen_btn.setSelected(!circle_take_listen_btn.isSelected());
                    if (circle_take_listen_btn.isSelected()) {
                        // Listening and speaking are exclusive outside cancelEcho mode. Turning
                        // listening on stops speech with takeSpeak(false, 0) before takeListen is
                        // called.
                        if (circle_take_speak_new_btn.isSelected()) {
                            listenIcon.setBackgroundResource(R.drawable.voice_open);
                            circle_take_speak_new_btn.setSelected(false);
                            if (mViewCallBack != null)
                                mViewCallBack.takeSpeak(false, 0);
                        }
                        listenIcon.setVisibility(View.VISIBLE);
                    } else {
                        // Turning listening off by hand clears the saved state, so a later stop of
                        // speech in cancelEcho mode leaves listening off.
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


    /**
     * Starts at 0, which none of the zoom codes 21 to 24 equals.
     */
    private int CMD_ZOOM_MUL_INDEX;
}
