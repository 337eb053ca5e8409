/*
 * TimeRulerView calls onZoomStart on each pinch step, onMaxScale or onMinScale at a limit, and
 * onZoomEnd once.
 */
package cn.dralenex.timeruler.bean;

/**
 * 缩放刻度尺的回调
 */
public interface OnTimeBarScaleListener {

    /** @param isZoomIn 放大（每格时间变短） */
    void onZoomStart(boolean isZoomIn);

    void onMaxScale();

    void onMinScale();

    void onZoomEnd(boolean isZoomIn);
}
