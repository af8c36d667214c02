/*
 * One alarm record of a NotifyData reply: start time, alarm code, alarm message and a status flag.
 * The time and code stay strings as bound from the reply; nothing here parses or validates them.
 */
package bean;

import java.io.Serializable;

//status: 1 abnormal
public class MyNotify implements Serializable {
    private String start_time;
    private String alarm_code;
    private String alarm_message;
    /**
     * Only 1 has a stated meaning; an absent status binds to the int default 0.
     */
    private int status;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getAlarm_code() {
        return alarm_code;
    }

    public void setAlarm_code(String alarm_code) {
        this.alarm_code = alarm_code;
    }

    public String getAlarm_message() {
        return alarm_message;
    }

    public void setAlarm_message(String alarm_message) {
        this.alarm_message = alarm_message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
