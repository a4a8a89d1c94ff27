// Stand-in for kotlin.enums.EnumEntriesKt under the short name the code uses: a(values()) makes an enum's entries list.
package On;

public final class b_2 {

    private b_2() {
    }

    public static <E> a_2<E> a(E[] values) {
        return new a_2<>(values.clone());
    }
}
