/*
 * Sink that Log forwards every message to; the last three methods also receive a throwable.
 */
package app.injection2;

public interface Logger2 {
    void log(String tag, String message);

    void logError(String tag, String message, Throwable error);

    void logFatal(String tag, String message, Throwable fatal);

    void logWarning(String tag, String message, Throwable warning);
}
