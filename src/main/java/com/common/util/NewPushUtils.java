package com.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.dao.dbhelper.NewPushDaoHelper;
import com.common.entity.BaseInfo;
import com.common.entity.InfoBean;
import com.common.http.HttpUtils;

import org.json.JSONObject;

/**
 * The cameras' alarm push settings as the server sends them, and the names of alarm sounds.
 */
public class NewPushUtils {

    /**
     * Keeps one camera's settings from the server for the user: the "info" (with its push_config)
     * of a device/v2/show entry {"did": .., "info": {..}}, the shape the reminder screen keeps too.
     */
    public static void updateInfo(Context context, JSONObject obj, String userid) {
        String did = obj.optString("did");
        JSONObject info = obj.optJSONObject("info");
        if (TextUtils.isEmpty(did) || info == null) {
            return;
        }
        NewPushDaoHelper.getInstance().updateData(userid, did, info.toString());
    }

    /** The name shown for an alarm sound file: the file name without its folder and extension. */
    public static String getVoiceText(Context context, String fileName) {
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Opens cls on the push settings of alarm key for camera did (and of faceId's face when it is
     * set), with the camera's whole info and the account to send changes as.
     */
    public static void toAiRemind(Activity activity, Class<?> cls, String key, String faceId, String did) {
        String userid = HttpUtils.getUserid();
        String json = NewPushDaoHelper.getInstance().getData(userid, did);
        InfoBean info = json == null ? null : JSON.parseObject(json, InfoBean.class);
        if (info == null) {
            info = new InfoBean();
        }
        InfoBean.PushConfig config = info.getPushConfigForId(key);
        Intent intent = new Intent(activity, cls);
        intent.putExtra("PushConfig", config);
        intent.putExtra("BaseInfo", new BaseInfo(userid, HttpUtils.getToken(), did));
        intent.putExtra("info", info);
        if (faceId != null) {
            intent.putExtra("faceId", faceId);
        }
        activity.startActivity(intent);
    }
}
