package vstc.AKCXKJ.bean;

import java.io.Serializable;

/**
 * One recording on the camera's TF card: its file name and size in bytes.
 */
public class PlayBackBean implements Serializable {
    private String name;
    private int size;

    public PlayBackBean(String name, int size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }
}
