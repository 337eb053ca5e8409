/*
 * Contract that each push backend implements: register, unregister, and report whether push is
 * active.
 */
package vstc.AKCXKJ.push.configuration;

import android.content.Context;

public interface BaseConfiguration {
        public void registerPush(Context mContext);
        public void unRegisterPush(Context mContext);
        public boolean checkPush(Context mContext);
}
