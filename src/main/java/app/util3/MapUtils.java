/*
 * Builds mutable HashMaps from two, three, four or six key-value pairs in a single call.
 */
package app.util3;

import java.util.HashMap;
import java.util.Map;

public abstract class MapUtils {
    public static final <K, V> Map<K, V> mapOf2(K key1, V value1, K key2, V value2) {
        // The constructor argument is only a sizing hint; the map grows as entries are added
        // regardless of it.
        Map<K, V> map = new HashMap<>(2);
        // Puts run in argument order, so a repeated key keeps its last value and the map then
        // holds fewer entries than pairs given.
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static final <K, V> Map<K, V> mapOf3(K key1, V value1, K key2, V value2, K key3, V value3) {
        Map<K, V> map = new HashMap<>(3);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        return map;
    }

    public static final <K, V> Map<K, V> mapOf4(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4) {
        Map<K, V> map = new HashMap<>(4);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
        return map;
    }

    public static final <K, V> Map<K, V> mapOf6(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4, K key5, V value5, K key6, V value6) {
        Map<K, V> map = new HashMap<>(6);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
        map.put(key5, value5);
        map.put(key6, value6);
        return map;
    }
}
