package arrays;

import java.lang.reflect.Array;

/**
 * Array operations that give a new array and leave the given one unchanged.
 */
public final class ArrayHelper {

    private ArrayHelper() {
    }

    /**
     * A copy of array without the element at index, of the same component type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] removeAt(T[] array, int index) {
        T[] result = (T[]) Array.newInstance(array.getClass().getComponentType(), array.length - 1);
        System.arraycopy(array, 0, result, 0, index);
        System.arraycopy(array, index + 1, result, index, array.length - index - 1);
        return result;
    }
}
