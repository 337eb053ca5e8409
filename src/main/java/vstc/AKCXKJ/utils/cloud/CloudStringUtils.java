/*
 * Holds only a lazily created singleton, built once by getIns using double-checked locking on the
 * class.
 */
package vstc.AKCXKJ.utils.cloud;

public class CloudStringUtils {
	
	public static CloudStringUtils ins;
	
	public static CloudStringUtils getIns() {
		if (ins == null) {
			synchronized (CloudStringUtils.class) {
				if (ins == null) {
					ins =new CloudStringUtils();
				}
			}
		}
		return ins;
	}
	
}
