/*
 * Callback that receives a timed event's name and start time.
 */
package com.solvirel.app.scranalytics;

public interface TimedEventCallback {
    void onTimedEvent(String eventName, long startTime);
}
