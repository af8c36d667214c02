/*
 * JSON reply envelope whose data field deserializes into a list of DwReportInfo entries.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class DwReportData implements Serializable {
    private List<DwReportInfo> data;

    public List<DwReportInfo> getData() {
        return data;
    }

    public void setData(List<DwReportInfo> data) {
        this.data = data;
    }
}
