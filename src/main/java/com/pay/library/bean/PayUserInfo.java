/*
 * Bundles who is buying (user id and token), for which device uid, and what is bought. The fields
 * are final and set once in the constructor.
 */
package com.pay.library.bean;

/**
 * 购买的用户、设备和购买参数
 */
public class PayUserInfo {

    private final String userid;
    private final String token;
    private final String uid;
    private final JsPayParams params;

    public PayUserInfo(String userid, String token, String uid, JsPayParams params) {
        this.userid = userid;
        this.token = token;
        this.uid = uid;
        // The reference is stored as given, so later changes to that JsPayParams show through
        // getParams.
        this.params = params;
    }

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public JsPayParams getParams() {
        return params;
    }
}
