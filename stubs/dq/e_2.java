package dq;

/** Stand-in: RxJava 1's Observer under the short names the code uses (d is onCompleted). */
public interface e_2 extends rx.Observer<Object> {
    void d();

    @Override
    default void onCompleted() {
        d();
    }
}
