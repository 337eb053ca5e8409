/*
 * Lets the user replace a camera's password. It reads the camera id, old password, name and
 * connection status from the launching intent, checks the two entries of the new password, and
 * sends a user-setting command through NativeCaller. For low-power devices it first wakes the
 * device, keeps it active and may open a P2P connection with the old password.
 * CallBack_SetSystemParamsResult passes the result code to mHandler. On code 1 the handler stores
 * the new credentials in memory and in the database, reboots the device unless the saved reboot
 * type is "1", broadcasts the change and finishes. A progress dialog with a timeout covers every
 * wait, and on timeout the activity finishes.
 */
package vstc.AKCXKJ.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.common.R;

import vstc.AKCXKJ.GlobalActivity;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.dialog.CustomProgressDialog;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationUtils;
import vstc.AKCXKJ.service.BridgeService;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utils.ToastUtils;
import vstc.AKCXKJ.utils.WifiUtils;
import vstc.AKCXKJ.utilss.DatabaseUtil;
import vstc.AKCXKJ.utilss.SystemVer;
import vstc.AKCXKJ.widgets.common.SwitchOperateDialog;

import vstc2.nativecaller.NativeCaller;

/**
 * Implements BridgeService.UserParamsInterface so the bound service can call back into this screen
 * once mConn has registered it with getUserParams.
 */
public class CDeviceWeakPwdSettingActivity extends GlobalActivity implements View.OnClickListener, CustomProgressDialog.OnTimeOutListener, BridgeService.UserParamsInterface{


    private static final String TAG = "CDeviceWeakPwdSettingActivity";

    
	/**
	 * Created in onCreate and opened and closed around each single use, in getData and in
	 * mHandler.
	 */
	private DatabaseUtil mDb;
	
	
	// 标题栏，保存按钮
	private RelativeLayout layout_back;
	private Button layout_ok;
	
	//新密码
	private EditText et_pwd1,et_pwd2;

	//cameraname
    private String cameraName;

    /**
     * Fixed user name. sendCGi sends it, and the success handler stores and broadcasts it with the
     * new password.
     */
    private String adminName="admin";

    private String did;
    /**
     * Old password from the intent. It is used to reject an unchanged password and to start P2P
     * connections for low-power devices.
     */
    private String pwd;

    private BridgeService mBridgeService;
    
    private boolean isPwdSuessce =true;
    
    /**
     * Connection status from the intent, defaulting to 1. A value of 2 skips the wake-up in
     * onCreate, and 8, 9 or 10 clear isPwdSuessce.
     */
    private int status;

    /**
     * Push value read from the database in getData and forwarded unchanged as "camera_push2" in
     * the success broadcast.
     */
    private String push2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(vstc.AKCXKJ.client.R.layout.cameraset_setpassword);
		// Must exist before getData, which opens it.
		mDb = new DatabaseUtil(this);
		
		// Runs before the wake-up check below, because that check reads did and status.
		getData();
		findview();

        Intent update = new Intent(this, BridgeService.class);
        // The binding is released in onDestroy. mConn registers this activity with the service
        // once it connects.
        bindService(update, mConn, Context.BIND_AUTO_CREATE);
		switchOperateDialog = new SwitchOperateDialog(this);
        // && binds tighter than ||, so this reads: status is not 2, and either the device is in
        // the low-power map with a state other than 21, or the P2P state is not 1. For example,
        // status 1, no map entry and P2P state 0 still runs the wake-up.
        if (status != 2 && (LocalCameraData.LowerPowerDevices.containsKey(did) && LocalCameraData.LowerPowerDevices.get(did) != 21 || NativeCaller.GetP2PConnetState(did) != 1)) {
            // Devices whose saved low-power model is "DB1-4G" use the Flow calls. All others use
            // the MagLowpower calls, each given 30 as the keep-active argument.
            if(MySharedPreferenceUtil.getLowerPowerModel(this, did).equals("DB1-4G")) {
                LogTools.debug("common", "Lowpower：---FlowAwakenDevice--- did=" + did);
                NativeCaller.FlowAwakenDevice(did);
                LogTools.debug("common", "Lowpower：---FlowKeepDeviceActive--- did=" + did);
                NativeCaller.FlowKeepDeviceActive(did, 30);
            }else{
                LogTools.debug("common", "Lowpower：---MagLowpowerAwakenDevice--- did=" + did);
                NativeCaller.MagLowpowerAwakenDevice(did);
                LogTools.debug("common", "Lowpower：---MagLowpowerKeepDeviceActive--- did=" + did);
                NativeCaller.MagLowpowerKeepDeviceActive(did, 30);
            }
            // The progress dialog is shown only when netAp returns false.
            if (!DualauthenticationUtils.netAp(this)) {
                startProgressDialog();
            }
        }
	}


	/**
	 * Fills did, pwd, cameraName, status and push2. All later steps depend on these fields.
	 */
	private void getData(){
		Intent intent = getIntent();
		
		did = intent.getStringExtra("cameraid");//设备ID
		pwd = intent.getStringExtra("camera_pwd");//设备修改前密码
		cameraName = intent.getStringExtra("camera_name");//设备名字
		status = intent.getIntExtra("pppp_status", 1);

        mDb.open();

        push2 = mDb.fetchAllCamerasPush(did);

        mDb.close();


        if(status == 8 || status == 9 || status==10){
			isPwdSuessce = false;
		}
	}
	
	/**
	 * Both title-bar controls come from the library's R and send their clicks to onClick.
	 */
	private void findview() {
		
		//新密码
		et_pwd1 = (EditText) this.findViewById(vstc.AKCXKJ.client.R.id.et_1);
		et_pwd2 = (EditText) this.findViewById(vstc.AKCXKJ.client.R.id.et_2);

		//标题栏
		layout_back = (RelativeLayout) findViewById(com.pay.library.R.id.back);
		layout_back.setOnClickListener(this);
		layout_ok = (Button) findViewById(com.pay.library.R.id.ok);
		layout_ok.setOnClickListener(this);
	}

	/**
	 * For firmware that the saved version marks as low-power, sends one more keep-active of 30
	 * before leaving. It then detaches from the service and unbinds.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//给设备发送进入休眠倒计时
        if (SystemVer.supportLowPower(getSystemVer(did))){
            LogTools.print("lowper开始进入休眠倒计60s");
            if (MySharedPreferenceUtil.getLowerPowerModel(this, did).equals("DB1-4G")) {
                NativeCaller.FlowKeepDeviceActive(did, 30);
            }else{
                NativeCaller.MagLowpowerKeepDeviceActive(did, 30);
            }
        }
        if (mBridgeService != null) {
            // Called before unbindService so the service drops its reference under this tag first.
            mBridgeService.unbindSetNull("CDeviceWeakPwdSettingActivity");
        }
        unbindService(mConn);
	}

    /**
     * The transition is set before super.onPause so it applies to this exit.
     */
    @Override
    protected void onPause() {
    	//设置退出动画
        overridePendingTransition(vstc.AKCXKJ.client.R.anim.out_to_right, vstc.AKCXKJ.client.R.anim.in_from_left);
        super.onPause();
    }

    /**
     * Reads the firmware version saved under the device id in the "system_firm" preferences. It
     * returns "0" when no entry exists or the read throws.
     */
    private String getSystemVer(String did) {
        String systemver = "0";
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("system_firm", Context.MODE_PRIVATE);
            systemver = sharedPreferences.getString(did, "0");
        } catch (Exception e) {

        }
        return systemver;
    }

    private SwitchOperateDialog switchOperateDialog;

    /**
     * New password from the second field. It is set on each save click and read later by sendCGi
     * and by mHandler when the result arrives.
     */
    String pwd2 = null;
	@Override
	public void onClick(View v) {
		int id = v.getId();
		//返回
		if (id == com.pay.library.R.id.back) {
			finish();
		//保存密码
		} else if (id == com.pay.library.R.id.ok) {
            pwd2 = et_pwd2.getText().toString().trim();

			// Checked first so an empty entry gets its own message instead of the length message.
			if(pwd2.length()==0){
				Toast.makeText(CDeviceWeakPwdSettingActivity.this, getResources().getString(R.string.pwdempty), 500).show();
				return;
			}
			// Accepts 8 to 31 characters inclusive. "abc12345" (8) passes, and a 32-character
			// entry fails.
			if(pwd2.length()<8 || pwd2.length()>31){
				Toast.makeText(CDeviceWeakPwdSettingActivity.this, getResources().getString(R.string.register_pwd_claim), 500).show();
				return;
			}
			
			/** 正则表达  大小字母，数字**/
			String zdh = "^[A-Za-z0-9]+$";
			// Only ASCII letters and digits pass. For example, "abc_1234" is rejected.
			if(!pwd2.matches(zdh)){
				Toast.makeText(CDeviceWeakPwdSettingActivity.this, getResources().getString(R.string.cameraset_pwd_length), 500).show();
				return;
			}
			// Both entries must match, and the new password must differ from the one it replaces.
			if(!pwd2.equals(et_pwd1.getText().toString().trim())){
				Toast.makeText(CDeviceWeakPwdSettingActivity.this, getResources().getString(R.string.cameraset_pwd_not_same), 500).show();
				return;
			}
			if(pwd2.equals(pwd)){
				Toast.makeText(CDeviceWeakPwdSettingActivity.this, getResources().getString(R.string.cameraset_pwd_same_old), 500).show();
				return;
			}
			
			//888888内置密码，不能设置为密码
			if(pwd2.equals("888888")){
				switchOperateDialog.showDialog(9, new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				return;
			}
			LogTools.LogWe("OK------------------" + SystemVer.supportLowPower(getSystemVer(did)));
			LogTools.LogWe("OK------------------" + "DB1".equals(MySharedPreferenceUtil.getModel(this, did)));
			// Takes the direct path only when the firmware is not low-power, the model is not
			// "DB1" and the low-power model is not "DB1-4G".
			if (!SystemVer.supportLowPower(getSystemVer(did)) && !"DB1".equals(MySharedPreferenceUtil.getModel(this, did)) && !MySharedPreferenceUtil.getLowerPowerModel(CDeviceWeakPwdSettingActivity.this, did).equals("DB1-4G")) {
				LogTools.LogWe("OK-------------this  device isnot  low");
				sendCGi();
			} else {
                if(MySharedPreferenceUtil.getLowerPowerModel(this, did).equals("DB1-4G")) {
                    // Asks the device for its status before the saved low-power state is read
                    // below.
                    NativeCaller.FlowGetDeviceStatus(did);
                } else {
                    NativeCaller.MagLowpowerGetDeviceStatus(did);
                }
                // Any exception thrown by these checks goes to the catch. The catch still shows
                // the dialog, shows the connecting toast and sends the command.
                try {
                    // State 21 with P2P state 1 sends at once, with no wake-up or reconnect.
                    if (LocalCameraData.LowerPowerDevices.get(did) == 21 && NativeCaller.GetP2PConnetState(did) == 1) {
                        sendCGi();
                    } else if(LocalCameraData.LowerPowerDevices.get(did) == 22){
                        startProgressDialog();
                        if(MySharedPreferenceUtil.getLowerPowerModel(this, did).equals("DB1-4G")) {
                            LogTools.debug("common", "Lowpower：---FlowAwakenDevice--- did=" + did);
                            NativeCaller.FlowAwakenDevice(did);
                            LogTools.debug("common", "Lowpower：---FlowKeepDeviceActive--- did=" + did);
                            NativeCaller.FlowKeepDeviceActive(did, 30);
                        }else{
                            LogTools.debug("common", "Lowpower：---MagLowpowerAwakenDevice--- did=" + did);
                            NativeCaller.MagLowpowerAwakenDevice(did);
                            LogTools.debug("common", "Lowpower：---MagLowpowerKeepDeviceActive--- did=" + did);
                            NativeCaller.MagLowpowerKeepDeviceActive(did, 30);
                        }
                        DualauthenticationUtils.startPPPPAll(this, did, "admin", pwd);
                        ToastUtils.showToast(this, R.string.pppp_status_connecting);
                        sendCGi();
                    } else if (LocalCameraData.LowerPowerDevices.get(did) == 21 &&
                            NativeCaller.GetP2PConnetState(did) == -1) {
                        // State 21 with P2P state -1 restarts the connection without waking the
                        // device.
                        startProgressDialog();
                        DualauthenticationUtils.startPPPPAll(this, did, "admin", pwd);
                        sendCGi();
                    } else if (LocalCameraData.LowerPowerDevices.get(did) == 21 &&
                            NativeCaller.GetP2PConnetState(did) == 0) {
                        // State 21 with P2P state 0 only shows the connecting toast before
                        // sending.
                        startProgressDialog();
                        ToastUtils.showToast(this, R.string.pppp_status_connecting);
                        sendCGi();
                    } else{
                        // Any other state, including a device missing from the map if that does
                        // not throw, repeats the state-22 sequence.
                        startProgressDialog();
                        if (MySharedPreferenceUtil.getLowerPowerModel(this, did).equals("DB1-4G")) {
                            LogTools.debug("common", "Lowpower：---FlowAwakenDevice--- did=" + did);
                            NativeCaller.FlowAwakenDevice(did);

                            LogTools.debug("common", "Lowpower：---FlowKeepDeviceActive--- did=" + did);
                            NativeCaller.FlowKeepDeviceActive(did, 30);
                        } else {
                            LogTools.debug("common", "Lowpower：---MagLowpowerAwakenDevice--- did=" + did);
                            NativeCaller.MagLowpowerAwakenDevice(did);
                            LogTools.debug("common", "Lowpower：---MagLowpowerKeepDeviceActive--- did=" + did);
                            NativeCaller.MagLowpowerKeepDeviceActive(did, 30);
                        }
                        DualauthenticationUtils.startPPPPAll(this, did, "admin", pwd);
                        ToastUtils.showToast(this, R.string.pppp_status_connecting);
                        sendCGi();
                    }
                } catch (Exception e) {
                    startProgressDialog();
                    ToastUtils.showToast(this, R.string.pppp_status_connecting);
                    sendCGi();
                }
            }
		}
		
	}

	/**
	 * Sends the admin name and the new password as the third user/password pair, leaving the first
	 * two pairs empty. A saved reboot type of "1" selects PPPPUserSettingNew, and any other value
	 * selects PPPPUserSetting.
	 */
	private void sendCGi() {
        String type = MySharedPreferenceUtil.getReboot(this, did);
        if (type.equals("1")) {
            NativeCaller.PPPPUserSettingNew(did, "", "", "", "", adminName, pwd2);
        } else {
            NativeCaller.PPPPUserSetting(did, "", "", "", "", adminName, pwd2);
        }
        LogTools.debug("set", "type" + type + ", did=" + did);
        startProgressDialog();
        // Follows startProgressDialog, which may have just created progressDialog.
        progressDialog.setActivity(this);
    }
	
	public void CallBack_UserParams(String DID, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3) {

	}

	/**
	 * Ignores messages for other devices. Type 0 with param 2 closes the loading dialog.
	 */
	public void setPPPPMsgNotifyData(String did, int type, int param) {
		if (did.equals(this.did)) {
            LogTools.d(TAG, "did:" + did + " paramType:" + type);
            if (type == 0 && param == 2) {
                //关闭加载对话框
                stopProgressDialog();
            }
        }
	}

    public void CallBack_SetSystemParamsResult(String did, int paramType, int result) {
        LogTools.LogWe("result:" + result + " paramType:" + paramType);
        // The result code becomes the message's what. mHandler acts only on 1, while the dialog
        // closes for every result.
        mHandler.sendEmptyMessage(result);
        //关闭加载对话框
        stopProgressDialog();
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the thread that created
     * the activity.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Re-reads the reboot type when the result arrives, to choose the message, the
                // reboot and the broadcast delay.
                String reboot = MySharedPreferenceUtil.getReboot(CDeviceWeakPwdSettingActivity.this, did);
                LogTools.d(TAG, "type" + reboot);
                if (reboot.equals("1")) {
                    Toast.makeText(CDeviceWeakPwdSettingActivity.this, getResources().getString(R.string.edit_camera_sucess), 500).show();
                } else {
                    Toast.makeText(CDeviceWeakPwdSettingActivity.this, getResources().getString(R.string.user_set_success), 500).show();
                    // Only devices whose reboot type is not "1" are told to reboot after the
                    // change.
                    NativeCaller.PPPPRebootDevice(did);
                }
                LocalCameraData.updateCameraInfo(did, cameraName, pwd2);
                mDb.open();
                mDb.updateCameraUser(did, adminName, pwd2);
                mDb.close();

                LogTools.LogWe("SUCCESS --user:" + adminName);

                // setPackage keeps the broadcast inside this app. The old and new ids are the same
                // did, and option 5 goes with the new credentials.
                final Intent intent = new Intent("object.ipcam.client.camerainforeceiver");
                intent.setPackage(getPackageName());
                intent.putExtra("camera_name",cameraName);
                intent.putExtra("cameraid",did);
                intent.putExtra("camera_user", adminName);
                intent.putExtra("camera_pwd", pwd2);
                intent.putExtra("camera_old_id", did);
                intent.putExtra("camera_option", 5);

                intent.putExtra("camera_push2", push2);


                // The broadcast is posted on mHandler and still fires after finish(): 100 ms later
                // for type "1", or 1000 ms later with result code 1010 otherwise.
                if (reboot.equals("1")) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendBroadcast(intent);
                        }
                    }, 100);
                    finish();
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendBroadcast(intent);
                        }
                    }, 1000);
                    setResult(1010);
                    finish();
                }
            }
        }
    };


    private ServiceConnection mConn = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            BridgeService.ControllerBinder binder = (BridgeService.ControllerBinder) service;
            mBridgeService = binder.getBridgeService();
            // Registers this activity for user-parameter callbacks on did, passing 4.
            mBridgeService.getUserParams(CDeviceWeakPwdSettingActivity.this, did, 4);
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private CustomProgressDialog progressDialog;
    /**
     * The timeout is 30000 ms, or 3000 ms when the current SSID without quotes starts with "IPC".
     * The dialog is created once and reused until stopProgressDialog clears it, so its timeout
     * comes from the SSID at creation.
     */
    private void startProgressDialog(){
        int timeOut = 30000;
        String cameraSSID = WifiUtils.getCurrentSSIDName(this).replace("\"", "");
        if (cameraSSID.startsWith("IPC")) {
            timeOut = 3000;
        }
        try {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createDialog(this, timeOut, this);
            }
            progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeOut(Dialog dialog) {
        String cameraSSID = WifiUtils.getCurrentSSIDName(this).replace("\"", "");
        if (cameraSSID.startsWith("IPC")) {
            finish();
        } else {
            ToastUtils.showToast(this, R.string.apmode_time_out);
            finish();
        }
    }
    /**
     * Clearing the field makes the next startProgressDialog build a new dialog with a timeout
     * based on the current SSID. Nothing happens while the activity is finishing.
     */
    private void stopProgressDialog(){
        if (progressDialog != null && progressDialog.isShowing() && !this.isFinishing()) {
            progressDialog.dismiss();
            progressDialog=null;
        }
    }
}
