package vstc.AKCXKJ.mk.data.source;

/**
 * One camera's push task: when its service expires.
 */
public class MqttPushTask {
    private final String expirationTime;

    public MqttPushTask(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getExpirationTime() {
        return expirationTime;
    }
}
