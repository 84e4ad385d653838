/*
 * Stand-in for the meeting SDK's usage-tracking constants: the event ids that tracked events carry.
 */
package com.huawei.hwmfoundation.constant;

public final class UTConstants {
    private UTConstants() {
    }

    public enum EventIdEnum {
        BIZ_API(1);

        private final int eventId;

        EventIdEnum(int eventId) {
            this.eventId = eventId;
        }

        public int getEventId() {
            return eventId;
        }
    }
}
