/*
 * Shows a bottom-anchored dialog that lists one day's playback entries through
 * CalendarDateAdapter, with arrows that step through the day keys in groupList. showDialog must be
 * called first: it fills the list and sets currentIndex, the shown day's position in groupList.
 * Each arrow click then moves that index by one, looks the new key up in childMap and swaps in a
 * fresh adapter. A downward fling in the list expands the dialog to full screen and turns the left
 * arrow into a back control, and three flags remember the arrow states so leaving full screen can
 * restore them.
 */
package vstc.AKCXKJ.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pay.library.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import vstc.AKCXKJ.adapter.CalendarDateAdapter;
import vstc.AKCXKJ.bean.PlayBackBean;
import vstc.AKCXKJ.dialog.CustomProgressDialog;
import vstc.AKCXKJ.utils.DisplayUtils;
import vstc.AKCXKJ.utils.ScreenUtils;

public class CalendarDateDialog extends Dialog implements View.OnClickListener, CustomProgressDialog.OnTimeOutListener{
    /**
     * format renders the title as month and day with Chinese unit characters; format1 renders the
     * yyyyMMdd string that showDialog compares against groupList entries.
     */
    private SimpleDateFormat format, format1;
    private String currentData;
    private ArrayList<PlayBackBean> currentHashMap;
    private ArrayList<String> groupList;
    private ImageView dd_cancel_iv, dc_leftarrow_iv, dc_rightarrow_iv;
    private ListView dd_listview;
    private Context mContext;
    private CalendarDateAdapter calendarDateAdapter;
    private ArrayList<PlayBackBean> currentMapValue;
    private String cameraName, cameraUser, cameraPwd;
    private TextView dc_title_time_iv;
    /**
     * Maps a day key to its entries; the arrow clicks look up the groupList key at the new index
     * here.
     */
    private Map<String, ArrayList<PlayBackBean>> childMap;
    /**
     * fullFlag is true while the dialog is expanded to full screen; scrollFlag is true only while
     * the list is in the fling state.
     */
    private boolean fullFlag = false, scrollFlag = false;
    /**
     * First visible row seen at the previous onScroll, compared with the current one to detect
     * forward movement; showDialog resets it to 0.
     */
    private int lastVisibleItemPosition = 0;
    private RelativeLayout dd_top_relative, dcd_whole_relative;
    private View dd_line;
    private ArrayList<PlayBackBean> clickData;
    /**
     * Position of the shown day in groupList, or -1 when groupList is null, has one entry, or does
     * not contain the date.
     */
    private int currentIndex = -1;
    private static final String TAG = "CalendarDateDialog";
    /**
     * Remember which arrow is disabled (left or right) or whether both are enabled, so leaving
     * full screen can restore the arrows.
     */
    private boolean leftArrowFlag = false, rightArrowFlag = false, arrowFlag = false;

    /**
     * The layout must be inflated by setContentView before initViews can find the views, and
     * initListeners must run after initViews because it uses them.
     */
    public CalendarDateDialog(Context acontext) {
        super(acontext, R.style.Theme_Light_FullScreenDialogAct);
        mContext = acontext;
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_calendardate);
        initViews();
        initValues();
        initListeners();
        Window window = this.getWindow();
        window.setWindowAnimations(vstc.AKCXKJ.client.R.style.calendardatedialogAnim);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.alpha = 1.0f;
        // Outside touches do not dismiss the dialog; the cancel icon closes it through
        // cancelDialog.
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        dd_cancel_iv = (ImageView) findViewById(vstc.AKCXKJ.client.R.id.dd_cancel_iv);
        dc_leftarrow_iv = (ImageView) findViewById(vstc.AKCXKJ.client.R.id.dc_leftarrow_iv);
        dc_rightarrow_iv = (ImageView) findViewById(vstc.AKCXKJ.client.R.id.dc_rightarrow_iv);
        dd_listview = (ListView) findViewById(vstc.AKCXKJ.client.R.id.dd_listview);
        dc_title_time_iv = (TextView) findViewById(vstc.AKCXKJ.client.R.id.dc_title_time_iv);
        dd_line = (View) findViewById(vstc.AKCXKJ.client.R.id.dd_line);
        dd_top_relative = (RelativeLayout) findViewById(vstc.AKCXKJ.client.R.id.dd_top_relative);
        dcd_whole_relative = (RelativeLayout) findViewById(vstc.AKCXKJ.client.R.id.dcd_whole_relative);
    }

    private void initValues() {
        format = new SimpleDateFormat("MM月dd日");
        format1 = new SimpleDateFormat("yyyyMMdd");
    }

    private void initListeners() {
        dd_cancel_iv.setOnClickListener(this);
        dc_leftarrow_iv.setOnClickListener(this);
        dc_rightarrow_iv.setOnClickListener(this);
        dd_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a fling sets scrollFlag, and idle or touch scrolling clears it, so a slow
                // drag never expands the dialog.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = false;
                        break;
                    case SCROLL_STATE_FLING:
                        scrollFlag = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // During a fling, a forward move expands the dialog; for example, with
                // lastVisibleItemPosition 0 and firstVisibleItem 2, fullFlag becomes true and the
                // top bar turns blue.
                if (scrollFlag) {
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        fullFlag = true;
                        // In full screen the left arrow is re-enabled with a white icon because
                        // onClick treats it as the control that shrinks the dialog again.
                        dc_leftarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_leftarrow_white);
                        dc_leftarrow_iv.setEnabled(true);
                        dc_rightarrow_iv.setVisibility(View.GONE);
                        dc_title_time_iv.setTextColor(Color.WHITE);
                        dc_title_time_iv.setTextSize(18);
                        dd_top_relative.setBackgroundResource(vstc.AKCXKJ.client.R.drawable.bg_blue_topbar);
                        dd_line.setVisibility(View.GONE);
                        dd_cancel_iv.setVisibility(View.GONE);
                        // Sizes the container to the whole screen; onClick reverses this with a
                        // 400dp height anchored to the bottom.
                        int width = ScreenUtils.getScreenWidth(mContext);
                        int height = ScreenUtils.getScreenHeight(mContext);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                        dcd_whole_relative.setLayoutParams(params);
                        dd_cancel_iv.setVisibility(View.GONE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {

                    } else {
                        // An unchanged first row needs no update, so the method returns early.
                        return;
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                } else {
                    // Outside a fling, the position is still tracked so the next fling compares
                    // against a current value.
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });
    }

    public void cancelDialog() {
        // Guarded so a call while the dialog is hidden does nothing.
        if (this.isShowing()) {
            this.cancel();
        }
    }

    public void showDialog(Date date, ArrayList<PlayBackBean> playbackBacks, String aCameraUser, String aCameraPwd, String aCameraName, Map<String, ArrayList<PlayBackBean>> map, ArrayList<String> groupList) {
        // The dialog is shown before its data is bound; every field below is set again on each
        // call.
        this.show();
        this.currentHashMap = playbackBacks;
        this.childMap = map;
        this.groupList = groupList;
        this.cameraUser = aCameraUser;
        this.cameraPwd = aCameraPwd;
        this.cameraName = aCameraName;
        // The flags are cleared before the full-screen exit below, so that exit enables both
        // arrows; the groupList block further down then sets their real state.
        leftArrowFlag = false;
        rightArrowFlag = false;
        arrowFlag = false;
        // Leaves a full-screen state kept from the previous display, so the dialog opens at its
        // small bottom height.
        if (fullFlag) {
            onClick(dc_leftarrow_iv);
        }
        currentIndex = -1;
        lastVisibleItemPosition = 0;
        // The title uses format, while groupList comparisons use format1.
        dc_title_time_iv.setText(format.format(date));
        Log.d("currentHashMap", "CalendarDateDialog:"+playbackBacks);
        calendarDateAdapter = new CalendarDateAdapter(mContext, playbackBacks, aCameraUser, aCameraPwd, aCameraName);
        dd_listview.setAdapter(calendarDateAdapter);
        calendarDateAdapter.notifyDataSetChanged();
        // With a null groupList, the arrows keep whatever state was set before and currentIndex
        // stays -1.
        if (groupList != null) {
            // A single day has nowhere to step, so both arrows are disabled and currentIndex is
            // left at -1.
            if (groupList.size() == 1) {
                dc_leftarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_left_arrow_gray);
                dc_leftarrow_iv.setEnabled(false);
                dc_rightarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_right_arrow_gray);
                dc_rightarrow_iv.setEnabled(false);
                leftArrowFlag = true;
                rightArrowFlag = true;
            } else {
                //判断当前日期在groupList中的位置：处于最后一条时左箭头置灰，处于第一条时右箭头置灰
                if (groupList.size() > 0) {
                    String s = format1.format(date);
                    // The date is matched against the last entry first; for a list [A, B] and date
                    // B the left arrow is grayed, and for date A the right arrow is grayed.
                    if (groupList.get(groupList.size() - 1).equals(format1.format(date))) {
                        dc_leftarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_left_arrow_gray);
                        dc_leftarrow_iv.setEnabled(false);
                        dc_rightarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_right_arrow);
                        dc_rightarrow_iv.setEnabled(true);
                        leftArrowFlag = true;
                    } else if (groupList.get(0).equals(format1.format(date))) {
                        dc_leftarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_left_arrow);
                        dc_leftarrow_iv.setEnabled(true);
                        dc_rightarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_right_arrow_gray);
                        dc_rightarrow_iv.setEnabled(false);
                        rightArrowFlag = true;
                    } else {
                        dc_leftarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_left_arrow);
                        dc_leftarrow_iv.setEnabled(true);
                        dc_rightarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_right_arrow);
                        dc_rightarrow_iv.setEnabled(true);
                        arrowFlag = true;
                    }
                }
                // Keeps the last matching index; with no match currentIndex stays -1, so a left
                // click then loads index 0.
                for (int i = 0; i < groupList.size(); i++) {
                    if (groupList.get(i).equals(format1.format(date))) {
                        currentIndex = i;
                    }
                }
            }
        }
    }

    @Override
    public void onTimeOut(Dialog dialog) {

    }

    @Override
    public void onClick(View v) {
        // Arrow clicks change the day only in the small state; in full screen the left arrow first
        // shrinks the dialog.
        switch (v.getId()) {
            case vstc.AKCXKJ.client.R.id.dc_leftarrow_iv:
                if (fullFlag) {//说明是全屏状态下，现在需要做的是变成小dialog状态，不做日历左边按钮的事情；
                    fullFlag = false;
                    // Restores each arrow from the flags saved by showDialog or refreshArrow, and
                    // makes the right arrow visible again after full screen hid it.
                    if (leftArrowFlag) {
                        dc_leftarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_left_arrow_gray);
                        dc_leftarrow_iv.setEnabled(false);
                    } else {
                        dc_leftarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_left_arrow);
                        dc_leftarrow_iv.setEnabled(true);
                    }
                    if (rightArrowFlag) {
                        dc_rightarrow_iv.setVisibility(View.VISIBLE);
                        dc_rightarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_right_arrow_gray);
                        dc_rightarrow_iv.setEnabled(false);
                    } else {
                        dc_rightarrow_iv.setVisibility(View.VISIBLE);
                        dc_rightarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_right_arrow);
                        dc_rightarrow_iv.setEnabled(true);
                    }
                    // arrowFlag is applied last so it overrides leftArrowFlag and rightArrowFlag,
                    // which the middle case of refreshArrow does not clear.
                    if (arrowFlag) {
                        dc_leftarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_left_arrow);
                        dc_leftarrow_iv.setEnabled(true);
                        dc_rightarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_right_arrow);
                        dc_rightarrow_iv.setEnabled(true);
                    }

                    dc_title_time_iv.setTextColor(Color.GRAY);
                    dc_title_time_iv.setTextSize(16);
                    dd_top_relative.setBackgroundColor(Color.WHITE);
                    dd_line.setVisibility(View.VISIBLE);
                    dd_cancel_iv.setVisibility(View.VISIBLE);
                    dd_cancel_iv.setVisibility(View.VISIBLE);
                    int width = ScreenUtils.getScreenWidth(mContext);
                    // Converts the fixed 400dp height to pixels and anchors the container to the
                    // bottom, matching the small dialog.
                    int height = DisplayUtils.dip2px(mContext, 400);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                    params.gravity = Gravity.BOTTOM;
                    dcd_whole_relative.setLayoutParams(params);
                } else {
                    // The left arrow steps to currentIndex + 1; it is disabled while currentIndex
                    // is the last entry.
                    String s = groupList.get(currentIndex + 1);
                    // A yyyyMMdd key gives its month from characters 4 and 5 and its day from
                    // character 6 onward, producing the same month-day pattern as format.
                    String s1 = s.substring(4, 6) + "月" + s.substring(6) + "日";
                    dc_title_time_iv.setText(s1);
                    // Scans for the key; if none matches, clickData keeps the list it held before.
                    for (Map.Entry<String, ArrayList<PlayBackBean>> entry : childMap.entrySet()) {
                        if (s.equals(entry.getKey())) {
                            clickData = entry.getValue();
                        }
                    }
                    // A new adapter is built for every step instead of changing the existing one.
                    calendarDateAdapter = new CalendarDateAdapter(mContext, clickData, cameraUser, cameraPwd, cameraName);
                    dd_listview.setAdapter(calendarDateAdapter);
                    calendarDateAdapter.notifyDataSetChanged();
                    // The index is updated before refreshArrow, which reads it to set the arrow
                    // states.
                    currentIndex = currentIndex + 1;
                    refreshArrow();
                }
                break;
            case vstc.AKCXKJ.client.R.id.dc_rightarrow_iv:
                // Below 1 there is no lower index to step to, so a right click at -1 or 0 does
                // nothing.
                if (currentIndex < 1) {
                    break;
                }
                String s = groupList.get(currentIndex - 1);
                String s1 = s.substring(4, 6) + "月" + s.substring(6) + "日";
                dc_title_time_iv.setText(s1);
                for (Map.Entry<String, ArrayList<PlayBackBean>> entry : childMap.entrySet()) {
                    if (s.equals(entry.getKey())) {
                        clickData = entry.getValue();
                    }
                }
                calendarDateAdapter = new CalendarDateAdapter(mContext, clickData, cameraUser, cameraPwd, cameraName);
                dd_listview.setAdapter(calendarDateAdapter);
                calendarDateAdapter.notifyDataSetChanged();
                currentIndex = currentIndex - 1;
                refreshArrow();
                break;
            case vstc.AKCXKJ.client.R.id.dd_cancel_iv:
                cancelDialog();
                break;
        }
    }

    /**
     * Sets both arrows and the three flags from currentIndex: index 0 disables the right arrow,
     * the last index disables the left, and any other index enables both. Index 0 is checked
     * first, so a one-entry list is treated as the first day. The middle case sets only arrowFlag
     * and leaves the other two flags unchanged.
     */
    private void refreshArrow() {
        if (currentIndex == 0) {
            dc_leftarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_left_arrow);
            dc_leftarrow_iv.setEnabled(true);
            dc_rightarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_right_arrow_gray);
            dc_rightarrow_iv.setEnabled(false);
            leftArrowFlag = false;
            rightArrowFlag = true;
            arrowFlag = false;
        } else if (currentIndex == groupList.size() - 1) {
            dc_leftarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_left_arrow_gray);
            dc_leftarrow_iv.setEnabled(false);
            dc_rightarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_right_arrow);
            dc_rightarrow_iv.setEnabled(true);
            leftArrowFlag = true;
            rightArrowFlag = false;
            arrowFlag = false;
        } else {
            dc_leftarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_left_arrow);
            dc_leftarrow_iv.setEnabled(true);
            dc_rightarrow_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.ic_right_arrow);
            dc_rightarrow_iv.setEnabled(true);
            arrowFlag = true;
        }
    }
}
