/*
 * Stand-in for the meeting SDK's description of one downloadable AI model: its name, where to
 * fetch it, the SHA-256 of the zip, its version, when it may download, and how often it failed.
 */
package com.huawei.hwmbiz.dynamicmodel;

import com.huawei.hwmbiz.login.model.config.dynamicresource.ModelConfig;

public class DynamicModelInfo {
    private final String modelName;
    /**
     * The key under which a progress dialog shows this model; it is the model's name.
     */
    private final String modelNameKey;
    private final String url;
    private final String modelSHA256;
    private final int modelVersion;
    private final boolean downloadInMeeting;
    private final boolean showConfirm;
    private int failTimes;

    /**
     * Built by the host from a model name and the model's config as the cloud gave it; the
     * config's signature is the SHA-256 of the zip.
     */
    public DynamicModelInfo(String modelName, ModelConfig modelConfig) {
        this.modelName = modelName;
        this.modelNameKey = modelName;
        this.url = modelConfig.getUrl();
        this.modelSHA256 = modelConfig.getSignature();
        this.modelVersion = modelConfig.getVersion();
        this.downloadInMeeting = modelConfig.isDownloadInMeeting();
        this.showConfirm = modelConfig.isShowConfirm();
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelNameKey() {
        return modelNameKey;
    }

    public String getUrl() {
        return url;
    }

    public String getModelSHA256() {
        return modelSHA256;
    }

    public int getModelVersion() {
        return modelVersion;
    }

    public boolean isDownloadInMeeting() {
        return downloadInMeeting;
    }

    public boolean isShowConfirm() {
        return showConfirm;
    }

    public int getFailTimes() {
        return failTimes;
    }

    public void setFailTimes(int failTimes) {
        this.failTimes = failTimes;
    }

    @Override
    public String toString() {
        return "DynamicModelInfo{" + modelName + " v" + modelVersion + ", url=" + url
                + ", inMeeting=" + downloadInMeeting + ", confirm=" + showConfirm + ", failTimes=" + failTimes + "}";
    }
}
