package vstc.AKCXKJ.bean.results;

/**
 * The server's answer when the account was logged in elsewhere: when, and on which client.
 */
public class OfflineBean {
    private String last_time;
    private String client_name;

    public String getLast_time() {
        return last_time;
    }

    public String getClient_name() {
        return client_name;
    }
}
