/*
 * Stand-in for the private engine's utilities: it takes the tracked events that are started and
 * records the parameters that finish them.
 */
package com.huawei.hwmprivatesdk;

import com.huawei.hwmsdk.model.param.UtilSpecialParam;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrivateUtilsApi {
    private final List<UtilSpecialParam> finishedEvents = new CopyOnWriteArrayList<>();

    public void startEvent(String eventKey) {
    }

    public void finishEvent(String eventKey, UtilSpecialParam param) {
        finishedEvents.add(param);
    }

    public List<UtilSpecialParam> getFinishedEvents() {
        return finishedEvents;
    }
}
