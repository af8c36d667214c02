/*
 * JSON reply envelope whose data field holds one UserInfo object.
 */
package bean;

import java.io.Serializable;

public class User implements Serializable {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
