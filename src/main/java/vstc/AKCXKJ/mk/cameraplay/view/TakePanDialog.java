/*
 * Wraps a TakePanView in a popup at the right edge of the window, full height, over a translucent
 * black background. The constructor hands the screen's callback to the view. showAtLocation sets
 * the view's switches first and then shows the popup. notifyDataSetChanged redraws the preset
 * pictures.
 */
package vstc.AKCXKJ.mk.cameraplay.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The pan panel in full screen: the same TakePanView, popped up at the right edge over the video.
 */
public class TakePanDialog extends PopupWindow {
    private final TakePanView panView;

    public TakePanDialog(Context context, TakePanViewCallBack callBack) {
        super(context);
        panView = new TakePanView(context);
        panView.setmTakePanDialogCallBackCallBackCallBack(callBack);
        setContentView(panView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void showAtLocation(boolean isC64s, View parent, int privatePosition, boolean isShowPrivacy) {
        // Passes false for both laser flags, so the laser row stays hidden and its switch
        // unchecked in this popup.
        panView.show(isC64s, privatePosition, isShowPrivacy, false, false);
        showAtLocation(parent, Gravity.RIGHT, 0, 0);
    }

    public void notifyDataSetChanged() {
        panView.notifyDataSetChanged();
    }
}
