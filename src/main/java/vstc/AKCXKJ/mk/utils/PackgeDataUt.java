package vstc.AKCXKJ.mk.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.mk.dualauthentication.crl.DualauthenticationData;

/**
 * The info of a camera as the server keeps it (device/v2/update): its name, login user and
 * (encrypted) password, and for cameras under dual authentication also the user's permission.
 */
public class PackgeDataUt {

    public static JSONObject getInfoJsonPublic(Context context, String uid, String enPwd) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("name", LocalCameraData.getCameraName(uid));
        info.put("user", "admin");
        info.put("pwd", enPwd);
        return info;
    }

    public static JSONObject getInfoJsonDualAuthentication(Context context, String uid, String enPwd) throws JSONException {
        JSONObject info = getInfoJsonPublic(context, uid, enPwd);
        info.put("permission", DualauthenticationData.getInstance().getPermission(uid));
        return info;
    }
}
