/*
 * JSON reply envelope whose data field holds a list of MyMonthEnergy items.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class AnalyseEnergy implements Serializable {
    private List<MyMonthEnergy> data;

    public List<MyMonthEnergy> getData() {
        return data;
    }

    public void setData(List<MyMonthEnergy> data) {
        this.data = data;
    }
}
