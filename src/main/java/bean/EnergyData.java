/*
 * JSON reply envelope whose data field holds a single MyEnergy object.
 */
package bean;

import java.io.Serializable;

public class EnergyData implements Serializable {
    private MyEnergy data;

    public MyEnergy getData() {
        return data;
    }

    public void setData(MyEnergy data) {
        this.data = data;
    }
}
