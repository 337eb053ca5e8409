/*
 * Builds the row in code: the name from android:text, weighted to take the free width, and a
 * ToggleButton at the right edge. Callers reach the switch through getToggleButton to read or set
 * its state and to listen for changes.
 */
package com.common.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * A settings row: its name (android:text) on the left and a switch on the right.
 */
public class ButtonSwitch extends LinearLayout {
    private final ToggleButton toggleButton;

    public ButtonSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        // 15 dp at the sides but half that above and below, e.g. 45 px and 22 px at density 3.0;
        // the integer division drops the half pixel.
        setPadding(pad, pad / 2, pad, pad / 2);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        TextView name = new TextView(context);
        name.setText(text);
        name.setTextColor(0xFF333333);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        toggleButton = new ToggleButton(context);
        addView(toggleButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the ToggleButton made in the constructor; the row keeps no state of its own, so the
     * switch's checked state is the row's value.
     */
    public ToggleButton getToggleButton() {
        return toggleButton;
    }
}
