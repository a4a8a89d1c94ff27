package app.rx.util;

import app.rx.streams.EventSink;

/**
 * Signals as queue entries: an item stands for itself, an error and completion are marked.
 */
public final class Signals {
    private static final Object COMPLETE = new Object();

    private Signals() {
    }

    private static final class ErrorSignal {
        final Throwable error;

        ErrorSignal(Throwable error) {
            this.error = error;
        }
    }

    public static Object next(Object item) {
        return item;
    }

    public static Object error(Throwable error) {
        return new ErrorSignal(error);
    }

    public static Object complete() {
        return COMPLETE;
    }

    /**
     * Delivers the signal to the sink; true when it was terminal.
     */
    public static boolean accept(Object signal, EventSink sink) {
        if (signal == COMPLETE) {
            sink.onComplete();
            return true;
        }
        if (signal instanceof ErrorSignal) {
            sink.onError(((ErrorSignal) signal).error);
            return true;
        }
        sink.onNext(signal);
        return false;
    }
}
