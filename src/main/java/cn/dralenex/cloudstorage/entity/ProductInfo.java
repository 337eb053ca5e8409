/*
 * Holds one purchasable product with its id, title, description and price. The price is a string
 * paired with a separate currency field, so no numeric conversion happens here. The class has
 * plain getters and setters only.
 */
package cn.dralenex.cloudstorage.entity;

/**
 * 可购买的产品，以 JSON 交给网页
 */
public class ProductInfo implements BaseEntity {

    private String productId;
    private String title;
    private String description;
    private String price;
    private String currency;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
