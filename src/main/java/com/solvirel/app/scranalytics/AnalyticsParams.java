/*
 * Builds a map of string values from a flat list of alternating keys and values, for use as event
 * parameters.
 */
package com.solvirel.app.scranalytics;

import app.injection2.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class AnalyticsParams {

    public static Map createParams(Object... args) {
        if (args.length % 2 != 0) {
            Log.fatalWithTag("Analytics", "Error creating params map : number of arguments given should be an even number");
        }

        Map map = new HashMap(args.length / 2);

        // The i + 1 < length bound means a trailing key without a value is never read. Pairs with
        // a null value are skipped, and so are keys that are neither String nor Enum. Enum keys
        // use name(), and values go through String.valueOf, so ("page", 3) stores page -> "3".
        for (int i = 0; i + 1 < args.length; i += 2) {
            Object key = args[i];
            Object value = args[i + 1];
            if (value == null) {
                continue;
            }
            if (key instanceof String) {
                map.put((String) key, String.valueOf(value));
            } else if (key instanceof Enum) {
                map.put(((Enum) key).name(), String.valueOf(value));
            }
        }
        return map;
    }

}
