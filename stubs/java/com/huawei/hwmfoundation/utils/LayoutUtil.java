/*
 * Small working replacement for the meeting SDK's layout helper: the screen's short edge and a
 * hit test of a view against a point in screen coordinates.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class LayoutUtil {
    private LayoutUtil() {
    }

    public static int getScreenShortEdge(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isTouchView(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
