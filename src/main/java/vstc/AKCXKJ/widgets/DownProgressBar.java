/*
 * Shows a per-cell video download control that swaps between a status icon and a round progress
 * ring. The constructor inflates the layout and starts in the not-downloadable state. updateStatus
 * sets whether a tap may start a download. A tap then hides the icon, shows the ring and calls the
 * registered onDownload callback. setProgress feeds the ring only while canDown holds, and
 * downFinishOrCannotDown returns to the greyed icon.
 */
package vstc.AKCXKJ.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import vstc.AKCXKJ.client.R;

/**
 * 格子的录像下载view
 */

public class DownProgressBar extends RelativeLayout {

    private RoundProgressBar imib_progress;
    private ImageView iv_status;
    private Context mContext;
    private onClickListennner listen;
    /**
     * Gate read by the click handler and by setProgress; false blocks both new downloads and
     * progress updates.
     */
    private boolean canDown=true;
    public interface onClickListennner{
       void onDownload();
    }
    /**
     * Both constructors inflate the layout and look up imib_progress and
     * iv_status.
     */
    public DownProgressBar(Context context) {
        this(context, null);
        mContext =context;
    }

    public DownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext =context;
        LayoutInflater.from(context).inflate(R.layout.layout_video_down_view,this,true);
        imib_progress = findViewById(R.id.imib_progress);
        imib_progress.setProgress(0);
        iv_status = findViewById(R.id.iv_status);
        // Starts greyed and unclickable, so callers must call updateStatus(true) before a tap does
        // anything.
        updateStatus(false);
        initListenner();
    }

    private void initListenner() {
        iv_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                 if(canDown){
                     // Stays in this state until updateStatus or downFinishOrCannotDown brings the
                     // icon back.
                     iv_status.setVisibility(GONE);
                     imib_progress.setVisibility(VISIBLE);
                     if(listen != null){
                         listen.onDownload();
                     }
                 }
            }
        });
    }

    /**
     * 根据是否可下载更新ui控件
     */
    public void updateStatus(boolean canDown){
    if(canDown){
        this.canDown =true;
        iv_status.setBackgroundResource(R.drawable.video_down_able);
    }else{
        this.canDown =false;
        iv_status.setBackgroundResource(R.drawable.video_down_unable);
    }
        iv_status.setVisibility(VISIBLE);
        imib_progress.setVisibility(GONE);
    }
    public void setProgress(int progress){
        if(canDown){
            imib_progress.setProgress(progress);
        }
    }

    /**
     * 下载完了或者下载失败了，不能再点击
     */
    public void downFinishOrCannotDown() {
        this.canDown =false;
        iv_status.setBackgroundResource(R.drawable.video_down_unable);
        iv_status.setVisibility(VISIBLE);
        imib_progress.setVisibility(GONE);
    }

    public void setCallBack(onClickListennner listenner){
       this.listen = listenner;
    }
}
