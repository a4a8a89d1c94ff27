/*
 * Unchecked exception Log builds for fatal and non-fatal reports, optionally wrapping a cause.
 */
package app.injection2;

public class FatalException extends RuntimeException {
    public FatalException(String message) {
        super(message);
    }

    public FatalException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
