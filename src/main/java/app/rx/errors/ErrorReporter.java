package app.rx.errors;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Takes errors that no subscriber can receive any more, such as an error after termination.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
