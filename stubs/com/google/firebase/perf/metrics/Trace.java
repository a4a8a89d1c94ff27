// Stand-in for a Firebase Performance trace (not served): keeps its attributes and times here and
// sends nothing.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startMillis = -1;
    private long stopMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void start() {
        startMillis = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMillis >= 0 && stopMillis < 0) stopMillis = SystemClock.elapsedRealtime();
    }
}
