/*
 * Looks up a fixed set of views by id inside a source view hierarchy and stores each in a field of
 * the given CloudStorageActivity. It also routes clicks on four of them (ivNoVideo, btnBuyservice,
 * btnBack, ivCalenBtn) to the activity's onViewClicked. The constructor does all the binding.
 * unbind later nulls every bound field, detaches the four click listeners and clears the target.
 * Calling unbind a second time throws, because target is already null after the first call.
 */
package vstc.AKCXKJ.activity;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opgl.decode.GLFrameSurface;

import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.mk.cameraplay.view.MyPictureCameraSurface;
import vstc.AKCXKJ.widgets.CloudCalendarView;

public class CloudStorageActivity_ViewBinding<T extends CloudStorageActivity> implements Unbinder {
  /**
   * The activity receiving the bound views; it stays non-null from construction until unbind, and
   * null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each of these four fields keeps its own reference to a clickable view, so unbind can still
   * remove its listener after the matching activity field has been set to null.
   */
  private View ivNoVideoView;

  private View btnBuyserviceView;

  private View btnBackView;

  private View ivCalenBtnView;

  /**
   * Every lookup here is required: if an id is missing from source, or the view has another type,
   * the library throws and names the field using the description string.
   */
  @UiThread
  public CloudStorageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is fetched once as a plain View so the same object can be cast into the activity
    // field, remembered for unbind and given a click listener.
    view = Utils.findRequiredView(source, R.id.iv_no_video, "field 'ivNoVideo' and method 'onViewClicked'");
    target.ivNoVideo = Utils.castView(view, R.id.iv_no_video, "field 'ivNoVideo'", LinearLayout.class);
    ivNoVideoView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use the combined lookup-and-cast call, and no extra reference
    // is kept for them.
    target.glsurfaceview = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'glsurfaceview'", GLSurfaceView.class);
    target.c61sView = Utils.findRequiredViewAsType(source, R.id.c61sView, "field 'c61sView'", MyPictureCameraSurface.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_buyservice, "field 'btnBuyservice' and method 'onViewClicked'");
    target.btnBuyservice = Utils.castView(view, R.id.btn_buyservice, "field 'btnBuyservice'", Button.class);
    btnBuyserviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPlayLayout = Utils.findRequiredViewAsType(source, R.id.ll_play_layout, "field 'llPlayLayout'", LinearLayout.class);
    // The back button follows the same pattern: it is bound, remembered and wired to the shared
    // onViewClicked, which must tell the sources apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTobar = Utils.findRequiredViewAsType(source, R.id.rl_tobar, "field 'rlTobar'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.imIcon = Utils.findRequiredViewAsType(source, R.id.im_icon, "field 'imIcon'", ImageView.class);
    target.imIconRight = Utils.findRequiredViewAsType(source, R.id.im_icon_right, "field 'imIconRight'", ImageView.class);
    target.tvDateText = Utils.findRequiredViewAsType(source, R.id.tv_date_text, "field 'tvDateText'", TextView.class);
    target.activityCloud = Utils.findRequiredViewAsType(source, R.id.activity_cloud, "field 'activityCloud'", LinearLayout.class);
    target.rlTimeDialog = Utils.findRequiredViewAsType(source, R.id.rl_time_dialog, "field 'rlTimeDialog'", LinearLayout.class);
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'ivBlur'", ImageView.class);
    target.tvTopTime = Utils.findRequiredViewAsType(source, R.id.tv_top_time, "field 'tvTopTime'", TextView.class);
    target.vrSurface = Utils.findRequiredViewAsType(source, R.id.vrSurface, "field 'vrSurface'", GLFrameSurface.class);
    target.zooinImage = Utils.findRequiredViewAsType(source, R.id.zooin_image, "field 'zooinImage'", ImageView.class);
    target.zoooutImage = Utils.findRequiredViewAsType(source, R.id.zooout_image, "field 'zoooutImage'", ImageView.class);
    target.rlCalendarView = Utils.findRequiredViewAsType(source, R.id.rl_calendar_view, "field 'rlCalendarView'", CloudCalendarView.class);
    view = Utils.findRequiredView(source, R.id.iv_calen_btn, "field 'ivCalenBtn' and method 'onViewClicked'");
    target.ivCalenBtn = Utils.castView(view, R.id.iv_calen_btn, "field 'ivCalenBtn'", ImageView.class);
    ivCalenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reads target into a local first so the guard and all the clearing act on one snapshot.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after a failed clear, stops here instead of touching null
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references keeps the activity from holding on to its views after unbinding.
    target.ivNoVideo = null;
    target.glsurfaceview = null;
    target.c61sView = null;
    target.flVideo = null;
    target.btnBuyservice = null;
    target.llPlayLayout = null;
    target.btnBack = null;
    target.rlTobar = null;
    target.content = null;
    target.imIcon = null;
    target.imIconRight = null;
    target.tvDateText = null;
    target.activityCloud = null;
    target.rlTimeDialog = null;
    target.ivBlur = null;
    target.tvTopTime = null;
    target.vrSurface = null;
    target.zooinImage = null;
    target.zoooutImage = null;
    target.rlCalendarView = null;
    target.ivCalenBtn = null;

    // Listeners are detached through the saved views, because the activity fields for these same
    // views were already nulled above.
    ivNoVideoView.setOnClickListener(null);
    ivNoVideoView = null;
    btnBuyserviceView.setOnClickListener(null);
    btnBuyserviceView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivCalenBtnView.setOnClickListener(null);
    ivCalenBtnView = null;

    // Clearing target last is what makes any later unbind call hit the guard above.
    this.target = null;
  }
}
