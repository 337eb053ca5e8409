/*
 * Binds Share2TwitterActivity's seven fields and sends clicks on the back and send views to
 * onViewClicked. The file imports com.pay.library.R, so the plain R.id values (tv_back, tv_title)
 * are that library's ids, while the app's views are named through vstc.AKCXKJ.client.R. Each
 * lookup throws if the id is missing or the view has another type. unbind nulls every field,
 * detaches both listeners and throws if it is called twice.
 */
package vstc.AKCXKJ.activity.tools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pay.library.R;

public class Share2TwitterActivity_ViewBinding<T extends Share2TwitterActivity> implements Unbinder {
  protected T target;

  /**
   * This and tvSendView are kept only so unbind can remove the listeners they were given.
   */
  private View tvBackView;

  private View tvSendView;

  @UiThread
  public Share2TwitterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // Debounced, so a double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title has no click method, so it is only found and cast.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fully qualified because a plain R here would mean the imported com.pay.library.R.
    view = Utils.findRequiredView(source, vstc.AKCXKJ.client.R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, vstc.AKCXKJ.client.R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // The send view shares onViewClicked with back; the activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These four content views take no clicks, so each is bound by type in one call.
    target.etShareText = Utils.findRequiredViewAsType(source, vstc.AKCXKJ.client.R.id.et_share_text, "field 'etShareText'", EditText.class);
    target.tvSharePic = Utils.findRequiredViewAsType(source, vstc.AKCXKJ.client.R.id.tv_share_pic, "field 'tvSharePic'", ImageView.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, vstc.AKCXKJ.client.R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    target.tvShareContent = Utils.findRequiredViewAsType(source, vstc.AKCXKJ.client.R.id.tv_share_content, "field 'tvShareContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvBack = null;
    target.tvTitle = null;
    target.tvSend = null;
    target.etShareText = null;
    target.tvSharePic = null;
    target.tvShareTitle = null;
    target.tvShareContent = null;

    // Only the back and send views got listeners, so only those two are cleared.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;

    this.target = null;
  }
}
