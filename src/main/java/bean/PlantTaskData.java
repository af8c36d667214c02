/*
 * One entry of a PlantTaskObj reply: an int id and five strings, realname, sub_type, c_time,
 * end_time and company, bound by these snake_case names.
 */
package bean;

import java.io.Serializable;

public class PlantTaskData implements Serializable {
    private int id;
    private String realname;
    private String sub_type;
    /**
     * Times stay as the reply's strings; nothing here parses them, so ordering tasks by time needs
     * parsing first, since plain string order only matches time order for a fixed-width format.
     */
    private String c_time;
    private String end_time;
    private String company;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
