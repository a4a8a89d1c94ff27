package helpers;

/** Stand-in: RxJava 3's ExceptionHelper under the name the disposables use. */
public final class ExceptionHelper {
    private ExceptionHelper() {
    }

    public static RuntimeException wrapOrThrow(Throwable error) {
        return io.reactivex.rxjava3.internal.util.ExceptionHelper.wrapOrThrow(error);
    }
}
