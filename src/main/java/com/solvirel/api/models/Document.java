/*
 * Models one catalog item, such as a book, audiobook, article, podcast episode, sheet music or
 * user upload, which Gson fills from API JSON and Android passes between components as a
 * Parcelable. Most methods are plain accessors. The rest derive answers from a few string fields,
 * chiefly document_type, series_membership, enclosing_membership and reader_type, by comparing
 * them against the constants declared at the top. Related documents (canonical, whole, next in
 * series, editions) are nested Document instances, so lookups such as the download or follow id
 * reach one level into them. writeToParcel and the private Parcel constructor must handle the same
 * fields in the same order, and equality and hashing rest on the server id alone.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.os.ParcelCompat;

import app.access.AccessLevels;
import db.ParcelHelper;
import com.google.gson.annotations.SerializedName;
import app.injection2.Log;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.api.models.legacy.ContributionLegacy;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.api.models.legacy.UserLegacy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A document object from the API.
 */
public class Document extends db.BaseDocumentModel implements ImageServer, Parcelable {
    private static final String TAG = Document.class.getSimpleName();

    /**
     * Bit flags inside badges, tested by hasRegularImage and hasSquareImage through hasBadge. Each
     * badge constant here and below is a distinct power of two (1, 2, 4, 8, 16, 32, 64), so
     * several can be set at once. For example, badges = 12 carries both image bits.
     */
    private static final long BADGE_HAS_IMAGE = 4;
    private static final long BADGE_HAS_SQUARE_IMAGE = 8;

    public static final int RATING_TRUNCATION_THRESHOLD = 1000;

    /**
     * Marker for an unknown download size. The no-argument constructor starts filesize at this
     * value, so a document whose size was never set reports -1 rather than 0.
     */
    public static final long FILESIZE_NOT_SET = -1;

    @Deprecated
    public static final long BADGE_SOLVIREL_SELECTS = 1;

    @Deprecated
    public static final long BADGE_EDITORS_PICK = 2;

    @Deprecated
    public static final long BADGE_NEW = 16;

    @Deprecated
    public static final long BADGE_POPULAR = 32;

    @Deprecated
    public static final long BADGE_BEST_SELLING = 64;

    /**
     * Values matched against reader_type by the isReaderType* checks. They share strings with the
     * document-type and file-type constants below ("pdf", "article"), but each set is only
     * compared against its own field.
     */
    public static final String DOCUMENT_READER_TYPE_PDF = "pdf";
    public static final String DOCUMENT_READER_TYPE_EPUB = "epub";
    public static final String DOCUMENT_READER_TYPE_ARTICLE = "article";
    public static final String DOCUMENT_READER_TYPE_AUDIO = "audio";
    public static final String DOCUMENT_READER_TYPE_NONE = "none";

    //@formatter:off
    public static final String DOCUMENT_TYPE_ARTICLE               = "article";
    /**
     * Values of document_type. isUgc treats "document" as a user upload, and the
     * isDocumentTypeProbably* methods group the others into audiobook, mpub-like and pdf-like
     * families without consulting filetype.
     */
    public static final String DOCUMENT_TYPE_AUDIOBOOK             = "audiobook";
    public static final String DOCUMENT_TYPE_BOOK                  = "book";
    public static final String DOCUMENT_TYPE_DOCUMENT              = "document";
    public static final String DOCUMENT_TYPE_PUBLICATION_ISSUE     = "publication_issue";
    public static final String DOCUMENT_TYPE_PODCAST               = "podcast";
    public static final String DOCUMENT_TYPE_PODCAST_EPISODE       = "podcast_episode";
    public static final String DOCUMENT_TYPE_SONGBOOK              = "sheet_music";
    public static final String DOCUMENT_TYPE_BOOK_EXCERPT          = "book_excerpt";
    public static final String DOCUMENT_TYPE_BOOK_UNAVAILABLE      = "book_unavailable";
    public static final String DOCUMENT_TYPE_SONG                  = "sheet_music_chapter";

    /**
     * Values of the deprecated filetype field, compared only by the private isFileType* helpers.
     */
    public static final String DOCUMENT_FILE_TYPE_PDF        = "pdf";
    public static final String DOCUMENT_FILE_TYPE_MPUB       = "mpub";
    public static final String DOCUMENT_FILE_TYPE_ABOOK      = "abook";

    /**
     * Values of enclosing_membership. "chapter" marks a part of a larger document, which takes its
     * download id from whole_document and its start page from chapter_document. "whole" marks the
     * container that may list chapter_documents, and null means neither.
     */
    public static final String ENCLOSING_MEMBERSHIP_PART       = "chapter";
    public static final String ENCLOSING_MEMBERSHIP_WHOLE      = "whole";

    /**
     * Values of series_membership, read by isCanonical and isMemberOfSeries; "standalone" matches
     * neither check.
     */
    public static final String    MEMBERSHIP_TYPE_STANDALONE = "standalone";
    public static final String    MEMBERSHIP_TYPE_CANONICAL  = "canonical";
    public static final String    MEMBERSHIP_TYPE_MEMBER     = "member";


    /**
     * Reading-state strings kept as plain constants; library_status is stored and parceled as a
     * raw string without being checked against them here.
     */
    public static final String READINGSTATE_FINISHED = "finished_reading";
    public static final String READINGSTATE_READING  = "currently_reading";
    public static final String READINGSTATE_SAVED    = "saved";

    /**
     * Possible catalog_tier values; the field itself is stored and parceled as whatever string
     * arrives, with no check against this list.
     */
    public static final String CATALOG_TIER_STANDARD     = "standard";
    public static final String CATALOG_TIER_PLUS         = "plus";
    public static final String CATALOG_TIER_PREMIUM      = "premium";
    public static final String CATALOG_TIER_UNLIMITED    = "unlimited";
    //@formatter:on

    /**
     * @see Document#writeToParcel(android.os.Parcel, int)
     */
    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {

        @Override
        public Document createFromParcel( Parcel source ) {

            // Delegates to the private Parcel constructor, which must consume values in exactly
            // the order writeToParcel produced them.
            return new Document( source );
        }

        @Override
        public Document[] newArray( int size ) {

            return new Document[size];
        }
    };

    private String analytics_id;
    private Audiobook audiobook;
    /**
     * Filled from the JSON key audio_stream; getAudioRuntimeMs uses its runtime as the last
     * fallback.
     */
    @SerializedName ( "audio_stream" )
    private AudioStream audioStream;
    private UserLegacy[] authors;

    /**
     * Bit set tested by hasBadge; see the BADGE_* constants for the individual bits.
     */
    private long badges;

    private int block_count;

    /**
     * Series parent; getFollowId returns its id for podcast episodes.
     */
    private Document canonical_document;

    @Deprecated
    private Category[] categories;

    /**
     * Page range of this chapter inside the whole document; getChapterReaderStartPage reads its
     * start only for "chapter" memberships.
     */
    private DocumentPageRange chapter_document;
    /**
     * Ranges of the chapters inside a "whole" document, counted by getChapterDocumentCount and
     * checked by hasChapterDocuments.
     */
    private DocumentPageRange[] chapter_documents;
    private int collections_count;
    private ContributionLegacy[] contributions;
    private int created_at;
    private ReviewLegacy current_user_review;
    private String description;
    private String document_type;
    /**
     * Other editions of the same work, searched by exact document type in
     * getEditionWithDocumentType.
     */
    private Document[] editions;
    private InfoBlock editorial_blurb;
    private String enclosing_membership;
    private String full_description;
    private int id;
    /**
     * Boxed, so an absent value stays null instead of becoming false.
     */
    private Boolean is_private;
    private boolean inLibrary;
    private String library_status;
    private int page_count;
    private UserLegacy publisher;

    /**
     * This document's own rating; getRating falls back to global_rating only when this is null.
     */
    private Rating rating;

    /**
     * Starts empty rather than null. For podcast episodes, getFirstAuthorOrPublisherName returns
     * it as the display name.
     */
    private String secondary_subtitle = "";

    private int reads_count;

    private AccessInfo restrictions;
    /**
     * Boxed: null means unknown. In a Parcel, null travels as -1.
     */
    private Long reviews_count;
    private Tag[] tags;
    private String title;
    private String subtitle;

    private ReviewLegacy[] top_user_reviews;

    private int updated_at;

    @Deprecated
    private String filetype;

    private String reader_type;

    private int position_in_series;

    private CollectionLegacy series_collection;

    private float global_reading_speed_wpm;

    /**
     * Download size as reported; holds FILESIZE_NOT_SET until a value is set or read from a
     * Parcel.
     */
    private long filesize;

    private String series_membership;

    @Deprecated
    private boolean hasBecomeAvailable;

    /**
     * Release time in seconds; null when not known. In a Parcel, null is encoded as -1.
     */
    private Long released_at;

    /**
     * Kept apart from filesize: filesize backs getDownloadFileSize, while this backs
     * getDiskFileSize.
     */
    private long diskFileSize;

    private ReadingProgress progress;

    @Deprecated
    private Boolean rtl;

    /**
     * Gson fills this from either audio_runtime_ms or audiobook_runtime_ms; getAudioRuntimeMs
     * prefers it whenever it is positive.
     */
    @SerializedName ( value = "audio_runtime_ms", alternate = { "audiobook_runtime_ms" } )
    private int audio_runtime_ms;
    private Rating global_rating;
    /**
     * Container of a chapter document; getDownloadId uses its id for "chapter" memberships.
     */
    private Document whole_document;
    private Document next_document_in_series;
    /** the ID of the document that's been replaced by this one */
    private int replaced_document_id;
    private int word_count;
    /**
     * Source for getInterestNames when interest_names is null, and the list split by
     * getIconInterests and getNonIconInterests.
     */
    private Interest2[] interests;
    /**
     * When non-null, getInterestNames returns this array directly instead of building names from
     * interests.
     */
    private String[] interest_names;
    private String short_description;

    /**
     * Filled from the JSON key is_throttled.
     */
    @SerializedName ( value = "is_throttled" )
    private boolean isThrottled;

    private String language;

    private boolean hasBeenRedeemed;

    /**
     * Defaults to true for new instances. Unparceled copies take the byte stored in the Parcel
     * instead.
     */
    private boolean promptToSave = true;

    private String[] restricted_credit_types;

    private String[] supported_brands;

    private String catalog_tier;

    /**
     * Parceled through ParcelCompat's boolean helpers, whereas the other flags in writeToParcel
     * use a single byte each.
     */
    private boolean unlocked;

    /**
     * True only for documents that are not sheet music, not articles or issues, and not series
     * canonicals, and whose enclosing_membership is null. Both chapters and whole containers are
     * therefore excluded.
     */
    public boolean canHaveProgress() {
        return !isSheetMusic()
               && !isArticleOrIssue()
               && !isCanonical()
               && enclosing_membership == null;
    }

    /**
     * The publisher is hidden for sheet music, user uploads, podcast episodes and podcast series.
     */
    public boolean canShowPublisher() {
        return !isSheetMusic() && !isUgc() && !isPodcastEpisode() && !isPodcastSeries();
    }

    /**
     * Hidden only for sheet music and podcast series; podcast episodes still show a date.
     */
    public boolean canShowReleaseDate() {
        return !isSheetMusic() && !isPodcastSeries();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares class and server id only, so two instances with the same id but different titles or
     * progress are equal. hashCode returns that same id to stay consistent.
     */
    @Override
    public boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }
        // Uses a getClass comparison rather than instanceof, so an instance of a subclass is never
        // equal to a plain Document.
        if ( o == null || getClass() != o.getClass() ) {
            return false;
        }

        Document document = (Document) o;

        if ( getServerId() != document.getServerId() ) {
            return false;
        }

        return true;
    }

    public String getAnalyticsId() {
        return analytics_id;
    }

    /**
     * Takes the first positive runtime among the field, the audiobook's runtime and the audio
     * stream's runtime, in that order. For example, field 0, audiobook 0 and stream 90000 gives
     * 90000. When none is positive it returns the field itself, which is then 0 or negative.
     */
    public int getAudioRuntimeMs() {
        if ( audio_runtime_ms > 0 ) {
            return audio_runtime_ms;
        }
        else if ( audiobook != null && audiobook.getRuntime() > 0 ) {
            return audiobook.getRuntime();
        }
        else if ( audioStream != null && audioStream.getRuntimeInMs() > 0 ) {
            return audioStream.getRuntimeInMs();
        }
        return this.audio_runtime_ms;
    }

    public AudioStream getAudioStream() {
        return audioStream;
    }

    public Audiobook getAudiobook() {
        return this.audiobook;
    }

    public UserLegacy[] getAuthors() {
        return authors;
    }

    public long getBadges() {
        return badges;
    }

    public int getBlockCount() {
        return block_count;
    }

    public Document getCanonicalDocument() {
        return this.canonical_document;
    }

    public String getCatalogTier() {
        return catalog_tier;
    }

    @Deprecated
    public Category[] getCategories() {
        return this.categories;
    }

    public DocumentPageRange getChapterDocument() {
        return this.chapter_document;
    }

    /**
     * Counts chapters: 0 with no enclosing membership, and 1 for a chapter itself. Otherwise it is
     * the length of chapter_documents, or 0 if that is null. A "whole" document with three ranges
     * yields 3, and any other non-null membership value also counts the array.
     */
    public int getChapterDocumentCount() {
        if ( enclosing_membership == null ) {
            return 0;
        }
        else if ( ENCLOSING_MEMBERSHIP_PART.equals( enclosing_membership ) ) {
            return 1;
        }
        else if ( chapter_documents != null ) {
            return chapter_documents.length;
        }
        else {
            return 0;
        }
    }

    public DocumentPageRange[] getChapterDocuments() {
        return this.chapter_documents;
    }

    /**
     * @return reader start page, or -1 if we don't have a chapter document, or if it's not a partial membership
     */
    public int getChapterReaderStartPage() {
        // Both conditions are required: a whole document that happens to carry a chapter_document
        // still returns -1.
        if ( isPartialMembership() && chapter_document != null ) {
            return chapter_document.getReaderPageStart();
        }
        return -1;
    }

    public int getCollectionsCount() {
        return this.collections_count;
    }

    public ContributionLegacy[] getContributions() {
        return contributions;
    }

    /** Get the contributions, ensuring that this returns an empty list instead of null */
    @NonNull
    public List<ContributionLegacy> getContributionsList() {
        if ( contributions == null ) {
            return new ArrayList<>();
        }
        // Arrays.asList wraps the array: the list is fixed-size and writes through to
        // contributions, so callers can replace elements but not add or remove them.
        return Arrays.asList( contributions );
    }

    /** Get the contributions with the given type, ensuring that this returns an empty list instead of null */
    @NonNull
    public List<ContributionLegacy> getContributorsForType( String type ) {
        // Always a new list. Null entries in the array are skipped rather than passed to isType,
        // and a missing type match simply yields an empty list.
        ArrayList<ContributionLegacy> contributors = new ArrayList<>();
        if ( contributions != null ) {
            for ( ContributionLegacy contribution : contributions ) {
                if ( contribution != null && contribution.isType( type ) ) {
                    contributors.add( contribution );
                }
            }
        }
        return contributors;
    }

    public int getCreatedAt() {
        return created_at;
    }

    /**
     * A review's rating takes priority over rating.getCurrentUserRating(). The result is 0 when
     * neither object is present.
     */
    public int getCurrentUserRating() {
        if ( current_user_review != null ) {
            return current_user_review.getRating();
        }
        else if ( rating != null ) {
            return rating.getCurrentUserRating();
        }
        return 0;
    }

    public ReviewLegacy getCurrentUserReview() {
        return this.current_user_review;
    }

    /**
     * Null becomes the empty string so callers can use the value directly; full_description and
     * short_description get no such substitution.
     */
    public String getDescription() {
        return description == null ? "" : description;
    }

    public long getDiskFileSize() {
        return diskFileSize;
    }

    public String getDocumentType() {
        return document_type;
    }

    /**
     * Returns filesize, which stays at FILESIZE_NOT_SET (-1) until a size is set or read from a
     * Parcel.
     */
    public long getDownloadFileSize() {
        return filesize;
    }

    /**
     * For partial memberships (chapters for example) the whole document's ID is used for downloading.
     *
     * @return the document Id to use for downloading this document
     */
    public int getDownloadId() {
        // A chapter is downloaded through its whole document's id. Without whole_document it logs
        // a warning and falls back to its own id instead of failing.
        if (isPartialMembership()) {
            final Document whole = getWholeDocument();
            if (whole == null) {
                Log.warning("Tried to get download id of partial document without whole document: " + getServerId());
                return getServerId();
            }
            return whole.getServerId();
        }
        return getServerId();
    }

    /**
     * Linear scan that returns the first edition whose document_type equals the argument exactly.
     * Null entries and editions with no type are skipped, and the result is null when editions is
     * null or nothing matches.
     */
    public Document getEditionWithDocumentType( String documentType ) {
        if ( editions == null ) {
            return null;
        }

        for ( Document document : editions ) {
            if ( document != null && document.getDocumentType() != null && document.getDocumentType().equals( documentType ) ) {
                return document;
            }
        }

        return null;
    }

    public Document[] getEditions() {
        return editions;
    }

    public InfoBlock getEditorialBlurb() {
        return this.editorial_blurb;
    }

    public String getEnclosingMembership() {
        return enclosing_membership;
    }

    @Deprecated
    public String getFiletype() {
        return filetype;
    }

    /**
     * Only the first author is considered. A null or empty authors array falls back to publisher,
     * which may itself be null.
     */
    public UserLegacy getFirstAuthorOrPublisher() {
        if ( authors != null && authors.length > 0 ) {
            return authors[0];
        }

        return publisher;
    }

    @NonNull
    public String getFirstAuthorOrPublisherName() {
        // Podcast episodes take their name from secondary_subtitle instead of from authors. Other
        // documents use the first author or the publisher, or the empty string when both are
        // absent.
        if ( isPodcastEpisode() ) {
            return secondary_subtitle;
        }

        UserLegacy first = getFirstAuthorOrPublisher();
        return first != null ? first.getNameOrUsername() : "";
    }

    /** Gets the first interest: interestNames[0] if available, otherwise interest[0].title */
    public String getFirstInterestName() {
        // getInterestNames already builds names from interests when interest_names is null. The
        // second branch can therefore only succeed when interest_names is set but is empty or
        // starts with an empty name. The result is null when no non-empty name is found.
        if ( getInterestNames() != null && getInterestNames().length > 0 && !TextUtils.isEmpty( getInterestNames()[0] ) ) {
            return getInterestNames()[0];
        }
        else if ( getInterests() != null && getInterests().length > 0 && !TextUtils.isEmpty( getInterests()[0].getTitle() ) ) {
            return getInterests()[0].getTitle();
        }
        return null;
    }

    /**
     * ID to follow: the publisher for articles and issues, the series for podcast episodes, otherwise this document
     */
    public int getFollowId() {
        // An article or issue with a publisher gives the publisher id, and a podcast episode with
        // a canonical document gives that id. Anything else, including an article whose publisher
        // is null, gives the document's own id.
        if ( isArticleOrIssue() && publisher != null ) {
            return publisher.getServerId();
        }
        else if ( isPodcastEpisode() && canonical_document != null ) {
            return canonical_document.getServerId();
        }
        return getServerId();
    }

    public String getFullDescription() {
        return this.full_description;
    }

    public int getFullDocPageCount() {
        return page_count;
    }

    public Rating getGlobalRating() {
        return global_rating;
    }

    public float getGlobalReadingSpeedWPM() {
        return global_reading_speed_wpm;
    }

    /**
     * Keeps the interests whose icon type is in Category.KNOWN_ICON_TYPES. getNonIconInterests is
     * the exact complement, so between them each interest appears once. A null interests array
     * yields a new empty list.
     */
    public List<Interest2> getIconInterests() {
        if ( getInterests() == null ) {
            return new ArrayList<>();
        }

        List<Interest2> iconInterests = new ArrayList<>();
        for ( Interest2 interest : getInterests() ) {
            if ( Category.KNOWN_ICON_TYPES.contains( interest.getIconType() ) ) {
                iconInterests.add( interest );
            }
        }
        return iconInterests;
    }

    /**
     * Fixed type name reported through the ImageServer interface, the same for every document
     * type.
     */
    @Override public String getImageServerTypeName() {
        return "word_document";
    }

    /**
     * Prefers the server-sent names. Otherwise it builds a fresh array of interest titles on every
     * call, in the same order as interests. Returns null when both arrays are null.
     */
    public String[] getInterestNames() {
        if ( interest_names != null ) {
            return interest_names;
        }
        else if ( interests != null ) {
            String[] interestNames = new String[interests.length];
            for ( int i = 0; i < interests.length; i++ ) {
                interestNames[i] = interests[i].getTitle();
            }
            return interestNames;
        }
        return null;
    }

    public Interest2[] getInterests() {
        return interests;
    }

    /**
     * @return true if the document is throttled
     */
    public boolean getIsThrottled() {
        return isThrottled;
    }

    public String getLanguage() {
        return language;
    }

    public String getLibraryStatus() {
        return library_status;
    }

    public Document getNextDocumentInSeries() {
        return next_document_in_series;
    }

    /**
     * Complement of getIconInterests: keeps interests whose icon type is not in
     * Category.KNOWN_ICON_TYPES.
     */
    public List<Interest2> getNonIconInterests() {
        if ( getInterests() == null ) {
            return new ArrayList<>();
        }

        List<Interest2> nonIconInterests = new ArrayList<>();
        for ( Interest2 interest : getInterests() ) {
            if ( !Category.KNOWN_ICON_TYPES.contains( interest.getIconType() ) ) {
                nonIconInterests.add( interest );
            }
        }
        return nonIconInterests;
    }

    public int getPositionInSeries() {
        return position_in_series;
    }

    public ReadingProgress getProgress() {
        return progress;
    }

    public boolean getPromptToSave() {
        return promptToSave;
    }

    public UserLegacy getPublisher() {
        return publisher;
    }

    /**
     * @return the document's rating, if there is one; otherwise, global rating.
     */
    public Rating getRating() {
        return this.rating == null ? this.global_rating : this.rating;
    }

    public String getReaderType() {
        return reader_type;
    }

    /**
     * Floors the percentage before the int cast, so 42.9 gives 42. Returns 0 when there is no
     * progress object.
     */
    public int getReadingProgressInPercent() {
        return progress != null ? (int) Math.floor( progress.getPercentage() ) : 0;
    }

    public int getReadsCount() {
        return reads_count;
    }

    /**
     * @return a date in milliseconds
     */
    public Long getReleasedAtDateMidnightUtcMillis() {
        // Converts seconds to milliseconds, so 86400 becomes 86400000, and null stays null. The
        // product is computed in long arithmetic and then boxed.
        return getReleasedAtDateMidnightUtcSeconds() != null ? getReleasedAtDateMidnightUtcSeconds() * 1000 : null;
    }

    /**
     * @return a date in seconds
     */
    public Long getReleasedAtDateMidnightUtcSeconds() {
        return this.released_at;
    }

    public int getReplacedDocumentId() {
        return this.replaced_document_id;
    }

    public String[] getRestrictedCreditTypes() {
        return this.restricted_credit_types;
    }

    public AccessInfo getRestrictions() {
        return restrictions;
    }

    /**
     * May be null.
     */
    public Long getReviewsCount() {
        return reviews_count;
    }

    @Deprecated
    public Boolean getRightToLeft() {
        return rtl;
    }

    public String getSecondarySubtitle() {
        return secondary_subtitle;
    }

    public CollectionLegacy getSeriesCollection() {
        return this.series_collection;
    }

    public String getSeriesMembership() {
        return series_membership;
    }

    @Override
    public int getServerId() {
        return id;
    }

    public String getShortDescription() {
        return short_description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String[] getSupportedBrands() {
        return supported_brands;
    }

    public Tag[] getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public ReviewLegacy[] getTopUserReviews() {
        return this.top_user_reviews;
    }

    public int getUpdatedAt() {
        return updated_at;
    }

    public Document getWholeDocument() {
        return whole_document;
    }

    public int getWordCount() {
        return word_count;
    }

    /**
     * True when any bit of mask is set in badges. A combined mask such as 12 therefore matches a
     * document that carries either image flag.
     */
    public boolean hasBadge( long mask ) {
        return ( badges & mask ) != 0;
    }

    @Deprecated
    public boolean hasBecomeAvailable() {
        return hasBecomeAvailable;
    }

    public boolean hasBeenRedeemed() {
        return hasBeenRedeemed;
    }

    @Deprecated
    public boolean hasCategories() {
        return ( categories != null ) && ( categories.length > 0 );
    }

    /**
     * Requires the "whole" membership and at least one range. getChapterDocumentCount returns 1
     * for a chapter, yet this stays false for it.
     */
    public boolean hasChapterDocuments() {
        return ENCLOSING_MEMBERSHIP_WHOLE.equals( enclosing_membership ) && chapter_documents != null && chapter_documents.length > 0;
    }

    public boolean hasEditionWithDocumentType( String documentType ) {
        return getEditionWithDocumentType( documentType ) != null;
    }

    public boolean hasInterests() {
        return interests != null && interests.length > 0;
    }

    /**
     * A progress object at 0 percent counts as no progress.
     */
    public boolean hasProgress() {
        return progress != null && progress.getPercentage() > 0;
    }

    public boolean hasRegularImage() {
        return hasBadge( BADGE_HAS_IMAGE );
    }

    public boolean hasRestrictions() {
        return getRestrictions() != null;
    }

    public boolean hasSquareImage() {
        return hasBadge( BADGE_HAS_SQUARE_IMAGE );
    }

    @Override
    public int hashCode() {
        return getServerId();
    }

    public boolean isArticle() {
        return isDocumentType( DOCUMENT_TYPE_ARTICLE );
    }

    public boolean isArticleOrIssue() {
        return isArticle() || isIssue();
    }

    public boolean isAudioBook() {
        return isDocumentType( DOCUMENT_TYPE_AUDIOBOOK );
    }

    /**
     * Guesses availability from the access level of the restrictions, the document type and the sign-in state.
     *
     * @return true if the document is available according to the client
     */
    public boolean isAvailable( boolean signedIn ) {

        // Every fallback from accessLevelGuess is nonzero, so this is false only when the
        // restrictions carry an access level of 0.
        return 0 != accessLevelGuess( signedIn );
    }

    public boolean isBook() {
        return isDocumentType( DOCUMENT_TYPE_BOOK );
    }

    /**
     * Canonical series entries other than podcast series, which leaves book and audiobook series
     * parents.
     */
    public boolean isBookAudiobookCanonical() {
        return isCanonical() && !isPodcastSeries();
    }

    public boolean isCanonical() {
        return MEMBERSHIP_TYPE_CANONICAL.equals( getSeriesMembership() );
    }

    /**
     * @return true if the document has supported brands and none of them is "everand", false otherwise
     */
    public boolean isCrosslink() {
        // A null or empty brand list is never a crosslink. Otherwise the result is true when the
        // list lacks the one brand string checked below.
        if ( supported_brands == null || supported_brands.length == 0 ) {
            return false;
        }
        return !Arrays.asList( supported_brands ).contains( "everand" );
    }

    /**
     * Calls equals on the non-null argument, so a null document_type just gives false.
     */
    public boolean isDocumentType( @NonNull String documentType ) {
        return documentType.equals( getDocumentType() );
    }

    public boolean isDocumentTypeProbablyAudiobook() {
        return DOCUMENT_TYPE_AUDIOBOOK.equals( document_type );
    }

    /**
     * Book, excerpt and unavailable-book types count as mpub candidates, judged from document_type
     * without reading filetype.
     */
    public boolean isDocumentTypeProbablyMpub() {
        return DOCUMENT_TYPE_BOOK.equals( document_type ) || DOCUMENT_TYPE_BOOK_EXCERPT.equals( document_type ) || DOCUMENT_TYPE_BOOK_UNAVAILABLE.equals(
                document_type );
    }


    /**
     * User uploads and both sheet-music types count as pdf candidates, again from document_type
     * alone.
     */
    public boolean isDocumentTypeProbablyPdf() {
        return DOCUMENT_TYPE_DOCUMENT.equals( document_type ) || DOCUMENT_TYPE_SONGBOOK.equals( document_type ) || DOCUMENT_TYPE_SONG.equals( document_type );
    }

    private boolean isFileTypeAbook() {
        return DOCUMENT_FILE_TYPE_ABOOK.equals( filetype );
    }

    private boolean isFileTypeMpub() {
        return DOCUMENT_FILE_TYPE_MPUB.equals( filetype );
    }

    private boolean isFileTypePdf() {
        return DOCUMENT_FILE_TYPE_PDF.equals( filetype );
    }

    /**
     * Passes the restrictions object to AccessLevels as is, including when it is null.
     */
    public boolean isFullAccess() {
        return AccessLevels.isFullAccess( getRestrictions() );
    }

    public boolean isInLibrary() {
        return inLibrary;
    }

    public boolean isIssue() {
        return isDocumentType( DOCUMENT_TYPE_PUBLICATION_ISSUE );
    }

    /**
     * Series members, excluding podcast episodes.
     */
    public boolean isMemberOfBookAudiobookSeries() {
        return isMemberOfSeries() && !isPodcastEpisode();
    }

    public boolean isMemberOfSeries() {
        return MEMBERSHIP_TYPE_MEMBER.equals( getSeriesMembership() );
    }

    /**
     * @return true if the document type is known and this document is not a UGC file-upload
     */
    public boolean isNonUgc() {
        // A null document_type counts as neither kind: both isUgc and this method return false.
        return document_type != null && !DOCUMENT_TYPE_DOCUMENT.equals( document_type );
    }

    public boolean isPartialMembership() {
        return ENCLOSING_MEMBERSHIP_PART.equals( enclosing_membership );
    }

    public boolean isPodcastEpisode() {
        return isDocumentType( DOCUMENT_TYPE_PODCAST_EPISODE );
    }

    public boolean isPodcastSeries() {
        return isDocumentType( DOCUMENT_TYPE_PODCAST );
    }

    public Boolean isPrivate() {
        return is_private;
    }

    public boolean isReaderTypeAudio() {
        return DOCUMENT_READER_TYPE_AUDIO.equals( getReaderType() );
    }

    public boolean isReaderTypeEpub() {
        return DOCUMENT_READER_TYPE_EPUB.equals( getReaderType() );
    }

    public boolean isReaderTypePDF() {
        return DOCUMENT_READER_TYPE_PDF.equals( getReaderType() );
    }

    /**
     * Covers both sheet-music types, the single piece and the songbook.
     */
    public boolean isSheetMusic() {
        return isSong() || isSongbook();
    }

    public boolean isSong() {
        return isDocumentType( DOCUMENT_TYPE_SONG );
    }

    public boolean isSongbook() {
        return isDocumentType( DOCUMENT_TYPE_SONGBOOK );
    }

    public boolean isUgc() {
        return DOCUMENT_TYPE_DOCUMENT.equals( document_type );
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setAnalyticsId( String analytics_id ) {
        this.analytics_id = analytics_id;
    }

    public void setAudioStream( AudioStream audioStream ) {
        this.audioStream = audioStream;
    }

    public void setAudiobook( Audiobook audiobook ) {
        this.audiobook = audiobook;
    }

    public void setAuthors( UserLegacy[] authors ) {
        this.authors = authors;
    }

    public void setBadges( long badges ) {
        this.badges = badges;
    }

    public void setBlockCount( int block_count ) {
        this.block_count = block_count;
    }

    public void setCanonicalDocument( Document canonical_document ) {
        this.canonical_document = canonical_document;
    }

    public void setCatalogTier( String catalog_tier ) {
        this.catalog_tier = catalog_tier;
    }

    public void setChapterDocument( DocumentPageRange chapter_document ) {
        this.chapter_document = chapter_document;
    }

    public void setCollectionsCount( int collections_count ) {
        this.collections_count = collections_count;
    }

    public void setContributions( ContributionLegacy[] contributions ) {
        this.contributions = contributions;
    }

    public void setCurrentUserReview( ReviewLegacy current_user_review ) {
        this.current_user_review = current_user_review;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    public void setDiskFileSize( long diskFileSize ) {
        this.diskFileSize = diskFileSize;
    }

    public void setDocumentType( String documentType ) {
        this.document_type = documentType;
    }

    public void setDownloadFileSize( long filesize ) {
        this.filesize = filesize;
    }

    public void setEditions( Document[] editions ) {
        this.editions = editions;
    }

    public void setEditorialBlurb( InfoBlock editorial_blurb ) {
        this.editorial_blurb = editorial_blurb;
    }

    public void setEnclosingMembership( String enclosing_membership ) {
        this.enclosing_membership = enclosing_membership;
    }

    public void setFiletype( String filetype ) {
        this.filetype = filetype;
    }

    public void setFullDescription( String full_description ) {
        this.full_description = full_description;
    }

    public void setGlobalRating( Rating global_rating ) {
        this.global_rating = global_rating;
    }

    public void setGlobalReadingSpeedWPM( float global_reading_speed_wpm ) {
        this.global_reading_speed_wpm = global_reading_speed_wpm;
    }

    @Deprecated
    public void setHasBecomeAvailable() {
        this.hasBecomeAvailable = true;
    }

    public void setHasBeenRedeemed( boolean hasBeenRedeemed ) {
        this.hasBeenRedeemed = hasBeenRedeemed;
    }

    public void setId( int id ) {
        this.id = id;
    }

    public void setInLibrary( boolean inLibrary ) {
        this.inLibrary = inLibrary;
    }

    public void setInterests( Interest2[] interests ) {
        this.interests = interests;
    }

    public void setIsThrottled( boolean isThrottled ) {
        this.isThrottled = isThrottled;
    }

    public void setIsUnlocked( boolean unlocked ) {
        this.unlocked = unlocked;
    }

    public void setLanguage( String language ) {
        this.language = language;
    }

    public void setLibraryStatus( String librayStatus ) {
        this.library_status = librayStatus;
    }

    public void setNextDocumentInSeries( Document nextDocumentInSeries ) {
        next_document_in_series = nextDocumentInSeries;
    }

    public void setPageCount( int pageCount ) {
        page_count = pageCount;
    }

    public void setPositionInSeries( int positionInSeries ) {
        this.position_in_series = positionInSeries;
    }

    public void setProgress( ReadingProgress progress ) {
        this.progress = progress;
    }

    public void setPromptToSave( boolean promptToSave ) {
        this.promptToSave = promptToSave;
    }

    public void setPublisher( UserLegacy publisher ) {
        this.publisher = publisher;
    }

    public void setRating( Rating rating ) {
        this.rating = rating;
    }

    public void setReaderType( String readerType ) {
        this.reader_type = readerType;
    }

    public void setReadsCount( int readsCount ) {
        this.reads_count = readsCount;
    }

    /**
     * Primitive overload, so the value it stores is never null. Use the Long setter below to clear
     * the date.
     */
    public void setReleasedAt( long timeMidnightUtcSeconds ) {
        this.released_at = timeMidnightUtcSeconds;
    }

    /**
     * Accepts null, which the getters return as null and the Parcel stores as -1.
     */
    public void setReleasedAtDateMidnightUtcSeconds( Long timestampSeconds ) {
        this.released_at = timestampSeconds;
    }

    public void setRestrictedCreditTypes( String[] restrictedCreditTypes ) {
        this.restricted_credit_types = restrictedCreditTypes;
    }

    public void setRestrictions( AccessInfo restrictions ) {
        this.restrictions = restrictions;
    }

    @Deprecated
    public void setRightToLeft( boolean rtl ) {
        this.rtl = rtl;
    }

    /**
     * @param secondarySubtitle the secondarySubtitle to set
     */
    public void setSecondarySubtitle( String secondarySubtitle ) {
        this.secondary_subtitle = secondarySubtitle;
    }

    /**
     * @param series_collection the series_collection to set
     */
    public void setSeriesCollection( CollectionLegacy series_collection ) {
        this.series_collection = series_collection;
    }

    public void setSeriesMembership( String seriesMembership ) {
        this.series_membership = seriesMembership;
    }

    /**
     * Writes the same id field as setId.
     */
    public void setServerId( int id ) {
        this.id = id;
    }

    public void setShortDescription( String short_description ) {
        this.short_description = short_description;
    }

    public void setSupportedBrands( String[] supported_brands ) {
        this.supported_brands = supported_brands;
    }

    public void setTitle( String title ) {
        this.title = title;
    }

    public void setWholeDocument( Document whole_document ) {
        this.whole_document = whole_document;
    }

    public void setWordCount( int word_count ) {
        this.word_count = word_count;
    }

    /**
     * Lists a subset of fields, with arrays expanded through Arrays.toString. Nested objects print
     * through their own toString.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder( "Document{" );
        sb.append( "analytics_id='" ).append( analytics_id ).append( '\'' );
        sb.append( ", audiobook=" ).append( audiobook );
        sb.append( ", authors=" ).append( Arrays.toString( authors ) );
        sb.append( ", block_count=" ).append( block_count );
        sb.append( ", collections_count=" ).append( collections_count );
        sb.append( ", contributions=" ).append( Arrays.toString( contributions ) );
        sb.append( ", created_at=" ).append( created_at );
        sb.append( ", current_user_review=" ).append( current_user_review );
        sb.append( ", description='" ).append( description ).append( '\'' );
        sb.append( ", document_type='" ).append( document_type ).append( '\'' );
        sb.append( ", editions=" ).append( Arrays.toString( editions ) );
        sb.append( ", editorial_blurb=" ).append( editorial_blurb );
        sb.append( ", filesize=" ).append( filesize );
        sb.append( ", full_description='" ).append( full_description ).append( '\'' );
        sb.append( ", id=" ).append( id );
        sb.append( ", is_private=" ).append( is_private );
        sb.append( ", inLibrary=" ).append( inLibrary );
        sb.append( ", page_count=" ).append( page_count );
        sb.append( ", publisher=" ).append( publisher );
        sb.append( ", rating=" ).append( rating );
        sb.append( ", reads_count=" ).append( reads_count );
        sb.append( ", released_at=" ).append( released_at );
        sb.append( ", restrictions=" ).append( restrictions );
        sb.append( ", reviews_count=" ).append( reviews_count );
        sb.append( ", tags=" ).append( Arrays.toString( tags ) );
        sb.append( ", title='" ).append( title ).append( '\'' );
        sb.append( ", top_user_reviews=" ).append( Arrays.toString( top_user_reviews ) );
        sb.append( ", updated_at=" ).append( updated_at );
        sb.append( ", filetype='" ).append( filetype ).append( '\'' );
        sb.append( ", reader_type='" ).append( reader_type ).append( '\'' );
        sb.append( ", language=" ).append( language );
        sb.append( '}' );
        return sb.toString();
    }

    /**
     * The field order here is the wire format. The Parcel constructor reads the same sequence, so
     * adding, removing or reordering a write needs the same change there. Fields such as
     * description, tags and editions are not written and come back as defaults.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( analytics_id );
        dest.writeParcelable( audiobook, flags );
        dest.writeParcelable( audioStream, flags );
        dest.writeTypedArray( authors, flags );
        dest.writeLong( badges );
        dest.writeInt( block_count );
        // Nested documents are written recursively through their own writeToParcel.
        dest.writeParcelable( canonical_document, flags );
        dest.writeTypedArray( categories, flags );
        dest.writeParcelable( chapter_document, flags );
        dest.writeTypedArray( chapter_documents, flags );
        dest.writeTypedArray( contributions, flags );
        dest.writeString( document_type );
        dest.writeString( enclosing_membership );
        dest.writeLong( filesize );
        dest.writeString( full_description );
        dest.writeParcelable( global_rating, flags );
        dest.writeFloat( global_reading_speed_wpm );
        dest.writeInt( audio_runtime_ms );
        dest.writeInt( id );
        dest.writeStringArray( interest_names );
        dest.writeTypedArray( interests, flags );
        // Booleans go out as a single byte, 1 or 0, and are read back as true when the byte is
        // nonzero.
        dest.writeByte( (byte) ( inLibrary ? 1 : 0 ) );
        dest.writeString( library_status );
        dest.writeInt( page_count );
        dest.writeInt( position_in_series );
        dest.writeParcelable( publisher, flags );
        dest.writeParcelable( rating, flags );
        dest.writeInt( reads_count );
        dest.writeParcelable( getRestrictions(), flags );
        // Uses ParcelHelper's nullable-boolean encoding, read back by readNullableBoolean in the
        // same slot.
        ParcelHelper.writeNullableBoolean( dest, rtl );
        dest.writeString( secondary_subtitle );
        dest.writeString( series_membership );
        dest.writeString( short_description );
        dest.writeString( title );
        dest.writeParcelable( whole_document, flags );
        dest.writeInt( word_count );
        // Second write of filesize. The constructor reads this slot a second time too, so the two
        // slots must be kept or removed together, or every later field shifts.
        dest.writeLong( filesize );
        // Null is encoded as -1; see readNullableLongFromParcel.
        writeNullableLongToParcel( released_at, dest );
        dest.writeLong( diskFileSize );
        dest.writeParcelable( progress, flags );
        dest.writeString( reader_type );
        dest.writeByte( (byte) ( isThrottled ? 1 : 0 ) );
        dest.writeByte( (byte) ( hasBeenRedeemed ? 1 : 0 ) );
        dest.writeByte( (byte) ( promptToSave ? 1 : 0 ) );
        dest.writeString( language );
        dest.writeStringArray( restricted_credit_types );
        dest.writeStringArray( supported_brands );
        writeNullableLongToParcel( reviews_count, dest );
        dest.writeString( catalog_tier );
        ParcelCompat.writeBoolean( dest, unlocked );
    }

    /**
     * Instances built here start with filesize at FILESIZE_NOT_SET, alongside the field
     * initializers (empty secondary_subtitle, promptToSave true). Gson uses a no-argument
     * constructor when one exists, so these defaults hold for keys missing from JSON.
     */
    public Document() {
        filesize = FILESIZE_NOT_SET;
    }

    /**
     * @see Document#CREATOR
     */
    private Document( Parcel source ) {
        this.analytics_id = source.readString();
        this.audiobook = source.readParcelable( Audiobook.class.getClassLoader() );
        this.audioStream = source.readParcelable( AudioStream.class.getClassLoader() );
        this.authors = source.createTypedArray( UserLegacy.CREATOR );
        this.badges = source.readLong();
        this.block_count = source.readInt();
        // Nested Document values are rebuilt recursively through this class's CREATOR.
        this.canonical_document = source.readParcelable( Document.class.getClassLoader() );
        this.categories = source.createTypedArray( Category.CREATOR );
        this.chapter_document = source.readParcelable( DocumentPageRange.class.getClassLoader() );
        this.chapter_documents = source.createTypedArray( DocumentPageRange.CREATOR );
        this.contributions = source.createTypedArray( ContributionLegacy.CREATOR );
        this.document_type = source.readString();
        this.enclosing_membership = source.readString();
        this.filesize = source.readLong();
        this.full_description = source.readString();
        this.global_rating = source.readParcelable( Rating.class.getClassLoader() );
        this.global_reading_speed_wpm = source.readFloat();
        this.audio_runtime_ms = source.readInt();
        this.id = source.readInt();
        this.interest_names = source.createStringArray();
        this.interests = source.createTypedArray( Interest2.CREATOR );
        this.inLibrary = source.readByte() != 0;
        this.library_status = source.readString();
        this.page_count = source.readInt();
        this.position_in_series = source.readInt();
        this.publisher = source.readParcelable( UserLegacy.class.getClassLoader() );
        this.rating = source.readParcelable( Rating.class.getClassLoader() );
        this.reads_count = source.readInt();
        this.setRestrictions( source.readParcelable( AccessInfo.class.getClassLoader() ) );
        this.rtl = ParcelHelper.readNullableBoolean( source );
        this.secondary_subtitle = source.readString();
        this.series_membership = source.readString();
        this.short_description = source.readString();
        this.title = source.readString();
        this.whole_document = source.readParcelable( Document.class.getClassLoader() );
        this.word_count = source.readInt();
        // This second filesize read replaces the value taken earlier; both reads mirror the two
        // writes in writeToParcel.
        this.filesize = source.readLong();
        this.released_at = readNullableLongFromParcel( source );
        this.diskFileSize = source.readLong();
        this.progress = source.readParcelable( ReadingProgress.class.getClassLoader() );
        this.reader_type = source.readString();
        this.isThrottled = source.readByte() != 0;
        this.hasBeenRedeemed = source.readByte() != 0;
        this.promptToSave = source.readByte() != 0;
        this.language = source.readString();
        this.restricted_credit_types = source.createStringArray();
        this.supported_brands = source.createStringArray();
        this.reviews_count = readNullableLongFromParcel( source );
        this.catalog_tier = source.readString();
        this.unlocked = ParcelCompat.readBoolean( source );
    }

    /**
     * A restriction's own access level always wins. With no restrictions, or with a missing level
     * after logging, uploads and signed-in users get 2 and anonymous users get 1. Neither fallback
     * is 0.
     */
    private int accessLevelGuess( boolean signedIn ) {
        if ( hasRestrictions() ) {
            AccessStatus accessLevel = getRestrictions().getAccessLevel();

            if ( accessLevel != null ) {
                return accessLevel.getLevel();
            }
            else {
                // Logs only. When this call returns, control falls through to the guesses below.
                Log.fatal( "No access level on non-null restriction for doc " + getServerId() );
            }
        }

        // access level 0 means not available
        if ( isUgc() ) {
            return 2;
        }
        else if ( signedIn ) {
            return 2;
        }

        return 1;
    }

    /**
     * Null is written as -1, so a stored -1 and a null value both read back as null.
     */
    private void writeNullableLongToParcel( Long valueToPut, Parcel dest ) {
        dest.writeLong( valueToPut == null ? -1 : valueToPut );
    }

    // counterpart of writeNullableLongToParcel: -1 is read back as null
    private Long readNullableLongFromParcel( Parcel source ) {
        long value = source.readLong();
        return value == -1 ? null : value;
    }
}
