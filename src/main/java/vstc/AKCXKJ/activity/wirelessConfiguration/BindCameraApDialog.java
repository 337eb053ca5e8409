/*
 * Shows a full-screen dialog with a swipeable gallery of found cameras, one card per map in the
 * list, where the user can name a camera, optionally type its password, and bind it or close the
 * card. A caller sets the callback, then calls showDialog with the list and flags. The gallery's
 * selection listener keeps the chosen card's id, address and port in fields and highlights the
 * matching indicator dot. The adapter builds each card from the flags and the shared bind status.
 * Clicks are passed to BindCameraScanCallBack, and bindOver lets the caller push a new status back
 * into the cards.
 */
package vstc.AKCXKJ.activity.wirelessConfiguration;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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

import com.common.util.LogUtils;
import com.pay.library.R;

import java.util.List;
import java.util.Map;

import vstc.AKCXKJ.able.BindCameraScanCallBack;
import vstc.AKCXKJ.able.MyTextWatcher;
import vstc.AKCXKJ.activity.addcamera.ScanAddActivity;
import vstc.AKCXKJ.utils.StringUtils;
import vstc.AKCXKJ.utils.ToastUtils;
import vstc.AKCXKJ.widgets.MyGallery;
import vstc.AKCXKJ.widgets.ProgressButton;

/**
 * The dialog is also the gallery's selection listener, so strDID, strIp and strPort always follow
 * the card currently centred in the gallery.
 */
public class BindCameraApDialog extends Dialog implements AdapterView.OnItemSelectedListener {

    private static final String TAG = "BindCameraDialog";
    private Context mContext;

    private MyGallery dbc_gallery;
    private LinearLayout dbc_index_container;

    private BindCameraAdapter bindcameraAdapter;
    /**
     * Set only by showDialog, and it must be non-null before the adapter or pointSetting runs.
     * Each map is read by the keys cameraid, camera_addr, camera_port (an Integer), camera_version
     * and an optional camera_type.
     */
    private List<Map<String, Object>> cameraLists;
    private BindCameraScanCallBack bindCameraCallBack;

    /**
     * Filled by onItemSelected. Every bindCamera call passes the card's own did together with this
     * ip and port of the selected item.
     */
    private String strDID;
    private String strIp;
    private int strPort;

    /**
     * isShowPw shows the password row and gates the plain bind button, and isLoadBtn chooses the
     * progress button over the plain one. bindTime is the progress button's total count. The
     * defaults hold only until showDialog overwrites them.
     */
    private boolean isShowPw = true;
    private boolean isLoadBtn = true;
    private int bindTime = 60;

    private int mCameraType;

    /**
     * At INIT a bind tap may start a bind, BINDING makes further taps do nothing, and BINDED makes
     * the progress button finish on its next redraw.
     */
    public enum BIND_STATUS {INIT, BINDING, BINDED}

    /**
     * showDialog resets this to INIT each time it is called.
     */
    private BIND_STATUS bindStatus = BIND_STATUS.INIT;

    /**
     * The full-screen flag is set on the window before intDialog sets the content view. With this
     * constructor mCameraType keeps its default of 0.
     */
    public BindCameraApDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = context;
        intDialog();
    }

    public BindCameraApDialog(Context context, int cameraType) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = context;
        mCameraType = cameraType;
        intDialog();
    }


    /**
     * The views are looked up first because initListener and the keyboard listener both use
     * dbc_gallery, which is still null before initViews runs.
     */
    private void intDialog() {
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_bind_camera);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getAttributes().alpha = 1.0F;
        // Touching outside the dialog does not close it, so it closes only through cancelDialog,
        // cancel or the back key.
        setCanceledOnTouchOutside(false);

        initViews();
        initValues();
        initListener();
        topUp();
    }

    /**
     * 用户名密码输入框随弹出键盘向上
     */
    float dp;
    View rootView;
    int rootViewVisibleHeight;

    /**
     * Detects the soft keyboard by comparing the window's visible frame height with the last
     * recorded height. For example, the first layout stores 1800. A drop to 1100 (a change of 700,
     * over 200) moves the gallery's top margin to 110*dp, and a later return to 1800 sets it to
     * 130*dp. Changes of 200 px or less are ignored and leave the baseline alone. Each call
     * registers one more listener.
     */
    public void topUp() {
        LogUtils.i("监听键盘");
        dp = mContext.getResources().getDimension(com.vstc.meiqia.R.dimen.dp);
        rootView = getWindow().getDecorView();
        // 为rootView设置ViewTreeObserver监听全局布局事件
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int visibleHeight = r.height();
                        // 第一次执行，将当前视图可视区域高度设为软键盘没有弹出时的高度
                        if (rootViewVisibleHeight == 0) {
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }
                        // 视图可视区域高度没有变化
                        if (rootViewVisibleHeight == visibleHeight) {
                            return;
                        }
                        // 视图可视区域变小，软键盘弹出
                        if (rootViewVisibleHeight - visibleHeight > 200) {
                            LogUtils.i("弹出");
                            // The cast requires the gallery's parent to be a RelativeLayout.
                            // Otherwise this throws ClassCastException.
                            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) dbc_gallery.getLayoutParams();
                            ll.setMargins(0, (int) (dp * (float) 110), 0, 0);
                            dbc_gallery.setLayoutParams(ll);
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }
                        // 视图可视区域变大，软键盘关闭
                        if (visibleHeight - rootViewVisibleHeight > 200) {
                            LogUtils.i("关闭");
                            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) dbc_gallery.getLayoutParams();
                            ll.setMargins(0, (int) (dp * (float) 130), 0, 0);
                            dbc_gallery.setLayoutParams(ll);
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }
                    }
                });
    }

    private void initViews() {
        dbc_gallery = (MyGallery) findViewById(vstc.AKCXKJ.client.R.id.dbc_gallery);
        dbc_index_container = (LinearLayout) findViewById(vstc.AKCXKJ.client.R.id.dbc_index_container);
    }


    private void initValues() {

    }

    /**
     * Each swipe then runs onItemSelected, which keeps the selected-camera fields current.
     */
    private void initListener() {
        dbc_gallery.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The int cast unboxes the stored value, so every map needs an Integer under camera_port.
        // A missing key fails here with NullPointerException.
        strDID = (String) cameraLists.get(position).get("cameraid");
        strIp = (String) cameraLists.get(position).get("camera_addr");
        strPort = (int) cameraLists.get(position).get("camera_port");

        // Dots exist only when the list has more than one camera. With a single camera the count
        // is 0 and nothing is highlighted.
        int count = dbc_index_container.getChildCount();
        for (int i = 0; i < count; i++) {
            dbc_index_container.getChildAt(i).setSelected(i == position ? true : false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Enter hides the keyboard when an input method is active and consumes the key. All other keys
     * keep the default handling, such as back closing the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER: {    //按键回车--隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Every touch anywhere in the dialog first hides the keyboard when an input method is active.
     * It then still dispatches the event, so taps reach the fields and buttons; tapping a field
     * may reopen the keyboard.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {     //触屏事件
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * cameraList: Map<>  camera_addr
     * cameraid
     * camera_port
     */
    public synchronized void showDialog(List<Map<String, Object>> cameraList, boolean isShowPW, boolean isLoadBtn, int time) {
        this.isShowPw = isShowPW;
        this.isLoadBtn = isLoadBtn;
        bindTime = time;
        bindStatus = BIND_STATUS.INIT;
        boolean isShow = this.isShowing();
        if (!isShow) {
            show();
            cameraLists = cameraList;
            bindcameraAdapter = new BindCameraAdapter(mContext);
            dbc_gallery.setVerticalFadingEdgeEnabled(false);
            dbc_gallery.setHorizontalFadingEdgeEnabled(false);
            dbc_gallery.setAdapter(bindcameraAdapter);
            pointSetting();
        } else {
            cameraLists = cameraList;
            bindcameraAdapter = new BindCameraAdapter(mContext);
            dbc_gallery.setAdapter(bindcameraAdapter);
            pointSetting();
        }

    }

    /**
     * Rebuilds the indicator row with one 8 px-padded dot per camera, but only for two or more
     * cameras, with the first dot preselected. For three cameras it makes three dots, and dot 0
     * starts selected.
     */
    private void pointSetting() {
        dbc_index_container.removeAllViews();
        if (cameraLists.size() > 1) {
            for (int i = 0; i < cameraLists.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);
                imageView.setPadding(8, 8, 8, 8);
                imageView.setImageResource(vstc.AKCXKJ.client.R.drawable.shelf_circle_selector);//设置图片
                imageView.setSelected(i == 0 ? true : false);
                dbc_index_container.addView(imageView);
            }
        }
    }

    /**
     * The caller reports the bind result here. notifyDataSetChanged makes getView run again, so an
     * INIT status resets the progress button's labels and count, and BINDED calls onFinish.
     */
    public void bindOver(BIND_STATUS status) {
        bindStatus = status;
        if (bindcameraAdapter != null) {
            bindcameraAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Reads the outer cameraLists on every call instead of keeping its own copy. A changed list
     * therefore needs a new adapter or a notify call.
     */
    class BindCameraAdapter extends BaseAdapter {
        private LayoutInflater inflater; // 视图容器


        public BindCameraAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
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

        /**
         * Reuses recycled card views through the ViewHolder tag, so everything set here must be
         * set again on every call, and listeners are rebound for the current position.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // 自定义视图
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(vstc.AKCXKJ.client.R.layout.item_bind_camera_scan, null);
                holder = new ViewHolder();
                holder.ibc_title_tv = (TextView) view.findViewById(vstc.AKCXKJ.client.R.id.ibc_title_tv);
                holder.ibc_exit = (ImageView) view.findViewById(vstc.AKCXKJ.client.R.id.ibc_exit);
                holder.ibc_snapshot_iv = (ImageView) view.findViewById(vstc.AKCXKJ.client.R.id.ibc_snapshot_iv);
                holder.ibc_uid_tv = (TextView) view.findViewById(vstc.AKCXKJ.client.R.id.uid_tip_tv);
                holder.ibc_bind_btn = (Button) view.findViewById(vstc.AKCXKJ.client.R.id.ibc_bind_btn);
                holder.ibc_bind_load_btn = (ProgressButton) view.findViewById(vstc.AKCXKJ.client.R.id.ibc_bind_load_btn);
                holder.ibc_camera_pwd = (EditText) view.findViewById(vstc.AKCXKJ.client.R.id.ibc_camera_pwd);
                holder.ibc_camera_name = (EditText) view.findViewById(vstc.AKCXKJ.client.R.id.ibc_camera_name);
                holder.ibc_pwd_linear = (LinearLayout) view.findViewById(vstc.AKCXKJ.client.R.id.ibc_pwd_linear);

                // The wifi button is hidden in every card.
                view.findViewById(vstc.AKCXKJ.client.R.id.ibc_wifi_btn).setVisibility(View.GONE);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            String verison = (String) cameraLists.get(position).get("camera_version");

            final String did = (String) cameraLists.get(position).get("cameraid");
            // Only a camera_type of g4 gets its name from StringUtils.getBmwName. Other types, or
            // no type, get the default camera name string. The snapshot image is the same in every
            // case.
            if (cameraLists.get(position).containsKey("camera_type")) {
                ScanAddActivity.DEVICE_CHOICE type = (ScanAddActivity.DEVICE_CHOICE) cameraLists.get(position).get("camera_type");
                if (type == ScanAddActivity.DEVICE_CHOICE.g4) {
                    String cameraName = StringUtils.getBmwName(getContext());
                    holder.ibc_camera_name.setText(cameraName);
                    holder.ibc_snapshot_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon1);
                } else {
                    holder.ibc_camera_name.setText(com.common.R.string.dmcamera);
                    holder.ibc_snapshot_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon1);
                }
            } else {
                holder.ibc_camera_name.setText(com.common.R.string.dmcamera);
                holder.ibc_snapshot_iv.setImageResource(vstc.AKCXKJ.client.R.drawable.camera_search_bind_icon1);
            }
            // Puts the cursor at the trimmed text's length, which is never past the end of the
            // text.
            holder.ibc_camera_name.setSelection(holder.ibc_camera_name.getText().toString().trim().length());
            holder.ibc_uid_tv.setText(String.format(mContext.getString(R.string.smart_search_takepic_bind), did));

            // Closes the dialog before reporting, with an empty name and password, false and 0.
            // Nothing happens, not even closing, when no callback is set.
            holder.ibc_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bindCameraCallBack != null) {
                        int index = position;
                        cancelDialog();
                        bindCameraCallBack.bindCamera(index, "", did, strIp, strPort, "", false, 0);
                    }
                }
            });

            // With the password row shown, the plain button starts disabled and grey until the
            // watcher below sees enough characters.
            if (isShowPw) {
                holder.ibc_pwd_linear.setVisibility(View.VISIBLE);
                holder.ibc_camera_pwd.setVisibility(View.VISIBLE);
                holder.ibc_bind_btn.setEnabled(false);
                holder.ibc_bind_btn.setBackground(mContext.getResources().getDrawable(vstc.AKCXKJ.client.R.drawable.z_bg_btn_gray));
            } else {
                holder.ibc_pwd_linear.setVisibility(View.GONE);
                holder.ibc_camera_pwd.setVisibility(View.GONE);
                holder.ibc_bind_btn.setEnabled(true);
                holder.ibc_bind_btn.setBackground(mContext.getResources().getDrawable(vstc.AKCXKJ.client.R.drawable.z_bg_btn_blue));
            }
            final ViewHolder finalHolder = holder;
            // getView runs again on reuse and after bindOver, so one field can collect several of
            // these watchers. Each one applies the same rule.
            holder.ibc_camera_pwd.addTextChangedListener(new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String pwd = s.toString();
                    // The raw length is used, so "12345" keeps the button grey and "123456" turns
                    // it blue. The click handlers check the trimmed length instead.
                    if (pwd.length() < 6) {
                        finalHolder.ibc_bind_btn.setEnabled(false);
                        finalHolder.ibc_bind_btn.setBackground(mContext.getResources().getDrawable(vstc.AKCXKJ.client.R.drawable.z_bg_btn_gray));
                    } else {
                        finalHolder.ibc_bind_btn.setEnabled(true);
                        finalHolder.ibc_bind_btn.setBackground(mContext.getResources().getDrawable(vstc.AKCXKJ.client.R.drawable.z_bg_btn_blue));
                    }
                }
            });

            if (isLoadBtn) {
                holder.ibc_bind_btn.setVisibility(View.GONE);
                holder.ibc_bind_load_btn.setVisibility(View.VISIBLE);
                // INIT resets the labels and sets the total count to bindTime, and BINDED finishes
                // the animation. BINDING leaves the running progress untouched.
                if (bindStatus == BIND_STATUS.INIT) {
                    holder.ibc_bind_load_btn.setDetails(mContext.getResources().getString(com.common.R.string.bind_now),
                            mContext.getResources().getString(com.common.R.string.under_binding),
                            mContext.getResources().getString(com.common.R.string.under_binding), false);
                    holder.ibc_bind_load_btn.setTotalCount(bindTime);
                } else if (bindStatus == BIND_STATUS.BINDED) {
                    holder.ibc_bind_load_btn.onFinish();
                }
                final ViewHolder finalHolder1 = holder;
                holder.ibc_bind_load_btn.setOnButtonClickCall(new ProgressButton.OnButtonClickCall() {
                    @Override
                    public void onClick(View v) {
                        String camName = finalHolder1.ibc_camera_name.getText().toString().trim();
                        // The password field is not shown when isShowPw is false. That path sends
                        // the fixed password "888888" with mode 1, while a typed password is sent
                        // with mode 2. The true flag marks the progress-button path.
                        if (!finalHolder1.ibc_camera_pwd.isShown()) {
                            if (bindStatus == BIND_STATUS.INIT) {
                                bindStatus = BIND_STATUS.BINDING;
                                finalHolder1.ibc_bind_load_btn.onStart();
                                if (bindCameraCallBack != null) {
                                    bindCameraCallBack.bindCamera(position, camName, did, strIp, strPort, "888888", true, 1);
                                }
                            }

                        } else {
                            String campwd = finalHolder1.ibc_camera_pwd.getText().toString().trim();
                            // A password under six characters after trimming only shows a toast,
                            // and the status stays INIT so the user can retry.
                            if (campwd == null || campwd.length() < 6) {
                                ToastUtils.showToast(getContext(), getContext().getString(com.common.R.string.shortpwd), 1);
                                return;
                            }

                            // The status moves to BINDING before the callback runs, so a second
                            // tap does nothing until bindOver or showDialog sets INIT again.
                            if (bindStatus == BIND_STATUS.INIT) {
                                bindStatus = BIND_STATUS.BINDING;
                                finalHolder1.ibc_bind_load_btn.onStart();
                                if (bindCameraCallBack != null) {
                                    bindCameraCallBack.bindCamera(position, camName, did, strIp, strPort, campwd, true, 2);
                                }
                            }
                        }
                    }
                });

            } else {
                // The plain button has no status gate. Each valid click calls the callback again,
                // always with false as the progress flag.
                holder.ibc_bind_btn.setVisibility(View.VISIBLE);
                holder.ibc_bind_load_btn.setVisibility(View.GONE);
                final ViewHolder finalHolder2 = holder;
                holder.ibc_bind_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bindCameraCallBack != null) {
                            String camName = finalHolder2.ibc_camera_name.getText().toString().trim();
                            if (!finalHolder2.ibc_camera_pwd.isShown()) {
                                bindCameraCallBack.bindCamera(position, camName, did, strIp, strPort, "888888", false, 1);
                            } else {
                                String campwd = finalHolder2.ibc_camera_pwd.getText().toString().trim();
                                if (campwd != null && campwd.length() >= 6) {
                                    bindCameraCallBack.bindCamera(position, camName, did, strIp, strPort, campwd, false, 2);
                                } else {
                                    ToastUtils.showToast(getContext(), getContext().getString(com.common.R.string.shortpwd), 1);
                                }
                            }
                        }
                    }
                });
            }

            return view;
        }


        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }


    }

    /**
     * Caches one card's child views so that getView skips findViewById on recycled views.
     */
    private class ViewHolder {
        TextView ibc_title_tv;  //标题
        EditText ibc_camera_name;  //输入摄像机名称
        EditText ibc_camera_pwd;   //输入摄像机密码
        ImageView ibc_exit;
        ImageView ibc_snapshot_iv; //快照
        TextView ibc_uid_tv;    //摄像机uid名称
        Button ibc_bind_btn;  //绑定摄像机
        LinearLayout ibc_pwd_linear;  //输入密码框的父容器
        ProgressButton ibc_bind_load_btn;
    }

    /**
     * 外部回调函数
     */
    public void setBindCameraCallback(BindCameraScanCallBack bindCameraCallBack) {
        this.bindCameraCallBack = bindCameraCallBack;
    }

    /**
     * Checks isShowing first, so calling this on a dialog that is already closed does nothing.
     */
    public void cancelDialog() {
        boolean isShow = isShowing();
        if (isShow) {
            cancel();
        }
    }


}
