package vstc.AKCXKJ.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The alarm-message menu page; its entries are listed in a DragView through DragListAdapter, which
 * DragView reorders as an entry is dragged.
 */
public class MenuAlamMessageFragment extends Fragment {

    /** The entries' names, in the order shown; getList gives that order. */
    public static class DragListAdapter extends ArrayAdapter<String> {
        private final List<String> list;

        public DragListAdapter(Context context, List<String> list) {
            super(context, vstc.AKCXKJ.client.R.layout.item_drag_list, vstc.AKCXKJ.client.R.id.idl_name_tv, list);
            this.list = list;
        }

        public List<String> getList() {
            return list;
        }
    }
}
