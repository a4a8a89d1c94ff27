package androidx.lifecycle;

/** Stand-in: LiveData under the short name the code uses (e is getValue); a MediatorLiveData, so c0_2 can feed it from a source. */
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
