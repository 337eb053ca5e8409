package vstc.AKCXKJ.mk.addcamerasearch.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import vstc.AKCXKJ.data.LANCamera;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.mk.addcamerasearch.view.INetSearchCameraView;
import vstc.AKCXKJ.service.BridgeService;

/**
 * Searches the LAN for cameras not added yet and lists them on the view, searching again every
 * 15 s until SEARCH_TIMES rounds have passed; with none found by then the view shows its time-out.
 * enableShowUI is false while a subclass still sets cameras up (their answers are not listed
 * then); the first round calls sencondLater, which starts listing. A camera the view binds is
 * added to the app and taken off the list.
 */
public class NetSearchCameraModel implements BridgeService.SearchResultInterface, INetSearchCameraView.INetSearchCameraViewCallBack {
	private static final int SEARCH_TIMES = 4;
	protected Context mContext;
	protected Timer timer;
	protected boolean enableShowUI = true;
	protected int timeMark = 0;
	private INetSearchCameraView mView;
	private final List<String> searchCamerasList = new ArrayList<String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public NetSearchCameraModel(Context mContext) {
		this.mContext = mContext;
	}

	public void setINetSearchCameraView(INetSearchCameraView view) {
		mView = view;
		view.setINetSearchCameraViewCallBack(this);
	}

	public void startSearch() {
		if (null != timer)
			timer.cancel();
		timer = new Timer();
		enableShowUI = true;
		timeMark = 0;
		BridgeService.setsearchResultInterface(this);
		LANCamera.startSearchLANCamera();
		showOnView(new Runnable() {
			@Override
			public void run() {
				mView.startSearchAnima();
			}
		});
		timer.schedule(new MKTimerTask(), 15000, 15000);
	}

	/** Setting up is over: what answers from now on is listed. */
	protected void sencondLater() {
		enableShowUI = true;
		refresh();
	}

	public void relase() {
		if (null != timer)
			timer.cancel();
		BridgeService.setsearchResultInterface(null);
	}

	@Override
	public void onSearchResult(int cameraType, String strMac, String strName, String strDeviceID, String strIpAddr, int port, String version) {
		synchronized (searchCamerasList) {
			if (strDeviceID == null || searchCamerasList.contains(strDeviceID) || !LocalCameraData.CheckCameraInfo(strDeviceID)) {
				return;
			}
			searchCamerasList.add(strDeviceID);
		}
		if (enableShowUI) {
			refresh();
		}
	}

	private void refresh() {
		final List<String> list;
		synchronized (searchCamerasList) {
			if (searchCamerasList.isEmpty()) {
				return;
			}
			list = new ArrayList<String>(searchCamerasList);
		}
		showOnView(new Runnable() {
			@Override
			public void run() {
				mView.refreshListCameraView(list);
			}
		});
	}

	private void showOnView(final Runnable r) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mView != null) {
					r.run();
				}
			}
		});
	}

	@Override
	public void backActivity() {
		relase();
	}

	@Override
	public void searchCameraAgain() {
		synchronized (searchCamerasList) {
			searchCamerasList.clear();
		}
		startSearch();
	}

	/**
	 * Adds the camera to the app as the hand add does (name "camera" plus a free number, user
	 * admin) and takes it off the list.
	 */
	@Override
	public void bindCamera(int position, final String uid, String pwd) {
		String base = mContext.getString(com.common.R.string.net_carema);
		String name = base;
		for (int i = 1; i < 100; i++) {
			if (!LocalCameraData.getCameraSameName(base + i)) {
				name = base + i;
				break;
			}
		}
		LocalCameraData.newAddCamera(name, uid, "admin", pwd);
		LocalCameraData.upDateCameraStatus(uid, 0);
		Intent intent = new Intent();
		intent.setAction("object.ipcam.client.camerainforeceiver");
		intent.setPackage(mContext.getPackageName());
		intent.putExtra("camera_option", 1);
		intent.putExtra("camera_name", name);
		intent.putExtra("cameraid", uid);
		intent.putExtra("camera_user", "admin");
		intent.putExtra("camera_pwd", pwd);
		intent.putExtra("camera_permission", "camera_general");
		intent.putExtra("camera_dualauthentication_status", -1);
		mContext.sendBroadcast(intent);
		synchronized (searchCamerasList) {
			searchCamerasList.remove(uid);
		}
		showOnView(new Runnable() {
			@Override
			public void run() {
				mView.removeAddCamera(uid);
			}
		});
	}

	/**
	 * One search round: the first ends the setting up, later ones search again, the last ends the
	 * search.
	 */
	class MKTimerTask extends TimerTask {
		@Override
		public void run() {
			timeMark++;
			if (!enableShowUI) {
				sencondLater();
				return;
			}
			if (timeMark < SEARCH_TIMES) {
				LANCamera.startSearchLANCamera();
				return;
			}
			cancel();
			final boolean none;
			synchronized (searchCamerasList) {
				none = searchCamerasList.isEmpty();
			}
			showOnView(new Runnable() {
				@Override
				public void run() {
					mView.stopSearchAnima();
					if (none) {
						mView.showOutTimeSearchDialog();
					}
				}
			});
		}
	}
}
