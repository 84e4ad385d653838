/*
 * Serializable holder for one downloadable resource: its URL, an integer version, a signature
 * string, a minimum client version and two download-behaviour flags. Values are set and read only
 * through the paired accessors, with no validation and no defaults beyond Java's false, 0 and
 * null.
 */
package com.huawei.hwmbiz.login.model.config.dynamicresource;

import java.io.Serializable;

public class ModelConfig implements Serializable {
    private boolean downloadInMeeting;
    /**
     * Kept as text, so any comparison against a running client version is left to the caller.
     */
    private String minClientVersion;
    private String signature;
    private boolean showConfirm;
    private String url;
    /**
     * Stays 0 until setVersion is called, because the no-argument constructor assigns nothing.
     */
    private int version;

    public ModelConfig() {
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isShowConfirm() {
        return this.showConfirm;
    }

    public void setShowConfirm(boolean showConfirm) {
        this.showConfirm = showConfirm;
    }

    public boolean isDownloadInMeeting() {
        return this.downloadInMeeting;
    }

    public void setDownloadInMeeting(boolean downloadInMeeting) {
        this.downloadInMeeting = downloadInMeeting;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMinClientVersion() {
        return this.minClientVersion;
    }

    public void setMinClientVersion(String minClientVersion) {
        this.minClientVersion = minClientVersion;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
