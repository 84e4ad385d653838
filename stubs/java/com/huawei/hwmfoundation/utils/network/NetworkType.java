/*
 * Stand-in for the meeting SDK's kinds of network connection.
 */
package com.huawei.hwmfoundation.utils.network;

public enum NetworkType {
    NETWORK_NO,
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_UNKNOWN
}
