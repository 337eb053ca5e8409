package com.common.mvp;

/**
 * A screen's presenter.
 */
public interface BasePresenter {
}
