/*
 * The five outcomes a purchase can end with, including a repeated purchase.
 */
package vstc.AKCXKJ.utils.pay;

/**
 * 购买的结果
 */
public enum PayType {
    PAY_SUCCESS, PAY_FAIL, PAY_CANCEL, MULTIPLE_PURCHASES, ERROR
}
