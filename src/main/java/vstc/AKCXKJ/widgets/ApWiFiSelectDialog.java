/*
 * Bottom-anchored picker of scanned Wi-Fi networks that fills two caller-owned text fields. The
 * constructor reads scan results once through WifiAdmin and filters them into ipcWifiLists.
 * showDialog then binds that list and remembers the SSID and password fields. Tapping a row copies
 * its SSID into the first field, empties the second and closes the dialog. Showing again reuses
 * the list from construction rather than scanning anew.
 */
package vstc.AKCXKJ.widgets;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.pay.library.R;

import elle.home.hal.WifiAdmin;

import java.util.ArrayList;
import java.util.List;

import vstc.AKCXKJ.adapter.IpcWiFiListAdapter;
import vstc.AKCXKJ.bean.IPCWiFiBean;

public class ApWiFiSelectDialog extends Dialog
        implements View.OnClickListener {
    private static final String TAG = ApWiFiSelectDialog.class.getSimpleName();
    private Context mContext;
    private ListView daws_listview;

    /**
     * Filled once in initWiFiLists during construction and shared with each adapter that
     * showDialog creates.
     */
    private ArrayList<IPCWiFiBean> ipcWifiLists = new ArrayList<>();
    private IpcWiFiListAdapter ipcWiFiListAdapter;
    private EditText aasw_wifi_account_et;
    private EditText aasw_wifi_account_pwd;

    public ApWiFiSelectDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(vstc.AKCXKJ.client.R.layout.dialog_ap_wifi_select);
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
        daws_listview = (ListView) findViewById(vstc.AKCXKJ.client.R.id.daws_listview);
    }

    public void cancelDialog() {
        if (this.isShowing()) {
            this.cancel();
        }
    }

    /**
     * Both fields must be non-null, because the row click handler writes to them without checks.
     */
    public void showDialog(EditText account, EditText aasw_wifi_account_pwd) {
        show();
        this.aasw_wifi_account_et = account;
        this.aasw_wifi_account_pwd = aasw_wifi_account_pwd;
        ipcWiFiListAdapter = new IpcWiFiListAdapter(mContext, ipcWifiLists);
        daws_listview.setAdapter(ipcWiFiListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void initListener() {
        daws_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                aasw_wifi_account_et.setText(ipcWifiLists.get(i).SSID);
                // Puts the caret after the last character of the filled-in name.
                aasw_wifi_account_et.setSelection(ipcWifiLists.get(i).SSID.length());
                aasw_wifi_account_pwd.setText("");
                cancelDialog();
            }
        });
    }

    private void initValues() {
        initWiFiLists();
    }

    private void initWiFiLists() {
        WifiAdmin wa = new WifiAdmin(mContext);
        List list = wa.getWifiList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Keeps a scan result when its frequency in decimal starts with 2, or when its SSID
            // does not start with "IPC". For example, 2437 with "IPC_01" is kept, 5180 with "Home"
            // is kept, and 5180 with "IPC_01" is dropped.
            if (("" + ((ScanResult) list.get(i)).frequency).startsWith("2") || !((ScanResult) list.get(i)).SSID.startsWith("IPC")) {
                IPCWiFiBean ipcwiFiBean = new IPCWiFiBean();
                ipcwiFiBean.setSSID(((ScanResult) list.get(i)).SSID);
                ipcWifiLists.add(ipcwiFiBean);
            }
        }
    }

}
