package app.progress;

/**
 * Thrown when a stored reading position lies beyond the end of the content it belongs to.
 */
public class ProgressException extends Exception {
    public ProgressException(int offset, int pageCount) {
        super("reading progress " + offset + " is beyond the content's " + pageCount + " pages");
    }
}
