package com.common.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.data.LoginData;

/**
 * 登录用户的 userid 和这次登录的 authkey（token），请求时带上
 */
public class HttpUtils {

    /** MySharedPreferenceUtil 保存 userid 的文件 */
    private static final String PRENAME = "prefer_packa_name";

    public static String getUserid() {
        Context context = BaseApplication.getContext();
        return context == null ? "" : context.getSharedPreferences(PRENAME, Context.MODE_PRIVATE).getString("userid", "");
    }

    public static String getToken() {
        return LoginData.LOGIN_SUCESS_AUTHKEY_NEW;
    }

    /** The body every account request starts from: the user's userid and authkey. */
    public static JSONObject getBaseJSON() {
        JSONObject json = new JSONObject();
        json.put("userid", getUserid());
        json.put("authkey", getToken());
        return json;
    }
}
