/*
 * Reply envelope for chart types 0, 1, 4 and 5: a list of MyPowerChart points.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class PowerChartData implements Serializable {
    private List<MyPowerChart> data;

    public List<MyPowerChart> getData() {
        return data;
    }

    public void setData(List<MyPowerChart> data) {
        this.data = data;
    }
}
