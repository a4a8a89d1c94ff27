/*
 * Declares the analytics engine's lifecycle calls (start, stop, flush) and event logging, plus
 * LogColumn, whose ordinals are used as indexes into each logged JSON array.
 */
package com.solvirel.app.scranalytics;

import java.util.Map;

public interface ScranalyticsEngine3 {
    enum LogColumn {
        APP_SESSION_ID_STR,
        DEVICE_ID_STR,
        DEVICE_TYPE_STR,
        OS_VERSION_STR,
        APP_VERSION_STR,
        EVENT_NAME,
        EVENT_TIME,
        USER_ID,
        MESSAGE_OBJ
    }
    void stop();

    void start();

    void flush();
    boolean logEvent(String eventName, Integer messageVersion, Map<String, String> eventProps, long eventTime, String customerId);
}
