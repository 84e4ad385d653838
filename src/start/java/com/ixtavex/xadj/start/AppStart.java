/*
 * The start (README): runs the app under Robolectric as Android does. It is not a test and asserts
 * nothing. Android creates App from the manifest and launches the launcher activity, whose button
 * words are printed. Then it plays the uni-app runtime's part, the one short example of the host:
 * it calls HuaweiMeetingPlugin.createMeeting and joinMeeting and MeetingModule.joinVideoMeeting
 * once each with sample values and prints what the plugin's callbacks and the engine received. The
 * cloud calls go to the cloud stand-in at the configured base URL (-Dmeeting.baseUrl,
 * -Dmeeting.appId, -Dmeeting.appKey). Last, in the conference, it plays the meeting SDK's part for
 * its patched classes once each (settings, AI model download, recording badge, locale, leave) and
 * prints what came back. The model zip is written to target/start-models, the folder whose files
 * the cloud stand-in serves.
 */
package com.ixtavex.xadj.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.dynamicmodel.DynamicModelInfo;
import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmbiz.dynamicmodel.USGDynamicModelEnum;
import com.huawei.hwmbiz.login.model.config.dynamicresource.ModelConfig;
import com.huawei.hwmbiz.setting.api.PrivateConfigApi;
import com.huawei.hwmbiz.util.SHA256Utils;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmconf.presentation.interactor.ConfHelperImpl;
import com.huawei.hwmconf.presentation.view.component.RecordStatusComponent;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.AiModelParam;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.ixtavex.hwmeeting.HuaweiMeetingPlugin;
import com.ixtavex.hwmeeting.MeetingModule;

import io.dcloud.common.DHInterface.IFrameView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Robolectric builds the manifest's Application, so the one method below runs inside that app's
 * process as it would on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Every event of the run, in arrival order; await counts its size, so the n-th entry is the
     * n-th event. Callbacks add to it while the main thread polls, hence a concurrent list.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());

        // The manifest's launcher intent; without a launcher activity this is null and the next
        // line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives the activity through creation to a resumed, visible state, so its layout
        // exists before the buttons are read.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("launcher activity: " + activity.getClass().getSimpleName());
        // Walks the whole content view tree, so buttons nested in layouts are listed too.
        for (Button button : buttons(activity.findViewById(android.R.id.content))) {
            System.out.println("button: " + button.getText());
        }

        // Only the callback bodies, kept apart from received so the booked conference can be
        // parsed without the labels.
        List<String> messages = new CopyOnWriteArrayList<>();
        // The two members the plugin calls: the frame view chain resolves to the launcher
        // activity, and each callback is recorded twice.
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

        // The arguments go in by position, the callback id first, then the sample values.
        HuaweiMeetingPlugin plugin = new HuaweiMeetingPlugin();
        plugin.createMeeting(webview, new JSONArray().put("cb-create").put("user-token").put("sample-app")
                .put("sample-key").put("2026-12-17 09:00").put("2026-12-17 10:30").put("Weekly review"));
        // Waits for the first event, the booking result.
        String created = await(1);
        System.out.println("createMeeting callback: " + created);

        // Only the webview callback adds to messages, so empty here means the booking sent nothing
        // back within the wait; the run ends early with a hint.
        if (messages.isEmpty()) {
            System.out.println("no conference was booked: is the cloud stand-in running at "
                    + System.getProperty("meeting.baseUrl") + "?");
            return;
        }
        // The first callback body is a JSON array; its elements 0 and 1 go to joinMeeting, and
        // elements 0 and 2 go to joinVideoMeeting below.
        JSONArray conference = new JSONArray(messages.get(0));
        plugin.joinMeeting(webview, new JSONArray().put("cb-join").put(conference.getString(0))
                .put(conference.getString(1)).put("Guest").put("user-token").put("sample-app").put(false));
        // The second event is the join result.
        System.out.println("joinMeeting callback: " + await(2));

        // Registered before joinVideoMeeting so the engine's connected notice lands in received.
        // That notice and the module's callback both count, so await(3) returns whichever arrives
        // first as the third event.
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(new ConfMgrNotifyCallback() {
            @Override
            public void onConfConnectedNotify(ConfConnectedInfo info) {
                received.add("engine connected to conference " + info.getConfId());
            }

            // The end notice is not recorded.
            @Override
            public void onConfEndedNotify(SDKERR result, String reason, ConfEndInfo info) {
            }
        });
        MeetingModule module = new MeetingModule();
        // No uni-app runtime creates this module, so its instance is assigned directly.
        module.mUniSDKInstance = new UniSDKInstance(activity);
        com.alibaba.fastjson.JSONObject options = new com.alibaba.fastjson.JSONObject();
        options.put("meetingId", conference.getString(0));
        options.put("pwd", conference.getString(2));
        options.put("userName", "Host");
        module.joinVideoMeeting(options, data -> received.add("joinVideoMeeting -> " + data));
        // Reads back what the engine holds after the join: nickname, camera and mic state.
        System.out.println("joinVideoMeeting: " + await(3) + ", nickname " + NativeSDK.getConfMgrApi().getNickname()
                + ", camera " + NativeSDK.getConfMgrApi().isCameraOn() + ", mic " + NativeSDK.getConfMgrApi().isMicOn());
        // The SDK part needs a live conference, so it runs only when the engine reports being in
        // one.
        if (NativeSDK.getConfMgrApi().isInConf()) {
            playSdk(activity, conference.getString(0));
        }
    }

    /**
     * The meeting SDK's part for its patched classes, once each, in the conference just joined.
     */
    private void playSdk(Activity activity, String confId) throws Exception {
        // Each Rx call below is made synchronous by blockingFirst, which waits for the first
        // emitted value.
        PrivateConfigApi settings = HWMBizSdk.getPrivateConfigApi();
        settings.setOpenBeauty(true).blockingFirst();
        settings.setCallbackNumberList(Collections.singletonList("+86" + confId)).blockingFirst();
        System.out.println("settings: beauty " + settings.isOpenBeauty().blockingFirst()
                + ", callback numbers " + settings.getCallbackNumberList().blockingFirst());
        // Values are set, read, deleted and read again, so the output shows both states.
        settings.deletePrivateConfig().blockingFirst();
        System.out.println("settings after delete: beauty " + settings.isOpenBeauty().blockingFirst()
                + ", callback numbers " + settings.getCallbackNumberList().blockingFirst());

        // The device is on Wi-Fi, where the models download; the zip goes where the cloud stand-in serves files.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The same line repeated 64 times, as UTF-8, is the model file's content.
        byte[] model = ("voice activity model of conference " + confId + "\n").repeat(64).getBytes(StandardCharsets.UTF_8);
        File zip = new File("target/start-models", "vad.zip");
        zip.getParentFile().mkdirs();
        // Closing the stream writes the zip's central directory, so the file is complete before it
        // is hashed.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("HwAiVadModel.bin"));
            out.write(model);
        }
        ModelConfig config = new ModelConfig();
        // If meeting.baseUrl is not set, the URL starts with "null".
        config.setUrl(System.getProperty("meeting.baseUrl") + "/files/vad.zip");
        config.setVersion(1);
        // The signature is taken from the zip just written, which the download is checked against.
        config.setSignature(SHA256Utils.getSHA256(zip.getPath()));
        config.setDownloadInMeeting(true);
        DynamicModelManager models = DynamicModelManager.getInstance();
        // init comes before the listener and queue are set, the same order the unit test uses.
        models.init();
        // Each installed model becomes the fourth event awaited below.
        models.setOnDownloadResultChangedListener(name -> received.add("installed " + name));
        models.addDynamicModelInfo(new DynamicModelInfo(USGDynamicModelEnum.AI_VAD.getName(), config));
        models.resume();
        String installed = await(4);
        File file = new File(DynamicModelManager.getAiVadModelPath(), "HwAiVadModel.bin");
        // Null when no model parameter has reached the engine, which the print handles.
        AiModelParam handed = PrivateNativeSDK.getPrivateDeviceMgrApi().getLastAiModelParam();
        System.out.println("model download: " + installed + ", file " + file + " (" + file.length() + " bytes), engine handed "
                + (handed == null ? "nothing" : handed.getAiModelType() + " " + handed.getModelPath()));

        // The badge is attached to the content view so its child views can be looked up, then the
        // role and cloud recording state are set for it to show.
        RecordStatusComponent badge = new RecordStatusComponent(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(badge);
        NativeSDK.getConfStateApi().setSelfRole(ConfRole.ROLE_HOST);
        NativeSDK.getConfStateApi().setConfCloudRecord(CloudRecordState.CLOUD_RECORD_RUNNING);
        System.out.println("recording badge: \"" + ((TextView) badge.findViewById(R.id.recording_component)).getText()
                + "\", operate switch shown " + (badge.findViewById(R.id.recording_pause_and_stop).getVisibility() == View.VISIBLE));

        // Switches the configuration to Simplified Chinese; the broadcast announces it, and idling
        // the main looper delivers it before the IVR language is read.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        activity.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("locale zh-CN: engine IVR language " + NativeSDK.getConfMgrApi().getIvrLanguage());

        // The SDK's leave dialog hands its button's click to the patched listener, a package-private class.
        Constructor<?> leaveClick = Class.forName("com.huawei.hwmconf.presentation.interactor.ConfHelperImpl$15")
                .getDeclaredConstructor(ConfHelperImpl.class);
        // The class and its constructor are package-private, and as an inner class it takes its
        // enclosing ConfHelperImpl instance.
        leaveClick.setAccessible(true);
        ButtonParams.OnDialogButtonClick leave = (ButtonParams.OnDialogButtonClick) leaveClick.newInstance(new ConfHelperImpl());
        Dialog dialog = new Dialog(activity);
        Button leaveButton = new Button(activity);
        leaveButton.setText("Leave");
        // The button forwards its click as the dialog, the button and index 0, the values the
        // around-closure unpacks.
        leaveButton.setOnClickListener(v -> leave.onClick(dialog, leaveButton, 0));
        dialog.setContentView(leaveButton);
        dialog.show();
        // performClick runs the listener at once on this thread.
        leaveButton.performClick();
        // Shows whether the click closed the dialog and left the conference.
        System.out.println("leave: dialog showing " + dialog.isShowing() + ", engine in conference " + NativeSDK.getConfMgrApi().isInConf());
    }

    /**
     * Runs the main looper until the n-th callback has arrived, as Android's own loop would.
     */
    private String await(int count) throws InterruptedException {
        // Twenty seconds of real time from the call.
        long end = System.currentTimeMillis() + 20_000;
        // Each turn runs 50 ms of main-looper time, so posted callbacks run, then sleeps 20 ms so
        // background threads can progress.
        while (received.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // A timeout yields text instead of an exception so the run goes on; with count 3 and only
        // two events after 20 s, this returns "(nothing within 20 s)".
        return received.size() < count ? "(nothing within 20 s)" : received.get(count - 1);
    }

    /**
     * Depth-first in child order; a Button is not a ViewGroup, so nothing inside a button is
     * searched.
     */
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
