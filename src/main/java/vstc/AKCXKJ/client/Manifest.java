/*
 * Permission name strings kept as compile-time constants, grouped in a nested class so callers
 * write Manifest.permission.NAME instead of repeating the literal.
 */
package vstc.AKCXKJ.client;

/**
 * Permission definitions
 */
public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE="vstc.AKCXKJ.client.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG="vstc.AKCXKJ.client.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER="vstc.AKCXKJ.client.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER="vstc.AKCXKJ.client.permission.PUSH_WRITE_PROVIDER";

    /**
     * Unlike the other values, this one does not start with the package prefix; the package name
     * comes at its end.
     */
    public static final String client="getui.permission.GetuiService.vstc.AKCXKJ.client";
  }
}
