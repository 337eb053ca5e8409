/*
 * Wraps a TakeRouteView in a popup at the right edge of the window, full height, over a
 * translucent black background. The view reports to an inner callback, which dismisses the popup
 * and then passes the call on to the screen's callback. Choosing a route or closing therefore
 * always ends the popup.
 */
package vstc.AKCXKJ.mk.cameraplay.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The cruise-route chooser in full screen: the same TakeRouteView, popped up at the right edge
 * over the video. Choosing a route or closing it dismisses the popup.
 */
public class TakeRouteDialog extends PopupWindow {
    private final TakeRouteView routeView;

    public TakeRouteDialog(Context context, final TakeRouteViewCallBack callBack) {
        super(context);
        routeView = new TakeRouteView(context);
        // callBack must not be null, because both forwarded calls use it without a check.
        routeView.setmTakePanDialogCallBackCallBackCallBack(new TakeRouteViewCallBack() {
            @Override
            public void cancelRoute() {
                dismiss();
                callBack.cancelRoute();
            }

            @Override
            public void backRoute(TakeRouteView.CHOICE_TYPE type) {
                dismiss();
                callBack.backRoute(type);
            }
        });
        setContentView(routeView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void showAtLocation(View parent, TakeRouteView.CHOICE_TYPE type) {
        // Marks the running route before the popup appears.
        routeView.show(type);
        showAtLocation(parent, Gravity.RIGHT, 0, 0);
    }
}
