/*
 * Single flush operation, exposed by the component through getFlusher.
 */
package com.solvirel.app.scranalytics;

public interface SessionFlusher {
    void flush();
}
