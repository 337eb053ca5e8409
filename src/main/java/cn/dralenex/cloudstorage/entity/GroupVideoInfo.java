/*
 * Models one block of a day's video, grouped from a list of Original segments, plus the owner uid,
 * a date string and cover-image state. Start times are not stored but derived: each segment parses
 * a date-time out of its key with DATE_REGEX and converts it to epoch seconds, and the group reads
 * its first or last segment. getStartAndEndTime adds duration to the first segment's start to
 * build a display range. fullSortOriginals drops unplayable segments and orders the rest by
 * start_index. Groups themselves order by the start field.
 */
package cn.dralenex.cloudstorage.entity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.dralenex.cloudstorage.common.utils.DateUtil;
import cn.dralenex.cloudstorage.common.utils.TextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * @description 将一天内的视频进行分组得到的每个块
 */

public class GroupVideoInfo implements BaseEntity, Comparable<GroupVideoInfo> {

    /**
     * Captures a date-time in the form yyyy-MM-dd:HH_mm_ss from inside a segment key, which
     * Original.getStartTimestamp then parses.
     */
    private static final String DATE_REGEX = "(\\d{4}-\\d{2}-\\d{2}:\\d{2}_\\d{2}_\\d{2})";
    /**
     * Only field compareTo reads, so it alone sets the order of sorted groups.
     */
    private int start;
    private int end;
    /** 从 start 到 end 的间隔时间，单位为秒 */
    private int duration;
    /**
     * Segments of this group; may be null or empty, in which case the derived getters below return
     * 0, null or an empty list.
     */
    private List<Original> original;
    /** 发生时的日期 */
    private String date;
    private String uid;

    /** 视频的封面图片链接 */
    private String coverUrl;
    /** 当前封面图片链接的加载状态 */
    private int coverUrlLoadStatus;

    /**
     * 获取第一个 original 的 key，如果获取不到则返回 null
     */
    public String getFirstOriginalKey() {
        // Catching the exception covers both a null list (NullPointerException) and an empty one
        // (IndexOutOfBoundsException), leaving first null.
        Original first = null;
        try {
            first = original.get(0);
        } catch (Exception ignored) { }
        String key = null;
        if (first != null) {
            key = first.getKey();
        }
        return key;
    }

    /**
     * Epoch seconds of the first segment in list order, not necessarily the earliest; 0 when there
     * is no segment or its key yields no date.
     */
    public int getStartTimestamp() {
        Original original = null;
        try {
            original = this.original.get(0);
        } catch (Exception ignored) { }
        if (original == null) {
            return 0;
        }
        return original.getStartTimestamp();
    }

    /**
     * Same as getStartTimestamp but for the last segment; on an empty list size() - 1 is -1, and
     * the resulting exception is swallowed so the method returns 0.
     */
    public int getLastStartTimestamp() {
        Original original = null;
        try {
            original = this.original.get(this.original.size() - 1);
        } catch (Exception ignored) { }
        if (original == null) {
            return 0;
        }
        return original.getStartTimestamp();
    }

    public String getStartAndEndTime() {
        int startTimestamp = getStartTimestamp();
        // A start of 0 means no usable segment, so no range is shown.
        if (startTimestamp <= 0) {
            return null;
        }
        // Casting to long before multiplying by 1000 keeps epoch seconds, far above the int limit
        // once multiplied, from overflowing.
        Date startDate = new Date((long) startTimestamp * 1000);
        Date endDate = new Date(startDate.getTime() + (long) duration * 1000);
        // HH:mm drops seconds, so a start of 16:22:50 with duration 30 gives "16:22 - 16:23".
        return DateUtil.formatDate(startDate, "HH:mm") + " - " + DateUtil.formatDate(endDate, "HH:mm");
    }

    public List<String> getAllOriginalKeys() {
        List<Original> originals = getOriginal();
        // Returns null, not an empty list, when there are no segments; if every key is empty the
        // result is an empty list instead.
        if (originals == null || originals.isEmpty()) {
            return null;
        }
        List<String> keys = new ArrayList<>(originals.size());
        for (Original entity : originals) {
            String key = entity.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            keys.add(key);
        }
        return keys;
    }

    /**
     * 清洗原始数据并排序，key 为空/URL 为空的 original 数据会被丢弃
     *
     * @return 从小到大排列的 original 数据，不会为 null
     */
    @NonNull
    public List<Original> fullSortOriginals() {
        // Builds a new list so the source list keeps its order and contents; only the element
        // references are shared.
        List<Original> originals = new ArrayList<>();
        List<Original> sourceOriginals = getOriginal();
        if (sourceOriginals == null || sourceOriginals.isEmpty()) {
            return originals;
        }
        for (Original original : sourceOriginals) {
            String key = original.getKey();
            String videoUrl = original.getVideoUrl();
            // Both key and URL must be non-empty; a segment missing either is dropped.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(videoUrl)) {
                originals.add(original);
            }
        }
        if (!originals.isEmpty()) {
            // Sorts by Original.compareTo, that is ascending start_index; Collections.sort is
            // stable, so equal indexes keep their source order.
            Collections.sort(originals);
        }
        return originals;
    }

    @Override
    public int compareTo(@NonNull GroupVideoInfo o) {
        // Ascending by start; end and duration play no part.
        return this.start - o.start;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<Original> getOriginal() {
        return original;
    }

    public void setOriginal(List<Original> original) {
        this.original = original;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCoverUrlLoadStatus() {
        return coverUrlLoadStatus;
    }

    public void setCoverUrlLoadStatus(int coverUrlLoadStatus) {
        this.coverUrlLoadStatus = coverUrlLoadStatus;
    }

    @Override
    public String toString() {
        return "GroupVideoInfo{" +
                "start=" + start +
                ", end=" + end +
                ", duration=" + duration +
                ", original=" + original +
                ", date=" + date +
                ", uid=" + uid +
                ", coverUrl=" + coverUrl +
                ", coverUrlLoadStatus=" + coverUrlLoadStatus +
                '}';
    }

    /**
     * original 的 key 字段中一部分内容是：2018-06-06:02_49_04
     * 其中代表的是日期，不论按照字典序还是直接比时间大小，它们的排列都是从早到晚，类似数组。
     */
    public static class Original implements BaseEntity, Comparable<Original> {

        /**
         * Identity of the segment: equals and hashCode use only this, and getStartTimestamp parses
         * its embedded date-time.
         */
        private String key;
        private String hour;
        /**
         * Ordering key for compareTo and therefore for fullSortOriginals.
         */
        private int start_index;
        private int end_index;
        private String videoType;
        private String videoUrl;
        private String type;

        /** 视频文件 */
        private File videoFile;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getStartTimestamp() {
            // An empty key short-circuits to 0 before any regex work.
            if (TextUtils.isEmpty(key)) {
                return 0;
            }
            // 解析 key 字符串，获取开始时间
            String dateString = TextUtil.getMatcher(DATE_REGEX, key);
            // dateString 例如：2018-06-12:16_22_17
            Date date = DateUtil.GTMToLocal(dateString, "yyyy-MM-dd:HH_mm_ss");
            if (date != null) {
                // Milliseconds become whole epoch seconds, truncated, then narrowed to int.
                return (int) (date.getTime() / 1000);
            }
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Original original = (Original) o;
            // Two segments are equal exactly when their keys are equal, both null counting as
            // equal, so hash-based collections collapse segments that share a key.
            return key != null ? key.equals(original.key) : original.key == null;
        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : 0;
        }

        @Override
        public int compareTo(@NonNull Original o) {
            // Ordering uses start_index alone, so it can report 0 for segments that equals treats
            // as different.
            return this.start_index - o.start_index;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public int getStart_index() {
            return start_index;
        }

        public void setStart_index(int start_index) {
            this.start_index = start_index;
        }

        public int getEnd_index() {
            return end_index;
        }

        public void setEnd_index(int end_index) {
            this.end_index = end_index;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public File getVideoFile() {
            return videoFile;
        }

        public void setVideoFile(File videoFile) {
            this.videoFile = videoFile;
        }

        @Override
        public String toString() {
            return "Original{" +
                    "key='" + key + '\'' +
                    ", hour='" + hour + '\'' +
                    ", start_index=" + start_index +
                    ", end_index=" + end_index +
                    ", videoType=" + videoType +
                    ", videoUrl=" + videoUrl +
                    ", videoFile=" + videoFile +
                    '}';
        }
    }
}
