/*
 * The start (README): runs the app under Robolectric as Android does. It is not a test and asserts
 * nothing. Android creates App from the manifest and launches the launcher activity, whose button
 * words are printed. Then it plays the uni-app runtime's part, the one short example of the host:
 * it calls HuaweiMeetingPlugin.createMeeting and joinMeeting and MeetingModule.joinVideoMeeting
 * once each with sample values and prints what each callback received. The cloud calls go to the
 * cloud stand-in at the configured base URL (-Dmeeting.baseUrl, -Dmeeting.appId, -Dmeeting.appKey).
 */
package com.ixtavex.xadj.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.ixtavex.hwmeeting.HuaweiMeetingPlugin;
import com.ixtavex.hwmeeting.MeetingModule;

import io.dcloud.common.DHInterface.IFrameView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final List<String> received = new CopyOnWriteArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("launcher activity: " + activity.getClass().getSimpleName());
        for (Button button : buttons(activity.findViewById(android.R.id.content))) {
            System.out.println("button: " + button.getText());
        }

        List<String> messages = new CopyOnWriteArrayList<>();
        IWebview webview = new IWebview() {
            @Override
            public IFrameView obtainFrameView() {
                return () -> () -> activity;
            }

            @Override
            public void onCallback(String callbackId, String message, int status, boolean keepCallback) {
                messages.add(message);
                received.add(callbackId + " -> " + message + " (status " + status + ", keep " + keepCallback + ")");
            }
        };

        HuaweiMeetingPlugin plugin = new HuaweiMeetingPlugin();
        plugin.createMeeting(webview, new JSONArray().put("cb-create").put("user-token").put("sample-app")
                .put("sample-key").put("2026-12-17 09:00").put("2026-12-17 10:30").put("Weekly review"));
        String created = await(1);
        System.out.println("createMeeting callback: " + created);

        if (messages.isEmpty()) {
            System.out.println("no conference was booked: is the cloud stand-in running at "
                    + System.getProperty("meeting.baseUrl") + "?");
            return;
        }
        JSONArray conference = new JSONArray(messages.get(0));
        plugin.joinMeeting(webview, new JSONArray().put("cb-join").put(conference.getString(0))
                .put(conference.getString(1)).put("Guest").put("user-token").put("sample-app").put(false));
        System.out.println("joinMeeting callback: " + await(2));

        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(new ConfMgrNotifyCallback() {
            @Override
            public void onConfConnectedNotify(ConfConnectedInfo info) {
                received.add("engine connected to conference " + info.getConfId());
            }

            @Override
            public void onConfEndedNotify(SDKERR result, String reason, ConfEndInfo info) {
            }
        });
        MeetingModule module = new MeetingModule();
        module.mUniSDKInstance = new UniSDKInstance(activity);
        com.alibaba.fastjson.JSONObject options = new com.alibaba.fastjson.JSONObject();
        options.put("meetingId", conference.getString(0));
        options.put("pwd", conference.getString(2));
        options.put("userName", "Host");
        module.joinVideoMeeting(options, data -> received.add("joinVideoMeeting -> " + data));
        System.out.println("joinVideoMeeting: " + await(3) + ", nickname " + NativeSDK.getConfMgrApi().getNickname()
                + ", camera " + NativeSDK.getConfMgrApi().isCameraOn() + ", mic " + NativeSDK.getConfMgrApi().isMicOn());
    }

    /**
     * Runs the main looper until the n-th callback has arrived, as Android's own loop would.
     */
    private String await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (received.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return received.size() < count ? "(nothing within 20 s)" : received.get(count - 1);
    }

    private static List<Button> buttons(android.view.View view) {
        List<Button> found = new ArrayList<>();
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(buttons(group.getChildAt(i)));
            }
        }
        return found;
    }
}
