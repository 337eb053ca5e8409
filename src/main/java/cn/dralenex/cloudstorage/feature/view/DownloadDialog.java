/*
 * Shows download progress as a bar plus a count text such as 3/10, and a separate message line.
 * The layout and views are bound in the constructor, so every setter works before show is called.
 * setVisibility chooses which of the two parts appear.
 */
package cn.dralenex.cloudstorage.feature.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dralenex.cloudstorage.R;

/**
 * 下载视频的进度框：进度条、已下载数/总数和提示文字
 */
public class DownloadDialog extends Dialog {

    private ProgressBar mBarProgress;
    private TextView mTvProgress;
    private TextView mTvMsg;

    public DownloadDialog(Context context) {
        super(context);
        // Setting the content in the constructor lets the findViewById calls below succeed before
        // the dialog is shown.
        setContentView(R.layout.cstorage_dialog_download);
        mBarProgress = findViewById(R.id.bar_progress);
        mTvProgress = findViewById(R.id.tv_progress);
        mTvMsg = findViewById(R.id.tv_msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @param showProgress 显示进度条和进度数字
     * @param showMsg 显示提示文字
     */
    public void setVisibility(boolean showProgress, boolean showMsg) {
        mBarProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        mTvProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        mTvMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
    }

    public void setProgress(int progress, int total) {
        // The maximum is set before the progress so the value is not clamped to an older, smaller
        // maximum; for example, 3 and 10 give a bar at 3 of 10 and the text "3/10".
        mBarProgress.setMax(total);
        mBarProgress.setProgress(progress);
        mTvProgress.setText(progress + "/" + total);
    }

    public void setMsg(String msg) {
        mTvMsg.setText(msg);
    }
}
