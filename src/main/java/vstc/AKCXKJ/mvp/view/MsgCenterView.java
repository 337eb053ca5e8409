/*
 * Only declares the callbacks the message-center screen implements; neither call order nor thread
 * is fixed by this interface.
 */
package vstc.AKCXKJ.mvp.view;

import java.util.List;

import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.bean.results.OfflineBean;
import vstc.AKCXKJ.bean.results.RecentlyBean;

/**
 * What MsgCenterPresenter shows: load progress, the days grouped by month, each day's messages.
 */
public interface MsgCenterView {
    void showProgress(int progress);

    void hideProgress();

    void showMsg(String msg);

    void showMonthTitle(String title1, String title2, String title3);

    void showNoData();

    void hideNoData();

    /**
     * The three lists match the three titles of showMonthTitle, one per month group, as
     * MsgDataHelper splits them.
     */
    void showOrderList(List<String> orderList1, List<String> orderList2, List<String> orderList3, boolean showMsgDialog);

    void showDataListFailed(int type, int pos);

    void showDataList(List<MsgCenterDeatilsBean> list, String module, int type, int pos);

    void showTempList(RecentlyBean bean, int type, int pos);

    void loginOtherPalce(OfflineBean bean);
}
