/*
 * Template activity whose onCreate runs a fixed sequence: set the subclass layout, look up the
 * toolbar, read intent data, then set up views and data. Views registered through initById send
 * their clicks to onClickEvent.
 */
package com.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.common.R;
import com.common.view.BaseTitle;

public abstract class BaseActivity extends BaseAcActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initToolbar and initView, since findViewById only finds views after the
        // layout is set.
        setContentView(getLayout());
        initToolbar();
        initBundleData(getIntent());
        initView();
        initData();
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initBundleData(Intent intent);

    protected abstract int getLayout();

    private void initToolbar() {
        // If the layout has no R.id.toolbar view, toolbar stays null.
        toolbar = (BaseTitle) findViewById(R.id.toolbar);
    }

    /**
     * The id must exist in the current layout. The returned type is inferred from the caller by an
     * unchecked cast.
     */
    public <T extends View> T initById(int id) {
        View view = findViewById(id);
        view.setOnClickListener(this);
        return (T) view;

    }

    @Override
    public void onClick(View view) {
        onClickEvent(view);
    }

    public Context getContext() {
        return this;
    }

    protected abstract void onClickEvent(View view);
}
