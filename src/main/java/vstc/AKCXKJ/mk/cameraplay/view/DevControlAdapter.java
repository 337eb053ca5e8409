/*
 * Feeds a list view with the camera's joined infrared devices, one row per RziInfraredDevice
 * showing its name field. The list is held by reference and replaced whole through
 * notifyDataSetChanged(List), and a null list shows no rows.
 */
package vstc.AKCXKJ.mk.cameraplay.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import vstc.AKCXKJ.bean.RziInfraredDevice;
import vstc.AKCXKJ.client.R;

/**
 * The infrared (Zigbee) devices joined to the camera, each shown by its name.
 */
public class DevControlAdapter extends BaseAdapter {
    private final Context context;
    private List<RziInfraredDevice> list;

    public DevControlAdapter(Context context, List<RziInfraredDevice> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Takes the new list as it is, without copying, then redraws the rows; passing null empties
     * the view.
     */
    public void notifyDataSetChanged(List<RziInfraredDevice> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RziInfraredDevice getItem(int position) {
        // Expects a position below getCount(); there is no range check here.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dev_control, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.dev_control_name)).setText(getItem(position).name);
        return convertView;
    }
}
