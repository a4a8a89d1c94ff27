// Stand-in: RxJava's CompositeException under the name the disposables use; RxJava's own (final) one is its cause and lists the errors.
package exceptions;

public final class CompositeException extends RuntimeException {
    public CompositeException(Iterable<? extends Throwable> errors) {
        super(new io.reactivex.rxjava3.exceptions.CompositeException(errors));
    }
}
