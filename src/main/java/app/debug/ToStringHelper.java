/*
 * Wraps Guava's helper in a fluent builder: of starts one for a class name, each add call appends
 * a name and value pair in call order and returns the same instance for chaining, and toString
 * renders the pairs.
 */
package app.debug;

import com.google.common.base.MoreObjects;

/** Builds a "Name{key=value, ...}" text for debug logs; Guava's MoreObjects.ToStringHelper does the work. */
public final class ToStringHelper {

    private final MoreObjects.ToStringHelper helper;

    private ToStringHelper(String className) {
        helper = MoreObjects.toStringHelper(className);
    }

    public static ToStringHelper of(String className) {
        return new ToStringHelper(className);
    }

    public ToStringHelper add(String name, Object value) {
        helper.add(name, value);
        return this;
    }

    /**
     * Guava's boolean overload records the value as is.
     */
    public ToStringHelper addBoolean(String name, boolean value) {
        helper.add(name, value);
        return this;
    }

    /**
     * Guava's long overload keeps the full 64-bit value in the text.
     */
    public ToStringHelper addLong(String name, long value) {
        helper.add(name, value);
        return this;
    }

    @Override
    public String toString() {
        return helper.toString();
    }
}
