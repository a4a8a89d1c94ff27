/*
 * Turns events into JSON row arrays and writes them through the component's EventBatchSink. The
 * instance is a lazily created singleton held in a holder class. Its constructor computes two
 * strings once: a MachineId value kept in appVersion, and a platform string. start, stop and flush
 * map to the writer's start, flush and close. logEvent returns the writer's writeBatch result,
 * which the engine uses to decide whether to schedule a delivery.
 */
package com.solvirel.app.scranalytics;

import android.content.Context;
import android.os.Build;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.build.BuildConfig;

import app.injection2.Log;
import app.util3.AppUtils;
import app.util3.MachineId;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScranalyticsLogCreator implements ScranalyticsEngine3 {

    private String appVersion;
    private String platformInfo;
    private EventBatchSink writer;

    ScranalyticsLogCreator() {
        // This field holds the MachineId value, not the app's version name; buildPlatformInfo
        // reads the version name separately.
        appVersion = MachineId.getScranalyticsUuid(SolvirelApp.getInstance());
        platformInfo = buildPlatformInfo(SolvirelApp.getInstance());
        this.writer = ScranalyticsComponentFactory.INSTANCE.get().getEventBatchSink();
    }

    /**
     * Example: an external Google Play build with version name "1.0" yields
     * "SolvirelDroid-GooglePlay|1.0". An unmatched store gives "Unknown".
     */
    private String buildPlatformInfo(Context context) {
        String appVersion = AppUtils.getVersionName(context);
        String flavor = BuildConfig.isExternalBuild() ? "SolvirelDroid" : "SolvirelDroidDev";

        String buildString;

        switch (BuildConfig.getStore()) {
            case SAMSUNG_APPS:
                buildString = "Samsung";
                break;
            case NONSTORE:
                buildString = "NonStore";
                break;
            case GOOGLE_PLAY:
                buildString = "GooglePlay";
                break;
            default:
                buildString = "Unknown";
        }
        return String.format("%s-%s|%s", flavor, buildString, appVersion);
    }

    public static ScranalyticsLogCreator getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The holder class is initialized on the first get, so the constructor runs at the first
     * getInstance call, and the JVM's class initialization makes that happen only once.
     */
    private abstract static class InstanceHolder {

        private static final ScranalyticsLogCreator instance = new ScranalyticsLogCreator();

        static ScranalyticsLogCreator get() {
            return instance;
        }
    }

    /**
     * Each value is tried as a JSON object, then as a JSON array, and otherwise kept as a string.
     * For example, "{\"a\":1}" becomes a nested object, "[1,2]" an array, and "123" the string
     * "123". A put that throws JSONException leaves that key out, and the loop moves on. Null
     * params give an empty object.
     */
    private JSONObject toJsonParams(String eventName, Map<String, String> params) {

        final JSONObject out = new JSONObject();

        if (params != null) {
            for (String param : params.keySet()) {

                String rawValue = params.get(param);

                try {
                    // 1. String value is null - put directly onto output.
                    if (rawValue == null) {
                        Log.fatalWithTag("ScranalyticsLogCreator", "Null value for key <" + param + "> on event " + eventName);
                        // In org.json, putting a null value removes the key, so a null value
                        // leaves the key absent from the output.
                        out.put(param, rawValue);
                        continue;
                    }

                    // 2. String value is an object - parse and put onto output
                    JSONObject rawObject = toJsonObject(rawValue);
                    if (rawObject != null) {
                        out.put(param, rawObject);
                        continue;
                    }


                    // 3. String value is an array - parse and put onto output
                    JSONArray array = toJsonArray(rawValue);
                    if (array != null) {
                        out.put(param, array);
                        continue;
                    }

                    // 4. String is neither null / object / array - put directly onto output
                    out.put(param, rawValue);

                } catch (JSONException e) {
                }
            }
        }

        return out;
    }

    private JSONArray buildLogEntry(String customEventName, Integer userId,
                                    Map<String, String> custom_params,
                                    long eventTime, String sessionTime) {

        final JSONArray logEntry = new JSONArray();
        // The positions in this array are read elsewhere by LogColumn ordinal, so reordering them
        // changes what those reads return.
        logEntry
                .put(sessionTime)
                .put(appVersion)
                .put(Build.MODEL)
                .put(String.valueOf(Build.VERSION.SDK_INT))
                .put(platformInfo)
                .put(customEventName)
                .put(eventTime / 1000) // in seconds
                .put(userId)
                .put(toJsonParams(customEventName, custom_params));
        return logEntry;
    }

    private JSONArray toJsonArray(final String value) {
        try {
            return new JSONArray(value);
        } catch (final JSONException e) {
            return null;
        }
    }

    private JSONObject toJsonObject(final String value) {
        try {
            return new JSONObject(value);
        } catch (final JSONException e) {
            return null;
        }
    }

    @Override
    public void start() {
        writer.start();
    }

    @Override
    public void stop() {
        writer.flush();
    }

    @Override
    public void flush() {
        writer.close();
    }

    @Override
    public boolean logEvent(String customEventName, Integer userId,
                            Map<String, String> custom_params, long eventTime, String sessionTime) {
        final JSONArray entry = buildLogEntry(customEventName, userId, custom_params, eventTime, sessionTime);
        // The boolean comes straight from the writer; the engine schedules a delivery when it is
        // true.
        return writer.writeBatch(entry);
    }

}
