/*
 * JSON reply envelope whose data field deserializes into a list of MyPlantEnergy entries.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class PlantMonthEnergyData implements Serializable {
    private List<MyPlantEnergy> data;

    public List<MyPlantEnergy> getData() {
        return data;
    }

    public void setData(List<MyPlantEnergy> data) {
        this.data = data;
    }
}
