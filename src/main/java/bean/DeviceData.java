/*
 * JSON reply envelope whose data field deserializes into a list of MyDevice entries.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class DeviceData implements Serializable {
    private List<MyDevice> data;

    public List<MyDevice> getData() {
        return data;
    }

    public void setData(List<MyDevice> data) {
        this.data = data;
    }
}
