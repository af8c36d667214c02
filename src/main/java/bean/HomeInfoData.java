/*
 * Holds one plant's summary figures as text: type, capacity, current and maximum power, and daily,
 * monthly and yearly usage, generation and savings, with the last update time. Every field is a
 * String, so numbers come in and go out already formatted, and nothing here parses, rounds or
 * checks them. MySummary carries several of the same figures as doubles, while this type keeps
 * them as text.
 */
package bean;

import java.io.Serializable;

public class HomeInfoData implements Serializable{
    private String plant_type;//电站类型
    /**
     * No unit or number format is enforced for capacity; whatever text is set is returned
     * unchanged.
     */
    private String capacity;
    /**
     * Power and energy values are strings. A value such as 12.5 must be turned into text before it
     * is set, and parsed after it is read if arithmetic is needed.
     */
    private String current_power; // 表示当前功率
    private String today_use_energy;//表示今日用电量
    private String monthly_use_energy;// 表示当月总用电量
    private String yearly_use_energy;// 表示当年总用电量
    private String max_power;// 表示最大功率
    private String today_energy;// 表示今日发电量
    private String monthly_energy;// 表示当月总发电量
    private String yearly_energy;// 表示当年总发电量
    /**
     * The savings totals are separate strings, and the class does not add today's value into the
     * monthly or yearly ones.
     */
    private String today_fee;// 表示今日节省总计
    private String monthly_fee;// 表示当月节省总计
    private String yearly_fee;// 表示当年节省总计
    /**
     * The timestamp is stored as given with no format check, and it reads as null until set.
     */
    private String last_update_time;//数据上次更新时间

    public String getToday_use_energy() {
        return today_use_energy;
    }

    public void setToday_use_energy(String today_use_energy) {
        this.today_use_energy = today_use_energy;
    }

    public String getMonthly_use_energy() {
        return monthly_use_energy;
    }

    public void setMonthly_use_energy(String monthly_use_energy) {
        this.monthly_use_energy = monthly_use_energy;
    }

    public String getYearly_use_energy() {
        return yearly_use_energy;
    }

    public void setYearly_use_energy(String yearly_use_energy) {
        this.yearly_use_energy = yearly_use_energy;
    }

    public String getPlant_type() {
        return plant_type;
    }

    public void setPlant_type(String plant_type) {
        this.plant_type = plant_type;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getCurrent_power() {
        return current_power;
    }

    public void setCurrent_power(String current_power) {
        this.current_power = current_power;
    }

    public String getMax_power() {
        return max_power;
    }

    public void setMax_power(String max_power) {
        this.max_power = max_power;
    }

    public String getToday_energy() {
        return today_energy;
    }

    public void setToday_energy(String today_energy) {
        this.today_energy = today_energy;
    }

    public String getMonthly_energy() {
        return monthly_energy;
    }

    public void setMonthly_energy(String monthly_energy) {
        this.monthly_energy = monthly_energy;
    }

    public String getYearly_energy() {
        return yearly_energy;
    }

    public void setYearly_energy(String yearly_energy) {
        this.yearly_energy = yearly_energy;
    }

    public String getToday_fee() {
        return today_fee;
    }

    public void setToday_fee(String today_fee) {
        this.today_fee = today_fee;
    }

    public String getMonthly_fee() {
        return monthly_fee;
    }

    public void setMonthly_fee(String monthly_fee) {
        this.monthly_fee = monthly_fee;
    }

    public String getYearly_fee() {
        return yearly_fee;
    }

    public void setYearly_fee(String yearly_fee) {
        this.yearly_fee = yearly_fee;
    }

    public String getLast_update_time() {
        return last_update_time;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }
}
