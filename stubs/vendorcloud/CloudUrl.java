// Stand-in support: points the app's HTTP clients at the vendor-cloud replacement server.
package vendorcloud;

/**
 * When the system property vstc.cloud.url is set (VendorCloudServer sets it), an address that the
 * code names keeps its path and query but goes to that base (scheme, host and port) instead.
 */
public final class CloudUrl {
    public static final String PROPERTY = "vstc.cloud.url";

    private CloudUrl() {
    }

    public static String rewrite(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        String rest = path < 0 ? "/" : url.substring(path);
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + rest;
    }
}
