/*
 * Carries the parameters of one payment request: order, product, display title and description,
 * and two forms of amount. price is an int whose unit depends on iap as noted below, while money
 * is kept as a string. Values are filled either all at once through the full constructor or one by
 * one through the setters. Being a BaseEntity, the object is Serializable.
 */
package cn.dralenex.cloudstorage.entity;

/**
 * 网页发起支付时的参数，以 JSON 交给支付页面
 */
public class PayParams implements BaseEntity {

    /** "true" 为应用内购买，price 单位为分 */
    private String iap;
    private String payType;
    private String orderId;
    private String productId;
    private String title;
    private String desc;
    /**
     * Integer amount; with iap equal to "true" it is counted in cents, so 1999 means 19.99.
     */
    private int price;
    private String money;

    /**
     * Empty constructor so the object can be created first and filled field by field through the
     * setters.
     */
    public PayParams() {
    }

    public PayParams(String iap, String payType, String orderId, String productId, String title, String desc, int price, String money) {
        this.iap = iap;
        this.payType = payType;
        this.orderId = orderId;
        this.productId = productId;
        this.title = title;
        this.desc = desc;
        this.price = price;
        this.money = money;
    }

    public String getIap() {
        return iap;
    }

    public void setIap(String iap) {
        this.iap = iap;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
