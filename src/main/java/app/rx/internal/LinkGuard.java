package app.rx.internal;

import app.rx.errors.ErrorReporter;
import app.rx.streams.UpstreamLink;

/**
 * Keeps a subscriber to one upstream link.
 */
public final class LinkGuard {
    private LinkGuard() {
    }

    /**
     * True when next may be stored: it is set and no link is stored yet. A second link is
     * cancelled and reported.
     */
    public static boolean setOnce(UpstreamLink current, UpstreamLink next) {
        if (next == null) {
            ErrorReporter.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.cancel();
            ErrorReporter.onError(new IllegalStateException("Subscription already set!"));
            return false;
        }
        return true;
    }
}
