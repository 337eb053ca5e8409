package vstc.AKCXKJ.bean.results;

/**
 * Where a camera's cloud recordings are kept: the area host and the licence key for it.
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
