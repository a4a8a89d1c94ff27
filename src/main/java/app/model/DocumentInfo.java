package app.model;

import java.util.List;

/**
 * Minimal document information.
 */
public interface DocumentInfo {
    /**
     * Read-only accessors. getChapters returns a raw List, so the compiler does not check element
     * types.
     */
    ContentType getContentType();

    AccessLimit getLanguage();

    List getChapters();

    long getSizeBytes();

    SeriesInfo getPublisherInfo();

    String getAuthor();

    int getId();

    String getTitle();

    Long getSeries();

    boolean isAvailable2();

    AudioStreamEntity getSlug();

    Long getCategories();
}
