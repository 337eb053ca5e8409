/*
 * Lets the user pick one Wi-Fi network from a list in a full-width sheet anchored to the bottom of
 * the screen. The constructor builds the window and wires the list. showDialog then shows it,
 * copies the given access points into the dialog's own list and installs a fresh
 * VoiceApConnAdapter over that copy. Tapping a row cancels the dialog and passes that row's SSID
 * to the listener set through setOkListenner.
 */
package vstc.AKCXKJ.mk.voicerecog.common;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pay.library.R;

import elle.home.hal.WifiAdmin;

import java.util.ArrayList;
import java.util.List;

import vstc.AKCXKJ.mk.voicerecog.bean.VoiceApBean;

public class VoiceApSelectDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ActionListenner okListenner;
    private ListView dws_listview;

    /**
     * Owned by the dialog: showDialog refills it from the caller's list, and the click handler
     * indexes it by row position, which lines up because the adapter is built over this same list.
     */
    private ArrayList<VoiceApBean> wifiLists = new ArrayList<>();

    private VoiceApConnAdapter wcAdapter;


    public VoiceApSelectDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(vstc.AKCXKJ.client.R.layout.dialog_voice_ap_select);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.alpha = 1.0f;

        window.setWindowAnimations(vstc.AKCXKJ.client.R.style.wifiselectAnim);

        mContext = context;

        initViews();
        initValues();
        // initViews has to run before initListener, which attaches to the list view that initViews
        // looks up.
        initListener();
    }

    private void initViews() {

        dws_listview = (ListView)findViewById(R.id.dws_listview);

    }

    private void initWiFiLists() {
        WifiAdmin wifiManager = new WifiAdmin(mContext);
        //获取周围wifi列表
        List<ScanResult> list_scan = wifiManager.getWifiList();
        int wifiListSize = list_scan.size();
        // ScanResult.frequency is in MHz, so checking the leading digit keeps e.g. 2437 and drops
        // 5180.
        for (int i = 0; i < wifiListSize; i++) {
            // keep only networks whose frequency starts with "2" (2.4 GHz band)
            if (("" + list_scan.get(i).frequency).startsWith("2")) {
                VoiceApBean bean = new VoiceApBean();
                bean.setSSID(list_scan.get(i).SSID);
                wifiLists.add(bean);
            }
        }
    }

    private void initListener() {
        dws_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dialog is cancelled before the listener runs; with no listener the tap just
                // closes it.
                cancelDialog();
                if (okListenner != null) {
                    okListenner.sureSSID(wifiLists.get(i).SSID);
                }
            }
        });
    }

    public void cancelDialog() {
        // Guarded so that calling it on a dialog that is not showing does nothing.
        if (isShowing()) {
            cancel();
        }
    }

    public void showDialog(ArrayList<VoiceApBean> list) {
        // Shown first, then filled; the list is cleared and the adapter rebuilt on every call, so
        // a second call replaces the rows rather than appending to them.
        show();

        wifiLists.clear();
        wifiLists.addAll(list);
        wcAdapter = new VoiceApConnAdapter(mContext, wifiLists);
        dws_listview.setAdapter(wcAdapter);
    }

    private void initValues() {
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }


    public void setOkListenner(ActionListenner okListenner) {
        this.okListenner = okListenner;
    }

    public interface ActionListenner {
        void sureSSID(String SSID);
    }
}
