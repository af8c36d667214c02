/*
 * JSON reply envelope whose data field holds one MyUpdate payload.
 */
package bean;

import java.io.Serializable;

public class Update implements Serializable {
    private MyUpdate data;

    public MyUpdate getData() {
        return data;
    }

    public void setData(MyUpdate data) {
        this.data = data;
    }
}
