package vstc.AKCXKJ.rx;

/**
 * An HTTP answer: its code and its body.
 */
public class JsonBean {
    private int code;
    private String json;

    public JsonBean(int code, String json) {
        this.code = code;
        this.json = json;
    }

    public int getCode() {
        return code;
    }

    public String getJson() {
        return json;
    }
}
