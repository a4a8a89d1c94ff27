package com.solvirel.app.scranalytics;

/**
 * Tracks session chunks and the session start and end times.
 */
public interface SessionTracker {
    void clearActiveChunks();
    void incrementActiveChunks();
    long getSessionStartTime();
    void startSession();
    boolean hasActiveChunks();
    void endChunk();
    /**
     * True while chunks are active or shortly after the last one ended.
     */
    boolean isSessionActive();
}
