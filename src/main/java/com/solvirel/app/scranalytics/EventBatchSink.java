/*
 * Starts, flushes and closes a sink that takes batches of JSON events, returning a boolean for
 * each batch.
 */
package com.solvirel.app.scranalytics;

import org.json.JSONArray;

public interface EventBatchSink {
    void start();
    void flush();
    boolean writeBatch(JSONArray events);
    void close();
}
