package vstc.AKCXKJ.mk.cameraplay.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ScrollView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import vstc.AKCXKJ.bean.RziInfraredDevice;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.fisheye.FisheyeC61SRenderer;
import vstc.AKCXKJ.fisheye.FisheyeRenderer;
import vstc.AKCXKJ.mk.AbsBaseView;
import vstc.AKCXKJ.mk.widgts.HorizontalListView;
import vstc.AKCXKJ.utils.ThreadUtils;
import vstc.AKCXKJ.utilss.MyGridView;
import vstc.device.smart.utils.ScreenUtil;

/**
 * Camera playback screen. Most setters here only post a message to mHandler with the new value in
 * what/arg/obj, so the matching view work happens when the handler processes it.
 */
public class CameraPlayView extends AbsBaseView implements ICameraPlayView,
		View.OnClickListener, TakeSpeakDialog.TakeSpeakDialogCallBack, AdapterView.OnItemClickListener{

	protected View cameraFunctionView;
	private OtherCameraAdapter mOtherCameraAdapter;
	private MyGridView otherCamera;
	protected View otherCmaerLayout;
	private View circle_function_layout,circle_function_top;
	private View pan_circle_layout;
	private CircleTouchView mCircleTouchView;
	private int topCircle,  bottomCircle,  tempTopCircle,  tempBottomCircle,
			smallCircleWidth,  smallCircleHeight;
	private HorizontalListView devContolView;
	protected boolean changeLand;
	private CheckBox focus_4time, focus_3time, focus_2time, focus_1time;
	protected boolean isDeviceNum;
	protected View landView;
	protected View loadingView;
	protected View videoView;
	protected int mVideoHeight;
	protected int mVideoHeight2;
	protected int selectIndex;
	protected int sharkNextIndex;
	@SuppressLint("HandlerLeak")
	protected Handler mHandler;

	private void controlScrollLayoutShow(boolean isShow){

		if(isShow ){
			mControlScrollLayout.setVisibility(View.VISIBLE);
			cameraFunctionView.setVisibility(View.VISIBLE);
		}else{
			mControlScrollLayout.setVisibility(View.GONE);
			cameraFunctionView.setVisibility(View.GONE);
		}
	}

	/**
	 * Circle bounds are read in a global layout listener because screen position and height are
	 * only valid after layout.
	 */
	private void circleShow(boolean isShow){

		if(isShow){
			pan_circle_layout.setVisibility(View.VISIBLE);
			circle_function_top.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
				public void onGlobalLayout() {
					int []location = new int[2];
					circle_function_top.getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];
					tempTopCircle = y + circle_function_top.getHeight();
					// A height of 0 means the bottom layout is not measured yet, so an 80dp bottom
					// area is assumed instead.
					if(circle_function_layout.getHeight() != 0){
						tempBottomCircle = screenHeight - circle_function_layout.getHeight();
					}else{
						tempBottomCircle = screenHeight - ScreenUtil.dipConvertPx(getContext(), 80);
					}

					// After an orientation change the stored top/bottom are reused and the flag is
					// cleared, so the next layout pass goes back to the measured values.
					if(changeLand){
						changeLand = false;
						if(bottomCircle > 0 && topCircle > 0 && screenWidth > 0){
							mCircleTouchView.requestOnLayout(screenWidth, bottomCircle - topCircle);
							int[] area = CircleTouchView.areaSmallCalculation(getContext(), screenWidth , bottomCircle - topCircle);
							smallCircleWidth =  area[0];
							smallCircleHeight = area[1];
						}
					}else if( (tempTopCircle != topCircle  || tempBottomCircle != bottomCircle)){
						// Bounds are applied only when all measured values are positive. This
						// keeps an unmeasured layout from sizing the circle view from zero.
						if( tempTopCircle > 0 && tempBottomCircle > 0 && screenWidth > 0 && screenHeight > 0){
									topCircle = tempTopCircle;
									bottomCircle = tempBottomCircle;
									mCircleTouchView.requestOnLayout(screenWidth, bottomCircle - topCircle);
									int[] area = CircleTouchView.areaSmallCalculation(getContext(), screenWidth , bottomCircle - topCircle);
									smallCircleWidth =  area[0];
									smallCircleHeight = area[1];
						}
					}
					mCircleTouchView.setVisibility(View.VISIBLE);
					setLaser();
					setRoute();
					setPhone();
					// removeOnGlobalLayoutListener exists only from API 16. Older releases need
					// the deprecated name.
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

	protected ScrollView mControlScrollLayout;
	protected ICameraPlayViewCallBack mViewCallBack;
	protected int screenWidth;
	protected int screenHeight;
	protected int mVideoQulity;
	protected int mVideoQulityHeight;
	protected int is54CameraView = 2;
	protected boolean isVrCameraView;
	protected boolean isFullSecreen;
	protected boolean isOldT;
	protected boolean isPictureCameraView;
	protected boolean isHumanMotion;
	protected boolean isHuman;
	protected boolean isSupper;
	protected boolean mPixelCurrent;
	private MyCameraPlayVideoSurface videoSurfaceView;
	private FisheyeC61SRenderer mFisheyeC61SRenderer;
	private FisheyeRenderer mFisheyeRenderer;
	private Bitmap oldTbitmap;
	protected View rziDevLayout;
	protected boolean haveRziDevList;
    @Override
    public void setVideoData(byte[] videoData, int decodeTime, int videoSize, int width, int height) {
        if (loadingView.isShown()) {
            mHandler.sendEmptyMessageDelayed(1, 100);
        }
        if (isListenResume){
			isListenResume = false;
			mHandler.sendEmptyMessageDelayed(19,500);
		}
        // The raw path needs a positive width, which also keeps the height division below from
        // dividing by zero. Any other frame falls back to a fixed 638x355 size and a bitmap
        // decode.
        if (decodeTime == 1 && width > 0) {
            isOldT = false;
        } else {
            width = 638;
            height = 355;
            isOldT = true;
        }

        // Keeps the view width with the frame aspect, with integer truncation. For example, a 1080
        // px view and a 1280x720 frame give 1080*720/1280 = 607.
        int v_height = videoView.getWidth() * height / width;
        // The half-screen height is recalculated only outside VR and fullscreen, and only when it
        // changes.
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
        // Resizing and the notification happen only when the frame size changes, not on every
        // frame.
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
                // The second argument is the pixel count, e.g. 1280*720 = 921600.
                videoSurfaceView.update(videoData, width * height);
            }else {
                if (isPictureCameraView) {
                    mFisheyeC61SRenderer.update(videoData, width, height, videoSize);
                } else {
                    mFisheyeRenderer.update(videoData, width, height, videoSize);
                }
            }
        } else {
            // The bitmap is decoded on the calling thread. Only the finished drawable is handed to
            // the handler.
            oldTbitmap = BitmapFactory.decodeByteArray(videoData, 0, videoSize);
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

        // Message 35 is posted for any list size, even when the layout is hidden just below.
        if (list.size() <= 2 ){
        	isDeviceNum = false;
			
		}else{
			isDeviceNum = true;
		}
		
		Message message = mHandler.obtainMessage();
		message.what = 35;
		message.sendToTarget();
        if (list.size() <= 1) {
            otherCmaerLayout.setVisibility(View.GONE);
            return;
        }
        // A 4-device list uses 2 columns, like lists of 2. Other sizes above 2 use 3 columns, e.g.
        // 3 gives 3, 4 gives 2 and 5 gives 3.
        int num_columns ;
        // 按设备数量设置列数
		if (list.size() > 2 && list.size()!= 4){
            num_columns = 3;
        }else{
            num_columns = 2;
        }

        // The grid and adapter are created once. The item width passed at creation is not
        // recalculated on later updates; only the list is refreshed.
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

		if (mDevControlAdapter == null) {
			mDevControlAdapter = new DevControlAdapter(getContext(),list);
            devContolView.setAdapter(mDevControlAdapter);
            devContolView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                // The item is read from the adapter at click time, so it reflects lists passed in
                // later.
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

	private DevControlAdapter mDevControlAdapter;
	@Override
	public void updateVrVideoView(boolean isVrCameraView) {
		// A message is posted only when switching into VR while not fullscreen. arg1 is not set,
		// and arg2 carries half the screen height.
		if(isVrCameraView && !isFullSecreen){
			if (this.isVrCameraView != isVrCameraView){
				Message msg = mHandler.obtainMessage();
				msg.what = 11;
				msg.arg2 = screenHeight / 2;
				msg.sendToTarget();
			}
		}
		// Assigned after the comparison above, which needs the previous value.
		this.isVrCameraView = isVrCameraView;
	}

	@Override
	public void updatePanPopwindow() {
		mHandler.sendEmptyMessage(20);
	}

	@Override
	public boolean backIsFullSecreen() {
		// Captured before the click handler runs, so the return value reflects the state on entry.
		boolean needReturn = isFullSecreen;
		if (isFullSecreen){
			onClick(landView.findViewById(R.id.back_btn_land));
			setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
		return needReturn;
	}

	@Override
	public void setBaby(String prod, String devName, String id,int devType) {
		// A prod of "-1" posts nothing. prod must not be null.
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

	private int CMD_ZOOM_MUL_INDEX;

	public void chang_cmd_zoom(final int index) {
		// The CheckBoxes are changed on the main thread whatever thread calls this.
		ThreadUtils.getIns().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Indices 21 to 24 check exactly one box, from focus_1time up to focus_4time. Any
				// other index leaves the boxes and CMD_ZOOM_MUL_INDEX unchanged.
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

    private boolean isLaser, isOpenLaser, isListenResume;
	@Override
	public void showLaser(boolean isEnable) {
        // Stored before posting so the handler reads the latest value. upLaserStateView posts the
        // same message 31.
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

}
