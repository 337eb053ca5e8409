/*
 * Meets the backend contract with no behaviour: registering and unregistering do nothing, and
 * checkPush returns false.
 */
package vstc.AKCXKJ.push.configuration;

import android.content.Context;

public class GoogleConfiguration implements BaseConfiguration {
    @Override
    public void registerPush(Context mContext) {

    }

    @Override
    public void unRegisterPush(Context mContext) {

    }

    @Override
    public boolean checkPush(Context mContext) {
        return false;
    }
}
