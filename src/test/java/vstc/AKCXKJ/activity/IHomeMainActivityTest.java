/*
 * Checks the home screen in three ways. Push registration fills a config chosen by the phone's
 * brand. The home is single-task and keeps one message centre through a rotation. Closing it while
 * message months load raises nothing when the late answers arrive. MsgCenterHost opens the home,
 * VendorCloudServer serves its requests, and the server is stopped after each test.
 */
package vstc.AKCXKJ.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import vendorcloud.VendorCloudServer;
import vstc.AKCXKJ.fragment.MsgCenterFragment;
import vstc.AKCXKJ.fragment.MsgCenterHost;
import vstc.AKCXKJ.push.configuration.ConfigurationManager;

@RunWith(RobolectricTestRunner.class)
public class IHomeMainActivityTest {

    @After
    public void stop() {
        VendorCloudServer.stop();
    }

    @Test
    public void pushRegistrationTakesThePhoneBrandsPush() throws Exception {
        java.lang.reflect.Field instance = ConfigurationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the manager's singleton, so the brand checks begin with a fresh manager.
        instance.set(null, null);
        ShadowBuild.setBrand("HUAWEI");
        IHomeMainActivity.regisPush.regisPush();
        assertNotNull(ConfigurationManager.getInstance().mHuaweiConfig);
        // Only the brand's own config is filled; the other stays null.
        assertNull(ConfigurationManager.getInstance().mMiConfig);

        ShadowBuild.setBrand("Redmi");
        IHomeMainActivity.regisPush.regisPush();
        // The manager is not cleared between brands, so earlier configs stay set and only the
        // newly chosen one is asserted.
        assertNotNull(ConfigurationManager.getInstance().mMiConfig);

        ShadowBuild.setBrand("OPPO");
        IHomeMainActivity.regisPush.regisPush();
        assertNotNull(ConfigurationManager.getInstance().mGeConfig);
    }

    /** The home is one screen: a second start (the push screen's home button) reaches it, and a rotation keeps it. */
    @Test
    public void theHomeStaysOneScreenWithOneMessageCentre() throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), IHomeMainActivity.class), 0);
        // Read from the manifest through the package manager. Single-task makes a second start
        // reach the existing home.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        MsgCenterHost host = MsgCenterHost.open();
        Configuration turned = new Configuration(host.home.getResources().getConfiguration());
        // Flips the orientation whichever way it currently is, so the configuration always
        // changes.
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        host.controller.configurationChange(turned);
        MsgCenterHost.idle(300);
        // The same instance after the change: the activity took the change itself instead of being
        // recreated.
        assertSame(host.home, host.controller.get());
        int centres = 0;
        // Counts message centre fragments, so a duplicate added after the rotation would make two.
        for (android.support.v4.app.Fragment f : host.controller.get().getSupportFragmentManager().getFragments()) {
            centres += f instanceof MsgCenterFragment ? 1 : 0;
        }
        assertEquals(1, centres);
    }

    /** The home closed while the months are loading: their empty answers arrive after its views are gone. */
    @Test
    public void closingTheHomeWhileAnEmptyListLoads() throws Exception {
        VendorCloudServer cloud = MsgCenterHost.cloud("k1", new JSONArray(), null);
        CountDownLatch closed = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger();
        // Each request blocks until the home is closed, or for at most ten seconds, so its answer
        // lands after the views are gone.
        cloud.on("/push/abstract/show", (request, server) -> {
            asked.incrementAndGet();
            closed.await(10, TimeUnit.SECONDS);
            return VendorCloudServer.Reply.json(200, "{}");
        });
        MsgCenterHost host = MsgCenterHost.open();
        host.pullToRefresh();
        // Waits until the first request has reached the server, so the close really happens
        // mid-load.
        MsgCenterHost.waitUntil(() -> asked.get() > 0);

        host.controller.pause().stop().destroy();
        closed.countDown();
        // Three requests are expected in all once the block is lifted.
        MsgCenterHost.waitUntil(() -> asked.get() == 3);
        // About a second of idling and sleeping lets the late answers be handled. The test only
        // fails if that handling throws.
        for (int i = 0; i < 50; i++) {
            MsgCenterHost.idle(20);
            Thread.sleep(20);
        }
    }
}
