/*
 * Reply envelope holding one DLChartInfoData, parsed by PowerChartResponseHandler for chart types
 * 2 and 3.
 */
package bean;

import java.io.Serializable;

public class DLChartData implements Serializable {
    private DLChartInfoData data;

    public DLChartInfoData getData() {
        return data;
    }

    public void setData(DLChartInfoData data) {
        this.data = data;
    }
}
