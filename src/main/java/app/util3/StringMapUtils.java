/*
 * Builds a mutable HashMap from three string-keyed pairs; a repeated key keeps its last value.
 */
package app.util3;

import java.util.HashMap;
import java.util.Map;

public abstract class StringMapUtils {
    public static Map<String, Object> stringMapOf3(String key1, Object value1, String key2, Object value2, String key3, Object value3) {
        Map<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        return map;
    }
}
