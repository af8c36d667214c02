/*
 * One entry of a DwReportData list: name, phone, file_name and url, all kept as plain strings. The
 * snake_case field and accessor names are the property names the JSON binding matches against the
 * reply's keys.
 */
package bean;

import java.io.Serializable;

public class DwReportInfo implements Serializable {
    private String name;
    private String phone;
    /**
     * Renaming this field or its accessors changes which key it binds to.
     */
    private String file_name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
