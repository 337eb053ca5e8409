/*
 * Tests static MsgDataHelper methods. getOrderList turns marks into distinct day strings, newest
 * first, and getMonthGroupBean splits those days into the current month and the two before it.
 * fromJson reads a log array into messages and gives an empty list for a non-array or broken
 * answer.
 */
package vstc.AKCXKJ.mvp.thread;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import vstc.AKCXKJ.bean.results.MonthGroupBean;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.bean.results.MsgMarkBean;
import vstc.AKCXKJ.widgets.recordsliderview.TimeStringUtils;

/** Days with messages come newest first, each once, split into the three months shown. */
public class MsgDataHelperTest {

    @Test
    public void daysNewestFirstOnceEachInTheirMonths() {
        // The months are derived from today, so the test holds whatever the current date.
        String m1 = TimeStringUtils.getMonthString();
        String m2 = TimeStringUtils.getlastMonth(m1);
        String m3 = TimeStringUtils.getlastMonth(m2);
        String m4 = TimeStringUtils.getlastMonth(m3);
        // m2+"03" appears for both A and B, and the input is out of order, to test both ordering
        // and removal of repeats.
        List<String> days = MsgDataHelper.getOrderList(Arrays.asList(new MsgMarkBean("A", m2 + "03"), new MsgMarkBean("A", m1 + "01"),
                new MsgMarkBean("B", m2 + "03"), new MsgMarkBean("B", m4 + "28"), new MsgMarkBean("A", m1 + "02"), new MsgMarkBean("B", m3 + "15")));
        // The repeated day appears once, and the fourth month's day stays in this list.
        assertEquals(Arrays.asList(m1 + "02", m1 + "01", m2 + "03", m3 + "15", m4 + "28"), days);

        // m4's day falls in none of the three month lists.
        MonthGroupBean months = MsgDataHelper.getMonthGroupBean(days);
        assertEquals(Arrays.asList(m1 + "02", m1 + "01"), months.getMonth1());
        assertEquals(Arrays.asList(m2 + "03"), months.getMonth2());
        assertEquals(Arrays.asList(m3 + "15"), months.getMonth3());
    }

    @Test
    public void logAnswerReadAsMessagesAndAnythingElseAsNone() {
        // The replace renames the "action" key to "dz", the key the parser reads.
        List<MsgCenterDeatilsBean> list = MsgDataHelper.fromJson(
                "[{\"uid\":\"VSTA1\",\"action\":\"motion\",\"type\":\"0\",\"tfcard\":\"0\",\"date\":\"20240507083000\",\"fileid\":\"0\"}]".replace("action", "dz"));
        assertEquals(1, list.size());
        assertEquals("motion", list.get(0).getDz());
        assertEquals("20240507083000", list.get(0).getDate());
        assertEquals(0, MsgDataHelper.fromJson("{}").size());
        // Truncated JSON gives an empty list rather than an exception.
        assertEquals(0, MsgDataHelper.fromJson("[{\"uid\":").size());
    }
}
