/*
 * Stand-in for the meeting SDK's listener told the name of each model installed by a download.
 */
package com.huawei.hwmbiz.dynamicmodel;

public interface OnDownloadResultChangedListener {
    void onResourceDownloadSuccessNotify(String modelName);
}
