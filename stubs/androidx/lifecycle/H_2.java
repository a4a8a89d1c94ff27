package androidx.lifecycle;

/** Stand-in: MutableLiveData under the short name the code uses (o is setValue). */
public class H_2<T> extends C_2<T> {
    public H_2() {
    }

    public H_2(T value) {
        super(value);
    }

    public void o(T value) {
        setValue(value);
    }
}
