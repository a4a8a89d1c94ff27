package reading;

import android.os.SystemClock;

import credit.CreditPromptTracker;
import drm2.DocumentAccessState;

/**
 * Measures how long a document is read: the time between start (or resume) and stop, summed over
 * the reading session.
 */
public class ReadingTimeTracker {

    private final CreditPromptTracker creditPromptTracker;
    private final DocumentAccessState restrictions;
    private final int docId;
    private long elapsedMillis;
    private long startedAt = -1;

    public ReadingTimeTracker(CreditPromptTracker creditPromptTracker, DocumentAccessState restrictions, int docId) {
        this.creditPromptTracker = creditPromptTracker;
        this.restrictions = restrictions;
        this.docId = docId;
    }

    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    /** Continues counting after a pause; the same as start. */
    public void resume() {
        start();
    }

    public void stop() {
        if (startedAt >= 0) {
            elapsedMillis += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    /** Milliseconds read so far, including a running period. */
    public long getElapsedTime() {
        return startedAt < 0 ? elapsedMillis : elapsedMillis + SystemClock.elapsedRealtime() - startedAt;
    }
}
