/*
 * Holds a news item's title, note, link and image, fixed at construction because the class has no
 * setters. Serializable lets it be put into an Intent extra and rebuilt on the receiving screen.
 */
package vstc.AKCXKJ.bean.results;

import java.io.Serializable;

/**
 * One news item, handed to the news-share screen as the "news" extra.
 */
public class MessageDetails implements Serializable {
    private String title;
    private String note;
    private String url;
    private String image;

    public MessageDetails(String title, String note, String url, String image) {
        this.title = title;
        this.note = note;
        this.url = url;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
