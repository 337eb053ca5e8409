/*
 * Shows an Android screen for one device: a calendar of days that have recorded video, and a list
 * of the video groups for the selected day. Startup reads the launching Intent's extras, binds the
 * views and listeners, then asks the presenter for a per-day summary. When updateSummary arrives,
 * it marks those days on the calendar, sets isSetSummary and queries the selected day's videos;
 * updateGroupVideoAndCoverInfo then fills the adapter. Before a summary is set, only today can be
 * selected; after that, only days that have a scheme. The title follows the visible year and
 * month, and the buttons open the landscape player or the renew Intent.
 */
package cn.dralenex.cloudstorage.feature.view;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.dralenex.cloudstorage.R;
import cn.dralenex.cloudstorage.base.BaseActivity;
import cn.dralenex.cloudstorage.common.CSM;
import cn.dralenex.cloudstorage.common.utils.DateUtil;
import cn.dralenex.cloudstorage.common.utils.Logger;
import cn.dralenex.cloudstorage.common.utils.ResourceHelper;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;
import cn.dralenex.cloudstorage.entity.Summary;
import cn.dralenex.cloudstorage.feature.contract.CloudStorageListContract;
import cn.dralenex.cloudstorage.feature.presenter.CloudStorageListPresenter;
import cn.dralenex.cloudstorage.feature.view.adapter.CoverLoader;
import cn.dralenex.cloudstorage.feature.view.adapter.VideoListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类 : 日历回看Activity
 */
public class CloudStorageListActivity extends BaseActivity<CloudStorageListContract.Presenter> implements CloudStorageListContract.View, BaseQuickAdapter.OnItemClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, CalendarView.OnCalendarInterceptListener, CoverLoader, View.OnClickListener {
    /**
     * Filled from the launching Intent in initInjector and passed on unchanged to the presenter
     * and to the player screens.
     */
    private String mUid;
    private String mLicenseKey;
    private String inserttime;
    private Intent mRenewIntent;
    private boolean isH265 = false;

    /**
     * Applies the theme from CSM.theme() before the base setup; initView later reads
     * R.attr.cstorage_theme_color from this theme.
     */
    @Override
    protected void initSystemParams() {
        // 设置Activity主题
        setTheme(CSM.theme());
        super.initSystemParams();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.cstorage_activity_cloud_storage_list;
    }

    @Override
    protected void initInjector() {
        // A missing extra gives null for the strings and the Parcelable, and false for ish265; a
        // null mRenewIntent hides the renew button in initView.
        mUid = getIntent().getStringExtra("uid");
        mLicenseKey = getIntent().getStringExtra("licenseKey");
        inserttime = getIntent().getStringExtra("inserttime");
        mRenewIntent = getIntent().getParcelableExtra("renewClickIntent");
        isH265 = getIntent().getBooleanExtra("ish265", false);
        // The presenter must exist before initData, which calls it straight away.
        mPresenter = new CloudStorageListPresenter(this);
    }

    CalendarView mCalendarView;
    CalendarLayout mCalendarLayout;
    RecyclerView mRv;
    ImageButton mBtnBack;
    TextView mTvTitle;
    ImageButton mBtnChanger;
    ImageButton mBtnRenew;
    VideoListAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnChanger = (ImageButton) findViewById(R.id.btn_changer);
        mBtnRenew = (ImageButton) findViewById(R.id.btn_renew);
        // Creates the adapter and attaches it to mRv; initEvent registers listeners on it, so this
        // must run first.
        mAdapter = VideoListAdapter.initAndBind(mRv, inserttime);
        // 设置主题
        int themeColor = ResourceHelper.attr2Color(this, R.attr.cstorage_theme_color);
        // Both the week and the month pagers get the theme color, so the header matches whichever
        // view is showing.
        mCalendarView.getWeekViewPager().setBackgroundColor(themeColor);
        mCalendarView.getMonthViewPager().setBackgroundColor(themeColor);
        // 点击续费按钮是否显示
        mBtnRenew.setVisibility(mRenewIntent == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBtnBack.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mBtnChanger.setOnClickListener(this);
        mBtnRenew.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setCoverLoader(this);
        mCalendarView.setOnCalendarSelectListener(this);//设置日期点击事件
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
    }

    @Override
    protected void initData() {
        // 设置日历显示的年月
        mYear = mCalendarView.getCurYear();
        // Seeds the title state from the calendar's current date; the title shows year-month form,
        // with month 7 shown as "07".
        mMonth = mCalendarView.getCurMonth();
        mCalendarView.scrollToCurrent();
        updateTitle(false);

        // Only the summary is requested here; the video list query waits until setCalendarSummary
        // has marked at least one day.
        mPresenter.querySummary(mUid, mLicenseKey, inserttime);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open year picker and only leaves the screen when none is showing.
        if (mCalendarView.isYearSelectLayoutVisible()) {
            mCalendarView.closeYearSelectLayout();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 方法 : 查询视频列表和封面信息
     */
    private void queryGroupVideoAndCoverInfo() {
        // With no selected day, it falls back to the current time; the day goes to the presenter
        // as a yyyy-MM-dd string.
        Calendar calendar = mCalendarView.getSelectedCalendar();
        Date date = calendar == null ? new Date() :
                new Date(calendar.getTimeInMillis());
        String dateField = DateUtil.formatDate(date, "yyyy-MM-dd");
        mPresenter.queryGroupVideoInfo(mUid, mLicenseKey, dateField, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBtnBackClicked();
        } else if (id == R.id.tv_title) {
            onTvTitleClicked();
        } else if (id == R.id.btn_changer) {
            onBtnChangerClicked(v);
        } else if (id == R.id.btn_renew) {
            onBtnRenewClicked(v);
        }
    }

    //region 事件处理方法

    /**
     * 被点击 : 返回按钮
     */
    public void onBtnBackClicked() {
        onBackPressed();
    }

    /**
     * 被点击 : 标题文本
     */
    public void onTvTitleClicked() {
        // Opening the year picker switches the title to the year alone.
        mCalendarView.showYearSelectLayout(mYear);
        updateTitle(true);
    }

    /**
     * 被点击 : 横屏播放按钮
     */
    public void onBtnChangerClicked(View v) {
        // Forwards the same extras this screen received, including the renew Intent and the codec
        // flag.
        Intent intent = new Intent(this, LandscapeVideoPlayActivity.class);
        intent.putExtra("uid", mUid);
        intent.putExtra("licenseKey", mLicenseKey);
        intent.putExtra("inserttime", inserttime);
        intent.putExtra("renewClickIntent", mRenewIntent);
        intent.putExtra("ish265", isH265);
        startActivity(intent);
    }

    /**
     * 被点击 : 续费按钮
     */
    public void onBtnRenewClicked(View v) {
        if (mRenewIntent != null) {
            // Any failure to start the renew Intent is logged and swallowed, so the screen stays
            // open.
            try {
                startActivity(mRenewIntent);
            } catch (Exception e) {
                Logger.e(e, "续费界面跳转失败 mRenewIntent = " + mRenewIntent);
            }
        }
    }

    //endregion 事件处理方法

    //region 日历回看

    int mYear;
    int mMonth;
    private void updateTitle(boolean isYearChange) {
        // true shows only mYear; false shows year-month with the month zero-padded, so month 3
        // gives "03" and month 12 gives "12".
        if(isYearChange) {
            mTvTitle.setText("" + mYear);
        } else {
            String strMonth;
            if(mMonth < 10) {
                strMonth = "0" + mMonth + "";
            } else {
                strMonth = mMonth + "" ;
            }
            mTvTitle.setText(mYear +"-"+strMonth);
        }
    }

    /**
     * 界面事件 : 视图改变时的日期变化 年份
     * */
    @Override
    public void onYearChange(int year) {
        // Keeps the stored mMonth and returns the title to year-month form once the year view
        // changes.
        mYear = year;
        updateTitle(false);
    }

    /**
     * 界面事件 : 视图改变时的日期变化 月份
     * */
    @Override
    public void onMonthChange(int year, int month) {
        mYear = year;
        mMonth = month;
        updateTitle(false);
    }

    /**
     * 界面事件 : 日期选择 , 需要根据当前日期查询视频列表和封面
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Selecting a day always updates the title, but videos are queried only after a summary is
        // set, so selections made before then do not start a request.
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        updateTitle(false);
        if (isSetSummary) {
            queryGroupVideoAndCoverInfo();
        }
    }

    /**
     * Left empty; the interface requires these callbacks, and no action is taken.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }

    /**
     * 方法 : 拦截某一天是否可以点击
     * @param calendar 日期
     * @return true 拦截 , false 不拦截
     */
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        // Returning true blocks the click; e.g. with no summary, a day other than today gives
        // true, and after a summary, a day without a scheme gives true.
        if(!isSetSummary) {
            // 没有设置日历摘要 , 拦截非今天之外的所有日期
            return !calendar.isCurrentDay();
        } else {
            // 拦截没有视频的日期
            return !calendar.hasScheme();
        }
    }

    //endregion 日历回看


    //region 视频列表

    /**
     * 界面事件 : 视频列表项目被点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Sends the tapped group with the license key and codec flag; the uid is not passed to the
        // player.
        GroupVideoInfo gvi = mAdapter.getItem(position);
        Intent intent=new Intent(this, VideoPlayActivity.class);
        intent.putExtra("groupVideoInfo", gvi);
        intent.putExtra("licenseKey", mLicenseKey);
        intent.putExtra("ish265", isH265);
        startActivity(intent);
    }

    @Override
    public void loadCover(String gsId, String path, LoadCallback callback) {
        // Cover loading goes through the presenter with this screen's license key, and the result
        // is delivered through the adapter's callback.
        mPresenter.loadCover(gsId, mLicenseKey, path, callback);
    }

    //endregion 视频列表


    //region HTTP 请求结果回调

    @Override
    public void updateSummary(List<Summary> list) {
        // Presenter callback with the summary result; all handling is in setCalendarSummary.
        setCalendarSummary(list);
    }

    @Override
    public void updateGroupVideoAndCoverInfo(List<GroupVideoInfo> gviList) {
        // Replaces the whole list with the result for the queried day.
        mAdapter.setNewData(gviList);
    }

    //endregion HTTP 请求结果回调


    //region 日历摘要相关

    boolean isSetSummary = false;
    /**
     * Builds one scheme Calendar per summary entry, keyed by calendar.toString(), so a repeated
     * day keeps its last entry. Days with a count of zero or less still get an entry, but with a
     * transparent color. A null or empty list only clears the marks and leaves isSetSummary
     * unchanged.
     */
    private void setCalendarSummary(List<Summary> data) {
        if(data != null && !data.isEmpty())
        {
            Map<String, Calendar> schemeDates = new HashMap<>(data.size());
            for(Summary summary: data)
            {
                Calendar calendar = getSchemeCalendar(summary.getYear(),
                        summary.getMonth(),
                        summary.getDay());
                if(summary.getCount() <= 0)
                    calendar.setSchemeColor(Color.TRANSPARENT);
                schemeDates.put(calendar.toString(), calendar);
            }
            if(schemeDates.size() <= 0) {
                mCalendarView.clearSchemeDate();
                return;
            }
            mCalendarView.setSchemeDate(schemeDates);
            // The flag is set before the query so that later day selections also load videos, and
            // the currently selected day is loaded at once.
            isSetSummary = true;
            queryGroupVideoAndCoverInfo();
        } else {
            mCalendarView.clearSchemeDate();
        }
    }

    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // White is the default mark; setCalendarSummary overrides it to transparent for days
        // without videos.
        calendar.setSchemeColor(Color.WHITE);//如果单独标记颜色、则会使用这个颜色
        return calendar;
    }

    //endregion 日历摘要相关
}
