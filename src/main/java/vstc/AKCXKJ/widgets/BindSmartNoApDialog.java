/*
 * Shows a full-screen dialog with a horizontally paged gallery. The gallery has one page per
 * OneDev passed to showDialog, and a row of dot indicators under it follows the gallery's
 * selection. Each page proposes a default name that is not taken yet and lets the user edit it.
 * Typed names are kept per position in hashMap and also written to the OneDev itself. The bind and
 * exit buttons on a page pass that OneDev to the registered BindSmartNoApCallBack with true or
 * false. showDialog must run before updateDialog, because updateDialog reuses the adapter that
 * showDialog creates, and getView reads type, so type must be set before any page is drawn.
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

import vstc.AKCXKJ.able.BindSmartNoApCallBack;
import vstc.AKCXKJ.utilss.DelEditText;

public class BindSmartNoApDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private static final String TAG = "BindSmartDialog";

    /**
     * The device list the adapter reads on each call. showDialog and updateDialog replace this
     * reference rather than copying into it, so the adapter sees the new list on its next draw.
     */
    private ArrayList<OneDev> data = new ArrayList<OneDev>();
    private LinearLayout idbs_index_container;
    private MyGallery dbs_gallery;
    private BindSmartNoApAdapter bindSmartAdapter;

    private Context mContext;
    private BindSmartNoApCallBack bindSmartCallBack;
    private String type;

    /**
     * Names the user typed, keyed by page position. Because the gallery recycles page views,
     * getView restores text from here so an edited name is not overwritten by the default name
     * when a page is drawn again.
     */
    private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();

    public BindSmartNoApDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_bind_smart);

        this.mContext = context;
        // Touching outside does not close the dialog. It closes through cancelDialog, usually from
        // the callback's owner.
        setCanceledOnTouchOutside(false);
        initViews();
        initValues();
        initListener();
    }

    public BindSmartNoApDialog(Context context, String type) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_bind_smart);

        this.type = type;
        this.mContext = context;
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
     * Guarded by isShowing, so calling this on a hidden dialog does nothing.
     */
    public void cancelDialog() {
        if (isShowing()) {
            cancel();
        }
    }

    /**
     * Builds a new adapter on each call, so every page is inflated again. It also rebuilds the
     * dots from scratch, one per device. An empty list gives no pages and no dots.
     */
    public void showDialog(ArrayList<OneDev> data) {
        show();
        this.data = data;
        bindSmartAdapter = new BindSmartNoApAdapter(mContext);
        dbs_gallery.setVerticalFadingEdgeEnabled(false);
        dbs_gallery.setHorizontalFadingEdgeEnabled(false);
        dbs_gallery.setAdapter(bindSmartAdapter);

        // Clears dots from any earlier call so they do not pile up, for example 3 devices shown
        // twice still gives 3 dots, not 6.
        idbs_index_container.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            ImageView indexView = new ImageView(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            indexView.setLayoutParams(params);
            indexView.setPadding(8, 8, 8, 8);
            indexView.setImageResource(vstc.AKCXKJ.client.R.drawable.shelf_circle_selector);

            // Only the first dot starts selected, which matches the gallery opening on position 0.
            if (i == 0) {
                indexView.setSelected(true);
            } else {
                indexView.setSelected(false);
            }

            idbs_index_container.addView(indexView);
        }
    }

    /**
     * The position argument is ignored, so the gallery still opens on the first page.
     */
    public void showDialog(ArrayList<OneDev> data, int position) {
        showDialog(data);
    }

    /**
     * type is assigned only after showDialog has run with the previous value.
     */
    public void showDialog(ArrayList<OneDev> data, String type) {
        showDialog(data);
        this.type = type;
    }

    /**
     * Keeps the existing adapter and only notifies it. If showDialog was never called,
     * bindSmartAdapter is still null here. The dots are reset so the first one is selected,
     * whatever page the gallery shows, until the next onItemSelected.
     */
    public void updateDialog(ArrayList<OneDev> data) {
        this.data = data;
        bindSmartAdapter.notifyDataSetChanged();

        idbs_index_container.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            ImageView indexView = new ImageView(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            indexView.setLayoutParams(params);
            indexView.setPadding(8, 8, 8, 8);
            indexView.setImageResource(vstc.AKCXKJ.client.R.drawable.shelf_circle_selector);

            if (i == 0) {
                indexView.setSelected(true);
            } else {
                indexView.setSelected(false);
            }
            idbs_index_container.addView(indexView);
        }
    }

    /**
     * Reads the outer data field directly, so a reassigned list followed by notifyDataSetChanged
     * is enough to show it.
     */
    class BindSmartNoApAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public BindSmartNoApAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return data.size();
        }

        public OneDev getItem(int position) {
            return data.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;

            // A recycled view is reused only if it was not turned into a camera page. The camera
            // layout hides views and widens the name field, so a fresh view is inflated instead of
            // undoing those changes.
            if (convertView == null || ((ViewHolder) convertView.getTag()).camera) {
                view = inflater.inflate(vstc.AKCXKJ.client.R.layout.item_bind_smart, null);
                holder = new ViewHolder();

                holder.ibs_device_ssid = (TextView) view.findViewById(R.id.ibs_device_ssid);
                holder.ibs_name = (DelEditText) view.findViewById(R.id.ibs_name);
                holder.ibs_bind_btn = (Button) view.findViewById(R.id.ibs_bind_btn);
                holder.ibs_exit = (ImageView) view.findViewById(R.id.ibs_exit);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
                // The previous watcher is detached before any setText. Otherwise setting the
                // default name would fire the old watcher, which would write into hashMap and
                // devname for the position it was created for.
                holder.ibs_name.removeTextChangedListener(holder.watcher);
            }

            final OneDev oneDev = data.get(position);
            // Stays empty if every numbered candidate is taken or the type matches none of the
            // branches.
            String name = "";
            String ssid;

            // Pick the first numbered default name that is not used yet
            if (oneDev.type == 67) {
                // Tries suffixes 1 to 14. For example, if base+"1" is in use and base+"2" is not,
                // name becomes base+"2". The device label is set only when a free name is found.
                for (int i = 1; i < 15; i++) {
                    ssid = mContext.getString(com.common.R.string.sensor_Doorbell) + i;
                    if (!new OneDev().checkSameName(mContext, ssid)) {
                        name = ssid;
                        holder.ibs_device_ssid.setText(mContext.getResources().getString(com.common.R.string.search_takepic_bind, mContext.getResources().getString(com.common.R.string.sensor_Doorbell)));
                        break;
                    }
                }

            } else if (oneDev.type == 32) {
                for (int i = 1; i < 15; i++) {
                    ssid = mContext.getString(com.common.R.string.zigbee_light) + i;
                    if (!new OneDev().checkSameName(mContext, ssid)) {
                        name = ssid;
                        holder.ibs_device_ssid.setText(mContext.getResources().getString(com.common.R.string.search_takepic_bind, mContext.getResources().getString(com.common.R.string.zigbee_light)));
                        break;
                    }
                }

            } else if (oneDev.type == 16) {
                for (int i = 1; i < 15; i++) {
                    ssid = mContext.getString(com.common.R.string.smartlife_sit) + i;
                    if (!new OneDev().checkSameName(mContext, ssid)) {
                        name = ssid;
                        holder.ibs_device_ssid.setText(mContext.getResources().getString(com.common.R.string.search_takepic_bind, mContext.getResources().getString(com.common.R.string.smartlife_sit)));
                        break;
                    }
                }

            } else if (oneDev.type == -96) {
                // Type -96 uses the same base name and label as type 32, and -112 uses the same as
                // 16.
                for (int i = 1; i < 15; i++) {
                    ssid = mContext.getString(com.common.R.string.zigbee_light) + i;
                    if (!new OneDev().checkSameName(mContext, ssid)) {
                        name = ssid;
                        holder.ibs_device_ssid.setText(mContext.getResources().getString(com.common.R.string.search_takepic_bind, mContext.getResources().getString(com.common.R.string.zigbee_light)));
                        break;
                    }
                }

            } else if (oneDev.type == -112) {
                for (int i = 1; i < 15; i++) {
                    ssid = mContext.getString(com.common.R.string.smartlife_sit) + i;
                    if (!new OneDev().checkSameName(mContext, ssid)) {
                        name = ssid;
                        holder.ibs_device_ssid.setText(mContext.getResources().getString(com.common.R.string.search_takepic_bind, mContext.getResources().getString(com.common.R.string.smartlife_sit)));
                        break;
                    }
                }
            }

            // Set before the new watcher is attached, so the default name does not go into
            // hashMap.
            holder.ibs_name.setText(name);

            // The dialog's type string is checked before the device's own type. A "D1", "D2" or
            // "DB1" dialog therefore picks its image from the string alone.
            if (type.equals("D1")) {
                ImageView imageView = (ImageView) view.findViewById(R.id.ibs_iv);
                imageView.setImageResource(vstc.AKCXKJ.client.R.drawable.bind_picdoor_type1);
            } else if (type.equals("D2")) {
                ImageView imageView = (ImageView) view.findViewById(R.id.ibs_iv);
                imageView.setImageResource(vstc.AKCXKJ.client.R.drawable.bind_picdoor_type2);
            } else if (type.equals("DB1")) {
                ImageView imageView = (ImageView) view.findViewById(R.id.ibs_iv);
                imageView.setImageResource(vstc.AKCXKJ.client.R.drawable.bind_videodoor_icon);
                // DB1 pages also fill the password field with a fixed value.
                TextView t = (TextView) view.findViewById(R.id.ibs_pwd);
                t.setText("888888");
            } else if (oneDev.type == 32) {
                ImageView imageView = (ImageView) view.findViewById(R.id.ibs_iv);
                imageView.setImageResource(vstc.AKCXKJ.client.R.drawable.add_new_light);
            } else if (oneDev.type == 16) {
                ImageView imageView = (ImageView) view.findViewById(R.id.ibs_iv);
                imageView.setImageResource(vstc.AKCXKJ.client.R.drawable.add_new_plug);
            } else if (oneDev.type == -112) {
                ImageView imageView = (ImageView) view.findViewById(R.id.ibs_iv);
                imageView.setImageResource(vstc.AKCXKJ.client.R.drawable.add_new_plug);
            } else if (oneDev.type == -96) {
                ImageView imageView = (ImageView) view.findViewById(R.id.ibs_iv);
                imageView.setImageResource(vstc.AKCXKJ.client.R.drawable.add_new_light);
            } else {
                // Every type not listed above ends here. The view is flagged as a camera page so
                // it is not recycled. The password row, name label and dividers are hidden, the
                // name field is widened to full width, and the name is replaced by the dmcamera
                // string.
                ImageView imageView = (ImageView) view.findViewById(R.id.ibs_iv);
                imageView.setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon);
                holder.camera = true;
                view.findViewById(R.id.ibs_pwd_linear).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.ibs_name_tv).setVisibility(View.GONE);
                view.findViewById(R.id.divi_line1).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.divi_line2).setVisibility(View.INVISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ibs_name.getLayoutParams();
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                holder.ibs_name.setLayoutParams(params);
                holder.ibs_name.setText(mContext.getString(com.common.R.string.dmcamera));
                holder.ibs_name.setGravity(Gravity.CENTER);
                holder.ibs_name.setGravity(Gravity.CENTER);
            }

            // Puts the cursor at the end of the name text.
            holder.ibs_name.setSelection(holder.ibs_name.getText().length());
            // A new watcher is created on each bind, and it captures this position and oneDev.
            // From then on each edit updates both hashMap and the device's devname.
            holder.watcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    hashMap.put(position, editable.toString());
                    oneDev.devname = editable.toString();
                }
            };
            // Attached after the default name is set but before the saved text is restored. The
            // restoring setText below therefore fires this watcher and writes the same value back.
            holder.ibs_name.addTextChangedListener(holder.watcher);

            // An earlier edit at this position replaces the default or camera name.
            if (hashMap.get(position) != null) {
                holder.ibs_name.setText(hashMap.get(position));
            }

            // devname is copied when the page is drawn. Later typing updates it through the
            // watcher, so the callback gets the name as currently typed.
            oneDev.devname = holder.ibs_name.getText().toString();

            // Pressing bind passes this page's device with true. If no callback is registered, the
            // press does nothing.
            holder.ibs_bind_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    if (bindSmartCallBack != null) {
                        bindSmartCallBack.bindSmart(oneDev, true);
                    }
                }
            });

            // The exit icon passes the same device with false.
            holder.ibs_exit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    if (bindSmartCallBack != null) {
                        bindSmartCallBack.bindSmart(oneDev, false);
                    }
                }
            });
            return view;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Caches the page's views. camera marks a view whose layout was changed for the camera case.
     */
    private class ViewHolder {
        ImageView ibs_exit;
        TextView ibs_device_ssid;
        DelEditText ibs_name;
        Button ibs_bind_btn;
        TextWatcher watcher;
        /**
         * Set once the final else branch runs, and never cleared on a view. That is why getView
         * inflates a fresh view instead of reusing a flagged one.
         */
        boolean camera;
    }

    /**
     * Selects only the dot whose index equals the gallery position. A position beyond the dot
     * count leaves every dot unselected.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        int size = idbs_index_container.getChildCount();

        for (int i = 0; i < size; i++) {
            View imageView = idbs_index_container.getChildAt(i);
            if (i == position) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The callback is read at click time, so it can be set before or after showDialog.
     */
    public void setBindSmartCallback(BindSmartNoApCallBack bindSmartCallBack) {

        this.bindSmartCallBack = bindSmartCallBack;
    }
}
