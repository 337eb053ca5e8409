package vstc.AKCXKJ.bean;

/**
 * An alarm pushed to the phone; time tells two pushes apart.
 */
public class AlarmMessage {
    private String time;

    public AlarmMessage(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
