/*
 * Holds one set of electricity readings and charges for a plant device. These cover energy, fee
 * and unit price in peak, high and trough bands, plus totals, meter readings, deduction, discount
 * and payment fields. It only stores values through its setters and getters, and nothing is
 * computed or checked. Unset numbers read as zero and unset strings read as null.
 */
package bean;

import java.io.Serializable;

public class HomeFeeData implements Serializable{
    /**
     * The id is held as an int here, whereas MyDevice keeps plant_device_id as a String, so values
     * passed between the two types need converting.
     */
    private int plant_device_id;
    private String company;
    private int company_id;
    /**
     * Only peak, high and trough bands exist here, with no flat band as in MyEnergy, so a flat
     * figure has no field in this record.
     */
    private double peak_energy;
    private double high_energy;
    private double trough_energy;
    /**
     * Band fees are stored independently of the band energies and prices. No code here checks that
     * a fee equals its energy times its price, for example 10 times 0.8 giving 8.
     */
    private double peak_fee;
    private double high_fee;
    private double trough_fee;
    /**
     * Nothing sums the three band values into these totals, so they can disagree with the bands if
     * they are set from different sources.
     */
    private double energy;
    private double fee;

    private double peak_price;
    private double high_price;
    private double trough_price;

    /**
     * The date is kept as free text, and no format is parsed or enforced.
     */
    private String date;
    /**
     * The status code is stored as a plain int; any value is accepted, and nothing here interprets
     * it.
     */
    private int bill_status;
    private int specify_deduction_fee;
    private double deduction_fee; //可用抵扣金额
    /**
     * The class never combines cur_energy and start_energy, so any difference between them is left
     * to the caller to work out.
     */
    private double cur_energy; //当前电量
    private double start_energy; //起始电量
    private String update_at;//更新时间
    /**
     * This flag is an int rather than a boolean, so the setter accepts any integer. The discount
     * is kept separately and is not applied to any fee here.
     */
    private int is_discount;
    private double discount;
    private double total_fee;
    /**
     * The payment result is free text and pay_way is an int code; neither one is validated.
     */
    private String pay_result;
    private int pay_way;

    public int getPlant_device_id() {
        return plant_device_id;
    }

    public void setPlant_device_id(int plant_device_id) {
        this.plant_device_id = plant_device_id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getStart_energy() {
        return start_energy;
    }

    public void setStart_energy(double start_energy) {
        this.start_energy = start_energy;
    }

    public double getCur_energy() {
        return cur_energy;
    }

    public void setCur_energy(double cur_energy) {
        this.cur_energy = cur_energy;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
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

    public double getEnergy() {
        return energy;
    }

    public void setEnergy(double energy) {
        this.energy = energy;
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

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getPeak_price() {
        return peak_price;
    }

    public void setPeak_price(double peak_price) {
        this.peak_price = peak_price;
    }

    public double getHigh_price() {
        return high_price;
    }

    public void setHigh_price(double high_price) {
        this.high_price = high_price;
    }

    public double getTrough_price() {
        return trough_price;
    }

    public void setTrough_price(double trough_price) {
        this.trough_price = trough_price;
    }

    public int getBill_status() {
        return bill_status;
    }

    public void setBill_status(int bill_status) {
        this.bill_status = bill_status;
    }

    public int getSpecify_deduction_fee() {
        return specify_deduction_fee;
    }

    public void setSpecify_deduction_fee(int specify_deduction_fee) {
        this.specify_deduction_fee = specify_deduction_fee;
    }

    public double getDeduction_fee() {
        return deduction_fee;
    }

    public void setDeduction_fee(double deduction_fee) {
        this.deduction_fee = deduction_fee;
    }

    public int getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(int is_discount) {
        this.is_discount = is_discount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public String getPay_result() {
        return pay_result;
    }

    public void setPay_result(String pay_result) {
        this.pay_result = pay_result;
    }

    public int getPay_way() {
        return pay_way;
    }

    public void setPay_way(int pay_way) {
        this.pay_way = pay_way;
    }
}
