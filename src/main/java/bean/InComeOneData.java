/*
 * Pairs a free-text date with a single double value, qesh, which reads as 0.0 until it is set.
 */
package bean;

import java.io.Serializable;

public class InComeOneData implements Serializable {
    private String date;
    private double qesh;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getQesh() {
        return qesh;
    }

    public void setQesh(double qesh) {
        this.qesh = qesh;
    }
}
