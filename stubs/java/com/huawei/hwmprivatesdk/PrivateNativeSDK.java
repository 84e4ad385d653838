/*
 * Stand-in for the meeting SDK's private engine entry point: the device manager that takes AI
 * models and the utilities that take tracked events.
 */
package com.huawei.hwmprivatesdk;

public final class PrivateNativeSDK {
    private static final PrivateDeviceMgrApi DEVICE_MGR_API = new PrivateDeviceMgrApi();
    private static final PrivateUtilsApi UTILS_API = new PrivateUtilsApi();

    private PrivateNativeSDK() {
    }

    public static PrivateDeviceMgrApi getPrivateDeviceMgrApi() {
        return DEVICE_MGR_API;
    }

    public static PrivateUtilsApi getPrivateUtilsApi() {
        return UTILS_API;
    }
}
