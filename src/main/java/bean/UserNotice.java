/*
 * The notice part of a NoticeData reply: a list of NoticeInfo and an unread count sent beside it.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class UserNotice implements Serializable {
    private List<NoticeInfo> notices;
    /**
     * Taken from the reply as is; it is not recomputed from the list's isread flags.
     */
    private int unread_count;

    public List<NoticeInfo> getNotices() {
        return notices;
    }

    public void setNotices(List<NoticeInfo> notices) {
        this.notices = notices;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }
}
