package functions;

/** Maps each value of a SessionObservable to another (SessionObservable.map). */
public interface Mapper<T, R> {
    R apply(T t);
}
