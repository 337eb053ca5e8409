/*
 * Holds three lists of TimeSlot in one object; TimeRulerView draws showAreas and asks hasVideo,
 * which looks only at continuousAreas.
 */
package cn.dralenex.timeruler.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 刻度尺上的录像区域：showAreas 画在刻度尺上；mergeAreas 把间隔很小的录像合为一段，continuousAreas 只合并首尾相接的录像
 */
public class VideoArea {

    private final List<TimeSlot> showAreas;
    private final List<TimeSlot> mergeAreas;
    private final List<TimeSlot> continuousAreas;

    public VideoArea(List<TimeSlot> showAreas, List<TimeSlot> mergeAreas, List<TimeSlot> continuousAreas) {
        // A null list becomes an empty one, so the getters and hasVideo never see null. Non-null
        // lists are kept as given and shared with the caller.
        this.showAreas = showAreas == null ? new ArrayList<TimeSlot>() : showAreas;
        this.mergeAreas = mergeAreas == null ? new ArrayList<TimeSlot>() : mergeAreas;
        this.continuousAreas = continuousAreas == null ? new ArrayList<TimeSlot>() : continuousAreas;
    }

    public List<TimeSlot> getShowAreas() {
        return showAreas;
    }

    public List<TimeSlot> getMergeAreas() {
        return mergeAreas;
    }

    public List<TimeSlot> getContinuousAreas() {
        return continuousAreas;
    }

    /** timeMillis 是否落在某段录像内 */
    public boolean hasVideo(long timeMillis) {
        // A linear scan in list order; an empty list gives false.
        for (TimeSlot slot : continuousAreas) {
            if (slot.contains(timeMillis)) {
                return true;
            }
        }
        return false;
    }
}
