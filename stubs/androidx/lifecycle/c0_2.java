package androidx.lifecycle;

/** Stand-in: Transformations under the short name the code uses (a is distinctUntilChanged). */
public final class c0_2 {
    private c0_2() {
    }

    public static <T> C_2<T> a(LiveData<T> source) {
        C_2<T> result = new C_2<>();
        Object[] last = {result};
        result.addSource(source, value -> {
            if (last[0] == result || (last[0] == null ? value != null : !last[0].equals(value))) {
                last[0] = value;
                result.setValue(value);
            }
        });
        return result;
    }
}
