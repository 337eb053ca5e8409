/*
 * Supplies a caller with the signed-in user's token, id, name and password, plus the app version,
 * through plain public methods that keep no state of their own. The values come from LoginData,
 * shared preferences or Custom. The class also wraps a few side operations: saving an insert time,
 * removing a named database or the messages for a uid, returning to the home screen, building a QR
 * bitmap and forwarding a message to NativeCaller. RemoteBn below performs the same steps behind
 * RemoteCallBack.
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

import vstc2.nativecaller.NativeCaller;

public class ReflectionBn {

    
    //获取token
	public String getTokenForSmart() {
		// The in-memory auth key is used as is. The stored token is read only when that key is
		// null or the sentinel "-1".
		String token = LoginData.LOGIN_SUCESS_AUTHKEY_NEW;
        if(LoginData.LOGIN_SUCESS_AUTHKEY_NEW==null || LoginData.LOGIN_SUCESS_AUTHKEY_NEW.equals("-1")){
            LoginTokenDB db=new LoginTokenDB(BaseApplication.getContext());
            String user2=LoginData.getUserInfoPwdShare(BaseApplication.getContext(), "username");
            // The helper is opened before the query and closed right after it, so no handle stays
            // open between calls.
            db.open();
            String sql=db.getLastLoginToken("dralenex", user2);
            db.close();
            // A stored value shaped like "x:tok" splits into two parts and yields "tok". A value
            // with no colon, such as "tok", is returned whole. So is "a:b:c", because it splits
            // into three parts.
            if(sql.split(":").length==2){
                token=sql.split(":")[1];
            }else{
                token=sql;
            }
        }
		return token;
	}

	//获取用户id
	public String getUserIdForSmart() {
		// Returns the empty string when no user id has been saved yet.
		String userid= MySharedPreferenceUtil.getString(BaseApplication.getContext(), "userid", "");
		return userid;
	}
	
	//获取用户名
	public String getUserNameForSmart() {
		 String user = LoginData.getUserInfoPwdShare(BaseApplication.getContext(), "username");
		return user;
	}
	
	//获取用户密码
		public String getUserPwdForSmart() {
			 String pwd = LoginData.getUserInfoPwdShare(BaseApplication.getContext(), "userpwd");
			return pwd;
		}
		
		//获取app版本号
		public String getAppversionForSmart() {
			return Custom.Appversion;
		}
	
		//保存插入时间
		public   void saveSmartInsertTime(String uid,String time)
		{
			XdbUtils.getDbUtils(BaseApplication.getContext()).forInsertTime(uid,time);
		}
		//退出智能开发界面回到config界面
		public void backForSmartConfig(Context activity) 
		{
			// The Context must really be an Activity, or the cast throws ClassCastException.
			BaseApplication.getInstance().backHome((Activity)activity);
		}
		//删除指定的数据库
		public   void delSmartDb(String dbname)
		{
			// The database is opened by the given name. Any DbException from dropDb is only
			// printed, so the caller gets no sign of failure.
			DbUtils db = DbUtils.create(BaseApplication.getContext(), dbname);
			try {
				db.dropDb();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		
		public   void delMsgInfo(String uid)
		{
			XdbUtils.getDbUtils(BaseApplication.getContext()).deleteFromUid(uid);
		}
		/**
		 * 得到二维码
		 */
		public Bitmap getShareBitmap(String uid,int w){
			 // Returns null when encoding throws WriterException.
			 Bitmap qrCodeBitmap  = null;
			 try {
				 // A positive w is used as the size. Zero or a negative value falls back to 480,
				 // so w=0 gives a 480-pixel code.
				 if(w > 0){
			     qrCodeBitmap = EncodingHandler.createQRCode(uid, w);
		        }
		        else{
		        	qrCodeBitmap = EncodingHandler.createQRCode(uid, 480);
		        }
		    	       
			 } catch (WriterException e) {
				e.printStackTrace();
			 }
			return qrCodeBitmap;
		}
		public void NativeCallerTransferMessage(String msg, String cameraId, int gid_uns){
	        // Arguments are handed to the native layer unchanged and in the same order.
	        NativeCaller.TransferMessage(msg,cameraId,gid_uns);
	    }
		
}
