/*
 * Static helpers over object arrays: copying into a raw ArrayList, joining arrays end to end, and
 * a linear search that can also find null.
 */
package app.util3;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class ArrayUtils {
    /**
     * A null array yields a new empty list, not null.
     */
    public static ArrayList toArrayList(Object[] array) {
        if (array == null) {
            return new ArrayList();
        }

        ArrayList arrayList = new ArrayList(array.length);
        for (Object item : array) {
            arrayList.add(item);
        }
        return arrayList;
    }

    public static Object[] concat(Object[] dest, Object[]... others) {
        int totalLength = dest.length;
        for (Object[] array : others) {
            totalLength += array.length;
        }
        // Copies dest into a result already sized for every array (lengths 2, 3 and 1 give 6),
        // then appends the others in order at writePos.
        Object[] result = Arrays.copyOf(dest, totalLength);
        int writePos = dest.length;
        for (Object[] array : others) {
            System.arraycopy(array, 0, result, writePos, array.length);
            writePos += array.length;
        }
        return result;
    }

    public static int indexOf(Object[] array, Object valueToFind) {
        for (int i = 0; i < array.length; i++) {
            if (valueToFind == null) {
                if (array[i] == null) {
                    return i;
                }
            } else if (valueToFind.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }
}
