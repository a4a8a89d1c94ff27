package app.model;

import java.util.List;
import reactive.Flow;

/**
 * This is a read-only view with only abstract getters, so every implementer must supply all of
 * them. The numeric getters return primitives and can never be null.
 */
public interface DocumentInfo2 {
    String getAuthor();

    AccessLimit getFormat();

    int getDuration();

    int getChapterCount();

    ContentType getContentType();

    DocumentFormat getCover();

    CrosslinkSource getRights();

    String getIsbn();

    String getSubtitle();

    String getUrl();

    long getPublishedAt();

    String getDescription();

    int getId();

    int getPageCount();

    String getTitle();

    DocumentPart getSeries();

    String getSlug();

    List getCategories();

    Flow getPriceInfo();

    DocumentMembershipType getLicense();

    String getThumbnailUrl();

    TrackedReadingProgress getStatus();

    float getProgress();

    boolean isAvailable();

    ContributorUser getMetadata();

    /**
     * This returns the same interface type, so one document can refer to another. Nothing here
     * limits how long that chain gets.
     */
    DocumentInfo2 getParent();

    SampleType getSampleType();

    RatingSummary getAccessLevel();

    PlanTier getFileInfo();

    SeriesInfo getPublisherInfo();

    SubscriptionStatus2 getLanguage();

    long getSizeBytes();

    long getDownloadSize();
}
