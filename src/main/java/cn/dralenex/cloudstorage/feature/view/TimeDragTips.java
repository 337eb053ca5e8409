/*
 * A hint view laid over the player while the time ruler is dragged: the constructor inflates it
 * hidden and attaches it to the parent at once, show and dismiss toggle its visibility, and
 * setTime rewrites its one text.
 */
package cn.dralenex.cloudstorage.feature.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dralenex.cloudstorage.R;

/**
 * 拖动刻度尺时盖在画面上的提示：拖动中显示时间和方向，否则提示点击播放
 */
public class TimeDragTips {

    private final View mView;
    private final TextView mTvTips;

    public TimeDragTips(ViewGroup parent) {
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cstorage_layout_time_drag_tips, parent, false);
        mTvTips = mView.findViewById(R.id.tv_tips);
        // Starts hidden, so isPause reports true until show is called.
        mView.setVisibility(View.GONE);
        parent.addView(mView);
    }

    /** 提示为空或没有显示时为 true */
    public static boolean isPause(TimeDragTips tips) {
        return tips == null || tips.mView.getVisibility() != View.VISIBLE;
    }

    public void setOnTimeDragTipsClickListener(View.OnClickListener listener) {
        mView.setOnClickListener(listener);
    }

    public void show() {
        mView.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        mView.setVisibility(View.GONE);
    }

    /**
     * @param isDragStart 开始拖动或没有可播放的视频，显示点击播放的提示
     * @param isLeft 向更早的时间拖动
     */
    public void setTime(boolean isDragStart, boolean isLeft, String time) {
        if (isDragStart) {
            mTvTips.setText(R.string.cstorage_msg_click_to_play);
        } else {
            // The arrow sits on the side of the drag: isLeft with "12:30" gives "<< 12:30",
            // otherwise "12:30 >>".
            mTvTips.setText((isLeft ? "<< " : "") + time + (isLeft ? "" : " >>"));
        }
    }
}
