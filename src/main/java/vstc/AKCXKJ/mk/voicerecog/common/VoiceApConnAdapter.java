/*
 * Feeds a list of access points into a list view, one row per VoiceApBean showing its SSID. Rows
 * are inflated once and reused through a ViewHolder kept in the row's tag, so scrolling only
 * rebinds the text.
 */
package vstc.AKCXKJ.mk.voicerecog.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.mk.voicerecog.bean.VoiceApBean;

public class VoiceApConnAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is stored, not copied, so the owner must call notifyDataSetChanged after
     * changing it.
     */
    private ArrayList<VoiceApBean> listWifiVos = null;

    public VoiceApConnAdapter(Context context, ArrayList<VoiceApBean> list) {
        mContext = context;
        listWifiVos = list;
    }

    @Override
    public int getCount() {
        return listWifiVos.size();
    }

    @Override
    public VoiceApBean getItem(int position) {
        return listWifiVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids only stay stable while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available; otherwise its tag already holds
        // the holder set here.
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_voice_ap_conn, null);
            holder = new ViewHolder();
            holder.iwc_ssid_tv = (TextView)convertView.findViewById(com.pay.library.R.id.iwc_ssid_tv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        VoiceApBean item = getItem(position);
        holder.iwc_ssid_tv.setText(item.SSID);

        return convertView;
    }

    private class ViewHolder {
        TextView iwc_ssid_tv;

    }

}
