/*
 * JSON reply envelope whose data field holds one UserNotice object.
 */
package bean;

import java.io.Serializable;

public class NoticeData implements Serializable {
    private UserNotice data;

    public UserNotice getData() {
        return data;
    }

    public void setData(UserNotice data) {
        this.data = data;
    }
}
