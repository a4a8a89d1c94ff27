package app.model;

import java.util.List;

/**
 * Rich ("detailed") document metadata.
 */
public interface DocumentDetails extends Document2 {
    /**
     * getChapters, getFormats and getContributors return raw Lists, so element types are not
     * checked at compile time.
     */
    List getChapters();

    List getFormats();

    List getContributors();

    @Override
    ContentType getContentType();

    @Override
    DocumentFormat getCover();

    @Override
    long getSizeBytes();

    @Override
    SeriesInfo getPublisherInfo();

    @Override
    int getId();

    @Override
    int getPageCount();

    @Override
    DocumentPart getSeries();

    @Override
    String getSlug();

    @Override
    List getCategories();

    @Override
    DocumentMembershipType getLicense();

    @Override
    String getUrl();

    @Override
    TrackedReadingProgress getStatus();

    @Override
    long getPublishedAt();

    @Override
    String getThumbnailUrl();

    @Override
    RatingSummary getAccessLevel();

    int getWordCount();

    String getDescription();
}
