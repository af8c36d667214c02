/*
 * One titled series of MyPowerChart points; NewDemandObject carries a list of these, so one reply
 * holds several series.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class NewDemandInfo implements Serializable {
    private String title;
    private List<MyPowerChart> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MyPowerChart> getData() {
        return data;
    }

    public void setData(List<MyPowerChart> data) {
        this.data = data;
    }
}
