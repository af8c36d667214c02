/*
 * Holds one dated energy record for a plant: the total energy, the peak, high, flat and trough
 * bands, and the amounts used and sold. Unlike MyEnergy it carries no fees. Each double is stored
 * as given and reads 0.0 until set.
 */
package bean;

import java.io.Serializable;

public class MyPlantEnergy implements Serializable{
    private String date;
    private double energy;
    private double peak_energy;
    private double high_energy;
    private double flat_energy;
    private double trough_energy;
    /**
     * use_energy and sold_energy are stored apart from energy. No code here checks that they add
     * up to it, for example 30 used and 70 sold against a total of 100.
     */
    private double use_energy;
    private double sold_energy;

    public double getFlat_energy() {
        return flat_energy;
    }

    public void setFlat_energy(double flat_energy) {
        this.flat_energy = flat_energy;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public double getUse_energy() {
        return use_energy;
    }

    public void setUse_energy(double use_energy) {
        this.use_energy = use_energy;
    }

    public double getSold_energy() {
        return sold_energy;
    }

    public void setSold_energy(double sold_energy) {
        this.sold_energy = sold_energy;
    }
}
