package kotlin.collections;

import java.util.List;

/** Stand-in: Kotlin's ArraysKt under the short names the code uses (h1 is toList). */
public final class l_2 {
    private l_2() {
    }

    public static <T> List<T> h1(T[] elements) {
        return ArraysKt.toList(elements);
    }
}
