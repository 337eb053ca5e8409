/*
 * Looks up product details for the given ids and reports the result through the callback, which
 * receives null when nothing can be found.
 */
package cn.dralenex.cloudstorage.feature.model;

import cn.dralenex.cloudstorage.common.CommonCallback;
import cn.dralenex.cloudstorage.entity.ProductInfo;

import java.util.List;

/**
 * 查询产品信息，查不到时回调 null
 */
public interface ProductInfoQuerier {

    void query(List<String> productIds, CommonCallback<List<ProductInfo>> callback);
}
