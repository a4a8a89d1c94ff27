/*
 * Mixes an array's element-wise hash with the class hash, so equal values in different classes
 * usually hash differently.
 */
package com.pspdfkit.internal.utilities;

import java.util.Arrays;

/**
 * Utility methods for implementing {@link Object#hashCode()}
 */
public abstract class HashUtils {

    public static int hashOf(Class<?> clazz, Object[] values) {
        int result = Arrays.hashCode(values);
        result = 31 * result + clazz.hashCode();
        return result;
    }

}
