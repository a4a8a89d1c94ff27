/*
 * Persistent session state shared by the trackers. It holds an active-chunk counter, session start
 * and end times, and one user id for timed events. It also keeps named timed events, each with a
 * start time and parameter map. SharedPrefsSessionStore implements it on SharedPreferences.
 */
package com.solvirel.app.scranalytics;

import java.util.Map;
import java.util.Set;

public interface SessionStore {
    void updateEventParams(String eventName, Map params);

    boolean hasActiveChunks();

    void incrementActiveChunks();

    long getAppStartTime();

    Integer getTimedEventUserId();

    void removeEvent(String eventName);

    void setSessionEndTime(long newEndTime);

    void setTimedEventUserId(Integer timedEventUserId);

    void clearActiveChunks();

    void clearAllEvents();

    void addEvent(String eventName, long startTime, Map params);

    void setSessionStartTime(long newStartTime);

    EventTimestampData getEventTimestamp(String eventName);

    boolean hasEvent(String eventName);

    long getSessionEndTime();

    void decrementActiveChunks();

    long getSessionStartTime();

    Set getEventNames();
}
