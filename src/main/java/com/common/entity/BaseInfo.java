package com.common.entity;

import java.io.Serializable;

/**
 * Who asks and about which camera: the account's userid and authkey, and the camera's did. Passed
 * between the push-setting screens as an extra.
 */
public class BaseInfo implements Serializable {
    public String userid;
    public String authkey;
    public String did;

    public BaseInfo() {
    }

    public BaseInfo(String userid, String authkey, String did) {
        this.userid = userid;
        this.authkey = authkey;
        this.did = did;
    }
}
