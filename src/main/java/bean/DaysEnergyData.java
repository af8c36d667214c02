/*
 * JSON reply envelope whose data field deserializes into a list of MyEnergy entries.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class DaysEnergyData implements Serializable {
    private List<MyEnergy> data;

    public List<MyEnergy> getData() {
        return data;
    }

    public void setData(List<MyEnergy> data) {
        this.data = data;
    }
}
