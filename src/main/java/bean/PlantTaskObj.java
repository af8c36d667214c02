/*
 * JSON reply envelope whose data field deserializes into a list of PlantTaskData entries.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class PlantTaskObj implements Serializable {
    private List<PlantTaskData> data;

    public List<PlantTaskData> getData() {
        return data;
    }

    public void setData(List<PlantTaskData> data) {
        this.data = data;
    }
}
