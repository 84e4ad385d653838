/*
 * Stand-in for the meeting SDK's enum of a participant's role in a conference.
 */
package com.huawei.hwmsdk.enums;

public enum ConfRole {
    ROLE_HOST, ROLE_COHOST, ROLE_ATTENDEE
}
