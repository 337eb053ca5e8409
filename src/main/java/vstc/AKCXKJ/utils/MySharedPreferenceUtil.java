package vstc.AKCXKJ.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.Map;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.data.LocalCameraData;

/**
 * Static helpers over app-private SharedPreferences files. Each call opens its file by name and
 * every write uses commit(), so the disk write finishes on the calling thread before the method
 * returns.
 */
public class MySharedPreferenceUtil {

	public static MySharedPreferenceUtil mysharedpreferenceutil;

	/**
	 * Every method reassigns this field to the file it just opened, so it only ever holds the file
	 * of the latest call. Don't read it between calls.
	 */
	private static SharedPreferences prefer;
	//保存用户名和密码
	private static final String PRENAME = "prefer_packa_name";
	/**
	 * Used as a file name, not as a key. The door-bell first-entry flag lives in its own file.
	 */
	private static final String DOOR_NUMBER = "door_number";

	/**
	 * 保存用户名和密码
	 * @param context
	 * @param key
	 * @param passwd
	 * @return
	 */
	public static boolean savePackName(Context context, String key, String passwd) {
		// Writes into the "prefer_packa_name" file, the same file that getPackName, putString,
		// getString and the other typed helpers use. All of them share one key space, so key names
		// must not clash.
		prefer = BaseApplication.getContext().getSharedPreferences(PRENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefer.edit();
		edit.putString(key, passwd);
		// commit() returns true only if the change reached storage, and that result is passed back
		// to the caller.
		return edit.commit();
	}

	/**
	 * 获取用户名和密码
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static String getPackName(Context context,String key,String defValue) {
		prefer = BaseApplication.getContext().getSharedPreferences(PRENAME, Context.MODE_PRIVATE);
		return prefer.getString(key, defValue);
	}

	/**
	 * 删除用户名和密码
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean delPackName(Context context, String key) {
		prefer = BaseApplication.getContext().getSharedPreferences(PRENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefer.edit();
		// Both removals go out in one commit. For key "abc", the entries "abc" and "abcwarn" are
		// deleted together.
		edit.remove(key+"warn");
		edit.remove(key);
		return edit.commit();
	}

	/**
	 * 保存设备信息 int 类型
	 * @param context
	 * @param key
	 * @param passwd
	 */
	public static void saveDeviceInfoInt(Context context, String pre, String key,
			int passwd) {
		BaseApplication.getContext();
		// The caller's context opens the file here, so a null context throws. Reads in
		// getDeviceInfoInt use the application context, which reaches the same app-private file
		// named pre.
		prefer = context.getSharedPreferences(pre, Context.MODE_PRIVATE);
		prefer.edit().putInt(key, passwd).commit();
	}

	/**
	 * 获取设备信息
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static int getDeviceInfoInt(Context context,String pre,String key,int defValue) {
		// Returns defValue when the key is absent from the file named pre.
		prefer = BaseApplication.getContext().getSharedPreferences(pre, Context.MODE_PRIVATE);
		return prefer.getInt(key, defValue);
	}

	/**
	 * 保存文件类型
	 * @param context
	 * @param key
	 * @param passwd
	 * @return
	 */
	public static boolean putRecoverFile(Context context, String key, String passwd) {
		prefer = BaseApplication.getContext().getSharedPreferences(PRENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefer.edit();
		edit.putString(key, passwd);
		System.out.println("保存： "+key +" "+passwd);
		return edit.commit();
	}

	/**
	 * 获取文件类型
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static String getRecoverFile(Context context,String key,String defValue) {
		prefer = BaseApplication.getContext().getSharedPreferences(PRENAME, Context.MODE_PRIVATE);
		return prefer.getString(key, defValue);
	}

	/**
	 * 保存String
	 * @param context
	 * @return
	 */
	public static boolean putString(Context context, String key,String value) {
		prefer = BaseApplication.getContext().getSharedPreferences(PRENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefer.edit();
		edit.putString(key, value);
		return edit.commit();
	}
	/**
	 * 得到String
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static String getString(Context context,String key,String defValue) {
		prefer = BaseApplication.getContext().getSharedPreferences(PRENAME, Context.MODE_PRIVATE);
		return prefer.getString(key, defValue);
	}
	/**
	 * 存入布尔值
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean putBoolean(Context context,String key,boolean value) {
		prefer = BaseApplication.getContext().getSharedPreferences(PRENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefer.edit();
		edit.putBoolean(key, value);
		System.out.println("保存： "+key +" "+value);
		return edit.commit();
	}

	/**
	 * 得到布尔值
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static boolean getBoolean(Context context,String key,boolean defValue) {
		prefer = BaseApplication.getContext().getSharedPreferences(PRENAME, Context.MODE_PRIVATE);
		return prefer.getBoolean(key, defValue);
	}

	/**
	 * 存入Long值
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean putLong(Context context,String key,long value) {
		prefer = BaseApplication.getContext().getSharedPreferences(PRENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefer.edit();
		edit.putLong(key, value);
		System.out.println("保存： "+key +" "+value);
		return edit.commit();
	}

	/**
	 * 得到Long值
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static long getLong(Context context,String key,long defValue) {
		prefer = BaseApplication.getContext().getSharedPreferences(PRENAME, Context.MODE_PRIVATE);
		return prefer.getLong(key, defValue);
	}

	/**
	 * 存入int值
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean putInt(Context context,String key,int value) {
		prefer = BaseApplication.getContext().getSharedPreferences(PRENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefer.edit();
		edit.putInt(key, value);
		System.out.println("保存： "+key +" "+value);
		return edit.commit();
	}

	/**
	 * 得到int值
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static int getInt(Context context,String key,int defValue) {
		prefer = BaseApplication.getContext().getSharedPreferences(PRENAME, Context.MODE_PRIVATE);
		return prefer.getInt(key, defValue);
	}

	/**
	 * 保存开关状态
	 * @param context
	 * @param name
	 * @param b
	 */
	public static void saveSwitchStatus(Context context,String name,boolean b) {
		// The switch name is both the file name and the key, so each switch gets a file of its
		// own. For name "x", the value is stored in file "x" under key "x".
		prefer = BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
		prefer.edit().putBoolean(name, b).commit();
	}

	/**
	 * 读取开关状态
	 * @param context
	 * @param name
	 * @return
	 */
	public static boolean getSwitchStatus(Context context,String name){
		prefer = BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
		// A switch that was never saved reads as off.
		return prefer.getBoolean(name, false);
	}

	/**
	 * 保存固件版本
	 * @param context
	 * @param uid
	 */
	public static void saveSystemVer(Context context,String uid,String version) {
		// Keys in "system_firm" are device uids, and the same file also holds the fixed token and
		// push-type keys below. A uid equal to one of those key names would overwrite it.
		prefer = BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
		prefer.edit().putString(uid, version).commit();
	}

	/**
	 * 得到系统固件版本
	 * @param context
	 * @param uid
	 * @return
	 */
	public static String getSystemVer(Context context,String uid) {
		prefer = BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
		// "0" means no version has been stored for this uid.
		return prefer.getString(uid, "0");
	}

	/**
	 * 保存UI固件版本
	 * @param context
	 * @param uid
	 * @param version
	 */
	public static void saveUIVer(Context context,String uid,String version) {
		// Uses the caller's context, so a null context throws here.
		prefer = context.getSharedPreferences("ui_firm", Context.MODE_PRIVATE);
		prefer.edit().putString(uid, version).commit();
	}

	/**
	 * 得到UI固件版本
	 * @param context
	 * @param uid
	 * @return
	 */
	public static String getUIVer(Context context,String uid) {
		prefer = context.getSharedPreferences("ui_firm", Context.MODE_PRIVATE);
		return prefer.getString(uid, "0");
	}

	/**
	 * 保存双目
	 * @param context
	 * @param uid
	 * @param dual
	 */
	public static void saveDual(Context context,String uid,String dual) {
		prefer = context.getSharedPreferences("camera_dual", Context.MODE_PRIVATE);
		prefer.edit().putString(uid, dual).commit();
	}

	/**
	 * 获取双目
	 * @param context
	 * @param uid
	 * @return
	 */
	public static String getDual(Context context,String uid) {
		prefer = context.getSharedPreferences("camera_dual", Context.MODE_PRIVATE);
		// "-1" means nothing has been stored for this uid.
		return prefer.getString(uid, "-1");
	}

	/**
	 * 保存设备的WiFi名称和密码
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void saveD1Info(Context context, String key, String value) {
		prefer = BaseApplication.getContext().getSharedPreferences("takepic_ssid_pwd", Context.MODE_PRIVATE);
		prefer.edit().putString(key, value).commit();
	}

	/**
	 * 获取设备的WiFi名称或密码
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getD1Info(Context context,String key){
		prefer = BaseApplication.getContext().getSharedPreferences("takepic_ssid_pwd", Context.MODE_PRIVATE);
		// Returns an empty string when nothing has been saved for the key.
		return prefer.getString(key, "");
	}

	/**
	 * 保存信鸽token
	 * @param context
	 * @param token
	 */
	public static void saveXGToken(Context context, String token) {
		prefer = BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
		// Shares the "system_firm" file with the firmware versions saved per uid.
		prefer.edit().putString("xgtoken", token).commit();
	}

	/**
	 * 获取信鸽token
	 * @param context
	 * @return
	 */
	public static String getXGToken(Context context) {
		prefer = BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
		// "0" is returned when no token has been saved. The other token getters follow the same
		// rule.
		return prefer.getString("xgtoken", "0");
	}

	/**
	 * 保存个推token
	 * @param context
	 * @param token
	 */
	public static void saveGTToken(Context context, String token) {
		prefer = BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
		prefer.edit().putString("GTtoken", token).commit();
	}

	/**
	 * 获取个推token
	 * @param context
	 * @return
	 */
	public static String getGTToken(Context context) {
		prefer = BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
		return prefer.getString("GTtoken", "0");
	}

	/**
	 * 保存小米推送token
	 * @param context
	 * @param token
	 */
	public static void saveXiaoMiToken(Context context, String token) {
		prefer = BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
		prefer.edit().putString("XiaoMitoken", token).commit();
	}

	/**
	 * 获取小米推送token
	 * @param context
	 * @return
	 */
	public static String getXiaoMiToken(Context context) {
		prefer = BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
		return prefer.getString("XiaoMitoken", "0");
	}
	/**
	 * 保存华为token
	 * @param context
	 * @param token
	 */
	public static void saveHuaWeiToken(Context context, String token) {
		prefer = BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
		prefer.edit().putString("HuaWeitoken", token).commit();
	}

	/**
	 * 获取华为token
	 * @param context
	 * @return
	 */
	public static String getHuaWeiToken(Context context) {
		prefer = BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
		return prefer.getString("HuaWeitoken", "0");
	}

	/**
	 * 保存谷歌token
	 * @param context
	 * @param token
	 */
	public static void saveGoogleToken(Context context, String token) {
		prefer = BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
		prefer.edit().putString("Googletoken", token).commit();
	}

	/**
	 * 获取谷歌token
	 * @param context
	 * @return
	 */
	public static String getGoogleToken(Context context) {
		prefer = BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
		return prefer.getString("Googletoken", "0");
	}

	/**
	 * 保存推送类型
	 * @param context
	 * @param updateFlag
	 */
	public static void savePushType(Context context, int updateFlag) {
		prefer = BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
		prefer.edit().putInt("PushType", updateFlag).commit();
	}

	/**
	 * 得到推送类型
	 * @param context
	 * @return
	 */
	public static int getPushType(Context context) {
		prefer = BaseApplication.getContext().getSharedPreferences("system_firm", Context.MODE_PRIVATE);
		// 0 is returned when no push type has been saved.
		return prefer.getInt("PushType", 0);
	}

	/**
	 * 保存是否是第一次进门铃
	 * @param context
	 * @param b
	 */
	public static void saveDoorFirst(Context context,boolean b) {
		prefer = BaseApplication.getContext().getSharedPreferences(DOOR_NUMBER, Context.MODE_PRIVATE);
		prefer.edit().putBoolean("isFirst", b).commit();
	}

	/**
	 * 得到是否是第一次进门铃
	 * @param context
	 * @return
	 */
	public static boolean getDoorFirst(Context context) {
		prefer = BaseApplication.getContext().getSharedPreferences(DOOR_NUMBER, Context.MODE_PRIVATE);
		// Before saveDoorFirst has ever run, this reads false.
		return prefer.getBoolean("isFirst", false);
	}

	/**
	 * 保存报警电子围栏状态
	 * @param context
	 * @param p2pid
	 * @param isOpenCertin
	 */
	public static void saveAlarmStatue(Context context,String p2pid,int isOpenCertin) {
		prefer = BaseApplication.getContext().getSharedPreferences("alarm_certen", Context.MODE_PRIVATE);
		prefer.edit().putInt(p2pid, isOpenCertin).commit();
	}

	/**
	 * 获取 报警电子围栏 状态
	 * @param context
	 * @param p2pid
	 * @return
	 */
	public static int getAlarmStatue(Context context,String p2pid) {
		prefer = BaseApplication.getContext().getSharedPreferences("alarm_certen", Context.MODE_PRIVATE);
		// 0 is returned when nothing was saved for this p2pid.
		return prefer.getInt(p2pid, 0);
	}

	/**
	 * 保存刷新列表时间
	 * @param context
	 * @param time
	 */
	public static void saveRefreshDeviceTime(Context context,String time){
		prefer = BaseApplication.getContext().getSharedPreferences("refresh_device", Context.MODE_PRIVATE);
		prefer.edit().putString("time", time).commit();
	}

	/**
	 * 获取刷新列表时间
	 * @param context
	 * @return
	 */
	public static String getRefreshDeviceTime(Context context){
		prefer = BaseApplication.getContext().getSharedPreferences("refresh_device", Context.MODE_PRIVATE);
		// "0" is returned until a refresh time has been saved.
		return prefer.getString("time",  "0");
	}

	/**
	 * 保存设备 是否支持报警中心
	 * @param context
	 * @param uid
	 * @param content
	 */
	public static void saveAlarmSupport(Context context,String uid,String content){
		prefer = BaseApplication.getContext().getSharedPreferences("support_alarm_center", Context.MODE_PRIVATE);
		prefer.edit().putString(uid, content).commit();
	}

	/**
	 * 获取 设备 是否支持报警中心
	 * @param context
	 * @param uid
	 * @return
	 */
	public static String getAlarmSupport(Context context,String uid){
		prefer = BaseApplication.getContext().getSharedPreferences("support_alarm_center", Context.MODE_PRIVATE);
		// "-1" marks a uid whose support has never been recorded.
		return prefer.getString(uid, "-1");
	}



	/**
	 * 保存设备 是否支持猫眼模式/保护模式/订阅
	 * @param context
	 * @param uid
	 * @param isSupport
	 */
	public static void savePrivacySupport(Context context,String uid,boolean isSupport){
		prefer = BaseApplication.getContext().getSharedPreferences("support_privacy", Context.MODE_PRIVATE);
		prefer.edit().putBoolean(uid, isSupport).commit();
	}
	/**
	 * 获取 设备 是否支持猫眼模式/保护模式/订阅
	 * @param context
	 * @param uid
	 */
	public static boolean getPrivacySupport(Context context,String uid){
		prefer = BaseApplication.getContext().getSharedPreferences("support_privacy", Context.MODE_PRIVATE);
		return prefer.getBoolean(uid, false);
	}

	/**
	 * 保存设备 是否支持休眠订阅
	 * @param context
	 * @param uid
	 * @param isSupport
	 */
	public static void savePrivacyWatchSupport(Context context,String uid,int isSupport){
		prefer = BaseApplication.getContext().getSharedPreferences("support_privacy_watch", Context.MODE_PRIVATE);
		prefer.edit().putInt(uid, isSupport).commit();
	}
	/**
	 * 获取 设备 是否支持休眠订阅
	 * @param context
	 * @param uid
	 */
	public static int getPrivacyWatchSupport(Context context,String uid){
		prefer = BaseApplication.getContext().getSharedPreferences("support_privacy_watch", Context.MODE_PRIVATE);
		return prefer.getInt(uid, 0);
	}


	/**
	 * 保存设备 激活时间
	 * @param context
	 * @param pre
	 * @param timestr
	 */
	public static void saveActivationTime(Context context,String pre,String timestr){
		prefer = BaseApplication.getContext().getSharedPreferences("activation_time", Context.MODE_PRIVATE);
		prefer.edit().putString(pre, timestr).commit();
	}
	/**
	 * 获取 设备 激活时间
	 * @param context
	 * @param pre
	 */
	public static String getActivationTime(Context context,String pre){
		prefer = BaseApplication.getContext().getSharedPreferences("activation_time", Context.MODE_PRIVATE);
		// "-1" marks a device with no stored activation time.
		return prefer.getString(pre, "-1");
	}

	/**
	 * 保存是否为标记设备
	 * @param context
	 * @param pre
	 * @param timestr
	 */
	public static void saveDeviceMark(Context context,String pre,String timestr){
		prefer = BaseApplication.getContext().getSharedPreferences("device_mark", Context.MODE_PRIVATE);
		prefer.edit().putString(pre, timestr).commit();
	}

	/**
	 * 获取 设备 是否为标记设备
	 * @param context
	 * @param pre
	 */
	public static String getDeviceMark(Context context,String pre){
		prefer = BaseApplication.getContext().getSharedPreferences("device_mark", Context.MODE_PRIVATE);
		return prefer.getString(pre, "-1");
	}

	/**
	 * 保存重启埋点
	 * @param context
	 * @param key
	 * @param message
	 */
	public static void saveReboot(Context context,String key,String message) {
		prefer = BaseApplication.getContext().getSharedPreferences("reboot_type", Context.MODE_PRIVATE);
		prefer.edit().putString(key, message).commit();
	}

	public static String getReboot(Context context,String key) {
		prefer = BaseApplication.getContext().getSharedPreferences("reboot_type", Context.MODE_PRIVATE);
		return prefer.getString(key, "");
	}

	/**
	 * 保存机型
	 * @param context
	 * @param key
	 * @param message
	 */
	public static void saveModel(Context context,String key,String message) {
		prefer = BaseApplication.getContext().getSharedPreferences("unit_type", Context.MODE_PRIVATE);
		prefer.edit().putString(key, message).commit();
		// The cache entry is replaced after the file write, so a later getModel returns the new
		// value from memory without reading "unit_type".
		if (LocalCameraData.getModel_Map.containsKey(key)) {
			LocalCameraData.getModel_Map.remove(key);
		}
		LocalCameraData.getModel_Map.put(key, message);
	}

	/**
	 * 获取机型
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getModel(Context context,String key) {
		// A null key yields a single space, not an empty string, and nothing is cached for it.
		if (key == null) {
			return " ";
		}
		// A cached entry wins over the file. The file is read at most once per key until
		// removeModel clears that key.
		if (LocalCameraData.getModel_Map.containsKey(key)) {
			return LocalCameraData.getModel_Map.get(key);
		}
		// A single space is returned when context is null or the read throws.
		String model = " ";
		try {
			if (context != null) {
				prefer = BaseApplication.getContext().getSharedPreferences("unit_type", Context.MODE_PRIVATE);
				// getString is given a non-null default here, so an absent key comes back as an
				// empty string. That empty string is cached too, until saveModel replaces it.
				if (prefer.getString(key, "") != null) {
					model = prefer.getString(key, "");
					LocalCameraData.getModel_Map.put(key, model);
				}
			}
		} catch (Exception e) {
		}
		return model;
	}

	/**
	 * 删除机型
	 * @param key
	 */
	public static void removeModel(String key) {
		// Only the in-memory entry is dropped and "unit_type" keeps the value. The next getModel
		// reads it back from the file.
		if (LocalCameraData.getModel_Map.containsKey(key)) {
			LocalCameraData.getModel_Map.remove(key);
		}
	}

	/**
	 * 保存某个机型是否为低功耗机型
	 * @param context
	 * @param key
	 * @param message
	 */
	public static void saveLowerPowerModel(Context context,String key,String message) {
		prefer = BaseApplication.getContext().getSharedPreferences("lower_type", Context.MODE_PRIVATE);
		prefer.edit().putString(key, message).commit();
	}

	/**
	 * 获取某个机型是否为低功耗机型
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getLowerPowerModel(Context context,String key) {
		// A null key or context yields a single space. An absent key yields an empty string.
		if (key == null || context == null) {
			return " ";
		}
		prefer = BaseApplication.getContext().getSharedPreferences("lower_type", Context.MODE_PRIVATE);
		return prefer.getString(key, "");
	}

	/**
	 * 保存设备流量国家名称
	 * @param context
	 * @param key
	 * @param message
	 */
	public static void saveMobileNum(Context context,String key,String message) {
		prefer = BaseApplication.getContext().getSharedPreferences("mobile_num", Context.MODE_PRIVATE);
		prefer.edit().putString(key, message).commit();
	}

	/**
	 * 获取设备 流量国家名称
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getMobileNum(Context context,String key) {
		// A null key yields a single space. An unknown key yields an empty string. The other
		// mobile getters below follow the same rule.
		if (key == null) {
			return " ";
		}
		prefer = BaseApplication.getContext().getSharedPreferences("mobile_num", Context.MODE_PRIVATE);
		return prefer.getString(key, "");
	}

	/**
	 * 保存设备 流量运营商简称
	 * @param context
	 * @param key
	 * @param message
	 */
	public static void saveMobilecNo(Context context,String key,String message) {
		prefer = BaseApplication.getContext().getSharedPreferences("mobile_cno", Context.MODE_PRIVATE);
		prefer.edit().putString(key, message).commit();
	}

	/**
	 * 获取设备 流量运营商简称
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getMobilecNo(Context context,String key) {
		if (key == null) {
			return " ";
		}
		prefer = BaseApplication.getContext().getSharedPreferences("mobile_cno", Context.MODE_PRIVATE);
		return prefer.getString(key, "");
	}

	/**
	 * 保存设备 流量运营商名称
	 * @param context
	 * @param key
	 * @param message
	 */
	public static void saveMobileOperator(Context context,String key,String message) {
		prefer = BaseApplication.getContext().getSharedPreferences("mobile_operator", Context.MODE_PRIVATE);
		prefer.edit().putString(key, message).commit();
	}

	/**
	 * 获取设备 流量运营商名称
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getMobileOperator(Context context,String key) {
		if (key == null) {
			return " ";
		}
		prefer = BaseApplication.getContext().getSharedPreferences("mobile_operator", Context.MODE_PRIVATE);
		return prefer.getString(key, "");
	}

	/**
	 * 保存设备 流量剩余时长
	 * @param context
	 * @param key
	 * @param message
	 */
	public static void saveMobileFlow(Context context,String key,int message) {
		prefer = BaseApplication.getContext().getSharedPreferences("molibe_flow", Context.MODE_PRIVATE);
		prefer.edit().putInt(key, message).commit();
	}

	/**
	 * 获取设备 流量剩余时长
	 * @param context
	 * @param key
	 * @return
	 */
	public static int getMobileFlow(Context context,String key) {
		// Two sentinels are used. An absent key returns -1, and a failed read returns 0.
		int flow = 0;
		try {
			prefer = BaseApplication.getContext().getSharedPreferences("molibe_flow", Context.MODE_PRIVATE);
			flow = prefer.getInt(key, -1);
		} catch (Exception e) {
		}
		return flow;
	}

	/**
	 * 保存录像类型
	 * @param context
	 * @param key
	 * @param message
	 */
	public static void saveRecoder(Context context,String key,String message) {
		prefer = BaseApplication.getContext().getSharedPreferences("recoder_type", Context.MODE_PRIVATE);
		prefer.edit().putString(key, message).commit();
	}

	public static String getRecoder(Context context,String key) {
		prefer = BaseApplication.getContext().getSharedPreferences("recoder_type", Context.MODE_PRIVATE);
		return prefer.getString(key, "");
	}

	/**
	 * 保存是否已经应答p2p
	 * @param context
	 * @param p2pid
	 * @param isPush
	 */
	public static void saveIsPush2Server(Context context,String p2pid,boolean isPush) {
		prefer = BaseApplication.getContext().getSharedPreferences("push2server", Context.MODE_PRIVATE);
		prefer.edit().putBoolean(p2pid, isPush).commit();
	}

	/**
	 * 取出是否已经应答p2p
	 * @param context
	 * @param p2pid
	 * @return
	 */
	public static boolean isPush2Server(Context context,String p2pid) {
		prefer = BaseApplication.getContext().getSharedPreferences("push2server", Context.MODE_PRIVATE);
		return prefer.getBoolean(p2pid, false);
	}

	/**
	 * 获取所有 是否已经应答p2p 删除设备用到的did
	 * @param context
	 * @return
	 */
	public static Map getAllIsPush2ServerDelete(Context context) {
		prefer = BaseApplication.getContext().getSharedPreferences("push2server_delete", Context.MODE_PRIVATE);
		// Maps each saved did to its Boolean flag. The returned map must not be modified.
		return prefer.getAll();
	}

	/**
	 * 保存是否已经应答p2p 删除设备用到
	 * @param context
	 * @param p2pid
	 * @param isPush
	 */
	public static void saveIsPush2ServerDelete(Context context,String p2pid,boolean isPush) {
		LogTools.debug("common", "delete camera：SP------->save did="+p2pid+", isPush="+isPush);
		prefer = BaseApplication.getContext().getSharedPreferences("push2server_delete", Context.MODE_PRIVATE);
		prefer.edit().putBoolean(p2pid, isPush).commit();
	}

	/**
	 * 取出是否已经应答p2p 删除设备用到
	 * @param context
	 * @param p2pid
	 * @return
	 */
	public static boolean isPush2ServerDelete(Context context,String p2pid) {
		prefer = BaseApplication.getContext().getSharedPreferences("push2server_delete", Context.MODE_PRIVATE);
		// Checks for presence, not for the stored value. A did saved with isPush=false still
		// counts as true until deleteIsPush2ServerDelete or clearIsPush2ServerDelete removes it.
		boolean contains = prefer.contains(p2pid);
		LogTools.debug("common", "delete camera：SP------->check did="+p2pid+", result="+contains);
		return contains;
	}
	/**
	 * 删除 是否已经应答p2p 删除设备用到
	 * @param context
	 * @param p2pid
	 */
	public static void deleteIsPush2ServerDelete(Context context,String p2pid) {
		LogTools.debug("common", "delete camera：SP------->delete did="+p2pid);
		prefer = BaseApplication.getContext().getSharedPreferences("push2server_delete", Context.MODE_PRIVATE);
		// Removes only this did. clearIsPush2ServerDelete empties the whole file.
		prefer.edit().remove(p2pid).commit();
	}

	/**
	 * 清除 是否已经应答p2p 删除设备用到
	 * @param context
	 */
	public static void clearIsPush2ServerDelete(Context context) {
		LogTools.debug("common", "delete camera：SP------->clear");
		prefer = BaseApplication.getContext().getSharedPreferences("push2server_delete", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefer.edit();
		// Clears every did in "push2server_delete" in a single commit.
		edit.clear();
		edit.commit();
	}



	/**
	 * 保存服务器字符串
	 * @param context
	 * @param servcerKey
	 * @param servcerValue
	 */
	public static void saveP2PSrring(Context context,String servcerKey,String servcerValue) {
		prefer = BaseApplication.getContext().getSharedPreferences("p2pString_sever", Context.MODE_PRIVATE);
		prefer.edit().putString(servcerKey, servcerValue).commit();
	}

	/**
	 * 获取服务器字符串
	 * @param context
	 * @param servcerKey
	 * @return
	 */
	public static String getP2PSrring(Context context,String servcerKey) {
		prefer = BaseApplication.getContext().getSharedPreferences("p2pString_sever", Context.MODE_PRIVATE);
		return prefer.getString(servcerKey, "");
	}

	/**
	 * 保存设备信息 String 类型
	 * @param context
	 * @param key
	 * @param passwd
	 */
	public static void saveDeviceInformation(Context context, String pre, String key,
									String passwd) {
		// The file name comes from pre. Entries saved under one pre are invisible to reads that
		// use another pre.
		prefer = BaseApplication.getContext().getSharedPreferences(pre, Context.MODE_PRIVATE);
		prefer.edit().putString(key, passwd).commit();
	}
	/**
	 * 移除设备信息
	 * @param context
	 * @param pre
	 * @param key
	 */
	public static void removeDeviceInformation(Context context,String pre,String key) {
		prefer = BaseApplication.getContext().getSharedPreferences(pre, Context.MODE_PRIVATE);
		prefer.edit().remove(key).commit();
	}

	/**
	 * 获取设备信息 String 类型
	 * @param context
	 * @param key
	 */
	public static String getDeviceInformation(Context context, String pre, String key) {
		prefer = BaseApplication.getContext().getSharedPreferences(pre, Context.MODE_PRIVATE);
		return prefer.getString(key, "");
	}

	/*
	 * 设备设置  支持设备信息
	 */
	/**
	 * 保存设备信息 Boloean 类型
	 * @param context
	 * @param key
	 * @param passwd
	 */
	public static void saveDeviceInformationBoloean(Context context, String pre, String key,
											boolean passwd) {
		prefer = BaseApplication.getContext().getSharedPreferences(pre, Context.MODE_PRIVATE);
		prefer.edit().putBoolean(key, passwd).commit();
	}

	/**
	 * 获取设备信息 Boloean 类型，默认 false
	 * @param context
	 * @param pre
	 * @param key
	 */
	public static boolean getDeviceInformationBoloean(Context context, String pre, String key) {
		prefer = BaseApplication.getContext().getSharedPreferences(pre, Context.MODE_PRIVATE);
		// An absent key reads as false. getDeviceInformationBoloean2 reads the same kind of entry
		// but defaults to true.
		return prefer.getBoolean(key, false);
	}

	/**
	 * 设备密码明文显示
	 * @param did
	 * @param isHide
	 */
	public static void saveSupportPlaintextPwd(String did, String isHide) {
		// Stored in the shared "prefer_packa_name" file under a per-did key. For did "AB12", the
		// key is "AB12_support_Plaintext_Pwd".
		putString(BaseApplication.getContext(), did + "_support_Plaintext_Pwd", isHide);
	}

	/**
	 * 根据did获取设备是否隐藏密码明文显示
	 * @param did
	 * @return
	 */
	public static boolean isHidePlainTextPwd(String did) {
		// "-1" marks a did with nothing stored.
		String result = getString(BaseApplication.getContext(), did + "_support_Plaintext_Pwd", "-1");
		// Only the exact string "0" gives true. An absent key ("-1") and every other value give
		// false.
		if (result.equals("0"))
			return true;
		else
			return false;
	}

	/**
	 * 保存设备设置中自动休眠 Boloean 类型
	 * @param context
	 * @param did
	 * @param flag
	 */
	public static void saveAutoWakeUpBoloean(Context context, String did, boolean flag) {
		// Key format is "device_set_up_flag_" + did, in the shared "prefer_packa_name" file.
		putBoolean(BaseApplication.getContext(), "device_set_up_flag_" + did, flag);
	}

	/**
	 * 获取设备设置中自动休眠 Boloean 类型
	 * @param context
	 * @return
	 */
	public static boolean getAutoWakeUpBoloean(Context context, String did) {
		// An absent key reads as true, so a device that was never set counts as enabled.
		return getBoolean(BaseApplication.getContext(), "device_set_up_flag_" + did, true);
	}

	/**
	 * 获取设备信息 Boloean 类型
	 * @param context
	 * @param pre
	 * @param key
	 */
	public static boolean getDeviceInformationBoloean2(Context context, String pre, String key) {
		prefer = BaseApplication.getContext().getSharedPreferences(pre, Context.MODE_PRIVATE);
		// Defaults to true when the key is absent, unlike getDeviceInformationBoloean.
		return prefer.getBoolean(key, true);
	}

	/**
	 * 保存设备信息 long 类型
	 * @param context
	 * @param key
	 * @param passwd
	 */
	public static void saveDeviceInformationLong(Context context, String pre, String key,
												 long passwd) {
		prefer = BaseApplication.getContext().getSharedPreferences(pre, Context.MODE_PRIVATE);
		prefer.edit().putLong(key, passwd).commit();
	}

	/**
	 * 获取设备信息 long 类型
	 * @param context
	 * @param key
	 * @param pre
	 * @return
	 */
	public static long getDeviceInformationLong(Context context, String pre, String key) {
		prefer = BaseApplication.getContext().getSharedPreferences(pre, Context.MODE_PRIVATE);
		// 0 is returned when no value is stored under key in file pre.
		return prefer.getLong(key, 0);
	}

	public static void saveMqttPushInformation(Context context, String key, @NonNull String passwd){
		prefer = BaseApplication.getContext().getSharedPreferences("mqtt_push_info", Context.MODE_PRIVATE);
		prefer.edit().putString(key, passwd).commit();
	}

	public static String getMqttPushInformation(Context context, String key){
		prefer = BaseApplication.getContext().getSharedPreferences("mqtt_push_info", Context.MODE_PRIVATE);
		// Returns an empty string when nothing is stored under key.
		return prefer.getString(key, "");
	}

	public static void saveLoginType(Context context, String type) {
		// Key and file share the name "login_type". This method leaves the prefer field untouched.
		BaseApplication.getContext().getSharedPreferences("login_type", Context.MODE_PRIVATE).edit().putString("login_type", type).commit();
	}

	public static String getLoginType(Context context) {
		// Returns an empty string until a login type has been saved.
		return BaseApplication.getContext().getSharedPreferences("login_type", Context.MODE_PRIVATE).getString("login_type", "");
	}

	/**
	 * 保存蓄电池电量百分比
	 * @param did
	 * @param batteryrate
	 */
	public static void saveBatteryRate(Context context, String did, String batteryrate ) {
		// The did is upper-cased, so "ab12" and "AB12" share the key "AB12_BMW_BATTERYRATE". A
		// null did throws.
		putString(BaseApplication.getContext(), did.toUpperCase() + "_BMW_BATTERYRATE", batteryrate);
	}

	/**
	 * 获取蓄电池电量百分比
	 * @param context
	 * @param did
	 * @return
	 */
	public static String getBatteryRate(Context context, String did) {
		// "0" is returned when no rate has been saved for the did.
		return getString(BaseApplication.getContext(), did.toUpperCase() + "_BMW_BATTERYRATE", "0");
	}

	/**
	 * 保存是否在充电
	 * @param did
	 * @param ischarge
	 */
	public static void saveIsCharge(Context context, String did, String ischarge ) {
		putString(BaseApplication.getContext(), did.toUpperCase() + "_BMW_ISCHARGE", ischarge);
	}

	/**
	 * 获取是否在充电
	 * @param context
	 * @param did
	 * @return
	 */
	public static String getIsCharge(Context context, String did) {
		// Upper-cases the did the same way saveIsCharge does, so both sides hit one key. "0" is
		// returned when nothing is stored.
		return getString(BaseApplication.getContext(), did.toUpperCase() + "_BMW_ISCHARGE", "0");
	}

	/** 保存设备是否支持低功耗模式*/
	public static void saveSupportLowPower(Context context, String did, String strflag) {
		putString(BaseApplication.getContext(), did.toUpperCase() + "_SUPPORT_LOW_POWER", strflag);
	}

	/** 读取指定UID是否支持低功耗模式*/
	public static String getSupportLowPower(Context context, String did) {
		// "-1" means support was never recorded for this did.
		return MySharedPreferenceUtil.getString(BaseApplication.getContext(), did.toUpperCase() + "_SUPPORT_LOW_POWER", "-1");
	}

	/** 保存设备低功耗模式开关 */
	public static void saveSupportLowPowerMode(Context context, String did, String mode) {
		// A null did or mode is dropped silently and nothing is written.
		if (did == null || mode == null) {
			return;
		}
		putString(BaseApplication.getContext(), did.toUpperCase() + "_SUPPORT_LOW_POWER_MODE", mode);
	}

	/** 读取设备低功耗模式开关*/
	public static String getSupportLowPowerMode(Context context, String did) {
		// The getter has no null guard, so a null did throws here.
		return getString(BaseApplication.getContext(), did.toUpperCase() + "_SUPPORT_LOW_POWER_MODE", "0");
	}

	/**
	 * 保存设备流量状态
	 * @param context
	 * @param key
	 * @param message
	 */
	public static void saveMobileCstate(Context context,String key,String message) {
		prefer = BaseApplication.getContext().getSharedPreferences("MOBILE_CSTATE", Context.MODE_PRIVATE);
		prefer.edit().putString(key, message).commit();
	}

	/**
	 * 获取设备流量状态
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getMobileCstate(Context context,String key) {
		if (key == null) {
			// A null key yields a single space. An unknown key yields an empty string.
			return " ";
		}
		prefer = BaseApplication.getContext().getSharedPreferences("MOBILE_CSTATE", Context.MODE_PRIVATE);
		return prefer.getString(key, "");
	}

	//保存  SUPORT_WAKEUP_CORRECTION
	public static void saveSuportWakeupCorrection(String did, String value) {
		// Unlike the battery and low-power keys, the did is not upper-cased here, so "ab12" and
		// "AB12" are separate entries.
		putString(BaseApplication.getContext(), did + "_SUPORT_WAKEUP_CORRECTION", value);
	}

	//读取  SUPORT_WAKEUP_CORRECTION
	public static boolean isSuportWakeupCorrection(String did) {
		// Only the exact value "1" counts as supported. An absent key reads "0", which gives
		// false.
		return getString(BaseApplication.getContext(), did + "_SUPORT_WAKEUP_CORRECTION", "0").equals("1");
	}



	/**
	 * 是否显示TF卡多余容量选择器设备的TF卡多余容量选择器
	 * @param show
	 */
	public static void pushShowTfCardSelector(String did, boolean show) {
		// The prefix comes before the did. For did "ab12", the key is "TFCARD_SHOW_AB12" in the
		// shared "prefer_packa_name" file.
		putBoolean(BaseApplication.getContext(), "TFCARD_SHOW_" + did.toUpperCase(), show);
	}

	/**
	 * 是否显示设备的TF卡多余容量弹窗
	 * @return
	 */
	public static boolean isPushShowTfCardSelector(String did) {
		// Reads false for a did that was never saved. A null did throws.
		return getBoolean(BaseApplication.getContext(), "TFCARD_SHOW_" + did.toUpperCase(), false);
	}

}
