/*
 * Holds one dated record with the same four-band energy and fee split as MyEnergy, plus a basic
 * fee and an adjustment fee. Values are stored as set, and nothing adds the band fees and the two
 * extra charges into a total. A caller that needs a total must add all six itself: band fees of 3,
 * 4, 2 and 1 plus 5 basic and 0.5 adjustment give 15.5.
 */
package bean;

import java.io.Serializable;

public class MyMonthEnergy implements Serializable{
    /**
     * The date string is stored as given and is null until set, while every double reads 0.0.
     */
    private String date;
    private double energy;
    private double peak_energy;
    private double high_energy;
    private double flat_energy;
    private double trough_energy;
    private double peak_fee;
    private double high_fee;
    private double flat_fee;
    private double trough_fee;

    /**
     * The basic and adjustment fees sit outside the four bands and have no matching energy fields.
     */
    private double basic_fee; //基本电费
    private double adjust_fee; //力调电费

    public double getFlat_energy() {
        return flat_energy;
    }

    public void setFlat_energy(double flat_energy) {
        this.flat_energy = flat_energy;
    }

    public double getFlat_fee() {
        return flat_fee;
    }

    public void setFlat_fee(double flat_fee) {
        this.flat_fee = flat_fee;
    }

    public double getEnergy() {
        return energy;
    }

    public void setEnergy(double energy) {
        this.energy = energy;
    }

    public double getPeak_energy() {
        return peak_energy;
    }

    public void setPeak_energy(double peak_energy) {
        this.peak_energy = peak_energy;
    }

    public double getHigh_energy() {
        return high_energy;
    }

    public void setHigh_energy(double high_energy) {
        this.high_energy = high_energy;
    }

    public double getTrough_energy() {
        return trough_energy;
    }

    public void setTrough_energy(double trough_energy) {
        this.trough_energy = trough_energy;
    }

    public double getPeak_fee() {
        return peak_fee;
    }

    public void setPeak_fee(double peak_fee) {
        this.peak_fee = peak_fee;
    }

    public double getHigh_fee() {
        return high_fee;
    }

    public void setHigh_fee(double high_fee) {
        this.high_fee = high_fee;
    }

    public double getTrough_fee() {
        return trough_fee;
    }

    public void setTrough_fee(double trough_fee) {
        this.trough_fee = trough_fee;
    }

    public double getBasic_fee() {
        return basic_fee;
    }

    public void setBasic_fee(double basic_fee) {
        this.basic_fee = basic_fee;
    }

    public double getAdjust_fee() {
        return adjust_fee;
    }

    public void setAdjust_fee(double adjust_fee) {
        this.adjust_fee = adjust_fee;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
