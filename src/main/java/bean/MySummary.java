/*
 * Holds current power and the today, monthly and yearly energy and fee totals as doubles, with the
 * last update time as text. It mirrors several HomeInfoData fields but keeps them as numbers, so
 * they can be compared or summed without parsing. Nothing here keeps today's figures within the
 * monthly or yearly ones.
 */
package bean;

import java.io.Serializable;

public class MySummary implements Serializable {
    /**
     * Current power reads 0.0 when unset, so a real zero cannot be told apart from a missing
     * value.
     */
    private double current_power;
    private double today_energy;
    private double monthly_energy;
    private double yearly_energy;
    private double today_fee;
    private double monthly_fee;
    private double yearly_fee;
    /**
     * The update time is the only text field; no format is enforced, and it reads null until set.
     */
    private String last_update_time;

    public double getCurrent_power() {
        return current_power;
    }

    public void setCurrent_power(double current_power) {
        this.current_power = current_power;
    }

    public double getToday_energy() {
        return today_energy;
    }

    public void setToday_energy(double today_energy) {
        this.today_energy = today_energy;
    }

    public double getMonthly_energy() {
        return monthly_energy;
    }

    public void setMonthly_energy(double monthly_energy) {
        this.monthly_energy = monthly_energy;
    }

    public double getYearly_energy() {
        return yearly_energy;
    }

    public void setYearly_energy(double yearly_energy) {
        this.yearly_energy = yearly_energy;
    }

    public double getToday_fee() {
        return today_fee;
    }

    public void setToday_fee(double today_fee) {
        this.today_fee = today_fee;
    }

    public double getMonthly_fee() {
        return monthly_fee;
    }

    public void setMonthly_fee(double monthly_fee) {
        this.monthly_fee = monthly_fee;
    }

    public double getYearly_fee() {
        return yearly_fee;
    }

    public void setYearly_fee(double yearly_fee) {
        this.yearly_fee = yearly_fee;
    }

    public String getLast_update_time() {
        return last_update_time;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }
}
