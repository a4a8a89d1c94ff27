/*
 * Tracks session chunks and decides whether a session is still active, keeping every value in the
 * SessionStore taken from the component on the first getInstance call. startSession stamps the
 * start time, and endChunk lowers the chunk count and stamps the end time. isSessionActive
 * combines both times with the chunk count.
 */
package com.solvirel.app.scranalytics;

import app.injection2.Log;

import org.joda.time.DateTimeUtils;

public class SessionTimerTracker implements SessionTracker {
    private static final String LOG_TAG = "Solvirel-Scranalytics-2";

    /**
     * Assigned only in getInstance; until then every method here would throw NullPointerException.
     */
    private SessionStore store;

    SessionTimerTracker() {
    }

    private static abstract class SingletonHolder {
        private static final SessionTimerTracker INSTANCE = new SessionTimerTracker();

        private SingletonHolder() {
        }

        static SessionTimerTracker get() {
            return INSTANCE;
        }
    }

    /**
     * Wires the store lazily, so the component factory is first touched when something asks for
     * the tracker.
     */
    public static SessionTimerTracker getInstance() {
        if(SingletonHolder.get().store == null){
            ScranalyticsComponent component = ScranalyticsComponentFactory.INSTANCE.get();
            SingletonHolder.get().store = component.getSessionStore();
        }
        return SingletonHolder.get();
    }

    @Override
    public void clearActiveChunks() {
        store.clearActiveChunks();
    }

    @Override
    public void incrementActiveChunks() {
        store.incrementActiveChunks();
    }

    @Override
    public long getSessionStartTime() {
        return store.getSessionStartTime();
    }

    @Override
    public void startSession() {
        // Replaces any earlier start time with now; the chunk count and end time are left as they
        // are.
        store.setSessionStartTime(DateTimeUtils.currentTimeMillis());
    }

    @Override
    public boolean hasActiveChunks() {
        return store.hasActiveChunks();
    }

    @Override
    public void endChunk() {
        if (Scranalytics.logEnabled) {
            Log.debugWithTag(LOG_TAG, "Session chunk ended");
        }
        // The end time is stamped even when the store refuses to lower a zero count, so every
        // endChunk restarts the 35-second window.
        store.decrementActiveChunks();
        store.setSessionEndTime(DateTimeUtils.currentTimeMillis());
    }

    @Override
    public boolean isSessionActive() {
        long now = DateTimeUtils.currentTimeMillis();
        // When no chunk has ever ended this is 0, so interval equals the current epoch millis and
        // only active chunks can keep the session active.
        long lastChunkEnd = store.getSessionEndTime();
        // Example: last chunk end 100000, now 130000 and no active chunks gives interval 30000,
        // below 35000, so the session is active. At now 140000 the interval is 40000 and it is
        // not.
        long interval = now - lastChunkEnd;
        long startTime = store.getSessionStartTime();
        boolean hasActiveChunks = store.hasActiveChunks();
        // A session stays active while chunks are active or for 35 seconds after the last chunk ended
        boolean activeSession = (startTime != 0) && (hasActiveChunks || interval < 35000L);

        // Valid means either nothing recorded yet (both times 0 and no chunks) or a positive start
        // time; chunks or an end time without a start time are invalid.
        boolean validState = (startTime == 0 && lastChunkEnd == 0 && !hasActiveChunks) || startTime > 0;
        if (!validState) {
            Log.fatalWithTag(LOG_TAG, "Invalid ScranalyticsEventTracker State: chunks active but no start time found");
            // In the invalid case the missing start time is ignored, and activity is judged by
            // chunks and the 35-second window alone.
            activeSession = hasActiveChunks || interval < 35000L;
        }

        if (Scranalytics.logEnabled) {
            // interval / 1000 truncates to whole seconds, so 34999 ms logs as 34.
            Log.verbose(LOG_TAG, "session: " + startTime + ", " + hasActiveChunks + " active. current session offset " + interval / 1000L);
        }
        return activeSession;
    }

}
