/*
 * Lets the user choose which cameras' messages and which alarm types the message list shows, and
 * delete all messages of one camera. Both lists read the static lists of this class, which
 * onCreate asks MsgDbHelper.msg_selectAll to load before the adapters are built. Each tick is
 * written straight to MsgFireareHelper as it happens. The selector from MsgCenterHelper is
 * snapshotted at start, and confirm compares it with the current one to record whether the filter
 * changed. A delete reloads the lists and broadcasts to MsgCenterFragment so it refreshes.
 */
package vstc.AKCXKJ.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vstc.AKCXKJ.adapter.MessageDzAdapter;
import vstc.AKCXKJ.bean.results.MsgCenterDeatilsBean;
import vstc.AKCXKJ.bean.results.MsgSelectorBean;
import vstc.AKCXKJ.client.R;
import vstc.AKCXKJ.data.LocalCameraData;
import vstc.AKCXKJ.fragment.MsgCenterFragment;
import vstc.AKCXKJ.mvp.helper.MsgCenterHelper;
import vstc.AKCXKJ.mvp.helper.MsgDbHelper;
import vstc.AKCXKJ.mvp.helper.MsgFireareHelper;

/**
 * The message filter: which cameras and which alarm types the message list shows. A camera's
 * messages can all be deleted here. Confirming returns FILTRATE_REQUEST_CODE as the result.
 */
public class LMessageFiltrateActivity extends Activity {
    /**
     * The cameras that have stored messages, by uid.
     */
    public static List<String> mMessageCameraEntity_list = new ArrayList<String>();
    /**
     * One stored message for each alarm type.
     */
    public static List<MsgCenterDeatilsBean> mMsgCenterDeatilsBean = new ArrayList<MsgCenterDeatilsBean>();

    /**
     * Used both for the first load and for deleting one camera's messages, after which the same
     * load runs again.
     */
    private MsgDbHelper helper;
    /**
     * Taken in onCreate before any box is touched, so confirm can tell whether the hidden types or
     * cameras differ from when the screen opened.
     */
    private MsgSelectorBean before;
    private CheckBox cbAllDz;
    private MessageDzAdapter dzAdapter;
    private CameraAdapter cameraAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_filtrate);
        helper = new MsgDbHelper(this);
        // Must run before the adapters below are created and attached, since they read the static
        // lists when they first draw.
        helper.msg_selectAll();
        before = MsgCenterHelper.getMsgSelectorBean(this);

        cbAllDz = (CheckBox) findViewById(R.id.cb_filtrate_all_dz);
        // The master box starts from the stored state, not from the rows, so it can be out of step
        // until a row reports back through chooseAction.
        cbAllDz.setChecked(MsgFireareHelper.getHelper(this).isAllDzChosen());
        // The adapter calls chooseAction when row ticks change; the master box follows whether
        // every type is now chosen.
        dzAdapter = new MessageDzAdapter(this, mMsgCenterDeatilsBean) {
            @Override
            public void chooseAction(boolean isAll) {
                cbAllDz.setChecked(isAll);
            }
        };
        ((ListView) findViewById(R.id.lv_filtrate_dz)).setAdapter(dzAdapter);
        cbAllDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the box has already flipped, so isChecked is the new
                // state: checked chooses every type, unchecked clears them all.
                if (cbAllDz.isChecked()) {
                    dzAdapter.AllChoose(null);
                } else {
                    dzAdapter.AllNotChoose(null);
                }
            }
        });

        cameraAdapter = new CameraAdapter();
        ((ListView) findViewById(R.id.lv_filtrate_camera)).setAdapter(cameraAdapter);

        findViewById(R.id.iv_filtrate_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_filtrate_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgSelectorBean after = MsgCenterHelper.getMsgSelectorBean(LMessageFiltrateActivity.this);
                // containsAll in both directions compares the hidden lists as sets, ignoring order
                // and repeats. Example: before hides uids [A], after hides [A, B]; after contains
                // all of before, but before lacks B, so change is true.
                boolean change = !before.getOffDz().containsAll(after.getOffDz()) || !after.getOffDz().containsAll(before.getOffDz())
                        || !before.getOffUid().containsAll(after.getOffUid()) || !after.getOffUid().containsAll(before.getOffUid());
                MsgFireareHelper.getHelper(LMessageFiltrateActivity.this).setChange(change);
                // The result code is FILTRATE_REQUEST_CODE itself rather than RESULT_OK; leaving
                // by back calls finish with no result set.
                setResult(MsgCenterFragment.FILTRATE_REQUEST_CODE);
                finish();
            }
        });
    }

    /**
     * Deletes every stored message of a camera; the list reloads, or empties when no message is
     * left.
     */
    private void deleteCamera(String uid) {
        // The delete runs first and the reload second, so both adapters are notified with lists
        // that no longer hold this uid.
        helper.msg_deleteFromUid(uid);
        helper.msg_selectAll();
        cameraAdapter.notifyDataSetChanged();
        dzAdapter.notifyDataSetChanged();
        // When no camera is left, type 100 is broadcast; otherwise a refresh marked deleteFromUid
        // is sent.
        if (mMessageCameraEntity_list.isEmpty()) {
            sendBroadcast(new Intent(MsgCenterFragment.ADAPTER_RECIVER_ACTION).putExtra("type", 100));
        } else {
            sendBroadcast(new Intent(MsgCenterFragment.MSGREFRESH_ACTION).putExtra("deleteFromUid", true));
        }
    }

    /**
     * Has no list of its own: count, items and rows all come from the static uid list, so a reload
     * only needs notifyDataSetChanged.
     */
    private class CameraAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMessageCameraEntity_list.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessageCameraEntity_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(LMessageFiltrateActivity.this).inflate(R.layout.item_message_filtrate_camera, parent, false);
            }
            final String uid = mMessageCameraEntity_list.get(position);
            // A null or empty camera name falls back to showing the uid.
            String name = LocalCameraData.getCameraName(uid);
            ((TextView) convertView.findViewById(R.id.tv_filtrate_camera)).setText(name == null || name.length() == 0 ? uid : name);
            final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_filtrate_camera);
            // Rows are recycled, so the tick state and both listeners are set again on every bind
            // so that they act on this row's uid, not an earlier one.
            checkBox.setChecked(MsgFireareHelper.getHelper(LMessageFiltrateActivity.this).isCameraChosen(uid));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MsgFireareHelper.getHelper(LMessageFiltrateActivity.this).setCameraChosen(uid, checkBox.isChecked());
                }
            });
            convertView.findViewById(R.id.tv_filtrate_camera_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCamera(uid);
                }
            });
            return convertView;
        }
    }
}
