package com.common.mvp;

import android.os.Bundle;

import com.common.base.BaseActivity;

/**
 * A BaseActivity screen with a presenter, made by getPresenter() before the screen is built.
 */
public abstract class MVPBaseActivity<P extends BasePresenter> extends BaseActivity {
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = getPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P getPresenter();
}
