/*
 * Shows a full-screen dialog with a horizontally scrolling gallery of found devices, one card per
 * BindSmartBean, and a row of dots under it that follows the selected card. showDialog stores the
 * list, builds the adapter and adds one dot per entry, so it must run before any card is drawn.
 * getView fills each card from the type string and the isV3 and isIpcDevice flags: a default name
 * found by probing numbered names with OneDev.checkSameName, plus a password, an image and a
 * layout. Both card buttons pass SSID, password and name to the registered BindSmartCallBack; the
 * last argument is true for bind and false for exit. Names the user edits are kept per position so
 * that redrawn cards show them again.
 */
package vstc.AKCXKJ.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.library.R;

import elle.home.database.OneDev;

import java.util.ArrayList;
import java.util.HashMap;

import vstc.AKCXKJ.able.BindSmartCallBack;
import vstc.AKCXKJ.bean.BindSmartBean;
import vstc.AKCXKJ.mk.addvideodoor.view.AddVideoDoorSearchView;
import vstc.AKCXKJ.utils.LogTools;
import vstc.AKCXKJ.utilss.DelEditText;
import vstc.AKCXKJ.rx.RxOnFinishListenner;

public class BindSmartDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Context mContext;
    private MyGallery dbs_gallery;
    private LinearLayout idbs_index_container;
    private BindSmartAdapter bindSmartAdapter;
    /**
     * Set by showDialog. The adapter reads this field each time rather than keeping its own copy,
     * so cards always reflect the list passed in last.
     */
    private ArrayList<BindSmartBean> doorBellLists;
    private BindSmartCallBack bindSmartCallBack;
    /**
     * Defaults to "D1" and changes only through showDialog(list, String). getView compares it with
     * equals, so it must not be null.
     */
    private String type = "D1";
    /**
     * Turned on only by isV3(). It is read in getView, so it has to be set before the cards are
     * drawn to change their name and image.
     */
    private boolean isV3 = false;
    /**
     * Only logged. The 4G name branch in getView reads AddVideoDoorSearchView.is4GDevice instead
     * of this field.
     */
    private boolean is4G = false;
    private static final String TAG = "BindSmartDialog";
    /**
     * Fixed at construction. It selects the card layout when a card is first inflated, and in the
     * DB1 and IPC branches it replaces the generated name and image with the camera ones.
     */
    private boolean isIpcDevice = false;//是否是队IPC设备
    /**
     * Maps each gallery position to the last name typed on that card. The TextWatcher fills it,
     * and getView uses it to restore the name whenever the card is redrawn.
     */
    private HashMap<Integer, String> hashMap = new HashMap<>();
    private HashMap<Integer, String> hashMapPassword = new HashMap<>();
    /**
     * Notified with an empty string after a back press closes the dialog.
     */
    private RxOnFinishListenner<String> action1;

    /**
     * Both constructors run the same steps in the same order. The content view must be set before
     * initViews looks up views, and initViews must run before initListener attaches the selection
     * listener.
     */
    public BindSmartDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.mContext = context;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_bind_smart);
        // Touches outside the dialog do not close it. The back key still does, and that path also
        // notifies action1.
        setCanceledOnTouchOutside(false);
        initViews();
        initValues();
        initListener();
    }

    public BindSmartDialog(Context context, boolean isIpcDevice) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.mContext = context;
        this.isIpcDevice = isIpcDevice;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_bind_smart);
        setCanceledOnTouchOutside(false);
        initViews();
        initValues();
        initListener();
    }

    private void initViews() {
        dbs_gallery = (MyGallery) findViewById(R.id.dbs_gallery);
        idbs_index_container = (LinearLayout) findViewById(R.id.idbs_index_container);

    }

    private void initValues() {
    }

    private void initListener() {
        dbs_gallery.setOnItemSelectedListener(this);
    }

    /**
     * Cancels only while the dialog is visible, so calling it on a hidden dialog does nothing.
     */
    public void cancelDialog() {
        if (this.isShowing()) {
            this.cancel();
        }
    }

    /**
     * A fresh adapter is built on every call, so each call reloads all cards from the new list and
     * type. The dots are rebuilt to match the list size.
     */
    public void showDialog(ArrayList<BindSmartBean> doorBellLists) {
        show();
        this.doorBellLists = doorBellLists;
        bindSmartAdapter = new BindSmartAdapter(mContext);
        dbs_gallery.setVerticalFadingEdgeEnabled(false); // 取消竖直渐变边框
        dbs_gallery.setHorizontalFadingEdgeEnabled(false);// 取消水平渐变边框
        dbs_gallery.setAdapter(bindSmartAdapter);

        // Clears the dots from any earlier call so they do not pile up next to the new ones.
        idbs_index_container.removeAllViews();

        for (int i = 0; i < doorBellLists.size(); i++) {
            ImageView iv = new ImageView(mContext);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(lp);
            // setPadding takes raw pixels, so this spacing is 8 px on each side regardless of
            // screen density.
            iv.setPadding(8, 8, 8, 8);
            iv.setImageResource(vstc.AKCXKJ.client.R.drawable.shelf_circle_selector);
            // 默认选中第一个
            if (i == 0) {
                iv.setSelected(true);
            }
            idbs_index_container.addView(iv);
        }

    }

    /**
     * The int argument is ignored; this behaves like the one-argument form.
     */
    public void showDialog(ArrayList<BindSmartBean> doorBellLists, int s) {
        showDialog(doorBellLists);
    }

    /**
     * 显示对话框
     *
     * @param doorBellLists 数据集合
     * @param type          类型（区分门铃、门铃IPC、普通IPC）
     */
    public void showDialog(ArrayList<BindSmartBean> doorBellLists, String type) {
        // The type is stored before the adapter is built because getView reads it for every card.
        this.type = type;
        showDialog(doorBellLists);
    }

    class BindSmartAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public BindSmartAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return doorBellLists.size();
        }

        @Override
        public BindSmartBean getItem(int i) {
            return doorBellLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is simply the position; no id is taken from the bean.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder = null;
            if (view == null) {
                if (isIpcDevice) {
                    view = inflater.inflate(vstc.AKCXKJ.client.R.layout.item_bind_smart_ipc_only, null);
                } else {
                    view = inflater.inflate(vstc.AKCXKJ.client.R.layout.item_bind_smart, null);
                }
                holder = new ViewHolder();
                holder.ibs_device_ssid = view.findViewById(R.id.ibs_device_ssid);
                holder.ibs_name = (DelEditText) view.findViewById(R.id.ibs_name);
                holder.ibs_pwd = view.findViewById(R.id.ibs_pwd);
                holder.ibs_bind_btn = view.findViewById(R.id.ibs_bind_btn);
                holder.ibs_exit = view.findViewById(R.id.ibs_exit);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final BindSmartBean bindSmartBean = doorBellLists.get(position);
            holder.ibs_device_ssid.setText(mContext.getResources().getString(com.common.R.string.search_takepic_bind, bindSmartBean.getSSID()));
            String deviceName = "";
            // Tries suffixes 1 to 14 and keeps the first one for which checkSameName returns
            // false. For example, if suffixes 1 and 2 are reported as taken, the name becomes the
            // doorbell string plus 3. If all 14 are taken, D1 and D2 keep an empty name. For other
            // type strings the loop sets nothing, and the name is assigned further down.
            for (int i = 1; i < 15; i++) {
                if (type.equals("D1") || type.equals("D2")) {
                    if (!new OneDev().checkSameName(mContext, mContext.getString(com.common.R.string.sensor_Doorbell) + i)) {
                        deviceName = mContext.getString(com.common.R.string.sensor_Doorbell) + i;
                        break;
                    }
                } else if (type.equals("DB1")) {
                    if (AddVideoDoorSearchView.is4GDevice) {
                        if (!new OneDev().checkSameName(mContext, mContext.getString(com.common.R.string.battery_camera) + i)) {
                            LogTools.print("is 4 g 4===" + is4G);
                            deviceName = mContext.getString(com.common.R.string.battery_camera) + i;
                            break;
                        } else {
                            // In the 4G branch, every taken suffix resets the name to suffix 1. So
                            // if all 14 are taken the result is the battery camera string plus 1
                            // rather than an empty string.
                            deviceName = mContext.getString(com.common.R.string.battery_camera) + 1;
                        }
                    } else {
                        // The availability check uses the doorbell string even when isV3 makes the
                        // stored name use the door_video_genius_type3 string.
                        if (!new OneDev().checkSameName(mContext, mContext.getString(com.common.R.string.sensor_Doorbell) + i)) {
                            if (isV3) {
                                LogTools.print("is 4 g 5===" + is4G);
                                deviceName = mContext.getString(com.common.R.string.door_video_genius_type3) + i;
                            } else {
                                deviceName = mContext.getString(com.common.R.string.sensor_Doorbell) + i;
                            }
                            break;
                        }
                    }
                }
            }
            String ibs_pwd = "";

            holder.ibs_name.setText(deviceName);
            // The password row is made visible again on every bind because a recycled card may
            // have been hidden by the IPC or default branches below.
            view.findViewById(R.id.ibs_pwd_linear).setVisibility(View.VISIBLE);
            if (type.equals("D1")) {
                ((ImageView) view.findViewById(R.id.ibs_iv)).setImageResource(vstc.AKCXKJ.client.R.drawable.bind_picdoor_type1);
                ibs_pwd = "12345678";
            } else if (type.equals("D2")) {
                ((ImageView) view.findViewById(R.id.ibs_iv)).setImageResource(vstc.AKCXKJ.client.R.drawable.bind_picdoor_type2);
                ibs_pwd = "12345678";
            } else if (type.equals("DB1")) {
                if (isV3) {
                    ((ImageView) view.findViewById(R.id.ibs_iv)).setImageResource(vstc.AKCXKJ.client.R.drawable.bind_v3_doorbell);
                } else {
                    ((ImageView) view.findViewById(R.id.ibs_iv)).setImageResource(vstc.AKCXKJ.client.R.drawable.bind_videodoor_icon);
                }
                ibs_pwd = "888888";
                ((TextView) view.findViewById(R.id.ibs_pwd)).setText(ibs_pwd);
                if (isIpcDevice) {
                    holder.ibs_name.setText(mContext.getString(com.common.R.string.dmcamera));
                    ((ImageView) view.findViewById(R.id.ibs_iv)).setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon);
                }
            } else if (type.equals("IPC")) {
                ibs_pwd = "";
                // INVISIBLE rather than GONE keeps the row's space, so the card layout does not
                // shift.
                view.findViewById(R.id.ibs_pwd_linear).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.ibs_name_tv).setVisibility(View.VISIBLE);
                view.findViewById(R.id.divi_line1).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.divi_line2).setVisibility(View.INVISIBLE);
                // The name field is stretched to full width and centered, replacing the narrower
                // layout used next to the password row.
                LinearLayout.LayoutParams holderIbsNameLayoutParams = (LinearLayout.LayoutParams) holder.ibs_name.getLayoutParams();
                holderIbsNameLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                if (isIpcDevice) {
                    holder.ibs_name.setText(mContext.getString(com.common.R.string.dmcamera));
                    ((ImageView) view.findViewById(R.id.ibs_iv)).setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon);
                } else {
                    // An SSID starting with "MC-" or "@MC-" gets the battery camera name and icon;
                    // any other SSID gets the generic camera ones.
                    if (bindSmartBean.getSSID().startsWith("MC-") || bindSmartBean.getSSID().startsWith("@MC-")) {
                        holder.ibs_name.setText(mContext.getString(com.common.R.string.battery_camera));
                        ((ImageView) view.findViewById(R.id.ibs_iv)).setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon_mc);
                    } else {
                        holder.ibs_name.setText(mContext.getString(com.common.R.string.dmcamera));
                        ((ImageView) view.findViewById(R.id.ibs_iv)).setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon);
                    }
                }

                holder.ibs_name.setLayoutParams(holderIbsNameLayoutParams);
                holder.ibs_name.setGravity(Gravity.CENTER);
                holder.ibs_name.setGravity(Gravity.CENTER);
            } else {
                // Any type string not handled above lands here. Its password row is hidden, but
                // "12345678" is still set on the field and is what the callback receives.
                ibs_pwd = "12345678";
                ((ImageView) view.findViewById(R.id.ibs_iv)).setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon);
                view.findViewById(R.id.ibs_pwd_linear).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.ibs_name_tv).setVisibility(View.VISIBLE);
                view.findViewById(R.id.divi_line1).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.divi_line2).setVisibility(View.INVISIBLE);
                LinearLayout.LayoutParams holderIbsNameLayoutParams = (LinearLayout.LayoutParams) holder.ibs_name.getLayoutParams();
                holderIbsNameLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                holder.ibs_name.setLayoutParams(holderIbsNameLayoutParams);

                holder.ibs_name.setText(mContext.getString(com.common.R.string.dmcamera));
                holder.ibs_name.setGravity(Gravity.CENTER);
                holder.ibs_name.setGravity(Gravity.CENTER);
            }
            // The text of this field is what both buttons read and pass to the callback as the
            // password.
            holder.ibs_pwd.setText(ibs_pwd);

            // Puts the cursor after the generated name so the user edits from its end.
            holder.ibs_name.setSelection(holder.ibs_name.getText().length());
            holder.ibs_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Stores every edit under this card's position, including text set
                    // programmatically after this point.
                    hashMap.put(position, editable.toString());
                }
            });
            // A name the user typed earlier replaces the generated default for this position.
            if (hashMap.get(position) != null) {
                holder.ibs_name.setText(hashMap.get(position));
            }

            // A final copy is needed so the anonymous click listeners can read this card's current
            // field values when clicked.
            final ViewHolder finalHolder = holder;
            holder.ibs_bind_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    if (bindSmartCallBack != null) {
                        // The password and name are read at click time, so they include any edits.
                        // Nothing happens if no callback has been registered.
                        bindSmartCallBack.bindSmart(bindSmartBean.getSSID(), finalHolder.ibs_pwd.getText().toString(), finalHolder.ibs_name.getText().toString(), intent, true);
                    }
                }
            });

            holder.ibs_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    if (bindSmartCallBack != null) {
                        // Sends the same data as the bind button, but with false as the last
                        // argument.
                        bindSmartCallBack.bindSmart(bindSmartBean.getSSID(), finalHolder.ibs_pwd.getText().toString(), finalHolder.ibs_name.getText().toString(), intent, false);
                    }
                }
            });

            return view;
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Marks only the dot whose index equals the selected position. With 3 dots and position 2
        // selected, dots 0 and 1 are cleared and dot 2 is set.
        int count = idbs_index_container.getChildCount();

        for (int a = 0; a < count; a++) {
            idbs_index_container.getChildAt(a).setSelected(a == i);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public void setBindSmartCallback(BindSmartCallBack bindSmartCallback) {
        bindSmartCallBack = bindSmartCallback;
    }

    /**
     * Takes no argument and cannot be undone. It must be called before showDialog draws cards for
     * the V3 name and image to apply.
     */
    public void isV3() {
        isV3 = true;
    }

    /**
     * Sets the flag and logs it. Card naming does not read this flag.
     */
    public void is4G() {
        is4G = true;
        LogTools.print("is 4 g 3===" + is4G);
    }

    @Override
    public void onBackPressed() {
        // super closes the dialog first, and then action1 is notified with an empty string if one
        // is registered.
        super.onBackPressed();
        if (null != action1) {
            action1.onFinish("");
        }
    }

    /**
     * Holds the subviews found at inflation so redraws skip repeated findViewById calls for these
     * fields.
     */
    private class ViewHolder {
        TextView ibs_device_ssid;
        DelEditText ibs_name;
        TextView ibs_pwd;
        Button ibs_bind_btn;
        ImageView ibs_exit;
    }

    /**
     * Registers the listener that onBackPressed notifies. Passing null turns that notification
     * off.
     */
    public void setAction1(RxOnFinishListenner<String> action1) {
        this.action1 = action1;
    }
}
