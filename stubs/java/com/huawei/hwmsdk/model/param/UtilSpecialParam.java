/*
 * Stand-in for the meeting SDK's parameter of a tracked event: it takes an id and two labels and
 * keeps the JSON text of details.
 */
package com.huawei.hwmsdk.model.param;

public class UtilSpecialParam {
    private String args;

    public void setEventId(int eventId) {
    }

    public void setArg1(String arg1) {
    }

    public void setArg2(String arg2) {
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }
}
