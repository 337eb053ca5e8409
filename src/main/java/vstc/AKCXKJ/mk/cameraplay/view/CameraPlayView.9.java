package vstc.AKCXKJ.mk.cameraplay.view;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.Timer;
import java.util.TimerTask;

import vstc.AKCXKJ.able.ExitLoginCallBack;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.dialog.SwitchDialog;
import vstc.AKCXKJ.mk.AbsBaseView;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualConfig;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.ThreadUtils;
import vstc.AKCXKJ.utilss.SystemVer;

import vstc2.nativecaller.NativeCaller;
import vstc2.nativecaller.Native_CGI;

public class CameraPlayView extends AbsBaseView implements ICameraPlayView, View.OnClickListener, TakeSpeakDialog.TakeSpeakDialogCallBack, AdapterView.OnItemClickListener {


    protected boolean isDB1vView = false;
    protected boolean isHumanMotion = false;
    //分辨率
    protected TextView tv_qvga_super, tv_qvga, tv_vga, tv_lvga;
    protected TextView tv_qvga_super2, tv_qvga2, tv_vga2, tv_lvga2;
    private LinearLayout cameraplay_c38s_land_layout;
    protected TextView selectQTv2;
    private ImageView iv_phone, iv_route, iv_route_land, iv_laser, iv_laser_land;
    private TextView selectQTV3;
    private RelativeLayout rl_video_switch;
    protected View landView;
    protected TextView selectQTV;
    /**
     * Compared against 720 when choosing the landscape quality.
     */
    protected int mVideoQulityHeight;
    protected boolean mPixelCurrent = false;
    protected ICameraPlayView.ICameraPlayViewCallBack mViewCallBack;
    private int smallCircleWidth;
    private int smallCircleHeight;
    private String did;
    private CircleTouchView mCircleTouchView;
    //重启进度
    protected View reboot_progress_whole_linear;
    protected View imib_progress_linear;
    private PlayProgressBar imib_progress_progress;
    protected TextView imib_progress_tv2;
    private ImageView imib_progress_iv;

    protected boolean isLoaded;
    private boolean isLaser, isOpenLaser;


    private void setLaser() {
        // isLaser controls visibility of both laser icons. The landscape layout uses GONE so that
        // it also gives up its space.
        iv_laser.setVisibility(isLaser ? View.VISIBLE : View.INVISIBLE);
        iv_laser_land.setVisibility(isLaser ? View.VISIBLE : View.INVISIBLE);
        cameraplay_c38s_land_layout.setVisibility(isLaser ? View.VISIBLE : View.GONE);
        // The background goes explicit only once loading is done. Before that, it is turned off
        // only for laser devices.
        if (isLoaded) {
            mCircleTouchView.setBgExplicitMode(true);
            if (isOpenLaser) {
                // A zero width or height means the small-circle size is unknown, so the drawable
                // is used unscaled.
                if (smallCircleWidth != 0 && smallCircleHeight != 0) {
                    iv_laser.setImageDrawable(CircleTouchView.zoomImage(getContext(), R.drawable.doudou_enable_ch, smallCircleWidth, smallCircleHeight));
                } else {
                    iv_laser.setImageResource(R.drawable.doudou_enable_ch);
                }
                // The landscape icon shows the down state only when loaded and open.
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
        // Route icons follow isLaser as well.
        iv_route.setVisibility(isLaser ? View.VISIBLE : View.INVISIBLE);
        iv_route_land.setVisibility(isLaser ? View.VISIBLE : View.INVISIBLE);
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

    private boolean quilityInit;

    /**
     * Runs at most once per view, and only for isDB1vView. It makes the qvga or "4k" entry the
     * selected landscape label and stores quality 1.
     */
    private void changeLandQuilityTvInit() {//横屏
        if (quilityInit)
            return;
        quilityInit = true;
        if (isDB1vView) {
            TextView selectQTVLand = (TextView) landView.findViewById(R.id.cameraplay_quility_land_select);
            String selectQTVLandText = selectQTVLand.getText().toString();
            if (selectQTVLandText.equals(getResources().getString(com.common.R.string.qvga)) || selectQTVLandText.equals("4k")) {
                // When the label already reads qvga or "4k", quality 1 is stored only if the
                // stream height is under 720. For example, 480 stores it and 720 does not.
                if (mVideoQulityHeight < 720 && mViewCallBack != null) //调整成高清1
                    mViewCallBack.saveQulity(1);
            } else {
                TextView selectQTVLand2 = (TextView) landView.findViewById(R.id.cameraplay_quility_land_tv2);
                String selectQTVLandText2 = selectQTVLand2.getText().toString();
                if (selectQTVLandText2.equals(getResources().getString(com.common.R.string.qvga)) || selectQTVLandText2.equals("4k")) {
                    // Swaps the two labels' texts so the qvga or "4k" entry becomes the selection.
                    selectQTVLand.setText(selectQTVLandText2);
                    selectQTVLand2.setText(selectQTVLandText);
                    if (mViewCallBack != null)
                        mViewCallBack.saveQulity(1);
                } else {
                    // Neither label shows qvga or "4k", so tv1's text is swapped into the
                    // selection.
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

    /**
     * Timer callbacks run off the main thread, so any view change from them must go through here.
     */
    private void runOnUiThread(Runnable runnable) {
        ThreadUtils.getIns().runOnMainThread(runnable);
    }

    private void startReboot() {//重启时显示进度
        rl_video_switch.setVisibility(View.GONE);
        reboot_progress_whole_linear.setVisibility(View.VISIBLE);
        imib_progress_progress.setProgress(0);
        imib_progress_linear.setVisibility(View.VISIBLE);
        imib_progress_tv2.setText("0%");
        imib_progress_iv.setVisibility(View.GONE);

        // Reset before scheduling, so the first tick shows 1% instead of carrying on from an
        // earlier run.
        SEARCHTIMES = 0;

        // A TimerTask can be scheduled only once, so every run needs a new task. rebootTimer must
        // be non-null here, and releaseReboot sets it to null.
        mRebootTimerTask = new RebootTimerTask();
        rebootTimer.schedule(mRebootTimerTask, 0, 1000); // 0秒后开始，每隔1秒执行一次

    }

    /**
     * Only the task is cancelled; the Timer stays usable so startReboot can run again.
     */
    private void stopReboot() {//重启到进度跑完时，隐藏进度
        reboot_progress_whole_linear.setVisibility(View.GONE);
        if (mRebootTimerTask != null) {
            mRebootTimerTask.cancel();
            mRebootTimerTask = null;
        }
    }

    /**
     * Cancels the Timer itself. After this, no reboot progress can be scheduled until a new Timer
     * is assigned.
     */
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


    /**
     * Count of one-second reboot ticks, from 0 to 102.
     */
    protected int SEARCHTIMES;

    protected Timer rebootTimer;
    private RebootTimerTask mRebootTimerTask;

    /**
     * Each tick adds one to SEARCHTIMES on the Timer thread, and the view work is posted to the
     * main thread. Ticks 1 to 100 show 1% to 100%, one second apart. Tick 101 swaps the progress
     * bar for the image. Tick 102 hides everything and cancels the task, so the whole run takes
     * about 102 seconds.
     */
    class RebootTimerTask extends TimerTask {

        @Override
        public void run() {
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


    private SwitchDialog mSwitchDialog;

    private void initQuilityTv() {
        mSwitchDialog = new SwitchDialog(getContext());
        mSwitchDialog.setExitLoginCallback(new ExitLoginCallBack() {
            @Override
            public void exitLogin(int type, int choice) {
                if (type == 2) {//切换分辨率
                    // Choices 0 to 3 and 6 only apply the stored level and show progress. No
                    // reboot command is sent from here.
                    if (choice == 1 || choice == 0) {
                        changeLandQuilityTv(qvgaSwitchBackup, false);
                        startReboot();
                    } else if (choice == 2 || choice == 3) {
                        changeLandQuilityTv(qvgaSwitchBackup, false);
                        startReboot();
                    } else if (choice == 4) {//VGA----》QVGA，切换为H.264
                        String pwd = LocalCameraData.getCameraPwd(did);
                        LogTools.debug("play", "reboot：" + " did=" + did + ", H.265-->H.264");

                        // The encoding is switched to format 0 before the reboot command is sent.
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

    private QVGA_SWITCH qvgaSwitch, qvgaSwitchBackup;

    private enum QVGA_SWITCH {
        qvga_super, qvga, vga, lvga,no
    }

    private void changeLandQuilityTv(QVGA_SWITCH currentSwitch, boolean iswifiAlert) {//横屏
        // qvgaSwitchBackup is stored before the equality check so the requested level survives
        // while a dialog is open. The dialog callback calls this again with qvgaSwitchBackup and
        // iswifiAlert false, which skips the prompt and applies the level.
        qvgaSwitchBackup = currentSwitch;
        // Asking for the level already applied does nothing. QVGA_SWITCH.no matches no branch
        // below, so it only updates qvgaSwitchBackup.
        if (qvgaSwitch == qvgaSwitchBackup)
            return;
        if (qvgaSwitchBackup == QVGA_SWITCH.qvga_super) {
            // This warning shows only when mPixelCurrent is false, the opposite of the qvga branch
            // below.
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
                // On VO2 systems the labels are replaced with "4k" after the resource string is
                // set, so the "4k" text is what shows.
                if (SystemVer.isVO2(getSystemVer(did))) {
                    selectQTV.setText("4k");
                    selectQTV3.setText("4k");
                    tv_qvga.setText("4k");
                    tv_qvga2.setText("4k");
                }
            }
        } else if (qvgaSwitchBackup == QVGA_SWITCH.qvga) {

            LogTools.debug("play", "reboot：" + " did=" + did + ", qvgaSwitch=" + qvgaSwitch + ", reboot=" + iswifiAlert);
            // This check runs before the mPixelCurrent warning. On an MStar H.265 device, going
            // from vga to qvga always shows dialog 4 and nothing is applied until its callback
            // runs.
            if (qvgaSwitch == QVGA_SWITCH.vga && iswifiAlert && DualConfig.isMStarH265(did)) {//VGA----》QVGA--》H.265
                mSwitchDialog.showDialog(4);
                return;
            }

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





}
