/*
 * Binds each GroupVideoInfo to a row with its time span, duration and cover, and fetches missing
 * cover urls on demand. The item itself carries its cover state, so a request starts only while
 * that state is COVER_NONE, however often the row is rebound. When the loader answers, the item is
 * updated and its row refreshed by position.
 */
package cn.dralenex.cloudstorage.feature.view.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import cn.dralenex.cloudstorage.R;
import cn.dralenex.cloudstorage.common.utils.DateUtil;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

/**
 * 一天的视频分组列表：开始结束时间、时长和封面，没有封面地址的分组通过 CoverLoader 加载
 */
public class VideoListAdapter extends BaseQuickAdapter<GroupVideoInfo, BaseViewHolder> {

    /**
     * Cover states stored on the item: NONE may load and LOADING waits. LOADED and FAILED are
     * final, since only NONE starts a request.
     */
    public static final int COVER_NONE = 0;
    public static final int COVER_LOADING = 1;
    public static final int COVER_LOADED = 2;
    public static final int COVER_FAILED = 3;

    private final CoverLoaderProxy mCoverLoaderProxy = new CoverLoaderProxy();
    /**
     * Without a loader set, rows only show covers whose url the item already has.
     */
    private CoverLoader mCoverLoader;

    public VideoListAdapter() {
        super(R.layout.cstorage_item_video);
    }

    /**
     * 创建 adapter 并设置到 recyclerView，列表为空时显示空布局
     */
    public static VideoListAdapter initAndBind(RecyclerView recyclerView, String insertTime) {
        VideoListAdapter adapter = new VideoListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter.setEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.cstorage_layout_empty_video, recyclerView, false));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    public void setCoverLoader(CoverLoader coverLoader) {
        mCoverLoader = coverLoader;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GroupVideoInfo item) {
        String time = item.getStartAndEndTime();
        helper.setText(R.id.tv_time, TextUtils.isEmpty(time) ? "" : time);
        helper.setText(R.id.tv_duration, DateUtil.secondTimeFormat(item.getDuration()));
        ImageView cover = helper.getView(R.id.img_cover);
        // Shown first with whatever url the item holds; an empty one gives the default background,
        // which is also the placeholder and the error image.
        mCoverLoaderProxy.loadImage(cover, R.drawable.cstorage_bg_video_def, R.drawable.cstorage_bg_video_def, item.getCoverUrl(), 0);

        String key = item.getFirstOriginalKey();
        boolean needLoad = TextUtils.isEmpty(item.getCoverUrl()) && item.getCoverUrlLoadStatus() == COVER_NONE && !TextUtils.isEmpty(key);
        if (needLoad && mCoverLoader != null) {
            // Marked before the call so a rebind while the request runs does not start a second
            // one.
            item.setCoverUrlLoadStatus(COVER_LOADING);
            mCoverLoader.loadCover(item.getUid(), key, new CoverLoader.LoadCallback() {
                @Override
                public void onStarted(Disposable disposable) {
                }

                @Override
                public void onCompleted(String url, Throwable e) {
                    item.setCoverUrl(url);
                    item.setCoverUrlLoadStatus(url == null ? COVER_FAILED : COVER_LOADED);
                    // The position is found again when the answer comes, since the list may have
                    // changed meanwhile; -1 means the item is gone and nothing is refreshed.
                    int position = getData().indexOf(item);
                    if (position >= 0) {
                        notifyItemChanged(position);
                    }
                }

                @Override
                public void onCanceled() {
                    // A cancel returns LOADING to NONE so the next bind of the row asks again.
                    if (item.getCoverUrlLoadStatus() == COVER_LOADING) {
                        item.setCoverUrlLoadStatus(COVER_NONE);
                    }
                }
            });
        }
    }
}
