/*
 * Small working replacement for the meeting SDK's network change receiver. When the first observer
 * comes it registers itself on the application for connectivity changes, and it tells every
 * observer the new network type.
 */
package com.huawei.hwmfoundation.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.huawei.hwmconf.sdk.util.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final List<NetworkChangeObserver> OBSERVERS = new CopyOnWriteArrayList<>();

    public static synchronized void registerObserver(NetworkChangeObserver observer) {
        if (OBSERVERS.isEmpty()) {
            Utils.getApp().registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        OBSERVERS.add(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType networkType = NetworkUtils.getNetworkType(context);
        for (NetworkChangeObserver observer : OBSERVERS) {
            if (networkType == NetworkType.NETWORK_NO) {
                observer.onNetworkDisconnected();
            } else {
                observer.onNetworkConnected(networkType);
            }
        }
    }
}
