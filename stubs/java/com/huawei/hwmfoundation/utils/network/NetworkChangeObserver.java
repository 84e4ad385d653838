/*
 * Stand-in for the meeting SDK's observer of network changes.
 */
package com.huawei.hwmfoundation.utils.network;

public interface NetworkChangeObserver {
    void onNetworkDisconnected();

    void onNetworkConnected(NetworkType networkType);
}
