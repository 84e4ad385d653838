/*
 * Tests the dynamic model downloader under Robolectric against a local MeetingCloudServer that
 * serves files from a temporary folder. The server, the folder and the manager are shared by all
 * tests: the first setUp starts the server and calls init, and every setUp clears the manager,
 * waits for its worker thread to park, takes the engine out of any conference, resets listeners
 * and Wi-Fi, and writes a fresh model zip. Each test queues models through model(), calls resume,
 * then polls with await until the result listener, the progress flag or the engine's records show
 * the outcome. The worker thread, busyLock and isPause fields are read by reflection.
 */
package com.huawei.hwmbiz.dynamicmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cloudstub.MeetingCloudServer;
import com.huawei.hwmbiz.login.model.config.dynamicresource.ModelConfig;
import com.huawei.hwmbiz.setting.cache.USGConfigCache;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AiModelType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.AiModelParam;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DynamicModelManagerTest {
    /**
     * Also the prefix of the preference keys read and written below, such as VAD +
     * "_downloaded_model_version".
     */
    private static final String VAD = USGDynamicModelEnum.AI_VAD.getName();
    /**
     * Static, so one server spans all tests; port 0 lets it pick a free port, which model() reads
     * back.
     */
    private static MeetingCloudServer server;
    private static File served;
    /**
     * A singleton shared by every test, which is why setUp clears it rather than creating a new
     * one.
     */
    private final DynamicModelManager manager = DynamicModelManager.getInstance();
    /**
     * Names from the result listener, in install order; tests compare it as a list.
     */
    private final List<String> installed = new CopyOnWriteArrayList<>();
    private Application app;
    private byte[] bin;
    private byte[] zip;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // True only on the first setUp; init is called once for the same reason.
        if (server == null) {
            served = Files.createTempDirectory("models").toFile();
            server = MeetingCloudServer.start(0, "app", "key", served);
            manager.init();
        }
        // After clearing, the test waits until the worker is in WAITING, so a download left over
        // from the previous test is not running while state is reset; a worker that never parks
        // fails after 15 s.
        manager.clear();
        Thread worker = (Thread) field("thread").get(null);
        await(() -> worker.getState() == Thread.State.WAITING);
        // Entering and then leaving puts the engine outside any conference for the next test.
        NativeSDK.getConfMgrApi().enterConf("1", "n", false, false); // leaving clears cancel
        NativeSDK.getConfMgrApi().leaveConf();
        manager.setOnDownloadProgressChangedListener(null);
        manager.setOnDownloadResultChangedListener(installed::add);
        network(ConnectivityManager.TYPE_WIFI);
        // Seed 7 gives the same 40000 bytes each run; they become the single zip entry the
        // installer extracts.
        bin = new byte[40000];
        new Random(7).nextBytes(bin);
        zip = zip("HwAiVadModel.bin", bin);
        // Overwrites vad.zip, the file that model(..., "vad.zip") points at.
        Files.write(new File(served, "vad.zip").toPath(), zip);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void downloadChecksUnzipsAndInstalls() throws Exception {
        manager.addDynamicModelInfo(model(VAD, 1, sha(zip), "vad.zip"));
        // Queuing a new version sets the progress flag before any download starts.
        assertTrue(manager.isShowProgressDialog());
        manager.resume();
        await(() -> installed.contains(VAD));
        // The path is joined with no separator, so the model path is expected to end in one.
        String path = DynamicModelManager.getAiVadModelPath() + "HwAiVadModel.bin";
        assertArrayEquals(bin, Files.readAllBytes(new File(path).toPath()));
        // The stored version becomes 1; -1 is returned only when the key is absent.
        assertEquals(1, PreferenceUtils.read("mjet_preferences", VAD + "_downloaded_model_version", -1, app));
        AiModelParam param = PrivateNativeSDK.getPrivateDeviceMgrApi().getLastAiModelParam();
        assertEquals(AiModelType.HWM_AI_MODEL_TYPE_AUDIO_VAD, param.getAiModelType());
        assertEquals(path, param.getModelPath());
        // The flag drops once the queue has nothing left.
        assertFalse(manager.isShowProgressDialog());
    }

    @Test
    public void wrongSha256DropsTheModelAndInstallsNothing() {
        // The digest of a single zero byte cannot match the served zip, so the download is
        // rejected.
        manager.addDynamicModelInfo(model(VAD, 1, sha(new byte[1]), "vad.zip"));
        manager.resume();
        // The falling flag marks that the queue finished; no model folder exists and the listener
        // never fired.
        await(() -> !manager.isShowProgressDialog());
        assertFalse(new File(DynamicModelManager.getAiVadModelPath()).exists());
        assertTrue(installed.isEmpty());
    }

    @Test
    public void matchingDownloadingVersionResumesFromTheTempFile() throws Exception {
        // The partial file sits at download/<name>/model.temp under the external files folder,
        // holding the first half of the zip.
        File temp = new File(app.getExternalFilesDir(null), "download/" + VAD + "/model.temp");
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), Arrays.copyOf(zip, zip.length / 2));
        // The stored downloading version equals the queued version 2, which is what lets the
        // partial file be reused.
        PreferenceUtils.save("mjet_preferences", VAD + "_downloading_model_version", 2, app);
        List<Integer> progress = new CopyOnWriteArrayList<>();
        manager.setOnDownloadProgressChangedListener(listener(progress::add, null));
        manager.addDynamicModelInfo(model(VAD, 2, sha(zip), "vad.zip"));
        manager.resume();
        await(() -> installed.contains(VAD));
        // Half the bytes were already there, so the first progress value reported is at least 50.
        assertTrue(progress.get(0) >= 50);
        assertArrayEquals(bin, Files.readAllBytes(new File(DynamicModelManager.getAiVadModelPath(), "HwAiVadModel.bin").toPath()));
    }

    @Test
    public void resumeDeclinesOnMobileAndOnAnEmptyQueue() throws Exception {
        // With an empty queue, resume leaves the manager paused.
        assertTrue(pausedAfterResume());
        manager.addDynamicModelInfo(model(VAD, 1, sha(zip), "vad.zip"));
        // On mobile data the queued model still does not start; switching back to Wi-Fi lets it
        // install.
        network(ConnectivityManager.TYPE_MOBILE);
        assertTrue(pausedAfterResume());
        network(ConnectivityManager.TYPE_WIFI);
        manager.resume();
        await(() -> installed.contains(VAD));
    }

    @Test
    public void reorderQueueThenCancelFinishes() {
        // a keeps both defaults true, b has in-meeting download and confirm off, c has in-meeting
        // on and confirm off; after reorderQueue they install as a, c, b.
        String a = USGDynamicModelEnum.VIRTUAL_BACKGROUND.getName();
        String b = USGDynamicModelEnum.SUPER_RESOLUTION.getName();
        String c = USGDynamicModelEnum.HOWLING_REDUCTION.getName();
        manager.addDynamicModelInfo(model(a, 1, sha(zip), "vad.zip"));
        manager.addDynamicModelInfo(model(b, 1, sha(zip), "vad.zip", false, false));
        manager.addDynamicModelInfo(model(c, 1, sha(zip), "vad.zip", true, false));
        manager.reorderQueue();
        manager.resume();
        await(() -> installed.size() == 3);
        assertEquals(Arrays.asList(a, c, b), installed);
        AtomicBoolean finished = new AtomicBoolean();
        manager.setOnDownloadProgressChangedListener(listener(null, finished));
        manager.cancel();
        // Checked right after cancel with no waiting, so onFinish must run within cancel's call.
        assertTrue(finished.get());
    }

    @Test
    public void inMeetingAHeadThatMustWaitLetsTheModelBehindItDownload() {
        String a = USGDynamicModelEnum.VIRTUAL_BACKGROUND.getName();
        String b = USGDynamicModelEnum.SUPER_RESOLUTION.getName();
        String c = USGDynamicModelEnum.HOWLING_REDUCTION.getName();
        // In a conference with cancel already called, the test only waits for c, which passes even
        // though a and b were queued ahead of it.
        NativeSDK.getConfMgrApi().enterConf("1", "n", false, false);
        manager.cancel();
        manager.addDynamicModelInfo(model(a, 1, sha(zip), "vad.zip"));
        manager.addDynamicModelInfo(model(b, 1, sha(zip), "vad.zip", false, false));
        manager.addDynamicModelInfo(model(c, 1, sha(zip), "vad.zip", true, false));
        manager.resume();
        await(() -> installed.contains(c));
    }

    @Test
    public void aFinishedDownloadRemovesItselfAfterTheQueueIsReordered() {
        String b = USGDynamicModelEnum.SUPER_RESOLUTION.getName();
        manager.addDynamicModelInfo(model(b, 1, sha(zip), "vad.zip", false, false));
        manager.addDynamicModelInfo(model(VAD, 1, sha(zip), "vad.zip"));
        AtomicBoolean reordered = new AtomicBoolean();
        // getAndSet lets only the first progress value reorder the queue, while a download is
        // running.
        manager.setOnDownloadProgressChangedListener(listener(value -> {
            if (!reordered.getAndSet(true)) {
                manager.reorderQueue();
            }
        }, null));
        manager.resume();
        await(() -> installed.size() == 2);
        // Both models still install once, in the order b then VAD.
        assertEquals(Arrays.asList(b, VAD), installed);
    }

    @Test
    public void loadsNoiseReductionModelAndConfig() throws Exception {
        // Without the model file the load fails with CMS_FAILED; once the file exists it succeeds
        // and hands the engine the AINR type and that path.
        assertEquals(SDKERR.CMS_FAILED, DynamicModelManager.loadAiNoiseReductionModel());
        File file = new File(DynamicModelManager.getAiNoiseReductionModelPath(), DynamicModelManager.AI_NOISE_REDUCTION_MODEL_NAME);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bin);
        assertEquals(SDKERR.SDKERR_SUCCESS, DynamicModelManager.loadAiNoiseReductionModel());
        AiModelParam param = PrivateNativeSDK.getPrivateDeviceMgrApi().getLastAiModelParam();
        assertEquals(AiModelType.HWM_AI_MODEL_TYPE_AUDIO_AINR, param.getAiModelType());
        assertEquals(file.getPath(), param.getModelPath());

        // Switch value 1 turns the engine's TNR off and stores 0 under noise_reduction; value 0
        // turns it on and stores 1.
        USGConfigCache.getInstance(app).getSwitchConfig().setCloseNoiseReductionSwitch(1);
        assertEquals(SDKERR.SDKERR_SUCCESS, DynamicModelManager.loadAiNoiseReductionModelByConfig());
        assertFalse(PrivateNativeSDK.getPrivateDeviceMgrApi().isAudioTnr());
        assertEquals(0, PreferenceUtils.read("mjet_preferences", "noise_reduction", -1, app));
        USGConfigCache.getInstance(app).getSwitchConfig().setCloseNoiseReductionSwitch(0);
        DynamicModelManager.loadAiNoiseReductionModelByConfig();
        assertTrue(PrivateNativeSDK.getPrivateDeviceMgrApi().isAudioTnr());
        assertEquals(1, PreferenceUtils.read("mjet_preferences", "noise_reduction", -1, app));
    }

    @Test
    public void storedVersionThreeRejectsThreeAndTakesFour() throws Exception {
        File file = new File(DynamicModelManager.getAiVadModelPath(), "HwAiVadModel.bin");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bin);
        // With version 3 stored and its file present, queuing 3 again leaves the flag off, while 4
        // turns it on.
        PreferenceUtils.save("mjet_preferences", VAD + "_downloaded_model_version", 3, app);
        manager.addDynamicModelInfo(model(VAD, 3, sha(zip), "vad.zip"));
        assertFalse(manager.isShowProgressDialog());
        manager.addDynamicModelInfo(model(VAD, 4, sha(zip), "vad.zip"));
        assertTrue(manager.isShowProgressDialog());
    }

    @Test
    public void sixthFailureDropsTheModel() {
        // missing.zip is never written to the served folder, so every download attempt fails.
        DynamicModelInfo info = model(VAD, 1, sha(zip), "missing.zip");
        manager.addDynamicModelInfo(info);
        // Polling re-reads this list's size, so the test relies on the list growing in place.
        List<UtilSpecialParam> events = PrivateNativeSDK.getPrivateUtilsApi().getFinishedEvents();
        int before = events.size();
        manager.resume();
        await(() -> events.size() > before);
        // The first new finished event carries a "fail" argument; afterwards the flag is off and
        // the info's counter reads 5.
        assertTrue(events.get(before).getArgs().contains("\"fail\""));
        assertFalse(manager.isShowProgressDialog());
        assertEquals(5, info.getFailTimes());
    }

    /**
     * Defaults: downloadable in a meeting and shown with a confirm.
     */
    private DynamicModelInfo model(String name, int version, String sha, String file) {
        return model(name, version, sha, file, true, true);
    }

    private DynamicModelInfo model(String name, int version, String sha, String file, boolean inMeeting, boolean confirm) {
        ModelConfig config = new ModelConfig();
        // The local server serves the folder passed at start, so /files/<name> reaches files
        // written there.
        config.setUrl("http://127.0.0.1:" + server.getPort() + "/files/" + file);
        config.setVersion(version);
        config.setSignature(sha);
        config.setDownloadInMeeting(inMeeting);
        config.setShowConfirm(confirm);
        return new DynamicModelInfo(name, config);
    }

    /**
     * Each callback forwards to its argument, so a callback given null throws a
     * NullPointerException if it is ever invoked.
     */
    private static DynamicModelManager.OnDownloadProgressChangedListener listener(IntConsumer progress, AtomicBoolean finished) {
        return new DynamicModelManager.OnDownloadProgressChangedListener() {
            public void onDownloadingModelsChanged(String key) {
            }

            public void onCurProgressChanged(int value) {
                progress.accept(value);
            }

            public void onFinish() {
                finished.set(true);
            }
        };
    }

    /**
     * Replaces the active network with a connected one of the given type, which the downloader's
     * Wi-Fi check reads.
     */
    private void network(int type) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Resumes while holding the worker's lock, so the worker cannot pause itself again before the check. */
    private boolean pausedAfterResume() throws Exception {
        // Holding busyLock keeps the worker from changing isPause between resume and the read;
        // true means resume left it paused.
        synchronized (field("busyLock").get(manager)) {
            manager.resume();
            return ((AtomicBoolean) field("isPause").get(manager)).get();
        }
    }

    /**
     * Private fields of the manager; static ones are read with get(null).
     */
    private static Field field(String name) throws Exception {
        Field field = DynamicModelManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Closing the zip stream before toByteArray writes the central directory, so the bytes form a
     * complete archive.
     */
    private static byte[] zip(String name, byte[] content) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zipOut = new ZipOutputStream(out)) {
            zipOut.putNextEntry(new ZipEntry(name));
            zipOut.write(content);
        }
        return out.toByteArray();
    }

    /**
     * Upper-case hex, two digits per byte: 0x0a becomes "0A".
     */
    private static String sha(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls every 20 ms for up to 15 s and fails with "timed out"; unlike the start's await it
     * does not idle the main looper.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
