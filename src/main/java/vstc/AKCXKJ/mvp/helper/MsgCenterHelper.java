/*
 * Builds a MsgSelectorBean from the stored filter rows and MsgFireareHelper.
 */
package vstc.AKCXKJ.mvp.helper;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import vstc.AKCXKJ.bean.db.MsgFieareDz;
import vstc.AKCXKJ.bean.results.MsgSelectorBean;
import vstc.AKCXKJ.widgets.recordsliderview.utils.XdbUtils;

/**
 * Reads the message filter that the filter screen stored.
 */
public class MsgCenterHelper {

    public static MsgSelectorBean getMsgSelectorBean(Context context) {
        List<String> offDz = new ArrayList<String>();
        List<MsgFieareDz> list = XdbUtils.getDbUtils(context).findAll(MsgFieareDz.class);
        if (list != null) {
            for (MsgFieareDz msgFieareDz : list) {
                // Unchecked rows are the alarm types the user switched off; checked ones pass the
                // filter.
                if (!msgFieareDz.isCheck()) {
                    offDz.add(msgFieareDz.getDz());
                }
            }
        }
        MsgFireareHelper helper = MsgFireareHelper.getHelper(context);
        // Camera ids and the change flag come straight from MsgFireareHelper.
        return new MsgSelectorBean(offDz, helper.getOffUids(), helper.isChange());
    }
}
