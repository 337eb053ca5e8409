// Stand-in for the Heytap (OPPO) push SDK's data message, under the name and getters the code
// calls: a() the content, f() the message id, l() the title.
package c.d.b.a.d;

public class b {
    private final String messageId;
    private final String title;
    private final String content;

    public b(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String a() {
        return content;
    }

    public String f() {
        return messageId;
    }

    public String l() {
        return title;
    }
}
