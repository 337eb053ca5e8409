/*
 * Plays one served group in the portrait player: today at 08:00, two consecutive one-minute files.
 * group() builds the GroupVideoInfo the list screen would pass on, with keys that match the files
 * CloudData registered. The tests advance the main looper's clock to move playback forward. They
 * then check the time labels, the seek bar, pausing across a lifecycle pause and resume, the
 * merged download, and a group whose first file is gone.
 */
package cn.dralenex.cloudstorage.feature.view;

import static cn.dralenex.cloudstorage.CloudData.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dralenex.cloudstorage.CloudData;
import cn.dralenex.cloudstorage.R;
import cn.dralenex.cloudstorage.entity.GroupVideoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import vendorcloud.VendorCloudServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    private final CloudData cloud = new CloudData();
    private final Calendar today = CloudData.day(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

    @Before
    public void setUp() throws Exception {
        cloud.day(today, cloud.group(today, new int[]{8 * 3600, 60}, new int[]{8 * 3600 + 60, 60})).start();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** The group as the list screen hands it on. */
    private GroupVideoInfo group() {
        // Each original runs 60 s from its start, giving a 120 s group that starts 28800 s into
        // the day.
        List<GroupVideoInfo.Original> originals = new ArrayList<>();
        for (int start : new int[]{8 * 3600, 8 * 3600 + 60}) {
            GroupVideoInfo.Original original = new GroupVideoInfo.Original();
            original.setKey(CloudData.key(today, start));
            original.setStart_index(start);
            original.setEnd_index(start + 60);
            originals.add(original);
        }
        GroupVideoInfo group = new GroupVideoInfo();
        group.setUid(CloudData.UID);
        group.setStart(8 * 3600);
        group.setDuration(120);
        group.setOriginal(originals);
        return group;
    }

    @Test
    public void playsTheRecordingSeeksAndDownloadsIt() throws Exception {
        Intent intent = new Intent().putExtra("groupVideoInfo", group()).putExtra("licenseKey", CloudData.LICENSE_KEY).putExtra("ish265", false);
        final VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        final CheckBox play = activity.findViewById(R.id.cb_play);
        // The play button becomes enabled only once the group is ready to play.
        waitFor(play::isEnabled);
        assertEquals(View.GONE, activity.findViewById(R.id.img_def_bg).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_download).getVisibility());
        TextView total = activity.findViewById(R.id.tv_total_time);
        // The 120 s duration is shown as minutes and seconds.
        assertEquals("02:00", total.getText().toString());

        // 3.5 s of looper time shows "00:03", so only whole seconds are shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        TextView current = activity.findViewById(R.id.tv_current_time);
        assertEquals("00:03", current.getText().toString());

        // dragging the bar pauses, then plays from the second it was let go at (in the second file)
        SeekBar bar = activity.findViewById(R.id.bar_play);
        // The activity is the seek bar's listener, so its callbacks are called around setProgress
        // the way a user's drag would call them; progress 90 is 30 s into the second file.
        activity.onStartTrackingTouch(bar);
        bar.setProgress(90);
        activity.onStopTrackingTouch(bar);
        final View loading = activity.findViewById(R.id.bar_play_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
        // 90 s plus 2.5 s of play shows 01:32.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("01:32", current.getText().toString());

        // playing to the end marks it finished; the button then plays it again from the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(play.isChecked());
        assertEquals(0, bar.getMax());

        // Storage permissions are granted first so the download does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_download).performClick();
        // The merged file is named from the device id and the group's start timestamp, in the
        // app's external movies folder.
        final File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), CloudData.UID + "_" + group().getStartTimestamp() + ".ts");
        waitFor(saved::exists);
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        // The download dialog's message changes to merge success once the merge has finished.
        waitFor(() -> activity.getString(R.string.cstorage_msg_merge_success).equals(msg.getText().toString()));
        // The file holds the two served bodies in the originals' order, with nothing between them.
        assertEquals("video " + CloudData.key(today, 8 * 3600) + "video " + CloudData.key(today, 8 * 3600 + 60),
                new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void pausedByItsButtonItStaysPausedWhenTheScreenComesBack() throws Exception {
        Intent intent = new Intent().putExtra("groupVideoInfo", group()).putExtra("licenseKey", CloudData.LICENSE_KEY);
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        CheckBox play = controller.get().findViewById(R.id.cb_play);
        waitFor(play::isEnabled);
        // The click pauses playback; the lifecycle pause and resume that follow must not start it
        // again.
        play.performClick();
        controller.pause().resume();
        TextView current = controller.get().findViewById(R.id.tv_current_time);
        String pausedAt = current.getText().toString();
        // 2.5 s later, the shown time has not moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(play.isChecked());
        assertEquals(pausedAt, current.getText().toString());
    }

    @Test
    public void aRecordingWhoseFileIsMissingIsNotReady() throws Exception {
        // The running server was given a string of the data, so the first file is removed from the
        // server's own data and not from cloud.data.
        VendorCloudServer.current().data().getJSONObject("cloudstorage").getJSONObject("videos").remove(CloudData.key(today, 8 * 3600));
        Intent intent = new Intent().putExtra("groupVideoInfo", group()).putExtra("licenseKey", CloudData.LICENSE_KEY);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        final View loading = activity.findViewById(R.id.bar_play_loading);
        // Loading still ends, but the group never becomes playable and no download is offered.
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertFalse(activity.findViewById(R.id.cb_play).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_download).getVisibility());
    }
}
