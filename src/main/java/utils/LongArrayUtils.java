package utils;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Helpers for long arrays.
 */
public final class LongArrayUtils {

    private LongArrayUtils() {
    }

    /**
     * @return whether array holds value; false for a null array
     */
    public static boolean contains(long[] array, long value) {
        return ArrayUtils.contains(array, value);
    }
}
