package vstc.AKCXKJ.widgets.recordsliderview.common;

import vstc.AKCXKJ.bean.results.MsgSelectorBean;

/**
 * Values shared across the message centre.
 */
public class Constants {
    /**
     * The filter that MsgDbHelper.msg_select applies; null shows every message.
     */
    public static MsgSelectorBean msgSelectorBean;
}
