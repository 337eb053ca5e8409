/*
 * Carries a share's title, text, link and picture, all set at construction. Only the text can be
 * changed afterwards. Being Serializable lets the whole bean travel as an Intent extra.
 */
package vstc.AKCXKJ.bean.reqeust;

import java.io.Serializable;

/**
 * What a share sends: title, text, link and picture. Handed between screens as the "share" extra.
 */
public class ShareBean implements Serializable {
    private String title;
    private String content;
    private String url;
    private String pic;

    public ShareBean(String title, String content, String url, String pic) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The only field that can change after construction; title, link and picture stay as built.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as "null" rather than throwing.
        return "ShareBean{title='" + title + "', content='" + content + "', url='" + url + "', pic='" + pic + "'}";
    }
}
