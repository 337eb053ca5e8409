/*
 * A plain Dialog subclass that only hands the context to the base constructor.
 */
package cn.dralenex.cloudstorage.feature.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 充值页面的提示框
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context) {
        super(context);
    }
}
