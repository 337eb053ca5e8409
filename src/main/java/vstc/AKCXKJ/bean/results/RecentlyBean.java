package vstc.AKCXKJ.bean.results;

import java.util.List;

/**
 * The messages of one day (date as yyyyMMdd), one group of the message list.
 */
public class RecentlyBean {
    private List<MsgCenterDeatilsBean> list;
    private String date;

    public RecentlyBean(List<MsgCenterDeatilsBean> list, String date) {
        this.list = list;
        this.date = date;
    }

    public List<MsgCenterDeatilsBean> getList() {
        return list;
    }

    public String getDate() {
        return date;
    }
}
