/*
 * Joins conferences through two entry points: the plugin, with a JSONArray of arguments, and the
 * module, with an options object. It checks the native conference manager's state and what each
 * entry point answers. The plugin answers through the webview callback as {"msg": code}, with 0 on
 * success. The module invokes nothing on success and gives null when a field is missing.
 */
package com.ixtavex.hwmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hwmsdk.ConfMgrApi;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.SDKERR;

import io.dcloud.common.DHInterface.IFrameView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JoinMeetingTest {
    private final ConfMgrApi engine = NativeSDK.getConfMgrApi();
    private final List<String> answers = new ArrayList<>();
    private Activity activity;
    private IWebview webview;

    @Before
    public void setUp() {
        // The engine is shared, so any conference a previous test entered is left first, and
        // isInConf checks start from false.
        engine.leaveConf();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webview = new IWebview() {
            @Override
            public IFrameView obtainFrameView() {
                // Nested lambdas build the frame view and its app, so the activity is what the
                // webview hands out.
                return () -> () -> activity;
            }

            @Override
            public void onCallback(String callbackId, String message, int status, boolean keepCallback) {
                answers.add(callbackId + " " + message);
            }
        };
    }

    private void pluginJoin(String token) {
        // The positions as the assertions read them back: callback id, conference id, password,
        // nickname, token, app id and the audio flag.
        new HuaweiMeetingPlugin().joinMeeting(webview, new JSONArray().put("cb1").put("98765").put("1234")
                .put("Ann").put(token).put("app-1").put(false));
    }

    @Test
    public void pluginJoinsAfterTokenLogin() {
        pluginJoin("user-token");

        // The answer is already recorded when pluginJoin returns, so no looper idling is needed
        // here.
        assertEquals(List.of("cb1 {\"msg\":0}"), answers);
        assertTrue(engine.isInConf());
        assertEquals("98765", engine.getConfId());
        assertEquals("Ann", engine.getNickname());
        // The final false argument turns the microphone off.
        assertFalse(engine.isMicOn());
    }

    @Test
    public void pluginAnswersLoginErrorForEmptyTokenAndJoinsNothing() {
        pluginJoin("");

        // An empty token makes login fail with LOGIN_REFUSED, whose value is forwarded as msg, and
        // the join step never runs.
        assertEquals(List.of("cb1 {\"msg\":" + SDKERR.LOGIN_REFUSED.getValue() + "}"), answers);
        assertFalse(engine.isInConf());
    }

    private List<Object> moduleJoin(String meetingId) {
        MeetingModule module = new MeetingModule();
        module.mUniSDKInstance = new UniSDKInstance(activity);
        JSONObject options = new JSONObject();
        options.put("meetingId", meetingId);
        options.put("pwd", "1234");
        options.put("userName", "Bob");
        List<Object> invoked = new ArrayList<>();
        module.joinVideoMeeting(options, invoked::add);
        return invoked;
    }

    @Test
    public void moduleJoinsWithCameraAndMicOn() {
        // An empty list means the module's callback was not invoked on success.
        assertTrue(moduleJoin("55555").isEmpty());

        assertEquals("55555", engine.getConfId());
        assertEquals("Bob", engine.getNickname());
        // The module joins with both camera and microphone on, whereas the plugin sets the
        // microphone from its audio flag.
        assertTrue(engine.isCameraOn() && engine.isMicOn());
    }

    @Test
    public void moduleAnswersNullForMissingFieldAndJoinsNothing() {
        // A null meetingId makes the module answer once with null, without joining.
        List<Object> invoked = moduleJoin(null);

        assertEquals(1, invoked.size());
        assertNull(invoked.get(0));
        assertFalse(engine.isInConf());
    }
}
