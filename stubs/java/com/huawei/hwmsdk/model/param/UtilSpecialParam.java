/*
 * Stand-in for the meeting SDK's parameter of a tracked event: its id, two labels and a JSON text
 * of details.
 */
package com.huawei.hwmsdk.model.param;

public class UtilSpecialParam {
    private int eventId;
    private String arg1;
    private String arg2;
    private String args;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }
}
