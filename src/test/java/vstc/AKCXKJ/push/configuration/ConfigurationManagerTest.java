/*
 * Drives the ConfigurationManager instance from getInstance. initPush creates the configuration
 * for a ConfigurationPara's type (mMiConfig, mHuaweiConfig, mGeConfig, mGoogleConfig), calls go to
 * that configuration, and unInitPush releases it. Results are read from Robolectric's captured log
 * lines, from shared preferences and from the queue of started services. The last test shows that
 * the para's type decides whether a call acts at all: a configuration answers "0" or does nothing
 * for a para of another type. It also shows that unInitPush only acts on the configuration that
 * initPush made active most recently.
 */
package vstc.AKCXKJ.push.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.getui.demo.DemoIntentService;
import com.getui.demo.DemoPushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import vstc.AKCXKJ.push.console.PushConfig;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationManagerTest {
    private Application app;
    private ConfigurationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = ConfigurationManager.getInstance();
        // Captured log lines are cleared so that logs() sees only what this test writes.
        ShadowLog.clear();
    }

    /**
     * Joins the message of every captured line under the tag, one per line, so that asserts can
     * search it with contains or with a multi-line regex.
     */
    private String logs(String tag) {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    @Test
    public void xiaomiRegistersAndTakesAliasAccountTopicSwitchesAndTime() {
        ConfigurationPara para = new ConfigurationPara(PushConfig.MITUI_TYPE);
        manager.initPush(app, para);
        // The registration id must be a real value; "0" is what getToken answers when the para
        // fails the type check, as the last test shows.
        String regId = manager.mMiConfig.getToken(app, para);
        assertNotNull(regId);
        assertNotEquals("0", regId);

        para.miAliasSet("alias1");
        para.miAccountSet("user1");
        para.miTopicSet("news");
        // The accept window runs from 8:00 to 22:30, which setAcceptTime logs zero-padded as
        // 08:00-22:30.
        para.miParaSet(8, 0, 22, 30);
        manager.mMiConfig.setAlias(app, para);
        manager.mMiConfig.setAccount(app, para);
        manager.mMiConfig.setTopic(app, para);
        manager.mMiConfig.unSetTopic(app, para);
        manager.mMiConfig.pausePush(app, para);
        manager.mMiConfig.setAcceptTime(app, para);
        // Each setter logs its argument and then the resulting list, so unsetting the only topic
        // leaves an empty list.
        String log = logs(PushConfig.miTAG);
        assertTrue(log, log.contains("set alias alias1 -> [alias1]"));
        assertTrue(log, log.contains("set account user1 -> [user1]"));
        assertTrue(log, log.contains("unset topic news -> []"));
        assertTrue(log, log.contains("pausePush"));
        assertTrue(log, log.contains("setAcceptTime 08:00-22:30"));

        // After unInitPush, the Mi configuration is dropped and checkPush reports push as off.
        manager.unInitPush(app, para);
        assertNull(manager.mMiConfig);
        assertFalse(manager.checkPush(app, para));
    }

    @Test
    public void huaweiTurnsPushOnAndHandsOutAToken() {
        ConfigurationPara para = new ConfigurationPara(PushConfig.HUAWEITUI_TYPE);
        manager.initPush(app, para);
        // getTokenSync logs the token it receives, which the regex on the joined log expects to be
        // 32 lowercase hex digits.
        manager.mHuaweiConfig.getTokenSync(app, para);
        manager.mHuaweiConfig.setReceiveNormalMsg(app, para, false);
        // The read defaults to the opposite of the expected value, so each assert can pass only if
        // setReceiveNormalMsg wrote push_on.
        assertFalse(app.getSharedPreferences("hms_push_standin", 0).getBoolean("push_on", true));
        manager.mHuaweiConfig.setReceiveNormalMsg(app, para, true);
        assertTrue(app.getSharedPreferences("hms_push_standin", 0).getBoolean("push_on", false));
        String log = logs("LogTools");
        assertTrue(log, log.contains("HuaweiConfiguration  registerPush:true"));
        // (?s) lets .* cross line breaks, so the token line may sit anywhere in the joined log as
        // long as a newline ends it.
        assertTrue(log, log.matches("(?s).*HuaweiConfiguration  getTokenSync:[0-9a-f]{32}\n.*"));
        assertTrue(log, log.contains("HuaweiConfiguration  setReceiveNormalMsg:true"));

        manager.unInitPush(app, para);
        assertTrue(logs("LogTools").contains("HuaweiConfiguration  unRegisterPush:true"));
        assertNull(manager.mHuaweiConfig);
    }

    @Test
    public void getuiStartsItsServicesAndKeepsTheClientIdAsToken() {
        ConfigurationPara para = new ConfigurationPara(PushConfig.GETUI_TYPE);
        manager.initPush(app, para);
        // The two registrations each start one service, and they are taken back in call order from
        // the shadow's started-service queue.
        manager.mGeConfig.registerService(app, para);
        manager.mGeConfig.registerIntentService(app, para);

        assertEquals(DemoPushService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent toIntentService = shadowOf(app).getNextStartedService();
        assertEquals(DemoIntentService.class.getName(), toIntentService.getComponent().getClassName());
        // The client id comes through the started intent service, so getToken is read only after
        // that service's start command has run; the same value must be saved under token in the
        // startPush preferences.
        Robolectric.buildService(DemoIntentService.class, toIntentService).create().startCommand(0, 1);

        String token = manager.mGeConfig.getToken(app, para);
        assertNotEquals("0", token);
        assertEquals(token, app.getSharedPreferences("startPush", 0).getString("token", null));
    }

    @Test
    public void callsReachOnlyTheConfigurationOfTheirType() {
        ConfigurationPara mi = new ConfigurationPara(PushConfig.MITUI_TYPE);
        manager.initPush(app, mi);
        ConfigurationManager.MiConfig miConfig = manager.mMiConfig;

        // another type's settings pass neither the Mi gate nor unInitPush's
        assertEquals("0", miConfig.getToken(app, new ConfigurationPara(PushConfig.HUAWEITUI_TYPE)));
        // unInitPush with a para of another type leaves the active Mi configuration in place.
        manager.unInitPush(app, new ConfigurationPara(PushConfig.HUAWEITUI_TYPE));
        assertNotNull(manager.mMiConfig);
        // the mixed type passes the Mi gate
        assertNotEquals("0", miConfig.getToken(app, new ConfigurationPara(PushConfig.MIXTUI_TYPE)));

        // Google replaces Mi as the active configuration: Mi's unInitPush no longer acts
        manager.initPush(app, new ConfigurationPara(PushConfig.GOOGLETUI_TYPE));
        assertNotNull(manager.mGoogleConfig);
        // Once Google is active, unInitPush with the Mi para no longer clears mMiConfig, and
        // checkPush for the Google type still reports false.
        manager.unInitPush(app, mi);
        assertNotNull(manager.mMiConfig);
        assertFalse(manager.checkPush(app, new ConfigurationPara(PushConfig.GOOGLETUI_TYPE)));

        // the default type and unknown ones fall to the null configuration
        ConfigurationPara none = new ConfigurationPara();
        // A ConfigurationPara built without a type gets the null configuration, whose checkPush is
        // false.
        manager.initPush(app, none);
        assertFalse(manager.checkPush(app, none));
        manager.unInitPush(app, mi);
        assertNotNull(manager.mMiConfig);
    }
}
