// Stand-in for androidx.core.util.Pair under the short name the code uses: a(first, second) creates, a and b are the halves.
package u1;

public class e_2<F, S> extends androidx.core.util.Pair<F, S> {

    public final F a;
    public final S b;

    public e_2(F first, S second) {
        super(first, second);
        this.a = first;
        this.b = second;
    }

    public static <A, B> e_2<A, B> a(A first, B second) {
        return new e_2<>(first, second);
    }
}
