/*
 * Per-user settings facade: nearly every method maps one DBConfigItem key to a read or write on
 * PrivateConfigCache, looked up afresh from the stored Application on each call, and returns the
 * cache's Observable as it is. Three display and audio settings live in the mjet_preferences store
 * through PreferenceUtils instead, kept as ints where -1 means never written and 1 or 0 mean on or
 * off. Two methods merge several reads into one answer: canAutoCollectLog also asks
 * PublicConfigImpl, and ifShowAutoStartTip weighs the auto-start flag against a stored skip count.
 * Methods built on Observable.create do their work only when subscribed, and again on each
 * subscription.
 */
package com.huawei.hwmbiz.setting.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hwmbiz.eventbus.IsReceiveMobileMessageState;
import com.huawei.hwmbiz.setting.DBConfigItem;
import com.huawei.hwmbiz.setting.api.PrivateConfigApi;
import com.huawei.hwmbiz.setting.cache.PrivateConfigCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class PrivateConfigImpl implements PrivateConfigApi {
    /**
     * Default that the PreferenceUtils reads below pass, standing for a preference that was never
     * written.
     */
    private static final int CONFIG_DEFAULT_NULL_NUMBER = -1;
    private static final String TAG = PrivateConfigImpl.class.getSimpleName();
    /**
     * Used for every PrivateConfigCache lookup and every PreferenceUtils read and write; the class
     * holds no other state.
     */
    private Application mApplication;

    /**
     * Only stores the application and logs, so no cache or preference is touched until a method is
     * called.
     */
    public PrivateConfigImpl(Application application) {
        this.mApplication = application;
        initialize();
    }

    /**
     * Instances come from ApiFactory keyed by this class, not from the constructor directly.
     */
    public static PrivateConfigApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiReleasableInstance(PrivateConfigImpl.class, application, false);
    }

    private void initialize() {
        HCLog.i(TAG, " initialize ");
    }

    /**
     * Emits false at once when the private auto-collect flag is off; only when it is on does the
     * user-level check from PublicConfigImpl decide the emitted value.
     */
    public Observable<Boolean> canAutoCollectLog() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            public void subscribe(final ObservableEmitter<Boolean> observableEmitter) {
                PrivateConfigImpl.this.isAutoCollectLog().flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    public ObservableSource<Boolean> apply(Boolean isAutoCollect) {
                        // On this branch the emitter is completed here. The Observable.just(false)
                        // returned below still reaches accept, but that onNext is dropped, because
                        // an Observable.create emitter ignores values after onComplete.
                        if (!isAutoCollect) {
                            observableEmitter.onNext(false);
                            observableEmitter.onComplete();
                            return Observable.just(false);
                        }
                        return PublicConfigImpl.getInstance(PrivateConfigImpl.this.mApplication).isAutoCollectLogUser();
                    }
                }).subscribe(new Consumer<Boolean>() {
                    public void accept(Boolean canCollect) {
                        observableEmitter.onNext(canCollect);
                    }
                }, new Consumer<Throwable>() {
                    // Failures from either source end here, are logged and are forwarded to the
                    // emitter.
                    public void accept(Throwable throwable) {
                        HCLog.e(PrivateConfigImpl.TAG, "[canAutoCollectLog]: " + throwable.toString());
                        observableEmitter.tryOnError(throwable);
                    }
                });
            }
        });
    }

    public Observable<Boolean> setConfigArray(JSONArray configArray) {
        return PrivateConfigCache.getInstance(this.mApplication).setConfigArray(configArray);
    }

    /**
     * First gate read by canAutoCollectLog before the public-config check.
     */
    public Observable<Boolean> isAutoCollectLog() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_AUTO_COLLECTION_LOG.getKey());
    }

    public Observable<Boolean> hasServerCollectedLog() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.HAS_SERVER_COLLECTED_LOG.getKey());
    }

    public Observable<Boolean> setHasServerCollectedLog(boolean hasCollected) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.HAS_SERVER_COLLECTED_LOG.getKey(), hasCollected);
    }

    public Observable<Boolean> isOpenShock() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_OPEN_SHOCK.getKey());
    }

    /**
     * Writes the same IS_OPEN_SHOCK key that setCallComingVibrateAndRing uses for its vibrate
     * value.
     */
    public Observable<Boolean> setOpenShock(boolean isOpen) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_OPEN_SHOCK.getKey(), isOpen);
    }

    public Observable<Boolean> isCallCommingRing() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_CALL_COMMING_RING.getKey());
    }

    public Observable<Boolean> setCallCommingRing(boolean isRing) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_CALL_COMMING_RING.getKey(), isRing);
    }

    /**
     * Both keys go through one cache call: isVibrate lands in IS_OPEN_SHOCK, which isOpenShock
     * reads, and isRing in IS_CALL_COMMING_RING, which isCallCommingRing reads.
     */
    public Observable<Boolean> setCallComingVibrateAndRing(boolean isVibrate, boolean isRing) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_OPEN_SHOCK.getKey(), isVibrate, DBConfigItem.IS_CALL_COMMING_RING.getKey(), isRing);
    }

    /**
     * Count that ifShowAutoStartTip compares against 2; nothing in this class increments it, so
     * callers store the new total themselves.
     */
    public Observable<Boolean> setAutoStartSkipTimes(int times) {
        return PrivateConfigCache.getInstance(this.mApplication).setIntValue(DBConfigItem.AUTO_START_SKIP_TIMES.getKey(), times);
    }

    public Observable<Integer> getAutoStartSkipTimes() {
        return PrivateConfigCache.getInstance(this.mApplication).getIntValue(DBConfigItem.AUTO_START_SKIP_TIMES.getKey());
    }

    public Observable<Boolean> setAutoStart(boolean hasSet) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.HAS_AUTO_START_SET.getKey(), hasSet);
    }

    public Observable<Boolean> ifHasSetAutoStart() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.HAS_AUTO_START_SET.getKey());
    }

    public Observable<Boolean> isReceiveNewMessageRemind() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_RECEIVE_MOBILE_MESSAGE.getKey());
    }

    /**
     * The sticky event is posted as soon as this method runs, independent of the outcome of the
     * returned write, and EventBus keeps it so subscribers that register later still get the
     * latest value.
     */
    public Observable<Boolean> setReceiveNewMessageRemind(boolean isReceive) {
        EventBus.getDefault().postSticky(new IsReceiveMobileMessageState(isReceive));
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_RECEIVE_MOBILE_MESSAGE.getKey(), isReceive);
    }

    /**
     * Combines two reads: if auto-start has already been set it emits false and completes,
     * otherwise the stored skip count decides the answer.
     */
    public Observable<Boolean> ifShowAutoStartTip() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            public void subscribe(final ObservableEmitter<Boolean> observableEmitter) {
                PrivateConfigImpl.this.ifHasSetAutoStart().flatMap(new Function<Boolean, ObservableSource<Integer>>() {
                    public ObservableSource<Integer> apply(Boolean hasSet) {
                        // The skip count is still fetched on this branch, but after onComplete the
                        // emitter drops whatever accept tries to emit.
                        if (hasSet) {
                            observableEmitter.onNext(false);
                            observableEmitter.onComplete();
                        }
                        return PrivateConfigImpl.this.getAutoStartSkipTimes();
                    }
                }).subscribe(new Consumer<Integer>() {
                    // For example, with auto-start not yet set, a stored count of 1 leads to true
                    // and a count of 2 leads to false.
                    public void accept(Integer skipTimes) {
                        // The tip is shown only while it has been skipped fewer than two times
                        if (skipTimes < 2) {
                            observableEmitter.onNext(true);
                        } else {
                            observableEmitter.onNext(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                        HCLog.e(PrivateConfigImpl.TAG, "[ifShowAutoStartTip]: " + throwable.toString());
                        observableEmitter.tryOnError(throwable);
                    }
                });
            }
        });
    }

    public Observable<Boolean> isAutoAccept() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_AUTO_ACCEPT.getKey());
    }

    public Observable<Boolean> setAutoAccept(boolean isAutoAccept) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_AUTO_ACCEPT.getKey(), isAutoAccept);
    }

    public Observable<Boolean> isHowlAutoMute() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_HOWL_AUTO_MUTE.getKey());
    }

    public Observable<Boolean> setHowlAutoMute(boolean isAutoMute) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_HOWL_AUTO_MUTE.getKey(), isAutoMute);
    }

    /**
     * Emits 1 or 0 as last saved by setHighResolution, or -1 when nothing was saved; the
     * preference is read on each subscription, not when this method is called.
     */
    public Observable<Integer> isHighResolution() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            public void subscribe(ObservableEmitter<Integer> observableEmitter) {
                observableEmitter.onNext(PreferenceUtils.read("mjet_preferences", "high_resolution_first", CONFIG_DEFAULT_NULL_NUMBER, PrivateConfigImpl.this.mApplication));
            }
        });
    }

    /**
     * Nothing is saved until the returned Observable is subscribed; true is stored as 1 and false
     * as 0 so that readers can tell both from the unset -1.
     */
    public Observable<Boolean> setHighResolution(final boolean isHighResolution) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) {
                PreferenceUtils.save("mjet_preferences", "high_resolution_first", isHighResolution ? 1 : 0, PrivateConfigImpl.this.mApplication);
                observableEmitter.onNext(true);
            }
        });
    }

    /**
     * The list is kept as one JSON string under CALLBACK_NUMBER_LIST; a null or empty stored
     * string yields an empty list without any parsing.
     */
    public Observable<List<String>> getCallbackNumberList() {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            public void subscribe(final ObservableEmitter<List<String>> observableEmitter) {
                PrivateConfigCache.getInstance(PrivateConfigImpl.this.mApplication).getStringValue(DBConfigItem.CALLBACK_NUMBER_LIST.getKey()).subscribe(new Consumer<String>() {
                    public void accept(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            // The anonymous TypeToken subclass keeps the List<String> element type
                            // at runtime so Gson builds strings, e.g. stored text ["a","b"]
                            // becomes a two-element list.
                            observableEmitter.onNext(new Gson().fromJson(json, new TypeToken<List<String>>() {
                            }.getType()));
                        } else {
                            // Collections.emptyList() is immutable, so callers must copy it before
                            // adding entries.
                            observableEmitter.onNext(Collections.emptyList());
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                        HCLog.e(PrivateConfigImpl.TAG, "[getCallbackNumberList]: " + throwable.toString());
                        observableEmitter.tryOnError(throwable);
                    }
                });
            }
        });
    }

    /**
     * Serialises the whole list into a single JSON string that replaces any list stored before;
     * getCallbackNumberList reverses this.
     */
    public Observable<Boolean> setCallbackNumberList(List<String> list) {
        Gson gson = new Gson();
        return PrivateConfigCache.getInstance(this.mApplication).setStringValue(DBConfigItem.CALLBACK_NUMBER_LIST.getKey(), gson.toJson(list));
    }

    public Observable<Boolean> hasRecordPermission() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.HAS_OPEN_RECORD_CONF_PERMISSION.getKey());
    }

    /**
     * hasPermission is unboxed before the write, so it must not be null.
     */
    public Observable<Boolean> setRecordPermission(Boolean hasPermission) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.HAS_OPEN_RECORD_CONF_PERMISSION.getKey(), hasPermission);
    }

    /**
     * Stores a raw int under IS_TURN_ON_CAMERA, and getIsTurnOnCamera returns the same int with no
     * mapping.
     */
    @Deprecated
    public Observable<Boolean> setIsTurnOnCamera(int turnOnCamera) {
        return PrivateConfigCache.getInstance(this.mApplication).setIntValue(DBConfigItem.IS_TURN_ON_CAMERA.getKey(), turnOnCamera);
    }

    public Observable<Integer> getIsTurnOnCamera() {
        return PrivateConfigCache.getInstance(this.mApplication).getIntValue(DBConfigItem.IS_TURN_ON_CAMERA.getKey());
    }

    /**
     * Same raw-int handling as the camera setting, under IS_TURN_ON_MIC.
     */
    @Deprecated
    public Observable<Boolean> setIsTurnOnMic(int turnOnMic) {
        return PrivateConfigCache.getInstance(this.mApplication).setIntValue(DBConfigItem.IS_TURN_ON_MIC.getKey(), turnOnMic);
    }

    public Observable<Integer> getIsTurnOnMic() {
        return PrivateConfigCache.getInstance(this.mApplication).getIntValue(DBConfigItem.IS_TURN_ON_MIC.getKey());
    }

    public Observable<Boolean> isOpenBeauty() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_OPEN_BEAUTY.getKey());
    }

    public Observable<Boolean> setOpenBeauty(boolean isOpen) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_OPEN_BEAUTY.getKey(), isOpen);
    }

    public Observable<Boolean> isMailNotify() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_MAIL_NOTIFY.getKey());
    }

    public Observable<Boolean> setMailNotify(boolean isNotify) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_MAIL_NOTIFY.getKey(), isNotify);
    }

    public Observable<Boolean> isEmailCalendar() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_EMAIL_CALENDAR.getKey());
    }

    public Observable<Boolean> setEmailCalendar(boolean isEmailCalendar) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_EMAIL_CALENDAR.getKey(), isEmailCalendar);
    }

    public Observable<Boolean> isSMSNotify() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_SMS_NOTIFY.getKey());
    }

    public Observable<Boolean> setSMSNotify(boolean isNotify) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_SMS_NOTIFY.getKey(), isNotify);
    }

    public Observable<Boolean> hasSmsPermission() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_SMS_PERMISSION.getKey());
    }

    /**
     * Reads the same key as hasSmsPermission but returns the value directly from the cache instead
     * of through an Observable.
     */
    public Boolean hasSmsPermissionSync() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValueSync(DBConfigItem.IS_SMS_PERMISSION.getKey());
    }

    /**
     * hasPermission is unboxed before the write, so it must not be null.
     */
    public Observable<Boolean> setSmsPermission(Boolean hasPermission) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_SMS_PERMISSION.getKey(), hasPermission);
    }

    /**
     * The create-meeting choices (personal id, fixed VMR id, VMR resource) are three independent
     * keys; nothing here clears the others when one is set, so any exclusivity is up to callers.
     */
    public Observable<Boolean> isUsePersonalIdCreateConf() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_USE_PERSONAL_ID_CREATE_CONF.getKey());
    }

    public Observable<Boolean> setUsePersonalIdCreateConf(boolean isUse) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_USE_PERSONAL_ID_CREATE_CONF.getKey(), isUse);
    }

    public Observable<Boolean> isUseVmrFixedIdCreateConf() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_USE_VMR_ID_CREATE_CONF.getKey());
    }

    public Observable<Boolean> setUseVmrFixedIdCreateConf(boolean isUse) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_USE_VMR_ID_CREATE_CONF.getKey(), isUse);
    }

    public Observable<Boolean> isUseVmrResourceCreateConf() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_USE_VMR_RESOURCE_CREATE_CONF.getKey());
    }

    public Observable<Boolean> setUseVmrResourceCreateConf(boolean isUse) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_USE_VMR_RESOURCE_CREATE_CONF.getKey(), isUse);
    }

    /**
     * The booking choices mirror the create ones under separate keys, so create and book settings
     * are stored apart and never overwrite each other.
     */
    public Observable<Boolean> isUsePersonalIdBookConf() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_USE_PERSONAL_ID_BOOK_CONF.getKey());
    }

    public Observable<Boolean> setUsePersonalIdBookConf(boolean isUse) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_USE_PERSONAL_ID_BOOK_CONF.getKey(), isUse);
    }

    public Observable<Boolean> isUseVmrFixedIdBookConf() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_USE_VMR_ID_BOOK_CONF.getKey());
    }

    public Observable<Boolean> setUseVmrFixedIdBookConf(boolean isUse) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_USE_VMR_ID_BOOK_CONF.getKey(), isUse);
    }

    public Observable<Boolean> isUseVmrResourceBookConf() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_USE_VMR_RESOURCE_BOOK_CONF.getKey());
    }

    public Observable<Boolean> setUseVmrResourceBookConf(boolean isUse) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_USE_VMR_RESOURCE_BOOK_CONF.getKey(), isUse);
    }

    /**
     * The selected VMR id for creating is a plain string, kept apart from the booking one below.
     */
    public Observable<String> getSelectedVmrIdCreateConf() {
        return PrivateConfigCache.getInstance(this.mApplication).getStringValue(DBConfigItem.VMR_ID_CREATE_CONF.getKey());
    }

    public Observable<Boolean> setSelectedVmrIdCreateConf(String vmrId) {
        return PrivateConfigCache.getInstance(this.mApplication).setStringValue(DBConfigItem.VMR_ID_CREATE_CONF.getKey(), vmrId);
    }

    public Observable<String> getSelectedVmrIdBookConf() {
        return PrivateConfigCache.getInstance(this.mApplication).getStringValue(DBConfigItem.VMR_ID_BOOK_CONF.getKey());
    }

    public Observable<Boolean> setSelectedVmrIdBookConf(String vmrId) {
        return PrivateConfigCache.getInstance(this.mApplication).setStringValue(DBConfigItem.VMR_ID_BOOK_CONF.getKey(), vmrId);
    }

    public Observable<Boolean> isShowShareAlarmDialog() {
        return PrivateConfigCache.getInstance(this.mApplication).getBooleanValue(DBConfigItem.IS_SHOW_SHARE_ALARM_DIALOG.getKey());
    }

    public Observable<Boolean> setShowShareAlarmDialog(boolean isShow) {
        return PrivateConfigCache.getInstance(this.mApplication).setBooleanValue(DBConfigItem.IS_SHOW_SHARE_ALARM_DIALOG.getKey(), isShow);
    }

    /**
     * Only logs: there is no cached state to release, since every call looks the cache up again.
     */
    public void onClear() {
        HCLog.i(TAG, "onClear");
    }

    /**
     * The close time is stored as the given string, with no parsing or format check here.
     */
    public Observable<Boolean> setVmrConfigBarCloseTime(String closeTime) {
        return PrivateConfigCache.getInstance(this.mApplication).setStringValue(DBConfigItem.VMR_CONFIG_BAR_CLOSE_TIME.getKey(), closeTime);
    }

    public Observable<String> getVmrConfigBarCloseTime() {
        return PrivateConfigCache.getInstance(this.mApplication).getStringValue(DBConfigItem.VMR_CONFIG_BAR_CLOSE_TIME.getKey());
    }

    /**
     * ratioType is unboxed inside subscribe, so a null value surfaces as onError rather than at
     * call time; like the other preference writers, nothing is saved until subscription.
     */
    public Observable<Boolean> setPictureRatio(final Integer ratioType) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) {
                PreferenceUtils.save("mjet_preferences", "picture_ratio_type", ratioType, PrivateConfigImpl.this.mApplication);
                observableEmitter.onNext(true);
            }
        });
    }

    /**
     * Emits -1 when no ratio was saved, otherwise exactly the int that setPictureRatio stored.
     */
    public Observable<Integer> getPictureRatio() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            public void subscribe(ObservableEmitter<Integer> observableEmitter) {
                observableEmitter.onNext(PreferenceUtils.read("mjet_preferences", "picture_ratio_type", CONFIG_DEFAULT_NULL_NUMBER, PrivateConfigImpl.this.mApplication));
            }
        });
    }

    /**
     * Despite the boolean-style name this emits an int: 1 for open, 0 for closed and -1 when never
     * set.
     */
    public Observable<Integer> isOpenNoiseReduction() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            public void subscribe(ObservableEmitter<Integer> observableEmitter) {
                observableEmitter.onNext(PreferenceUtils.read("mjet_preferences", "noise_reduction", CONFIG_DEFAULT_NULL_NUMBER, PrivateConfigImpl.this.mApplication));
            }
        });
    }

    /**
     * Saves 1 for on and 0 for off when subscribed, which is what isOpenNoiseReduction reads back.
     */
    public Observable<Boolean> setOpenNoiseReduction(final boolean isOpen) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) {
                PreferenceUtils.save("mjet_preferences", "noise_reduction", isOpen ? 1 : 0, PrivateConfigImpl.this.mApplication);
                observableEmitter.onNext(true);
            }
        });
    }

    public Observable<Boolean> deletePrivateConfig() {
        return PrivateConfigCache.getInstance(this.mApplication).deleteAll();
    }
}
