/*
 * Holds the schema steps for the documents table, one static method per step, each run on an open
 * SQLiteDatabase that the caller supplies. Most steps add columns with ALTER TABLE ADD COLUMN,
 * where existing rows take the declared default, or NULL when there is none. Others rewrite data,
 * create indexes, or rebuild the table. No step checks whether its column or index already exists,
 * so SQLite raises SQLiteException when one of those steps runs again, and only addLibraryStatus
 * catches it. Several data steps read columns that other steps add, so they rely on running after
 * them.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.util3.PreferencesUtil;

public abstract class DocumentMigrations {

    /**
     * Existing rows take the declared defaults: 0 for the offset, percentage, timestamp and
     * from-device columns, and NULL for the two text columns.
     */
    public static void addProgressColumns(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN progress_offset int default 0;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN progress_offset_type text default null;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN progress_percentage float default 0;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN progress_timestamp int default 0;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN progress_from_device int default 0;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN progress_device_name text default null;");
    }

    public static void addSecondarySubtitle(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN secondary_subtitle text;");
    }

    /**
     * Existing rows read an empty string for short_description and 0 for global_rating and
     * global_reading_speed_wpm, rather than NULL.
     */
    public static void addShortDescriptionAndGlobalRating(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN short_description text default '';");
        db2.execSQL("ALTER TABLE documents ADD COLUMN global_rating float default 0;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN global_reading_speed_wpm float default 0;");
    }

    public static void addGlobalRatingCount(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN global_rating_count int default 0;");
    }

    /**
     * Neither column has a default, so both counts read NULL, not 0, in existing rows until
     * something writes them.
     */
    public static void addGlobalRatingUpDownCounts(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN global_rating_up_count int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN global_rating_down_count int;");
    }

    public static void addPreviewThresholdFlag(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN has_reached_preview_threshold int;");
    }

    public static void addBadges(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN badges int;");
    }

    public static void addReadingTimeAndLastOpened(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN reading_time_today int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN last_opened_timestamp int;");
    }

    public static void addDiskAndDownloadFileSizes(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN disk_file_size int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN download_file_size int;");
    }

    public static void addUploaderPrimaryContributionType(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN uploader_primary_contribution_type text;");
    }

    public static void addGlobalChildDocumentCount(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN global_child_document_count int;");
    }

    /**
     * Existing rows read -1 for token_status, and the other three columns start as NULL. Under
     * SQLite's affinity rules the declared type string gives NUMERIC affinity, not TEXT.
     */
    public static void addTokenColumns(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN reader_type string;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN token_status int default -1;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN token_access_token string;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN token_format_id string;");
    }

    public static void addIsPartialDoc(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN is_partial_doc int default 0;");
    }

    /**
     * Both flags default to 0, so every existing row reads 0 for them until it is updated.
     */
    public static void addThrottlingColumns(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN can_be_throttled int default 0");
        db2.execSQL("ALTER TABLE documents ADD COLUMN has_been_redeemed int default 0");
    }

    /**
     * Defaults to an empty string rather than NULL, so existing rows hold '' for the intervals.
     */
    public static void addSerializedAudioIntervals(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN serialized_audio_intervals text default ''");
    }

    public static void addThrottlingCreditType(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN throttling_credit_type text default null");
    }

    public static void addLibraryStatus(SQLiteDatabase db2) {
        // If library_status already exists, for example because addLibraryStatusLocalTimestamp
        // added it, the ALTER fails and the catch clears library_status to NULL in every row
        // instead of adding the column.
        try {
            db2.execSQL("ALTER TABLE documents ADD COLUMN library_status text default null");
        } catch (SQLiteException e) {
            db2.execSQL("UPDATE documents SET library_status=NULL");
        }
    }

    /**
     * SQLite only lets a NOT NULL column be added when it has a non-NULL default, which the 0
     * supplies, so existing rows read 0.
     */
    public static void addAudiobookLicenseColumns(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN audiobook_license_id text");
        db2.execSQL("ALTER TABLE documents ADD COLUMN audiobook_license_valid_until_seconds int NOT NULL default 0");
    }

    /**
     * Defaults to 1, so every existing row reads 1 for prompt_to_save.
     */
    public static void addPromptToSave(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN prompt_to_save int default 1");
    }

    /**
     * The index has no IF NOT EXISTS, but a second run already fails at the ALTER before the index
     * is reached.
     */
    public static void addSummaryCanonicalId(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN summary_canonical_id int");
        db2.execSQL("CREATE INDEX idx_summary_canonical_id ON documents (summary_canonical_id)");
    }

    public static void addDownloadUrl(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN download_url text");
    }

    public static void addPlaylistColumns(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN playlist_token text");
        db2.execSQL("ALTER TABLE documents ADD COLUMN playlist_expiration text");
    }

    public static void addAudioStreamColumns(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN audio_stream_document_id int");
        db2.execSQL("ALTER TABLE documents ADD COLUMN audio_stream_runtime_ms int");
        db2.execSQL("ALTER TABLE documents ADD COLUMN audio_stream_url text");
    }

    /**
     * Rewrites only exact 'audiobook' values and leaves every other value alone, so a second run
     * changes nothing.
     */
    public static void renameAudiobookReaderType(SQLiteDatabase db2) {
        db2.execSQL("UPDATE documents SET reader_type ='audio' WHERE reader_type ='audiobook'");
    }

    /**
     * The empty-string default is the value that backfillPlaylistAndProvider matches when it fills
     * in the provider.
     */
    public static void addAudiobookProvider(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN audiobook_provider text DEFAULT ''");
    }

    /**
     * There is no default, so existing rows read NULL, which is the case
     * backfillPlaylistAndProvider sets to -1.
     */
    public static void addPlaylistExpires(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN playlist_expires int");
    }

    /**
     * Needs progress_unsynced and lastRead to exist. Example: a row with progress_unsynced 1 and
     * lastRead 0 becomes 0, a row with lastRead 5 stays at 1, and a row with NULL lastRead fails
     * the comparison and stays unchanged.
     */
    public static void clearUnsyncedProgress(SQLiteDatabase db2) {
        db2.execSQL("UPDATE documents SET progress_unsynced = 0 WHERE progress_unsynced >= 1 AND lastRead <= 0;");
    }

    public static void backfillPlaylistAndProvider(SQLiteDatabase db2) {
        // Example: download_url 'x' with NULL playlist_expires becomes -1, while a row whose
        // download_url is '' or NULL, or whose playlist_expires is already set, is left alone.
        db2.execSQL("UPDATE documents SET playlist_expires=-1 WHERE download_url IS NOT NULL AND download_url != '' AND playlist_expires is NULL");
        // Sets the provider to the fixed literal only where it is still the empty-string default
        // and audiobook_external_id is set, which needs the columns from addAudiobookProvider and
        // addAudiobookMetadataColumns.
        db2.execSQL("UPDATE documents SET audiobook_provider='findaway' WHERE audiobook_provider = '' AND audiobook_external_id IS NOT NULL");
    }

    /**
     * Passing a null where clause to update touches every row, so after this step all rows have
     * filetype 'anr' and empty downloadUrl and syncedAt. The two clearing updates need those
     * columns to exist already, or update raises SQLiteException.
     */
    public static void addOfflineFiletypeAndClearFields(SQLiteDatabase db2, Context ctx) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN offline integer;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN filetype text;");
        ContentValues cv = new ContentValues();
        cv.put("filetype", "anr");
        db2.update("documents", cv, null, null);
        ContentValues cv2 = new ContentValues();
        cv2.put("downloadUrl", "");
        db2.update("documents", cv2, null, null);
        ContentValues cv3 = new ContentValues();
        cv3.put("syncedAt", "");
        db2.update("documents", cv3, null, null);
    }

    public static void addReleasedAt(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN released_at int");
    }

    /**
     * After adding the columns, this step removes the homelists key from the default preferences.
     * apply writes that change asynchronously, so it is not part of the database changes.
     */
    public static void addRatingAndMetadataColumns(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN is_excerpt int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN is_pmp int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN is_preview int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN is_store int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN rating_count int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN rating_avg real;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN rating_my int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN meta_gaps string;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN author_id int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN author_name string;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN author_username string;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN updated_at int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN readcasts int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN page_count_disp int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN meta_format_id int;");
        PreferencesUtil.getDefaultPreferences().edit().remove("homelists").apply();
    }

    public static void addLanguage(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN language string");
    }

    /**
     * Rebuilds documents with a fixed column list: it copies rows into a new table and then swaps
     * that table in under the old name. Indexes on the old table go with it when it is dropped.
     */
    public static void recreateDocumentsTable(SQLiteDatabase db2) {
        db2.execSQL("create table temp_documents  (_id integer primary key autoincrement, currentPage integer, detailText text, lastRead integer, pageCount integer, price integer, reads integer, remoteId string, syncedAt text, title text not null, uploadedBy text, uploaderId text, bookmarked integer, history integer, filesize integer, offline integer, filetype string, is_excerpt int, is_pmp int, is_preview int, is_store int, rating_count int, rating_avg real, rating_my int, meta_gaps string, author_id int, author_name string, author_username, updated_at int, readcasts int, page_count_disp int, meta_format_id, accesslevel_level int default -1, accesslevel_code int, is_drm_managed int, drm_offline_seconds int, drm_device_limit int);");
        // The same list is used on both sides, so each copied column lands in its own name.
        // Columns left out, such as filesize and the drm and accesslevel ones, take their
        // defaults, so accesslevel_level reads -1 and the rest read NULL. _id is not copied, so
        // autoincrement assigns new ids. A source row with NULL title violates NOT NULL and aborts
        // the whole insert.
        db2.execSQL(String.format("insert into temp_documents ( %s ) select %s from documents", "title, pageCount, reads, uploadedBy, remoteId, currentPage, lastRead, bookmarked, history, detailText, offline, uploaderId, filetype, is_excerpt, is_pmp, is_preview, is_store, price, rating_count, rating_avg, rating_my, meta_gaps, author_id, author_name, author_username, updated_at, readcasts, page_count_disp, meta_format_id, syncedAt", "title, pageCount, reads, uploadedBy, remoteId, currentPage, lastRead, bookmarked, history, detailText, offline, uploaderId, filetype, is_excerpt, is_pmp, is_preview, is_store, price, rating_count, rating_avg, rating_my, meta_gaps, author_id, author_name, author_username, updated_at, readcasts, page_count_disp, meta_format_id, syncedAt"));
        // Runs only after the copy succeeds, so a failed insert leaves documents in place. The old
        // table is renamed and then dropped, which frees its name for the rename that follows.
        db2.execSQL("alter table documents rename to documents_old");
        db2.execSQL("drop table documents_old");
        db2.execSQL("alter table temp_documents rename to documents");
    }

    public static void addRestrictedCreditTypes(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN restricted_credit_types text DEFAULT ''");
    }

    public static void addDocumentType(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN document_type string;");
    }

    public static void addIsThrottled(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN is_throttled int DEFAULT 0");
    }

    public static void addPrivateAndLocation(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN is_private int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN exact_location real;");
    }

    public static void addAudiobookSampleUrl(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN audiobook_sample_url text");
    }

    public static void addFullDescription(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN full_description string;");
    }

    public static void addLastFollowPromptTimestamp(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN last_follow_prompt_timestamp int default null");
    }

    /**
     * Defaults to 1, so existing rows read copy_enabled as 1.
     */
    public static void addCopyEnabled(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN copy_enabled int default 1;");
    }

    public static void addEditorialBlurbColumns(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN editorial_blurb_description text DEFAULT null");
        db2.execSQL("ALTER TABLE documents ADD COLUMN editorial_blurb_footer text DEFAULT null");
        db2.execSQL("ALTER TABLE documents ADD COLUMN editorial_blurb_header text DEFAULT null");
        db2.execSQL("ALTER TABLE documents ADD COLUMN editorial_blurb_title text DEFAULT null");
    }

    /**
     * Adds progress_unsynced without a default and then marks every existing row 1, so all current
     * rows count as unsynced, while rows inserted later start as NULL. first_viewed_timestamp is
     * NOT NULL, so it needs its non-NULL default of 0.
     */
    public static void addFirstViewedTimestamp(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN progress_unsynced int;");
        db2.execSQL("UPDATE documents SET progress_unsynced = 1;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN first_viewed_timestamp int NOT NULL DEFAULT 0;");
    }

    public static void addSupportedBrands(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN supported_brands text DEFAULT ''");
    }

    /**
     * audiobook_external_id here is the column that backfillPlaylistAndProvider reads. is_expiring
     * reads 0 in existing rows and the other columns read NULL.
     */
    public static void addAudiobookMetadataColumns(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN audiobook_abridged int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN audiobook_chapterized int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN audiobook_chapters_count int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN audiobook_external_id text;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN audiobook_id int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN audiobook_runtime int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN is_expiring int default 0;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN user_expiration_date int;");
    }

    public static void addPrePayoutPopupTimestamp(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN pre_payout_popup_shown_timestamp int default null");
    }

    /**
     * This is a different column from the filesize column that recreateDocumentsTable declares.
     */
    public static void addFileSize(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN file_size int default 0;");
    }

    public static void addDrmColumns(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN drm_license_server_url text DEFAULT null");
        db2.execSQL("ALTER TABLE documents ADD COLUMN drm_merchant_metadata text DEFAULT null");
    }

    public static void addCharOffset(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN char_offset int;");
    }

    /**
     * unlocked reads 0 in existing rows, and the tier text and both transition columns read NULL.
     */
    public static void addCatalogTierColumns(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN unlocked int DEFAULT 0");
        db2.execSQL("ALTER TABLE documents ADD COLUMN catalog_tier text DEFAULT null");
        db2.execSQL("ALTER TABLE documents ADD COLUMN catalog_tier_transition_date int DEFAULT NULL");
        db2.execSQL("ALTER TABLE documents ADD COLUMN catalog_tier_transition_type int DEFAULT NULL");
    }

    /**
     * Also resets history for rows never read. Example: history 3 with lastRead 0 becomes 0, while
     * a row with NULL lastRead does not match lastRead = 0 and keeps its history.
     */
    public static void addServerProgressColumns(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN server_exact_location int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN server_char_offset int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN server_last_read int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN server_progress_device_name int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN server_progress_unresolved int;");
        db2.execSQL("UPDATE documents SET history = 0 WHERE lastRead = 0 AND history > 0");
    }

    public static void addAudiobookAllowPreview(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN audiobook_allow_preview int DEFAULT 0");
    }

    /**
     * Adds library_status without the guard that addLibraryStatus has. If that column already
     * exists, this step raises SQLiteException before library_status_local_ts is added.
     */
    public static void addLibraryStatusLocalTimestamp(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN library_status text;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN library_status_local_ts int default 0;");
    }

    public static void addInterestsIds(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN interests_ids text DEFAULT null");
    }

    /**
     * rtl reads 0 in existing rows and the series columns read NULL. The declared type String gets
     * NUMERIC affinity under SQLite's rules.
     */
    public static void addSeriesColumns(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN rtl int default 0;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN next_document_in_series_id int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN canonical_document_id int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN series_collection_id int;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN series_membership String;");
    }

    public static void addWidevineDownload(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN downloaded_with_widevine integer DEFAULT 0");
    }

    /**
     * reading_speed_wpm is a separate column from global_reading_speed_wpm, and both it and
     * word_count read 0 in existing rows.
     */
    public static void addReadingSpeedAndWordCount(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN reading_speed_wpm float default 0;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN word_count int default 0;");
    }

    /**
     * All four are plain, non-unique indexes, including idx_remoteid_unique. The library_status
     * index needs that column to exist, and none of the statements uses IF NOT EXISTS.
     */
    public static void createDocumentIndexes(SQLiteDatabase db2) {
        db2.execSQL("CREATE INDEX idx_remoteid_unique ON documents (remoteId)");
        db2.execSQL("CREATE INDEX idx_library_status ON documents (library_status)");
        db2.execSQL("CREATE INDEX idx_bookmarked ON documents (bookmarked)");
        db2.execSQL("CREATE INDEX idx_history ON documents (history)");
    }

    public static void addColorAndSeriesPosition(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN color text default '';");
        db2.execSQL("ALTER TABLE documents ADD COLUMN position_in_series int default 0;");
    }

    public static void addMinClientVersion(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN min_client_version int default 0;");
    }

    /**
     * Existing rows read 0 for the flag and the expiration date and an empty string for the
     * display text.
     */
    public static void addDiscountColumns(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN is_discounted int default 0;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN discounted_expiration_date int default 0;");
        db2.execSQL("ALTER TABLE documents ADD COLUMN discounted_expiration_date_text text default '';");
    }

    public static void addCreditCost(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN credit_cost int default 0;");
    }

    public static void addAudiobookPreviewThreshold(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN audiobook_preview_threshold_ms int;");
    }

    /**
     * Existing rows read 0 for whole_document_id and both page bounds and NULL for
     * enclosing_membership.
     */
    public static void addChapterColumns(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN whole_document_id int default 0");
        db2.execSQL("ALTER TABLE documents ADD COLUMN enclosing_membership text default null");
        db2.execSQL("ALTER TABLE documents ADD COLUMN chapter_page_start int default 0");
        db2.execSQL("ALTER TABLE documents ADD COLUMN chapter_page_end int default 0");
    }

    /**
     * Needs the progress_unsynced column that addFirstViewedTimestamp adds.
     */
    public static void createProgressUnsyncedIndex(SQLiteDatabase db2) {
        db2.execSQL("CREATE INDEX idx_progress_unsynced ON documents (progress_unsynced)");
    }

    public static void addCreditType(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN credit_type int default 0;");
    }

    /**
     * Existing rows read 0 for merchandising_expiration_date.
     */
    public static void addMerchandisingExpirationDate(SQLiteDatabase db2) {
        db2.execSQL("ALTER TABLE documents ADD COLUMN merchandising_expiration_date int default 0;");
    }
}
