/*
 * Opens the cloud-storage screens for one device and the related billing, recharge and coupon web
 * pages. onCloudButtonClick asks CloudPresenter.showArea for a host URL and license key, then
 * passes them to toOnCloud, which calls AM.api().resetHost with that host and starts
 * CloudStorageListActivity with a prepared renew-page intent as an extra. A 401 failure shows a
 * forced-logout dialog and repeats the whole click once the user logs in again, and a 550 failure
 * opens the recharge page instead. openCoupon and queryBalanceInfo fill the CSM builder chain with
 * the user id from preferences and the static login auth key. on4GButtonClick builds the 4G
 * billing page URL with a theme colour and the card details.
 */
package vstc.AKCXKJ.utils.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import cn.dralenex.cloudstorage.common.AM;
import cn.dralenex.cloudstorage.common.CSM;
import cn.dralenex.cloudstorage.common.CommonCallback;
import cn.dralenex.cloudstorage.entity.BalanceInfo;
import cn.dralenex.cloudstorage.feature.view.CloudStorageListActivity;

import com.common.http.HttpUtils;
import com.common.util.LogUtils;
import com.google.gson.Gson;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.activity.CloudStoragePayActivity;
import vstc.AKCXKJ.activity.cloudstorage.CloudStorageCouponScanActivity;
import vstc.AKCXKJ.activity.h5.H5Info;
import vstc.AKCXKJ.activity.h5.view.H5Activity;
import vstc.AKCXKJ.bean.results.OfflineBean;
import vstc.AKCXKJ.bean.results.RsAreaShow;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationData;
import vstc.AKCXKJ.mvp.helper.CTimeHelper;
import vstc.AKCXKJ.mvp.presenter.CloudPresenter;
import vstc.AKCXKJ.rx.RxCallBack;
import vstc.AKCXKJ.rx.RxOnFinishListenner;
import vstc.AKCXKJ.utils.AppUtils;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.widgets.ForcedLogoutDialog;
import vstc.AKCXKJ.widgets.ForcedLogoutDialogHelper;
import vstc.AKCXKJ.widgets.recordsliderview.utils.XdbUtils;

public class CloudButtoClickHelper {

	/**
	 * Ends with "uid=", so callers append the raw uid directly to form the renew page address.
	 */
	private static final String URL_RENEW = "https://billing.example/v2/Android?oemid=OEM&uid=";
	private static final String URL_COUPON = "https://coupon-web.example/";
	private static final String API_HOST_COUPON = "https://backend.example/";

	public static final String URL_RENEW_4G = "https://billing-4g.example/G4";
	public static final String URL_RENEW_4G_BASE = "https://billing-4g.example/";
	public static final String URL_RENEW_4G_cache = "https://billing-4g.example/G4/v1/card/add";
	public static final String URL_RENEW_4G_order = "https://billing-4g.example/G4/v1/mineOrder?";
	public static final String URL_RENEW_4G_status = "https://billing-4g.example/G4/v1/card/show";

	/**
	 * getInstance triggers Holder's class initialisation, which the JVM runs only once, so
	 * concurrent first calls all receive the same instance.
	 */
	private static class Holder{
		private static CloudButtoClickHelper helper=new CloudButtoClickHelper();
	}
	
	public static CloudButtoClickHelper getInstance() {
		return Holder.helper;
	}
	
	public void onCloudButtonClick(Context context,String uid,String pwd,RxOnFinishListenner<Boolean> callBack) {
		// The user id comes from shared preferences with "" as the default, while the auth key is
		// read from a static field in LoginData, so both are only meaningful after login.
		String userId=(String) MySharedPreferenceUtil.getString(context, "userid", "");
		String authKey= LoginData.LOGIN_SUCESS_AUTHKEY_NEW;
		XdbUtils mAppDb = XdbUtils.getDbUtils(context);
		 // The insert time for this uid is read from the local database before the network call
		 // and converted to text once, because the callback closes over the final string.
		 long inserttime = mAppDb.getInsertTime(uid);
		Log.e("vst","CTimeHelper.long2string(insertbean)"+CTimeHelper.long2string(inserttime));
		String inserttimenew=CTimeHelper.long2string(inserttime);
		CloudPresenter.showArea(userId, authKey, uid, new RxCallBack<RsAreaShow>() {
			
			@Override
			public void onSuccess(RsAreaShow data) {
				// callBack gets true as soon as showArea succeeds, before any screen is started,
				// and false on every failure, including the 401 and 550 branches.
				callBack.onFinish(true);
				String url=data.getUrl();
				// An empty or null area URL falls back to the default backend host.
				if (TextUtils.isEmpty(url)) {
					url="https://backend.example";
				}
				String licenseKey=data.getLicenseKey();
				// String concatenation turns whatever getPermission returns into text, so a null
				// result would be passed on as "null".
				String permission=DualauthenticationData.getInstance().getPermission(uid)+"";
				String host=url;
				// Both AI model flags are always false on this path; only direct callers of
				// toOnCloud can set them.
				toOnCloud(context, host, uid, pwd, inserttimenew, licenseKey,permission,false,false);
			}
			
			@Override
			public void onFailed(int error, String message) {
				callBack.onFinish(false);
				// For 401 the message is parsed as JSON into OfflineBean for the last login time
				// and client name. After a successful re-login the dialog reruns
				// onCloudButtonClick with the same arguments, so callBack can fire a second time.
				if(error == 401){
					Gson gson = new Gson();
					OfflineBean offlineBean = gson.fromJson(message, OfflineBean.class);
					ForcedLogoutDialogHelper.getInstance().showDialog(context, offlineBean.getLast_time(), offlineBean.getClient_name(), new ForcedLogoutDialog.onLoginSuccessLinstenner() {
						@Override
						public void onFinish() {
							onCloudButtonClick(context,uid,pwd,callBack);
						}
					});
				}else if(error == 550){
					// Error codes other than 401 and 550 only report false to callBack.
					openRechargeCard(context,uid);
				}
			}
		});
	}

	public void on4GButtonClick(Context context,String tag,String ccid,String licenseKey,String licenseValue){
			LogUtils.i("URL_RENEW_4G--"+URL_RENEW_4G);

			LogUtils.i("ccid--"+ccid+"--licenseKey--0oprater"+licenseValue+"signa"+licenseKey);
			// parseColor returns an ARGB int, and the masks drop alpha: for #3584DB, r = 0x35 =
			// 53, g = 0x84 = 132, b = 0xDB = 219, giving rgb "[53,132,219]".
			int bgColor = Color.parseColor("#3584DB");
			int r = (0xff0000 & bgColor) >> 16;
			int g = (0xff00 & bgColor) >> 8;
			int b = 0xff & bgColor;
			String rgb = "["+r+","+g+","+b+"]";

			Intent h5Intent = new Intent(context, H5Activity.class);
			H5Info h5Info = new H5Info();
			// With that colour the URL becomes URL_RENEW_4G + "/?rgb=[53,132,219]&oemId=AKCXKJ";
			// the brackets and commas are not URL-encoded.
			h5Info.url = URL_RENEW_4G+"/?rgb="+rgb+"&oemId="+"AKCXKJ";
			h5Info.uid = tag;
			h5Info.ccid = ccid;
			h5Info.signa = licenseKey;
			// H5Info.operator holds the value mapped by AppUtils.get4GOperator, whereas the
			// "operator" extra below carries the raw licenseValue.
			h5Info.operator = AppUtils.get4GOperator(licenseValue);
			h5Intent.putExtra("h5_Info",h5Info);

			h5Intent.putExtra("uid",tag);
			h5Intent.putExtra("url",h5Info.url);
			h5Intent.putExtra("ccid",ccid);
			h5Intent.putExtra("signa",licenseKey);
			h5Intent.putExtra("operator",licenseValue);

			// No new-task flag is added here, unlike toOnCloud and openRechargeCard.
			context.startActivity(h5Intent);
	}
	
	public void toOnCloud(Context context,String url,String uid,String pwd,String inserttime,String licenseKey,String permission,boolean boolAiAiHasModel,boolean boolAfModels) {
		// The host is reset before the list screen starts, so the screen's calls use the area host
		// returned by showArea.
		AM.api().resetHost(url);
		Intent intent = new Intent(context, CloudStorageListActivity.class);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("uid", uid);
		intent.putExtra("pwd", pwd);
		// These extras come from HttpUtils, not from the preference user id and LoginData key that
		// onCloudButtonClick reads.
		intent.putExtra("userId", HttpUtils.getUserid());
		intent.putExtra("authkey", HttpUtils.getToken());
		intent.putExtra("inserttime", inserttime);
		intent.putExtra("licenseKey", licenseKey);
		intent.putExtra("permission",permission);
		intent.putExtra("aiAi",boolAiAiHasModel);
		intent.putExtra("boolAfModels",boolAfModels);

		// This renew intent is not started here. It travels as the "renewClickIntent" extra and
		// opens URL_RENEW plus the uid, for example uid "ABC" gives "...&uid=ABC".
		Intent renewClickIntent = new Intent(context, H5Activity.class);
		H5Info h5Info = new H5Info();
		h5Info.url = URL_RENEW+uid;
		h5Info.uid = uid;
		h5Info.pwd = pwd;
		renewClickIntent.putExtra("h5_Info",h5Info);
		intent.putExtra("renewClickIntent",renewClickIntent);

		context.startActivity(intent);
	}
	
	/**
	 * Opens the same renew page as the intent built in toOnCloud, but without the password, and
	 * starts it immediately.
	 */
	public void openRechargeCard(Context context,String uid) {
		Intent renewClickIntent = new Intent(context, H5Activity.class);
		H5Info h5Info = new H5Info();
		h5Info.url = URL_RENEW+uid;
		h5Info.uid = uid;
		renewClickIntent.putExtra("h5_Info",h5Info);
		if (!(context instanceof Activity)) {
			renewClickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(renewClickIntent);
	}
	
	
	public void openCoupon(Context context) {
		String userId=(String) MySharedPreferenceUtil.getString(context, "userid", "");
		String authKey= LoginData.LOGIN_SUCESS_AUTHKEY_NEW;
		// The two inline comments mark userId and authkey as required; an empty user id from
		// preferences is still passed through unchanged.
		CSM.with(context)
		.webUrl(URL_COUPON)
		.qrCodeIntent(new Intent(context, CloudStorageCouponScanActivity.class)) //扫描二维码
		.payIntent(new Intent(context, CloudStoragePayActivity.class))
		.couponApiHost(API_HOST_COUPON)
		.userId(userId) //登陆的userId，必须传
		.authkey(authKey).
				//  登陆输入的那个authkey，必须传
		openCoupon();
	}
	
	public void queryBalanceInfo(Context context,CommonCallback.CancelerCallback<BalanceInfo> callback) {
		// A null context returns at once, and the callback is never called.
		if(context==null){
			return;
		}
		String userId=(String) MySharedPreferenceUtil.getString(context, "userid", "");
		String authKey= LoginData.LOGIN_SUCESS_AUTHKEY_NEW;
		CSM.with(context)
		.userId(userId)
		.authkey(authKey)
		.couponApiHost(API_HOST_COUPON)
		.queryBalanceInfo(callback);
	}
	
	/**
	 * Returns the string stored under the uid in the "system_firm" preferences of the application
	 * context, or "0" when nothing is stored.
	 */
	private String getSystemVer(String uid) {
		SharedPreferences preferences = BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
		String ver=preferences.getString(uid, "0");
		return ver;
	}
}
