/*
 * The layout is inflated and filled in the constructor, so the dialog can be shown at once, and
 * its text stays fixed for its life.
 */
package com.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.R;

/**
 * 等待框：转圈和一行文字，文字为空时只转圈
 */
public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context, String title) {
        super(context);
        setContentView(R.layout.dialog_waiting);
        TextView tvTitle = findViewById(R.id.tv_waiting);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        setCanceledOnTouchOutside(false);
    }
}
