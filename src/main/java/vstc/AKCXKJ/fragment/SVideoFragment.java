package vstc.AKCXKJ.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ScrollView;

import vstc.AKCXKJ.BaseMenuFragment;
import vstc.AKCXKJ.client.R;
import vstc2.nativecaller.NativeCaller;

/**
 * The video page: the picture's flip and mirror and the night vision, read from and set on the
 * camera (cmd 2001). When asked to, it stops the camera's stream as the page closes.
 */
public class SVideoFragment extends BaseMenuFragment {
    static final int CMD_VIDEO = 2001;
    private boolean qiutCloseVideoStream;
    private ScrollView scrollView;

    public SVideoFragment(String did, String pwd, int status) {
        super(did, pwd);
    }

    public void setQiutCloseVideoStream(boolean qiutCloseVideoStream) {
        this.qiutCloseVideoStream = qiutCloseVideoStream;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_video, container, false);
        scrollView = view.findViewById(R.id.svf_scroll);
        bindSwitch((CompoundButton) view.findViewById(R.id.svf_flip_tb), CMD_VIDEO, "flip");
        bindSwitch((CompoundButton) view.findViewById(R.id.svf_mirror_tb), CMD_VIDEO, "mirror");
        bindSwitch((CompoundButton) view.findViewById(R.id.svf_night_tb), CMD_VIDEO, "night");
        sendCgi(CMD_VIDEO, COMMAND_GET, "");
        return view;
    }

    /** Shows the page from its top again. */
    public void updateScrollView() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        if (qiutCloseVideoStream) {
            NativeCaller.StopPPPPLivestream(did);
        }
        super.onDestroy();
    }
}
