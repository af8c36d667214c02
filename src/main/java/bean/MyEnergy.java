/*
 * Holds one dated energy record split into four bands, peak, high, flat and trough, each with an
 * energy amount and a fee, plus a total energy. All values are doubles stored as given, and unset
 * ones read as 0.0. No method relates the parts, so energy need not equal the sum of the four band
 * energies, and no total fee is kept.
 */
package bean;

import java.io.Serializable;

public class MyEnergy implements Serializable {
    /**
     * The date is text in no enforced format, so sorting or grouping records by it depends on how
     * the caller formats it.
     */
    private String date;
    private double energy;
    private double peak_energy;
    private double high_energy;
    private double flat_energy;
    private double trough_energy;
    /**
     * There is no price field here, unlike HomeFeeData, so a unit price can only be recovered by
     * dividing fee by energy, for example 8 over 10 giving 0.8.
     */
    private double peak_fee;
    private double high_fee;
    private double flat_fee;
    private double trough_fee;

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

    public double getFlat_energy() {
        return flat_energy;
    }

    public void setFlat_energy(double flat_energy) {
        this.flat_energy = flat_energy;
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

    public double getFlat_fee() {
        return flat_fee;
    }

    public void setFlat_fee(double flat_fee) {
        this.flat_fee = flat_fee;
    }

    public double getTrough_fee() {
        return trough_fee;
    }

    public void setTrough_fee(double trough_fee) {
        this.trough_fee = trough_fee;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
