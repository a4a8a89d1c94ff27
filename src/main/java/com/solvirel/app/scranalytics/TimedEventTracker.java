/*
 * Manages named timed events on top of the SessionStore. Starting one stores its start time and
 * parameters. Ending one removes it, computes the elapsed whole seconds and records an event with
 * an _END suffix through the given EventRecorder. Because all state lives in the store, an event
 * can be started and ended in separate calls.
 */
package com.solvirel.app.scranalytics;

import app.debug.ToStringHelper;
import app.injection2.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTimeUtils;

public class TimedEventTracker implements TimedEventManager {
    private static final String LOG_TAG = "Solvirel-Scranalytics-2";

    /**
     * Taken from the component in getInstance; it holds every running event and the shared user
     * id, and this class keeps no state of its own.
     */
    private SessionStore store;

    TimedEventTracker() {
    }

    private static abstract class SingletonHolder {
        private static final TimedEventTracker INSTANCE = new TimedEventTracker();

        private SingletonHolder() {
        }

        static TimedEventTracker get() {
            return INSTANCE;
        }
    }

    public static TimedEventTracker getInstance() {
        if (SingletonHolder.get().store == null){
            ScranalyticsComponentFactory factory = ScranalyticsComponentFactory.INSTANCE;
            ScranalyticsComponent component = factory.get();
            SingletonHolder.get().store = component.getSessionStore();
        }
        return SingletonHolder.get();
    }

    @Override
    public void updateParams(String eventName, Map params) {
        // Parameters for an event that is not running are dropped with an info log.
        if (store.hasEvent(eventName)) {
            store.updateEventParams(eventName, params);
        } else {
            Log.infoWithTag(LOG_TAG, String.format(Locale.US, "attempted to updateParams when it was not active %s", eventName));
        }
    }

    @Override
    public void startTimedEvent(String eventName, Integer userId, long eventTimestamp, EventRecorder recorder, Map params) {
        // An event already running under the same name is ended first.
        if (store.hasEvent(eventName)) {
             // The new start timestamp serves as the old event's end time, and the new params are
             // merged into the old event's _END record.
             endTimedEvent(eventName, eventTimestamp, ExecutionMode.RUN, recorder, params);
        }

        // The user id is one shared stored value, not per event. A null userId keeps the earlier
        // id, and a non-null one also changes the id used when any other running event ends.
        if (userId != null) {
            store.setTimedEventUserId(userId);
        }

        // With SharedPrefsSessionStore a timestamp of zero or less is refused, so nothing is
        // stored and a later end finds no event.
        store.addEvent(eventName, eventTimestamp, params);

        if (Scranalytics.logEnabled) {
            Log.debugWithTag(LOG_TAG, "new timed event record " + eventName);
        }
    }

    @Override
    public void endTimedEvent(String eventName, long now, ExecutionMode mode, EventRecorder recorder, Map params){
        if (Scranalytics.logEnabled) {
            Log.verbose(LOG_TAG, "Timer - endTimed, " + eventName);
        }
        if(store.hasEvent(eventName)){
            EventTimestampData data = store.getEventTimestamp(eventName);
            long startTime = data.getStartTime();
            // The event is removed before the checks below, so an end that fails the duration
            // check is still discarded and cannot be ended again.
            store.removeEvent(eventName);
            if (startTime == 0){
                Log.fatalWithTag(LOG_TAG, "Store says event" + eventName + "is present but startTime is set to zero");
            }
            // Integer division truncates toward zero. Start 10000 and now 12999 give 2 seconds,
            // and a gap of -999 ms gives 0 and passes. A gap of -1000 ms or more gives a negative
            // duration.
            long duration = (now - startTime)/1000;
            if (duration < 0){
                String msg = "End time of " + eventName + " is older than start time. Measured seconds: " + duration;
                // Within 2 seconds of the store's app start time the negative duration is only a
                // warning, later it is fatal; in both cases no _END event is recorded.
                if (System.currentTimeMillis() < store.getAppStartTime() + 2000){
                    Log.warningWithTag(LOG_TAG, msg);
                } else {
                    Log.fatalWithTag(LOG_TAG, msg);
                }
                return;
            }
            Map map = data.getParams();
            // Stored params are copied first and the end params are merged over them, so end
            // values win on shared keys; duration is set last and overrides any duration from
            // either side.
            Map hashMap = map == null ? new HashMap() : new HashMap(map);
            if (params != null) {
                hashMap.putAll(params);
            }

            String value = String.valueOf(duration);
            hashMap.put("duration", value);

            Integer userId = store.getTimedEventUserId();
            // The store's -1 for no user becomes null so the recorder gets no user id.
            if (userId == -1) {
                userId = null;
            }

            // The record's timestamp is the end time passed in, not the start time.
            recorder.recordEvent(eventName + "_END", userId, hashMap, false, now, mode);

            if (Scranalytics.logEnabled) {
                Log.debugWithTag(Scranalytics.LOG_TAG + '-' + 2, "End Event logged: " + ToStringHelper.of("Event")
                        .add("Event ID", eventName + "_END")
                        .add("Parameters", hashMap).addLong("measured_time_seconds", duration));
            }
        } else {
            Log.infoWithTag(LOG_TAG, String.format(Locale.US, "attempted to end timed event: %s when it was not active", eventName));
        }
    }

    @Override
    public void endAllTimedEvents(EventRecorder recorder) {
        if (Scranalytics.logEnabled) {
            Log.verbose(LOG_TAG, "Timer - endAll");
        }
        // Every event is ended at the last stored session end time, not now, so durations stop at
        // the last chunk end; an event started after that time gets a negative duration and no
        // _END record.
        long sessionEndTime = store.getSessionEndTime();
        // Copied into a list because endTimedEvent removes names from the store while this loop
        // runs.
        ArrayList<String> eventNames = new ArrayList<>(store.getEventNames());
        for(String eventName : eventNames){
            // A fresh empty map adds no extra parameters, and every event here is ended in RUN
            // mode.
            endTimedEvent(eventName, sessionEndTime, ExecutionMode.RUN, recorder, new HashMap());
        }
        // Clears any names still left, then stamps the current time as the session end, which a
        // later endAllTimedEvents will use as its end time.
        store.clearAllEvents();
        store.setSessionEndTime(DateTimeUtils.currentTimeMillis());
    }

}
