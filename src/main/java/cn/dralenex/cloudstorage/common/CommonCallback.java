/*
 * Single-method callback; CancelerCallback adds no methods and only marks query callbacks.
 */
package cn.dralenex.cloudstorage.common;

/**
 * 通用回调
 */
public interface CommonCallback<T> {

    void call(T t);

    /**
     * 查询类的回调，失败时得到 null
     */
    interface CancelerCallback<T> extends CommonCallback<T> {
    }
}
