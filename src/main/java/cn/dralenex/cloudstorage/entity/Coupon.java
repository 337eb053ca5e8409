/*
 * Holds one coupon as plain string fields, including money and endTime, so nothing here parses or
 * formats values. CouponActivity shows name, money and endTime for each entry and returns the
 * whole object as a Serializable extra.
 */
package cn.dralenex.cloudstorage.entity;

/**
 * 优惠券（充值卡），选中后以 JSON 交给网页
 */
public class Coupon implements BaseEntity {

    /**
     * The getters and setters below only store and return these values unchanged.
     */
    private String id;
    private String code;
    private String name;
    private String money;
    private String productId;
    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
