/*
 * Detects when the phone is on a camera's own hotspot and, if so, reads the camera's identity from
 * its status page and registers it in the app. The flow starts at check: netAp inspects the SSID,
 * then getDeviceUid queues an HTTP request on a shared thread pool. GetCameraUidCallBack either
 * retries after errors until a deadline or parses the reply and calls bindNoAp. The single
 * instance's fields (uid, SSID, model and deadline) are written from those pool threads and read
 * again in bindNoAp.
 */
package vstc.AKCXKJ.utils;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.common.R;

import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.mk.dualauthentication.ap.ApManager;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationData;
import vstc.AKCXKJ.mk.dualauthentication.crl.VuidUtils;
import vstc.AKCXKJ.mk.utils.ThreadPoolExecutorFactory;
import vstc.AKCXKJ.net.okhttp.HttpCallBack2;
import vstc.AKCXKJ.net.okhttp.OkHttpHelper;

/**
 * 电池摄像机自动热点配置
 */
public class AutoAddBmwManager {

	private String uidSearch = "";
	private String currentSSID = "";
	/**
	 * Power model saved for the bound uid: "0" by default and "DB1" when the camera reports
	 * low-power support. It is overwritten only on "-1" or "1", so an earlier value carries over
	 * otherwise.
	 */
	private String model = "0";

	/**
	 * The holder class is initialized on the first init() call, and JVM class initialization
	 * creates the instance exactly once.
	 */
	private static class SingletonHolder{
		private static AutoAddBmwManager manager = new AutoAddBmwManager();
	}
	
	public static AutoAddBmwManager init() {
		return SingletonHolder.manager;
	}

	public void check(Context mContext) {
		// A hotspot match starts the uid lookup using the default password "888888".
		if (netAp(mContext)) {
			LogTools.print("AutoAddBmwManager " + " 连接热点..");
			getDeviceUid(mContext, "888888");
		} else {
			LogTools.print("AutoAddBmwManager " + "没有连接热点");
		}
	}

	public boolean netAp(Context mContext) {
		try {
			// An SSID containing "unknown ssid", which Android reports when the name cannot be
			// read, is treated as a hotspot and returns true.
			if (!WifiUtils.getCurrentSSIDName(mContext).contains("unknown ssid")) {
				LogTools.print("AutoAddBmwManager getCurrentSSIDName:" + WifiUtils.getCurrentSSIDName(mContext).replace("\"", ""));
				// Quotes are stripped before the prefix test. IPC, MC, DoorBell or gogloo, each
				// with an optional leading "@", count as a camera hotspot, so "\"@IPC1234\""
				// matches. Any other name returns false, as does any exception.
				if (WifiUtils.getCurrentSSIDName(mContext).replace("\"", "")
						.startsWith("IPC")
						|| WifiUtils.getCurrentSSIDName(mContext)
								.replace("\"", "").startsWith("@IPC")
						|| WifiUtils.getCurrentSSIDName(mContext)
								.replace("\"", "").startsWith("MC")
						|| WifiUtils.getCurrentSSIDName(mContext)
								.replace("\"", "").startsWith("@MC")
						|| WifiUtils.getCurrentSSIDName(mContext)
								.replace("\"", "").startsWith("DoorBell")
						|| WifiUtils.getCurrentSSIDName(mContext)
								.replace("\"", "").startsWith("@DoorBell")
						|| WifiUtils.getCurrentSSIDName(mContext)
								.replace("\"", "").startsWith("gogloo")
						|| WifiUtils.getCurrentSSIDName(mContext)
								.replace("\"", "").startsWith("@gogloo")) {
					return true;
				}
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	//get uid
	private String strIp = "192.168.168.1:81";
	/** Failed reads are retried until then: the 60 s that a hotspot setup waits for its camera. */
	private long retryUntil;
	public void getDeviceUid(Context mContext, final String pwd) {
		// The deadline is set before the first request, and calling getDeviceUid again restarts
		// the window.
		retryUntil = SystemClock.elapsedRealtime() + 60 * 1000;
		WifiUtils.changeNetwork(mContext);
		ThreadPoolExecutorFactory.getCommonThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				// The address is concatenated first, then %s is filled with the given password.
				String urls = String.format("http://" + strIp + "/get_status.cgi?loginuse=admin&loginpas=%s", pwd);
				LogTools.print("AutoAddBmwManager " + "voice_camera_config getDeviceUid urls=" + urls);
				// Each request gets a fresh callback bound to the same Context, so retries and
				// success reuse it.
				OkHttpHelper.L().get(urls, new GetCameraUidCallBack(mContext));
			}
		});
	}
	
	private class GetCameraUidCallBack implements HttpCallBack2 {
		
		private Context mContext;

		public GetCameraUidCallBack(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public void onError() {
			try {
				LogTools.print("AutoAddBmwManager " + "voice_camera_config GetCameraUidCallBack onError !!!");
				ThreadPoolExecutorFactory.getCommonThreadPool().execute(new Runnable() {
					@Override
					public void run() {
						// Waiting 2 s before each retry caps attempts at about 30 in the 60 s
						// window, fewer when requests are slow.
						try {Thread.sleep(2000);
						} catch (InterruptedException e) {e.printStackTrace(); }
						
						// Past the deadline the retry chain ends silently, with no further
						// callback.
						if (SystemClock.elapsedRealtime() > retryUntil) {
							return;
						}
						// Retries always send "888888", whatever password started the lookup.
						String urls = String.format("http://" + strIp + "/get_status.cgi?loginuse=admin&loginpas=%s", "888888");
						LogTools.print("AutoAddBmwManager " + "voice_camera_config getDeviceUid urls=" + urls);
						OkHttpHelper.L().get(urls, new GetCameraUidCallBack(mContext));
					}
				});
			} catch (Exception e) {e.printStackTrace();}
		}

		@Override
		public void onSuccess(String results) {
			// Records the SSID at the moment the status reply arrives.
			AutoAddBmwManager.this.currentSSID = WifiUtils.getCurrentSSIDName(mContext).replace("\"", "");
			AutoAddBmwManager.this.uidSearch = MyStringUtils.spitValue(results, "realdeviceid").replace("\"", "");
			String phoneid  = MyStringUtils.spitValue(results, "deviceid").replace("\"", "");
			// Prefers realdeviceid and falls back to deviceid when that field is empty or "-1".
			if (uidSearch == null || uidSearch.equals("-1") || uidSearch.equals("")) {
				AutoAddBmwManager.this.uidSearch = phoneid;
			}
			LogTools.print("AutoAddBmwManager " + " 获取uid==" + uidSearch);
			String passkey = MyStringUtils.spitValue(results, "result").replace("\"", "");
			LogTools.print("AutoAddBmwManager " + "voice_camera_config GetCameraUidCallBack onResponse uidSearch="
					+ uidSearch + ", resultPwd=" + passkey + ", results="+ results);
			try {
				// Any parsing exception is ignored, leaving model at its previous value.
				String power = MyStringUtils.spitValue(results, "support_low_power").replace("\"", "");
				if (power.equals("-1")) {
					model = "0";
				} else if (power.equals("1")) {
					model = "DB1";
				}
			} catch (Exception e) {}
			
			// Binding needs a reply without "Auth Failed" and a uid that passes either the vuid
			// check or the plain uid format check.
			if (!passkey.contains("Auth Failed")
					&& (VuidUtils.isVuid(uidSearch) || StringUtils.uidFormat(uidSearch))) {
				//将uid设置为临时数据.
				if (VuidUtils.isVuid(uidSearch)) {
					// Virtual uids are stored as temporary data paired with the deviceid value.
					DualauthenticationData.getInstance().putVuidTempUid(mContext, uidSearch, phoneid);
				}
				
				String camName = mContext.getString(R.string.net_carema);
				// Tries names made from the battery_camera string plus "01" through "99" and picks
				// the first unused one. If 01 and 02 are taken it picks 03; if all 99 are taken it
				// keeps the net_carema name.
				for (int i = 1; i < 100; i++) {
					if (!LocalCameraData.getCameraSameName(mContext.getString(R.string.battery_camera) + getNumA(i))) {
						camName = mContext.getString(R.string.battery_camera) + getNumA(i);
						break;
					}
				}
				bindNoAp(mContext, uidSearch, camName);
			}
		}
		
		private String getNumA(int id) {
			String num = "";
			// Pads single digits to two places: 5 gives "05", while 12 stays "12".
			if (id <= 9) {
				num = "0" + id;
			} else {
				num = id + "";
			}
			return num;
		}
	}

	//发现设备绑定（注册接入）
	private void bindNoAp(Context context, String uid, String ssid) {
		// When CheckCameraInfo returns false, the camera is passed to addCameraHome with type 2.
		// Otherwise it is registered via broadcast below. The ssid parameter carries the camera
		// name chosen in onSuccess.
		if (!LocalCameraData.CheckCameraInfo(uid)) {
			LogTools.print("AutoAddBmwManager voice_camera_config local have!!!!!!!!!!!!!!!!!!! uid=" + uid + ", name=" + ssid);
			DualauthenticationData.getInstance().addCameraHome(uid, ssid, 2);
		} else {
			LogTools.print("AutoAddBmwManager " + " 绑定uid==" + uidSearch);
			LogTools.print("AutoAddBmwManager " + "voice_camera_config name=" + ssid + ", uid=" + uid);
			// The model is stored under the uid before the broadcast, so receivers can already
			// read it.
			MySharedPreferenceUtil.saveModel(context, uid, model);
			LogTools.print("AutoAddBmwManager Model：put did=" + uid + ", model=" + model);
			Intent notifyDownloadList = new Intent();
			notifyDownloadList.setAction("object.ipcam.client.camerainforeceiver");
			// setPackage limits delivery to this app's receivers. The extras carry the name, uid
			// and the default admin/888888 credentials.
			notifyDownloadList.setPackage(context.getPackageName());
			notifyDownloadList.putExtra("camera_option", -1);
			notifyDownloadList.putExtra("voice_wifi_resume", 4); // 4代表Done
			notifyDownloadList.putExtra("camera_name", ssid);
			notifyDownloadList.putExtra("cameraid", uid);
			notifyDownloadList.putExtra("camera_user", "admin");
			notifyDownloadList.putExtra("camera_pwd", "888888");
			notifyDownloadList.putExtra("camera_permission","camera_general");
			notifyDownloadList.putExtra("camera_dualauthentication_status", -1);
			context.sendBroadcast(notifyDownloadList);
			
			MySharedPreferenceUtil.saveIsPush2Server(context, uid, true);
			
			String userid = MySharedPreferenceUtil.getString(context, "userid", "");
			// Appends one "0" to the current user's device mark string, so "00" becomes "000".
			String mark = MySharedPreferenceUtil.getDeviceMark(context, userid) + "0";
			MySharedPreferenceUtil.saveDeviceMark(context, userid, mark);
			
			ApManager.getInstance().saveVoiceDevice(context, uid, true);
		}
	}
}
