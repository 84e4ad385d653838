/*
 * Stand-in for the meeting SDK's native engine entry point. It hands out the two engine APIs that
 * the project reads; both work on the one conference state that this stand-in keeps.
 */
package com.huawei.hwmsdk;

public final class NativeSDK {
    private static final ConfMgrApi CONF_MGR_API = new ConfMgrApi();
    private static final ConfStateApi CONF_STATE_API = new ConfStateApi();

    private NativeSDK() {
    }

    public static ConfMgrApi getConfMgrApi() {
        return CONF_MGR_API;
    }

    public static ConfStateApi getConfStateApi() {
        return CONF_STATE_API;
    }
}
