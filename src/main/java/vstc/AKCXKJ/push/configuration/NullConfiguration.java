/*
 * Push configuration that does nothing: both registration calls are no-ops and checkPush always
 * returns false.
 */
package vstc.AKCXKJ.push.configuration;

import android.content.Context;

public class NullConfiguration implements BaseConfiguration {
    @Override
    public void registerPush(Context context) {

    }

    @Override
    public void unRegisterPush(Context context) {

    }

    @Override
    public boolean checkPush(Context cx) {
        return false;
    }

}
