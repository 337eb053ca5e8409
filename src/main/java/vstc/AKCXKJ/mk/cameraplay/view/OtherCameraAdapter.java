/*
 * Backs the strip of the user's other cameras: each row is a map whose "name" entry is shown as
 * text. The list is held by reference and replaced whole through notifyDataSetChanged(List).
 */
package vstc.AKCXKJ.mk.cameraplay.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import vstc.AKCXKJ.client.R;

/**
 * The user's other cameras under the live video, each shown by its name ("name"); a tap switches
 * the live view to that camera.
 */
public class OtherCameraAdapter extends BaseAdapter {
    private final Context context;
    private List<Map<String, Object>> list;
    private final int itemWidth;

    public OtherCameraAdapter(Context context, List<Map<String, Object>> list, int itemWidth) {
        this.context = context;
        this.list = list;
        this.itemWidth = itemWidth;
    }

    public void notifyDataSetChanged(List<Map<String, Object>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return list == null ? 0 : list.size();
    }

    /** The camera's name. */
    @Override
    public String getItem(int position) {
        // String.valueOf turns a missing or null "name" into the text "null" rather than throwing.
        return String.valueOf(list.get(position).get("name"));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_other_camera, parent, false);
            // Width is fixed only for newly inflated rows, and recycled rows keep it; with an
            // itemWidth of 0 or less, the params from inflation stay.
            if (itemWidth > 0) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
            }
        }
        ((TextView) convertView.findViewById(R.id.other_camera_name)).setText(getItem(position));
        return convertView;
    }
}
