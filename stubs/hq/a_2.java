package hq;

/** Stand-in: RxJava 1's Action0 under the short name the code uses. */
public interface a_2 {
    void call();
}
