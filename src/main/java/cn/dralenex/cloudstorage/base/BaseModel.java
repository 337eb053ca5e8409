package cn.dralenex.cloudstorage.base;

/**
 * 所有 Model 的父接口
 */
public interface BaseModel {
}
