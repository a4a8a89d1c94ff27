package hq;

/** Stand-in: RxJava 1's Action1 under the short name the code uses. */
public interface b_2<T> {
    void a(T t);
}
