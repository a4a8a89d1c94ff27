/*
 * Starts, updates and ends named timed events, handing each ended event to an EventRecorder;
 * endAllTimedEvents closes every stored event at once.
 */
package com.solvirel.app.scranalytics;

import java.util.Map;

public interface TimedEventManager {
    void updateParams(String eventName, Map params);

    void startTimedEvent(String eventName, Integer userId, long eventTimestamp, EventRecorder recorder, Map params);

    void endTimedEvent(String eventName, long now, ExecutionMode runMode, EventRecorder recorder, Map params);

    void endAllTimedEvents(EventRecorder timedEventRecorder);
}
