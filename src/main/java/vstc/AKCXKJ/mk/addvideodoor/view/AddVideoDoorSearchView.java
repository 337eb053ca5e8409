package vstc.AKCXKJ.mk.addvideodoor.view;

/**
 * The video-doorbell search; is4GDevice tells whether the doorbell being added is a 4G one.
 */
public class AddVideoDoorSearchView {
	public static boolean is4GDevice = false;
}
