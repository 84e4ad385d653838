package com.ixtavex.hwmeeting

import android.os.Looper.getMainLooper
import cloudstub.MeetingCloudServer
import org.robolectric.Shadows.shadowOf

/** Starts the cloud stand-in on a free port and points MeetingRepository's settings at it. */
fun startCloud(): MeetingCloudServer = MeetingCloudServer.start(0, "app", "key", null).also {
    MeetingRepository.baseUrl = "http://127.0.0.1:${it.port}"
    MeetingRepository.appId = "app"
    MeetingRepository.appKey = "key"
}

/** Runs the main looper until done() holds, for at most 10 s. */
fun until(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(getMainLooper()).idle()
        Thread.sleep(20)
    }
}
