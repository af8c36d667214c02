/*
 * Describes one device and its link to a plant device through ids and titles, with an int type
 * code. Values are stored as set, with no checks or lookups.
 */
package bean;

import java.io.Serializable;

public class MyDevice implements Serializable {
    /**
     * This numeric id is separate from the String device_id below, and no code here ties the two
     * together.
     */
    private int id;
    private String company;
    private String device_id;
    private String plant_device_id;
    private String plant_device_title;
    private String device_title;
    /**
     * The type is a plain int code that defaults to 0 when unset; its values are not interpreted
     * here.
     */
    private int type;

    public String getPlant_device_title() {
        return plant_device_title;
    }

    public void setPlant_device_title(String plant_device_title) {
        this.plant_device_title = plant_device_title;
    }

    public String getDevice_title() {
        return device_title;
    }

    public void setDevice_title(String device_title) {
        this.device_title = device_title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getPlant_device_id() {
        return plant_device_id;
    }

    public void setPlant_device_id(String plant_device_id) {
        this.plant_device_id = plant_device_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
