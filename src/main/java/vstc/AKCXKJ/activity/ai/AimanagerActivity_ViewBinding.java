/*
 * ButterKnife view binding for AimanagerActivity. The constructor finds each annotated view in
 * source and casts it to its field type, failing if a required view is missing or of the wrong
 * type. It wires ll_back to onViewClicked through a debouncing listener, and unbind clears all
 * fields and that listener.
 */
package vstc.AKCXKJ.activity.ai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vstc.AKCXKJ.client.R;

public class AimanagerActivity_ViewBinding<T extends AimanagerActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener it attached.
     */
    private View llBackView;

    @UiThread
    public AimanagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description names the field and method, and is used in the error raised when the
        // view is absent.
        View llBackView = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(llBackView, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        this.llBackView = llBackView;
        llBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvCameraSetting = Utils.findRequiredViewAsType(source, R.id.tv_camera_setting, "field 'tvCameraSetting'", TextView.class);
        target.top = Utils.findRequiredViewAsType(source, com.common.R.id.top, "field 'top'", RelativeLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Bindings can be cleared only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llBack = null;
        target.tvCameraSetting = null;
        target.top = null;
        target.rlContent = null;

        // Removing the listener stops later clicks from reaching the released activity.
        llBackView.setOnClickListener(null);
        llBackView = null;

        this.target = null;
    }
}
