/*
 * Builds, through chained calls, the JSON tree that VendorCloudServer serves. group() turns
 * recordings into one group and registers a body for each of its video files, day() files groups
 * under a local date for the single device, and start() hands the server a string of the tree, so
 * the tree must be complete before start() is called. waitFor() lets the app's main-looper work
 * run while a test polls for its result.
 */
package cn.dralenex.cloudstorage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import vendorcloud.VendorCloudServer;

/**
 * Test data for the cloud-storage screens: a device with recordings on two days of this month,
 * served by the vendor-cloud replacement server (its "cloudstorage" section).
 */
public class CloudData {

    public static final String UID = "VSTC000001";
    public static final String LICENSE_KEY = "LK-1";

    /**
     * Holds "devices" and "videos", plus whatever a test puts in directly; day() and group() fill
     * it.
     */
    public final JSONObject data = new JSONObject();

    /** Local midnight of day d of this month. */
    public static Calendar day(int d) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static String date(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** A key holding the GMT time of the local time day + seconds. */
    public static String key(Calendar day, int seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd:HH_mm_ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The instant is formatted in GMT while day is local midnight, so in a zone eight hours
        // ahead of GMT, seconds 8*3600 gives a key ending ":00_00_00.ts" on that same date.
        return UID + "/" + f.format(day.getTimeInMillis() + seconds * 1000L) + ".ts";
    }

    /** A group of originals, each {startSecondOfDay, lengthSeconds}, with their video files. */
    public JSONObject group(Calendar day, int[]... originals) throws Exception {
        JSONArray list = new JSONArray();
        // originals needs at least one entry and must be in time order, because start comes from
        // the first entry and end from the last.
        int start = originals[0][0];
        int index = start;
        for (int[] o : originals) {
            String key = key(day, o[0]);
            index = o[0];
            list.put(new JSONObject().put("key", key).put("start_index", index).put("end_index", index + o[1]));
            // Each video file's body is "video " plus its key, which the download test later reads
            // back.
            videos().put(key, "video " + key);
        }
        // For {28800,60},{28860,60} this gives start 28800, end 28920 and duration 120; a gap
        // between originals would also count toward duration.
        int end = originals[originals.length - 1][0] + originals[originals.length - 1][1];
        return new JSONObject().put("start", start).put("end", end).put("duration", end - start).put("original", list);
    }

    public JSONObject videos() throws Exception {
        if (!data.has("videos")) data.put("videos", new JSONObject());
        return data.getJSONObject("videos");
    }

    public CloudData day(Calendar day, JSONObject... groups) throws Exception {
        JSONObject devices = data.optJSONObject("devices");
        if (devices == null) data.put("devices", devices = new JSONObject());
        JSONObject device = devices.optJSONObject(UID);
        // The device entry is made once and keeps the licence key; a later call for the same date
        // replaces that date's groups, and a call with no groups stores an empty array.
        if (device == null) devices.put(UID, device = new JSONObject().put("licenseKey", LICENSE_KEY).put("days", new JSONObject()));
        JSONArray list = new JSONArray();
        for (JSONObject g : groups) list.put(g);
        device.getJSONObject("days").put(date(day), list);
        return this;
    }

    public CloudData start() throws Exception {
        // The tree is sent as a string, so later changes to data do not reach the running server;
        // tests edit VendorCloudServer.current().data() instead.
        VendorCloudServer.start(new JSONObject().put("cloudstorage", data).toString());
        return this;
    }

    public void stop() {
        VendorCloudServer.stop();
    }

    /** Runs the main looper until condition holds (at most 5 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 250 rounds with a 20 ms sleep give about 5 s; each round first idles the Robolectric
        // main looper, so posted callbacks run before the condition is checked.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}
