package document.model;

import java.util.Objects;

public abstract class ObjectDefaults {

    /**
     * Returns the given {@code obj} if it is not null; otherwise returns the given {@code defaultObj}.
     */
    public static Object firstNonNull(Object obj, Object defaultObj) {
        // defaultObj is checked only when obj is null, and a null default then throws
        // NullPointerException.
        return obj == null ? Objects.requireNonNull(defaultObj, "defaultObj") : obj;
    }
}
