/*
 * Mutable set of settings passed to ConfigurationManager: pushType selects the backend, while
 * alias, account, topic and the four accept-time fields feed MiConfig's calls.
 */
package vstc.AKCXKJ.push.configuration;

public class ConfigurationPara {
    public String token;
    /**
     * Defaults to 5, which falls to initPush's default branch and yields a NullConfiguration.
     */
    public int pushType = 5;
    //miPush
    public int startHour;
    public int startMin;
    public int endHour;
    public int endMin;
    public String alias;
    public String account;
    public String topic;
    public int[] mixPara;

    public ConfigurationPara(){

    }

    public ConfigurationPara(int pustType){
        this.pushType = pustType;
    }

    public void setSaveToken(String mToken){
        this.token = mToken;
    }

    /**
     * Hours and minutes are stored as given, with no range check.
     */
    public void miParaSet(int startH,int startM,int endH,int endM){
        this.startHour = startH;
        this.startMin = startM;
        this.endHour = endH;
        this.endMin = endM;
    }

    public void miAliasSet(String mAliasSet){
        this.alias = mAliasSet;
    }

    public void miAccountSet(String mAccountSet){
        this.account = mAccountSet;
    }

    public void miTopicSet(String mTopicSet){
        this.topic = mTopicSet;
    }

    public void mixSetPara(int[] mixSetPara){
        this.mixPara = mixSetPara;
    }
}
