/*
 * JSON reply envelope whose data field deserializes into a list of MyNotify alarms.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class NotifyData implements Serializable {
    private List<MyNotify> data;

    public List<MyNotify> getData() {
        return data;
    }

    public void setData(List<MyNotify> data) {
        this.data = data;
    }
}
