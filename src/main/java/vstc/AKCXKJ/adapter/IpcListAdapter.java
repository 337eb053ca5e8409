/*
 * Shows a list of IPCBean items in a list view, one row per item labelled with its SSID. The
 * caller's list is held, not copied, so the count, the items and the rows all read that same list
 * at the time they are asked for.
 */
package vstc.AKCXKJ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vstc.AKCXKJ.bean.IPCBean;

/**
 * One row per AP-mode camera (or Wi-Fi network), showing its name.
 */
public class IpcListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The wildcard lets a list of any IPCBean subclass, such as IPCWiFiBean, be passed. Items are
     * only read from it here.
     */
    private ArrayList<? extends IPCBean> list;

    public IpcListAdapter(Context context, ArrayList<? extends IPCBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public IPCBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is only relabelled, not inflated again. This works because every row uses
        // the same platform layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).SSID);
        return convertView;
    }
}
