package kotlin.collections;

import java.util.List;

/** Stand-in: Kotlin's CollectionsKt under the short names the code uses (e and q are listOf, n is emptyList, q0 is first). */
public final class s_2 {
    private s_2() {
    }

    public static <T> List<T> e(T element) {
        return CollectionsKt.listOf(element);
    }

    @SafeVarargs
    public static <T> List<T> q(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> n() {
        return CollectionsKt.emptyList();
    }

    public static <T> T q0(List<? extends T> list) {
        return CollectionsKt.first(list);
    }
}
