package kotlin.collections;

import java.util.Map;

/** Stand-in: Kotlin's MapsKt under the short names the code uses (j is emptyMap). */
public final class N_2 {
    private N_2() {
    }

    public static <K, V> Map<K, V> j() {
        return MapsKt.emptyMap();
    }
}
