// Stand-in for ImmersionBar, which the code calls by obfuscated names that the served package
// lacks: with(activity), b(darkFont), b(darkFont, alpha), q() (transparent status bar) and
// k() (apply).
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private float alpha;
    private boolean transparent;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar b(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar b(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        this.alpha = alpha;
        return this;
    }

    public ImmersionBar q() {
        transparent = true;
        return this;
    }

    public void k() {
        if (transparent) {
            activity.getWindow().setStatusBarColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
