package reactive;

/** Stand-in: RxJava 1's Subscriber under the name the code uses. */
public abstract class ObservableSubscriber<T> extends rx.Subscriber<T> {
}
