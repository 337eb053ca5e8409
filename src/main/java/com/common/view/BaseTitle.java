/*
 * Inflates the title bar layout into itself and exposes its back button, title and right text
 * button as public fields for the screen to wire up.
 */
package com.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.R;

/**
 * 页面的标题栏：左边返回按钮，中间标题，右边文字按钮
 */
public class BaseTitle extends RelativeLayout {

    public android.view.View left_btn;
    public TextView title_tv;
    public TextView right_tv_btn;

    public BaseTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true this layout becomes the parent of the inflated views, so the
        // findViewById calls below find them; they must come after the inflate.
        LayoutInflater.from(context).inflate(R.layout.layout_base_title, this, true);
        left_btn = findViewById(R.id.left_btn);
        title_tv = findViewById(R.id.title_tv);
        right_tv_btn = findViewById(R.id.right_tv_btn);
    }

    public void setTitle(String title) {
        title_tv.setText(title);
    }

    /** @param colorRes 背景颜色的资源 id */
    public void setBackgrounde(int colorRes) {
        // colorRes is resolved here as a resource id, so a raw colour value passed in would be
        // looked up as an id.
        setBackgroundColor(getResources().getColor(colorRes));
    }
}
