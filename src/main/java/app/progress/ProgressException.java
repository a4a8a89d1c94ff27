package app.progress;

/**
 * Thrown when a stored reading position lies beyond the end of the content it belongs to.
 */
public class ProgressException extends Exception {
    private final int requestedPage;
    private final int pageLimit;

    public ProgressException(int offset, int pageCount) {
        super("reading progress " + offset + " is beyond the content's " + pageCount + " pages");
        this.requestedPage = offset;
        this.pageLimit = pageCount;
    }

    public int getRequestedPage() {
        return requestedPage;
    }

    public int getPageLimit() {
        return pageLimit;
    }
}
