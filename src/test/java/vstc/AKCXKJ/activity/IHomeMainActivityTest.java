package vstc.AKCXKJ.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import vstc.AKCXKJ.push.configuration.ConfigurationManager;

@RunWith(RobolectricTestRunner.class)
public class IHomeMainActivityTest {

    @Test
    public void pushRegistrationTakesThePhoneBrandsPush() throws Exception {
        java.lang.reflect.Field instance = ConfigurationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowBuild.setBrand("HUAWEI");
        IHomeMainActivity.regisPush.regisPush();
        assertNotNull(ConfigurationManager.getInstance().mHuaweiConfig);
        assertNull(ConfigurationManager.getInstance().mMiConfig);

        ShadowBuild.setBrand("Redmi");
        IHomeMainActivity.regisPush.regisPush();
        assertNotNull(ConfigurationManager.getInstance().mMiConfig);

        ShadowBuild.setBrand("OPPO");
        IHomeMainActivity.regisPush.regisPush();
        assertNotNull(ConfigurationManager.getInstance().mGeConfig);
    }
}
