/*
 * JSON reply envelope whose data field holds one HomeInfoData object.
 */
package bean;

import java.io.Serializable;

public class HomeOverViewData implements Serializable {
    private HomeInfoData data;

    public HomeInfoData getData() {
        return data;
    }

    public void setData(HomeInfoData data) {
        this.data = data;
    }
}
