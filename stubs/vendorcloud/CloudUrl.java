// Stand-in support: points the app's HTTP clients at the vendor-cloud replacement server.
package vendorcloud;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * When the system property vstc.cloud.url is set (VendorCloudServer sets it), an address that the
 * code names keeps its path and query but goes to that base (scheme, host and port) instead.
 */
public final class CloudUrl {
    public static final String PROPERTY = "vstc.cloud.url";

    /** Sends each request of the OkHttp client it is added to through rewrite. */
    public static final Interceptor INTERCEPTOR = chain -> {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(rewrite(request.url().toString())).build());
    };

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
