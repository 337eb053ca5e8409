/*
 * Bottom-anchored, full-width dialog listing the IPCBean entries handed to showDialog. showDialog
 * shows the window and binds the given list. Tapping a row opens ApInputPwdActivity for that
 * entry's SSID and then closes the dialog. The list and the activity are only set in showDialog,
 * so the row handler relies on showDialog having run first. That holds because rows exist only
 * once its adapter is set.
 */
package vstc.AKCXKJ.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pay.library.R;

import java.util.ArrayList;

import vstc.AKCXKJ.activity.apcamera.ApInputPwdActivity;
import vstc.AKCXKJ.activity.apcamera.ApSearchActivity;
import vstc.AKCXKJ.adapter.IpcListAdapter;
import vstc.AKCXKJ.bean.IPCBean;

public class ApIpcListDialog extends Dialog
        implements View.OnClickListener {
    private static final String TAG = ApIpcListDialog.class.getSimpleName();
    private Context mContext;
    private ListView dail_listview;
    private IpcListAdapter ipcAdapter;
    private ApSearchActivity apSearchActivity;
    private ArrayList<IPCBean> apCameraLists;

    public ApIpcListDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_ap_ipc_list);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);   //显示的位置
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽高可设置具体大小
        lp.alpha = 1.0f;  //这句就是设置dialog透明度的
        win.setWindowAnimations(vstc.AKCXKJ.client.R.style.wifiselectAnim);  //添加动画
        mContext = context;
        initViews();
        initValues();
        initListener();
    }

    private void initViews() {
        dail_listview = (ListView) findViewById(vstc.AKCXKJ.client.R.id.dail_listview);
    }

    public void cancelDialog() {
        if (this.isShowing()) {
            this.cancel();
        }
    }

    /**
     * The dialog is shown before the adapter is set, so the list fills in on the visible window.
     * Calling again swaps in a new adapter built on the new list.
     */
    public void showDialog(ArrayList<IPCBean> apCameraLists, ApSearchActivity apSearchActivity) {
        show();
        this.apCameraLists = apCameraLists;
        this.apSearchActivity = apSearchActivity;
        ipcAdapter = new IpcListAdapter(mContext, apCameraLists);
        dail_listview.setAdapter(ipcAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void initListener() {
        dail_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(mContext, ApInputPwdActivity.class);
                // The password screen receives the chosen network in the "IPCSSID" extra. i is the
                // tapped row, which matches the index into apCameraLists because the adapter was
                // built on that same list.
                intent.putExtra("IPCSSID",apCameraLists.get(i).SSID);
                mContext.startActivity(intent);
                if(!apSearchActivity.isFinishing()){
                    cancelDialog();
                }

            }
        });
    }

    private void initValues() {
    }
}
