/*
 * Stand-in for the meeting SDK's enum of the kind of server that hosts a conference.
 */
package com.huawei.hwmsdk.enums;

public enum ConfServerType {
    MCU, MMR
}
