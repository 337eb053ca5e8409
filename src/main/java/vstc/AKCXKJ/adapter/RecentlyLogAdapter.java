/*
 * Feeds an expandable list with recent log entries grouped by date. Each group is a RecentlyBean
 * whose date's last two characters become the day header, and each child is a MsgCenterDeatilsBean
 * drawn with one of two layouts. One layout shows a large 16:9 picture whose URL D1ImageLoader
 * resolves through a callback. The other shows a compact row with a snapshot from the SD card
 * image folder. Both layouts take their title and icon from MsgDzUtils via getDZ and getBG,
 * register click handlers through MsgAdapterUtils with the adapter's Tag, and on delete remove the
 * child from the shared list and call notifyDataSetChanged.
 */
package vstc.AKCXKJ.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.LanguageUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import elle.home.database.HelperBenond;

import java.util.List;

import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.bean.results.RecentlyBean;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.content.ContentCommon;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.rx.RxCallBack;
import vstc.AKCXKJ.rx.RxOnFinishListenner;
import vstc.AKCXKJ.utils.AppUtils;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.UniversalLoader;
import vstc.AKCXKJ.utils.msg.D1ImageLoader;
import vstc.AKCXKJ.utils.msg.MsgAdapterUtils;
import vstc.AKCXKJ.utils.msg.MsgDzUtils;
import vstc.AKCXKJ.widgets.RoundAngleImageView;
import vstc.AKCXKJ.widgets.recordsliderview.utils.XdbUtils;

public class RecentlyLogAdapter extends BaseExpandableListAdapter {

    /**
     * Prefix checked against a child's tfcard value in getChildView to help choose the
     * large-picture layout.
     */
    public static String Db1Pic = "db1Pic***";

    /**
     * Held by reference, not copied, so the delete callbacks remove items from the caller's list
     * as well.
     */
    private List<RecentlyBean> nRecentlyBean;
    private LayoutInflater inflater = null;
    /**
     * Static and overwritten by every new adapter with the application context; the static getDZ
     * reads it, so it stays null until one adapter has been constructed.
     */
    private static Context mContext;
    /**
     * Context passed when registering MsgAdapterUtils click and delete listeners, kept apart from
     * the application-level mContext.
     */
    private Context mViewContext;
    private D1ImageLoader d1ImageLoader;
    /**
     * Value handed to every MsgAdapterUtils listener registration; stays 0 unless setTag is
     * called.
     */
    private int Tag;

    private XdbUtils dbUtils;

    /**
     * The list must be non-null and each RecentlyBean must return a non-null getList(), because
     * the count and lookup methods dereference both without checks.
     */
    public RecentlyLogAdapter(Context context, List<RecentlyBean> list) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        nRecentlyBean = list;
        mContext = context.getApplicationContext();
        mViewContext = context;
        dbUtils = XdbUtils.getDbUtils(context);
    }

    /**
     * 得到组数
     */
    @Override
    public int getGroupCount() {
        return nRecentlyBean.size();
    }

    /**
     * 根据组数，确定相应的子数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return nRecentlyBean.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return nRecentlyBean.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return nRecentlyBean.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so a group's id changes once an earlier group disappears.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only unique within one group; the same child index in two groups gives the same id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are positions, which shift whenever a delete listener removes a child.
        return false;
    }

    /**
     * ParentHolder holder;获得父项显示方式
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        //读取布局
        if (convertView == null) {
            // Inflated with a null parent; the holder is created only here and is then found again
            // through the view tag on reuse.
            convertView = inflater.inflate(
                    R.layout.fragment_recently_parent, null);
            holder = new GroupViewHolder();
            holder.tv_day = (TextView) convertView
                    .findViewById(R.id.tv_day);
            holder.iv_msg_arrow = (ImageView) convertView
                    .findViewById(R.id.iv_msg_arrow);
            //设置holder并获得相应的动态TextView
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // 日期的最后两位即为日
        if (nRecentlyBean != null && nRecentlyBean.size() > groupPosition) {
            String tempdate = nRecentlyBean.get(groupPosition).getDate();
            // Takes the last two characters of the date string, e.g. a date ending in "07" gives
            // "07". A date shorter than two characters throws here, and nothing in this method
            // catches it.
            String numDay = tempdate.substring(tempdate.length() - 2, tempdate.length());
            // Lunar setting puts the localized day text after the number, English puts it before
            // with a space (text T gives "T 07"), and any other language shows the bare number.
            if (LanguageUtil.isLunarSetting()) {
                String last = numDay + mContext.getResources().getString(com.common.R.string.cameraplay_text_day);
                holder.tv_day.setText(last);
            } else if (LanguageUtil.isEnLanguage()) {
                String pre = mContext.getResources().getString(com.common.R.string.cameraplay_text_day) + " ";
                holder.tv_day.setText(pre + numDay);
            } else {
                holder.tv_day.setText(numDay);
            }

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Taps are handled by the listeners MsgAdapterUtils attaches to inner views, not by list
        // selection.
        return false;
    }

    /**
     * childHolder holder;获得子项显示方式
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Child rows ignore the incoming convertView and inflate a new layout on every call, since
        // the two row types use different layouts and holders.
        ChildViewHolder mchildHolder = null;
        final DChildViewHolder finalDchildHolder;
        try {
            // A null child falls through to the else branch and gets a bare child layout with no
            // data and no listeners.
            if (nRecentlyBean.get(groupPosition).getList().get(childPosition) != null) {
                // A child that is not a MsgCenterDeatilsBean throws ClassCastException here, which
                // the catch below turns into a blank row.
                final MsgCenterDeatilsBean msgCenterDeatilsBean = (MsgCenterDeatilsBean) nRecentlyBean.get(groupPosition).getList().get(childPosition);
                String tfcard = msgCenterDeatilsBean.getTfcard();
                // Evaluates as (dz is not "lowPower" AND (type is "D1" OR (tfcard starts with
                // Db1Pic AND dz is not "offline" AND tfcard is not "db1Pic***0"))) OR (dz is "20"
                // AND type is "10"). For example, type "D1" with dz "lowPower" gets the compact
                // layout, while dz "20" with type "10" always gets the large one. When type is
                // "D1", tfcard is not examined, so a null tfcard only matters when type is
                // something else.
                if (!msgCenterDeatilsBean.getDz().equals("lowPower") && ((msgCenterDeatilsBean.getType().equals("D1")) || (tfcard.startsWith(Db1Pic)
                        && !msgCenterDeatilsBean.getDz().equals("offline")
                        && !tfcard.equals("db1Pic***0")))
                        || (msgCenterDeatilsBean.getDz().equals("20")) && (msgCenterDeatilsBean.getType().equals("10"))) {
                    finalDchildHolder = new DChildViewHolder();
                    convertView = inflater.inflate(
                            R.layout.fragment_d1_log, null);
                    finalDchildHolder.iv_d1_icon = (ImageView) convertView.findViewById(R.id.iv_d1_icon);
                    finalDchildHolder.iv_d1_image = convertView.findViewById(R.id.iv_d1_image);
                    finalDchildHolder.tv_d1_title = (TextView) convertView.findViewById(R.id.tv_d1_title);
                    finalDchildHolder.tv_d1_device = (TextView) convertView.findViewById(R.id.tv_d1_device);
                    finalDchildHolder.tv_d1_device2 = (TextView) convertView.findViewById(R.id.tv_d1_device2);
                    finalDchildHolder.iv_d1_battery = (ImageView) convertView.findViewById(R.id.iv_d1_battery);
                    finalDchildHolder.tv_d1_battery = (TextView) convertView.findViewById(R.id.tv_d1_battery);
                    finalDchildHolder.tv_d1_time = (TextView) convertView.findViewById(R.id.tv_d1_time);
                    finalDchildHolder.ll_d1_content = (RelativeLayout) convertView.findViewById(R.id.ll_d1_content);
                    finalDchildHolder.tv_default_icon = (ImageView) convertView.findViewById(R.id.tv_default_icon);
                    finalDchildHolder.rl_delete_item = (RelativeLayout) convertView.findViewById(R.id.rl_delete_item);
                    finalDchildHolder.swl_main_d1 = (SwipeMenuLayout) convertView.findViewById(R.id.swl_main_d1);
                    finalDchildHolder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
                    // Fixes the picture to full width at 16:9 using integer math, e.g. width 1080
                    // gives height 1080*9/16 = 607.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) finalDchildHolder.iv_d1_image.getLayoutParams();
                    lp.width = AppUtils.getWidth(mContext);
                    lp.height = (AppUtils.getWidth(mContext) * 9) / 16;
                    finalDchildHolder.iv_d1_image.setLayoutParams(lp);

                    convertView.setTag(finalDchildHolder);
                    finalDchildHolder.tv_default_icon.setBackgroundResource(R.drawable.default_d1_log);
                    finalDchildHolder.iv_d1_icon.setBackground(getBG(msgCenterDeatilsBean.getDz(), msgCenterDeatilsBean.getType()));
                    // Starts with the default picture and hides the content block; the loader
                    // callback changes these visibilities later.
                    finalDchildHolder.ll_d1_content.setVisibility(View.GONE);
                    finalDchildHolder.tv_default_icon.setVisibility(View.VISIBLE);
                    // The play overlay shows only when isManMove accepts dz.
                    if (isManMove(msgCenterDeatilsBean.getDz())) {
                        finalDchildHolder.iv_play.setVisibility(View.VISIBLE);
                    } else {
                        finalDchildHolder.iv_play.setVisibility(View.GONE);
                    }
                    if (!msgCenterDeatilsBean.getDz().equals("100")) {
                        msgCenterDeatilsBean.getDz().equals("101");
                    }
                    // The battery views and the second device label stay hidden in this layout,
                    // although the callbacks still fill in the second label's text.
                    finalDchildHolder.tv_d1_battery.setVisibility(View.GONE);
                    finalDchildHolder.iv_d1_battery.setVisibility(View.GONE);
                    finalDchildHolder.tv_d1_device2.setVisibility(View.GONE);
                    finalDchildHolder.tv_d1_device.setVisibility(View.VISIBLE);
                    // With a null tfcard no loader call is made, so the row keeps only the default
                    // picture and icon, with no text and no click or delete handlers.
                    if (msgCenterDeatilsBean.getTfcard() != null) {
                        // Both callback branches capture the holder and the group and child
                        // positions as they were at bind time, and use them whenever the callback
                        // runs.
                        D1ImageLoader.getInstance(mContext).display(msgCenterDeatilsBean, finalDchildHolder.iv_d1_image, new RxCallBack<String>() {
                            @Override
                            public void onSuccess(String imgUrl) {
                                // On success the resolved URL is loaded into the picture, the
                                // content block appears and the default picture is hidden.
                                UniversalLoader.getIns().dispaly(mContext, imgUrl, finalDchildHolder.iv_d1_image);
                                finalDchildHolder.ll_d1_content.setVisibility(View.VISIBLE);
                                finalDchildHolder.tv_default_icon.setVisibility(View.GONE);
                                // A name from HelperBenond takes priority; only when it returns
                                // null does the row fall back to LocalCameraData's camera name.
                                HelperBenond helperBenond = new HelperBenond(mContext);
                                String deviceName = helperBenond.getDataName(msgCenterDeatilsBean.getUid());
                                String tempmsg = getDZ(msgCenterDeatilsBean.getDz(), msgCenterDeatilsBean.getType());
                                if (deviceName == null) {
                                    finalDchildHolder.tv_d1_device.setText(LocalCameraData.getCameraName(msgCenterDeatilsBean.getUid()));
                                    finalDchildHolder.tv_d1_device2.setText(LocalCameraData.getCameraName(msgCenterDeatilsBean.getUid()));
                                } else {
                                    finalDchildHolder.tv_d1_device.setText(deviceName);
                                    finalDchildHolder.tv_d1_device2.setText(deviceName);
                                }
                                finalDchildHolder.tv_d1_title.setText(tempmsg);
                                // Shows the second space-separated token of the date, e.g. "d
                                // 12:30:05" shows "12:30:05".
                                finalDchildHolder.tv_d1_time.setText(msgCenterDeatilsBean.getDate().split(" ")[1]);
                                finalDchildHolder.iv_d1_icon.setBackground(getBG(msgCenterDeatilsBean.getDz(), msgCenterDeatilsBean.getType()));
                                // The picture and the play overlay get the same handler, carrying
                                // the resolved URL, both positions and the current Tag.
                                MsgAdapterUtils.setPicListenner(mViewContext, finalDchildHolder.iv_d1_image, msgCenterDeatilsBean, imgUrl, groupPosition, childPosition, getTag());
                                MsgAdapterUtils.setPicListenner(mViewContext, finalDchildHolder.iv_play, msgCenterDeatilsBean, imgUrl, groupPosition, childPosition, getTag());

                                // Delete removes the child by its bind-time index from the shared
                                // list, then redraws the list.
                                MsgAdapterUtils.setDeleteListenner(mViewContext, msgCenterDeatilsBean, finalDchildHolder.rl_delete_item, finalDchildHolder.swl_main_d1, new RxOnFinishListenner<String>() {
                                    @Override
                                    public void onFinish(String str) {
                                        nRecentlyBean.get(groupPosition).getList().remove(childPosition);
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                // On failure the same handlers are registered, but with an empty
                                // URL in place of a resolved one.
                                MsgAdapterUtils.setPicListenner(mViewContext, finalDchildHolder.iv_d1_image, msgCenterDeatilsBean, "", groupPosition, childPosition, getTag());
                                MsgAdapterUtils.setPicListenner(mViewContext, finalDchildHolder.iv_play, msgCenterDeatilsBean, "", groupPosition, childPosition, getTag());
                                MsgAdapterUtils.setDeleteListenner(mViewContext, msgCenterDeatilsBean, finalDchildHolder.rl_delete_item, finalDchildHolder.swl_main_d1, new RxOnFinishListenner<String>() {
                                    @Override
                                    public void onFinish(String str) {
                                        nRecentlyBean.get(groupPosition).getList().remove(childPosition);
                                        notifyDataSetChanged();
                                    }
                                });

                                // Unlike success, the default picture stays visible next to the
                                // content block, so text appears over the placeholder.
                                finalDchildHolder.ll_d1_content.setVisibility(View.VISIBLE);
                                finalDchildHolder.tv_default_icon.setVisibility(View.VISIBLE);
                                HelperBenond helperBenond = new HelperBenond(mContext);
                                String deviceName = helperBenond.getDataName(msgCenterDeatilsBean.getUid());
                                String tempmsg = getDZ(msgCenterDeatilsBean.getDz(), msgCenterDeatilsBean.getType());
                                if (deviceName == null) {
                                    finalDchildHolder.tv_d1_device.setText(LocalCameraData.getCameraName(msgCenterDeatilsBean.getUid()));
                                    finalDchildHolder.tv_d1_device2.setText(LocalCameraData.getCameraName(msgCenterDeatilsBean.getUid()));
                                } else {
                                    finalDchildHolder.tv_d1_device.setText(deviceName);
                                    finalDchildHolder.tv_d1_device2.setText(deviceName);
                                }

                                finalDchildHolder.tv_d1_title.setText(tempmsg);
                                finalDchildHolder.tv_d1_time.setText(msgCenterDeatilsBean.getDate().split(" ")[1]);
                                finalDchildHolder.iv_d1_icon.setBackground(getBG(msgCenterDeatilsBean.getDz(), msgCenterDeatilsBean.getType()));
                            }
                        });
                    } else {
                        LogTools.print("imgUrl=null--------" + msgCenterDeatilsBean.getTfcard());
                    }
                } else {
                    // Compact layout for every child the condition above rejects.
                    String imgUrl2 = null;
                    mchildHolder = new ChildViewHolder();
                    //读取布局
                    convertView = inflater.inflate(
                            R.layout.fragment_recently_child, null);
                    mchildHolder.iv_recently_icon = (ImageView) convertView
                            .findViewById(R.id.iv_recently_icon);
                    mchildHolder.iv_alarminfo_log = convertView.findViewById(R.id.iv_alarminfo_log);
                    mchildHolder.tv_title = (TextView) convertView
                            .findViewById(com.pay.library.R.id.tv_title);
                    mchildHolder.tv_content = (EditText) convertView
                            .findViewById(R.id.tv_content);
                    mchildHolder.tv_recently_data = (TextView) convertView
                            .findViewById(R.id.tv_recently_data);
                    mchildHolder.ll_recently_all = (RelativeLayout) convertView
                            .findViewById(R.id.ll_recently_all);
                    mchildHolder.rl_delete_item = (RelativeLayout) convertView
                            .findViewById(R.id.rl_delete_item);

                    mchildHolder.swl_main_d1 = (SwipeMenuLayout) convertView.findViewById(R.id.swl_main_d1);


                    //设置子holder
                    convertView.setTag(mchildHolder);

                    // Builds the snapshot path as BASE_SDCARD_IMAGES + uid + ".jpg", e.g. uid "X1"
                    // gives the folder prefix followed by "X1.jpg", and passes
                    // R.drawable.snapshot_default to the loader as well.
                    imgUrl2 = ContentCommon.BASE_SDCARD_IMAGES + msgCenterDeatilsBean.getUid() + ".jpg";
                    UniversalLoader.getIns().dispaly(mContext, imgUrl2, mchildHolder.iv_alarminfo_log, R.drawable.snapshot_default);
                    // Here the name comes only from LocalCameraData; the HelperBenond lookup used
                    // in the large layout is not done.
                    mchildHolder.tv_content.setText(LocalCameraData.getCameraName(msgCenterDeatilsBean.getUid()));
                    String tempmsg = getDZ(msgCenterDeatilsBean.getDz(), msgCenterDeatilsBean.getType());
                    mchildHolder.tv_title.setText(tempmsg);
                    String data = msgCenterDeatilsBean.getDate();
                    // Same time extraction as the large layout; a date with no space throws, and
                    // the catch below turns that into a blank row.
                    mchildHolder.tv_recently_data.setText(data.split(" ")[1]);
                    mchildHolder.iv_recently_icon.setBackground(getBG(msgCenterDeatilsBean.getDz(), msgCenterDeatilsBean.getType()));

                    //绑定点击事件
                    MsgAdapterUtils.setListenner(mViewContext, mchildHolder.ll_recently_all, msgCenterDeatilsBean, groupPosition, childPosition, getTag());
                    MsgAdapterUtils.setListenner(mViewContext, mchildHolder.tv_title, msgCenterDeatilsBean, groupPosition, childPosition, getTag());
                    MsgAdapterUtils.setListenner(mViewContext, mchildHolder.tv_content, msgCenterDeatilsBean, groupPosition, childPosition, getTag());
                    // Same delete behaviour as the large layout: remove by bind-time index, then
                    // notifyDataSetChanged.
                    MsgAdapterUtils.setDeleteListenner(mViewContext, msgCenterDeatilsBean, mchildHolder.rl_delete_item, mchildHolder.swl_main_d1, new RxOnFinishListenner<String>() {
                        @Override
                        public void onFinish(String str) {
                            nRecentlyBean.get(groupPosition).getList().remove(childPosition);
                            notifyDataSetChanged();
                        }
                    });

                }
            } else {
                // Bare layout for a null child, with no holder tag and no handlers.
                convertView = inflater.inflate(R.layout.fragment_recently_child, null);
            }
        } catch (Exception e) {
            // Catches failures such as null dz, type or tfcard, a failed cast, bad positions, or a
            // date with no space in the compact path, then logs the error.
            LogTools.print("getChildView failed: " + e);
            convertView = inflater.inflate(R.layout.fragment_recently_child, null);
        }
        // If anything inside the try throws, a freshly inflated child layout is returned.
        return convertView;
    }


    /**
     * True only for dz "100" or "handmove"; a null dz throws, which getChildView's catch absorbs.
     */
    private boolean isManMove(String dz) {
        if (dz.equals("100") || dz.equals("handmove")) {
            return true;
        }
        return false;
    }


    /**
     * 父项 视图持有者的实现
     */
    private class GroupViewHolder {
        private ImageView iv_msg_arrow;
        private TextView tv_day;
    }

    /**
     * Holds the views of the large-picture layout; a new one is made on every bind and set as the
     * view's tag.
     */
    private class DChildViewHolder {
        private ImageView iv_d1_icon;
        /**
         * Typed as RoundAngleImageView and filled by the generic findViewById, so a different view
         * type under that id fails with a cast error when it is assigned.
         */
        private RoundAngleImageView iv_d1_image;
        private TextView tv_d1_title;
        private TextView tv_d1_device;
        private TextView tv_d1_device2;
        private ImageView iv_d1_battery;
        private TextView tv_d1_battery;
        private TextView tv_d1_time;
        private RelativeLayout ll_d1_content;
        private ImageView tv_default_icon;
        private RelativeLayout rl_delete_item;
        private SwipeMenuLayout swl_main_d1;
        private ImageView iv_play;
    }

    /**
     * 子项 视图持有者的实现
     */
    private class ChildViewHolder {
        /**
         * Holds the views of the compact layout, also rebuilt on every bind.
         */
        private ImageView iv_recently_icon;
        private RoundAngleImageView iv_alarminfo_log;
        private TextView tv_title;
        /**
         * An EditText that shows the camera name and also gets a click handler from
         * MsgAdapterUtils.
         */
        private EditText tv_content;
        private TextView tv_recently_data;
        private RelativeLayout ll_recently_all;
        private RelativeLayout rl_delete_item;
        private SwipeMenuLayout swl_main_d1;
    }

    /**
     * Static, so it runs on the shared mContext: it is called with a null context until an adapter
     * has been constructed, and with the most recent adapter's application context after that.
     */
    public static String getDZ(String msgStr, String type) {

        return MsgDzUtils.getDZ(mContext, msgStr, type);
    }


    /**
     * Gives the same icon drawable for a dz and type pair that both child layouts and both loader
     * callbacks apply.
     */
    public Drawable getBG(String dz, String type) {

        return MsgDzUtils.getBG(mContext, dz, type);
    }

    /**
     * Read at bind time and again when loader callbacks run, so a setTag call between the two
     * changes the value the later handlers receive.
     */
    public int getTag() {
        return Tag;
    }

    public void setTag(int tag) {
        Tag = tag;
    }

    public String timestamp2StrTime(String timestamp) {
        return "";
    }
}
