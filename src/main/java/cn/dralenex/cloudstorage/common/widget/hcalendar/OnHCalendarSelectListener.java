package cn.dralenex.cloudstorage.common.widget.hcalendar;

import java.util.Date;

/**
 * HCalendarView 选中日期的回调
 */
public interface OnHCalendarSelectListener {

    /**
     * @param isClick 由点击选中
     * @param date 选中那天的 00:00
     */
    void onHCalendarSelected(boolean isClick, Date date);
}
