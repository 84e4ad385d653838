/*
 * Stand-in for the private engine's utilities: it records the tracked events that are started and
 * the parameters that finish them.
 */
package com.huawei.hwmprivatesdk;

import com.huawei.hwmsdk.model.param.UtilSpecialParam;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrivateUtilsApi {
    private final List<String> startedEvents = new CopyOnWriteArrayList<>();
    private final List<UtilSpecialParam> finishedEvents = new CopyOnWriteArrayList<>();

    public void startEvent(String eventKey) {
        startedEvents.add(eventKey);
    }

    public void finishEvent(String eventKey, UtilSpecialParam param) {
        finishedEvents.add(param);
    }

    public List<String> getStartedEvents() {
        return startedEvents;
    }

    public List<UtilSpecialParam> getFinishedEvents() {
        return finishedEvents;
    }
}
