/*
 * Holds a user's email, int id and token. Each is stored exactly as set with no checks, and the id
 * reads 0 until it is set.
 */
package bean;

import java.io.Serializable;

//用户信息
public class UserInfo implements Serializable {

    private String c_user_email;
    private int c_user_id;
    private String c_token;

    public String getC_user_email() {
        return c_user_email;
    }

    public void setC_user_email(String c_user_email) {
        this.c_user_email = c_user_email;
    }

    public int getC_user_id() {
        return c_user_id;
    }

    public void setC_user_id(int c_user_id) {
        this.c_user_id = c_user_id;
    }

    public String getC_token() {
        return c_token;
    }

    public void setC_token(String c_token) {
        this.c_token = c_token;
    }
}
