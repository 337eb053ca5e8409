/*
 * A mutable start and end pair in milliseconds that tests whether a time falls inside it.
 */
package cn.dralenex.timeruler.bean;

/**
 * 一段有录像的时间（毫秒）
 */
public class TimeSlot {

    private long startTime;
    private long endTime;

    /**
     * start is not checked against end; if start exceeds end, contains is false for every time.
     */
    public TimeSlot(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean contains(long timeMillis) {
        // Both ends are included: a slot 1000–2000 contains both 1000 and 2000.
        return timeMillis >= startTime && timeMillis <= endTime;
    }

    @Override
    public String toString() {
        return "TimeSlot{" + startTime + " - " + endTime + '}';
    }
}
