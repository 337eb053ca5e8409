/*
 * Holds a user's balance, kept as the string it arrives as, and the number of usable coupons, with
 * plain getters and setters.
 */
package cn.dralenex.cloudstorage.entity;

/**
 * 用户的余额和可用优惠券数
 */
public class BalanceInfo implements BaseEntity {

    private String balance;
    private int couponCount;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }
}
