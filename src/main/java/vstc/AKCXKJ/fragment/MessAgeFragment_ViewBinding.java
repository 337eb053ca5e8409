/*
 * Connects the MessAgeFragment layout to its fields. The constructor finds each required view by
 * id and casts it to the field type. For the two tabs and the no-network banner it also installs a
 * debouncing click listener that forwards to onViewClicked. unbind reverses this and throws on a
 * second call.
 */
package vstc.AKCXKJ.fragment;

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

public class MessAgeFragment_ViewBinding<T extends MessAgeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so unbind can detach the listener after the field is
   * nulled.
   */
  private View tvAlarmmsgView;

  private View tvConsultationView;

  private View noNetTipView;

  /**
   * findRequiredView throws when an id is absent from source, so the layout must contain all five
   * ids.
   */
  @UiThread
  public MessAgeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_alarmmsg, "field 'tvAlarmmsg' and method 'onViewClicked'");
    target.tvAlarmmsg = Utils.castView(view, R.id.tv_alarmmsg, "field 'tvAlarmmsg'", TextView.class);
    tvAlarmmsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consultation, "field 'tvConsultation' and method 'onViewClicked'");
    target.tvConsultation = Utils.castView(view, R.id.tv_consultation, "field 'tvConsultation'", TextView.class);
    tvConsultationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.no_net_tip, "field 'noNetLayout' and method 'onViewClicked'");
    // The banner is stored as a plain View, so no cast is needed.
    target.noNetLayout = view;
    noNetTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target doubles as the bound flag; it is nulled last, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAlarmmsg = null;
    target.tvConsultation = null;
    target.rlContent = null;
    target.llAll = null;
    target.noNetLayout = null;

    // Removing the listeners drops their reference to the fragment through target.
    tvAlarmmsgView.setOnClickListener(null);
    tvAlarmmsgView = null;
    tvConsultationView.setOnClickListener(null);
    tvConsultationView = null;
    noNetTipView.setOnClickListener(null);
    noNetTipView = null;

    this.target = null;
  }
}
