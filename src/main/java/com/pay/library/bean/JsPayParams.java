/*
 * Holds the four string fields a web page supplies for an in-app purchase. CloudStoragePayActivity
 * fills it from its PayParams and passes it, wrapped in a PayUserInfo, to the purchase manager.
 */
package com.pay.library.bean;

/**
 * 网页发起的应用内购买参数
 */
public class JsPayParams {

    private String productId;
    private String orderId;
    private String title;
    /**
     * The price stays a string, copied as-is from PayParams.getMoney with no parsing.
     */
    private String price;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Uses plain concatenation, so a null field prints as null inside the quotes.
        return "JsPayParams{productId='" + productId + "', orderId='" + orderId + "', title='" + title + "', price='" + price + "'}";
    }
}
