// Stand-in for kotlin.enums.EnumEntries under the short name the code uses: an enum's constants as an immutable list.
package On;

import java.util.AbstractList;

public final class a_2<E> extends AbstractList<E> implements java.io.Serializable {

    private final E[] values;

    a_2(E[] values) {
        this.values = values;
    }

    @Override
    public E get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
