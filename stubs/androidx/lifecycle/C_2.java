package androidx.lifecycle;

/** Stand-in: LiveData under the short name the code uses (e is getValue); a MediatorLiveData. */
public class C_2<T> extends MediatorLiveData<T> {
    public C_2() {
    }

    public C_2(T value) {
        super(value);
    }

    public T e() {
        return getValue();
    }
}
