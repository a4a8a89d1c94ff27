// Stand-in: androidx.collection's LongSparseArray under the short name the code uses (k = put).
package androidx.collection;

public class v_2<E> extends LongSparseArray<E> {

    public void k(long key, E value) {
        put(key, value);
    }
}
