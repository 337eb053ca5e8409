package vstc.AKCXKJ.mk.voicerecog.model;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sets a camera up by sound or through its hotspot. Once setWifi reports the phone on the camera's
 * network, the camera's UID is read (getDeviceUid) and a countdown of CONNECT_TIME seconds runs,
 * each second reported through showTIme; when it ends first, timeoutStatus becomes TIME_OUT,
 * connectTimeOut(2, ...) is reported and no binding follows. Subclasses read the UID and bind it.
 */
public abstract class VoiceApModel implements IVoiceApModel {
	protected enum TYPE {
		NO_AP
	}

	protected enum TIMEOUT_STATUS {
		TIME_OUT
	}

	private static final int CONNECT_TIME = 60;

	protected Context mContext;
	protected TYPE typeAP;
	protected TIMEOUT_STATUS timeoutStatus;
	protected IVoiceApModel_CallBackView mCallBackView;
	protected ConnectApTimerTask mConnectApTimerTask;
	private Timer timer = new Timer();
	/** The camera's address on its own hotspot. */
	protected String strIp = "192.168.168.1:81";
	protected String doorName;
	protected String uidSearch;
	protected String model = "0";

	public VoiceApModel(Context context) {
		mContext = context;
	}

	public abstract void getDeviceUid();

	public abstract void bindDevice(String uid, String name);

	@Override
	public void setWifi(String ssid, String pwd, String mac) {
		timeoutStatus = null;
		if (mConnectApTimerTask != null) {
			mConnectApTimerTask.cancel();
		}
		mConnectApTimerTask = new ConnectApTimerTask();
		timer.schedule(mConnectApTimerTask, 1000, 1000);
		getDeviceUid();
	}

	@Override
	public void setApInfo(String wifiAccount, String wifiPwd) {
	}

	@Override
	public void setWifiMac(String mac) {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void setIVoiceApModel_CallBackView(IVoiceApModel_CallBackView callBackView) {
		mCallBackView = callBackView;
	}

	@Override
	public void release() {
		timer.cancel();
		mCallBackView = null;
	}

	protected class ConnectApTimerTask extends TimerTask {
		private int time = CONNECT_TIME;

		@Override
		public void run() {
			time--;
			IVoiceApModel_CallBackView view = mCallBackView;
			if (view != null) {
				view.showTIme(time);
			}
			if (time <= 0) {
				cancel();
				mConnectApTimerTask = null;
				timeoutStatus = TIMEOUT_STATUS.TIME_OUT;
				if (view != null) {
					view.connectTimeOut(2, "");
				}
			}
		}
	}
}
