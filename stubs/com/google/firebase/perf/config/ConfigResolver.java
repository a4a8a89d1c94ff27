// Stand-in for Firebase Performance's remote config (not served): monitoring is off, so no session
// collects gauges.
package com.google.firebase.perf.config;

public class ConfigResolver {
    private static final ConfigResolver INSTANCE = new ConfigResolver();

    public static ConfigResolver getInstance() {
        return INSTANCE;
    }

    public boolean isPerformanceMonitoringEnabled() {
        return false;
    }

    public float getSessionsSamplingRate() {
        return 0f;
    }

    public long getSessionsMaxDurationMinutes() {
        return 240;
    }
}
