/*
 * Drives the PushManager singleton for push backend type 0. registerPush does the full start in
 * one call: it initializes with the DemoPushService class, turns push on, then registers
 * DemoIntentService. registerService and registerIntentService split those steps so that GeConfig
 * can run them separately. Unregistering turns push off and then stops the service.
 */
package vstc.AKCXKJ.push.configuration;

import android.content.Context;

import com.getui.demo.DemoIntentService;
import com.getui.demo.DemoPushService;
import com.igexin.sdk.PushManager;

import vstc.AKCXKJ.utils.LogTools;

public class GeConfiguration implements BaseConfiguration {
    /**
     * Service class passed to initialize by both registerPush and registerService.
     */
    private Class userPushService = DemoPushService.class;

    @Override
    public void registerPush(Context mContext) {
        PushManager.getInstance().initialize(mContext.getApplicationContext(), userPushService);
        //turn on push
        PushManager.getInstance().turnOnPush(mContext.getApplicationContext());
        PushManager.getInstance().registerPushIntentService(mContext.getApplicationContext(), DemoIntentService.class);
    }

    @Override
    public boolean checkPush(Context mContext) {
        // Always false; push state is not queried.
        return false;
    }

    @Override
    public void unRegisterPush(Context mContext) {
        // Uses the context as given rather than its application context.
        PushManager.getInstance().turnOffPush(mContext);
        PushManager.getInstance().stopService(mContext);
    }

    public void registerIntentService(Context context){
        LogTools.debug("push","registerIntentService-----------------------mContext.getApplicationContext()="+context.getApplicationContext());
        PushManager.getInstance().turnOnPush(context.getApplicationContext());
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), DemoIntentService.class);
    }

    public void registerService(Context context){
        LogTools.debug("push","registerService-----------------------mContext.getApplicationContext()="+context.getApplicationContext());
        PushManager.getInstance().initialize(context.getApplicationContext(), userPushService);
    }

    public void turnOnPush(Context context){
        PushManager.getInstance().turnOnPush(context);
    }

    public String getToken(Context context){
        // The client id serves as this backend's token and is logged before it is returned.
        String token = PushManager.getInstance().getClientid(context);
        LogTools.debug("push","getToken="+token);
        return token;
    }

    public void bindAlias(Context mContext,String alias){
        PushManager.getInstance().bindAlias(mContext,alias);
    }
}
