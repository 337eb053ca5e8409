package cn.dralenex.timeruler.bean;

/**
 * 拖动刻度尺的回调，时间均为毫秒
 */
public interface OnTimeBarMoveListener {

    /**
     * @param isOutsideDrag 当前时间没有录像
     * @param isLeftDrag 向更早的时间拖动
     */
    void onBarMoving(boolean isOutsideDrag, boolean isLeftDrag, long currentTimeMillis);

    void onBarMoveStart(long currentTimeMillis);

    /** 拖动结束，仍在开始拖动的那一天 */
    void onBarMoveFinish(long currentTimeMillis);

    /** 拖动结束时到了前一天 */
    void onMoveToLastDay(long dateTimeMillis);

    /** 拖动结束时到了后一天 */
    void onMoveToNextDay(long dateTimeMillis);
}
