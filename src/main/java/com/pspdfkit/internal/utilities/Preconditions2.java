package com.pspdfkit.internal.utilities;

/**
 * Argument checks that fail with the argument's name.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    /** Throws an IllegalArgumentException naming {@code name} when {@code argument} is null. */
    public static void requireArgumentNotNull(Object argument, String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null.");
        }
    }

    /** Throws a NullPointerException naming {@code name} when {@code value} is null. */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " may not be null.");
        }
    }
}
