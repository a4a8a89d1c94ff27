/*
 * Takes one finished event with its user id, string parameters, timestamp and execution mode;
 * TimedEventTracker hands ended timed events here.
 */
package com.solvirel.app.scranalytics;

import java.util.Map;

public interface EventRecorder {
    void recordEvent(String event, Integer userId, Map<String, String> params,boolean isUndeclared, long eventTimestamp, ExecutionMode mode);

}
