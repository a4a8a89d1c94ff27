/*
 * Model of one catalogue item that mixes two kinds of state: raw server attributes kept in the
 * inherited map and read through typed getters, and typed fields set directly or restored from a
 * parcel. Type checks derive from the document_type attribute, from the format and subtype fields,
 * or from the category and displayType fields. Linked documents (canonical, next and previous in
 * series) are loaded by their stored ids from a DocumentsDbAdapter, while contributions come from
 * repositories taken from ServiceLocator at construction. Reading-time changes are mirrored to the
 * local database through tasks posted to DatabaseWorker, and writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package document.model;

import suppliers.StringUtils;

import app.access.AccessLevels;
import app.api.legacy.ContributionApi;
import app.api.legacy.UserApi;
import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.di3.ServiceLocator;
import app.injection2.Log;
import app.util3.MainThreadHandler;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelCompat;

import com.solvirel.api.models.AccessInfo;
import com.solvirel.api.models.AudioStream;
import com.solvirel.api.models.Audiobook;
import com.solvirel.api.models.InfoBlock;
import com.solvirel.api.models.Rating;
import com.solvirel.api.models.ReadingProgress;
import com.solvirel.api.models.TokenResponse;
import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.api.models.legacy.ContributionLegacy;
import com.solvirel.dataia.room.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeUtils;

public class Document2 extends BaseModel implements Parcelable {

    /**
     * Taken from ServiceLocator in both constructors because they are never parcelled;
     * fetchContributions uses them to load contributions and their users.
     */
    private final ContributionApi contributionsRepo;
    private final UserApi userRepo;

    private Audiobook previewImage;
    private long readingPosition;
    private long lastModifiedTime;

    private String format;
    private String subtype;
    private String shareUrl;
    private String permalink;
    private boolean downloaded;
    private boolean available;
    private boolean inLibrary;
    private Rating pricing;
    private com.solvirel.api.models.AccessInfo access;
    /**
     * Boxed so it can be unset: null reads as false in isLocked, and writeValue keeps the null
     * across a parcel.
     */
    private Boolean locked;
    private int rank;
    private String externalId;
    private List<ContributionLegacy> contributions;
    private Document2 nextInSeries;
    /**
     * Id that fetchNextInSeries looks up to fill nextInSeries; the previous and canonical id and
     * object pairs below work the same way.
     */
    private int nextInSeriesId;
    private ReadingProgress readingSession;
    private Document2 previousInSeries;
    private int previousInSeriesId;
    private String displayType;
    private int issueNumber;
    private int volumeNumber;
    private Document2 canonicalDocument;
    private int canonicalDocumentId;
    private String category;
    private CollectionLegacy collection;
    private int sortIndex;
    private int pageProgress;
    private Rating accessPricing;
    private float rating;
    private String[] categories;
    private String[] genres;
    private int ratingCount;
    private String statusLabel;
    private long lastSyncTime;
    private boolean favorite;
    private boolean visible;
    private AudioStream audioStream;
    private boolean hasAudioStream;
    /**
     * Null until set; written with writeValue so the null survives parcelling.
     */
    private Long sortKey;
    private String shortDescription;
    private String longDescription;
    private User uploader;
    private List comments;
    private List<com.solvirel.api.models.Interest2> reviews;
    private String language;
    /**
     * Compared against fixed codes by the access checks below; it is not parcelled, so it is 0
     * after a round trip.
     */
    private int accessLevel;

    private String coverUrl;
    private String thumbnailUrl;
    /**
     * Backs getDownloadTime and setDownloadTime.
     */
    private long lastAccessTime;
    private TokenResponse formatInfo;
    private long totalReadingTime;
    /**
     * Counter for the current day, cleared by recordLastOpened when the last read fell on an
     * earlier date.
     */
    private long readingTimeToday;
    private long lastReadTimestamp;
    private boolean encrypted;

    private InfoBlock details;
    private String summary;
    private boolean subscribed = false;
    private Document2[] relatedDocuments;

    /**
     * Starts visible with no sort key, then adopts the given map as the attribute store without
     * copying it.
     */
    public Document2(HashMap attributes) {
        visible = true;
        sortKey = null;
        contributionsRepo = ServiceLocator.get().getContributionApi();
        userRepo = ServiceLocator.get().getUserApi();

        setAttributes(attributes);
    }

    public boolean isBlocked() {
        // These checks compare accessLevel with fixed codes: -4, -2, -5 and -1 must match exactly,
        // while isSeriesOrMember takes any value from 1 up, so 3 passes only that check and 0
        // passes none.
        return accessLevel == -4;
    }

    public boolean isMember() {
        return accessLevel == -2;
    }

    public boolean isFreePreview() {
        return accessLevel == -5;
    }

    public boolean isSeriesOrMember() {
        return accessLevel >= 1;
    }

    public boolean isNotRestrictedNonPublic() {
        return accessLevel == -1;
    }

    public boolean isBlockedOrUnavailable() {
        // True for the codes -4 and -1 only.
        return isBlocked() || isNotRestrictedNonPublic();
    }

    public boolean isRestricted() {
        // True for -4, -1 and any value of 1 or more; 0, -2 and -5 give false, so a member or
        // free-preview item does not count as restricted here.
        return isBlocked() || isNotRestrictedNonPublic() || isSeriesOrMember();
    }

    public boolean isPreviewable() {
        // The first branch also requires both descriptions, so the result comes down to both being
        // non-null; for example a subscribed series item with a null shortDescription gives false.
        return (isSeriesOrMember() && subscribed && longDescription != null && shortDescription != null) || (longDescription != null && shortDescription != null);
    }

    public boolean isPreviewDocument() {
        // Checks access for null before asking AccessLevels, unlike isFullAccess below, which
        // passes the value on as is.
        return this.getAccess() != null && AccessLevels.isPreview(this.getAccess());
    }

    public boolean isFullAccess() {
        return AccessLevels.isFullAccess(this.getAccess());
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
    }

    public boolean isSheetMusicChapter() {
        String type = getDocumentType();
        // Exact, case-sensitive match, so "Sheet_Music_Chapter" would not count.
        return "sheet_music_chapter".equals(type);
    }

    public boolean isPodcast() {
        String type = getDocumentType();
        return "podcast".equals(type);
    }

    public boolean isPodcastEpisode() {
        String type = getDocumentType();
        return "podcast_episode".equals(type);
    }

    public boolean isCanonical() {
        // Reads the category field, not an attribute, so it depends on setCategory or the parcel.
        String category = getCategory();
        return "canonical".equals(category);
    }

    public boolean isAudiobook() {
        String type = getDocumentType();
        return "audiobook".equals(type);
    }

    public boolean isSheetMusic() {
        String type = getDocumentType();
        return "sheet_music".equals(type);
    }

    public boolean isDocument() {
        String type = getDocumentType();
        return "document".equals(type);
    }

    public boolean isPrivate() {
        // True only when the attribute is 1 or "1"; a value such as "true" fails to parse and
        // counts as 0.
        return getInt("is_private") == 1;
    }

    public boolean isAudio() {
        // Goes through getEffectiveType, so a subtype of "audio" counts even when format is not
        // abook, and abook format counts only when subtype is empty.
        return "audio".equals(getEffectiveType());
    }

    public boolean isBook() {
        return "book".equals(getDocumentType());
    }

    public boolean isRightToLeft() {
        return getInt("rtl") == 1;
    }

    /** The whole document this one is a part of (a chapter's book), or 0. */
    public int getParentDocId() {
        return getInt("whole_document_id");
    }

    /** The series this document belongs to, or 0. */
    public int getCollectionId() {
        return getInt("series_collection_id");
    }

    /** Part of a series: it names the series it belongs to. */
    public boolean isSeries() {
        return getCollectionId() != 0;
    }

    /** Opened from a collection: the collection it came with is set. */
    public boolean isCollection() {
        return collection != null;
    }

    public boolean isArticle() {
        String type = getDocumentType();
        return "article".equals(type);
    }

    public boolean isChapter() {
        // Uses the displayType field rather than the document_type attribute.
        return "chapter".equals(this.displayType);
    }

    public boolean isPublicationIssue() {
        return "publication_issue".equals(getDocumentType());
    }

    public boolean isArticleOrPublication() {
        return isArticle() || isPublicationIssue();
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setVisibleAndSave(boolean visible) {
        setVisible(visible);
        // Persists immediately on the calling thread, keyed by getDocId, unlike
        // updateReadingTimeToday, which posts its write to DatabaseWorker.
        DocumentsDbAdapter.getInstance().setPromptToSave(getDocId(), visible);
    }

    public String getDocumentType() {
        // Goes through getString, so a missing attribute gives "" rather than null and every type
        // check built on it is then false.
        return getString("document_type");
    }

    public String getEffectiveType() {
        // A non-empty subtype wins; otherwise format picks the type. Example: subtype null and
        // format "mpub" gives "epub", and an unknown format such as "txt" falls through to
        // "article".
        if (!StringUtils.isEmpty(subtype)) {
            return subtype;
        } else if (isAbookFormat()) {
            return "audio";
        } else if (isMpubFormat()) {
            return "epub";
        } else if (isPdfFormat()) {
            return "pdf";
        } else {
            return "article";
        }
    }

    public boolean isAbookFormat() {
        return "abook".equals(format);
    }

    public boolean isPdfFormat() {
        return "pdf".equals(format);
    }

    public boolean isMpubFormat() {
        return "mpub".equals(format);
    }

    public boolean isNotDocument() {
        String type = getDocumentType();
        // A missing document_type gives "", which is not "document", so this returns true;
        // isPodcastOrChapter below applies the same test.
        return type != null && !"document".equals(type);
    }

    public boolean isSheetMusicChapterOrSheetMusic() {
        return isSheetMusicChapter() || isSheetMusic();
    }

    public boolean isNotReadable() {
        return !isSheetMusicChapterOrSheetMusic();
    }

    public boolean isPlainDocument() {
        // False when any of sheet music, article, publication issue or the canonical category
        // applies.
        return !isSheetMusicChapterOrSheetMusic() && !isArticleOrPublication() && !isCanonical();
    }

    public boolean isPodcastOrChapter() {
        String type = getDocumentType();
        return type != null && !"document".equals(type);
    }

    public boolean isPdf() {
        String type = getEffectiveType();
        return "pdf".equals(type);
    }

    public boolean isEpub() {
        String type = getEffectiveType();
        return "epub".equals(type);
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getDocId() {
        // Accepts a numeric string or an Integer; a non-numeric string throws
        // NumberFormatException, and null or any other type such as Long gives -1.
        Object docId = getAttribute("doc_id");
        if (docId instanceof String) {
            return Integer.parseInt((String) docId);
        } else if (docId instanceof Integer) {
            return (int) docId;
        } else {
            return -1;
        }
    }

    public int getPageCount() {
        // Reads the pageCount attribute, unlike the snake_case page_count_disp key below; a
        // missing or non-numeric value gives 0.
        return getInt("pageCount");
    }

    public int getPageCountDisp() {
        return getInt("page_count_disp");
    }

    public String getFileType() {
        // Unlike getString, this returns null rather than "" when the attribute is absent.
        Object result = getAttribute("fileType");
        if (result != null) {
            return result.toString();
        } else {
            return null;
        }
    }

    public String getTitle() {
        return getString("title");
    }

    public String getUploadedBy() {
        return getString("uploaded_by");
    }

    public String getDescription() {
        return getString("description");
    }

    public String getUploaderContributionType() {
        return getString("uploader_primary_contribution_type");
    }

    public String getAuthorName() {
        return getString("author_name");
    }

    public String getAuthorUsername() {
        return getString("author_username");
    }

    public int getAuthorId() {
        return getInt("author_id");
    }

    public int getBookmarked() {
        Object result = getAttribute("bookmarked");
        if (result == null) {
            return 0;
        }
        // The cast needs an Integer value, which setBookmarked stores; a string such as "1" would
        // throw ClassCastException.
        return (int) result;
    }

    public void setBookmarked(int bookmark) {
        // Stores an Integer, which is the form getBookmarked can cast.
        putAttribute("bookmarked", bookmark);
    }

    public boolean hasBookmark() {
        return getBookmarked() > 0;
    }

    public int getReadsCount() {
        Object result = getAttribute("reads_count");
        if (result == null) {
            return 0;
        }
        // Parses the text form, so both an Integer and a numeric string work; a non-numeric value
        // throws NumberFormatException.
        return Integer.parseInt(result.toString());
    }

    public void setReadsCount(int rc) {
        // Stores an Integer; getReadsCount parses its text form, so a server string also reads
        // back.
        putAttribute("reads_count", rc);
    }

    public Audiobook getPreviewImage() {
        return previewImage;
    }

    /** Whether the document's audiobook is split into chapters. */
    public boolean hasChapterInfo() {
        return getPreviewImage() != null && getPreviewImage().isChapterized();
    }

    public void setPreviewImage(Audiobook previewImage) {
        this.previewImage = previewImage;
    }

    public long getReadingPosition() {
        return readingPosition;
    }

    public void setReadingPosition(long readingPosition) {
        this.readingPosition = readingPosition;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getPermalink() {
        return permalink;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailableFlag(boolean available) {
        this.available = available;
    }

    public void setInLibrary(boolean inLibrary) {
        this.inLibrary = inLibrary;
    }

    public boolean isInLibrary() {
        return inLibrary;
    }

    public Rating getPricing() {
        return pricing;
    }

    public void setPricing(Rating pricing) {
        this.pricing = pricing;
    }

    public com.solvirel.api.models.AccessInfo getAccess() {
        return access;
    }

    public void setAccess(com.solvirel.api.models.AccessInfo access) {
        this.access = access;
    }

    public boolean isLocked() {
        // A null locked, meaning never set or parcelled as null, reads as false through
        // ObjectDefaults.firstNonNull.
        return (boolean) ObjectDefaults.firstNonNull(locked, Boolean.FALSE);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public List<ContributionLegacy> getContributions() {
        return contributions;
    }

    public void setContributions(List<ContributionLegacy> contributions) {
        this.contributions = contributions;
    }

    public long getDownloadTime() {
        return this.lastAccessTime;
    }

    public void setDownloadTime(long time) {
        this.lastAccessTime = time;
    }

    public Long getSortKey() {
        return sortKey;
    }

    public void setSortKey(Long sortKey) {
        this.sortKey = sortKey;
    }

    public String getLibraryStatus() {
        return getString("library_status");
    }

    public String getLanguageValue() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getLibraryStatusLocalTs() {
        Object ts = getAttribute("library_status_local_ts");
        if (ts == null) {
            return 0;
        }

        // The cast needs an Integer value, which setLibraryStatus stores; an absent entry gives 0.
        return (int) ts;
    }

    public void setLibraryStatus(String status, int localTs) {
        // Writes the map directly, bypassing putAttribute; this method sets the status and its
        // timestamp together.
        attributes.put("library_status", status);
        attributes.put("library_status_local_ts", localTs);
    }

    public Document2 getNextInSeries() {
        return nextInSeries;
    }

    public void setNextInSeries(Document2 nextInSeries) {
        this.nextInSeries = nextInSeries;
    }

    public int getNextInSeriesIdValue() {
        return nextInSeriesId;
    }

    public void setNextInSeriesIdValue(int nextInSeriesId) {
        this.nextInSeriesId = nextInSeriesId;
    }

    public ReadingProgress getReadingSession() {
        return readingSession;
    }

    public void setReadingSession(ReadingProgress readingSession) {
        this.readingSession = readingSession;
    }

    public Document2 getPreviousInSeries() {
        return previousInSeries;
    }

    public void setPreviousInSeries(Document2 previousInSeries) {
        this.previousInSeries = previousInSeries;
    }

    public int getPreviousInSeriesId() {
        return previousInSeriesId;
    }

    public void setPreviousInSeriesId(int previousInSeriesId) {
        this.previousInSeriesId = previousInSeriesId;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public int getIssueNumber() {
        return issueNumber;
    }

    public void setIssueNumber(int issueNumber) {
        this.issueNumber = issueNumber;
    }

    public int getVolumeNumber() {
        return volumeNumber;
    }

    public void setVolumeNumber(int volumeNumber) {
        this.volumeNumber = volumeNumber;
    }

    public Document2 getCanonicalDocument() {
        return canonicalDocument;
    }

    public void setCanonicalDocument(Document2 canonicalDocument) {
        this.canonicalDocument = canonicalDocument;
    }

    public int getCanonicalDocumentId() {
        return canonicalDocumentId;
    }

    /** Attaches the canonical document, read from the given adapter by canonicalDocumentId. */
    public void loadCanonicalDocument(DocumentsDbAdapter adapter) {
        // Replaces any current canonicalDocument even when the lookup returns null, unlike
        // fetchCanonicalDocument.
        setCanonicalDocument(adapter.getDocument(canonicalDocumentId));
    }

    public void setCanonicalDocumentId(int canonicalDocumentId) {
        this.canonicalDocumentId = canonicalDocumentId;
    }

    public CollectionLegacy getCollection() {
        return collection;
    }

    public void setCollection(CollectionLegacy collection) {
        this.collection = collection;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getPageProgress() {
        return pageProgress;
    }

    public void setPageProgress(int pageProgress) {
        this.pageProgress = pageProgress;
    }

    public Rating getAccessPricing() {
        return accessPricing;
    }

    public void setAccessPricing(Rating accessPricing) {
        this.accessPricing = accessPricing;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public long getLastSyncTimeValue() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lt) {
        this.lastSyncTime = lt;
    }

    public String getFormatId() {
        String formatId = null;
        // Only an item whose effective type is epub and that has format info yields an id; every
        // other item gets null.
        if (isEpub() && formatInfo != null) {
            formatId = formatInfo.getFormatId();
        }
        return formatId;
    }

    public void setFormatInfo(TokenResponse fi) {
        this.formatInfo = fi;
    }

    public TokenResponse getFormatInfo() {
        return formatInfo;
    }

    public int getUploaderIdValue() {
        // An absent uploader_id gives -1; a present one must parse as an integer or
        // NumberFormatException is thrown.
        if (getAttribute("uploader_id") == null) {
            return -1;
        }
        return Integer.parseInt(getAttribute("uploader_id").toString());
    }

    public int getUploaderId() {
        return getUploaderIdValue();
    }

    public String getShortDescription() {
        return this.shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getLongDescription() {
        return this.longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public User getUploader() {
        return uploader;
    }

    public void setUploader(User uploader) {
        this.uploader = uploader;
    }

    public List getComments() {
        return comments;
    }

    public void setComments(List comments) {
        this.comments = comments;
    }

    public List<com.solvirel.api.models.Interest2> getReviews() {
        return reviews;
    }

    public void setReviews(List<com.solvirel.api.models.Interest2> reviews) {
        this.reviews = reviews;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public InfoBlock getDetails() {
        return details;
    }

    public void setDetailsValue(InfoBlock details) {
        this.details = details;
    }

    public String[] getCategories() {
        return categories;
    }

    public void setCategories(String[] categories) {
        this.categories = categories;
    }

    public String[] getGenres() {
        return genres;
    }

    public void setGenres(String[] genres) {
        this.genres = genres;
    }

    public Document2[] getRelatedDocuments() {
        return relatedDocuments;
    }

    public void setRelatedDocuments(Document2[] relatedDocuments) {
        this.relatedDocuments = relatedDocuments;
    }

    public void setSubscribed(Boolean subscribed) {
        // Unboxes the argument, so passing null throws NullPointerException.
        this.subscribed = subscribed;
    }

    public boolean hasAudioStreamFlag() {
        return hasAudioStream;
    }

    public void setHasAudioStream(boolean hasAudioStream) {
        this.hasAudioStream = hasAudioStream;
    }

    public AudioStream getAudioStreamValue() {
        return audioStream;
    }

    public void setAudioStream(AudioStream audioStream) {
        this.audioStream = audioStream;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public long getTotalReadingTime() {
        return totalReadingTime;
    }

    public void setTotalReadingTime(long totalReadingTime) {
        this.totalReadingTime = totalReadingTime;
    }

    public long getReadingTimeToday() {
        return readingTimeToday;
    }

    public void setReadingTimeToday(long readingTimeToday) {
        this.readingTimeToday = readingTimeToday;
    }

    /**
     * The argument replaces today's counter rather than being added to it, and is then saved in
     * the background.
     */
    public void updateReadingTimeToday(final long readingTimeToday) {
        // The doc id is captured now for use inside the database task.
        final int docId = getDocId();
        // Logs the old value before the setter overwrites it.
        Log.infoWithTag("SolvirelDocument", String.format(Locale.US, "Incrementing reading time today for doc %d - Old: %d, New: %d", docId, this.readingTimeToday, readingTimeToday));
        setReadingTimeToday(readingTimeToday);
        // The database update runs later on DatabaseWorker; the in-memory value has already
        // changed when this method returns.
        DatabaseWorker.post(new DatabaseTask() {
            @Override
            public void run() {
                // Reads the field when the task runs, so a later update made before then is what
                // gets written; the value is stored as text.
                DocumentsDbAdapter.getInstance().updateStringColumn(docId, "reading_time_today", String.valueOf(getReadingTimeToday()));
            }
        });
    }

    public long getLastReadTimestamp() {
        return lastReadTimestamp;
    }

    public void setLastReadTimestamp(long lastReadTimestamp) {
        this.lastReadTimestamp = lastReadTimestamp;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean hasAuthor() {
        // A missing author_id parses to 0, so the item counts as having no author.
        return getAuthorId() > 0;
    }

    public boolean isOwnedAndNoParent() {
        // True for a "member" category item whose nextInSeries has not been loaded or set.
        return isMemberDocument() && getNextInSeries() == null;
    }

    public boolean isMemberDocument() {
        String type = getCategory();
        return "member".equals(type);
    }

    /**
     * Marks the item as opened now, clearing the daily counter on a new day, and saves both
     * changes in one background update.
     */
    public void recordLastOpened() {
        // Collects the column changes in one ContentValues so a single update covers both the
        // timestamp and any reset.
        final ContentValues values = new ContentValues();
        int docId = getDocId();
        DateTimeComparator comparator = DateTimeComparator.getDateOnlyInstance();
        long now = DateTimeUtils.currentTimeMillis();

        // Reset today's reading time when the last read was on another day
        if (comparator.compare(getLastReadTimestamp(), now) != 0) {
            Log.infoWithTag("SolvirelDocument", "Resetting daily reading time for doc " + docId);
            setReadingTimeToday(0);
            values.put("reading_time_today", 0);
        }

        // The timestamp is updated only after the comparison, which needs the previous value.
        setLastReadTimestamp(now);
        values.put("last_opened_timestamp", now);
        // The database write runs later on DatabaseWorker, while the in-memory fields are already
        // updated.
        DatabaseWorker.post(new DatabaseTask() {
            @Override
            public void run() {
                DocumentsDbAdapter.getInstance().updateDocument(docId, values);
            }
        });
    }

    /**
     * Loads this document's contributions and then each contributor's user, blocking the caller
     * for every call.
     */
    public void fetchContributions() {
        if (MainThreadHandler.isMainThread()) {
            // Only logs; the fetch still runs if this is called on the main thread.
            Log.error("This method should not be called on the main thread: fetchContributions");
        }
        // Overwrites any earlier list; a null result leaves contributions null.
        contributions = contributionsRepo.fetchByPage(getDocId());

        if (contributions != null) {
            // Each element is cast to ContributionLegacy, so the list must hold only that type.
            for (Object contributionObj: contributions) {
                ContributionLegacy contribution = (ContributionLegacy)contributionObj;
                // One user lookup per contribution, made one after another on the calling thread.
                contribution.setUser(userRepo.fetchUser(contribution.getUserId()));
            }
        }
    }

    public void fetchCanonicalDocument(DocumentsDbAdapter documentsDbAdapter) {
        if (MainThreadHandler.isMainThread()) {
            Log.error("This method should not be called on the main thread: fetchCanonicalDocument");
        }
        // A missing row leaves any canonicalDocument that is already set in place.
        Document2 canonicalDocument = documentsDbAdapter.getDocument(canonicalDocumentId);
        if (canonicalDocument != null) {
            setCanonicalDocument(canonicalDocument);
        }
    }

    public void fetchNextInSeries(DocumentsDbAdapter documentsDbAdapter) {
        if (MainThreadHandler.isMainThread()) {
            Log.error("This method should not be called on the main thread: fetchNextDocumentInSeries");
        }
        // Looks up nextInSeriesId; a null result keeps the current nextInSeries.
        Document2 nextInSeries = documentsDbAdapter.getDocument(nextInSeriesId);
        if (nextInSeries != null) {
            setNextInSeries(nextInSeries);
        }
    }

    public void fetchPreviousInSeries(DocumentsDbAdapter documentsDbAdapter) {
        if (MainThreadHandler.isMainThread()) {
            Log.error("This method should not be called on the main thread: fetchNextDocumentInSeries");
        }
        // A null lookup keeps the current previousInSeries.
        Document2 previousInSeries = documentsDbAdapter.getDocument(previousInSeriesId);
        if (previousInSeries != null) {
            setPreviousInSeries(previousInSeries);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Document2)) return false;

        Document2 that = (Document2)o;

        // Identity is the doc id alone, so two items without a readable doc_id both report -1 and
        // are equal; hashCode matches this.
        return this.getDocId() == that.getDocId();
    }

    @Override
    public int hashCode() {
        return getDocId();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field. The attribute map goes
        // through Java serialization, so its values must be Serializable.
        dest.writeSerializable(this.attributes);
        dest.writeParcelable(this.previewImage, flags);
        dest.writeLong(this.readingPosition);
        dest.writeLong(this.lastModifiedTime);
        dest.writeString(this.format);
        dest.writeString(this.subtype);
        dest.writeString(this.shareUrl);
        dest.writeString(this.permalink);
        dest.writeByte(this.downloaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
        dest.writeByte(this.inLibrary ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.pricing, flags);
        dest.writeParcelable(this.access, flags);
        // writeValue keeps null for the boxed locked and sortKey values.
        dest.writeValue(this.locked);
        dest.writeInt(this.rank);
        dest.writeString(this.externalId);
        dest.writeTypedList(this.contributions);
        // Each linked document is written with its own links in turn.
        dest.writeParcelable(this.nextInSeries, flags);
        dest.writeInt(this.nextInSeriesId);
        dest.writeParcelable(this.readingSession, flags);
        dest.writeParcelable(this.previousInSeries, flags);
        dest.writeInt(this.previousInSeriesId);
        dest.writeString(this.displayType);
        dest.writeInt(this.issueNumber);
        dest.writeInt(this.volumeNumber);
        dest.writeParcelable(this.canonicalDocument, flags);
        dest.writeInt(this.canonicalDocumentId);
        dest.writeString(this.category);
        dest.writeParcelable(this.collection, flags);
        dest.writeInt(this.sortIndex);
        dest.writeInt(this.pageProgress);
        dest.writeParcelable(this.accessPricing, flags);
        dest.writeFloat(this.rating);
        dest.writeInt(this.ratingCount);
        dest.writeString(this.statusLabel);
        dest.writeLong(this.lastSyncTime);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.audioStream, flags);
        dest.writeByte(this.hasAudioStream ? (byte) 1 : (byte) 0);
        dest.writeValue(sortKey);
        dest.writeString(shortDescription);
        dest.writeString(longDescription);
        // Stored as an int and read back as true when the value is above 0.
        dest.writeInt(subscribed ? 1 : 0);
        dest.writeString(this.language);
        // Fields not written here come back as defaults after a round trip: accessLevel, coverUrl,
        // thumbnailUrl, formatInfo, lastAccessTime, the reading-time counters and timestamp,
        // summary, details, categories, genres, related documents, uploader, comments and reviews.
        ParcelCompat.writeBoolean(dest, encrypted);
    }

    protected Document2(Parcel in) {
        // Repositories are fetched again because they are never parcelled.
        this.contributionsRepo = ServiceLocator.get().getContributionApi();
        this.userRepo = ServiceLocator.get().getUserApi();

        // Reads must follow writeToParcel's order exactly; a single shifted read misaligns every
        // field after it.
        this.attributes = (HashMap) in.readSerializable();
        this.previewImage = in.readParcelable(Audiobook.class.getClassLoader());
        this.readingPosition = in.readLong();
        this.lastModifiedTime = in.readLong();
        this.format = in.readString();
        this.subtype = in.readString();
        this.shareUrl = in.readString();
        this.permalink = in.readString();
        this.downloaded = in.readByte() != 0;
        this.available = in.readByte() != 0;
        this.inLibrary = in.readByte() != 0;
        this.pricing = in.readParcelable(Rating.class.getClassLoader());
        this.access = in.readParcelable(AccessInfo.class.getClassLoader());
        this.locked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.rank = in.readInt();
        this.externalId = in.readString();
        this.contributions = in.createTypedArrayList(ContributionLegacy.CREATOR);
        // Nested documents are rebuilt through CREATOR using this class's loader.
        this.nextInSeries = in.readParcelable(Document2.class.getClassLoader());
        this.nextInSeriesId = in.readInt();
        this.readingSession = in.readParcelable(ReadingProgress.class.getClassLoader());
        this.previousInSeries = in.readParcelable(Document2.class.getClassLoader());
        this.previousInSeriesId = in.readInt();
        this.displayType = in.readString();
        this.issueNumber = in.readInt();
        this.volumeNumber = in.readInt();
        this.canonicalDocument = in.readParcelable(Document2.class.getClassLoader());
        this.canonicalDocumentId = in.readInt();
        this.category = in.readString();
        this.collection = in.readParcelable(CollectionLegacy.class.getClassLoader());
        this.sortIndex = in.readInt();
        this.pageProgress = in.readInt();
        this.accessPricing = in.readParcelable(Rating.class.getClassLoader());
        this.rating = in.readFloat();
        this.ratingCount = in.readInt();
        this.statusLabel = in.readString();
        this.lastSyncTime = in.readLong();
        this.favorite = in.readByte() != 0;
        // visible comes from the parcel, so the public constructor's default of true does not
        // apply here.
        this.visible = in.readByte() != 0;
        this.audioStream = in.readParcelable(AudioStream.class.getClassLoader());
        this.hasAudioStream = in.readByte() != 0;
        this.sortKey = (Long) in.readValue(Long.class.getClassLoader());
        this.shortDescription = in.readString();
        this.longDescription = in.readString();
        this.subscribed = in.readInt() > 0;
        this.language = in.readString();
        this.encrypted = ParcelCompat.readBoolean(in);
    }

    public static final Parcelable.Creator<Document2> CREATOR = new Parcelable.Creator<Document2>() {
        public Document2 createFromParcel(Parcel source) {
            return new Document2(source);
        }

        // Only allocates the array; each slot starts null.
        public Document2[] newArray(int size) {
            return new Document2[size];
        }
    };
}
