// Stand-in for the HMS ApiException (a push service's SDK that can't be had here).
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
