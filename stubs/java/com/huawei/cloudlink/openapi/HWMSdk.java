/*
 * Stand-in for the meeting SDK's entry point: hands out the open API of the engine stand-in.
 */
package com.huawei.cloudlink.openapi;

import android.app.Application;

import com.huawei.cloudlink.openapi.api.HwmOpenApi;

public final class HWMSdk {
    private static final HwmOpenApi OPEN_API = new HwmOpenApi();

    private HWMSdk() {
    }

    public static HwmOpenApi getOpenApi(Application application) {
        return OPEN_API;
    }
}
