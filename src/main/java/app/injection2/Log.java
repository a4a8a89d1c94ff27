/*
 * Sends each log call to two outputs: local log lines through InstrumentInjector, written only
 * when enabled and the message is non-null, and the Logger2 sink installed by setup, which
 * receives the call regardless of that flag. Messages of 4000 characters or more are cut into
 * numbered chunks before local output. The fatal and non-fatal entry points wrap the message in a
 * FatalException and trim its stack trace so the trace begins at the requesting caller, or further
 * up for a larger depth. Convenience overloads supply the default "AppLog" or "Fatal" text and
 * funnel into a few core methods.
 */
package app.injection2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fullstory.instrumentation.InstrumentInjector;

import java.util.Iterator;
import java.util.Locale;

public abstract class Log {

    /**
     * Splits a message into prefixed pieces holding at most 3992 characters of text each. For
     * example, 10000 characters give 10000/3992 rounded up = 3 chunks of 3992, 3992 and 2016, labelled
     * [01/03] to [03/03].
     */
    private static class ChunkSplitter implements Iterable<String> {
        /**
         * Upper bound for one local line including the prefix; isTooLong also uses it as the split
         * threshold, so a message of exactly 4000 characters becomes chunks of 3992 and 8
         * characters.
         */
        private static final int MAX_LOG_LENGTH = 4000;
        // Length of the "[nn/nn] " prefix put before each chunk
        private static final int MAX_LOG_PREFIX_LENGTH = 8;
        private final int length;
        private final String text;
        private final int chunkCount;

        public ChunkSplitter(final String text) {
            this.text = text;
            this.length = text.length();
            // Ceiling division by the 3992 characters of text one chunk may hold; only messages of
            // at least 4000 characters get here, so the count is at least 2.
            this.chunkCount = (length + (MAX_LOG_LENGTH - MAX_LOG_PREFIX_LENGTH) - 1) / (MAX_LOG_LENGTH - MAX_LOG_PREFIX_LENGTH);
        }

        @Override
        public Iterator<String> iterator() {
            return new Iterator<String>() {
                // The label is 1-based while offset counts characters of text already returned;
                // next() advances both together.
                int chunkIndex = 1;
                int offset = 0;

                @Override
                public boolean hasNext() {
                    return chunkIndex <= chunkCount;
                }

                @Override
                public String next() {
                    // The end is clamped to the text length below, so the last chunk holds just
                    // the remainder.
                    int nextOffset = offset + (MAX_LOG_LENGTH - MAX_LOG_PREFIX_LENGTH);
                    // Locale.US keeps the zero-padded label digits ASCII whatever the device
                    // locale.
                    String chunk = String.format(
                            Locale.US,
                            "[%02d/%02d] %s",
                            chunkIndex,
                            chunkCount,
                            text.substring(
                                    offset,
                                    nextOffset > length ? length : nextOffset
                            )
                    );
                    this.chunkIndex += 1;
                    this.offset += (MAX_LOG_LENGTH - MAX_LOG_PREFIX_LENGTH);
                    return chunk;
                }

                // Removal is a no-op; chunks are computed on demand and nothing is stored to
                // remove.
                @Override
                public void remove() {
                    // Intentionally blank
                }
            };
        }
    }

    /**
     * Log priorities in rising order; logChunk and logChunkWithThrowable map each one to the
     * matching InstrumentInjector call.
     */
    private enum Level {
        V,
        D,
        I,
        W,
        E
    }

    /**
     * Both are written only by setup and read by the logging calls; volatile makes a setup on one
     * thread visible to logging on others.
     */
    private static volatile Logger2 logger;
    private static volatile boolean enabled;

    /**
     * The enabled flag gates only the local output; the logger receives the message whatever its
     * value, so a logger must already be set through setup.
     */
    public static void verbose(@NonNull String tag, @NonNull String message) {
        logIfEnabled(Level.V, tag, message);
        logger.log(tag, message);
    }

    public static void logException(@NonNull Exception e) {
        logExceptionWithTag("AppLog", e);
    }

    public static void warning(@NonNull String message) {
        warningWithTag("AppLog", message);
    }

    public static void logExceptionWithTag(@NonNull String message, @NonNull Exception e) {
        warningWithException("AppLog", message, e);
    }

    public static void warningWithTag(@NonNull String tag, @NonNull String message) {
        logIfEnabled(Level.W, tag, message);
        logger.log(tag, message);
    }

    public static void warningWithException(@NonNull String tag, @NonNull String message, @NonNull Exception e) {
        logWithThrowable(Level.W, tag, message, e);
        logger.logError(tag, message, e);
    }

    public static void debug(@NonNull String message) {
        debugWithTag("AppLog", message);
    }

    public static void debugWithTag(@NonNull String tag, @NonNull String message) {
        logIfEnabled(Level.D, tag, message);
        logger.log(tag, message);
    }

    public static void error(@NonNull String message) {
        errorWithTag("AppLog", message);
    }

    public static void errorWithTag(@NonNull String tag, @NonNull String message) {
        logIfEnabled(Level.E, tag, message);
        logger.log(tag, message);
    }

    public static void errorWithThrowable(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        logWithThrowable(Level.E, tag, message, error);
        logger.logError(tag, message, error);
    }

    public static void errorWithException(@NonNull String message, @NonNull Throwable error) {
        errorWithThrowable("AppLog", message, error);
    }

    public static void errorFromThrowable(@NonNull Throwable error) {
        errorWithException("AppLog", error);
    }

    public static void fatal(@NonNull String message) {
        // The exception is built here, so its top frame is this method; trimming one frame makes
        // the trace begin at the caller of fatal.
        Throwable error = new FatalException("Fatal error: " + message);
        trimStackTrace(error, 1);

        fatalWithThrowable("Fatal", message, error);
    }

    public static void fatalWithTag(@NonNull String tag, @NonNull String message) {
        fatalWithDepth(tag, message, 1, null);
    }

    public static void fatalWithDepth(@NonNull String tag, @NonNull String message, int depth, @Nullable Throwable error) {
        Throwable error2 = new FatalException("Fatal error: " + message, error);
        // One extra frame covers this method itself. From fatalWithTag, depth 1 becomes 2 and
        // removes both this frame and fatalWithTag's, so the trace starts at the code that called
        // fatalWithTag.
        trimStackTrace(error2, depth + 1);
        fatalWithThrowable(tag, message, error2);
    }

    public static void fatalWithThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable error) {
        logWithThrowable(Level.E, tag, message, error);
        logger.logFatal("Fatal", message, error);
    }

    public static void fatalWithException(@NonNull String message, @NonNull Throwable error) {
        fatalWithThrowable("Fatal", message, error);
    }

    public static void fatalFromThrowable(@NonNull Throwable error) {
        fatalWithException("Fatal error", error);
    }

    /**
     * The generic return type lets a caller report and return in one statement from a method
     * returning any reference type; with depth 0 only this method's frame is trimmed.
     */
    public static <T> T fatalReturningNull(@NonNull String tag, @NonNull String message, int depth, @Nullable Throwable error) {
        Throwable error2 = new FatalException("Fatal error: " + message, error);
        trimStackTrace(error2, depth + 1);
        fatalWithThrowable(tag, message, error2);
        return null;
    }

    public static void info(@NonNull String message) {
        infoWithTag("AppLog", message);
    }

    public static void infoWithTag(@NonNull String tag, @NonNull String message) {
        logIfEnabled(Level.I, tag, message);
        logger.log(tag, message);
    }

    /**
     * Must run before any logging call, since each public method hands its message to the logger.
     */
    public static void setup(boolean enabled, Logger2 logger) {
        Log.enabled = enabled;
        Log.logger = logger;
    }

    private static boolean isTooLong(final String message) {
        return message != null &&
                message.length() >= ChunkSplitter.MAX_LOG_LENGTH;
    }

    public static void nonFatal(@NonNull String tag, @NonNull String message) {
        nonFatalWithDepth(tag, message, 1, null);
    }

    public static void nonFatalWithThrowable(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        nonFatalWithDepth(tag, message, 1, error);
    }

    public static void nonFatalWithDepth(@NonNull String tag, @NonNull String message, int depth, @Nullable Throwable error) {
        // Logged locally at error level without the throwable, then sent to the sink as a warning;
        // from nonFatal or nonFatalWithThrowable, depth 1 trims two frames so the trace starts at
        // their caller.
        logIfEnabled(Level.E, tag, message);

        Throwable error2 = new FatalException("Fatal error: " + message, error);
        trimStackTrace(error2, depth + 1);
        logger.logWarning("Fatal", message, error2);
    }

    private static void logIfEnabled(Level level, String tag, String message) {
        // A null message logs nothing locally, even when enabled.
        if (enabled && message != null) {
            if (isTooLong(message)) {
                for (String chunk : new ChunkSplitter(message)) {
                    logChunk(level, tag, chunk);
                }
            } else {
                logChunk(level, tag, message);
            }
        }
    }

    private static void logChunk(Level level, String tag, String message) {

        switch (level) {
            case V:
                InstrumentInjector.log_v(tag, message);
                break;
            case D:
                InstrumentInjector.log_d(tag, message);
                break;
            case I:
                InstrumentInjector.log_i(tag, message);
                break;
            case W:
                InstrumentInjector.log_w(tag, message);
                break;
            case E:
                InstrumentInjector.log_e(tag, message);
                break;
            default:
                break;
        }
    }

    private static void logChunkWithThrowable(Level level, String tag, String message, Throwable throwable) {
        switch (level) {
            case V:
                InstrumentInjector.log_v(tag, message, throwable);
                break;
            case D:
                InstrumentInjector.log_d(tag, message, throwable);
                break;
            case I:
                InstrumentInjector.log_i(tag, message, throwable);
                break;
            case W:
                InstrumentInjector.log_w(tag, message, throwable);
                break;
            case E:
                InstrumentInjector.log_e(tag, message, throwable);
                break;
            default:
                break;
        }
    }

    private static void logWithThrowable(Level level, String tag, String message, Throwable throwable) {
        if (enabled && message != null) {
            if (isTooLong(message)) {
                Iterator<String> iterator = new ChunkSplitter(message).iterator();
                // The throwable and its stack trace are printed once, with the first chunk; later
                // chunks are plain lines so the trace is not repeated.
                logChunkWithThrowable(level, tag, iterator.next(), throwable);
                while (iterator.hasNext()) {
                    logChunk(level, tag, iterator.next());
                }
            } else {
                logChunkWithThrowable(level, tag, message, throwable);
            }
        }
    }

    private static void trimStackTrace(Throwable error2, int depth) {
        StackTraceElement[] unfilteredStackTrace = error2.getStackTrace();
        // Removes the top depth frames by copying the rest into a shorter array; depth must not
        // exceed the trace length, or the size is negative and allocation throws.
        StackTraceElement[] filteredStackTrace = new StackTraceElement[unfilteredStackTrace.length - depth];
        System.arraycopy(unfilteredStackTrace, depth, filteredStackTrace, 0, unfilteredStackTrace.length - depth);
        error2.setStackTrace(filteredStackTrace);
    }
}
