package vstc.AKCXKJ.mk.cameraplay.view;

/**
 * What the cruise-route chooser (TakeRouteView, and TakeRouteDialog in full screen) hands back to
 * the screen.
 */
public interface TakeRouteViewCallBack {
    void cancelRoute();

    void backRoute(TakeRouteView.CHOICE_TYPE type);
}
