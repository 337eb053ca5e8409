package vstc.AKCXKJ.utils.msg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.bean.results.MsgMarkBean;

/**
 * What one refresh of the message centre gathers: the abstracts of the three months, and the new
 * messages of today and of earlier days, until MsgCenterModel stores them.
 */
public class MsgDataIns {
    private static final MsgDataIns ins = new MsgDataIns();
    private final List<MsgMarkBean> msgMarkBeans = Collections.synchronizedList(new ArrayList<MsgMarkBean>());
    private final List<MsgCenterDeatilsBean> today = Collections.synchronizedList(new ArrayList<MsgCenterDeatilsBean>());
    private final List<MsgCenterDeatilsBean> result = Collections.synchronizedList(new ArrayList<MsgCenterDeatilsBean>());
    private int TODAYTEMPLISTSIZE = 0;

    public static MsgDataIns L() {
        return ins;
    }

    public void MSGMARKBEAN_CLEAR() {
        msgMarkBeans.clear();
    }

    public void addMsgMarkBean(MsgMarkBean bean) {
        msgMarkBeans.add(bean);
    }

    public List<MsgMarkBean> getMsgMarkBeans() {
        synchronized (msgMarkBeans) {
            return new ArrayList<MsgMarkBean>(msgMarkBeans);
        }
    }

    public void TodayClear() {
        today.clear();
    }

    public void addToday(MsgCenterDeatilsBean bean) {
        today.add(bean);
    }

    public List<MsgCenterDeatilsBean> getToday() {
        synchronized (today) {
            return new ArrayList<MsgCenterDeatilsBean>(today);
        }
    }

    public void ResultClear() {
        result.clear();
    }

    public void addResult(MsgCenterDeatilsBean bean) {
        result.add(bean);
    }

    public List<MsgCenterDeatilsBean> getResult() {
        synchronized (result) {
            return new ArrayList<MsgCenterDeatilsBean>(result);
        }
    }

    /**
     * How many messages of today the first page of the list showed.
     */
    public void setTODAYTEMPLISTSIZE(int size) {
        TODAYTEMPLISTSIZE = size;
    }
}
