/*
 * Binds ProtectionAgreementActivity's ivBack and tvContetn fields and sends back-icon clicks to
 * its no-argument onViewClicked. The constructor throws if either id is missing or the view has
 * another type. unbind clears both fields and removes the click listener, and it throws if the
 * bindings were already cleared.
 */
package vstc.AKCXKJ.activity.tools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vstc.AKCXKJ.client.R;

public class ProtectionAgreementActivity_ViewBinding<T extends ProtectionAgreementActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener from the same view.
   */
  private View ivBackView;

  @UiThread
  public ProtectionAgreementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced, so repeated taps within one main-thread turn close the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The annotated method takes no View, so the clicked view is dropped here.
        target.onViewClicked();
      }
    });
    // The text view needs no listener, so it is found and cast in one call.
    target.tvContetn = Utils.findRequiredViewAsType(source, R.id.tv_contetn, "field 'tvContetn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.tvContetn = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
