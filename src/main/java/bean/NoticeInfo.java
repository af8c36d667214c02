/*
 * One notice inside a UserNotice: an id, its text, a read flag, a time string and an int type.
 */
package bean;

import java.io.Serializable;

//isread: 0 unread, 1 read
public class NoticeInfo implements Serializable {
    private int id;
    private String contents;
    private int isread;
    /**
     * Kept as the reply's string; nothing here parses or orders notices by it.
     */
    private String time;
    /**
     * No values are defined for type in this class; an absent key leaves 0, the same as for
     * isread, so a missing flag reads as unread.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
