/*
 * JSON reply envelope whose data field deserializes into a list of NewDemandInfo series.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class NewDemandObject implements Serializable {
    private List<NewDemandInfo> data;

    public List<NewDemandInfo> getData() {
        return data;
    }

    public void setData(List<NewDemandInfo> data) {
        this.data = data;
    }
}
