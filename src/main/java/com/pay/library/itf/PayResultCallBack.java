/*
 * Callbacks for the outcomes of a purchase, with one method per outcome.
 */
package com.pay.library.itf;

/**
 * 购买的结果
 */
public interface PayResultCallBack {

    void pay_success();

    void pay_fail();

    void pay_cancel();

    /** 已经购买过 */
    void multiple_purchases();

    /** 购买完成但结果没能交给服务器 */
    void error(String msg, String type);
}
