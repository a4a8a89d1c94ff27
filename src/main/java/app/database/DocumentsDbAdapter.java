/*
 * Keeps a local SQLite cache of documents in one wide "documents" table and maps it to and from
 * the API's Document and Document2 models. Writers hold the write half of a shared read/write
 * lock, either per update or around a whole batch in saveDocuments. Readers take the read half
 * around each query. Saving a new document is two steps: insertDocument creates a row with base
 * columns, then saveDocument fills in the rest through updateDocument. Each successful update
 * posts a DocumentUpdatedEvent. All reads go through readDocuments, which turns cursor rows into
 * Document2 objects and drops rows that repeat a document id.
 */
package app.database;

import reactive.SingleEmitter;
import reactive.SingleTask;

import org.greenrobot.eventbus.EventBus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.SparseIntArray;

import app.injection2.Log;
import app.injection2.UserManager;

import app.library.LibraryStatus;

import app.util3.ArrayUtils;
import app.util3.IoUtils;
import app.util3.PreferencesUtil;

import app.events.DocIdAvailableEvent;
import app.events.DocumentUpdatedEvent;
import app.events.EventBusPosting;

import com.google.common.primitives.Ints;

import com.solvirel.api.extensions.SerializationExtKt;
import com.solvirel.api.models.AccessInfo;
import com.solvirel.api.models.AccessStatus;
import com.solvirel.api.models.AudioStream;
import com.solvirel.api.models.Audiobook;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.InfoBlock;
import com.solvirel.api.models.Interest2;
import com.solvirel.api.models.Rating;
import com.solvirel.api.models.ReadingProgress;
import com.solvirel.api.models.TokenResponse;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.scranalytics.Scranalytics;

import document.model.Document2;

import com.google.common.base.Joiner;
import suppliers.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Exposed as one lazily created instance per process through getInstance. The read/write lock is
 * held by the instance, so it only orders callers that share that instance.
 */
public class DocumentsDbAdapter extends SQLiteOpenHelper {
    /**
     * Set once by the first getInstance call and never cleared, so whichever context arrives first
     * is the one the helper keeps.
     */
    private static DocumentsDbAdapter instance;
    /**
     * Run only by onCreate on a fresh database. Databases that are upgraded get their indexes from
     * the migration steps in onUpgrade instead.
     */
    private static final String[] indexStatements = new String[]{"CREATE INDEX idx_remoteid_unique ON documents (remoteId)", "CREATE INDEX idx_bookmarked ON documents (bookmarked)", "CREATE INDEX idx_history ON documents (history)", "CREATE INDEX idx_progress_unsynced ON documents (progress_unsynced)", "CREATE INDEX idx_summary_canonical_id ON documents (summary_canonical_id)"};
    /**
     * readToken reads these columns. A token_status of -1 means no token, and this matches both
     * the column default and what setToken writes for a null token.
     */
    public static final String[] tokenColumns = new String[]{"token_status", "token_access_token", "token_format_id"};
    /**
     * Reading-progress columns. Of these, readProgress uses the progress_* group plus remoteId;
     * the other progress columns are only selected.
     */
    public static final String[] progressColumns = new String[]{"exact_location", "char_offset", "lastRead", "first_viewed_timestamp", "server_exact_location", "server_char_offset", "server_last_read", "server_progress_device_name", "server_progress_unresolved", "progress_offset", "progress_offset_type", "progress_percentage", "progress_timestamp", "progress_from_device", "progress_device_name"};
    public static final String[] audioStreamColumns = new String[]{"audio_stream_document_id", "audio_stream_runtime_ms", "audio_stream_url"};
    /**
     * Projection used by getRestrictions. It covers every column that readRestrictions reads, so
     * that method works on this narrower cursor as well as on a full one.
     */
    public static final String[] accessLevelColumns = new String[]{"catalog_tier_transition_date", "catalog_tier_transition_type", "is_excerpt", "is_pmp", "is_store", "price", "accesslevel_code", "accesslevel_level", "drm_device_limit", "is_drm_managed", "drm_offline_seconds", "copy_enabled", "min_client_version", "is_discounted", "discounted_expiration_date", "discounted_expiration_date_text", "merchandising_expiration_date", "is_expiring", "user_expiration_date", "credit_cost", "credit_type", "restricted_credit_types"};
    public static final String[] documentColumns = new String[]{"audiobook_abridged", "audiobook_chapterized", "audiobook_chapters_count", "audiobook_external_id", "audiobook_id", "audiobook_license_id", "audiobook_license_valid_until_seconds", "audiobook_preview_threshold_ms", "audiobook_provider", "audiobook_runtime", "audiobook_sample_url", "audiobook_allow_preview", "author_id", "author_name", "author_username", "badges", "pageCount", "canonical_document_id", "chapter_page_end", "chapter_page_start", "catalog_tier", "currentPage", "detailText", "disk_file_size", "document_type", "download_file_size", "editorial_blurb_description", "editorial_blurb_footer", "editorial_blurb_header", "editorial_blurb_title", "enclosing_membership", "filetype", "full_description", "global_rating", "global_rating_count", "global_rating_down_count", "global_rating_up_count", "global_reading_speed_wpm", "has_been_redeemed", "has_reached_preview_threshold", "history", "bookmarked", "library_status_local_ts", "is_partial_doc", "is_throttled", "language", "last_opened_timestamp", "library_status", "meta_format_id", "meta_gaps", "next_document_in_series_id", "offline", "page_count_disp", "playlist_expires", "playlist_token", "download_url", "drm_license_server_url", "drm_merchant_metadata", "downloaded_with_widevine", "position_in_series", "pre_payout_popup_shown_timestamp", "is_private", "progress_unsynced", "last_follow_prompt_timestamp", "prompt_to_save", "rating_avg", "rating_count", "rating_my", "reader_type", "reading_time_today", "reads", "unlocked", "released_at", "remoteId", "rtl", "secondary_subtitle", "serialized_audio_intervals", "series_collection_id", "series_membership", "short_description", "summary_canonical_id", "supported_brands", "syncedAt", "title", "updated_at", "uploadedBy", "uploaderId", "uploader_primary_contribution_type", "whole_document_id", "word_count", "interests_ids"};
    /**
     * Projection for every full document read. readDocuments looks columns up by name, so a table
     * column left out of all five arrays (for example color or file_size from onCreate) is never
     * loaded. A new column must be added to onCreate, to a migration step and to one of these
     * arrays.
     */
    public static final String[] allColumns = (String[]) ArrayUtils.concat(tokenColumns, audioStreamColumns, progressColumns, accessLevelColumns, documentColumns);
    private final Context context;
    /**
     * Shared by all read and write paths of this instance. It is reentrant, so a thread holding
     * the write lock (as saveDocuments does) can take the write lock again in updateDocument or
     * insertDocument. It can also take the read lock inside getDocument without deadlocking.
     */
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final ReentrantReadWriteLock.ReadLock readLock = this.rwLock.readLock();
    private final ReentrantReadWriteLock.WriteLock writeLock = this.rwLock.writeLock();

    /**
     * Copies a ReadingProgress into the progress_* columns, storing the current-device flag as 1
     * or 0. readProgress reverses this, so the two must stay in step when a progress field is
     * added.
     */
    private static void putProgressValues(ContentValues values, ReadingProgress progress) {
        values.put("progress_offset", Double.valueOf(progress.getOffset()));
        values.put("progress_offset_type", progress.getOffsetType());
        values.put("progress_percentage", Double.valueOf(progress.getPercentage()));
        values.put("progress_timestamp", Integer.valueOf(progress.getTimestamp()));
        values.put("progress_from_device", Integer.valueOf(progress.isFromCurrentDevice() ? 1 : 0));
        values.put("progress_device_name", progress.getDeviceName());
    }

    /**
     * Opens the database named "solvirelData" at schema version 86. SQLiteOpenHelper calls
     * onCreate for a missing database and onUpgrade when the stored version is lower.
     */
    public DocumentsDbAdapter(Context context) {
        // Raising this version needs a matching "oldVersion < N" step at the end of onUpgrade, and
        // the same column added to the create statement in onCreate.
        super(context, "solvirelData", null, 86);
        this.context = context;
    }

    /**
     * Public so that callers can group several updates under one exclusive hold. Every lockWrite
     * must be paired with unlockWrite on the same thread, because the lock is reentrant and counts
     * holds.
     */
    public void lockWrite() {
        this.writeLock.lock();
    }

    public void unlockWrite() {
        this.writeLock.unlock();
    }

    /**
     * Read-lock helpers are private. Queries take the lock only around the query call itself, and
     * the cursor is returned after the lock is released.
     */
    private void acquireReadLock() {
        this.readLock.lock();
    }

    private void releaseReadLock() {
        this.readLock.unlock();
    }

    /**
     * Builds the complete current schema in one statement and then creates the indexes. A fresh
     * install reaches the latest columns here without running any onUpgrade step.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table documents (_id integer primary key autoincrement, currentPage integer, detailText text, lastRead integer, pageCount integer, price integer, reads integer, remoteId string, syncedAt text, title text not null, secondary_subtitle text, uploadedBy text, uploaderId text, bookmarked integer, history integer, offline integer, filetype string, reader_type string, is_excerpt int, is_pmp int, is_preview int, is_store int, rating_count int, rating_avg real, rating_my int, meta_gaps string, author_id int, author_name string, author_username, updated_at int, released_at int, language string, readcasts int, page_count_disp int, meta_format_id, accesslevel_level int default -1, accesslevel_code int, is_drm_managed int, drm_offline_seconds int, drm_device_limit int, document_type string, is_private int, exact_location real, full_description string, copy_enabled int default 1, progress_unsynced int, first_viewed_timestamp int NOT NULL DEFAULT 0, audiobook_abridged int, audiobook_chapterized int, audiobook_chapters_count int, audiobook_external_id text, audiobook_id int, audiobook_provider text, audiobook_runtime int, is_expiring int default 0, user_expiration_date int, file_size int default 0, char_offset int, server_exact_location int, server_char_offset int, server_last_read int, server_progress_device_name int, server_progress_unresolved int, library_status text, library_status_local_ts int default 0, rtl int default 0, next_document_in_series_id int, canonical_document_id int, series_membership string, series_collection_id int, word_count int default 0, color text default '', position_in_series int default 0, min_client_version int default 0, is_discounted int default 0, discounted_expiration_date int default 0, discounted_expiration_date_text text default '', merchandising_expiration_date int default 0, credit_cost int default 0, credit_type int default 0, audiobook_preview_threshold_ms int," + "whole_document_id" + " int default 0, enclosing_membership text default null," + "chapter_page_start" + " int default 0, chapter_page_end int default 0," + "progress_offset" + " int default 0," + "progress_offset_type" + " text default null," + "progress_percentage" + " float default 0," + "progress_timestamp" + " int default 0," + "progress_from_device" + " int default 0," + "progress_device_name" + " text default null," + "short_description" + " text default '',global_rating float default 0,global_rating_count int default 0,global_reading_speed_wpm float default 0,global_child_document_count int,global_rating_up_count int, global_rating_down_count int,has_reached_preview_threshold int,reading_time_today int,last_opened_timestamp int,badges int,disk_file_size int,download_file_size int,uploader_primary_contribution_type text,token_status int default -1,token_access_token string, token_format_id string,is_partial_doc int default 0,can_be_throttled int default 0,has_been_redeemed int default 0,serialized_audio_intervals text default '',audiobook_license_id text, audiobook_license_valid_until_seconds int default 0,prompt_to_save int default 1,summary_canonical_id int,download_url string,playlist_token text,playlist_expiration text,playlist_expires int,audio_stream_document_id int,audio_stream_runtime_ms int,restricted_credit_types text default '', supported_brands text default '', audio_stream_url text, is_throttled int default 0, audiobook_sample_url text, last_follow_prompt_timestamp int, editorial_blurb_description text default null, editorial_blurb_footer text default null, editorial_blurb_header text default null, editorial_blurb_title text default null, pre_payout_popup_shown_timestamp int default null, drm_license_server_url text default null, drm_merchant_metadata text default null,unlocked int default 0,catalog_tier text default null,catalog_tier_transition_date int default null,catalog_tier_transition_type int default null,audiobook_allow_preview int default 0,interests_ids text default null,downloaded_with_widevine int default 0" + ");");
        // The indexes are created after the table because each CREATE INDEX names the documents
        // table.
        for (String statement : indexStatements) {
            db.execSQL(statement);
        }
    }

    /**
     * Applies every migration step whose threshold is above oldVersion, in ascending order, so
     * steps build on each other. For example, oldVersion 84 runs addInterestsIds (under 85) and
     * then addWidevineDownload (under 86). Each new schema version appends one more step at the
     * end.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.warningWithTag("DocumentsDbAdapter", "Upgrading db from " + oldVersion + " to " + newVersion);
        // Databases older than version 16 are not migrated. The table is dropped and rebuilt at
        // the current schema, which discards every cached row, and the return skips all later
        // steps.
        if (oldVersion < 16) {
            db.execSQL("DROP TABLE IF EXISTS documents");
            onCreate(db);
            return;
        }
        if (oldVersion < 18) {
            DocumentMigrations.addOfflineFiletypeAndClearFields(db, this.context);
        }
        if (oldVersion < 19) {
            DocumentMigrations.addRatingAndMetadataColumns(db);
        }
        if (oldVersion < 20) {
            DocumentMigrations.recreateDocumentsTable(db);
        }
        if (oldVersion < 21) {
            DocumentMigrations.addDocumentType(db);
        }
        if (oldVersion < 22) {
            DocumentMigrations.addPrivateAndLocation(db);
        }
        if (oldVersion < 23) {
            DocumentMigrations.addFullDescription(db);
        }
        if (oldVersion < 24) {
            DocumentMigrations.addCopyEnabled(db);
        }
        if (oldVersion < 25) {
            DocumentMigrations.addFirstViewedTimestamp(db);
        }
        if (oldVersion < 26) {
            DocumentMigrations.addAudiobookMetadataColumns(db);
        }
        if (oldVersion < 27) {
            DocumentMigrations.addFileSize(db);
        }
        if (oldVersion < 28) {
            DocumentMigrations.addCharOffset(db);
        }
        if (oldVersion < 29) {
            DocumentMigrations.addServerProgressColumns(db);
        }
        if (oldVersion < 30) {
            DocumentMigrations.addLibraryStatusLocalTimestamp(db);
        }
        if (oldVersion < 31) {
            DocumentMigrations.addSeriesColumns(db);
        }
        if (oldVersion < 32) {
            DocumentMigrations.addReadingSpeedAndWordCount(db);
        }
        if (oldVersion < 33) {
            DocumentMigrations.createDocumentIndexes(db);
        }
        if (oldVersion < 35) {
            DocumentMigrations.clearUnsyncedProgress(db);
        }
        if (oldVersion < 36) {
            DocumentMigrations.addColorAndSeriesPosition(db);
        }
        if (oldVersion < 37) {
            DocumentMigrations.addMinClientVersion(db);
        }
        if (oldVersion < 38) {
            DocumentMigrations.addDiscountColumns(db);
        }
        if (oldVersion < 39) {
            DocumentMigrations.addCreditCost(db);
        }
        if (oldVersion < 40) {
            DocumentMigrations.addAudiobookPreviewThreshold(db);
        }
        if (oldVersion < 41) {
            DocumentMigrations.addChapterColumns(db);
        }
        if (oldVersion < 42) {
            DocumentMigrations.createProgressUnsyncedIndex(db);
        }
        if (oldVersion < 43) {
            DocumentMigrations.addCreditType(db);
        }
        if (oldVersion < 44) {
            DocumentMigrations.addMerchandisingExpirationDate(db);
        }
        if (oldVersion < 45) {
            DocumentMigrations.addProgressColumns(db);
        }
        if (oldVersion < 46) {
            DocumentMigrations.addSecondarySubtitle(db);
        }
        if (oldVersion < 47) {
            DocumentMigrations.addShortDescriptionAndGlobalRating(db);
        }
        if (oldVersion < 48) {
            DocumentMigrations.addGlobalRatingCount(db);
        }
        if (oldVersion < 50) {
            DocumentMigrations.addGlobalRatingUpDownCounts(db);
        }
        if (oldVersion < 51) {
            DocumentMigrations.addPreviewThresholdFlag(db);
        }
        if (oldVersion < 52) {
            DocumentMigrations.addBadges(db);
        }
        if (oldVersion < 53) {
            DocumentMigrations.addReadingTimeAndLastOpened(db);
        }
        if (oldVersion < 54) {
            DocumentMigrations.addDiskAndDownloadFileSizes(db);
        }
        if (oldVersion < 55) {
            DocumentMigrations.addUploaderPrimaryContributionType(db);
        }
        if (oldVersion < 56) {
            DocumentMigrations.addGlobalChildDocumentCount(db);
        }
        if (oldVersion < 57) {
            DocumentMigrations.addTokenColumns(db);
        }
        if (oldVersion < 58) {
            DocumentMigrations.addIsPartialDoc(db);
        }
        if (oldVersion < 59) {
            DocumentMigrations.addThrottlingColumns(db);
        }
        if (oldVersion < 60) {
            DocumentMigrations.addSerializedAudioIntervals(db);
        }
        if (oldVersion < 61) {
            DocumentMigrations.addThrottlingCreditType(db);
        }
        if (oldVersion < 62) {
            DocumentMigrations.addLibraryStatus(db);
        }
        if (oldVersion < 63) {
            DocumentMigrations.addAudiobookLicenseColumns(db);
        }
        if (oldVersion < 64) {
            DocumentMigrations.addPromptToSave(db);
        }
        if (oldVersion < 65) {
            DocumentMigrations.addSummaryCanonicalId(db);
        }
        if (oldVersion < 66) {
            DocumentMigrations.addDownloadUrl(db);
        }
        if (oldVersion < 67) {
            DocumentMigrations.addPlaylistColumns(db);
        }
        if (oldVersion < 68) {
            DocumentMigrations.addAudioStreamColumns(db);
        }
        if (oldVersion < 69) {
            DocumentMigrations.renameAudiobookReaderType(db);
        }
        if (oldVersion < 70) {
            DocumentMigrations.addAudiobookProvider(db);
        }
        if (oldVersion < 71) {
            DocumentMigrations.addPlaylistExpires(db);
        }
        if (oldVersion < 72) {
            DocumentMigrations.backfillPlaylistAndProvider(db);
        }
        if (oldVersion < 73) {
            DocumentMigrations.addReleasedAt(db);
        }
        if (oldVersion < 74) {
            DocumentMigrations.addLanguage(db);
        }
        if (oldVersion < 75) {
            DocumentMigrations.addRestrictedCreditTypes(db);
        }
        if (oldVersion < 76) {
            DocumentMigrations.addIsThrottled(db);
        }
        if (oldVersion < 77) {
            DocumentMigrations.addAudiobookSampleUrl(db);
        }
        if (oldVersion < 78) {
            DocumentMigrations.addLastFollowPromptTimestamp(db);
        }
        if (oldVersion < 79) {
            DocumentMigrations.addEditorialBlurbColumns(db);
        }
        if (oldVersion < 80) {
            DocumentMigrations.addSupportedBrands(db);
        }
        if (oldVersion < 81) {
            DocumentMigrations.addPrePayoutPopupTimestamp(db);
        }
        if (oldVersion < 82) {
            DocumentMigrations.addDrmColumns(db);
        }
        if (oldVersion < 83) {
            DocumentMigrations.addCatalogTierColumns(db);
        }
        if (oldVersion < 84) {
            DocumentMigrations.addAudiobookAllowPreview(db);
        }
        if (oldVersion < 85) {
            DocumentMigrations.addInterestsIds(db);
        }
        // Last step; its threshold equals the version passed to the constructor, so a database at
        // version 86 runs no step.
        if (oldVersion < 86) {
            DocumentMigrations.addWidevineDownload(db);
        }
    }

    /**
     * Convenience overload that supplies the application-wide context from SolvirelApp.
     */
    public static synchronized DocumentsDbAdapter getInstance() {
        return getInstance(SolvirelApp.getInstance());
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot each create a
     * helper. A context passed after the first call is ignored.
     */
    public static synchronized DocumentsDbAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new DocumentsDbAdapter(context);
        }
        return instance;
    }

    /**
     * Writes a batch of documents in one SQLite transaction while holding the write lock. Either
     * all the documents are committed, or none are if an exception escapes before
     * setTransactionSuccessful.
     */
    public void saveDocuments(Document... docs) {
        lockWrite();
        try {
            // getWritableDatabase returns the helper's cached database, so the begin, the success
            // mark and the end all act on the same connection and transaction.
            getWritableDatabase().beginTransaction();
            try {
                for (Document doc : docs) {
                    insertOrUpdate(doc);
                }
                getWritableDatabase().setTransactionSuccessful();
            } finally {
                getWritableDatabase().endTransaction();
            }
        } catch (SQLiteFullException e) {
            Log.fatalWithException("cannot update sqlite db because the disk is full", e);
        } finally {
            unlockWrite();
        }
    }

    /**
     * A null document is ignored. Otherwise a missing row is first created by insertDocument, and
     * then saveDocument overwrites it with the full field set. Calling this twice for the same
     * document therefore updates rather than duplicates the row.
     */
    public void insertOrUpdate(Document doc) {
        if (doc == null) {
            return;
        }
        // The existence check goes through getDocument, which takes the read lock. This also works
        // inside saveDocuments, because a thread holding the write lock may take the read lock
        // too.
        if (getDocument(doc.getServerId()) == null) {
            insertDocument(doc);
        }
        saveDocument(doc);
    }

    /**
     * Looks up by the server id. remoteId is stored as text, so the int is converted to its
     * decimal string first.
     */
    public Document2 getDocument(int docId) {
        return getDocumentByRemoteId(String.valueOf(docId));
    }

    /**
     * Returns the first parsed row, or null when there is no row or the query throws SQLException.
     * The cursor is closed in every case.
     */
    public Document2 getDocumentByRemoteId(String remoteId) {
        Cursor cursor = queryDocumentCursor(remoteId);
        try {
            // queryDocumentCursor may return null, so that case and an empty result both give null
            // here.
            if (cursor == null || cursor.getCount() < 1) {
                return null;
            }
            // readDocuments moves to the first row itself, so the positioning already done by
            // queryDocumentCursor does not matter here.
            return (Document2) readDocuments(cursor).get(0);
        } catch (SQLException e) {
            Log.fatalWithException("Unable to fetch document.", e);
            return null;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Wraps the lookup in a SingleTask that runs notifyDocumentLoaded when subscribed; the result
     * passes through MainThreadTransformer.
     */
    public SingleTask<Document2> loadDocumentAsync(int docId) {
        return SingleTask.<Document2>create(emitter -> notifyDocumentLoaded(docId, emitter)).compose(new MainThreadTransformer());
    }

    /**
     * Turns a missing document into an error rather than a null success, so subscribers only see
     * onSuccess with a non-null Document2.
     */
    private void notifyDocumentLoaded(int docId, SingleEmitter<Document2> emitter) {
        Document2 document = getDocument(docId);
        if (document == null) {
            emitter.onError(new Exception("Unable to find document"));
            return;
        }
        emitter.onSuccess(document);
    }

    /**
     * Every document with a positive bookmarked timestamp, newest first, with no limit and
     * including documents that already have progress.
     */
    public List<Document2> getBookmarkedDocuments() {
        return queryBookmarks(0, true);
    }

    /**
     * Stores the server timestamp as 0. The row's library_status_local_ts becomes 0, which keeps
     * it out of the no-argument getLibraryDocuments, since that method selects
     * library_status_local_ts > 0.
     */
    public void setBookmarkState(int remoteId, String libraryStatus, int timestampSeconds) {
        setBookmarkStateWithTimestamp(remoteId, libraryStatus, timestampSeconds, 0);
    }

    /**
     * Marks a document as saved in one update. The same seconds value goes into bookmarked and
     * library_status_local_ts, so the row is picked up by the bookmark queries and by the
     * no-argument getLibraryDocuments.
     */
    public void setSaved(int remoteId, int timestampSeconds) {
        ContentValues values = new ContentValues();
        values.put("bookmarked", String.valueOf(timestampSeconds));
        values.put("library_status", LibraryStatus.SAVED.toString());
        values.put("library_status_local_ts", String.valueOf(timestampSeconds));
        updateDocument((long) remoteId, values);
    }

    /**
     * The bookmarked column gets timestamp, while library_status_local_ts gets serverTimestamp.
     * The two values can differ, for example bookmarked 1700 with status time 0.
     */
    public void setBookmarkStateWithTimestamp(int remoteId, String libraryStatus, int timestamp, int serverTimestamp) {
        ContentValues values = buildLibraryStatusValues(libraryStatus, serverTimestamp);
        values.put("bookmarked", String.valueOf(timestamp));
        updateDocument((long) remoteId, values);
    }

    /**
     * Changes the status and its timestamp but leaves bookmarked alone, so whether the row appears
     * in bookmark lists does not change.
     */
    public void setLibraryStatus(int remoteId, String libraryStatus, int timestamp) {
        updateDocument((long) remoteId, buildLibraryStatusValues(libraryStatus, timestamp));
    }

    /**
     * Stored as 1 or 0. readDocuments passes it to setVisible only when the stored value is
     * exactly 1.
     */
    public void setPromptToSave(int remoteId, boolean promptToSave) {
        updateStringColumn((long) remoteId, "prompt_to_save", String.valueOf(promptToSave ? 1 : 0));
    }

    /**
     * Setting the timestamp to 0 removes the row from the no-argument getLibraryDocuments without
     * touching its status or bookmark.
     */
    public void clearLibraryStatusTimestamp(int remoteId) {
        updateStringColumn((long) remoteId, "library_status_local_ts", String.valueOf(0));
    }

    /**
     * bookmarked 0 removes the row from every "bookmarked > 0" query and the status becomes NULL.
     * The given timestamp is still recorded, so with a positive value the row stays in the
     * no-argument getLibraryDocuments.
     */
    public void clearBookmarkAndStatus(int remoteId, int timestampSeconds) {
        ContentValues values = new ContentValues();
        values.put("bookmarked", String.valueOf(0));
        values.putNull("library_status");
        values.put("library_status_local_ts", String.valueOf(timestampSeconds));
        updateDocument((long) remoteId, values);
    }

    /**
     * Builds the status pair shared by the bookmark and status setters. The timestamp is written
     * as a string into an int column, and SQLite converts it back by column affinity.
     */
    private ContentValues buildLibraryStatusValues(String libraryStatus, int timestampSeconds) {
        ContentValues values = new ContentValues();
        values.put("library_status", libraryStatus);
        values.put("library_status_local_ts", String.valueOf(timestampSeconds));
        return values;
    }

    /**
     * A null timestamp stores SQL NULL in the column.
     */
    public void setLastFollowPrompt(int remoteId, Long timestamp) {
        ContentValues values = new ContentValues();
        values.put("last_follow_prompt_timestamp", timestamp);
        updateDocument((long) remoteId, values);
    }

    /**
     * Writes the offline column as a string. The result is updateDocument's, so it is false when
     * no row has this remoteId.
     */
    public boolean setOfflineState(long remoteId, int val) {
        Log.debugWithTag("DocumentsDbAdapter", "Setting offline state for: " + remoteId + " with state: " + val);
        return updateStringColumn(remoteId, "offline", String.valueOf(val));
    }

    /**
     * Stored as 1 or 0. readDocuments uses it for setSubscribed only for audiobooks that have both
     * DRM values present.
     */
    public boolean setDownloadedWithWidevine(long remoteId, boolean downloadedWithWidevine) {
        ContentValues values = new ContentValues();
        values.put("downloaded_with_widevine", Integer.valueOf(downloadedWithWidevine ? 1 : 0));
        return updateDocument(remoteId, values);
    }

    /**
     * Clears the in-memory cover and thumbnail URLs together with the stored download columns.
     * readDocuments loads download_url into the cover URL and playlist_token into the thumbnail
     * URL, so object and row stay consistent. The empty DRM strings make readDocuments treat the
     * DRM pair as absent.
     */
    public void clearDownloadUrls(Document2 doc) {
        doc.setCoverUrl("");
        doc.setThumbnailUrl(null);
        ContentValues values = new ContentValues();
        values.put("download_url", "");
        values.put("playlist_token", "");
        values.put("playlist_expires", Integer.valueOf(0));
        values.put("drm_license_server_url", "");
        values.put("drm_merchant_metadata", "");
        updateDocument((long) doc.getDocId(), values);
    }

    /**
     * Stores all streaming and DRM details in one update, so a reader never sees a new URL paired
     * with an old playlist token.
     */
    public void setDownloadInfo(int remoteId, String downloadUrl, String playlistToken, long playlistExpires, String drmLicenseServerUrl, String drmMerchantMetadata) {
        ContentValues values = new ContentValues();
        values.put("download_url", downloadUrl);
        values.put("playlist_token", playlistToken);
        values.put("playlist_expires", Long.valueOf(playlistExpires));
        values.put("drm_license_server_url", drmLicenseServerUrl);
        values.put("drm_merchant_metadata", drmMerchantMetadata);
        updateDocument((long) remoteId, values);
    }

    /**
     * Updates the offline state and the on-disk size in one update. readDocuments reads
     * disk_file_size back through setLastModifiedTime.
     */
    public boolean updateOfflineFileInfo(int remoteDocId, int state, long fileSize) {
        ContentValues values = new ContentValues();
        values.put("offline", String.valueOf(state));
        values.put("disk_file_size", String.valueOf(fileSize));
        return updateDocument((long) remoteDocId, values);
    }

    /**
     * Updates the object's access level first and then the offline column. This mirrors
     * readDocuments, which loads the offline column through setAccessLevel.
     */
    public boolean setDocumentOfflineState(Document2 doc, int state) {
        doc.setAccessLevel(state);
        return setOfflineState((long) doc.getDocId(), state);
    }

    public List<Document2> getOfflineDocuments(int... states) {
        return getOfflineDocuments(true, states);
    }

    /**
     * When byAccessLevel is true, results are sorted by getAccessLevel in descending order, so
     * levels 2, 5, 1 come out as 5, 2, 1. An SQLException is logged and gives an empty immutable
     * list.
     */
    public List<Document2> getOfflineDocuments(boolean byAccessLevel, int... states) {
        Cursor c = queryByOfflineState(states);
        List<Document2> docs;
        try {
            docs = readDocuments(c);
            if (byAccessLevel) {
                // Negating the ascending comparison gives descending order. Equal levels keep the
                // database order, because Collections.sort is stable.
                Collections.sort(docs, new Comparator<Document2>() {
                    @Override
                    public int compare(Document2 doc1, Document2 doc2) {
                        return -Integer.valueOf(doc1.getAccessLevel()).compareTo(Integer.valueOf(doc2.getAccessLevel()));
                    }
                });
            }
        } catch (SQLException e) {
            Log.fatalWithThrowable("DocumentsDbAdapter", "Unable to get offline content list", e);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(c);
        }
        return docs;
    }

    /**
     * Builds one clause per requested state and joins them with OR. States (1, 0) give "offline >
     * 0 OR offline = 0". Rows come back in ascending order of the larger of lastRead and offline.
     */
    private Cursor queryByOfflineState(int... states) {
        String[] stateClauses = new String[states.length];
        for (int i = 0; i < states.length; i++) {
            // State 1 is widened to every positive offline value. Any other state, including 0 or
            // a negative one, matches only that exact value.
            if (states[i] == 1) {
                stateClauses[i] = "offline > 0";
            } else {
                stateClauses[i] = "offline = " + states[i];
            }
        }
        return queryDocuments(Joiner.on(" OR ").join(stateClauses), "max(lastRead, offline)");
    }

    /**
     * Lists bookmarked documents for a status filter, sorted, and cut to at most limit entries
     * when limit is positive. Any other filter than EVERYTHING also requires library_status to
     * equal the filter's string form.
     */
    public List<Document2> getLibraryDocuments(LibraryStatus filter, int limit) {
        Cursor cursor;
        if (filter == LibraryStatus.EVERYTHING) {
            cursor = queryDocuments("bookmarked > 0");
        } else {
            // The filter is written into the SQL through its toString inside single quotes, so the
            // stored library_status text must match that exact spelling.
            cursor = queryDocuments(String.format("bookmarked > 0 AND library_status = '%s'", new Object[]{filter}));
        }
        List<Document2> result;
        try {
            result = readDocuments(cursor);
            // newest bookmark first, then by title
            Collections.sort(result, new Comparator<Document2>() {
                @Override
                public int compare(Document2 d1, Document2 d2) {
                    int d1Date = d1.getBookmarked();
                    int d2Date = d2.getBookmarked();
                    if (d1Date > d2Date) {
                        return -1;
                    }
                    if (d2Date > d1Date) {
                        return 1;
                    }
                    // Equal bookmark timestamps fall back to titles compared in lower case under
                    // Locale.US, so "apple" and "Apple" are treated as equal.
                    return d1.getTitle().toLowerCase(Locale.US).compareTo(d2.getTitle().toLowerCase(Locale.US));
                }
            });
            // The limit is applied after sorting, so it keeps the newest entries. For 5 results
            // and limit 2, the two newest remain, returned as a subList view of the sorted list.
            if (limit > 0 && result.size() > limit) {
                result = result.subList(0, limit);
            }
            return result;
        } catch (SQLException e) {
            Log.fatalWithException("Unable to get library list", e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return Collections.emptyList();
    }

    /**
     * Manual transaction control without the write lock. Each begin must be followed by
     * endWriteTransaction on the same thread; the work is committed only if
     * markTransactionSuccessful was called in between, and otherwise the end rolls it back.
     */
    public void beginWriteTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void markTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endWriteTransaction() {
        getWritableDatabase().endTransaction();
    }

    /**
     * Unlike the other readers, this holds the read lock while the cursor is read and closed, not
     * just while the query runs.
     */
    public List<Document2> getLibraryDocuments() {
        acquireReadLock();
        try {
            // Membership here is decided only by a positive library_status_local_ts, whatever the
            // bookmarked value is.
            Cursor cursor = getReadableDatabase().query("documents", allColumns, "library_status_local_ts > 0", null, null, null, null);
            try {
                return readDocuments(cursor);
            } finally {
                IoUtils.closeQuietly(cursor);
            }
        } finally {
            releaseReadLock();
        }
    }

    /**
     * Bookmarked documents ordered by bookmarked DESC. When includeWithProgress is false, rows
     * with any recorded progress (a non-zero progress_timestamp) are left out. A limit of zero or
     * less means no LIMIT clause.
     */
    private List<Document2> queryBookmarks(int limit, boolean includeWithProgress) {
        String selection;
        if (includeWithProgress) {
            selection = "bookmarked > 0";
        } else {
            selection = "progress_timestamp = 0 AND bookmarked > 0";
        }
        Cursor cursor;
        // The limit reaches the query as a string, because SQLiteDatabase.query takes LIMIT as
        // text.
        if (limit > 0) {
            cursor = queryDocuments(selection, "bookmarked DESC", String.valueOf(limit));
        } else {
            cursor = queryDocuments(selection, "bookmarked DESC");
        }
        try {
            return readDocuments(cursor);
        } catch (SQLException e) {
            Log.fatalWithException("Unable to get docs in library with no progress", e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return Collections.emptyList();
    }

    /**
     * Returns documents whose uploaderId matches. On SQLException this method returns a new
     * mutable list, while the sibling methods return an immutable empty list.
     */
    public List<Document2> getDocumentsByUploader(int uploaderId) {
        // uploaderId is a text column, so the id is quoted. For example, 42 gives "uploaderId =
        // '42'"; Locale.ROOT keeps the digits ASCII.
        Cursor c = queryDocuments(String.format(Locale.ROOT, "%s = '%d'", new Object[]{"uploaderId", Integer.valueOf(uploaderId)}));
        try {
            return readDocuments(c);
        } catch (SQLException e) {
            Log.fatalWithException("Unable to get library list", e);
        } finally {
            IoUtils.closeQuietly(c);
        }
        return new ArrayList<>();
    }

    /**
     * Reads a single column instead of the whole row.
     */
    public String getFiletype(int remoteId) {
        Cursor c = queryDistinctColumn((long) remoteId, "filetype");
        try {
            // No matching row gives null. A row whose filetype is NULL also gives null, through
            // getString.
            if (!c.moveToFirst()) {
                return null;
            }
            return c.getString(c.getColumnIndexOrThrow("filetype"));
        } finally {
            IoUtils.closeQuietly(c);
        }
    }

    /**
     * is_partial_doc is shared state: readToken reads it as the token's partial-content flag, and
     * readDocuments passes it to setDownloaded.
     */
    public void setPartialContent(long remoteId, boolean isPartialContent) {
        ContentValues values = new ContentValues();
        values.put("is_partial_doc", Integer.valueOf(isPartialContent ? 1 : 0));
        updateDocument(remoteId, values);
    }

    /**
     * A null AccessInfo writes nothing and returns false. Otherwise the result says whether a row
     * with this remoteId was updated.
     */
    public boolean saveRestrictions(int remoteId, AccessInfo accessInfo) {
        if (accessInfo == null) {
            return false;
        }
        return updateDocument(remoteId, putRestrictions(new ContentValues(), accessInfo));
    }

    /**
     * Returns null both when the row is missing and when readRestrictions finds a negative access
     * level, so callers cannot tell the two cases apart.
     */
    public AccessInfo getRestrictions(int remoteId) {
        Cursor restrictionsCursor = queryByRemoteId(remoteId, accessLevelColumns);
        try {
            // The cursor is not positioned by queryByRemoteId, so moveToFirst is what selects the
            // row and detects an empty result.
            if (restrictionsCursor != null && restrictionsCursor.moveToFirst()) {
                return readRestrictions(restrictionsCursor);
            }
        } finally {
            IoUtils.closeQuietly(restrictionsCursor);
        }
        return null;
    }

    /**
     * Stores only the id. Unlike saveDocument, this does not save the next document itself.
     */
    public boolean setNextDocumentInSeries(long remoteId, long seriesId) {
        ContentValues values = new ContentValues();
        values.put("next_document_in_series_id", Long.valueOf(seriesId));
        return updateDocument(remoteId, values);
    }

    /**
     * Generic single-column update. The column name is used as given, so it must be a real column
     * of the documents table.
     */
    public boolean updateStringColumn(long remoteId, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return updateDocument(remoteId, values);
    }

    /**
     * The value is stored as given. readDocuments copies it into the Audiobook metadata only for
     * rows that load as audiobooks.
     */
    public void setSerializedAudioIntervals(int remoteId, String audioIntervals) {
        ContentValues values = new ContentValues();
        values.put("serialized_audio_intervals", audioIntervals);
        updateDocument((long) remoteId, values);
    }

    /**
     * A null token writes only token_status -1 and leaves the old access token and format id in
     * place. readToken ignores them once the status is -1.
     */
    public void setToken(long remoteId, TokenResponse token) {
        ContentValues values = new ContentValues();
        if (token == null) {
            values.put("token_status", Integer.valueOf(-1));
        } else {
            values.put("token_status", Integer.valueOf(token.getStatus()));
            values.put("token_access_token", token.getAccessToken());
            values.put("is_partial_doc", Integer.valueOf(token.isPartialContent() ? 1 : 0));
            values.put("token_format_id", token.getFormatId());
        }
        updateDocument(remoteId, values);
    }

    /** The same as getDocumentsInOrder, under the name most callers use. */
    public List<Document2> getDocumentsById(int... documentIds) {
        return getDocumentsInOrder(documentIds);
    }

    /**
     * Returns the matching documents ordered as the ids were passed. Ids with no stored row are
     * simply absent.
     */
    public List<Document2> getDocumentsInOrder(int... documentIds) {
        List<Document2> result;
        // The ids are joined into an IN list. For example, (30, 10, 20) becomes "remoteId IN (30,
        // 10, 20)", and SQLite compares these numbers with the text remoteId by the column's
        // affinity.
        Cursor cursor = queryDocuments(String.format("%s IN (%s)", new Object[]{"remoteId", Joiner.on(", ").join(Ints.asList(documentIds))}));
        try {
            // Maps each requested id to its index in the argument. If an id repeats, its last
            // position wins, because later puts overwrite earlier ones.
            final SparseIntArray positions = new SparseIntArray(documentIds.length);
            for (int i = 0; i < documentIds.length; i++) {
                positions.put(documentIds[i], i);
            }
            result = readDocuments(cursor);
            Collections.sort(result, new Comparator<Document2>() {
                @Override
                public int compare(Document2 lhs, Document2 rhs) {
                    // Sorts by requested position. With ids (30, 10, 20) the positions are 0, 1
                    // and 2, so rows come back as 30, 10, 20 whatever order the database used. An
                    // id not in the map counts as position 0.
                    return positions.get(lhs.getDocId()) - positions.get(rhs.getDocId());
                }
            });
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return result;
    }

    /**
     * Updates an existing row from a Document. Most optional fields are written only when present,
     * non-empty or positive, so a sparse Document does not blank stored values. A Document with no
     * title, for example, keeps the stored title. The row must already exist (see insertOrUpdate);
     * otherwise the final update matches nothing.
     */
    public void saveDocument(Document document) {
        ContentValues cv = new ContentValues();
        // Written unconditionally, as are badges, reads, restricted_credit_types,
        // supported_brands, unlocked, catalog_tier and is_throttled. Absent values for these do
        // replace what was stored.
        cv.put("updated_at", Integer.valueOf(document.getUpdatedAt()));
        if (!TextUtils.isEmpty(document.getTitle())) {
            cv.put("title", document.getTitle());
        }
        if (!TextUtils.isEmpty(document.getSecondarySubtitle())) {
            cv.put("secondary_subtitle", document.getSecondarySubtitle());
        }
        if (!TextUtils.isEmpty(document.getDescription())) {
            cv.put("detailText", document.getDescription());
        }
        if (document.getDocumentType() != null) {
            cv.put("document_type", document.getDocumentType());
        }
        if (document.isPrivate() != null) {
            cv.put("is_private", document.isPrivate());
        }
        cv.put("badges", Long.valueOf(document.getBadges()));
        putAuthor(cv, document);
        putRestrictions(cv, document.getRestrictions());
        putAudiobook(cv, document);
        putAudioStream(cv, document);
        putRating(cv, document.getRating());
        putGlobalRating(cv, document.getGlobalRating());
        InfoBlock editorialBlurb = document.getEditorialBlurb();
        if (editorialBlurb != null) {
            cv.put("editorial_blurb_description", editorialBlurb.getDescription());
            cv.put("editorial_blurb_title", editorialBlurb.getTitle());
            cv.put("editorial_blurb_header", editorialBlurb.getHeader());
            cv.put("editorial_blurb_footer", editorialBlurb.getFooter());
        }
        // Arrays are stored serialized, with an empty string for null. readDocuments turns an
        // empty string back into an empty array instead of calling the deserializer.
        cv.put("restricted_credit_types", document.getRestrictedCreditTypes() == null ? "" : SerializationExtKt.serializeArray(document.getRestrictedCreditTypes()));
        cv.put("supported_brands", document.getSupportedBrands() != null ? SerializationExtKt.serializeArray(document.getSupportedBrands()) : "");
        // -1 means the size is unknown, so the stored download size is kept. Any other value,
        // including 0, replaces it.
        if (document.getDownloadFileSize() != -1) {
            cv.put("download_file_size", Long.valueOf(document.getDownloadFileSize()));
        }
        if (!StringUtils.isBlank(document.getFiletype())) {
            putFiletype(cv, document.getFiletype());
        }
        if (!StringUtils.isBlank(document.getReaderType())) {
            cv.put("reader_type", document.getReaderType());
        }
        // Page, display-page and word counts are written only when positive, so 0 never overwrites
        // a known count.
        if (document.getBlockCount() > 0) {
            cv.put("pageCount", Integer.valueOf(document.getBlockCount()));
        }
        if (document.getFullDocPageCount() > 0) {
            cv.put("page_count_disp", Integer.valueOf(document.getFullDocPageCount()));
        }
        if (document.getSeriesCollection() != null) {
            cv.put("series_collection_id", Integer.valueOf(document.getSeriesCollection().getServerId()));
        }
        cv.put("reads", Integer.valueOf(document.getReadsCount()));
        if (document.getPublisher() != null) {
            cv.put("uploadedBy", document.getPublisher().getNameOrUsername());
            cv.put("uploaderId", Integer.valueOf(document.getPublisher().getServerId()));
            cv.put("uploader_primary_contribution_type", document.getPublisher().getPrimaryContributionType());
        }
        if (document.getWordCount() > 0) {
            cv.put("word_count", Integer.valueOf(document.getWordCount()));
        }
        if (document.getFullDescription() != null) {
            cv.put("full_description", document.getFullDescription());
        }
        if (document.getReleasedAtDateMidnightUtcSeconds() != null) {
            cv.put("released_at", document.getReleasedAtDateMidnightUtcSeconds());
        }
        if (document.getLanguage() != null) {
            cv.put("language", document.getLanguage());
        }
        ReadingProgress progress = document.getProgress();
        if (progress != null) {
            putProgressValues(cv, progress);
        }
        if (document.getRightToLeft() != null) {
            cv.put("rtl", Integer.valueOf(document.getRightToLeft().booleanValue() ? 1 : 0));
        }
        // The next document in series is saved recursively before its id is linked. Because
        // saveDocument only updates, that document's fields are stored only if it already has a
        // row, while the link id is written regardless.
        if (document.getNextDocumentInSeries() != null) {
            saveDocument(document.getNextDocumentInSeries());
            cv.put("next_document_in_series_id", Integer.valueOf(document.getNextDocumentInSeries().getServerId()));
        }
        // Same pattern as the series link: the canonical document is updated only if already
        // stored, and its id is recorded either way.
        if (document.getCanonicalDocument() != null) {
            saveDocument(document.getCanonicalDocument());
            cv.put("canonical_document_id", Integer.valueOf(document.getCanonicalDocument().getServerId()));
        }
        if (document.getSeriesMembership() != null) {
            cv.put("series_membership", document.getSeriesMembership());
        }
        if (document.getPositionInSeries() > 0) {
            cv.put("position_in_series", Integer.valueOf(document.getPositionInSeries()));
        }
        if (document.getEnclosingMembership() != null) {
            cv.put("enclosing_membership", document.getEnclosingMembership());
        }
        if (document.getWholeDocument() != null) {
            cv.put("whole_document_id", Integer.valueOf(document.getWholeDocument().getServerId()));
        }
        if (document.getChapterDocument() != null) {
            cv.put("chapter_page_start", Integer.valueOf(document.getChapterDocument().getPageStart()));
            cv.put("chapter_page_end", Integer.valueOf(document.getChapterDocument().getPageEnd()));
        }
        if (document.getShortDescription() != null && document.getShortDescription().length() > 0) {
            cv.put("short_description", document.getShortDescription());
        }
        if (document.getGlobalReadingSpeedWPM() > 0.0f) {
            cv.put("global_reading_speed_wpm", Float.valueOf(document.getGlobalReadingSpeedWPM()));
        }
        putGlobalRating(cv, document.getGlobalRating());
        if (document.hasBeenRedeemed()) {
            cv.put("has_been_redeemed", Integer.valueOf(1));
        }
        // Always written, so a Document reporting not unlocked resets a stored 1 to 0.
        cv.put("unlocked", Integer.valueOf(document.isUnlocked() ? 1 : 0));
        cv.put("catalog_tier", document.getCatalogTier());
        List<Integer> interestsList = new ArrayList<>();
        if (document.getInterests() != null) {
            for (Interest2 interest : document.getInterests()) {
                interestsList.add(Integer.valueOf(interest.getId()));
            }
        }
        // An empty or missing interest list leaves interests_ids unchanged instead of clearing it.
        if (interestsList.size() > 0) {
            cv.put("interests_ids", SerializationExtKt.serializeList(interestsList));
        }
        // Stored from a Boolean. ContentValues saves it as 1 or 0 in this int column, and
        // readDocuments reads it back as an int, with non-zero meaning true.
        cv.put("is_throttled", Boolean.valueOf(document.getIsThrottled()));
        // Keyed by the server id, so the row written by insertDocument under the same id is the
        // one updated.
        updateDocument((long) document.getServerId(), cv);
    }

    /**
     * Adds access-restriction columns to cv and returns it, so it can be used inline. A null
     * AccessInfo leaves cv untouched.
     */
    private ContentValues putRestrictions(ContentValues cv, AccessInfo accessInfo) {
        if (accessInfo == null) {
            return cv;
        }
        cv.put("is_excerpt", accessInfo.isExcerpt() ? "1" : "0");
        cv.put("is_pmp", accessInfo.isPmp() ? "1" : "0");
        cv.put("price", String.valueOf(accessInfo.getPrice()));
        cv.put("copy_enabled", accessInfo.isCopyEnabled() ? "1" : "0");
        cv.put("is_expiring", accessInfo.isExpiring() ? "1" : "0");
        cv.put("user_expiration_date", Long.valueOf(accessInfo.getUserExpirationDate()));
        cv.put("min_client_version", Integer.valueOf(accessInfo.getMinClientVersion()));
        cv.put("catalog_tier_transition_date", accessInfo.getCatalogTierTransitionDateSeconds());
        AccessInfo.CatalogTierTransitionType transitionType = accessInfo.getCatalogTierTransitionType();
        cv.put("catalog_tier_transition_type", transitionType != null ? Integer.valueOf(transitionType.value) : null);
        if (accessInfo.getAccessLevel() != null) {
            cv.put("accesslevel_level", Integer.valueOf(accessInfo.getAccessLevel().getLevel()));
            cv.put("accesslevel_code", Integer.valueOf(accessInfo.getAccessLevel().getCode()));
            // When the access level is 0, its message is cached in default preferences, keyed by
            // the code. For example, code 7 is stored under "access_level_code_7".
            if (accessInfo.getAccessLevel().getLevel() == 0 && this.context != null) {
                PreferencesUtil.getDefaultPreferences().edit().putString("access_level_code_" + accessInfo.getAccessLevel().getCode(), accessInfo.getAccessLevel().getMessage()).apply();
            }
        }
        cv.put("is_drm_managed", accessInfo.isDrmManaged() ? "1" : "0");
        // Stored as an absolute expiry in epoch seconds. At time 1,000,000 with 3600 offline
        // seconds the column holds 1,003,600; readRestrictions read at time 1,001,000 gives back
        // 2600.
        cv.put("drm_offline_seconds", Integer.valueOf(((int) (System.currentTimeMillis() / 1000)) + accessInfo.getDrmOfflineSeconds()));
        cv.put("drm_device_limit", Integer.valueOf(accessInfo.getDrmDeviceLimit()));
        return cv;
    }

    /**
     * Ignores null progress and unknown documents. It writes only when the new progress is
     * strictly newer than the stored session.
     */
    public void updateProgress(ReadingProgress progress) {
        if (progress != null) {
            Document2 document = getDocument(progress.getDocId());
            if (document != null) {
                ReadingProgress rsession = document.getReadingSession();
                // With a stored timestamp of 100, an incoming 150 is written and an incoming 100
                // is skipped. A missing stored session (a progress_timestamp of 0 or less) accepts
                // any incoming progress.
                if (rsession == null || rsession.getTimestamp() < progress.getTimestamp()) {
                    ContentValues cv = new ContentValues();
                    putProgressValues(cv, progress);
                    updateDocument((long) progress.getDocId(), cv);
                }
            }
        }
    }

    /**
     * Podcast episodes store the secondary subtitle as author_name and leave author_id and
     * author_username alone. Other documents store only their first author, and no author data is
     * written for a null or empty array.
     */
    private void putAuthor(ContentValues cv, Document document) {
        if (document.isPodcastEpisode()) {
            cv.put("author_name", document.getSecondarySubtitle());
        } else if (document.getAuthors() != null && document.getAuthors().length != 0) {
            UserLegacy author = document.getAuthors()[0];
            cv.put("author_id", Integer.valueOf(author.getServerId()));
            cv.put("author_name", author.getNameOrUsername());
            cv.put("author_username", author.getUsername());
        }
    }

    private void putFiletype(ContentValues cv, String filetype) {
        cv.put("filetype", filetype);
    }

    /**
     * Full metadata replaces every audiobook column. Without metadata, an audiobook still gets its
     * runtime from getAudioRuntimeMs, and non-audiobooks write nothing.
     */
    private void putAudiobook(ContentValues cv, Document document) {
        Audiobook metadata = document.getAudiobook();
        if (metadata != null) {
            cv.put("audiobook_abridged", metadata.isAbridged() ? "1" : "0");
            cv.put("audiobook_chapterized", metadata.isChapterized() ? "1" : "0");
            cv.put("audiobook_chapters_count", Integer.valueOf(metadata.getChaptersCount()));
            cv.put("audiobook_external_id", metadata.getExternalId());
            cv.put("audiobook_id", Integer.valueOf(metadata.getId()));
            cv.put("audiobook_runtime", Integer.valueOf(metadata.getRuntime()));
            cv.put("audiobook_preview_threshold_ms", Integer.valueOf(metadata.getPreviewThresholdMs()));
            cv.put("audiobook_provider", metadata.getProvider());
            cv.put("audiobook_sample_url", metadata.getSampleUrl());
            cv.put("audiobook_allow_preview", metadata.isAllowPreview() ? "1" : "0");
        } else if (document.isAudioBook()) {
            cv.put("audiobook_runtime", Integer.valueOf(document.getAudioRuntimeMs()));
        }
    }

    /**
     * A stream writes all three audio_stream columns. Without one, only podcast episodes get
     * audio_stream_runtime_ms from getAudioRuntimeMs, and the other two columns are left
     * unchanged.
     */
    private void putAudioStream(ContentValues cv, Document document) {
        AudioStream audioStream = document.getAudioStream();
        if (audioStream == null) {
            if (document.isPodcastEpisode()) {
                cv.put("audio_stream_runtime_ms", Integer.valueOf(document.getAudioRuntimeMs()));
            }
            return;
        }
        cv.put("audio_stream_document_id", Integer.valueOf(audioStream.getDocumentId()));
        cv.put("audio_stream_runtime_ms", Integer.valueOf(audioStream.getRuntimeInMs()));
        cv.put("audio_stream_url", audioStream.getUrl());
    }

    /**
     * Writes the per-document rating. Its up and down counts share the global_rating_up_count and
     * global_rating_down_count columns with putGlobalRating.
     */
    private void putRating(ContentValues cv, Rating rating) {
        if (rating != null) {
            cv.put("rating_my", Integer.valueOf(rating.getCurrentUserRating()));
            cv.put("rating_avg", Float.valueOf(rating.getAverageRating()));
            cv.put("rating_count", Integer.valueOf(rating.getRatingsCount()));
            cv.put("global_rating_up_count", Integer.valueOf(rating.getUpCount()));
            cv.put("global_rating_down_count", Integer.valueOf(rating.getDownCount()));
        }
    }

    /**
     * Called after putRating in both saveDocument and insertDocument. When both ratings are
     * present, the global rating's up and down counts are the values that end up stored.
     */
    private void putGlobalRating(ContentValues cv, Rating rating) {
        if (rating != null) {
            cv.put("global_rating", Float.valueOf(rating.getAverageRating()));
            cv.put("global_rating_count", Integer.valueOf(rating.getRatingsCount()));
            cv.put("global_rating_up_count", Integer.valueOf(rating.getUpCount()));
            cv.put("global_rating_down_count", Integer.valueOf(rating.getDownCount()));
        }
    }

    /**
     * Removes every row under the write lock and keeps the table and indexes. Any return is true;
     * a database error propagates as an exception instead.
     */
    public boolean deleteAll() {
        lockWrite();
        try {
            getWritableDatabase().delete("documents", null, null);
        } finally {
            unlockWrite();
        }
        Log.info("table deleted");
        return true;
    }

    /**
     * VACUUM rebuilds the database file to reclaim space left by deleted rows. The write lock
     * keeps this instance's writers out meanwhile.
     */
    public void vacuum() {
        try {
            lockWrite();
            getWritableDatabase().execSQL("VACUUM");
        } finally {
            unlockWrite();
        }
    }

    /**
     * Inserts a row with base columns and placeholders for later updates, and returns the new row
     * id. It returns -1 if the remoteId already exists or the insert fails.
     */
    private long insertDocument(Document document) {
        long rowId;
        String remoteId = String.valueOf(document.getServerId());
        // The existence check and the insert hold the lock separately. The check runs under the
        // read lock inside getDocumentByRemoteId, and the write lock is taken only for the insert
        // below.
        if (getDocumentByRemoteId(remoteId) != null) {
            return -1;
        }
        int isPrivate;
        UserLegacy author = document.getPublisher();
        AccessInfo restrictions = document.getRestrictions();
        String description = document.getDescription() != null ? document.getDescription() : "";
        // A null privacy flag is stored as 0, that is, as not private.
        if (document.isPrivate() == null || !document.isPrivate().booleanValue()) {
            isPrivate = 0;
        } else {
            isPrivate = 1;
        }
        ContentValues cv = new ContentValues();
        cv.put("title", document.getTitle() != null ? document.getTitle() : "");
        cv.put("pageCount", Integer.valueOf(document.getBlockCount()));
        cv.put("page_count_disp", Integer.valueOf(document.getFullDocPageCount()));
        cv.put("reads", Integer.valueOf(document.getReadsCount()));
        cv.put("uploadedBy", author != null ? author.getNameOrUsername() : "");
        cv.put("uploader_primary_contribution_type", author != null ? author.getPrimaryContributionType() : "");
        putRating(cv, document.getRating());
        putGlobalRating(cv, document.getGlobalRating());
        cv.put("remoteId", remoteId);
        cv.put("lastRead", Integer.valueOf(0));
        cv.put("history", Integer.valueOf(0));
        cv.put("price", Integer.valueOf(restrictions != null ? restrictions.getPrice() : 0));
        cv.put("detailText", description);
        cv.put("uploaderId", author != null ? String.valueOf(author.getServerId()) : "");
        cv.put("is_private", Integer.valueOf(isPrivate));
        if (document.getRightToLeft() != null) {
            cv.put("rtl", Integer.valueOf(document.getRightToLeft().booleanValue() ? 1 : 0));
        }
        // Series and canonical links start as 0 with an empty membership. saveDocument replaces
        // them when the Document carries those links.
        cv.put("next_document_in_series_id", Integer.valueOf(0));
        cv.put("canonical_document_id", Integer.valueOf(0));
        cv.put("series_membership", "");
        cv.put("short_description", document.getShortDescription());
        cv.put("global_reading_speed_wpm", Float.valueOf(document.getGlobalReadingSpeedWPM()));
        cv.put("is_throttled", Boolean.valueOf(document.getIsThrottled()));
        cv.put("unlocked", Integer.valueOf(document.isUnlocked() ? 1 : 0));
        List<Integer> interestsList = new ArrayList<>();
        if (document.getInterests() != null) {
            for (Interest2 interest : document.getInterests()) {
                interestsList.add(Integer.valueOf(interest.getId()));
            }
        }
        if (interestsList.size() > 0) {
            cv.put("interests_ids", SerializationExtKt.serializeList(interestsList));
        }
        // Only the insert itself is under the write lock. When this runs inside saveDocuments, the
        // lock is already held and is simply taken again.
        lockWrite();
        try {
            rowId = getWritableDatabase().insert("documents", null, cv);
            if (rowId != -1) {
                // A successful insert announces the new remote id together with whether a user
                // session exists. A failed insert logs an analytics event and a fatal log entry
                // instead.
                EventBus.getDefault().post(new DocIdAvailableEvent(remoteId, UserManager.getInstance().hasSession()));
            } else {
                Scranalytics.logEvent2("DOCUMENT_INSERT_FAILED");
                Log.fatal("Failed to insert document into DB: " + document);
            }
        } finally {
            unlockWrite();
        }
        return rowId;
    }

    /**
     * The single update path used by every setter and by saveDocument. It returns true only when
     * at least one row matched, and then posts a DocumentUpdatedEvent for that id.
     */
    public boolean updateDocument(long remoteId, ContentValues values) {
        lockWrite();
        try {
            // An update that matches no row, such as an unknown remoteId, returns false without
            // posting an event.
            if (getWritableDatabase().update("documents", values, "remoteId=" + remoteId, null) <= 0) {
                return false;
            }
            // The event is posted while the write lock is still held. The id is narrowed to int
            // for the event.
            EventBusPosting.postEvent(EventBus.getDefault(), new DocumentUpdatedEvent((int) remoteId));
        } catch (SQLiteFullException e) {
            Log.fatalWithException("cannot update row because the disk is full", e);
            return false;
        } finally {
            unlockWrite();
        }
        return true;
    }

    /**
     * Runs without the read lock and leaves the cursor unpositioned. The caller must move to the
     * first row and close the cursor.
     */
    private Cursor queryByRemoteId(int remoteId, String[] columns) {
        return getReadableDatabase().query("documents", columns, "remoteId=" + remoteId, null, null, null, null);
    }

    /**
     * Distinct query for all columns of one document, returned already moved to its first row. The
     * caller owns the returned cursor and must close it.
     */
    public Cursor queryDocumentCursor(String remoteId) {
        Cursor c;
        // A null id becomes "remoteId=null", which matches no row, because a comparison with NULL
        // is never true in SQL.
        String selection = remoteId != null ? "remoteId=?" : "remoteId=null";
        String[] selectionArgs = remoteId != null ? new String[]{remoteId} : null;
        acquireReadLock();
        try {
            c = getReadableDatabase().query(true, "documents", allColumns, selection, selectionArgs, null, null, null, null);
        } finally {
            releaseReadLock();
        }
        // The positioning happens after the read lock is released.
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    /**
     * Distinct, single-row (LIMIT 1) query of one column. The caller closes the cursor.
     */
    private Cursor queryDistinctColumn(long remoteId, String columnName) {
        acquireReadLock();
        try {
            return getReadableDatabase().query(true, "documents", new String[]{columnName}, "remoteId=" + remoteId, null, null, null, null, "1");
        } finally {
            releaseReadLock();
        }
    }

    /**
     * The plain query overloads are package-private. The where text is passed raw, with no
     * selection arguments, so callers build complete SQL conditions.
     */
    Cursor queryDocuments(String where) {
        return queryDocuments(where, null, null);
    }

    Cursor queryDocuments(String where, String order) {
        return queryDocuments(where, order, null);
    }

    /**
     * Full-row query under the read lock. The cursor goes back unpositioned and must be closed by
     * the caller; readDocuments does the positioning.
     */
    Cursor queryDocuments(String where, String order, String limit) {
        acquireReadLock();
        try {
            return getReadableDatabase().query("documents", allColumns, where, null, null, null, order, limit);
        } finally {
            releaseReadLock();
        }
    }

    /**
     * Rebuilds the token from the current row. The partial-content flag is 1 only when
     * is_partial_doc is exactly 1, and a status of -1 gives null.
     */
    private static TokenResponse readToken(Cursor cursor) {
        int tokenStatus = cursor.getInt(cursor.getColumnIndex("token_status"));
        if (tokenStatus != -1) {
            return new TokenResponse(tokenStatus, cursor.getString(cursor.getColumnIndex("token_access_token")), cursor.getInt(cursor.getColumnIndex("is_partial_doc")) == 1, cursor.getString(cursor.getColumnIndex("token_format_id")));
        }
        return null;
    }

    /**
     * Builds the reading session from the progress_* columns of the current row. remoteId is read
     * as a string and parsed to an int, so a non-numeric id throws NumberFormatException.
     */
    private static ReadingProgress readProgress(Cursor docCursor) {
        int docIdColumn = docCursor.getColumnIndex("remoteId");
        int offsetColumn = docCursor.getColumnIndex("progress_offset");
        int offsetTypeColumn = docCursor.getColumnIndex("progress_offset_type");
        int percentageColumn = docCursor.getColumnIndex("progress_percentage");
        int timestampColumn = docCursor.getColumnIndex("progress_timestamp");
        int fromDeviceColumn = docCursor.getColumnIndex("progress_from_device");
        int deviceNameColumn = docCursor.getColumnIndex("progress_device_name");
        int docId = Integer.valueOf(docCursor.getString(docIdColumn));
        double offset = docCursor.getDouble(offsetColumn);
        String offsetType = docCursor.getString(offsetTypeColumn);
        double percentage = docCursor.getDouble(percentageColumn);
        int timestamp = docCursor.getInt(timestampColumn);
        ReadingProgress progress = null;
        boolean fromThisDevice = docCursor.getInt(fromDeviceColumn) == 1;
        String deviceName = docCursor.getString(deviceNameColumn);
        // A progress_timestamp of 0, which is the column default, means no progress is recorded,
        // and null is returned.
        if (timestamp > 0) {
            progress = new ReadingProgress(docId, timestamp, fromThisDevice, offset, offsetType, percentage, deviceName);
        }
        return progress;
    }

    /**
     * Reads restrictions from the current row, or returns null while accesslevel_level is
     * negative. Its default of -1 means a row has no restrictions until an access level has been
     * saved.
     */
    private static AccessInfo readRestrictions(Cursor docCursor) {
        int accessLevel = docCursor.getInt(docCursor.getColumnIndex("accesslevel_level"));
        if (accessLevel < 0) {
            return null;
        }
        int isExcerpt = docCursor.getColumnIndex("is_excerpt");
        int isPmpColumn = docCursor.getColumnIndex("is_pmp");
        int priceColumn = docCursor.getColumnIndex("price");
        int copyEnabledColumn = docCursor.getColumnIndex("copy_enabled");
        int minVersionColumn = docCursor.getColumnIndex("min_client_version");
        int catalogTierTransitionDateColumn = docCursor.getColumnIndex("catalog_tier_transition_date");
        int catalogTierTransitionTypeColumn = docCursor.getColumnIndex("catalog_tier_transition_type");
        AccessInfo restrictions = new AccessInfo();
        restrictions.setExcerpt(docCursor.getInt(isExcerpt) > 0);
        restrictions.setPmp(docCursor.getInt(isPmpColumn) > 0);
        restrictions.setPrice(docCursor.getInt(priceColumn));
        restrictions.setDrmDeviceLimit(docCursor.getInt(docCursor.getColumnIndexOrThrow("drm_device_limit")));
        restrictions.setCopyEnabled(docCursor.getInt(copyEnabledColumn) > 0);
        restrictions.setMinClientVersion(docCursor.getInt(minVersionColumn));
        restrictions.setUserExpirationDate(docCursor.getInt(docCursor.getColumnIndexOrThrow("user_expiration_date")));
        restrictions.setCatalogTierTransitionDateSeconds(docCursor.getLong(catalogTierTransitionDateColumn));
        restrictions.setCatalogTierTransitionType(AccessInfo.CatalogTierTransitionType.fromInt(docCursor.getInt(catalogTierTransitionTypeColumn)));
        // stored as an absolute expiry, exposed as seconds remaining
        restrictions.setDrmOfflineSeconds(docCursor.getInt(docCursor.getColumnIndexOrThrow("drm_offline_seconds")) - ((int) (System.currentTimeMillis() / 1000)));
        restrictions.setIsDrmManaged(docCursor.getInt(docCursor.getColumnIndexOrThrow("is_drm_managed")) > 0);
        AccessStatus status = new AccessStatus();
        status.setCode(docCursor.getInt(docCursor.getColumnIndexOrThrow("accesslevel_code")));
        status.setLevel(accessLevel);
        restrictions.setAccessLevel(status);
        return restrictions;
    }

    /**
     * Always returns an InfoBlock, even when all four blurb columns are NULL. Its constructor
     * takes the title before the description.
     */
    private static InfoBlock readEditorialBlurb(Cursor docCursor) {
        int descriptionColumn = docCursor.getColumnIndex("editorial_blurb_description");
        int titleColumn = docCursor.getColumnIndex("editorial_blurb_title");
        int headerColumn = docCursor.getColumnIndex("editorial_blurb_header");
        int footerColumn = docCursor.getColumnIndex("editorial_blurb_footer");
        return new InfoBlock(docCursor.getString(titleColumn), docCursor.getString(descriptionColumn), docCursor.getString(headerColumn), docCursor.getString(footerColumn));
    }

    /**
     * Converts every row of the cursor into a Document2, starting from the first row whatever the
     * cursor's position. Column indexes are looked up once before the loop. An empty cursor gives
     * an empty list, and the cursor is left open for the caller.
     */
    public static List<Document2> readDocuments(Cursor docCursor) {
        List<Document2> docs = new ArrayList<>();
        Set<Integer> docsIds = new HashSet<>();
        // Indexes are found by name, so the method works with any cursor that selects these
        // columns, such as one built from allColumns.
        if (docCursor.moveToFirst()) {
            int titleColumn = docCursor.getColumnIndex("title");
            int secondarySubtitleColumn = docCursor.getColumnIndex("secondary_subtitle");
            int blockCountColumn = docCursor.getColumnIndex("pageCount");
            int readsCountColumn = docCursor.getColumnIndex("reads");
            int uploadedByColumn = docCursor.getColumnIndex("uploadedBy");
            int uploaderPrimaryContributionTypeColumn = docCursor.getColumnIndex("uploader_primary_contribution_type");
            int remoteIdColumn = docCursor.getColumnIndex("remoteId");
            int historyColumn = docCursor.getColumnIndex("history");
            int descriptionColumn = docCursor.getColumnIndex("detailText");
            int accessLevelColumn = docCursor.getColumnIndex("offline");
            int ratingColumn = docCursor.getColumnIndex("rating_avg");
            int ratingCountColumn = docCursor.getColumnIndex("rating_count");
            int myRatingColumn = docCursor.getColumnIndex("rating_my");
            int uploaderIdColumn = docCursor.getColumnIndex("uploaderId");
            int filetypeColumn = docCursor.getColumnIndex("filetype");
            int readerTypeColumn = docCursor.getColumnIndex("reader_type");
            int documentTypeColumn = docCursor.getColumnIndex("document_type");
            int privateColumn = docCursor.getColumnIndex("is_private");
            int libraryStatusTimestampColumn = docCursor.getColumnIndex("library_status_local_ts");
            int bookmarkedColumn = docCursor.getColumnIndex("bookmarked");
            int libraryStatusColumn = docCursor.getColumnIndex("library_status");
            int badgesColumn = docCursor.getColumnIndex("badges");
            int metaGapsColumn = docCursor.getColumnIndex("meta_gaps");
            int partialDocColumn = docCursor.getColumnIndex("is_partial_doc");
            int authorIdColumn = docCursor.getColumnIndex("author_id");
            int authorNameColumn = docCursor.getColumnIndex("author_name");
            int authorUsernameColumn = docCursor.getColumnIndex("author_username");
            int updateAtColumn = docCursor.getColumnIndex("updated_at");
            int pageCountDispColumn = docCursor.getColumnIndex("page_count_disp");
            int fullDescriptionColumn = docCursor.getColumnIndex("full_description");
            int progressUnsyncedColumn = docCursor.getColumnIndex("progress_unsynced");
            int hasReachedPreviewThresholdColumn = docCursor.getColumnIndex("has_reached_preview_threshold");
            int readingTimeTodayColumn = docCursor.getColumnIndex("reading_time_today");
            int lastOpenedTimestampColumn = docCursor.getColumnIndex("last_opened_timestamp");
            int releasedAtColumn = docCursor.getColumnIndex("released_at");
            int languageColumn = docCursor.getColumnIndex("language");
            int hasBeenRedeemedColumn = docCursor.getColumnIndex("has_been_redeemed");
            int audiobookAbridgedColumn = docCursor.getColumnIndex("audiobook_abridged");
            int audiobookChapterizedColumn = docCursor.getColumnIndex("audiobook_chapterized");
            int audiobookChaptersCountColumn = docCursor.getColumnIndex("audiobook_chapters_count");
            int audiobookExternalIdColumn = docCursor.getColumnIndex("audiobook_external_id");
            int audiobookIdColumn = docCursor.getColumnIndex("audiobook_id");
            int audiobookRuntimeColumn = docCursor.getColumnIndex("audiobook_runtime");
            int previewThresholdColumn = docCursor.getColumnIndex("audiobook_preview_threshold_ms");
            int providerColumn = docCursor.getColumnIndex("audiobook_provider");
            int sampleUrlColumn = docCursor.getColumnIndex("audiobook_sample_url");
            int allowPreviewColumn = docCursor.getColumnIndex("audiobook_allow_preview");
            int serializedAudioIntervalsColumn = docCursor.getColumnIndex("serialized_audio_intervals");
            int diskFileSizeColumn = docCursor.getColumnIndex("disk_file_size");
            int downloadFileSizeColumn = docCursor.getColumnIndex("download_file_size");
            int downloadUrlColumn = docCursor.getColumnIndex("download_url");
            int playlistTokenColumn = docCursor.getColumnIndex("playlist_token");
            int playlistExpiresColumn = docCursor.getColumnIndex("playlist_expires");
            int drmLicenseServerUrlColumn = docCursor.getColumnIndex("drm_license_server_url");
            int drmMerchantMetadataColumn = docCursor.getColumnIndex("drm_merchant_metadata");
            int downloadedWithWidevineColumn = docCursor.getColumnIndex("downloaded_with_widevine");
            int rtlColumn = docCursor.getColumnIndex("rtl");
            int nextInSeriesIdColumn = docCursor.getColumnIndex("next_document_in_series_id");
            int canonicalDocumentIdColumn = docCursor.getColumnIndex("canonical_document_id");
            int seriesMembershipColumn = docCursor.getColumnIndex("series_membership");
            int categoryColumn = docCursor.getColumnIndex("series_collection_id");
            int positionInSeriesColumn = docCursor.getColumnIndex("position_in_series");
            int wordCountColumn = docCursor.getColumnIndex("word_count");
            int enclosingMembershipColumn = docCursor.getColumnIndex("enclosing_membership");
            int wholeDocumentIdColumn = docCursor.getColumnIndex("whole_document_id");
            int chapterPageStartColumn = docCursor.getColumnIndex("chapter_page_start");
            int chapterPageEndColumn = docCursor.getColumnIndex("chapter_page_end");
            int shortDescriptionColumn = docCursor.getColumnIndex("short_description");
            int globalRatingColumn = docCursor.getColumnIndex("global_rating");
            int globalRatingCountColumn = docCursor.getColumnIndex("global_rating_count");
            int globalRatingUpCountColumn = docCursor.getColumnIndex("global_rating_up_count");
            int globalRatingDownCountColumn = docCursor.getColumnIndex("global_rating_down_count");
            int globalReadingSpeedWpmColumn = docCursor.getColumnIndex("global_reading_speed_wpm");
            int promptToSaveColumn = docCursor.getColumnIndex("prompt_to_save");
            int audioStreamDocumentIdColumn = docCursor.getColumnIndex("audio_stream_document_id");
            int audioStreamRuntimeMsColumn = docCursor.getColumnIndex("audio_stream_runtime_ms");
            int audioStreamUrlColumn = docCursor.getColumnIndex("audio_stream_url");
            int restrictedCreditTypesColumn = docCursor.getColumnIndex("restricted_credit_types");
            int supportedBrandsColumn = docCursor.getColumnIndex("supported_brands");
            int canBeThrottledColumn = docCursor.getColumnIndex("is_throttled");
            int lastFollowPromptTimestampColumn = docCursor.getColumnIndex("last_follow_prompt_timestamp");
            int unlockedColumn = docCursor.getColumnIndex("unlocked");
            int catalogTierColumn = docCursor.getColumnIndex("catalog_tier");
            int interestsIdsColumn = docCursor.getColumnIndex("interests_ids");
            // One pass per row; the loop exits at the bottom when moveToNext reports no further
            // row.
            while (true) {
                String[] restrictedCreditTypes;
                String[] brands;
                // These keys are what the Document2 constructor receives. Their names (for example
                // "doc_id" or "fileType") differ from the column names and must match what
                // Document2 expects.
                HashMap<String, Object> fields = new HashMap<>();
                fields.put("title", docCursor.getString(titleColumn));
                fields.put("uploaded_by", docCursor.getString(uploadedByColumn));
                fields.put("doc_id", docCursor.getString(remoteIdColumn));
                fields.put("history", Integer.valueOf(docCursor.getInt(historyColumn)));
                fields.put("description", docCursor.getString(descriptionColumn));
                fields.put("offline", Integer.valueOf(docCursor.getInt(accessLevelColumn)));
                fields.put("uploader_id", Integer.valueOf(docCursor.getInt(uploaderIdColumn)));
                fields.put("fileType", docCursor.getString(filetypeColumn));
                fields.put("reader_type", docCursor.getString(readerTypeColumn));
                fields.put("bookmarked", Integer.valueOf(docCursor.getInt(bookmarkedColumn)));
                // Restrictions are read before the Document2 exists and attached later through
                // setAccess. The result may be null (see readRestrictions).
                AccessInfo restrictions = readRestrictions(docCursor);
                Rating rating = new Rating();
                rating.setRatingsCount(docCursor.getInt(ratingCountColumn));
                rating.setAverageRating(docCursor.getFloat(ratingColumn));
                rating.setUpCount(docCursor.getInt(globalRatingUpCountColumn));
                rating.setDownCount(docCursor.getInt(globalRatingDownCountColumn));
                rating.setCurrentUserRating(docCursor.getInt(myRatingColumn));
                fields.put("meta_gaps", docCursor.getString(metaGapsColumn));
                fields.put("author_id", Integer.valueOf(docCursor.getInt(authorIdColumn)));
                fields.put("author_name", docCursor.getString(authorNameColumn));
                fields.put("author_username", docCursor.getString(authorUsernameColumn));
                fields.put("uploader_primary_contribution_type", docCursor.getString(uploaderPrimaryContributionTypeColumn));
                fields.put("released_at", Long.valueOf(docCursor.getLong(releasedAtColumn)));
                fields.put("language", docCursor.getString(languageColumn));
                fields.put("updated_at", Integer.valueOf(docCursor.getInt(updateAtColumn)));
                fields.put("page_count_disp", Integer.valueOf(docCursor.getInt(pageCountDispColumn)));
                fields.put("document_type", docCursor.getString(documentTypeColumn));
                fields.put("is_private", docCursor.getString(privateColumn));
                fields.put("pageCount", Integer.valueOf(docCursor.getInt(blockCountColumn)));
                // Every later setter refines this object. Type checks such as isAudiobook and
                // isPodcastEpisode rely on the fields given here.
                Document2 d = new Document2(fields);
                // Audiobook metadata, streaming URLs and DRM values are loaded only for rows that
                // Document2 reports as audiobooks.
                if (d.isAudiobook()) {
                    Audiobook metadata = new Audiobook();
                    metadata.setAbridged(docCursor.getInt(audiobookAbridgedColumn) > 0);
                    metadata.setChapterized(docCursor.getInt(audiobookChapterizedColumn) > 0);
                    metadata.setChaptersCount(docCursor.getInt(audiobookChaptersCountColumn));
                    metadata.setExternalId(docCursor.getString(audiobookExternalIdColumn));
                    metadata.setId(docCursor.getInt(audiobookIdColumn));
                    metadata.setPreviewThresholdMs(docCursor.getInt(previewThresholdColumn));
                    metadata.setProvider(docCursor.getString(providerColumn));
                    metadata.setRuntime(docCursor.getInt(audiobookRuntimeColumn));
                    metadata.setSerializedAudioIntervals(docCursor.getString(serializedAudioIntervalsColumn));
                    metadata.setSampleUrl(docCursor.getString(sampleUrlColumn));
                    metadata.setAllowPreview(docCursor.getInt(allowPreviewColumn) > 0);
                    // The metadata is attached through setPreviewImage, and download_url,
                    // playlist_token and playlist_expires go to the cover URL, thumbnail URL and
                    // download time.
                    d.setPreviewImage(metadata);
                    d.setCoverUrl(docCursor.getString(downloadUrlColumn));
                    d.setThumbnailUrl(docCursor.getString(playlistTokenColumn));
                    d.setDownloadTime(docCursor.getLong(playlistExpiresColumn));
                    String drmLicenseServerUrl = docCursor.getString(drmLicenseServerUrlColumn);
                    String drmMerchantMetadata = docCursor.getString(drmMerchantMetadataColumn);
                    // DRM values count only as a pair. If either is null or blank, both are
                    // cleared and setSubscribed is false, whatever downloaded_with_widevine holds.
                    // Empty strings written by clearDownloadUrls fall into this branch.
                    if (drmLicenseServerUrl == null || drmLicenseServerUrl.isBlank() || drmMerchantMetadata == null || drmMerchantMetadata.isBlank()) {
                        d.setShortDescription(null);
                        d.setLongDescription(null);
                        d.setSubscribed(Boolean.FALSE);
                    } else {
                        d.setShortDescription(drmLicenseServerUrl);
                        d.setLongDescription(drmMerchantMetadata);
                        d.setSubscribed(docCursor.getInt(downloadedWithWidevineColumn) > 0);
                    }
                }
                // An empty or NULL value gives an empty array, so setCategories never receives
                // null.
                String serializedCreditTypes = docCursor.getString(restrictedCreditTypesColumn);
                if (serializedCreditTypes == null || serializedCreditTypes.isEmpty()) {
                    restrictedCreditTypes = new String[0];
                } else {
                    restrictedCreditTypes = SerializationExtKt.deserializeStringArray(serializedCreditTypes);
                }
                d.setCategories(restrictedCreditTypes);
                String serializedBrands = docCursor.getString(supportedBrandsColumn);
                if (serializedBrands == null || serializedBrands.isEmpty()) {
                    brands = new String[0];
                } else {
                    brands = SerializationExtKt.deserializeStringArray(serializedBrands);
                }
                d.setGenres(brands);
                // The offline column feeds setAccessLevel here, as well as the "offline" field
                // passed to the constructor.
                d.setAccessLevel(docCursor.getInt(accessLevelColumn));
                d.setAccess(restrictions);
                d.setPricing(rating);
                d.setShareUrl(docCursor.getString(fullDescriptionColumn));
                d.setAvailableFlag(docCursor.getInt(hasReachedPreviewThresholdColumn) != 0);
                d.setLastReadTimestamp(docCursor.getLong(lastOpenedTimestampColumn));
                d.setReadingTimeToday(docCursor.getLong(readingTimeTodayColumn));
                d.setPermalink(docCursor.getString(secondarySubtitleColumn));
                d.setFavorite(docCursor.getInt(hasBeenRedeemedColumn) != 0);
                d.setInLibrary(docCursor.getInt(progressUnsyncedColumn) != 0);
                d.setLastModifiedTime(docCursor.getLong(diskFileSizeColumn));
                d.setReadingPosition(docCursor.getLong(downloadFileSizeColumn));
                // Status and its local timestamp are set together. A NULL status (from
                // clearBookmarkAndStatus) reaches setLibraryStatus as null.
                d.setLibraryStatus(docCursor.getString(libraryStatusColumn), docCursor.getInt(libraryStatusTimestampColumn));
                // Null when no progress is stored; updateProgress relies on this to accept the
                // first incoming progress.
                d.setReadingSession(readProgress(docCursor));
                d.setDetailsValue(readEditorialBlurb(docCursor));
                d.setTotalReadingTime(docCursor.getLong(releasedAtColumn));
                d.setSummary(docCursor.getString(languageColumn));
                d.setLocked(docCursor.getInt(rtlColumn) != 0);
                d.setNextInSeriesIdValue(docCursor.getInt(nextInSeriesIdColumn));
                d.setCanonicalDocumentId(docCursor.getInt(canonicalDocumentIdColumn));
                d.setCategory(docCursor.getString(seriesMembershipColumn));
                d.setSortIndex(docCursor.getInt(categoryColumn));
                d.setPageProgress(docCursor.getInt(positionInSeriesColumn));
                d.setDisplayType(docCursor.getString(enclosingMembershipColumn));
                d.setPreviousInSeriesId(docCursor.getInt(wholeDocumentIdColumn));
                d.setIssueNumber(docCursor.getInt(chapterPageStartColumn));
                d.setVolumeNumber(docCursor.getInt(chapterPageEndColumn));
                d.setRank(docCursor.getInt(wordCountColumn));
                d.setDownloaded(docCursor.getInt(partialDocColumn) != 0);
                d.setStatusLabel(docCursor.getString(shortDescriptionColumn));
                Rating global = new Rating();
                global.setAverageRating(docCursor.getFloat(globalRatingColumn));
                global.setRatingsCount(docCursor.getInt(globalRatingCountColumn));
                global.setUpCount(docCursor.getInt(globalRatingUpCountColumn));
                global.setDownCount(docCursor.getInt(globalRatingDownCountColumn));
                d.setAccessPricing(global);
                d.setRating(docCursor.getFloat(globalReadingSpeedWpmColumn));
                d.setLastSyncTime(docCursor.getLong(badgesColumn));
                d.setReadsCount(docCursor.getInt(readsCountColumn));
                d.setSubtype(docCursor.getString(readerTypeColumn));
                d.setFormatInfo(readToken(docCursor));
                // Only the first row for each document id is kept, and later rows with the same id
                // are logged and dropped. The setters below still run on the dropped object, which
                // goes nowhere.
                if (!docsIds.contains(d.getDocId())) {
                    docsIds.add(d.getDocId());
                    docs.add(d);
                } else {
                    Log.warningWithTag("DocumentsDbAdapter", "duplicate doc " + d.getTitle());
                }
                // These setters run after the object is added, which is possible because the list
                // holds a reference; their values still appear on the kept document.
                d.setVisible(docCursor.getInt(promptToSaveColumn) == 1);
                // The audio stream object is built only for podcast episodes, even though
                // saveDocument also stores stream columns for other documents that carry a stream.
                if (d.isPodcastEpisode()) {
                    d.setAudioStream(new AudioStream(docCursor.getInt(audioStreamDocumentIdColumn), docCursor.getInt(audioStreamRuntimeMsColumn), docCursor.getString(audioStreamUrlColumn)));
                }
                d.setHasAudioStream(docCursor.getInt(canBeThrottledColumn) != 0);
                d.setSortKey(docCursor.getLong(lastFollowPromptTimestampColumn));
                d.setEncrypted(docCursor.getInt(unlockedColumn) != 0);
                d.setLanguage(docCursor.getString(catalogTierColumn));
                // A NULL interests_ids leaves comments unset, and so does an empty deserialized
                // list.
                if (!docCursor.isNull(interestsIdsColumn)) {
                    List<Integer> interestsIds = SerializationExtKt.deserializeIntegerList(docCursor.getString(interestsIdsColumn));
                    if (interestsIds.size() > 0) {
                        d.setComments(interestsIds);
                    }
                }
                // Advancing at the end of the loop means the first row, already selected by
                // moveToFirst, is processed before any move.
                if (!docCursor.moveToNext()) {
                    break;
                }
            }
        }
        // Rows come back in cursor order. Callers such as getLibraryDocuments and
        // getDocumentsInOrder sort the result themselves.
        return docs;
    }
}
