package vstc.AKCXKJ.data;

import android.content.Context;
import android.content.Intent;

import vstc.AKCXKJ.BaseApplication;
import vstc.AKCXKJ.service.BridgeService;

/**
 * Starts the P2P side again after a login: the service through which the camera library answers.
 */
public class InitP2PServer {

    public static void startin(int mode) {
        Context context = BaseApplication.getContext();
        context.startService(new Intent(context, BridgeService.class));
    }
}
