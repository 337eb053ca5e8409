package vstc.AKCXKJ.mk.cameraplay.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.content.ContentCommon;
import vstc.AKCXKJ.fisheye.FisheyeC61SRenderer;
import vstc.AKCXKJ.mk.AbsBaseView;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;

public class CameraPlayView extends AbsBaseView implements ICameraPlayView,View.OnClickListener, TakeSpeakDialog.TakeSpeakDialogCallBack, AdapterView.OnItemClickListener{

    /**
     * Hides its view once the animation ends, so the direction arrow appears only for one run of
     * the animation.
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
            // When the ll4 speak container is visible, its button becomes takeSpeakBtn in place of
            // the default one.
            if(findViewById(R.id.take_speak_btn_view_ll4).getVisibility()==View.VISIBLE){
                takeSpeakBtn= (ImageButton)findViewById(R.id.take_speak_btn_ll4);
            }else{
                takeSpeakBtn= (ImageButton)findViewById(R.id.take_speak_btn);
            }
            circleCtl(true);
        }
        // Stored after circleCtl runs. circleCtl does not read this flag, so the order does not
        // change the result.
        isDB1vView = mode;
    }
    private Button cruiseBtn;
    private Button picturesBtn;
    protected View reboot_progress_whole_linear;
    private FisheyeC61SRenderer mFisheyeC61SRenderer;
    @SuppressLint("HandlerLeak")
    protected Handler mHandler;
    private Handler moveHandler;
    ArrayList<View> guideList;

    protected int is54CameraView = 2;
    protected boolean isFullSecreen = false;

    protected boolean isPictureCameraView = false;//默认是非连拍
    protected boolean isDB1vView = false;
    protected boolean isCanTouchViewControl=true;
    protected boolean isPan;
    protected boolean isCircle;
    protected boolean pushCircle;
    protected boolean isDeviceNum;
    protected boolean haveRziDevList;
    private boolean isLaser;
    protected ICameraPlayView.ICameraPlayViewCallBack mViewCallBack;

    private RelativeLayout rl_video_switch;
    private String did;
    protected View videoView;
    protected View db1ControlView;
    protected View preset_guide_layout;
	protected ImageButton takeSirenBtn,takePhotoBtn, takeVideoBtn, takeListenBtn, takeSpeakBtn,takePanBnt,takeLightBtn;
	protected TextView speedTv;
    int[] position2;
    protected View guideHand;
    protected View guideView;
    protected TextView guideTip;
    private ImageView guideNext;

    /**
     * Runs only when the "guide_hand_show" preference is true and is54CameraView is not 2.
     * position2 and guideList must already exist, because position2 receives the hand's screen
     * position and guideList collects the remaining targets.
     */
    void initGuideView(){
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
        // position2 keeps the hand's position before any translation. moveGuideHand measures from
        // this same point because translationX replaces the old offset rather than adding to it.
        guideHand.getLocationOnScreen(position2);

        // Offset that centres the hand under the photo button. For example, button x=300 and width
        // 100, hand x=50 and width 40: 300-50+(50-20)=280.
        int taGetX = position1[0]-position2[0]+(takePhotoBtn.getWidth()/2-guideHand.getWidth()/2);
        // The hand's top edge goes to the button's vertical middle. This Y is never changed later,
        // since moveGuideHand animates X only.
        int taGetY= position1[1]-position2[1]+takePhotoBtn.getHeight()/2;
        PropertyValuesHolder pvholderX = PropertyValuesHolder.ofFloat("translationX", taGetX);
        PropertyValuesHolder pvholderY = PropertyValuesHolder.ofFloat("translationY", taGetY);
        ObjectAnimator.ofPropertyValuesHolder(guideHand, pvholderX, pvholderY).setDuration(100L).start();

        int[] position3 = new int[2];

        findViewById(R.id.hscrollview).getLocationOnScreen(position3);
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) guideView.findViewById(R.id.hscrollview).getLayoutParams();
        // The real row's screen y is used as the overlay row's top margin, so the copied buttons
        // line up with the real ones.
        relativeLayoutParams.setMargins(0,position3[1],0,0);
        guideView.findViewById(R.id.hscrollview).setLayoutParams(relativeLayoutParams);
        guideView.findViewById(R.id.control_hscrollview).setMinimumWidth(CameraPlayView.this.getWidth());
        guideView.findViewById(R.id.control_hscrollview).setVisibility(View.VISIBLE);
        // The photo button is the first target and is not added to guideList. Every other visible
        // button is queued, and its overlay copy stays invisible until its turn.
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
    /**
     * Hides the overlay copies, slides the hand to v, removes v from the queue, then shows only
     * v's copy and its tip.
     */
    void moveGuideHand(View v){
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

        // Centring uses takePhotoBtn's width, not v's width.
        int taGetX = position1[0]-position2[0]+(takePhotoBtn.getWidth()/2-guideHand.getWidth()/2);
        PropertyValuesHolder pvholderX = PropertyValuesHolder.ofFloat("translationX", taGetX);
        ObjectAnimator.ofPropertyValuesHolder(guideHand, pvholderX).setDuration(100L).start();
        guideList.remove(v);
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

    void initMoveHandler() {
        // A Handler made without a Looper binds to the calling thread's Looper, so this must run
        // on a thread that has one.
        moveHandler =  new Handler() {
            @Override
            public void handleMessage(Message msg) {
                View v=null;
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.imageview_yin_xian);
                // When there is no callback or touch control is off, v stays null. Then no move is
                // sent and no arrow flashes.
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
                            if(reboot_progress_whole_linear != null && reboot_progress_whole_linear.isShown()){
                                return;
                            }
                            if(isFullSecreen&&rl_video_switch.isShown()){
                                rl_video_switch.setVisibility(View.GONE);
                            }
                            if(speedTv.isShown()){
                                // The speed text is about to be hidden, so the pending auto-hide
                                // (18) is cancelled. Otherwise it is scheduled for 4000 ms after
                                // the tips are shown.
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
                // Codes below 21 are the direction moves. The arrow flash happens only when
                // is54CameraView is 5 or 3.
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
        SharedPreferences sp = getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
        // Returns "0" when the key has never been stored.
        return sp.getString(key, "0");
    }

    /**
     * Hides the preset guide first, then picks circle or scroll controls. isDB1View at the end
     * runs circleCtl again, so the DB1 mode decides the final state.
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
        // Shown only once: the preference is written before the layout pass, so later calls skip
        // this even if the listener never fires.
        if(MySharedPreferenceUtil.getBoolean(getContext(),"guide_preset_show",false)==false&&isPan&&!isFullSecreen&&isCanTouchViewControl&&isDB1vView&&isShowPreset==true){

            MySharedPreferenceUtil.putBoolean(getContext(),"guide_preset_show",true);
            videoView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            preset_guide_layout.setVisibility(View.VISIBLE);
                            // ARGB colour with alpha 0xaa (170 of 255), a semi-transparent black
                            // over the screen.
                            preset_guide_layout.setBackgroundColor(Color.parseColor("#aa000000"));
                    int[] position1 = new int[2];
                    videoView.getLocationOnScreen(position1);
                    int taGetX = position1[0];
                    int taGetY= position1[1];
                    // Screen y of the video's bottom edge. For example, top 200 and height 600
                    // give 800; the guide text block is placed there.
                    int vHight = videoView.getHeight()+taGetY;

                    // The picture frame copies the video view's size and screen y. Its left margin
                    // is fixed at 0.
                    RelativeLayout.LayoutParams rl=new RelativeLayout.LayoutParams(videoView.getWidth(), videoView.getHeight());
                    rl.topMargin=taGetY;//设置上下
                    rl.leftMargin=0;//设置左右

                    preset_guide_layout.findViewById( R.id.preset_guide_pic_layout).setLayoutParams(rl);



                    String imageUri = ContentCommon.BASE_SDCARD_IMAGES+did+".jpg";
                            LogTools.debug("play","imagefilepath="+imageUri);
                            // Any exception while loading the stored snapshot for did is ignored,
                            // and the picture stays empty.
                            try {
                                ImageLoader.getInstance().displayImage(imageUri, (ImageView) preset_guide_layout.findViewById( R.id.preset_guide_pic_camera));
                            }catch (Exception e){

                            }


                    RelativeLayout.LayoutParams rl1= (RelativeLayout.LayoutParams) preset_guide_layout.findViewById( R.id.preset_guide_view_layout).getLayoutParams();
                            rl1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            rl1.topMargin=vHight;//设置上下


                            preset_guide_layout.findViewById( R.id.preset_guide_view_layout).setLayoutParams(rl1);




                    // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN), so older
                    // versions use the older method name. Removing the listener makes the layout
                    // code run only once.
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
        // A false argument always hides the preset guide, even when it was shown earlier.
        if(isShowPreset==false){
            preset_guide_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Same selection as panViewCtlInit when true. False hides both the scroll and the circle
     * controls.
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

}
