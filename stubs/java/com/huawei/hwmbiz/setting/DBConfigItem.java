/*
 * Stand-in for the meeting SDK's per-user settings keys: one constant for each key that
 * PrivateConfigImpl names, stored under its lower-case name.
 */
package com.huawei.hwmbiz.setting;

import java.util.Locale;

public enum DBConfigItem {
    AUTO_START_SKIP_TIMES,
    CALLBACK_NUMBER_LIST,
    HAS_AUTO_START_SET,
    HAS_OPEN_RECORD_CONF_PERMISSION,
    HAS_SERVER_COLLECTED_LOG,
    IS_AUTO_ACCEPT,
    IS_AUTO_COLLECTION_LOG,
    IS_CALL_COMMING_RING,
    IS_EMAIL_CALENDAR,
    IS_HOWL_AUTO_MUTE,
    IS_MAIL_NOTIFY,
    IS_OPEN_BEAUTY,
    IS_OPEN_SHOCK,
    IS_RECEIVE_MOBILE_MESSAGE,
    IS_SHOW_SHARE_ALARM_DIALOG,
    IS_SMS_NOTIFY,
    IS_SMS_PERMISSION,
    IS_TURN_ON_CAMERA,
    IS_TURN_ON_MIC,
    IS_USE_PERSONAL_ID_BOOK_CONF,
    IS_USE_PERSONAL_ID_CREATE_CONF,
    IS_USE_VMR_ID_BOOK_CONF,
    IS_USE_VMR_ID_CREATE_CONF,
    IS_USE_VMR_RESOURCE_BOOK_CONF,
    IS_USE_VMR_RESOURCE_CREATE_CONF,
    VMR_CONFIG_BAR_CLOSE_TIME,
    VMR_ID_BOOK_CONF,
    VMR_ID_CREATE_CONF;

    public String getKey() {
        return name().toLowerCase(Locale.ROOT);
    }
}
