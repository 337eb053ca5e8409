package cn.dralenex.cloudstorage.entity;

import java.io.Serializable;

/**
 * 所有实体的父接口，可放入 Intent 传递
 */
public interface BaseEntity extends Serializable {
}
