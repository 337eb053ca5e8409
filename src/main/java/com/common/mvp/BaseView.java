package com.common.mvp;

import android.content.Context;

/**
 * A screen as its presenter sees it.
 */
public interface BaseView {
    Context getContext();
}
