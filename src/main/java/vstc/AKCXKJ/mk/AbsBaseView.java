/*
 * A FrameLayout base whose constructors all chain to the three-argument one. That constructor
 * inflates the subclass's layout into this view and then calls onInitializeView. Both run from the
 * super constructor, before the subclass's field initialisers and constructor body, so neither can
 * rely on subclass fields being set yet.
 */
package vstc.AKCXKJ.mk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Base of the mk screens' views. The view inflates its own layout (getViewLayoutId) into itself
 * and binds it in onInitializeView, both while it is being constructed. The message codes are
 * plain fields: each subclass gives them their values in its constructor.
 */
public abstract class AbsBaseView extends FrameLayout {
    /**
     * These codes hold 0 until a subclass constructor assigns them, so any code read inside
     * onInitializeView is still 0.
     */
    protected int MHANDLER_UPDATE_54CAMELAYOUT;
    protected int MHANDLER_UPDATE_TAKEPIC_ANIMA;
    protected int MHANDLER_UPDATE_CALLBACK_TO_OTHER;
    protected int MHANDLER_CREATE_PWDDIALOG;
    protected int MHANDLER_CLOSE_34CONTROL;
    protected int MHANDLER_CLOSE_34CONTROL_VIEW;
    protected int MHANDLER_UPDATE_OLCCAMERA_VIEW;
    protected int MHANDLER_ATUO_HIND_TIP;
    protected int MHANDLER_UPDATE_VIEW_STATUS;
    protected int MHANDLER_UPDATE_PRIVACY_VIEW_STATUS;
    protected int MHANDLER_UPDATE_POWER_VIEW_STATUS;
    protected int MHANDLER_UPDATE_PRIVACY_VIEW;
    protected int MHANDLER_UPDATE_HRON_VIEW;
    protected int MHANDLER_UPDATE_MIC_VIEW;
    protected int MHANDLER_UPDATE_TFCARD_VIEW;
    protected int MHANDLER_UPDATE_YUN_VIEW;
    protected int MHANDLER_UPDATE_SPEAK_BUTTON_IC;
    protected int MHANDLER_UPDATE_LIGHT_VIEW;
    protected int MHANDLER_UPDATE_LASER_BUTTON;
    protected int MHANDLER_UPDATE_SHARE_CAMERA;
    protected int MHANDLER_UPDATE_CIRCLE_PAN;
    protected int MHANDLER_UPDATE_HUMAN;
    protected int MHANDLER_UPDATE_LIGHT;
    protected int MHANDLER_UPDATE_SIREN;
    protected int MHANDLER_UPDATE_SINGLE;
    protected int MHANDLER_UPDATE_CAMERA_STATUS;
    protected int MHANDLER_UPDATE_FUNCATION_VIEW;
    protected int MHANDLER_UPDATE_VIEW_LISTEN_STATUS;
    protected int MHANDLER_MISS_LOADINGVIEW_GONE;
    protected int MHANDLER_MSTAR_UPDATE;
    protected int SEARCHTIMES_SUM;

    public AbsBaseView(Context context) {
        // Passes null attributes and a defStyle of 0 down the chain.
        this(context, null);
    }

    public AbsBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attachToRoot true makes the inflated layout a child of this FrameLayout rather than a
        // separate view.
        LayoutInflater.from(context).inflate(getViewLayoutId(), this, true);
        onInitializeView();
    }

    /**
     * Called during construction and must name a valid layout resource.
     */
    public abstract int getViewLayoutId();

    public abstract void onInitializeView();
}
