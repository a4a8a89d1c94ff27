package suppliers;

import com.google.common.base.Objects;

/** Stand-in: Guava's Objects.equal under the name the code uses. */
public final class Identifiers {
    private Identifiers() {
    }

    public static boolean same(Object a, Object b) {
        return Objects.equal(a, b);
    }
}
