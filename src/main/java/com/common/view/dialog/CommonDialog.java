/*
 * The dialog is built with its listener and given its text by setContent. onCreate reads that text
 * once, so setContent has to come before the first show. A tap on either button reports to the
 * listener and then dismisses the dialog.
 */
package com.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import vstc.AKCXKJ.client.R;

/**
 * A question with cancel and confirm; the listener hears which was chosen, and the dialog closes.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final OnCloseListener listener;
    private String content;

    public CommonDialog(Context context, OnCloseListener listener) {
        super(context);
        this.listener = listener;
    }

    public CommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // Taps outside do not close it. The back key can still close it, and that path does not
        // call the listener.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.common_dialog_content)).setText(content);
        findViewById(R.id.common_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.common_dialog_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the submit button, which here means cancel, reports false.
        boolean confirm = v.getId() == R.id.common_dialog_submit;
        if (listener != null) {
            listener.onClick(this, confirm);
        }
        // dismiss runs after the listener call, so the listener can still use the dialog it is
        // handed.
        dismiss();
    }
}
