package vstc.AKCXKJ.content;

/**
 * Build settings of this app: its version, a preference key, and the P2P service string handed to
 * the native library for each uid prefix. The vendor's service strings can't be had; each is named
 * by its prefix, and the NativeCaller stand-in doesn't read them.
 */
public class Custom {
    public static final String Appversion = "1.0";
    /** Preference key: true once the Russian-language user has opened the app before. */
    public static final String firstUID = "firstUID";

    public static final String p2pservice = "VSTC";
    public static final String vstaservice = "VSTA";
    public static final String vstdservice = "VSTD";
    public static final String vsteservice = "VSTE";
    public static final String vstfservice = "VSTF";
    public static final String vstgservice = "VSTG";
    public static final String vsthservice = "VSTH";
    public static final String vstjservice = "VSTJ";
    public static final String vstkservice = "VSTK";
    public static final String vstlservice = "VSTL";
    public static final String vstmservice = "VSTM";
    public static final String vstnservice = "VSTN";
    public static final String vstpservice = "VSTP";
    public static final String elsoservice = "ELSO";
    public static final String elsaservice = "ELSA";
    public static final String russservice = "RUSS";
    public static final String rossservice = "ROSS";
}
