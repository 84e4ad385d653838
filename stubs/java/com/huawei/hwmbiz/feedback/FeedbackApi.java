/*
 * Plain stand-in for the meeting SDK's feedback service: it records each quick feedback's type and
 * text, then emits success.
 */
package com.huawei.hwmbiz.feedback;

import com.huawei.hwmbiz.eventbus.FeedbackType;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedbackApi {
    private final List<String> submitted = new CopyOnWriteArrayList<>();

    public Observable<Boolean> submitQuickFeedback(FeedbackType type, String text) {
        return Observable.fromCallable(() -> {
            submitted.add(type + ":" + text);
            return true;
        });
    }

    /**
     * What was submitted, each as "TYPE:text", in order.
     */
    public List<String> getSubmitted() {
        return submitted;
    }
}
