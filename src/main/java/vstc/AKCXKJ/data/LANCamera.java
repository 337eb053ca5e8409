package vstc.AKCXKJ.data;

import vstc2.nativecaller.NativeCaller;

/**
 * Searches the phone's network for cameras; each one that answers comes back through
 * BridgeService's search-result interface.
 */
public class LANCamera {

	public static void startSearchLANCamera() {
		NativeCaller.StartSearch();
	}
}
