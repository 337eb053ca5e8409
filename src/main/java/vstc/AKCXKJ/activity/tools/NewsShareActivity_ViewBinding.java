/*
 * Connects NewsShareActivity's three annotated fields to views in the source hierarchy and sends
 * clicks on the back and share views to onViewClicked. The constructor does every lookup and
 * throws if a required id is missing or the view has another type. unbind undoes this: it nulls
 * the fields and detaches the listeners, and it works only once.
 */
package vstc.AKCXKJ.activity.tools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vstc.AKCXKJ.client.R;

public class NewsShareActivity_ViewBinding<T extends NewsShareActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View ivBackView;

  private View ivShareIconView;

  @UiThread
  public NewsShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has moved on, so
    // a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_icon, "field 'ivShareIcon' and method 'onViewClicked'");
    target.ivShareIcon = Utils.castView(view, R.id.iv_share_icon, "field 'ivShareIcon'", RelativeLayout.class);
    ivShareIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The WebView has no click method, so it is only looked up and cast in one call.
    target.wvNewscontent = Utils.findRequiredViewAsType(source, R.id.wv_newscontent, "field 'wvNewscontent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.ivShareIcon = null;
    target.wvNewscontent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareIconView.setOnClickListener(null);
    ivShareIconView = null;

    this.target = null;
  }
}
