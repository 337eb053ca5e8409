/*
 * Builds the row in code as a horizontal LinearLayout of three TextViews: the name read from
 * android:text, the value and an arrow glyph. Each setter touches one child: setText and
 * setTextColor the value, setNameColor the name, setArrowHidden the arrow.
 */
package com.common.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its name (android:text) on the left, a value text and an arrow on the right.
 * The whole row is clickable.
 */
public class ButtonArrow extends LinearLayout {
    private final TextView name;
    private final TextView value;
    private final TextView arrow;

    public ButtonArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // 15 dp converted to pixels for the screen density, e.g. 45 px at density 3.0, used as
        // padding on all four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        // Asks only for android:text, so index 0 of the TypedArray is that attribute; recycle
        // frees the array once the text is read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        name = new TextView(context);
        name.setText(text);
        name.setTextColor(0xFF333333);
        // Width 0 with weight 1 lets the name take whatever width the value and arrow leave, which
        // pushes those two to the right edge.
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        value = new TextView(context);
        value.setTextColor(0xFF999999);
        addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        arrow = new TextView(context);
        arrow.setText(" >");
        arrow.setTextColor(0xFF999999);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setArrowHidden() {
        // GONE rather than INVISIBLE, so the value text moves over to the right edge.
        arrow.setVisibility(View.GONE);
    }

    public void setNameColor(int color) {
        name.setTextColor(color);
    }

    /** The value text's colour and size (sp). */
    public void setTextColor(int color, int sizeSp) {
        value.setTextColor(color);
        // The size is in sp, so it follows the user's font scale setting.
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /** The value text on the right. */
    public void setText(String text) {
        value.setText(text);
    }
}
