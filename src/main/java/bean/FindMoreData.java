/*
 * A row for a locally built list: an int type with a title and subtitle, filled only through the
 * setters.
 */
package bean;

import java.io.Serializable;

//本地列表项, not filled from JSON
public class FindMoreData implements Serializable {
    /**
     * Plain int with no values defined in this class; it defaults to 0 when never set.
     */
    private int type;
    private String title;
    private String subTitle;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
