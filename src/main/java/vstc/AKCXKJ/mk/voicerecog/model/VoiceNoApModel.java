/*
 * Adds a camera over the local network without the access-point step. getDeviceUid asks the
 * camera's status CGI for its UID, and GetCameraUidCallBack retries every 2 s until a reply comes
 * back or the setup times out. The reply is parsed into uidSearch and model, the connect timer is
 * cancelled, and the view is asked to show binding. bindDevice then registers the camera and
 * broadcasts it. strIp, uidSearch, model, doorName, timeoutStatus and mCallBackView are inherited
 * fields shared across these steps.
 */
package vstc.AKCXKJ.mk.voicerecog.model;

import android.content.Context;
import android.content.Intent;

import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.mk.dualauthentication.ap.ApManager;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationData;
import vstc.AKCXKJ.mk.dualauthentication.crl.VuidUtils;
import vstc.AKCXKJ.mk.utils.ThreadPoolExecutorFactory;
import vstc.AKCXKJ.net.okhttp.HttpCallBack2;
import vstc.AKCXKJ.net.okhttp.OkHttpHelper;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.MyStringUtils;
import vstc.AKCXKJ.utils.StringUtils;
import vstc.AKCXKJ.utils.WifiUtils;

public class VoiceNoApModel extends VoiceApModel {

	public VoiceNoApModel(Context context) {
		super(context);
		typeAP = TYPE.NO_AP;
		LogTools.debug("voice_camera_config", "typeAP=" + typeAP);
	}

	/**
	 * 通过 get_status.cgi 获取设备 UID
	 */
	@Override
	public void getDeviceUid() {
		
		WifiUtils.changeNetwork(mContext);
		// The request is issued from the shared pool; GetCameraUidCallBack's onSuccess or onError
		// decides the next step.
		ThreadPoolExecutorFactory.getCommonThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String url = "http://" + strIp + "/get_status.cgi?loginuse=admin&loginpas=888888";
				LogTools.debug("voice_camera_config", "3 config device：getDeviceUid url=" + url);
				OkHttpHelper.L().get(url, new GetCameraUidCallBack());
			}
		});

	}

	private void bindShow(String uid) {
		// Stopping the connect timer once the UID is known keeps it from reporting a timeout
		// afterwards.
		if (mConnectApTimerTask != null) {
			mConnectApTimerTask.cancel();
			mConnectApTimerTask = null;
		}
		if (mCallBackView != null) {
			mCallBackView.bindShow(uid);
		}
	}

	@Override
	public void bindDevice(String uid, String strName) {
		LogTools.debug("voice_camera_config", "4 bind：uid="+uid+", name="+strName);
		doorName = strName;
		// The uid argument is not used; binding relies on uidSearch, so this must follow a
		// successful GetCameraUidCallBack.
		bindNoAp(uidSearch);
	}

	/**
	 * 非AP模式，以 doorName 为摄像机名字添加设备并广播通知
	 * 
	 * @param deviceName 设备 uid
	 */
	private void bindNoAp(String deviceName) {
		if (timeoutStatus == TIMEOUT_STATUS.TIME_OUT) {
			return;
		}
		// 手机上存在
		if (!LocalCameraData.CheckCameraInfo(deviceName)) {
			LogTools.debug("voice_camera_config", "4 bind：local have!!!!!!!!!!!!!!!!!!! uid="+deviceName+", doorName="+doorName);
			DualauthenticationData.getInstance().addCameraHome(deviceName, doorName, 2);
			if (mCallBackView != null) {
				mCallBackView.alreadyHaveDevice();
			}
			return;
		}
		LogTools.debug("voice_camera_config", "4 bind：doorName="+doorName+", uid="+deviceName);
		
		// Stores the model derived from support_low_power under this UID; if the reply had no
		// recognised value, the inherited field's current value is saved.
		MySharedPreferenceUtil.saveModel(mContext, deviceName, model);
		LogTools.debug("common", "Model：put did="+deviceName+", model="+model);
		Intent intent = new Intent();
		// The broadcast is confined to this app's package and carries the name, UID, login,
		// permission and status extras for the new camera.
		intent.setAction("object.ipcam.client.camerainforeceiver");
		intent.setPackage(mContext.getPackageName());
		intent.putExtra("camera_option", -1);
		intent.putExtra("voice_wifi_resume", 4);
		intent.putExtra("camera_name", doorName);
		intent.putExtra("cameraid", deviceName);
		intent.putExtra("camera_user", "admin");
		intent.putExtra("camera_pwd", "888888");
		intent.putExtra("camera_permission", "camera_general");
		//双认证状态
		intent.putExtra("camera_dualauthentication_status", -1);
		mContext.sendBroadcast(intent);
		// 开启手机主动推送接口
		MySharedPreferenceUtil.saveIsPush2Server(mContext, deviceName, true);
		// serveice默认不免打扰
		String userId = MySharedPreferenceUtil.getString(mContext, "userid", "");
		String deviceMark = MySharedPreferenceUtil.getDeviceMark(mContext, userId);
		// Appends one "0" to the per-user device mark, so a stored "10" becomes "100".
		MySharedPreferenceUtil.saveDeviceMark(mContext, userId, deviceMark + "0");

		ApManager.getInstance().saveVoiceDevice(mContext,deviceName,true);
		
		if (mCallBackView != null) {
			mCallBackView.setWIFISuccess();
		}

	}

	private class GetCameraUidCallBack implements HttpCallBack2 {
		@Override
		public void onSuccess(String result) {
				// realdeviceid is preferred, and deviceid from the same reply is used when it is
				// null, "-1" or empty.
				uidSearch = MyStringUtils.spitValue(result, "realdeviceid").replace("\"", "");//获取realdeviceid
				String deviceidTep = MyStringUtils.spitValue(result, "deviceid").replace("\"", "");
				if (uidSearch == null || uidSearch.equals("-1") || uidSearch.equals("")) {
					uidSearch = deviceidTep;
				}
				String resultPwd = MyStringUtils.spitValue(result, "result").replace("\"", "");
				LogTools.debug("voice_camera_config", "GetCameraUidCallBack onResponse uidSearch="+uidSearch+", resultPwd="+resultPwd+", results="+result);
				try{
					// "-1" gives model "0" and "1" gives "DB1"; any other value leaves model
					// unchanged, and a parsing exception is swallowed so UID handling continues.
					String strSupport_low_power = MyStringUtils.spitValue(result, "support_low_power").replace("\"", "");
					if (strSupport_low_power.equals("-1")) {
						model = "0";
					} else if (strSupport_low_power.equals("1")) {
						model = "DB1";
					}
				}catch (Exception es){}

				// 验证失败
				if (resultPwd.contains("Auth Failed")) {
					mCallBackView.cgiFail(result);
					return;
				}
				// The UID must pass either the VUID check or the standard UID format check, or the
				// reply counts as a failure.
				if (!VuidUtils.isVuid(uidSearch) && !(StringUtils.uidFormat(uidSearch))) {
					mCallBackView.cgiFail(result);
					return;
				}
				// For a VUID, the plain deviceid from the same reply is stored alongside it.
				if (VuidUtils.isVuid(uidSearch)) {
					DualauthenticationData.getInstance().putVuidTempUid(mContext, uidSearch, deviceidTep);
				}
				if (mCallBackView != null) {
					mCallBackView.step(3);
				}
				bindShow(uidSearch);

		}

		@Override
		public void onError() {
			try {
				LogTools.debug("voice_camera_config", "3 config device：GetCameraUidCallBack onError !!!");
				// There is no retry limit: every error schedules another request 2 s later on the
				// pool until one succeeds or the setup times out.
				if (timeoutStatus == TIMEOUT_STATUS.TIME_OUT) {
					return;
				}
				ThreadPoolExecutorFactory.getCommonThreadPool().execute(new Runnable() {
					@Override
					public void run() {
						// 请求失败时等待一段时间后再次请求
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Checked again after the wait because the setup may have timed out or the
						// view been cleared in the meantime; either case ends the retry chain.
						if (timeoutStatus == TIMEOUT_STATUS.TIME_OUT || mCallBackView == null) {
							return;
						}
						String url = "http://" + strIp + "/get_status.cgi?loginuse=admin&loginpas=888888";
						LogTools.debug("voice_camera_config", "3 config device：getDeviceUid again url=" + url);
						OkHttpHelper.L().get(url, new GetCameraUidCallBack());
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
