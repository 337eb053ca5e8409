/*
 * Stores and reads per-camera dual-authentication data through one lazily created singleton.
 * Values go to three stores: LocalCameraData, a DatabaseUtil database that each method opens and
 * closes around its call, and several named SharedPreferences files. Most getters try
 * LocalCameraData first, then fall back to the database or preferences, and map empty or
 * placeholder results to a fixed default. Some state lives only in memory for the life of the
 * instance and is lost when the process ends: the home camera map, the per-camera config status
 * list and the list of checked uids. Preference methods ignore their Context argument and always
 * use the application context.
 */
package vstc.AKCXKJ.mk.dualauthentication.crl;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.data.LoginData;
import vstc.AKCXKJ.db.LoginTokenDB;
import vstc.AKCXKJ.utils.MySharedPreferenceUtil;
import vstc.AKCXKJ.utilss.DatabaseUtil;

public class DualauthenticationData {
	
	/**
	 * Holds at most one camera's entry, because addCameraHome clears it before putting the three
	 * keys; voice_status is stored as a boxed Integer.
	 */
	private Map< String, Object> cameraHome = new HashMap<String, Object>();
	
	private DatabaseUtil dbUtil = null;
	
	private ArrayList restartP2pCamera = new ArrayList();
	
	/**
	 * volatile so that the double-checked locking in getInstance hands other threads a fully
	 * constructed instance.
	 */
	private static volatile DualauthenticationData INS = null;
	
	/**
	 * Reassigned by every preference method to the file that method uses, so it only reflects the
	 * most recent call.
	 */
	private SharedPreferences prefer;
	
	public void addCameraHome(String voice_camera_id, String voice_camera_name, int voice_status) {
		// Clearing first keeps the map describing only the last camera passed in.
		cameraHome.clear();
		cameraHome.put("voice_camera_id", voice_camera_id);
		cameraHome.put("voice_camera_name", voice_camera_name);
		cameraHome.put("voice_status", voice_status);
	}
	
	public static DualauthenticationData getInstance() {
		// The unsynchronized check skips locking once the instance exists; the inner check stops
		// two threads that both saw null from each creating an instance.
		if (null == INS) {
			synchronized (DualauthenticationData.class) {
				if (null == INS) {
					INS = new DualauthenticationData();
				}
			}
		}
		return INS;
	}
	
	private DualauthenticationData() {
		// Built from the application context and not opened here; each database method below opens
		// and closes it around its own call.
		dbUtil = new DatabaseUtil(BaseApplication.getContext());
	}
	
	
	public void putPermissionTodb(String uid, String permission) {
        // Does nothing when uid or permission is null or empty, or when dbUtil is null.
        if (uid != null && !uid.isEmpty()) {
            if (permission != null  && !permission.isEmpty()) {
                if (dbUtil != null) {
                    dbUtil.open();
                    dbUtil.updateCameraPermission(uid, permission);
                    dbUtil.close();
                }
            }
        }
	}
	
	public void putPermissionToLocal(String uid, String permission) {
        if (uid != null && !uid.isEmpty()) {
            if (permission != null  && !permission.isEmpty()) {
            	LocalCameraData.updateCameraPermission(uid, permission);
            }
        }
	}
	
	/**
	 * Always returns one of camera_major, camera_minor or camera_general. A null or empty uid
	 * keeps the camera_general default. Otherwise LocalCameraData is asked first and the database
	 * only when that gives null or empty.
	 */
	public String getPermission(String uid) {
		String permission = "camera_general";
		if (uid != null && !uid.isEmpty()) {
			permission = LocalCameraData.getCameraPermission(uid);
			if (permission == null || permission.isEmpty()) {
				if (dbUtil != null) {
					dbUtil.open();
					permission = dbUtil.fetchAllCameraPermission(uid);
					dbUtil.close();
				}
			}
			
			// Normalizes any unrecognized value. For example, a stored "camera_admin" or a null
			// from the database both become "camera_general".
			if (permission != null) {
				if (permission.equals("camera_major")) {
					permission = "camera_major";
				} else if (permission.equals("camera_minor")) {
					permission = "camera_minor";
				} else {
					permission = "camera_general";
				}
			} else {
				permission = "camera_general";
			}
		}
		
		return permission;
	}
	
	/**
	 * isStatus is written as given, with no range check.
	 */
	public void putDualAuthenticationStatusTodb(String uid, int isStatus) {
		if (uid != null && !uid.isEmpty()) {
			if (dbUtil != null) {
				dbUtil.open();
				dbUtil.updateCameraDualAuthentication(uid, isStatus);
				dbUtil.close();
			}
		}
	}
	
	public void putDualAuthenticationStatusToLocal(String uid, int isStatus) {
		if (uid != null && !uid.isEmpty()) {
			LocalCameraData.updateCameraDualAuthenticationStatus(uid, isStatus);
		}
	}
	
	public void putDualAuthenticationCheckP2PToLocal(String uid, int isStatus) {
		if (uid != null && !uid.isEmpty()) {
			LocalCameraData.updateCameraDualAuthenticationCheckP2P(uid, isStatus);
		}
	}
	
	public int getDualAuthenticationCheckP2PToLocal(String uid) {
		// Unlike the setter, uid is passed straight through with no null or empty check.
		return LocalCameraData.getCameraDualAuthenticationCheckP2P(uid);
	}
	
	// 每个相机的配置状态，键为 camera_id 与 camera_status
	private ArrayList<Map<String, Object>> cameraConfigMap = new ArrayList();
	/**
	 * Linear scan for an entry whose camera_id equals uid exactly; a null uid never matches, so
	 * the result is false.
	 */
	private boolean checkCameraConfig(String uid) {
		boolean result = false;
		if (cameraConfigMap.isEmpty()) {
			result = false;
		} else {
			int count = cameraConfigMap.size();
			for (int i = 0; i < count; i++) {
				Map<String, Object> map = cameraConfigMap.get(i);
				String temp_uid = (String) map.get("camera_id");
				if (uid != null && temp_uid != null && uid.equals(temp_uid)) {
					result = true;
					break;
				} else {
					result = false;
				}
			}
		}
		return result;
	}
	
	/**
	 * Upsert by uid. For example, put("A", 3) appends {camera_id: A, camera_status: 3}, and a
	 * later put("A", 1) overwrites that status to 1. A null uid never matches, so each call with
	 * null appends a new entry.
	 */
	public void putCameraConfigStatus(String uid, int status) {
		if (checkCameraConfig(uid)) {
			int count = cameraConfigMap.size();
			for (int i = 0; i < count; i++) {
				Map<String, Object> map = cameraConfigMap.get(i);
				String temp_uid = (String) map.get("camera_id");
				if(uid != null && temp_uid != null && uid.equals(temp_uid)){
					map.put("camera_status", status);
					break;
				}
			}
		} else {
			Map<String, Object> map = new HashMap<String,Object>();
			map.put("camera_id", uid);
			map.put("camera_status", status);
			cameraConfigMap.add(map);
		}
	}
	
	/**
	 * Returns 0 for an unknown uid or an entry without camera_status, so a stored 0 and a missing
	 * camera look the same.
	 */
	public int getCameraConfigStatus(String uid) {
		int result = 0;
		if (checkCameraConfig(uid)) {
			for (int i = 0; i < cameraConfigMap.size(); i++) {
				Map<String, Object> map = cameraConfigMap.get(i);
				String temp_uid = (String) map.get("camera_id");
				if (temp_uid != null && uid != null && temp_uid.equals(uid)) {
					if (map.containsKey("camera_status")) {
						result = (Integer) map.get("camera_status");
						break;
					} else {
						result = 0;
						break;
					}
				}
			}
		} else {
			result = 0;
		}
		
		return result;
	}
	
	// 找到第一个状态为 3 的相机时将其重置为 0 并返回 true
	public boolean checkCodeConfigStatus() {
		boolean result = false;
		if (cameraConfigMap.isEmpty()) {
			result = false;
		} else {
			int count = cameraConfigMap.size();
			// Entries are scanned in insertion order, so each call resets only the earliest entry
			// with status 3; repeated calls clear them one at a time.
			for (int i = 0; i < count; i++) {
				Map<String, Object> map = cameraConfigMap.get(i);
				String uid = (String) map.get("camera_id");
				// Unboxing assumes every entry has camera_status, which putCameraConfigStatus
				// always sets.
				int status = (Integer) map.get("camera_status");
				if (status == 3) {
					map.put("camera_status", 0);
					result = true;
					break;
				} else {
					result = false;
				}
			}
		}
		return result;
	}
	
	public void saveHomeChoice(Context context,String value) {
		String NAME = "dualauthentication_home_choice";
		// Mode 0 is Context.MODE_PRIVATE; commit writes synchronously and returns whether it
		// succeeded, which is discarded here.
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		boolean result = prefer.edit().putString("choice", value).commit();
	}
	
	public String getHomeChoice(Context context) {
		String NAME = "dualauthentication_home_choice";
		String result = "";
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		// Returns an empty string when no choice has been saved.
		result = prefer.getString("choice", "");
		return result;
	}
	
	public void clearHomeChoice(Context context) {
		String NAME = "dualauthentication_home_choice";
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = prefer.edit();
        // Removes every key in this preferences file, not just "choice".
        editor.clear();
        boolean result = editor.commit();
	}
	
	public void saveLawsPwd(Context context, String uid, String value) {
		String NAME = "dualauthentication_lawspwd_save";
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		// One value per camera, keyed by uid.
		boolean result = prefer.edit().putString(uid, value).commit();
	}
	
	public String getLawsPwd(Context context, String uid) {
		String NAME = "dualauthentication_lawspwd_save";
		String result = "";
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		result = prefer.getString(uid, "");
		return result;
	}
	
	public void clearLawsPwd(Context context) {
		String NAME = "dualauthentication_lawspwd_save";
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = prefer.edit();
        editor.clear();
        boolean result = editor.commit();
	}
	
	public void saveDualauthenticationSetKey(Context context,String key, String value) {
		String NAME = "dualauthentication_set_key";
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		boolean result = prefer.edit().putString(key, value).commit();
	}
	
	public String getDualauthenticationSetKey(Context context, String key) {
		String NAME = "dualauthentication_set_key";
		String result = "0";
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		// Defaults to "0" when the key is absent, unlike the other string getters, which default
		// to "".
		result = prefer.getString(key, "0");
		return result;
	}
	
	public void clearDualauthenticationSetKey(Context context) {
		String NAME = "dualauthentication_set_key";
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = prefer.edit();
		editor.clear();
		boolean result = editor.commit();
	}
	
	
	public boolean saveDualauthenticationPwdOpen(Context context, String uid, boolean value) {
		String NAME = "dualauthentication_lawspwd";
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = prefer.edit();
        editor.putBoolean(uid, value);
        // Returns true only if the write reached storage.
        return editor.commit();
	}
	
	public boolean getDualauthenticationPwdOpen(Context context, String uid, boolean value) {
		String NAME = "dualauthentication_lawspwd";
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		// value is the default returned when uid has no entry.
		return prefer.getBoolean(uid, value);
	}
	
	public void clearDualauthenticationPwdOpen(Context context) {
		String NAME = "dualauthentication_lawspwd";
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = prefer.edit();
        editor.clear();
        boolean result = editor.commit();
	}
	
	public void putVuidTempUid(Context context, String uid,String value) {
        if (uid != null && !uid.isEmpty()) {
        	// Written to both stores so that getVuidTempUid can fall back to preferences.
        	LocalCameraData.updateCameraVuidTempUid(uid, value);
        	saveVuidTempUidToSP(context, uid, value);
        }
	}
	
	public String getVuidTempUid(Context context, String uid) {
		String result = "";
		if (uid != null && !uid.isEmpty()) {
			result = LocalCameraData.getCameraVuidTempUid(uid);
			
			// null, "0" and any string of length one or less count as missing. For example, a
			// local "0" triggers the preferences lookup; if that key is absent it returns "0", and
			// the next check turns it into "".
			if (result == null || result.equals("0") || result.length() <= 1) {
				result = getVuidTempUidForSP(context, uid);
			}
			
			if (result == null || result.equals("0") || result.length() <= 1) {
				result = "";
			}
		}
		return result;
	}
	
	public boolean saveVuidTempUidToSP(Context context, String uid, String value) {
		String NAME = "camera_vuid_tempuid";
		boolean result = false;
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = prefer.edit();
		editor.putString(uid, value);
		// Returns the commit result, so callers can detect a failed write.
		result = editor.commit();
		return result;
	}
	
	public String getVuidTempUidForSP(Context context, String uid) {
		String NAME = "camera_vuid_tempuid";
		String result = "0";
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		result = prefer.getString(uid, "0");
		return result;
	}
	
	public void clearVuidTempUidSP(Context context) {
		String NAME = "camera_vuid_tempuid";
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = prefer.edit();
		editor.clear();
		boolean result = editor.commit();
	}
	
	/** vuid临时uid的时间 **/
	public void putVuidTempTime(Context context, String uid,long value) {
        if (uid != null && !uid.isEmpty()) {
        	// Written to both stores, like the temp uid, so a 0 in LocalCameraData can fall back
        	// to preferences.
        	LocalCameraData.updateCameraVuidTempTime(uid, value);
        	saveVuidTimeToSP(context, uid, value);
        }
	}
	
	public long getVuidTempTime(Context context, String uid) {
		long result = 0;
		if (uid != null && !uid.isEmpty()) {
			result = LocalCameraData.getCameraVuidTempTime(uid);
			
			// 0 means absent. The preferences fallback also defaults to 0, so the result stays 0
			// only when neither store has a time.
			if (result == 0) {
				result = getVuidTimeForSP(context, uid);
			}
			
			if (result == 0) {
				result = 0;
			}
		}
		
		return result;
	}
	
	public boolean saveVuidTimeToSP(Context context, String uid,long time) {
		String NAME = "camera_vuid_temptime";
		boolean result = false;
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = prefer.edit();
		editor.putLong(uid, time);
		result = editor.commit();
		return result;
	}
	
	public long getVuidTimeForSP(Context context, String uid) {
		String NAME = "camera_vuid_temptime";
		long result = 0;
		// Any exception from the lookup is printed and the result stays 0. For example, getLong
		// throws ClassCastException if a non-long value is stored under uid.
		try {
			prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
			result = prefer.getLong(uid, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void clearVuidTimeSP(Context context) {
		String NAME = "camera_vuid_temptime";
		prefer = BaseApplication.getContext().getSharedPreferences(NAME, 0);
		SharedPreferences.Editor editor = prefer.edit();
		editor.clear();
		boolean result = editor.commit();
	}
	
	
	/** vuid 有效性 **/
	public void saveVuidStatus(String uid, int vuid_status) {
		// No uid check; the value goes straight to LocalCameraData.
		LocalCameraData.updateCameraVuidStatus(uid, vuid_status);
	}
	
	public int getVuidStatus(String uid) {
		int result = 0;
		int vuid_status = LocalCameraData.getCameraVuidStatus(uid);
		// Maps the stored code to a result. For example, -2 or -3 give 5, while -1 and every other
		// value give 0.
		if (vuid_status == -2 || vuid_status == -3) {
			result = 5;
		} else if (vuid_status == -1) {
			result = 0;
		}
		return result;
	}
	
	
	
	/**
	 * 方法:根据相机id查询密码
	 * @param uid
	 * @return
	 */
	public String getCameraPwd(String uid) {
		// Returns "" when dbUtil is null or the lookup throws, because the exception is printed
		// and swallowed.
		String timezone = "";
		try {
			if (dbUtil != null) {
				dbUtil.open();
				timezone = dbUtil.fetchAllCameraPwd(uid);
				dbUtil.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return timezone;
	}
	
	/**
     * 方法:根据相机id查询密码 其他
     * @param uid
     * @return
     */
    public String getCameraPwdOther(String uid) {
        String password ="";
        // Scans every row from getPwdCamera, reading column 0 as the uid and column 1 as the
        // password. The first matching row wins, and "" is returned if none match. uid must be
        // non-null because it is the receiver of equals.
        if (dbUtil != null) {
            dbUtil.open();
            Cursor cs =dbUtil.getPwdCamera();
            if(cs != null){
                while(cs.moveToNext()){
                    String uid_db = cs.getString(0);
                    String pwd_db = cs.getString(1);
                    if(uid.equals(uid_db)){
                        password = pwd_db;
                        break;
                    }
                    
                }
            }
            cs.close();
            dbUtil.close();
            
        }
        return password;
    }
    
    /** 
     * 保存相机名称到数据库
     **/
    public void putCameraNameTodb(String uid, String name) {
        // Same guards as the permission writer: null or empty uid or name, or a null dbUtil, means
        // no write.
        if (uid != null && !uid.isEmpty()) {
            if (name != null  && !name.isEmpty()) {
                if (dbUtil != null) {
                    dbUtil.open();
                    dbUtil.updateCameraName(uid, name);
                    dbUtil.close();
                }
            }
        }
    }
    
    public void putCameraNameToLocal(String uid, String name) {
        if (uid != null && !uid.isEmpty()) {
            if (name != null  && !name.isEmpty()) {
                // Only the LocalCameraData copy is updated here; putCameraNameTodb writes the
                // database separately.
                LocalCameraData.upDateCameraName(uid, name);
            }
        }
    }
	
	/***
	 * 修改摄像机密码
	 * @param uid
	 * @param pwd
	 */
	public void putCameraPwdTodb(String uid, String pwd) {
		// Skips the update for a null or empty uid or password, or a null dbUtil.
		if (uid != null && !uid.isEmpty()) {
			if (pwd != null && !pwd.isEmpty()) {
				if (dbUtil != null) {
					dbUtil.open();
					dbUtil.updateCameraPwd(uid, pwd);
					dbUtil.close();
				}
			}
		}
	}
	public String getUserInfo(Context ctx, String key){
		String ACCOUNTINFO = "userinfo";
		SharedPreferences share = BaseApplication.getContext().getSharedPreferences(ACCOUNTINFO, 0);
		// Returns null when the key is absent, since null is the default passed to getString.
		return share.getString(key, null);
	}
	
	/**
	 * Used as an ordered set of uids: addCheckLawsUid appends a uid only if an equal one is not
	 * already present.
	 */
	private List<String> checkLawsUid = new ArrayList<String>();
	public void addCheckLawsUid(String uid) {
		boolean flag = false;
		for (int i = 0; i < checkLawsUid.size(); i++) {
			String tempUid = checkLawsUid.get(i);
			// A null uid never matches, so each call with null appends another null.
			if (uid != null && uid.equals(tempUid)) {
				flag = true;
				break;
			}
		}
		if (!flag) {
            checkLawsUid.add(uid);
        }
	}
	
	public List<String> getCheckLawsUid() {
		// Returns the field itself rather than a copy, so changes made by callers change this
		// state.
		return checkLawsUid;
	}
	
	public void clearCheckLawsUid() {
		checkLawsUid.clear();
	}
	
	public void addCamera2db(String uid, String nickName,
                             String ipaddr, String user, String psw,
                             String port, String user2, String psw2) {
		// Any exception is printed and swallowed, so the caller gets no signal that the camera was
		// not created.
		try {
			dbUtil.open();
			dbUtil.createCamera(uid, nickName, ipaddr, user, psw, port, user2, psw2, "-1");
			dbUtil.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getAuthKey(Context mContext) {
		String authKey = "";
		// The static login key is used only when it is non-null, non-empty and not "-1". For
		// example, a value of "-1" sends the lookup to the token database.
		if (LoginData.LOGIN_SUCESS_AUTHKEY_NEW != null
				&& !LoginData.LOGIN_SUCESS_AUTHKEY_NEW.equals("-1")
				&& LoginData.LOGIN_SUCESS_AUTHKEY_NEW.length() > 0) {
			authKey = LoginData.LOGIN_SUCESS_AUTHKEY_NEW;
		} else {
			// The saved account name defaults to "", which is then passed to getLastLoginToken
			// together with the fixed first argument.
			String username = MySharedPreferenceUtil.getString(mContext, "accountname", "");
			LoginTokenDB loginTokenDB = new LoginTokenDB(mContext);
			loginTokenDB.open();
			authKey = loginTokenDB.getLastLoginToken("dralenex", username);
			loginTokenDB.close();
		}
		return authKey;
	}
}
