package helpers;

import io.reactivex.rxjava3.internal.util.OpenHashSet;

/** Stand-in: RxJava 3's OpenHashSet under the name the disposables use. */
public final class ObjectSet {
    private final OpenHashSet<Object> set = new OpenHashSet<>();

    public boolean add(Object value) {
        return set.add(value);
    }

    public boolean remove(Object value) {
        return set.remove(value);
    }

    /** The backing table: the values, with null in the empty slots. */
    public Object[] keys() {
        return set.keys();
    }

    public int size() {
        return set.size();
    }
}
