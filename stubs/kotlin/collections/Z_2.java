package kotlin.collections;

import java.util.Set;

/** Stand-in: Kotlin's SetsKt under the short names the code uses (e is emptySet). */
public final class Z_2 {
    private Z_2() {
    }

    public static <T> Set<T> e() {
        return SetsKt.emptySet();
    }
}
