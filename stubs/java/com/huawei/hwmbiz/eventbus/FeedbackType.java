/*
 * Stand-in for the meeting SDK's feedback types, of which the project sends one.
 */
package com.huawei.hwmbiz.eventbus;

public enum FeedbackType {
    QUICK_FEEDBACK_JOIN_CONF_FAIL
}
