package hq;

/** Stand-in: RxJava 1's Func0 under the short name the code uses. */
public interface d_2<R> {
    R call();
}
