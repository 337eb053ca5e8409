/*
 * Binds ServiceTermsActivity's back icon and WebView and sends back-icon clicks to onViewClicked.
 * Each lookup throws when the id is absent or the view has another type. unbind nulls both fields
 * and removes the listener, and it throws if the bindings were already cleared.
 */
package vstc.AKCXKJ.activity.tools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vstc.AKCXKJ.client.R;

public class ServiceTermsActivity_ViewBinding<T extends ServiceTermsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener from the same view.
   */
  private View ivBackView;

  @UiThread
  public ServiceTermsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced, so rapid taps reach onViewClicked once per main-thread turn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    // The WebView has no click handler, so it is bound by type only.
    target.wbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first call, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.wbContent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
