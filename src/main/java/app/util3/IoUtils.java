/*
 * Every method here ends in closeQuietly, so all four return at once on null and catch an
 * IOException or RuntimeException from close; callers never see a failed close.
 */
package app.util3;

import java.io.Closeable;
import java.io.IOException;

import app.injection2.Log;

/**
 * Closes streams and cursors, logging instead of throwing when closing fails.
 */
public abstract class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException | RuntimeException e) {
            // Only the exception's text is logged; its stack trace is dropped.
            Log.debugWithTag("IoUtils", "close failed: " + e);
        }
    }

    public static void closeOutputQuietly(Closeable output) {
        closeQuietly(output);
    }

    public static void closeInput(Closeable input) {
        closeQuietly(input);
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
