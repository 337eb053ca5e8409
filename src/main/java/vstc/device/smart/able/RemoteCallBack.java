package vstc.device.smart.able;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * What the smart-device screens ask of the app: the account, the app version, the share code, the
 * local stores and messages to the camera.
 */
public interface RemoteCallBack {
	String remoteGetVersion();

	String remoteGetToken();

	String remoteGetUserId();

	String remoteGetUserName();

	String remoteGetUserPwd();

	void saveSmartInsertTime(String uid, String time);

	void backForConfig(Context context);

	void delSmartDb(String user);

	void delMsgInfo(String user);

	Bitmap getShareCodeBitmap(String uid, int dp);

	void NativeCallerTransferMessage(String uid, String cameraid, int msgType);

	String remoteDeviceEncryptStr(String uid, String str);

	String remoteDeviceDecryptStr(String uid, String str);
}
