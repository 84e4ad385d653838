/*
 * Small working replacement for the meeting SDK's density helper: dp to pixels with the screen's
 * density.
 */
package com.huawei.hwmcommonui.utils;

import android.content.res.Resources;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
