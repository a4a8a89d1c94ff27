package com.solvirel.app.scranalytics;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * A stored timed event: its start time (-1 when missing) and its params, kept as JSON text and
 * read back as a new mutable map on each getParams call.
 */
public class EventTimestampData {

    private final long startTime;
    private final String params;

    public EventTimestampData(long startTime, String params) {
        this.startTime = startTime;
        this.params = params;
    }

    public long getStartTime() {
        return startTime;
    }

    public Map getParams() {
        Map map = params == null ? null : new Gson().fromJson(params, HashMap.class);
        return map == null ? new HashMap() : map;
    }
}
