package vstc.AKCXKJ.utils.msg;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import vstc.AKCXKJ.activity.tools.PicDetailsActivity;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.fragment.MsgCenterFragment;
import vstc.AKCXKJ.mvp.helper.MsgDbHelper;
import vstc.AKCXKJ.rx.RxOnFinishListenner;

/**
 * The clicks of a message row: opening a message marks it read (and shows its picture), the
 * delete button of the swipe menu deletes it.
 */
public class MsgAdapterUtils {

    /**
     * tag is the adapter's tag (0 to 2); the list it belongs to is redrawn.
     */
    public static void setListenner(final Context context, View view, final MsgCenterDeatilsBean bean, int groupPosition, int childPosition, final int tag) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markRead(context, bean, tag);
            }
        });
    }

    /**
     * Like setListenner, for a row that shows the picture at imgUrl (empty when it could not be
     * had); the picture opens in full.
     */
    public static void setPicListenner(final Context context, View view, final MsgCenterDeatilsBean bean, final String imgUrl, int groupPosition, int childPosition, final int tag) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markRead(context, bean, tag);
                if (imgUrl != null && imgUrl.length() > 0) {
                    context.startActivity(new Intent(context, PicDetailsActivity.class).putExtra("file", imgUrl));
                }
            }
        });
    }

    private static void markRead(Context context, MsgCenterDeatilsBean bean, int tag) {
        new MsgDbHelper(context).msg_read(bean);
        bean.setRead(true);
        context.sendBroadcast(new Intent(MsgCenterFragment.ADAPTER_RECIVER_ACTION).putExtra("type", tag + 1));
    }

    /**
     * The delete button closes the menu, deletes the stored message and then calls listenner.
     */
    public static void setDeleteListenner(final Context context, final MsgCenterDeatilsBean bean, View deleteView, final SwipeMenuLayout swipeMenuLayout, final RxOnFinishListenner<String> listenner) {
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeMenuLayout.quickClose();
                new MsgDbHelper(context).msg_delete(bean);
                listenner.onFinish("");
            }
        });
    }
}
