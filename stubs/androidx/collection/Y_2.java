// Stand-in: androidx.collection's SimpleArrayMap under the short name the code uses (g = keyAt, l = valueAt).
package androidx.collection;

public class Y_2<K, V> extends SimpleArrayMap<K, V> {
    public Y_2() {
        super();
    }

    public Y_2(int capacity) {
        super(capacity);
    }

    public K g(int index) {
        return keyAt(index);
    }

    public V l(int index) {
        return valueAt(index);
    }
}
