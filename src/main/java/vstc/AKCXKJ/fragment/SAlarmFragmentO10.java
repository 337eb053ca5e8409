package vstc.AKCXKJ.fragment;

/**
 * The alarm page of firmware built for another brand (platform 10), whose alarm values go with
 * their own cmd (2103).
 */
public class SAlarmFragmentO10 extends SAlarmFragment {
    static final int CMD_ALARM_O10 = 2103;

    public SAlarmFragmentO10(String did, String pwd, String name) {
        super(did, pwd, name);
    }

    @Override
    protected int alarmCmd() {
        return CMD_ALARM_O10;
    }
}
