package predicates;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

/** Predicates on the types of values. */
public final class TypeChecks {
    private TypeChecks() {
    }

    /** True for an instance of the given type (null is none). */
    public static Predicate<Object> isInstanceOf(Class<?> type) {
        return Predicates.instanceOf(type);
    }
}
