package app.carousel.widgets;

/**
 * The title above a paged list section and the text below it.
 */
public interface SectionHeaderSource {
    String getTitle();

    String getFooterText();
}
