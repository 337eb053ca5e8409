package vstc.AKCXKJ.bean.results;

/**
 * The server's answer to which area serves a camera's cloud storage: that area's host and the
 * camera's licence key there.
 */
public class RsAreaShow {
    private String url;
    private String licenseKey;

    public String getUrl() {
        return url;
    }

    public String getLicenseKey() {
        return licenseKey;
    }
}
