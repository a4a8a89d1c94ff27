package app.reader.errors;

/**
 * A failure of the data layer. failureInformation tells what is known about it, or is null when
 * nothing is.
 */
public class DataException extends Exception {

    private final FailureInformation failureInformation;

    public DataException(String message, Throwable cause, FailureInformation failureInformation) {
        super(message, cause);
        this.failureInformation = failureInformation;
    }

    public FailureInformation getFailureInformation() {
        return failureInformation;
    }

    /** The same failure information under the name most callers read it by. */
    public FailureInformation getSource() {
        return failureInformation;
    }
}
