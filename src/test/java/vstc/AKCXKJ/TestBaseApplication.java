package vstc.AKCXKJ;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;

import vstc.AKCXKJ.service.BridgeService;

/**
 * The application as Robolectric runs it (it takes Test + the manifest's application class): a
 * screen or manager that binds BridgeService gets the service's own binder, as on a device, instead
 * of Robolectric's default null one.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        BridgeService service = Robolectric.setupService(BridgeService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, BridgeService.class), service.onBind(new Intent()));
    }
}
