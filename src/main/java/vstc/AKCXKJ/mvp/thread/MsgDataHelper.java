package vstc.AKCXKJ.mvp.thread;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import vstc.AKCXKJ.bean.results.MonthGroupBean;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.bean.results.MsgMarkBean;
import vstc.AKCXKJ.widgets.recordsliderview.TimeStringUtils;

/**
 * Turns log answers into messages and stored abstracts into the days to show.
 */
public class MsgDataHelper {

    /**
     * The messages of a log answer, a JSON array; an empty list when the answer holds none.
     */
    public static List<MsgCenterDeatilsBean> fromJson(String json) {
        if (json == null || !json.trim().startsWith("[")) {
            return new ArrayList<MsgCenterDeatilsBean>();
        }
        try {
            MsgCenterDeatilsBean[] beans = new Gson().fromJson(json, MsgCenterDeatilsBean[].class);
            return new ArrayList<MsgCenterDeatilsBean>(Arrays.asList(beans));
        } catch (JsonParseException e) {
            return new ArrayList<MsgCenterDeatilsBean>();
        }
    }

    /**
     * The days (yyyyMMdd) that have abstracts, each once, newest first.
     */
    public static List<String> getOrderList(List<MsgMarkBean> marks) {
        List<String> days = new ArrayList<String>();
        for (MsgMarkBean mark : marks) {
            if (!days.contains(mark.getDate())) {
                days.add(mark.getDate());
            }
        }
        Collections.sort(days, Collections.<String>reverseOrder());
        return days;
    }

    /**
     * The days split into this month, last month and the month before; older days are left out.
     */
    public static MonthGroupBean getMonthGroupBean(List<String> orderList) {
        String month1 = TimeStringUtils.getMonthString();
        String month2 = TimeStringUtils.getlastMonth(month1);
        String month3 = TimeStringUtils.getlastMonth(month2);
        List<String> list1 = new ArrayList<String>();
        List<String> list2 = new ArrayList<String>();
        List<String> list3 = new ArrayList<String>();
        for (String day : orderList) {
            if (day.startsWith(month1)) {
                list1.add(day);
            } else if (day.startsWith(month2)) {
                list2.add(day);
            } else if (day.startsWith(month3)) {
                list3.add(day);
            }
        }
        return new MonthGroupBean(list1, list2, list3);
    }
}
