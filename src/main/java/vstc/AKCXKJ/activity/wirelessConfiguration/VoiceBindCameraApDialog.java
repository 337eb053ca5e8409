/*
 * Shows the cameras found by a scan as a fullscreen, swipeable gallery, one page per camera, with
 * dot indicators and a bind button on each page. showDialog hands in the list: on first show it
 * creates the adapter, and later it only appends entries not already present. refreshDialog swaps
 * the list and needs that adapter to exist. A bind tap moves the shared bindStatus from INIT to
 * BINDING and reports type 1 to VoiceBindCameraCallBack. The exit icon cancels and reports type 2,
 * and the owner closes the cycle with bindOver.
 */
package vstc.AKCXKJ.activity.wirelessConfiguration;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pay.library.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vstc.AKCXKJ.able.MyTextWatcher;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.utils.ToastUtils;
import vstc.AKCXKJ.widgets.MyGallery;
import vstc.AKCXKJ.widgets.ProgressButton;

// [AP], Smart Searching Take Photo, add Wi-Fi connection steps
// Wi-Fi connect
public class VoiceBindCameraApDialog extends Dialog implements AdapterView.OnItemSelectedListener {
    private Context mContext;                                   // get context
    /**
     * Pages through cameraLists via BindCameraAdapter; its selection callback keeps the dots in
     * dbc_index_container in step with the current page.
     */
    private MyGallery dbc_gallery;    // select device to add

    private LinearLayout dbc_index_container;        // point
    private BindCameraAdapter bindcameraAdapter;                  // bind camera adapter

    /**
     * Assigned by reference on the first showDialog, so later appends made in showDialog also
     * change the caller's list object.
     */
    private List<Map<String, Object>> cameraLists;            // device list
    /**
     * Holds the voice_camera_id of the page last selected in the gallery.
     */
    private String strDID;      // DID

    /**
     * Chooses the default name prefix in getView: 1 uses the battery camera string, and any other
     * value uses the network camera string.
     */
    private int cameraType = 1;                                 // device type  1 battery camera, otherwise network camera
    /**
     * When 1, pages show the camera's voice_ssid in place of its ID, provided the SSID is present
     * and non-empty.
     */
    private int cameraShowBind = 0;

    private boolean isShowPw = true;
    private boolean isLoadBtn = true;
    private int bindTime = 60;
    /**
     * Shared by all pages. INIT lets a bind tap start, BINDING ignores further taps, and BINDED
     * makes getView finish the button. showDialog resets it to INIT.
     */
    private BIND_STATUS bindStatus = BIND_STATUS.INIT;

    public enum BIND_STATUS {
        INIT, BINDING, BINDED
    }

    public VoiceBindCameraApDialog(Context context, int cameraType, int cameraShow) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        // The fullscreen flag is put on the window before intDialog sets the content view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = context;
        this.cameraType = cameraType;
        this.cameraShowBind = cameraShow;
        intDialog();
    }

    // ========================================= Create Dialog ===========================================

    private void intDialog() {
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_voice_bind_camera_ap_ipc_only);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getAttributes().alpha = 1.0f;
        setCanceledOnTouchOutside(false);

        // init value
        initViews();
        initValues();
        initListener();
    }

    /**
     * Called by the owner when binding ends. The status only reaches the screen through the
     * redraw, where BINDED finishes the bind button and INIT resets its labels.
     */
    public void bindOver(BIND_STATUS status){
        bindStatus = status;
        if(bindcameraAdapter != null){
            bindcameraAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        // device list paging
        dbc_gallery = findViewById(vstc.AKCXKJ.client.R.id.dbc_gallery);
        dbc_index_container = findViewById(vstc.AKCXKJ.client.R.id.dbc_index_container);

        // The cast requires the gallery's parent in the layout to be a RelativeLayout; any other
        // parent throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dbc_gallery.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dbc_gallery.setLayoutParams(layoutParams);
    }

    private void initValues() {

    }

    private void initListener() {
        dbc_gallery.setOnItemSelectedListener(this);
    }

    /**
     * Checks isShowing first, so a repeated call does nothing.
     */
    public void cancelDialog() {
        if (this.isShowing()) {
            this.cancel();
        }
    }

    /**
     * Return to camera list after scanning, display information of all cameras on camera list
     * @param list  List of information for all cameras
     */

    public void showDialog(List<Map<String, Object>> list, boolean isshowpw, boolean isloadbtn, int binttime) {
        // The field updates and the list merge run under the dialog's own lock, so two showDialog
        // calls cannot interleave.
        synchronized (this) {
            isShowPw = isshowpw;
            isLoadBtn = isloadbtn;
            bindTime = binttime;
            bindStatus = BIND_STATUS.INIT;
            try {
                if (!isShowing()) {
                    show();
                    cameraLists = list;
                    bindcameraAdapter = new BindCameraAdapter(mContext);
                    dbc_gallery.setVerticalFadingEdgeEnabled(false);
                    dbc_gallery.setHorizontalFadingEdgeEnabled(false);
                    dbc_gallery.setAdapter(bindcameraAdapter);
                    pointSetting();
                } else {
                    List<Map<String, Object>> addList = new ArrayList<>();

                    for (int i = 0; i < list.size(); i++) {
                        // contains uses Map equality, so an incoming entry with the same keys and
                        // values as a shown one is skipped. For example, re-sending [A, B, C]
                        // while A and B are shown appends only C.
                        if (!cameraLists.contains(list.get(i))) {
                            addList.add(list.get(i));
                        }
                    }

                    // Redraws and rebuilds the dots only when something new arrived.
                    if (addList.size() > 0) {
                        cameraLists.addAll(addList);
                        bindcameraAdapter.notifyDataSetChanged();
                        pointSetting();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void refreshDialog(List<Map<String, Object>> list) {
        // Replaces the list instead of merging. It throws NullPointerException if called before
        // the first showDialog created the adapter.
        cameraLists = list;
        bindcameraAdapter.notifyDataSetChanged();
        pointSetting();
    }

    private void pointSetting() {
        // The dots are rebuilt from scratch on every call and drawn only for two or more cameras.
        // The first dot starts selected to match the gallery's initial page.
        dbc_index_container.removeAllViews();

        if (cameraLists.size() > 1) {
            for (int i = 0; i < cameraLists.size(); i++) {
                ImageView point = new ImageView(mContext);
                point.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                point.setPadding(8, 8, 8, 8);
                point.setImageResource(vstc.AKCXKJ.client.R.drawable.shelf_circle_selector);
                if (i == 0) {
                    point.setSelected(true);
                } else {
                    point.setSelected(false);
                }
                dbc_index_container.addView(point);
            }
        }
    }

    /**
     * Pads the suffix for default names to two digits: 7 gives "07", 12 gives "12", 100 gives
     * "100".
     */
    private String getNum(int num) {
        if (num > 9) {
            return "" + num;
        } else {
            return "0" + num;
        }
    }

    // ====================================== Act Interface Callback ======================================

    // Camera binding interface
    public interface VoiceBindCameraCallBack {
        /**
         * Bind camera
         * @param position      Current selected position of camera
         * @param name          Camera Name：Empty if cancel/current device name not empty
         * @param deviceId      Current device UID
         * @param devicePassword Current device login password：Empty if cancel
         * @param type          Operation Type： 1 - bind 2 cancel
         */

        void bindCamera(int position, String name, String deviceId, String devicePassword, int type);
    }

    /**
     * Null until setVoiceBindCameraCallback is called; the exit and bind handlers check it and
     * skip reporting while it is null.
     */
    private VoiceBindCameraCallBack mVoiceBindCameraCallBack;


    public void setVoiceBindCameraCallback(VoiceBindCameraCallBack back) {
        mVoiceBindCameraCallBack = back;
    }

    // ============================================= Bind Device Adapter ===========================================

    class BindCameraAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public BindCameraAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return cameraLists.size();
        }

        @Override
        public Map<String, Object> getItem(int position) {
            return cameraLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(vstc.AKCXKJ.client.R.layout.item_voice_bind_camera_ipc_ap_only, null);
                holder = new ViewHolder();
                holder.ibc_exit = convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_exit);
                holder.ibc_uid_tv = convertView.findViewById(vstc.AKCXKJ.client.R.id.uid_tip_tv);
                holder.ibc_snapshot_iv = convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_snapshot_iv);
                holder.ibc_camera_name = convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_camera_name);
                holder.ibc_pwd_linear = convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_pwd_linear);
                holder.ibc_camera_pwd = convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_camera_pwd);
                holder.ibc_bind_btn = convertView.findViewById(vstc.AKCXKJ.client.R.id.ibc_bind_btn);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            int i;
            String cameraName = "";
            cameraName = mContext.getString(com.common.R.string.net_carema);

            // Picks the first free default name by trying suffixes 01 to 99 against
            // LocalCameraData.getCameraSameName. For example, with 01 and 02 taken, the prefix
            // plus "03" wins. If all 99 are taken, the name stays the bare network camera string,
            // even for battery cameras. The result does not depend on position, so every page gets
            // the same suggestion.
            for (i = 1; i < 100; i++) {
                if (cameraType == 1) {
                    if (!LocalCameraData.getCameraSameName(mContext.getString(com.common.R.string.battery_camera) + getNum(i))) {
                        cameraName = mContext.getString(com.common.R.string.battery_camera) + getNum(i);
                        break;
                    }
                } else {
                    if (!LocalCameraData.getCameraSameName(mContext.getString(com.common.R.string.net_carema) + getNum(i))) {
                        cameraName = mContext.getString(com.common.R.string.net_carema) + getNum(i);
                        break;
                    }
                }
            }

            holder.ibc_camera_name.setText(cameraName);

            final String uids;
            // get camera serial No.
            uids = (String) cameraLists.get(position).get("voice_camera_id");
            // Shows the SSID only when cameraShowBind is 1 and voice_ssid is non-null, non-empty
            // and not the literal text "null". Every other case falls back to the camera ID.
            if (cameraShowBind == 1) {
                if (cameraLists.get(position).containsKey("voice_ssid")) {
                    String ssid = (String) cameraLists.get(position).get("voice_ssid");
                    if (ssid != null && !ssid.equals("null") && ssid.length() > 0) {
                        holder.ibc_uid_tv.setText(String.format(mContext.getString(R.string.smart_search_takepic_bind), ssid));
                    } else {
                        holder.ibc_uid_tv.setText(String.format(mContext.getString(R.string.smart_search_takepic_bind), uids));
                    }
                } else {
                    holder.ibc_uid_tv.setText(String.format(mContext.getString(R.string.smart_search_takepic_bind), uids));
                }
            } else {
                holder.ibc_uid_tv.setText(String.format(mContext.getString(R.string.smart_search_takepic_bind), uids));
            }

            // The password row is hidden on every page.
            holder.ibc_pwd_linear.setVisibility(View.GONE);
            holder.ibc_bind_btn.setEnabled(true);

            holder.ibc_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVoiceBindCameraCallBack != null) {
                        // The dialog is cancelled before the callback fires. When no callback is
                        // registered, tapping exit does nothing at all.
                        cancelDialog();

                        mVoiceBindCameraCallBack.bindCamera(position, "", "", "", 2);
                    }
                }
            });

            holder.ibc_camera_pwd.addTextChangedListener(new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() < 6) {
                        holder.ibc_bind_btn.setEnabled(false);
                    } else {
                        holder.ibc_bind_btn.setEnabled(true);
                    }
                }
            });

            holder.ibc_bind_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVoiceBindCameraCallBack != null) {
                        String name = holder.ibc_camera_name.getText().toString().trim();
                        // This plain click reports a bind with the fixed password and type 1
                        // directly, without reading or changing bindStatus.
                        mVoiceBindCameraCallBack.bindCamera(position, name, uids, "888888", 1);
                    }
                }
            });

            // With isLoadBtn set, the progress-button handler below drives binding through
            // bindStatus. The visibility is switched off and back on, which leaves the button
            // visible.
            if(isLoadBtn) {
                holder.ibc_bind_btn.setVisibility(View.GONE);
                holder.ibc_bind_btn.setVisibility(View.VISIBLE);
                if(bindStatus == BIND_STATUS.INIT) {
                    holder.ibc_bind_btn.setDetails(
                            mContext.getResources().getString(com.common.R.string.bind_now),
                            mContext.getResources().getString(com.common.R.string.under_binding),
                            mContext.getResources().getString(com.common.R.string.under_binding), false
                    );
                    // bindTime is 60 unless showDialog passed another value.
                    holder.ibc_bind_btn.setTotalCount(bindTime);
                }else if(bindStatus == BIND_STATUS.BINDED){
                    holder.ibc_bind_btn.onFinish();
                }
                holder.ibc_bind_btn.setOnButtonClickCall(new ProgressButton.OnButtonClickCall() {
                    @Override
                    public void onClick(View v) {
                        String name = holder.ibc_camera_name.getText().toString().trim();
                        // isShown is false when the password field or any of its ancestors is not
                        // visible; in that case binding proceeds without a password length check.
                        if(!holder.ibc_camera_pwd.isShown()){
                            // The INIT check makes repeated taps during a bind do nothing. Only
                            // bindOver or a new showDialog moves the status back.
                            if(bindStatus == BIND_STATUS.INIT){
                                bindStatus = BIND_STATUS.BINDING;
                                holder.ibc_bind_btn.onStart();

                                if (mVoiceBindCameraCallBack != null) {
                                    mVoiceBindCameraCallBack.bindCamera(position, name, uids, "888888", 1);
                                }
                            }
                        }else{
                            String camera_pwd = holder.ibc_camera_pwd.getText().toString().trim();
                            // A password shorter than six characters stops here with a toast,
                            // before bindStatus changes.
                            if (camera_pwd == null || camera_pwd.length() < 6) {
                                ToastUtils.showToast(getContext(), getContext().getString(com.common.R.string.shortpwd), 1);
                                return;
                            }
                            if(bindStatus == BIND_STATUS.INIT){
                                bindStatus = BIND_STATUS.BINDING;
                                holder.ibc_bind_btn.onStart();

                                if (mVoiceBindCameraCallBack != null) {
                                    mVoiceBindCameraCallBack.bindCamera(position, name, uids, "888888", 1);
                                }
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        ImageView ibc_exit;
        TextView ibc_uid_tv, tv_pwd_tips;
        LinearLayout ibc_pwd_linear;    // pwd linear
        EditText ibc_camera_name;       // device name
        EditText ibc_camera_pwd;        // device pwd
        ProgressButton ibc_bind_btn;    // bind button
        ImageView ibc_snapshot_iv;      // background photo
        Button ibc_wifi_btn;
    }

    // ===================================== Event Listener ====================================

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the selected camera ID and highlights only the dot at the same index. With a
        // single camera no dots exist, so count is 0 and nothing is marked. For three cameras,
        // selecting position 2 selects the third dot and clears the other two.
        strDID = (String) cameraLists.get(position).get("voice_camera_id");

        int count = dbc_index_container.getChildCount();

        for (int i = 0; i < count; i++) {
            dbc_index_container.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter hides the soft keyboard and returns true, so the key is treated as handled. Every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on the dialog first hides the soft keyboard if the input method is active,
        // then dispatches normally.
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

}
