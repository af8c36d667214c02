/*
 * Holds one dated entry with three amounts, subsidy, use and sold. Each is a double that defaults
 * to 0.0 when unset, the date is free text, and no total of the three is kept.
 */
package bean;

import java.io.Serializable;

public class InComeData implements Serializable {
    private String date;
    private double subsidy;
    private double use;
    private double sold;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(double subsidy) {
        this.subsidy = subsidy;
    }

    public double getUse() {
        return use;
    }

    public void setUse(double use) {
        this.use = use;
    }

    public double getSold() {
        return sold;
    }

    public void setSold(double sold) {
        this.sold = sold;
    }
}
