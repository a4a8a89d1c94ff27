/*
 * Takes counts of events at three stages: received, written to storage and delivered to the
 * backend.
 */
package com.solvirel.app.scranalytics;

public interface CountLogger {
    void logReceivedCount(int count);
    void logWrittenCount(int count);
    void logDeliveredCount(int count);
}
