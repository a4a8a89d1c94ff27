package hq;

/** Stand-in: RxJava 1's Func1 under the short name the code uses. */
public interface e_2<T, R> {
    R a(T t);
}
