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
 * The cameras' push settings: keeps each camera's info from the server, and opens a reminder
 * screen on the settings of one alarm key.
 */
public class NewPushUtils {

    /** Keeps the info of one camera of device/v2/show ({"did": .., "info": {..}}) for the user. */
    public static void updateInfo(Context context, JSONObject obj, String userid) {
        String did = obj.optString("did");
        JSONObject info = obj.optJSONObject("info");
        if (TextUtils.isEmpty(did) || info == null) {
            return;
        }
        NewPushDaoHelper.getInstance().updateData(userid, did, info.toString());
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

    /** The name shown for an alarm sound file: its name without the extension. */
    public static String getVoiceText(Context context, String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
