package app.carousel.widgets;

/**
 * The rows of a paged list section: whether another page may come, the text shown when there is
 * none, and the call that asks for the next page.
 */
public interface PagedSectionSource {
    boolean hasMore();

    String getEmptyMessage();

    void loadReviews();
}
