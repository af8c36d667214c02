/*
 * JSON reply envelope whose data field deserializes into a list of HomeFeeData entries.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class HomeFeeObj implements Serializable {
    private List<HomeFeeData> data;

    public List<HomeFeeData> getData() {
        return data;
    }

    public void setData(List<HomeFeeData> data) {
        this.data = data;
    }
}
