/*
 * Downloads AI model packages one at a time on a background thread, checks each against its
 * SHA-256 hash, unzips it into a per-model directory under the app files directory, and then
 * points the native SDK at the new files. A single shared queue holds pending models, and its head
 * is always the one being worked on. The worker waits on busyLock while isPause is set. resume
 * only wakes it when the queue is non-empty and the network is Wi-Fi, and conference and network
 * callbacks toggle pause, resume and cancel. Downloads continue from where they stopped when the
 * stored in-progress version matches. Listeners hear about models that need user confirmation
 * during a meeting.
 */
package com.huawei.hwmbiz.dynamicmodel;

import android.text.TextUtils;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.dynamicmodel.exception.CancelException;
import com.huawei.hwmbiz.dynamicmodel.exception.PauseException;
import com.huawei.hwmbiz.setting.cache.USGConfigCache;
import com.huawei.hwmbiz.util.SHA256Utils;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.constant.UTConstants;
import com.huawei.hwmfoundation.utils.DevicePerformanceLevelUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.ZipUtil;
import com.huawei.hwmfoundation.utils.network.NetworkChangeObserver;
import com.huawei.hwmfoundation.utils.network.NetworkChangeReceiver;
import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.enums.AiModelLoadType;
import com.huawei.hwmsdk.enums.AiModelType;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.AiModelParam;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;
import com.huawei.hwmsdk.model.result.AICapability;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;

import hwmhttp.wrapper.HWMHttp;
import hwmhttp.wrapper.HWMHttpNoBodyParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Runnable so the eagerly created single instance can itself be the body of the
 * download thread that init starts; the constructor is private.
 */
public class DynamicModelManager implements Runnable {
    public static final String AI_NOISE_REDUCTION_MODEL_NAME = "AinrModel.bin";
    /**
     * Formatted with the model name and appended to the external files directory; a finished
     * download is renamed to this path before hash checking.
     */
    public static final String DOWNLOADED_MODEL_PATH = "/download/%s/model.zip";
    /**
     * Appended to the model name to form the preference key that holds the last successfully
     * installed version, which isNewModel compares against.
     */
    public static final String DOWNLOADED_MODEL_VERSION_KEY = "_downloaded_model_version";
    /**
     * Appended to the model name to form the preference key for the version of the download in
     * progress; isBreakpointDownload resumes only when it matches.
     */
    public static final String DOWNLOADING_MODEL_VERSION_KEY = "_downloading_model_version";
    /**
     * Partial download target; its current length becomes the resume offset and Range header
     * value.
     */
    public static final String TEMP_MODEL_PATH = "/download/%s/model.temp";
    /**
     * Formatted with a model name and appended to the internal files directory; the trailing slash
     * lets callers append a file name such as howlingModel.bin directly.
     */
    public static final String UNZIPPED_MODEL_PATH = "/%s/";
    private static final String TAG = "DynamicModelManager";
    private static Thread thread;
    private static DynamicModelManager instance = new DynamicModelManager();
    /**
     * Shared between the worker and callers; the worker peeks rather than polls, so an entry stays
     * queued until a result or final-failure handler removes it.
     */
    private LinkedBlockingQueue<DynamicModelInfo> dynamicModelInfos = new LinkedBlockingQueue<>();
    /**
     * Null until init; while true the worker waits on busyLock, and a running download is aborted
     * at its next progress callback.
     */
    private AtomicBoolean isPause;
    /**
     * Set by cancel and cleared when a conference ends; it only stops models whose isShowConfirm
     * is true.
     */
    private AtomicBoolean isCancel;
    private final Object busyLock = new Object();
    /**
     * Last model handed to downloadModel; it is never cleared, so it still names the previous
     * model after that download ends.
     */
    private DynamicModelInfo curDownloadingModel;
    private OnDownloadProgressChangedListener progressListener;
    private OnDownloadResultChangedListener resultListener;
    /**
     * Joining a conference tries to resume so models allowed in a meeting can proceed, and ending
     * one clears the cancel flag so confirmation-required models can download again.
     */
    private ConfMgrNotifyCallback confMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onConfConnectedNotify(ConfConnectedInfo confConnectedInfo) {
            DynamicModelManager.getInstance().resume();
        }

        @Override
        public void onConfEndedNotify(SDKERR result, String reason, ConfEndInfo confEndInfo) {
            isCancel.set(false);
        }
    };
    private NetworkChangeObserver networkChangeObserver = new NetworkChangeObserver() {
        @Override
        public void onNetworkDisconnected() {
            HCLog.i(TAG, " onNetworkDisconnected pause");
            DynamicModelManager.getInstance().pause();
        }

        @Override
        public void onNetworkConnected(NetworkType networkType) {
            // An unknown network type is treated the same as a disconnect.
            if (networkType == NetworkType.NETWORK_UNKNOWN) {
                DynamicModelManager.getInstance().pause();
                return;
            }
            HCLog.i(TAG, " onNetworkConnected resume");
            // resume can still decline here, for example on a mobile network.
            DynamicModelManager.getInstance().resume();
        }
    };

    private DynamicModelManager() {

    }

    public static DynamicModelManager getInstance() {
        return instance;
    }

    /**
     * Must run before any method that reads isPause or isCancel, as both stay null until here; the
     * four model loaders then activate models already unzipped on disk without a new download.
     */
    public void init() {
        isPause = new AtomicBoolean(true);
        isCancel = new AtomicBoolean(false);
        thread = new Thread(this, "DynamicDownloadThread");
        thread.start();
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(confMgrNotifyCallback);
        NetworkChangeReceiver.registerObserver(networkChangeObserver);
        initSuperResolutionModel();
        updateAiHowlingModel();
        updateHwAiVadModel();
        updateAiNoiseReductionModel();
    }

    /**
     * Reorders the queue so that in-meeting models needing no confirmation come first, followed by
     * models that cannot download in a meeting. In-meeting models needing confirmation are never
     * moved out, so they stay at the front. Example: [A(in meeting, confirm), B(not in meeting),
     * C(in meeting, no confirm)]: A stays, B goes to the second list, C to the first, and the
     * queue becomes [A, C, B].
     */
    public void reorderQueue() {
        HCLog.i(TAG, "before reorderQueue dynamicModelInfos " + dynamicModelInfos);
        LinkedList<DynamicModelInfo> canDownloadInMeetingList = new LinkedList<>();
        LinkedList<DynamicModelInfo> cannotDownloadInMeetingList = new LinkedList<>();
        Iterator<DynamicModelInfo> it = dynamicModelInfos.iterator();
        while (it.hasNext()) {
            DynamicModelInfo downloadModel = it.next();
            if (downloadModel.isDownloadInMeeting()) {
                if (!downloadModel.isShowConfirm()) {
                    canDownloadInMeetingList.add(downloadModel);
                    it.remove();
                }
            } else {
                cannotDownloadInMeetingList.add(downloadModel);
                it.remove();
            }
        }
        dynamicModelInfos.addAll(canDownloadInMeetingList);
        dynamicModelInfos.addAll(cannotDownloadInMeetingList);
        HCLog.i(TAG, "after reorderQueue dynamicModelInfos  " + dynamicModelInfos);
    }

    /**
     * True if any queued model may download in a meeting and needs confirmation; this is the same
     * test that isDialogResourceFinish negates.
     */
    public boolean isShowProgressDialog() {
        for (DynamicModelInfo downloadModel : dynamicModelInfos) {
            if (downloadModel.isDownloadInMeeting() && downloadModel.isShowConfirm()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does not resume the worker, so a caller must call resume afterwards for the model to start.
     */
    public void addDynamicModelInfo(DynamicModelInfo dynamicModelInfo) {
        if (dynamicModelInfo == null) {
            HCLog.e(TAG, "dynamicModelInfo is null, so return");
            return;
        }
        // 为了防止重复添加
        Iterator<DynamicModelInfo> it = dynamicModelInfos.iterator();
        while (it.hasNext()) {
            DynamicModelInfo model = it.next();
            if (model.getModelName().equals(dynamicModelInfo.getModelName())) {
                it.remove();
            }
        }

        HCLog.i(TAG, "addDynamicModelInfo " + dynamicModelInfo.getModelName());

        if (!checkDynamicModelParam(dynamicModelInfo)) {
            HCLog.e(TAG, "checkDynamicModelParam failed, so return");
            return;
        }

        // Queued when the model directory is empty or the version beats the stored one. Example:
        // files present and stored version 3; version 3 is rejected, version 4 is queued. A name
        // unknown to getModelPath yields an empty path and is always queued.
        if (isModelExist(dynamicModelInfo) && !isNewModel(dynamicModelInfo)) {
            HCLog.e(TAG, dynamicModelInfo.getModelName() + " model is exist or not a new version, so return");
            return;
        }

        dynamicModelInfos.add(dynamicModelInfo);
    }

    @Override
    public void run() {
        // Never exits. Because downloadModel blocks until the download ends, only one model is
        // fetched at a time.
        while (true) {
            synchronized (busyLock) {
                // The flag is checked again after every wake-up, so a spurious wake-up or a logged
                // interrupt just leads back to waiting.
                while (isPause.get()) {
                    HCLog.i(TAG, " thread paused!");
                    try {
                        busyLock.wait();
                    } catch (InterruptedException err) {
                        HCLog.e(TAG, " error: " + err);
                    }
                }
            }
            // The entry is peeked rather than removed, so a failed download stays at the head and
            // is tried again on the next pass.
            DynamicModelInfo downloadModel = dynamicModelInfos.peek();
            if (downloadModel == null) { //队列为空则暂停下载
                HCLog.i(TAG, "list is empty, pausing");
                // The worker pauses itself, and resume refuses on an empty queue, so it sleeps
                // until a model is added and resume is called. The queue is checked again under
                // busyLock, where resume clears the flag, so a resume that came after the peek wins.
                synchronized (busyLock) {
                    if (dynamicModelInfos.isEmpty()) {
                        pause();
                    }
                }
                continue;
            }
            HCLog.i(TAG, " get a new model: " + downloadModel.toString());

            // In a meeting with a head that may not download then, the worker pauses only if
            // isFinish finds nothing else that could proceed; otherwise the head moves to the tail
            // and it loops again.
            if (NativeSDK.getConfMgrApi().isInConf() && !downloadModel.isDownloadInMeeting()) { //当前模型不能入会下载且在会中，则暂停下载
                HCLog.i(TAG, "current model can't download in meeting, pausing");
                pauseOrMoveToTail(downloadModel);
                continue;
            }

            // Cancel only matters during a meeting and only for models that ask for confirmation.
            if (NativeSDK.getConfMgrApi().isInConf() && isCancel.get() && downloadModel.isShowConfirm()) { //用户点击取消下载，则暂停下载
                HCLog.i(TAG, "user canceled download, pausing");
                pauseOrMoveToTail(downloadModel);
                continue;
            }

            try {
                downloadModel(downloadModel);
            } catch (Exception exception) {
                HCLog.e(TAG, exception.toString());
            }
        }
    }

    /**
     * Pauses when isFinish finds nothing else that could proceed, checked under busyLock as the
     * empty-queue pause is; otherwise moves the head to the tail, so a model that can proceed
     * comes to the head.
     */
    private void pauseOrMoveToTail(DynamicModelInfo head) {
        synchronized (busyLock) {
            if (isFinish()) {
                pause();
            } else if (dynamicModelInfos.remove(head)) {
                dynamicModelInfos.add(head);
            }
        }
    }

    /**
     * 下载结束判断，有可能任务结束时，队列中还有在会中不需要干预的模型，或用户取消时，有弹窗的任务
     */
    private boolean isFinish() {
        HCLog.i(TAG, "check finish isCancel:" + isCancel.get() + " list: " + dynamicModelInfos);
        // With cancel set, only an in-meeting model without confirmation can still proceed;
        // without cancel, any in-meeting model can. Example: queue [A(in meeting, confirm)] gives
        // true and a pause when cancel is set, and false when it is not.
        if (isCancel.get()) {
            for (DynamicModelInfo downloadModel : dynamicModelInfos) {
                if (!downloadModel.isShowConfirm() && downloadModel.isDownloadInMeeting()) {
                    return false;
                }
            }
        } else {
            for (DynamicModelInfo downloadModel : dynamicModelInfos) {
                if (downloadModel.isDownloadInMeeting()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only sets the flag; the worker notices at the top of run, and a running download notices
     * through its progress callback.
     */
    public void pause() {
        HCLog.i(TAG, "pause invoked");
        isPause.set(true);
    }

    public void resume() {
        // Declines on an empty queue, on no or unknown network, and on any type other than Wi-Fi,
        // so downloads never start on mobile data.
        if (dynamicModelInfos.size() == 0) {
            HCLog.i(TAG, "failed to resume, dynamicModelInfos is empty");
            return;
        }
        NetworkType networkType = NetworkUtils.getNetworkType(Utils.getApp());
        if (networkType == NetworkType.NETWORK_NO || networkType == NetworkType.NETWORK_UNKNOWN) {
            HCLog.i(TAG, "failed to resume, no network");
            return;
        }

        if (networkType != NetworkType.NETWORK_WIFI) {
            HCLog.i(TAG, "not wifi, do not resume download models");
            return;
        }


        HCLog.i(TAG, "resume invoked");

        // The flag is cleared before notifyAll under the lock, so the woken worker's while check
        // sees false.
        synchronized (busyLock) {
            isPause.set(false);
            busyLock.notifyAll();
        }
    }

    public void clear() {
        HCLog.i(TAG, "clear invoked");
        pause();
        dynamicModelInfos.clear();
    }

    /**
     * The listener is told to finish at once; a running confirmation-required download stops at
     * its next progress callback, and the flag stays set until the conference ends.
     */
    public void cancel() {
        HCLog.i(TAG, "cancel invoked");
        isCancel.set(true);
        if (progressListener != null) {
            progressListener.onFinish();
        }
    }

    private boolean checkDynamicModelParam(DynamicModelInfo dynamicModelInfo) {
        // The hash is required because processModelZip compares the downloaded file against it.
        return !TextUtils.isEmpty(dynamicModelInfo.getModelName()) && !TextUtils.isEmpty(dynamicModelInfo.getUrl()) && !TextUtils.isEmpty(dynamicModelInfo.getModelSHA256());
    }

    /**
     * 判断model是否存在
     */
    private boolean isModelExist(DynamicModelInfo dynamicModelInfo) {
        // A directory counts as present only if it lists at least one entry; an empty path or a
        // missing directory (listFiles returns null) counts as absent.
        String modelDirectory = getModelPath(dynamicModelInfo);
        if (TextUtils.isEmpty(modelDirectory)) {
            return false;
        }
        File[] files = new File(modelDirectory).listFiles();
        return files != null && files.length > 0;
    }

    /**
     * Static twin of isModelExist for the super resolution directory, usable without the instance.
     */
    public static boolean isSuperResolutionModelExist() {
        String superResolutionModelPath = getSuperResolutionModelPath();
        if (TextUtils.isEmpty(superResolutionModelPath)) {
            return false;
        }
        File[] files = new File(superResolutionModelPath).listFiles();
        return files != null && files.length > 0;
    }

    /**
     * init superResolutionModel
     */
    private void initSuperResolutionModel() {
        // The path goes to the native layer only when the device reports support and the directory
        // already has files.
        AICapability aiCapability = PrivateNativeSDK.getPrivateDeviceMgrApi().getAICapability();
        if (aiCapability == null || !aiCapability.getSupportSuperResolution() || !isSuperResolutionModelExist()) {
            HCLog.e(TAG, "aiCapability is null or SupportSuperResolution is false or SuperResolutionModel is not exist ");
            return;
        }
        PrivateNativeSDK.getPrivateDeviceMgrApi().setSuperResolutionModelPath(getSuperResolutionModelPath());
    }

    /**
     * 初始化ai降啸模型
     */
    private void updateAiHowlingModel() {
        // Any level above 0 loads the model, provided howlingModel.bin is present in its
        // directory.
        int level = DevicePerformanceLevelUtil.judgeDevicePerformanceLevel(Utils.getApp());
        if (level > 0) {
            String modelPath = DynamicModelManager.getHowlingReductionModelPath() + "howlingModel.bin";
            if (!FileUtil.isFileExist(modelPath)) {
                HCLog.e(TAG, "howlingModel.bin not exist");
                return;
            }
            // The AI model loaders all build the same kind of parameter (MMR server type, LOAD,
            // file path) and differ only in model type and file name.
            AiModelParam installHowlingAiModelParam = new AiModelParam();
            installHowlingAiModelParam.setConfServerType(ConfServerType.MMR);
            installHowlingAiModelParam.setAiModelType(AiModelType.HWM_AI_MODEL_TYPE_AUDIO_HC);
            installHowlingAiModelParam.setLoadType(AiModelLoadType.HWM_AI_MODEL_LOAD_TYPE_LOAD);
            installHowlingAiModelParam.setModelPath(modelPath);
            PrivateNativeSDK.getPrivateDeviceMgrApi().setAiModelParam(installHowlingAiModelParam);
            HCLog.i(TAG, "initAiHowlingModel setAiModelParam done");
        } else {
            HCLog.i(TAG, "initAiHowlingModel low level");
        }
    }

    private void updateHwAiVadModel() {
        // Unlike howling and noise reduction, the VAD model has no device level check.
        String modelPath = DynamicModelManager.getAiVadModelPath() + "HwAiVadModel.bin";
        if (!FileUtil.isFileExist(modelPath)) {
            HCLog.e(TAG, "HwAiVadModel.bin not exist");
            return;
        }
        AiModelParam installHwAiVadModelParam = new AiModelParam();
        installHwAiVadModelParam.setConfServerType(ConfServerType.MMR);
        installHwAiVadModelParam.setAiModelType(AiModelType.HWM_AI_MODEL_TYPE_AUDIO_VAD);
        installHwAiVadModelParam.setLoadType(AiModelLoadType.HWM_AI_MODEL_LOAD_TYPE_LOAD);
        installHwAiVadModelParam.setModelPath(modelPath);
        PrivateNativeSDK.getPrivateDeviceMgrApi().setAiModelParam(installHwAiVadModelParam);
        HCLog.i(TAG, "updateHwAiVadModel setAiModelParam done");
    }

    private void updateAiNoiseReductionModel() {
        int level = DevicePerformanceLevelUtil.judgeDevicePerformanceLevel(Utils.getApp());
        // Only level 2 continues; every other level returns before both the model load and the TNR
        // switch.
        if (level != 2) {
            HCLog.i(TAG, "Not high level device, no need init NoiseReduction.");
            return;
        }
        loadAiNoiseReductionModel();

        // 设置TNR
        PrivateNativeSDK.getPrivateDeviceMgrApi().setUpAudioTnr(true);
    }

    /**
     * Public and static so callers can reload without the instance; returns CMS_FAILED if the file
     * is missing, otherwise the native result.
     */
    public static SDKERR loadAiNoiseReductionModel() {
        String modelPath = DynamicModelManager.getAiNoiseReductionModelPath() + AI_NOISE_REDUCTION_MODEL_NAME;
        if (!FileUtil.isFileExist(modelPath)) {
            HCLog.e(TAG, AI_NOISE_REDUCTION_MODEL_NAME + " not exist");
            return SDKERR.CMS_FAILED;
        }
        AiModelParam installAiNoiseReductionModelParam = new AiModelParam();
        installAiNoiseReductionModelParam.setConfServerType(ConfServerType.MMR);
        installAiNoiseReductionModelParam.setAiModelType(AiModelType.HWM_AI_MODEL_TYPE_AUDIO_AINR);
        installAiNoiseReductionModelParam.setLoadType(AiModelLoadType.HWM_AI_MODEL_LOAD_TYPE_LOAD);
        installAiNoiseReductionModelParam.setModelPath(modelPath);
        HCLog.i(TAG, "updateAiNoiseReductionModel setAiModelParam done");
        return PrivateNativeSDK.getPrivateDeviceMgrApi().setAiModelParam(installAiNoiseReductionModelParam);
    }

    public static SDKERR loadAiNoiseReductionModelByConfig() {
        // A switch value of 0 means noise reduction is open, and any other value means closed.
        boolean isOpen = USGConfigCache.getInstance(Utils.getApp()).getSwitchConfig().getCloseNoiseReductionSwitch() == 0;
        // The outcome of this call is only logged; the method's return value comes from
        // setUpAudioTnr alone.
        HWMBizSdk.getPrivateConfigApi().setOpenNoiseReduction(isOpen).subscribe(
                resultStr -> HCLog.i(TAG, "setOpenNoiseReduction open: " + isOpen),
                error -> HCLog.e(TAG, "setOpenNoiseReduction error: " + error.toString())
        );
        return PrivateNativeSDK.getPrivateDeviceMgrApi().setUpAudioTnr(isOpen);
    }

    /**
     * 获取虚拟背景模型存放路径
     * @return 路径
     */
    public static String getVirtualBackgroundModelPath() {
        // Each path getter joins the internal files directory with the enum name, and getModelPath
        // uses these same getters, so unzip and load locations always agree.
        return FileUtil.getFileDirPath(Utils.getApp()) + String.format(UNZIPPED_MODEL_PATH, USGDynamicModelEnum.VIRTUAL_BACKGROUND.getName());
    }

    /**
     * 获取mmr虚拟背景模型存放路径
     * @return 路径
     */
    public static String getMMRVirtualBackgroundModelPath() {
        return FileUtil.getFileDirPath(Utils.getApp()) + String.format(UNZIPPED_MODEL_PATH, USGDynamicModelEnum.VIRTUAL_BACKGROUND_MMR.getName());
    }

    /**
     * 获取超分模型存放路径
     * @return 路径
     */
    public static String getSuperResolutionModelPath() {
        return FileUtil.getFileDirPath(Utils.getApp()) + String.format(UNZIPPED_MODEL_PATH, USGDynamicModelEnum.SUPER_RESOLUTION.getName());
    }

    /**
     * getAiVadModel
     * @return 路径
     */
    public static String getAiVadModelPath() {
        return FileUtil.getFileDirPath(Utils.getApp()) + String.format(UNZIPPED_MODEL_PATH, USGDynamicModelEnum.AI_VAD.getName());
    }

    public static String getHowlingReductionModelPath() {
        return FileUtil.getFileDirPath(Utils.getApp()) + String.format(UNZIPPED_MODEL_PATH, USGDynamicModelEnum.HOWLING_REDUCTION.getName());
    }

    public static String getAiNoiseReductionModelPath() {
        return FileUtil.getFileDirPath(Utils.getApp()) + String.format(UNZIPPED_MODEL_PATH, USGDynamicModelEnum.AI_NOISE_REDUCTION.getName());
    }

    /**
     * 获取当前模型存放路径
     * @param dynamicModelInfo 当前模型
     * @return 路径
     */
    private String getModelPath(DynamicModelInfo dynamicModelInfo) {
        // Model names not listed here give an empty string, which isModelExist treats as not
        // installed.
        String modelPath = "";
        if (dynamicModelInfo.getModelName().equals(USGDynamicModelEnum.VIRTUAL_BACKGROUND.getName())) {
            modelPath = getVirtualBackgroundModelPath();
        } else if (dynamicModelInfo.getModelName().equals(USGDynamicModelEnum.SUPER_RESOLUTION.getName())) {
            modelPath = getSuperResolutionModelPath();
        } else if (dynamicModelInfo.getModelName().equals(USGDynamicModelEnum.AI_VAD.getName())) {
            modelPath = getAiVadModelPath();
        } else if (dynamicModelInfo.getModelName().equals(USGDynamicModelEnum.HOWLING_REDUCTION.getName())) {
            modelPath = getHowlingReductionModelPath();
        } else if (dynamicModelInfo.getModelName().equals(USGDynamicModelEnum.VIRTUAL_BACKGROUND_MMR.getName())) {
            modelPath = getMMRVirtualBackgroundModelPath();
        } else if (dynamicModelInfo.getModelName().equals(USGDynamicModelEnum.AI_NOISE_REDUCTION.getName())) {
            modelPath = getAiNoiseReductionModelPath();
        }
        return modelPath;
    }

    /**
     * Returns true only when the hash matches and the unzip succeeds; model.zip is deleted on
     * every path.
     */
    private boolean processModelZip(DynamicModelInfo dynamicModelInfo, String downloadPath) {
        File modelFile = new File(FileUtil.getExternalFilesDir(Utils.getApp()) + String.format(DOWNLOADED_MODEL_PATH, dynamicModelInfo.getModelName())); //dir/model.zip
        // Moving the finished file off the temp path means a later download of this model starts
        // from an empty temp file.
        new File(downloadPath).renameTo(modelFile);

        String modelSHA256 = SHA256Utils.getSHA256(modelFile.getPath());
        // The comparison ignores case, so an upper- or lower-case hex hash both match.
        if (!dynamicModelInfo.getModelSHA256().equalsIgnoreCase(modelSHA256)) {
            HCLog.e(TAG, " verify " + dynamicModelInfo.getModelName() + " model sha256 failed! ");
            modelFile.delete();
            return false;
        }

        String modelDirectory = getModelPath(dynamicModelInfo);
        // The old version's files are removed first so that none of them remain beside the new
        // ones.
        FileUtil.deleteFiles(new File(modelDirectory));

        try (InputStream inputStream = new FileInputStream(modelFile)) {
            HCLog.i(TAG, " unzip " + dynamicModelInfo.getModelName() + " model file ");
            ZipUtil.unZipFile(inputStream, modelDirectory);
        } catch (IOException err) {
            HCLog.e(TAG, " unzip failed: " + err.toString());
            // A partial unzip is wiped so isModelExist will not mistake it for an installed model.
            FileUtil.deleteAllFiles(new File(modelDirectory));
            modelFile.delete();
            return false;
        }
        modelFile.delete();
        return true;
    }

    /**
     * Pushes a freshly unzipped model to the native layer by name; virtual background models are
     * only written to disk here.
     */
    private void updateModel(DynamicModelInfo dynamicModelInfo) {
        if (dynamicModelInfo == null) {
            HCLog.i(TAG, "dynamicModelInfo is null");
            return;
        }

        if (dynamicModelInfo.getModelName().equals(USGDynamicModelEnum.SUPER_RESOLUTION.getName())) {
            PrivateNativeSDK.getPrivateDeviceMgrApi().setSuperResolutionModelPath(getSuperResolutionModelPath());
        }
        if (dynamicModelInfo.getModelName().equals(USGDynamicModelEnum.AI_VAD.getName())) {
            updateHwAiVadModel();
        }
        if (dynamicModelInfo.getModelName().equals(USGDynamicModelEnum.HOWLING_REDUCTION.getName())) {
            updateAiHowlingModel();
        }
        if (dynamicModelInfo.getModelName().equals(USGDynamicModelEnum.AI_NOISE_REDUCTION.getName())) {
            updateAiNoiseReductionModel();
        }
    }

    private boolean shouldNotifyListener() {
        // Only models downloaded in a meeting with confirmation drive the progress listener.
        return curDownloadingModel != null && curDownloadingModel.isDownloadInMeeting() && curDownloadingModel.isShowConfirm();
    }

    /**
     * Blocks the worker thread until the download succeeds, fails or is stopped.
     */
    private void downloadModel(DynamicModelInfo dynamicModelInfo) {
        HCLog.i(TAG, " start downloading: " + dynamicModelInfo.getModelName());
        curDownloadingModel = dynamicModelInfo;
        if (shouldNotifyListener() && progressListener != null) {
            progressListener.onDownloadingModelsChanged(dynamicModelInfo.getModelNameKey());
        }

        long tempFileLen = 0;
        String downloadFilePath = FileUtil.getExternalFilesDir(Utils.getApp()) + String.format(TEMP_MODEL_PATH, dynamicModelInfo.getModelName()); //dir/model.temp
        // 如果支持断点下载，则获取已下载文件大小
        if (isBreakpointDownload(dynamicModelInfo)) {
            tempFileLen = new File(downloadFilePath).length();
            HCLog.i(TAG, " breakpoint downloading model offset: " + tempFileLen);
        }

        // 记录当前下载模型的版本，用于断点下载
        saveDownloadingModelVersion(dynamicModelInfo.getModelName(), dynamicModelInfo.getModelVersion());

        // Starts the timing event that addUTDownload closes under the same id.
        PrivateNativeSDK.getPrivateUtilsApi().startEvent("ut_index_dynamic_download");
        // The Range header starts at the offset so only the remaining bytes are requested.
        HWMHttpNoBodyParam request = HWMHttp.get(dynamicModelInfo.getUrl()).setRangeHeader(tempFileLen);
        // Throwing PauseException or CancelException from the progress callback is how a running
        // download is stopped; handleDownloadModelError treats both types specially.
        request.asDownload(downloadFilePath, tempFileLen, progress -> {
            if (progressListener != null) {
                progressListener.onCurProgressChanged(progress.getProgress());
            }
            if (isPause.get()) {
                throw new PauseException("Paused exception!");
            }
            if (isCancel.get() && dynamicModelInfo.isShowConfirm()) {
                throw new CancelException("User canceled exception!");
            }
        }).blockingSubscribe(
            modelZipFilePath -> handleDownloadModelResult(dynamicModelInfo, modelZipFilePath),
            error -> handleDownloadModelError(dynamicModelInfo, error)
        );
    }

    private void handleDownloadModelResult(DynamicModelInfo dynamicModelInfo, String modelZipFilePath) {
        HCLog.i(TAG, " onNext download model success");

        // 移除正在下载的模型版本标识记录
        removeDownloadingModelVersion(dynamicModelInfo.getModelName());

        boolean isOk = processModelZip(dynamicModelInfo, modelZipFilePath);
        // Drops this model, wherever it stands in the queue now; it happens even if verification
        // failed, so a model with a bad hash is not retried.
        dynamicModelInfos.remove(dynamicModelInfo);
        if (isOk) {
            HCLog.i(TAG, "process model zip success");

            // 记录当前成功下载的模型版本
            saveDownloadedModelVersion(dynamicModelInfo.getModelName(), dynamicModelInfo.getModelVersion());

            updateModel(dynamicModelInfo);
            if (resultListener != null) {
                resultListener.onResourceDownloadSuccessNotify(dynamicModelInfo.getModelName());
            }
        }
        if (progressListener != null) {
            progressListener.onDownloadingModelsChanged(dynamicModelInfo.getModelNameKey());
            // onFinish fires once no in-meeting model needing confirmation is left in the queue.
            if (isDialogResourceFinish()) {
                progressListener.onFinish();
            }
        }

        addUTDownload("success", "", dynamicModelInfo);
    }

    private void handleDownloadModelError(DynamicModelInfo dynamicModelInfo, Throwable error) {
        HCLog.e(TAG, error.toString());
        // A cancelled model is logged as failed but stays queued; a paused one is neither counted
        // nor removed. Both keep their temp file and in-progress version for a later resume.
        if (error instanceof CancelException) {
            addUTDownload("fail", "User cancel", dynamicModelInfo);
        } else if (!(error instanceof PauseException)) { // 暂停时不记录失败次数
            int failTimes = dynamicModelInfo.getFailTimes();
            HCLog.i(TAG, dynamicModelInfo.getModelName() + " failed " + failTimes + " times");
            // Counting from 0, failures one to five raise the count to 5; the sixth failure finds
            // 5, removes the model and logs the failure.
            if (failTimes < 5) {
                failTimes++;
                dynamicModelInfo.setFailTimes(failTimes);
            } else {
                dynamicModelInfos.remove(dynamicModelInfo);
                addUTDownload("fail", error.toString(), dynamicModelInfo);
                if (isDialogResourceFinish() && progressListener != null) {
                    progressListener.onFinish();
                }
            }
        }
    }

    private boolean isDialogResourceFinish() {
        HCLog.i(TAG, "isDialogResourceFinish " + dynamicModelInfos.toString());
        for (DynamicModelInfo downloadModel : dynamicModelInfos) {
            if (downloadModel.isDownloadInMeeting() && downloadModel.isShowConfirm()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the JSON with the result, error text, model name and version; a JSONException is only
     * logged, so the args may be incomplete.
     */
    private void addUTDownload(String result, String errorMsg, DynamicModelInfo dynamicModelInfo) {
        UtilSpecialParam utilSpecialParam = new UtilSpecialParam();
        utilSpecialParam.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        utilSpecialParam.setArg1("ut_event_biz_api");
        utilSpecialParam.setArg2("ut_event_common_dynamic_download");
        JSONObject args = new JSONObject();
        try {
            args.put("result", result);
            args.put("errorMsg", errorMsg);
            args.put("content", dynamicModelInfo.getModelName());
            args.put("modelVersion", dynamicModelInfo.getModelVersion());
        } catch (JSONException e) {
            HCLog.e(TAG, "[addUTDownload] failed: " + e.toString());
        }
        utilSpecialParam.setArgs(args.toString());
        PrivateNativeSDK.getPrivateUtilsApi().finishEvent("ut_index_dynamic_download", utilSpecialParam);
    }

    /**
     * 判断是否支持断点续传（当前模型是否支持断点下载）
     * 本次下载的模型版本 和 记录的正在下载的模型版本 一致
     */
    private boolean isBreakpointDownload(DynamicModelInfo dynamicModelInfo) {
        //获取 PreferenceKey 为 modelName + "_downloading_model_version" 对应的值，默认为 -1
        int downloadingVersion = PreferenceUtils.read("mjet_preferences", dynamicModelInfo.getModelName() + DOWNLOADING_MODEL_VERSION_KEY, -1, Utils.getApp());
        // -1 means no download is recorded as in progress; otherwise only an exact version match
        // allows a resume.
        if (downloadingVersion == -1) {
            HCLog.i(TAG, dynamicModelInfo.getModelName() + " model downloading version is empty");
            return false;
        }
        if (dynamicModelInfo.getModelVersion() != downloadingVersion) {
            return false;
        }
        return true;
    }

    /**
     * Called only after a successful download, so failed or paused downloads keep their resume
     * record.
     */
    private void removeDownloadingModelVersion(String modelName) {
        PreferenceUtils.remove("mjet_preferences", modelName + DOWNLOADING_MODEL_VERSION_KEY, Utils.getApp());
    }

    /**
     * 保存当前下载的模型版本
     */
    private void saveDownloadingModelVersion(String modelName, int modelVersion) {
        PreferenceUtils.save("mjet_preferences", modelName + DOWNLOADING_MODEL_VERSION_KEY, modelVersion, Utils.getApp());
    }

    /**
     * 保存当前模型最新下载的版本
     */
    private void saveDownloadedModelVersion(String modelName, int modelVersion) {
        PreferenceUtils.save("mjet_preferences", modelName + DOWNLOADED_MODEL_VERSION_KEY, modelVersion, Utils.getApp());
    }

    /**
     * 判断是否为新模型，或者version是否大于之前下载的
     */
    private boolean isNewModel(DynamicModelInfo dynamicModelInfo) {
        //获取 PreferenceKey 为 modelName + "_downloaded_model_version" 对应的值，默认为 -1
        int oldVersion = PreferenceUtils.read("mjet_preferences", dynamicModelInfo.getModelName() + DOWNLOADED_MODEL_VERSION_KEY, -1, Utils.getApp());
        // -1 means the model was never installed; otherwise the version must be strictly greater.
        // Example: with 3 stored, version 3 gives false and 4 gives true.
        if (oldVersion == -1) {
            HCLog.i(TAG, " Old version is empty, just download");
            return true;
        }
        return dynamicModelInfo.getModelVersion() > oldVersion;
    }

    /**
     * Reports the current model right away if it qualifies, so a listener attached mid-download
     * shows the right name.
     */
    public void setOnDownloadProgressChangedListener(OnDownloadProgressChangedListener listener) {
        progressListener = listener;
        if (shouldNotifyListener() && listener != null) {
            listener.onDownloadingModelsChanged(curDownloadingModel.getModelNameKey());
        }
    }

    public void setOnDownloadResultChangedListener(OnDownloadResultChangedListener listener) {
        resultListener = listener;
    }

    /**
     * Receives the model name key when the downloading set changes, the integer progress from each
     * download callback, and a finish signal on cancel or when no in-meeting confirmation model
     * remains.
     */
    public interface OnDownloadProgressChangedListener {
        void onDownloadingModelsChanged(String downloadingModelKey);

        void onCurProgressChanged(int progress);

        void onFinish();
    }

}
