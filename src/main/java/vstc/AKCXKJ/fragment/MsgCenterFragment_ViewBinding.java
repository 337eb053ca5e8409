/*
 * Binds the MsgCenterFragment layout to the fragment's fields: status views, a header, three
 * groups each made of a text tab, a LoadMoreListView and a container, a list container and a
 * SwipeRefreshLayout. Nine views get debouncing listeners that all forward to one onViewClicked,
 * so that method must branch on the clicked view's id: three text tabs, three icons and three
 * selection rows. unbind clears the fields, removes the nine listeners and nulls the target, which
 * makes a second call throw IllegalStateException.
 */
package vstc.AKCXKJ.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.widgets.LoadMoreListView;

public class MsgCenterFragment_ViewBinding<T extends MsgCenterFragment> implements Unbinder {
  protected T target;

  /**
   * Each listener-bearing view is kept here as well as in the target, so unbind can still reach it
   * after the target's fields are nulled.
   */
  private View tvRecently1View;

  private View tvRecently2View;

  private View tvRecently3View;

  private View ivRecently1View;

  private View llRecentlySelect1View;

  private View ivRecently2View;

  private View llRecentlySelect2View;

  private View ivRecently3View;

  private View llRecentlySelect3View;

  /**
   * Non-clickable views use findRequiredViewAsType, which finds and casts in one step. Clickable
   * ones use findRequiredView then castView, so the found view can also be stored locally. A
   * missing id or wrong type throws, and the quoted text names the field and method in the
   * message.
   */
  @UiThread
  public MsgCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Status and empty-state views are bound first; none of them gets a listener.
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.pbProgrssbar = Utils.findRequiredViewAsType(source, R.id.pb_progrssbar, "field 'pbProgrssbar'", ProgressBar.class);
    target.tvLoadProgress = Utils.findRequiredViewAsType(source, R.id.tv_load_progress, "field 'tvLoadProgress'", TextView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", LinearLayout.class);
    target.alarmEmpty = Utils.findRequiredViewAsType(source, R.id.alarm_empty, "field 'alarmEmpty'", RelativeLayout.class);
    // The same find, cast, store and listen pattern repeats for each of the nine clickable views.
    view = Utils.findRequiredView(source, R.id.tv_recently_1, "field 'tvRecently1' and method 'onViewClicked'");
    target.tvRecently1 = Utils.castView(view, R.id.tv_recently_1, "field 'tvRecently1'", TextView.class);
    tvRecently1View = view;
    // The debouncing listener drops rapid repeat clicks, so onViewClicked is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each group's list and container are bound right after its tab; the group number in the id
    // matches the number in the field.
    target.elvListview1 = Utils.findRequiredViewAsType(source, R.id.elv_listview_1, "field 'elvListview1'", LoadMoreListView.class);
    target.llRecently1 = Utils.findRequiredViewAsType(source, R.id.ll_recently_1, "field 'llRecently1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_recently_2, "field 'tvRecently2' and method 'onViewClicked'");
    target.tvRecently2 = Utils.castView(view, R.id.tv_recently_2, "field 'tvRecently2'", TextView.class);
    tvRecently2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.elvListview2 = Utils.findRequiredViewAsType(source, R.id.elv_listview_2, "field 'elvListview2'", LoadMoreListView.class);
    target.llRecently2 = Utils.findRequiredViewAsType(source, R.id.ll_recently_2, "field 'llRecently2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_recently_3, "field 'tvRecently3' and method 'onViewClicked'");
    target.tvRecently3 = Utils.castView(view, R.id.tv_recently_3, "field 'tvRecently3'", TextView.class);
    tvRecently3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.elvListview3 = Utils.findRequiredViewAsType(source, R.id.elv_listview_3, "field 'elvListview3'", LoadMoreListView.class);
    target.llRecently3 = Utils.findRequiredViewAsType(source, R.id.ll_recently_3, "field 'llRecently3'", LinearLayout.class);
    // The shared list container, outer layout and pull-to-refresh view have no click handling.
    target.llListContent = Utils.findRequiredViewAsType(source, R.id.ll_list_content, "field 'llListContent'", LinearLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    // The icon and selection row of each group also route to onViewClicked, so a group may be
    // opened from three views.
    view = Utils.findRequiredView(source, R.id.iv_recently_1, "field 'ivRecently1' and method 'onViewClicked'");
    target.ivRecently1 = Utils.castView(view, R.id.iv_recently_1, "field 'ivRecently1'", ImageView.class);
    ivRecently1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recently_select_1, "field 'llRecentlySelect1' and method 'onViewClicked'");
    target.llRecentlySelect1 = Utils.castView(view, R.id.ll_recently_select_1, "field 'llRecentlySelect1'", LinearLayout.class);
    llRecentlySelect1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recently_2, "field 'ivRecently2' and method 'onViewClicked'");
    target.ivRecently2 = Utils.castView(view, R.id.iv_recently_2, "field 'ivRecently2'", ImageView.class);
    ivRecently2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recently_select_2, "field 'llRecentlySelect2' and method 'onViewClicked'");
    target.llRecentlySelect2 = Utils.castView(view, R.id.ll_recently_select_2, "field 'llRecentlySelect2'", LinearLayout.class);
    llRecentlySelect2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recently_3, "field 'ivRecently3' and method 'onViewClicked'");
    target.ivRecently3 = Utils.castView(view, R.id.iv_recently_3, "field 'ivRecently3'", ImageView.class);
    ivRecently3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recently_select_3, "field 'llRecentlySelect3' and method 'onViewClicked'");
    target.llRecentlySelect3 = Utils.castView(view, R.id.ll_recently_select_3, "field 'llRecentlySelect3'", LinearLayout.class);
    llRecentlySelect3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Fields are nulled before the listeners are removed; both steps use only references saved
   * during construction.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the class cannot bind again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlNodata = null;
    target.pbProgrssbar = null;
    target.tvLoadProgress = null;
    target.headView = null;
    target.alarmEmpty = null;
    target.tvRecently1 = null;
    target.elvListview1 = null;
    target.llRecently1 = null;
    target.tvRecently2 = null;
    target.elvListview2 = null;
    target.llRecently2 = null;
    target.tvRecently3 = null;
    target.elvListview3 = null;
    target.llRecently3 = null;
    target.llListContent = null;
    target.llAll = null;
    target.srl = null;
    target.ivRecently1 = null;
    target.llRecentlySelect1 = null;
    target.ivRecently2 = null;
    target.llRecentlySelect2 = null;
    target.ivRecently3 = null;
    target.llRecentlySelect3 = null;

    // Each stored view loses its listener and is then dropped, so nothing here keeps the fragment
    // reachable.
    tvRecently1View.setOnClickListener(null);
    tvRecently1View = null;
    tvRecently2View.setOnClickListener(null);
    tvRecently2View = null;
    tvRecently3View.setOnClickListener(null);
    tvRecently3View = null;
    ivRecently1View.setOnClickListener(null);
    ivRecently1View = null;
    llRecentlySelect1View.setOnClickListener(null);
    llRecentlySelect1View = null;
    ivRecently2View.setOnClickListener(null);
    ivRecently2View = null;
    llRecentlySelect2View.setOnClickListener(null);
    llRecentlySelect2View = null;
    ivRecently3View.setOnClickListener(null);
    ivRecently3View = null;
    llRecentlySelect3View.setOnClickListener(null);
    llRecentlySelect3View = null;

    // Clearing the target last marks the binding as used up for the check at the top.
    this.target = null;
  }
}
