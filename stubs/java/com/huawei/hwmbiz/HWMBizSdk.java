/*
 * Stand-in for the meeting SDK's business entry point: the settings API of the running
 * application and the feedback service.
 */
package com.huawei.hwmbiz;

import com.huawei.hwmbiz.feedback.FeedbackApi;
import com.huawei.hwmbiz.setting.api.PrivateConfigApi;
import com.huawei.hwmbiz.setting.api.impl.PrivateConfigImpl;
import com.huawei.hwmconf.sdk.util.Utils;

public final class HWMBizSdk {
    private static final FeedbackApi FEEDBACK_API = new FeedbackApi();

    private HWMBizSdk() {
    }

    public static PrivateConfigApi getPrivateConfigApi() {
        return PrivateConfigImpl.getInstance(Utils.getApp());
    }

    public static FeedbackApi getFeedbackApi() {
        return FEEDBACK_API;
    }
}
