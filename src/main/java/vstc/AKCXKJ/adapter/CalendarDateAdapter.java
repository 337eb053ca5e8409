/*
 * Turns a list of PlayBackBean into rows for one camera. Every row shows the same camera name,
 * plus the file name and the file size in megabytes. A null list is replaced with an empty one so
 * that count and item reads never fail.
 */
package vstc.AKCXKJ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vstc.AKCXKJ.bean.PlayBackBean;
import vstc.AKCXKJ.client.R;

/**
 * The rows of one day's recordings in CalendarDateDialog: each shows the camera's name, the
 * recording's file name and its size. The camera's user and password come with the list; the rows
 * don't show them.
 */
public class CalendarDateAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PlayBackBean> list;
    /**
     * User and password are stored but never read by this adapter.
     */
    private String cameraUser, cameraPwd, cameraName;

    public CalendarDateAdapter(Context context, ArrayList<PlayBackBean> list, String cameraUser, String cameraPwd, String cameraName) {
        this.context = context;
        // Null becomes an empty list, so getCount returns 0 instead of throwing.
        this.list = list == null ? new ArrayList<PlayBackBean>() : list;
        this.cameraUser = cameraUser;
        this.cameraPwd = cameraPwd;
        this.cameraName = cameraName;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PlayBackBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; all three texts are set again below, so no stale
        // value stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendardate, parent, false);
        }
        PlayBackBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.icd_name_tv)).setText(cameraName);
        ((TextView) convertView.findViewById(R.id.icd_file_tv)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.icd_size_tv)).setText(String.format("%.1fMB", bean.getSize() / 1024f / 1024f));
        return convertView;
    }
}
