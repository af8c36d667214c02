/*
 * JSON reply envelope whose data field holds a single MyPlantEnergy object.
 */
package bean;

import java.io.Serializable;

public class PlantEnergyData implements Serializable {
    private MyPlantEnergy data;

    public MyPlantEnergy getData() {
        return data;
    }

    public void setData(MyPlantEnergy data) {
        this.data = data;
    }
}
