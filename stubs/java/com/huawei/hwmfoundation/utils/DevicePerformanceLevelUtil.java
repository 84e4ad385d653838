/*
 * Small working replacement for the meeting SDK's device grading: 2 for a high-end device, 1 for a
 * middle one and 0 for a low one, from the number of cores and the total memory.
 */
package com.huawei.hwmfoundation.utils;

import android.app.ActivityManager;
import android.content.Context;

public final class DevicePerformanceLevelUtil {
    private static final long GB = 1024L * 1024L * 1024L;

    private DevicePerformanceLevelUtil() {
    }

    public static int judgeDevicePerformanceLevel(Context context) {
        int cores = Runtime.getRuntime().availableProcessors();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        if (cores >= 8 && memoryInfo.totalMem >= 6 * GB) {
            return 2;
        }
        if (cores >= 4 && memoryInfo.totalMem >= 3 * GB) {
            return 1;
        }
        return 0;
    }
}
