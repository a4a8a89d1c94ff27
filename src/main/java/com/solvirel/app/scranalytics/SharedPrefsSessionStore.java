/*
 * Keeps session and timed-event state in the "scranalytics" SharedPreferences file. Each timed
 * event uses three keys: its name in the SCRANALYTICS_EVENT_LIST string set, and its start time
 * and its Gson JSON parameters under prefixes joined to the name. The chunk count, session start
 * and end times and timed-event user id are single keys. Writes use apply(), which updates memory
 * at once and disk asynchronously.
 */
package com.solvirel.app.scranalytics;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.injection2.Log;

import app.util3.PreferencesUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class SharedPrefsSessionStore implements SessionStore {

    private static final String LOG_TAG = "Solvirel-Scranalytics-2";

    /**
     * Set when this class is first loaded; TimedEventTracker compares against it to log early
     * negative durations as warnings instead of fatal.
     */
    private static final long appStartTime = System.currentTimeMillis();

    private static abstract class SingletonHolder {
        private static final SharedPrefsSessionStore INSTANCE = new SharedPrefsSessionStore();

        private SingletonHolder() {
        }

        static SharedPrefsSessionStore get() {
            return INSTANCE;
        }
    }

    public static SharedPrefsSessionStore getInstance() {
        return SingletonHolder.get();
    }

    private SharedPreferences prefs() {
        return PreferencesUtil.getPreferences("scranalytics");
    }

    /**
     * Each call opens a new editor, so methods that change several keys chain them on one editor
     * to apply them together.
     */
    private SharedPreferences.Editor editor() {
        return prefs().edit();
    }

    /**
     * Falls back to "{}" when Gson returns null or an empty string.
     */
    private String toJson(Map params) {
        String json = new Gson().toJson(params);
        if (json == null || json.isEmpty()) {
            json = "{}";
        }
        return json;
    }

    @Override
    public void updateEventParams(String eventName, Map params) {
        EventTimestampData data = getEventTimestamp(eventName);

        // getEventTimestamp supplies -1 when no start key exists, which this check treats as the
        // event not being found.
        if (data.getStartTime() < 0) {
            Log.fatalWithTag(LOG_TAG, "update params Event: " + eventName + ".Event not found");
            return;
        }

        // New params are merged over the stored ones, so a key present in both takes the new
        // value; only the parameters key is rewritten and the start time stays.
        Map map = data.getParams();
        map.putAll(params);
        String json = toJson(map);
        editor().putString("SCRANALYTICS_EVENT_PARAMETERS_" + eventName, json).apply();
    }

    @Override
    public boolean hasActiveChunks() {
        // A missing key counts as zero; a negative count is logged but still reported as no active
        // chunks.
        int activeSessionChunks = prefs().getInt("SCRANALYTICS_SESSION_ACTIVE", 0);
        if (activeSessionChunks < 0) {
            Log.fatalWithTag(LOG_TAG, "Negative amount of session chunks being reported!");
        }
        return activeSessionChunks > 0;
    }

    @Override
    public void incrementActiveChunks() {
        // The counter defaults to 0 when absent, so the first increment stores 1.
        int activeSessionChunks = prefs().getInt("SCRANALYTICS_SESSION_ACTIVE", 0);
        editor().putInt("SCRANALYTICS_SESSION_ACTIVE", activeSessionChunks + 1).apply();
    }

    @Override
    public long getAppStartTime() {
        return appStartTime;
    }

    @Override
    public Integer getTimedEventUserId() {
        // -1 is the stored value for no user and is returned boxed, never null; TimedEventTracker
        // maps it back to null.
        int userId = prefs().getInt("SCRANALYTICS_TIMED_EVENT_USER_ID", -1);
        return userId;
    }

    @Override
    public void removeEvent(String eventName) {
        // A copy of the string set is edited and written back, since the set returned by
        // getStringSet must not be modified; the start and parameter keys are removed in the same
        // apply.
        Set<String> eventList = prefs().getStringSet("SCRANALYTICS_EVENT_LIST", new HashSet<String>());
        Set<String> newSet = new HashSet<>(eventList);
        newSet.remove(eventName);
        editor().putStringSet("SCRANALYTICS_EVENT_LIST", newSet)
                .remove("SCRANALYTICS_EVENT_TIME_START_" + eventName)
                .remove("SCRANALYTICS_EVENT_PARAMETERS_" + eventName)
                .apply();
    }

    @Override
    public void setSessionEndTime(long newEndTime) {
        // Non-positive times are logged and ignored, leaving the previous end time in place.
        if (newEndTime <= 0) {
            Log.fatalWithTag(LOG_TAG, "Illegal chunk timestamp placed in session timer store, " + newEndTime);
            return;
        }
        editor().putLong("SCRANALYTICS_SESSION_TIME_ACTIVITY_END", newEndTime).apply();
    }

    @Override
    public void setTimedEventUserId(Integer timedEventUserId) {
        // Unboxing means a null id would throw NullPointerException here; TimedEventTracker calls
        // this only with a non-null id.
        editor().putInt("SCRANALYTICS_TIMED_EVENT_USER_ID", timedEventUserId).apply();
    }

    @Override
    public void clearActiveChunks() {
        // Removing the key makes later reads fall back to the default 0.
        editor().remove("SCRANALYTICS_SESSION_ACTIVE").apply();
    }

    @Override
    public void clearAllEvents() {
        Set<String> eventList = prefs().getStringSet("SCRANALYTICS_EVENT_LIST", new HashSet<String>());
        Set<String> eventListCopy = new HashSet<>(eventList);
        // Iterates over a copy because each removeEvent writes a new list; the list key itself is
        // dropped afterwards instead of being left as an empty set.
        for (String event : eventListCopy) {
            removeEvent(event);
        }
        editor().remove("SCRANALYTICS_EVENT_LIST").apply();
    }

    @Override
    public void addEvent(String eventName, long startTime, Map params) {
        // Non-positive start times are refused, so every event added here has a start time above
        // zero.
        if (startTime <= 0) {
            Log.fatalWithTag(LOG_TAG, "Illegal event timestamp placed in session timer store, " + startTime);
            return;
        }

        Set<String> eventList = prefs().getStringSet("SCRANALYTICS_EVENT_LIST", new HashSet<String>());
        Set<String> newSet = new HashSet<>(eventList);
        // Adding a name that is already listed keeps one entry and overwrites its start time and
        // parameters.
        newSet.add(eventName);
        String json = toJson(params);

        editor().putStringSet("SCRANALYTICS_EVENT_LIST", newSet)
                .putLong("SCRANALYTICS_EVENT_TIME_START_" + eventName, startTime)
                .putString("SCRANALYTICS_EVENT_PARAMETERS_" + eventName, json)
                .apply();
    }

    @Override
    public void setSessionStartTime(long newStartTime) {
        if (newStartTime <= 0) {
            Log.fatalWithTag(LOG_TAG, "Illegal session timestamp placed in session timer store, " + newStartTime);
            return;
        }
        editor().putLong("SCRANALYTICS_SESSION_TIME_ACTIVITY_START", newStartTime).apply();

    }

    @Override
    public EventTimestampData getEventTimestamp(String eventName) {
        // Missing keys yield -1 for the start time and "{}" for the parameters, so an unknown name
        // still returns a data object.
        long timeStamp = prefs().getLong("SCRANALYTICS_EVENT_TIME_START_" + eventName, -1);
        String params = prefs().getString("SCRANALYTICS_EVENT_PARAMETERS_" + eventName, "{}");
        return new EventTimestampData(timeStamp, params);
    }

    @Override
    public boolean hasEvent(String eventName) {
        Set<String> eventList = prefs().getStringSet("SCRANALYTICS_EVENT_LIST", new HashSet<String>());
        // Membership is decided by the name list alone, not by the start-time key.
        return eventList.contains(eventName);
    }

    @Override
    public long getSessionEndTime() {
        return prefs().getLong("SCRANALYTICS_SESSION_TIME_ACTIVITY_END", 0L);
    }

    @Override
    public void decrementActiveChunks() {
        int activeSessionChunks = prefs().getInt("SCRANALYTICS_SESSION_ACTIVE", 0);
        // At zero the count is not lowered, so this method never makes it negative.
        if (activeSessionChunks <= 0) {
            Log.fatalWithTag(LOG_TAG, "A Session Chunk was marked inactive before any were marked active. Make sure you are calling Scranalytics.start() and Scranalytics.stop() for every interaction that starts and stops");
            return;
        }
        editor().putInt("SCRANALYTICS_SESSION_ACTIVE", activeSessionChunks - 1).apply();
    }

    @Override
    public long getSessionStartTime() {
        // 0 when never set, which isSessionActive reads as no session started.
        return prefs().getLong("SCRANALYTICS_SESSION_TIME_ACTIVITY_START", 0L);
    }

    @Override
    public Set getEventNames() {
        // Returns the preferences' own set, which callers must not modify; TimedEventTracker
        // copies it into a list before ending events.
        return prefs().getStringSet("SCRANALYTICS_EVENT_LIST", new HashSet<String>());
    }
}
