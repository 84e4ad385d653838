/*
 * Stand-in for the meeting SDK's settings API: each public method of PrivateConfigImpl, so that
 * callers reach all of them through HWMBizSdk.getPrivateConfigApi().
 */
package com.huawei.hwmbiz.setting.api;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import org.json.JSONArray;

public interface PrivateConfigApi {
    Observable<Boolean> canAutoCollectLog();
    Observable<Boolean> setConfigArray(JSONArray configArray);
    Observable<Boolean> isAutoCollectLog();
    Observable<Boolean> hasServerCollectedLog();
    Observable<Boolean> setHasServerCollectedLog(boolean hasCollected);
    Observable<Boolean> isOpenShock();
    Observable<Boolean> setOpenShock(boolean isOpen);
    Observable<Boolean> isCallCommingRing();
    Observable<Boolean> setCallCommingRing(boolean isRing);
    Observable<Boolean> setCallComingVibrateAndRing(boolean isVibrate, boolean isRing);
    Observable<Boolean> setAutoStartSkipTimes(int times);
    Observable<Integer> getAutoStartSkipTimes();
    Observable<Boolean> setAutoStart(boolean hasSet);
    Observable<Boolean> ifHasSetAutoStart();
    Observable<Boolean> isReceiveNewMessageRemind();
    Observable<Boolean> setReceiveNewMessageRemind(boolean isReceive);
    Observable<Boolean> ifShowAutoStartTip();
    Observable<Boolean> isAutoAccept();
    Observable<Boolean> setAutoAccept(boolean isAutoAccept);
    Observable<Boolean> isHowlAutoMute();
    Observable<Boolean> setHowlAutoMute(boolean isAutoMute);
    Observable<Integer> isHighResolution();
    Observable<Boolean> setHighResolution(boolean isHighResolution);
    Observable<List<String>> getCallbackNumberList();
    Observable<Boolean> setCallbackNumberList(List<String> list);
    Observable<Boolean> hasRecordPermission();
    Observable<Boolean> setRecordPermission(Boolean hasPermission);
    Observable<Boolean> setIsTurnOnCamera(int turnOnCamera);
    Observable<Integer> getIsTurnOnCamera();
    Observable<Boolean> setIsTurnOnMic(int turnOnMic);
    Observable<Integer> getIsTurnOnMic();
    Observable<Boolean> isOpenBeauty();
    Observable<Boolean> setOpenBeauty(boolean isOpen);
    Observable<Boolean> isMailNotify();
    Observable<Boolean> setMailNotify(boolean isNotify);
    Observable<Boolean> isEmailCalendar();
    Observable<Boolean> setEmailCalendar(boolean isEmailCalendar);
    Observable<Boolean> isSMSNotify();
    Observable<Boolean> setSMSNotify(boolean isNotify);
    Observable<Boolean> hasSmsPermission();
    Boolean hasSmsPermissionSync();
    Observable<Boolean> setSmsPermission(Boolean hasPermission);
    Observable<Boolean> isUsePersonalIdCreateConf();
    Observable<Boolean> setUsePersonalIdCreateConf(boolean isUse);
    Observable<Boolean> isUseVmrFixedIdCreateConf();
    Observable<Boolean> setUseVmrFixedIdCreateConf(boolean isUse);
    Observable<Boolean> isUseVmrResourceCreateConf();
    Observable<Boolean> setUseVmrResourceCreateConf(boolean isUse);
    Observable<Boolean> isUsePersonalIdBookConf();
    Observable<Boolean> setUsePersonalIdBookConf(boolean isUse);
    Observable<Boolean> isUseVmrFixedIdBookConf();
    Observable<Boolean> setUseVmrFixedIdBookConf(boolean isUse);
    Observable<Boolean> isUseVmrResourceBookConf();
    Observable<Boolean> setUseVmrResourceBookConf(boolean isUse);
    Observable<String> getSelectedVmrIdCreateConf();
    Observable<Boolean> setSelectedVmrIdCreateConf(String vmrId);
    Observable<String> getSelectedVmrIdBookConf();
    Observable<Boolean> setSelectedVmrIdBookConf(String vmrId);
    Observable<Boolean> isShowShareAlarmDialog();
    Observable<Boolean> setShowShareAlarmDialog(boolean isShow);
    void onClear();
    Observable<Boolean> setVmrConfigBarCloseTime(String closeTime);
    Observable<String> getVmrConfigBarCloseTime();
    Observable<Boolean> setPictureRatio(Integer ratioType);
    Observable<Integer> getPictureRatio();
    Observable<Integer> isOpenNoiseReduction();
    Observable<Boolean> setOpenNoiseReduction(boolean isOpen);
    Observable<Boolean> deletePrivateConfig();
}
