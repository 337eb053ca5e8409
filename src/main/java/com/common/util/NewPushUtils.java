package com.common.util;

import android.content.Context;

import com.common.dao.dbhelper.NewPushDaoHelper;

import org.json.JSONObject;

/**
 * The cameras' alarm push settings as the server sends them, and the names of alarm sounds.
 */
public class NewPushUtils {

    /** Keeps one camera's settings from the server (a JSON object with its did) for the user. */
    public static void updateInfo(Context context, JSONObject obj, String userid) {
        NewPushDaoHelper.getInstance().updateData(userid, obj.optString("did"), obj.toString());
    }

    /** The name shown for an alarm sound file: the file name without its folder and extension. */
    public static String getVoiceText(Context context, String fileName) {
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
