package vstc.AKCXKJ.mvp.view;

import vstc.AKCXKJ.bean.results.NewInterFaceResult;

/**
 * The message tab: shows a red point when the news summary has changed.
 */
public interface MessageView {
    void showSummaryChange(NewInterFaceResult result);
}
