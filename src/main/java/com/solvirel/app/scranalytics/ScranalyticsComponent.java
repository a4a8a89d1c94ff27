/*
 * Groups the analytics collaborators, from the engine and session store to timed-event and count
 * handling. Scranalytics and the trackers take their engine or store from it through
 * ScranalyticsComponentFactory.
 */
package com.solvirel.app.scranalytics;

public interface ScranalyticsComponent {
    CountLogger getCountLogger();
    SessionFlusher getFlusher();
    ScranalyticsEngine getEngine();
    EventBatchSink getEventBatchSink();
    UploadPolicy getDiagnostics();
    SessionTracker getSessionTracker();
    SessionStore getSessionStore();
    TimedEventManager getTimedEventManager();
    ScranalyticsEngine3 getReporter();
    TimedEventCallback getMetrics();
}
