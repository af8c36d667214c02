/*
 * Version-check payload wrapped by Update: the server's version string, a package url, a
 * description and the forced flag.
 */
package bean;

import java.io.Serializable;

//forceUpdate: 1 forced
public class MyUpdate implements Serializable {
    /**
     * A dotted string such as "1.10.0"; UpdateManager compares such strings part by part as
     * numbers, not as text.
     */
    private String verCode;
    private String url;
    private String desc;
    private int forceUpdate;

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
