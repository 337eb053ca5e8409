package vstc.AKCXKJ.adapter;

import android.content.Context;

import java.util.ArrayList;

import vstc.AKCXKJ.bean.IPCWiFiBean;

/**
 * One row per Wi-Fi network, showing its name.
 */
public class IpcWiFiListAdapter extends IpcListAdapter {

    public IpcWiFiListAdapter(Context context, ArrayList<IPCWiFiBean> list) {
        super(context, list);
    }
}
