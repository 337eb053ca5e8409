/*
 * Lists message entries in a list view, each row showing a label resolved from its dz and type
 * plus a checkbox that mirrors a MsgFieareDz record stored through XdbUtils under the same dz.
 * Clicking a checkbox writes the new state on a ThreadUtils background thread and copies it into
 * related dz records. It then checks whether every stored record is selected and refreshes the
 * list on the main thread. AllChoose and AllNotChoose set every listed record at once and inform
 * MsgFireareHelper, while subclasses supply chooseAction, which receives true when everything is
 * selected and false otherwise.
 */
package vstc.AKCXKJ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import vstc.AKCXKJ.bean.db.MsgFieareDz;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.mvp.helper.MsgFireareHelper;
import vstc.AKCXKJ.rx.RxOnFinishListenner;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utils.ThreadUtils;
import vstc.AKCXKJ.utils.msg.MsgDzUtils;
import vstc.AKCXKJ.widgets.recordsliderview.utils.XdbUtils;

public abstract class MessageDzAdapter extends BaseAdapter {
    private LayoutInflater inflater; // 动态布局映射
    /**
     * Static, so every adapter instance shares it; each constructor replaces it with a fresh map
     * in which initDate puts false for each row position, and the static accessors below expose
     * it.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private List<MsgCenterDeatilsBean> list;
    /**
     * Held statically so the static getDZ and the background runnables can reach the database and
     * helpers; each newly constructed adapter overwrites it.
     */
    private static Context mContext;
    /**
     * Check state of the row most recently bound by getView, used to compare each row with the one
     * bound before it; starts true.
     */
    private boolean temp = true;

    public MessageDzAdapter(Context context, List<MsgCenterDeatilsBean> list) {
        // Storing the application context rather than the passed one keeps the static field from
        // referencing an activity.
        mContext = context.getApplicationContext();
        this.list = list;
        inflater = LayoutInflater.from(context);
        // Must be created before initDate, which writes through getIsSelected.
        isSelected = new HashMap<Integer, Boolean>();
        initDate();
    }

    private void initDate() {
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.activity_message_dz_adapter, null);
            holder = new ViewHolder();

            holder.tv_meaagee_dz = (TextView) convertView
                    .findViewById(R.id.tv_meaagee_dz);
            holder.cb_meaasge_choose = (CheckBox) convertView
                    .findViewById(R.id.cb_meaasge_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MsgCenterDeatilsBean bean = list.get(position);

        holder.tv_meaagee_dz.setText(getDZ(bean.getDz(),bean.getType()));

        LogTools.e("dzlist", "****" + bean.getDz() + "____type:"
                + bean.toString());

        // Rows whose dz has no stored record get an unchecked checkbox with no listener, so
        // toggling them writes nothing to the database.
        final MsgFieareDz msgFieareDz = XdbUtils.getDbUtils(mContext).findSingleBean(MsgFieareDz.class, "dz", list.get(position).getDz());

        final  CheckBox checkBox= holder.cb_meaasge_choose;



        if (msgFieareDz != null){


            // The listener is set again on every bind, so a recycled row's checkbox always writes
            // to the record for its current position.
            holder.cb_meaasge_choose.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(final View v) {

                    // The click has already flipped the checkbox, so checkBox.isChecked() read in
                    // this task is the new state that gets stored.
                    ThreadUtils.getIns().runSingleThread(new Runnable() {
                        @Override
                        public void run() {
                            LogTools.print("onCheckedChanged:"+checkBox.isChecked()+"___dz:"+msgFieareDz.getDz());
                            msgFieareDz.setCheck(checkBox.isChecked());
                            XdbUtils.getDbUtils(mContext).update(msgFieareDz);


                            // The dz values "handmove", "100" and "104" form one group: changing
                            // any of them saves or updates the records "100" and "104" with the
                            // same state, creating missing ones with the current time as the first
                            // constructor argument.
                            if (msgFieareDz.getDz().equals("handmove") || msgFieareDz.getDz().equals("100") || msgFieareDz.getDz().equals("104")) {

                                MsgFieareDz g = XdbUtils.getDbUtils(mContext).findSingleBean(MsgFieareDz.class, "dz", "100");
                                if (g == null) {
                                    g = new MsgFieareDz(System.currentTimeMillis(), "100", checkBox.isChecked());
                                    XdbUtils.getDbUtils(mContext).save(g);
                                } else {
                                    g.setCheck(checkBox.isChecked());
                                    XdbUtils.getDbUtils(mContext).update(g);
                                }

                                MsgFieareDz gg = XdbUtils.getDbUtils(mContext).findSingleBean(MsgFieareDz.class, "dz", "104");
                                if (gg == null) {
                                    gg = new MsgFieareDz(System.currentTimeMillis(), "104", checkBox.isChecked());
                                    XdbUtils.getDbUtils(mContext).save(gg);
                                } else {
                                    gg.setCheck(checkBox.isChecked());
                                    XdbUtils.getDbUtils(mContext).update(gg);
                                }

                            }


                            // Likewise "lowPower", "lowpower" and "101" form one group, so after a
                            // click all three records hold the same check state, each created if
                            // absent.
                            if (msgFieareDz.getDz().equals("lowPower") || msgFieareDz.getDz().equals("lowpower") || msgFieareDz.getDz().equals("101")) {
                                MsgFieareDz lowPower = XdbUtils.getDbUtils(mContext).findSingleBean(MsgFieareDz.class, "dz", "101");
                                if (lowPower == null) {
                                    lowPower = new MsgFieareDz(System.currentTimeMillis(), "101", checkBox.isChecked());
                                    XdbUtils.getDbUtils(mContext).save(lowPower);
                                } else {
                                    lowPower.setCheck(checkBox.isChecked());
                                    XdbUtils.getDbUtils(mContext).update(lowPower);
                                }

                                MsgFieareDz lowPower1 = XdbUtils.getDbUtils(mContext).findSingleBean(MsgFieareDz.class, "dz", "lowPower");
                                if (lowPower1 == null) {
                                    lowPower1 = new MsgFieareDz(System.currentTimeMillis(), "lowPower", checkBox.isChecked());
                                    XdbUtils.getDbUtils(mContext).save(lowPower1);
                                } else {
                                    lowPower1.setCheck(checkBox.isChecked());
                                    XdbUtils.getDbUtils(mContext).update(lowPower1);
                                }

                                MsgFieareDz lowPower2 = XdbUtils.getDbUtils(mContext).findSingleBean(MsgFieareDz.class, "dz", "lowpower");
                                if (lowPower2 == null) {
                                    lowPower2 = new MsgFieareDz(System.currentTimeMillis(), "lowpower", checkBox.isChecked());
                                    XdbUtils.getDbUtils(mContext).save(lowPower2);
                                } else {
                                    lowPower2.setCheck(checkBox.isChecked());
                                    XdbUtils.getDbUtils(mContext).update(lowPower2);
                                }

                            }

                            // justAll queues a further task on the ThreadUtils single thread that
                            // may report all-selected; the main-thread refresh below rebinds rows
                            // from the updated records.
                            justAll();

                            ThreadUtils.getIns().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();

                                }
                            });
                        }
                    });
                }
            });


            // setChecked does not fire the click listener, so binding a row never writes back to
            // the database.
            holder.cb_meaasge_choose.setChecked(msgFieareDz.isCheck());
            // Rows bound in order with states true, true, false give no call at position 1, which
            // matches, and chooseAction(false) at position 2, which differs; any row bound after a
            // false row also triggers it, and position 0 only seeds temp.
            if (position > 0) {
                if (temp != msgFieareDz.isCheck() || (!temp)) {
                    chooseAction(false);
                }
            }
            temp = msgFieareDz.isCheck();
        } else {
            holder.cb_meaasge_choose.setOnClickListener(null);
            holder.cb_meaasge_choose.setChecked(false);
        }




        return convertView;
    }





    public class ViewHolder {
        public TextView tv_meaagee_dz;
        public CheckBox cb_meaasge_choose;
    }

    /**
     * 获取CheckBox的选中状态
     *
     * @return
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * 设置CheckBox的选中状态
     *
     * @param isSelected
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        MessageDzAdapter.isSelected = isSelected;
    }

    /**
     * Passes the static context to MsgDzUtils, so it depends on an adapter having been constructed
     * first.
     */
    public static String getDZ(String dz,String type) {
        String aa = MsgDzUtils.getDZ(mContext, dz,type);
        return aa;
    }


    /**
     * Called with true from AllChoose and from justAll on the ThreadUtils worker thread, and with
     * false from getView and AllNotChoose.
     */
    public abstract void chooseAction(boolean isAll);


    /**
     * Flags the helper as all chosen, then sets true on the stored record of each listed dz,
     * skipping dz values with no record; afterwards, on the main thread, it calls
     * chooseAction(true), refreshes, and passes an empty string to the listener if one is given.
     */
    public void AllChoose(RxOnFinishListenner<String> finishListenner) {
        ThreadUtils.getIns().runSingleThread(new Runnable() {
            @Override
            public void run() {

                MsgFireareHelper.getHelper(mContext).setAllDzChosen(true);
                MsgFireareHelper.getHelper(mContext).allSet(true);
                for (int i = 0; i < list.size(); i++) {
                    MsgFieareDz msgFieareDz = XdbUtils.getDbUtils(mContext).findSingleBean(MsgFieareDz.class, "dz", list.get(i).getDz());
                    if (msgFieareDz != null) {
                        msgFieareDz.setCheck(true);
                        XdbUtils.getDbUtils(mContext).update(msgFieareDz);
                    }
                }
                ThreadUtils.getIns().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        chooseAction(true);
                        notifyDataSetChanged();
                        if (finishListenner != null) {
                            finishListenner.onFinish("");
                        }
                    }
                });
            }
        });

    }

    /**
     * Same steps as AllChoose with false: helper flags cleared, listed records unchecked, then
     * chooseAction(false), refresh and the optional listener on the main thread.
     */
    public void AllNotChoose(RxOnFinishListenner<String> finishListenner) {
        ThreadUtils.getIns().runSingleThread(new Runnable() {
            @Override
            public void run() {
                MsgFireareHelper.getHelper(mContext).setAllDzChosen(false);
                MsgFireareHelper.getHelper(mContext).allSet(false);
                for (int i = 0; i < list.size(); i++) {
                    MsgFieareDz msgFieareDz = XdbUtils.getDbUtils(mContext).findSingleBean(MsgFieareDz.class, "dz", list.get(i).getDz());
                    if (msgFieareDz != null) {
                        msgFieareDz.setCheck(false);
                        XdbUtils.getDbUtils(mContext).update(msgFieareDz);
                    }
                }
                ThreadUtils.getIns().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        chooseAction(false);
                        notifyDataSetChanged();
                        if (finishListenner != null) {
                            finishListenner.onFinish("");
                        }
                    }
                });
            }
        });
    }

    private void justAll() {
        ThreadUtils.getIns().runSingleThread(new Runnable() {
            @Override
            public void run() {
                // Starts true and becomes false at any unchecked record among all stored
                // MsgFieareDz rows, not just the listed ones; a null or empty result leaves it
                // true.
                boolean is = true;
                List<MsgFieareDz> list = XdbUtils.getDbUtils(mContext).findAll(MsgFieareDz.class);
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).isCheck()) {
                            is = false;
                        }
                    }
                }

                // Both outcomes are recorded in the helper, but only the all-chosen case calls
                // chooseAction.
                MsgFireareHelper.getHelper(mContext).setAllDzChosen(is);

                if (is) {
                    chooseAction(true);
                }
            }
        });
    }

}
