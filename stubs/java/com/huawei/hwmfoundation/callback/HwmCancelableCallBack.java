/*
 * Stand-in for the meeting SDK's result callback of a call that the user may cancel.
 */
package com.huawei.hwmfoundation.callback;

public interface HwmCancelableCallBack<T> {
    void onSuccess(T result);

    void onFailed(int errorCode, String message);

    void onCancel();
}
