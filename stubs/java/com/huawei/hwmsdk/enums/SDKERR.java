/*
 * Stand-in for the meeting SDK's error codes: success, the CMS failure that the model loader
 * answers, and the two refusals of the open API stand-in (login and join).
 */
package com.huawei.hwmsdk.enums;

public enum SDKERR {
    SDKERR_SUCCESS(0),
    CMS_FAILED(1),
    LOGIN_REFUSED(2),
    JOIN_CONF_ID_EMPTY(3);

    private final int value;

    SDKERR(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
