/*
 * Row object for a started Google purchase: id is the row key and productId the product.
 */
package vstc.AKCXKJ.bean.db;

/**
 * 发起过的 Google 购买的产品，一个产品一行
 */
public class DbGoogleConsume {

    public int id;
    public String productId;

    public DbGoogleConsume() {
    }

    public DbGoogleConsume(String productId) {
        this.productId = productId;
    }
}
