package an;

import io.reactivex.Observer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

/** Stand-in: RxJava 2's AppendOnlyLinkedArrayList under the short names the code uses (c add, e setFirst, a accept). */
public class a_2<T> extends AppendOnlyLinkedArrayList<T> {
    public a_2(int capacity) {
        super(capacity);
    }

    public void c(T value) {
        add(value);
    }

    public void e(T value) {
        setFirst(value);
    }

    public <U> boolean a(Observer<? super U> observer) {
        return accept(observer);
    }
}
