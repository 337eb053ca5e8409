/*
 * Builds the route chooser from the take_route_view layout, with one click listener serving the
 * close button and the four route buttons. show marks exactly one button as selected for the given
 * type. A route click marks its button the same way and then reports the route through backRoute.
 */
package vstc.AKCXKJ.mk.cameraplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import vstc.AKCXKJ.client.R;

/**
 * The cruise-route chooser of a laser camera: a horizontal, a vertical or a preset route, or none
 * (no stops the cruise). The chosen route goes back through backRoute.
 */
public class TakeRouteView extends LinearLayout implements View.OnClickListener {

    public enum CHOICE_TYPE {
        no, horizontal, vertical, preset
    }

    private TakeRouteViewCallBack callBack;
    private CHOICE_TYPE choice = CHOICE_TYPE.no;

    public TakeRouteView(Context context) {
        this(context, null);
    }

    public TakeRouteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.take_route_view, this, true);
        findViewById(R.id.route_close).setOnClickListener(this);
        findViewById(R.id.route_no).setOnClickListener(this);
        findViewById(R.id.route_horizontal).setOnClickListener(this);
        findViewById(R.id.route_vertical).setOnClickListener(this);
        findViewById(R.id.route_preset).setOnClickListener(this);
    }

    public void setmTakePanDialogCallBackCallBackCallBack(TakeRouteViewCallBack callBack) {
        this.callBack = callBack;
    }

    /** Opens the chooser with type marked as the running route. */
    public void show(CHOICE_TYPE type) {
        choice = type;
        // Each button is selected only when its type matches, so just one shows as chosen.
        findViewById(R.id.route_no).setSelected(type == CHOICE_TYPE.no);
        findViewById(R.id.route_horizontal).setSelected(type == CHOICE_TYPE.horizontal);
        findViewById(R.id.route_vertical).setSelected(type == CHOICE_TYPE.vertical);
        findViewById(R.id.route_preset).setSelected(type == CHOICE_TYPE.preset);
    }

    @Override
    public void onClick(View v) {
        // With no callback every click is ignored and the selection doesn't change.
        if (callBack == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.route_close) {
            callBack.cancelRoute();
            return;
        }
        // Only the three route ids are named; route_no, and any other id that reaches here, map to
        // no.
        CHOICE_TYPE type = id == R.id.route_horizontal ? CHOICE_TYPE.horizontal
                : id == R.id.route_vertical ? CHOICE_TYPE.vertical
                : id == R.id.route_preset ? CHOICE_TYPE.preset : CHOICE_TYPE.no;
        // Selecting before the callback keeps the view's marked route current even if the callback
        // leaves the view on screen.
        show(type);
        callBack.backRoute(type);
    }
}
