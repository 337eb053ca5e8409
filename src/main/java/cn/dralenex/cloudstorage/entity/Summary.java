/*
 * Holds one day's recording summary as a date string and a count. getDayDate parses the string
 * into a local-midnight Date. getYear, getMonth and getDay read calendar fields from that Date.
 * compareTo orders summaries by comparing the raw strings.
 */
package cn.dralenex.cloudstorage.entity;

import android.support.annotation.NonNull;

import cn.dralenex.cloudstorage.common.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 一天的云录像摘要：日期 yyyy-MM-dd 和当天的视频数
 */
public class Summary implements BaseEntity, Comparable<Summary> {

    private String date;
    private int count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** 当天本地 00:00 的日期，date 无法解析时为 null */
    public Date getDayDate() {
        if (date == null) {
            return null;
        }
        try {
            // Locale.US keeps the digits ASCII. SimpleDateFormat is lenient by default, so an
            // out-of-range month or day rolls over into a later date instead of failing.
            return new Date(DateUtil.getTodayStart(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)));
        } catch (ParseException e) {
            return null;
        }
    }

    public int getYear() {
        return field(Calendar.YEAR);
    }

    /** 1~12 */
    public int getMonth() {
        // Calendar months are zero-based, so 0 becomes 1.
        return field(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return field(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns 0 when date is null or cannot be parsed; otherwise it reads the field in the default
     * time zone.
     */
    private int field(int field) {
        Date day = getDayDate();
        if (day == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        return calendar.get(field);
    }

    /**
     * String.valueOf turns a null date into the text "null", which sorts after any date that
     * starts with a digit.
     */
    @Override
    public int compareTo(@NonNull Summary o) {
        // yyyy-MM-dd 的字典序就是日期的先后
        return String.valueOf(date).compareTo(String.valueOf(o.date));
    }

    @Override
    public String toString() {
        return "Summary{date='" + date + "', count=" + count + '}';
    }
}
