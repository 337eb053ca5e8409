package vstc.AKCXKJ.mk.cameraplay.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.TimerTask;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.mk.AbsBaseView;

public class CameraPlayView extends AbsBaseView implements ICameraPlayView,View.OnClickListener, TakeSpeakDialog.TakeSpeakDialogCallBack ,AdapterView.OnItemClickListener{

    protected ICameraPlayView.ICameraPlayViewCallBack mViewCallBack;

    protected ImageButton takeListenBtn;
    protected ImageButton takeSpeakBtn;
    protected ImageButton takeSirenBtn;
    protected ImageButton takePanBnt;
    protected ImageButton takeLightBtn;
    private ImageButton take_resolution_btn;
    private ImageButton take_resolution_btn2;
    private ImageButton take_tf_btn;
    private ImageButton take_tf_btn2;

    protected int is54CameraView=2;
    protected boolean isVrCameraView=false;

    protected boolean cancelEcho = false;

    private Chronometer speakTimer;
    protected boolean isSpeaking = false;
    private long touchSpeakBtnTime = 0;
    private Button circle_take_listen_btn;
    private Button circle_take_speak_new_btn;
    private Button circle_take_light_btn;
    private Button circle_take_siren_btn;
    private Button circle_take_pan_btn;
    protected View listenIcon;
    protected TextView imib_progress_tv2;
    protected View imib_progress_linear;
    protected int SEARCHTIMES;
    private PlayProgressBar imib_progress_progress;
    private ImageView imib_progress_iv;
    protected int screenWidth;


    /**
     * Each visible pan, light and siren button is swapped for its ll2 copy, and the field is
     * reassigned so later code acts on the copy. Hidden buttons keep their original view.
     */
    private void changell2FuncationId(){
        //如果可见，换成ll2的id
        if(takePanBnt.getVisibility()==View.VISIBLE) {
            findViewById(R.id.take_pan_btn_ll2).setVisibility(View.VISIBLE);
            findViewById(R.id.take_pan_btn).setVisibility(View.GONE);
            takePanBnt = (ImageButton) findViewById(R.id.take_pan_btn_ll2);

            //布局是否隐藏
            if(takeListenBtn.getVisibility()==View.GONE) {
                // The pan button sits flush left when the listen button is hidden.
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) takePanBnt.getLayoutParams();
                layoutParams.leftMargin=0;
                takePanBnt.setLayoutParams(layoutParams);
            }else {
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) takePanBnt.getLayoutParams();
                // Otherwise its left margin is about 9.7% of the screen width, e.g. roughly 70 px
                // on a 720 px wide screen.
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




    /**
     * Sets the circle buttons for the current is54CameraView value. Light and siren are hidden
     * first, and only the values 6, 7 and 1 show them again.
     */
    private void setBtn(){
        this.circle_take_light_btn.setVisibility(View.GONE);
        this.circle_take_siren_btn.setVisibility(View.GONE);
        // The default value of 2 hides pan, speak and listen.
        if(this.is54CameraView==2){
            this.circle_take_pan_btn.setVisibility(View.GONE);
            this.circle_take_speak_new_btn.setVisibility(View.GONE);
            this.circle_take_listen_btn.setVisibility(View.GONE);
        }else if(this.is54CameraView==5){
            // For value 5, pan stays hidden when isVrCameraView is set.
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
            take_resolution_btn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)take_resolution_btn.getLayoutParams();
                    layoutParams.width=take_resolution_btn.getWidth();
                    // getWidth is 0 until the view is laid out, hence the delayed run. Height
                    // keeps a 215:92 ratio, e.g. 430 px wide gives 184 px high, with integer
                    // division rounding down.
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
                    // The speak button may sit in a RelativeLayout or a LinearLayout, so both
                    // parameter types are handled; any other parent leaves its size unchanged. The
                    // ratio is 432:92, e.g. 432 px wide gives 92 px high.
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

    /**
     * Push-to-talk for the main speak button. Pressing starts speaking and the chronometer.
     * Releasing stops speaking and restores listening if either listen button is selected.
     */
    private class TouchSpeakBtnLinsttner implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // While cancelEcho is set, touches are ignored, so speaking neither starts nor stops.
            if(cancelEcho)
                return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                     touchSpeakBtnTime = System.currentTimeMillis();
                    // Resetting the base to now makes the chronometer count from zero on each
                    // press.
                    speakTimer.setBase(SystemClock.elapsedRealtime());
                    speakTimer.start();
                    speakTimer.setVisibility(View.VISIBLE);
                    startSpeakTouch();
                    isSpeaking = true;
                    break;
                // A cancelled gesture falls through to the release handling, so speaking still
                // stops.
                case MotionEvent.ACTION_CANCEL:

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    // Only a session started by a press is ended; a release without a prior press
                    // does nothing.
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
            // Returning false leaves the event to the button's own handling, so its pressed state
            // and clicks still work.
            return false;
        }
    }
    /**
     * Same push-to-talk without the chronometer. On release, only the circle listen button decides
     * whether listening resumes.
     */
    private class TouchSpeakBtnBottomLinsttner implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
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


    class animationLinstenr implements Animation.AnimationListener{

        private View v;
        public animationLinstenr(View v){this.v = v;}
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hides the animated view once its animation ends.
            v.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Runs once per timer period. The count rises on the timer thread, and the views are updated
     * on the UI thread.
     */
    class RebootTimerTask extends TimerTask {
        public void run() {
            SEARCHTIMES++;
            runOnUiThread(new Runnable() {
                public void run() {

                    // Counts 1 to 100 show as percent progress, 101 swaps the bar for the image,
                    // and any later tick stops the task.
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
    private enum QVGA_SWITCH{qvga_super,qvga,vga,lvga,no}

    @Override
    public int getViewLayoutId() {
        return R.layout.activity_camera_play_new;
    }

    private void createPedDialog(){

    }
}
