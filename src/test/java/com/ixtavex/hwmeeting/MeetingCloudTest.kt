/*
 * Runs the plugin's booking and the gateway API against a local MeetingCloudServer, which
 * startCloud starts before each test. It then reads back what the server recorded: conferences,
 * request lines and sign-ins. Booking runs on an IO coroutine and answers on the main thread, so
 * create waits with until for a new webview answer before reading the server's last conference.
 */
package com.ixtavex.hwmeeting

import android.os.Looper.getMainLooper
import cloudstub.MeetingCloudServer
import com.ixtavex.hwmeeting.entity.MeetingEntity
import com.ixtavex.hwmeeting.entity.StatusUpdateRes
import com.ixtavex.hwmeeting.network.Api
import com.ixtavex.hwmeeting.network.RespStatus
import com.ixtavex.hwmeeting.network.ServiceFactory
import io.dcloud.common.DHInterface.IApp
import io.dcloud.common.DHInterface.IFrameView
import io.dcloud.common.DHInterface.IWebview
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeetingCloudTest {
    private lateinit var server: MeetingCloudServer
    private val answers = mutableListOf<String>()
    private val webview = object : IWebview {
        // No activity is supplied through the frame view; these tests use only the callbacks.
        override fun obtainFrameView() = IFrameView { IApp { null } }
        override fun onCallback(callbackId: String?, message: String?, status: Int, keepCallback: Boolean) {
            answers.add("$callbackId $message")
        }
    }

    @Before
    fun start() {
        server = startCloud()
    }

    @After
    fun stop() = server.stop()

    /** Books start..end through the plugin and gives the conference that the server made. */
    private fun create(start: String, end: String): Map<String, Any?> {
        val before = answers.size
        // Positions 4 and 5 carry the start and end times and position 6 the subject; three empty
        // strings fill the slots after the callback id.
        HuaweiMeetingPlugin().createMeeting(webview, JSONArray(listOf("cb", "", "", "", start, end, "Weekly")))
        until { answers.size > before }
        return server.conferences().last()
    }

    @Test
    fun pluginCreateMeetingAnswersTheServersConference() {
        val conf = create("2030-05-06 09:00", "2030-05-06 10:30")
        val passwords = (conf["passwordEntry"] as List<*>).associate { (it as Map<*, *>)["conferenceRole"] to it["password"] }
        // The answer is a JSON array of the conference ID, the general password and the chair
        // password, with each password picked from passwordEntry by its conferenceRole.
        assertEquals(listOf("cb " + JSONArray(listOf(conf["conferenceID"], passwords["general"], passwords["chair"]))), answers)
        assertEquals("2030-05-06 10:30", conf["endTime"])
        assertEquals("Weekly", conf["subject"])
    }

    @Test
    fun durationFallsBackTo30AndClampsTo15() {
        // An end that cannot be parsed gives 30 minutes, and an end before the start is raised to
        // 15 minutes: 09:00 gives 09:30 and 09:15.
        assertEquals("2030-05-06 09:30", create("2030-05-06 09:00", "soon")["endTime"])
        assertEquals("2030-05-06 09:15", create("2030-05-06 09:00", "2030-05-06 08:00")["endTime"])
    }

    @Test
    fun wrongAppKeyGetsNoTokenAndSendsNothingMore() {
        MeetingRepository.appKey = "wrong"
        HuaweiMeetingPlugin().createMeeting(webview, JSONArray(listOf("cb", "", "", "", "2030-05-06 09:00", "", "")))
        until { server.requests().isNotEmpty() }
        // The pause and idle give any further request or main-thread answer time to appear. Only
        // the appauth request may be recorded and no answer made, because auth returns null and
        // booking stops.
        Thread.sleep(300)
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("POST /v2/usg/acs/auth/appauth"), server.requests())
        assertTrue(answers.isEmpty())
    }

    @Test
    fun gatewayCallsAnswerSuccess() = runBlocking {
        val api = ServiceFactory.create(Api::class.java, MeetingRepository.baseUrl)
        assertEquals(RespStatus.SUCCESS_STATE_CODE, api.meetingSignIn("Bearer u1", "m1").code)
        val saved = api.saveOrUpdateMeeting("Bearer u1", StatusUpdateRes("m1"))
        assertEquals(RespStatus.SUCCESS_STATE_CODE, saved.code)
        // Save-update returns the stored meeting for m1 with videoStatus 2.
        assertEquals(MeetingEntity("m1", 2), saved.data)
        assertEquals(listOf("m1"), server.signIns())
    }
}
