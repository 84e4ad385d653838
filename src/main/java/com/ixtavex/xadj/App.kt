/*
 * Application subclass that keeps the DCloud startup and then registers one lifecycle handler for
 * every activity.
 */
package com.ixtavex.xadj

import android.content.Context
import com.huawei.cloudlink.applicationdi.ActivityLifecycleHandle
import io.dcloud.application.DCloudApplication

class App : DCloudApplication() {
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityLifecycleHandle())
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }
}
