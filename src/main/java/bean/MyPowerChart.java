/*
 * One chart point: a timestamp string and its value; DateUtils.formatTime cuts "at" to "HH:mm" for
 * axis labels.
 */
package bean;

import java.io.Serializable;

//at: "yyyy-MM-dd HH:mm:ss"
public class MyPowerChart implements Serializable {
    private String at;
    private double value;

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
