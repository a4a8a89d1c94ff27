// Stand-in: RxJava's Exceptions under the name the disposables use; hands on to io.reactivex.rxjava3.exceptions.Exceptions.
package exceptions;

public final class Exceptions {
    private Exceptions() {
    }

    public static void throwIfFatal(Throwable error) {
        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(error);
    }
}
