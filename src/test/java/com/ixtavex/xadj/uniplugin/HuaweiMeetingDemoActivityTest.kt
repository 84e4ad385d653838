/*
 * Drives the demo activity's two buttons against a local MeetingCloudServer. The assign button
 * assigns a room, and the create button opens a date-time dialog and books a meeting. book fills
 * the dialog's number pickers in view order, submits the dialog and waits until the server holds a
 * conference.
 */
package com.ixtavex.xadj.uniplugin

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import cloudstub.MeetingCloudServer
import com.ixtavex.hwmeeting.startCloud
import com.ixtavex.hwmeeting.until
import com.ixtavex.xadj.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HuaweiMeetingDemoActivityTest {
    private lateinit var server: MeetingCloudServer
    private lateinit var activity: HuaweiMeetingDemoActivity

    @Before
    fun start() {
        server = startCloud()
        activity = Robolectric.buildActivity(HuaweiMeetingDemoActivity::class.java).setup().get()
    }

    @After
    fun stop() = server.stop()

    /**
     * Flattens a view tree depth-first, parent before children, so the pickers come out in layout
     * order.
     */
    private fun all(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Clicks create, picks 2031-02-03 04:05:06 and submits; gives the conference booked. */
    private fun book(): Map<String, Any?> {
        activity.findViewById<Button>(R.id.create).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val pickers = all(dialog.window!!.decorView).filterIsInstance<NumberPicker>()
        // The pickers are taken as year, month, day, hour, minute and second, in that order.
        listOf(2031, 2, 3, 4, 5, 6).forEachIndexed { i, value -> pickers[i].value = value }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { server.conferences().isNotEmpty() }
        return server.conferences().single()
    }

    @Test
    fun assignButtonAssignsTheFirstRoomAndBookingUsesIt() {
        activity.findViewById<Button>(R.id.fenpei).performClick()
        until { server.assignments().isNotEmpty() }
        // The expected room is the server's first room with status 2, and the booking that follows
        // uses it as its vmrID.
        val first = server.rooms().first { it["status"] == 2 }["id"]
        assertEquals(mapOf(first to "2cececcfaa4f4335bff5933e996049b8"), server.assignments())
        assertEquals(first, book()["vmrID"])
    }

    @Test
    fun createButtonBooksFifteenMinutesAtThePickedTime() {
        val conf = book()
        assertEquals("视频会议:2031-02-03 04:05", conf["subject"])
        // The picked 04:05 plus a fixed 15 minutes gives an end of 04:20; the seconds appear in
        // neither the subject nor the end time.
        assertEquals("2031-02-03 04:20", conf["endTime"])
        assertEquals(1L, (conf["vmrFlag"] as Number).toLong())
        assertEquals("104c3809ada647b190a5ff8d96d9ada4", conf["vmrID"])
        assertEquals("123456789", conf["scheduserName"])
    }
}
