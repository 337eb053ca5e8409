/*
 * Implements RemoteCallBack so that code in vstc.device.smart can ask the host app for login data,
 * the app version, storage cleanup, navigation, QR codes and native device calls. Most methods
 * repeat the logic of ReflectionBn in this package, reading LoginData, shared preferences or
 * XdbUtils through BaseApplication's context. The two encrypt and decrypt methods, which
 * ReflectionBn lacks, pass straight through to NativeCaller. No fields are kept, so every call
 * reads current global state.
 */
package vstc.AKCXKJ.smart.remote;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.mining.app.zxing.encoding.EncodingHandler;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.content.Custom;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.db.LoginTokenDB;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.widgets.recordsliderview.utils.XdbUtils;
import vstc.device.smart.able.RemoteCallBack;

import vstc2.nativecaller.NativeCaller;

/**
 *	逻辑类：
 *		智能定制开发用 
 */
public class RemoteBn implements RemoteCallBack {


	@Override
	public String remoteGetVersion() {
		return Custom.Appversion;
	}

	
	@Override
	public String remoteGetToken() {
		// The token falls back to the stored one only when the in-memory key is null or "-1";
		// otherwise the live key wins.
		String token = LoginData.LOGIN_SUCESS_AUTHKEY_NEW;
        if(LoginData.LOGIN_SUCESS_AUTHKEY_NEW==null || LoginData.LOGIN_SUCESS_AUTHKEY_NEW.equals("-1")){
            LoginTokenDB db=new LoginTokenDB(BaseApplication.getContext());
            String user2=LoginData.getUserInfoPwdShare(BaseApplication.getContext(), "username");
            db.open();
            String sql=db.getLastLoginToken("dralenex", user2);
            db.close();
            // Example: a stored "x:tok" gives "tok", while "tok" or "a:b:c" (three parts) is
            // returned unchanged.
            if(sql.split(":").length==2){
                token=sql.split(":")[1];
            }else{
                token=sql;
            }
        }
		return token;
	}


	@Override
	public String remoteGetUserId() {
		// An empty string means no user id is stored.
		String userid= MySharedPreferenceUtil.getString(BaseApplication.getContext(), "userid", "");
		return userid;
	}


	@Override
	public String remoteGetUserName() {
		 String user = LoginData.getUserInfoPwdShare(BaseApplication.getContext(), "username");
		return user;
	}


	@Override
	public String remoteGetUserPwd() {
		 String pwd = LoginData.getUserInfoPwdShare(BaseApplication.getContext(), "userpwd");
		return pwd;
	}

	@Override
	public void saveSmartInsertTime(String uid, String time) {
		XdbUtils.getDbUtils(BaseApplication.getContext()).forInsertTime(uid,time);
	}


	@Override
	public void backForConfig(Context _this) {
		// Callers must pass an Activity; any other Context fails the cast with ClassCastException.
		BaseApplication.getInstance().backHome((Activity)_this);
	}


	@Override
	public void delSmartDb(String user) {
		// The parameter is used as the database name passed to DbUtils.create. Drop failures are
		// printed and swallowed.
		DbUtils db = DbUtils.create(BaseApplication.getContext(), user);
		try {
			db.dropDb();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void delMsgInfo(String user) {
		// Deletes the XdbUtils records keyed by the given value.
		XdbUtils.getDbUtils(BaseApplication.getContext()).deleteFromUid(user);
	}


	@Override
	public Bitmap getShareCodeBitmap(String uid, int dp) {
		 Bitmap qrCodeBitmap  = null;
		 try {
			 // The size is used only when positive; otherwise 480 is used, so dp=-1 yields a
			 // 480-pixel bitmap. The result is null if encoding fails.
			 if(dp > 0){
		     qrCodeBitmap = EncodingHandler.createQRCode(uid, dp);
	        }
	        else{
	        	qrCodeBitmap = EncodingHandler.createQRCode(uid, 480);
	        }	       
		 } catch (WriterException e) {
			e.printStackTrace();
		 }
		return qrCodeBitmap;
	}


	@Override
	public void NativeCallerTransferMessage(String uid,
			String cameraid, int msgType) {
		// Parameters are forwarded in declared order to the native call, whatever their names
		// here.
		NativeCaller.TransferMessage(uid,cameraid,msgType);
	}


	@Override
	public String remoteDeviceEncryptStr(String uid, String str) {
		// The device uid selects the native encryption context, and the native result is returned
		// unchanged.
		return NativeCaller.DeviceEncryptStr(uid,str);
	}


	@Override
	public String remoteDeviceDecryptStr(String uid, String str) {
		// Mirrors remoteDeviceEncryptStr: the same uid keying, calling the native decrypt routine.
		return NativeCaller.DeviceDecryptStr(uid,str);
	}
}
