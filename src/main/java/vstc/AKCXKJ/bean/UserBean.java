package vstc.AKCXKJ.bean;

/**
 * The account as user/show gives it: the bound mail address, whether WeChat is bound, and the
 * bound phone number (empty when none). Read from JSON with fastjson.
 */
public class UserBean {
    private String email;
    private boolean wechat;
    private String bindtel;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isWechat() {
        return wechat;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }

    public String getBindtel() {
        return bindtel;
    }

    public void setBindtel(String bindtel) {
        this.bindtel = bindtel;
    }
}
