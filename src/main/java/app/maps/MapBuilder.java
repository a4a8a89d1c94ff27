package app.maps;

import java.util.AbstractMap;
import java.util.Map;

public abstract class MapBuilder {
   // Builds a map from ten key/value pairs.
   public static Map mapOf(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3, Object k4, Object v4, Object k5, Object v5, Object k6, Object v6, Object k7, Object v7, Object k8, Object v8, Object k9, Object v9, Object k10, Object v10) {
      // Entries keep argument order, k1/v1 first; how duplicate or null keys are handled is left
      // to Map.ofEntries.
      return Map.ofEntries(new Map.Entry[]{new AbstractMap.SimpleEntry(k1, v1), new AbstractMap.SimpleEntry(k2, v2), new AbstractMap.SimpleEntry(k3, v3), new AbstractMap.SimpleEntry(k4, v4), new AbstractMap.SimpleEntry(k5, v5), new AbstractMap.SimpleEntry(k6, v6), new AbstractMap.SimpleEntry(k7, v7), new AbstractMap.SimpleEntry(k8, v8), new AbstractMap.SimpleEntry(k9, v9), new AbstractMap.SimpleEntry(k10, v10)});
   }
}
