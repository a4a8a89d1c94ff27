/*
 * Maps the app's model objects to and from the tables of a Room database and implements LibraryDao
 * on top of those mappings. Writes go through insert, update and delete adapters or shared
 * statements that the constructor builds once and every call reuses, and each write runs inside a
 * transaction. Reads bind a pooled RoomSQLiteQuery, walk a cursor and build model objects field by
 * field, either inline or through the small RowReader lambdas near the end. Methods returning Flow
 * run their query again whenever Room reports a write to the named table. Methods taking a
 * Continuation hand a Callable to CoroutinesRoom. Collection and contribution reads gather related
 * keys first, then fill users and citations in bulk through two LongSparseArray loaders.
 */
package app.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.api.request.HttpMethod;
import app.api.request.WriteAction;
import app.data.converters.AnnotationTypeConverter;
import app.data.converters.ClassConverter;
import app.data.converters.IdListConverter;
import app.data.converters.MapConverter;
import app.data.converters.MethodTypeConverter;
import app.data.converters.OperationConverter;
import app.data.converters.RectCodec;
import app.follows.DataBlockedUser;
import app.follows.DataFollowedItem;
import app.pdf.PdfRect;
import com.solvirel.dataia.room.model.Annotation;
import com.solvirel.dataia.room.model.AnnotationType;
import com.solvirel.dataia.room.model.AudiobookChapter;
import com.solvirel.dataia.room.model.Collection;
import com.solvirel.dataia.room.model.CollectionWithMetadata;
import com.solvirel.dataia.room.model.Contribution;
import com.solvirel.dataia.room.model.ContributionCounts;
import com.solvirel.dataia.room.model.ContributionWithUser;
import com.solvirel.dataia.room.model.DbNotification;
import com.solvirel.dataia.room.model.DbOfflineQuaneBex;
import com.solvirel.dataia.room.model.DocCollectionListing;
import com.solvirel.dataia.room.model.DocumentEntitlements;
import com.solvirel.dataia.room.model.Edition;
import com.solvirel.dataia.room.model.EditorialBlurb;
import com.solvirel.dataia.room.model.Interest;
import com.solvirel.dataia.room.model.ReadingHistory;
import com.solvirel.dataia.room.model.Review;
import com.solvirel.dataia.room.model.Transaction;
import com.solvirel.dataia.room.model.TrustedSourceCitation;
import com.solvirel.dataia.room.model.User;
import converters.ContributionCountsConverter;
import converters.NotificationDocsConverter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

// Room DAO implementation; the constructor prepares the insert, update and delete statements.
public final class LibraryDao2 implements LibraryDao {
    /**
     * Turns an annotation's type into the text stored in the `type` column and back. Both
     * Annotations adapters write with fromAnnotationType, and every Annotations read, inline or
     * through annotationReader, parses the column with fromString.
     */
    private final AnnotationTypeConverter annotationTypeConverter = new AnnotationTypeConverter();
    /**
     * Serialises an annotation's whole PdfRect array into the single text column pdf_rects with
     * formatRects, and rebuilds the array with parseRects on every read. The rectangles therefore
     * live in the annotation's own row rather than in a table of their own.
     */
    private final RectCodec rectCodec = new RectCodec();
    /**
     * Packs a Collection's document id list into the doc_ids text column and unpacks it again
     * whenever a Collections row is read, including in collectionReader.
     */
    private final IdListConverter idListConverter = new IdListConverter();
    /**
     * Turns a notification's documents into the text of the documents column. getAllNotifications
     * reads that text back as an int array.
     */
    private final NotificationDocsConverter notificationDocsConverter = new NotificationDocsConverter();
    /**
     * Stores a Class as text. The Transactions adapter uses it for two different columns,
     * response_class and transaction_object_class, and getAllTransactions parses both back with
     * fromString.
     */
    private final ClassConverter classConverter = new ClassConverter();
    /**
     * Stores the HTTP method of a queued Transaction in the method column. getAllTransactions
     * turns it back into an HttpMethod.
     */
    private final MethodTypeConverter methodTypeConverter = new MethodTypeConverter();
    /**
     * Stores a Transaction's origin action in the operation column. Reads turn it back into a
     * WriteAction.
     */
    private final OperationConverter operationConverter = new OperationConverter();
    /**
     * Stores a Transaction's params map as one string in the params column.
     */
    private final MapConverter mapConverter = new MapConverter();
    /**
     * Stores a User's contribution counts as one string in contribution_counts. Every User read,
     * inline or through userReader, parses that column with fromString.
     */
    private final ContributionCountsConverter contributionCountsConverter = new ContributionCountsConverter();
    /**
     * The one Room database that every adapter, shared statement, query and flow in this class
     * runs against. The write methods open and close their transactions on it.
     */
    private final RoomDatabase database;
    /**
     * Each insert adapter compiles one INSERT the first time it is used. insert, given one entity
     * or a list, binds and executes that statement once per entity. insertAndReturnId also returns
     * the row id SQLite reports for the insert.
     */
    private final EntityInsertionAdapter<Annotation> annotationInsertionAdapter;
    private final EntityInsertionAdapter<AudiobookChapter> audiobookChapterInsertionAdapter;
    private final EntityInsertionAdapter<Contribution> contributionInsertionAdapter;
    private final EntityInsertionAdapter<Collection> collectionInsertionAdapter;
    private final EntityInsertionAdapter<TrustedSourceCitation> citationInsertionAdapter;
    /**
     * Uses the same column list and binding as citationInsertionAdapter, but with INSERT OR ABORT.
     * A row that clashes with an existing key therefore makes the statement throw instead of
     * replacing the stored row.
     */
    private final EntityInsertionAdapter<TrustedSourceCitation> citationInsertOrAbortAdapter;
    private final EntityInsertionAdapter<DocCollectionListing> docCollectionListingInsertionAdapter;
    private final EntityInsertionAdapter<DbNotification> notificationInsertionAdapter;
    private final EntityInsertionAdapter<ReadingHistory> readingHistoryInsertionAdapter;
    private final EntityInsertionAdapter<Review> reviewInsertionAdapter;
    private final EntityInsertionAdapter<Transaction> transactionInsertionAdapter;
    private final EntityInsertionAdapter<User> userInsertionAdapter;
    private final EntityInsertionAdapter<Edition> editionInsertionAdapter;
    /**
     * FollowedItems has two insert adapters with identical columns and binding. This one replaces
     * a clashing row; the next one keeps the stored row.
     */
    private final EntityInsertionAdapter<DataFollowedItem> followedItemInsertionAdapter;
    /**
     * INSERT OR IGNORE twin of followedItemInsertionAdapter: a row that clashes with a stored one
     * is dropped without an error, and the stored row stays untouched.
     */
    private final EntityInsertionAdapter<DataFollowedItem> followedItemInsertOrIgnoreAdapter;
    private final EntityInsertionAdapter<DataBlockedUser> blockedUserInsertionAdapter;
    private final EntityInsertionAdapter<Interest> interestInsertionAdapter;
    /**
     * Writes all twenty-one access flags of a document in one row. insertEntitlements,
     * upsertDocumentEntitlements and updateDocumentEntitlements all write through it, so each of
     * them creates the row as well as overwriting a clashing one.
     */
    private final EntityInsertionAdapter<DocumentEntitlements> documentEntitlementsInsertionAdapter;
    private final EntityInsertionAdapter<DbOfflineQuaneBex> offlineQuaneBexInsertionAdapter;
    /**
     * Each delete adapter binds only the entity's _id. handle deletes the matching row and returns
     * how many rows were removed; handleMultiple does the same for each entity in a list.
     */
    private final EntityDeletionOrUpdateAdapter<Annotation> annotationDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter<AudiobookChapter> audiobookChapterDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter<Contribution> contributionDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter<DocCollectionListing> docCollectionListingDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter<Transaction> transactionDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter<User> userDeletionAdapter;
    /**
     * Each update adapter rewrites every mapped column of the row whose _id equals the entity's
     * _id, using UPDATE OR ABORT. A constraint clash throws, so the surrounding transaction is
     * never marked successful and its writes roll back.
     */
    private final EntityDeletionOrUpdateAdapter<Annotation> annotationUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<Collection> collectionUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<TrustedSourceCitation> citationUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<DocCollectionListing> docCollectionListingUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<Review> reviewUpdateAdapter;
    /**
     * Each shared statement holds fixed SQL that is compiled once. acquire returns the compiled
     * statement, or compiles a separate one if another caller holds it, and release hands it back.
     * For this reason every acquire below is paired with a release in a finally block.
     */
    private final SharedSQLiteStatement deleteAllAnnotationsStatement;
    private final SharedSQLiteStatement deleteChaptersByAudiobookStatement;
    private final SharedSQLiteStatement deleteAllCollectionsStatement;
    private final SharedSQLiteStatement deleteCollectionByRowIdStatement;
    private final SharedSQLiteStatement deleteCollectionByServerIdStatement;
    private final SharedSQLiteStatement deleteCollectionsByCreatorIdStatement;
    private final SharedSQLiteStatement deleteCitationsByCollectionStatement;
    private final SharedSQLiteStatement deleteAllCitationsStatement;
    private final SharedSQLiteStatement deleteListingsByCollectionStatement;
    private final SharedSQLiteStatement deleteAllNotificationsStatement;
    private final SharedSQLiteStatement deleteReadingHistoryStatement;
    private final SharedSQLiteStatement deleteAllReadingHistoryStatement;
    private final SharedSQLiteStatement deleteAllReviewsStatement;
    private final SharedSQLiteStatement deleteReviewByIdStatement;
    private final SharedSQLiteStatement deleteAllTransactionsStatement;
    private final SharedSQLiteStatement deleteEditionsByServerIdStatement;
    private final SharedSQLiteStatement deleteFollowedItemByServerIdStatement;
    private final SharedSQLiteStatement deleteAllFollowedItemsStatement;
    private final SharedSQLiteStatement deleteBlockedUserStatement;
    private final SharedSQLiteStatement deleteEntitlementsByDocIdStatement;
    private final SharedSQLiteStatement deleteAllEntitlementsStatement;
    private final SharedSQLiteStatement deleteOfflineQuaneBexByDocIdStatement;
    /**
     * These three update adapters use UPDATE OR REPLACE and bind through bindValues, so each
     * argument list passed to bindValues must follow the placeholder order of its SQL exactly.
     */
    private final EntityDeletionOrUpdateAdapter<AudiobookChapter> audiobookChapterUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<Contribution> contributionUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<Interest> interestUpdateAdapter;
    /**
     * These shared statements are built by sharedStatement from a plain SQL string. Their
     * placeholders are bound either by the calling method or by runStatement.
     */
    private final SharedSQLiteStatement deleteAnnotationByIdStatement;
    /**
     * Lowers the chapter numbers of one audiobook; updateChapterNumbers binds it and carries a
     * worked example.
     */
    private final SharedSQLiteStatement updateChapterNumbersStatement;
    private final SharedSQLiteStatement deleteContributionByIdStatement;
    private final SharedSQLiteStatement deleteAllContributionsStatement;
    private final SharedSQLiteStatement deleteAllEditionsStatement;
    private final SharedSQLiteStatement deleteAllUsersStatement;
    private final SharedSQLiteStatement deleteBlockedUsersByBlockerStatement;
    /**
     * Sets progressTime on one chapter. updateChapterProgress binds the chapter id to ?1 and the
     * progress to ?2.
     */
    private final SharedSQLiteStatement updateChapterProgressStatement;

    /**
     * Builds every adapter and shared statement against __db. No SQL is compiled here, since each
     * statement compiles on its first acquire. Each bind method numbers its placeholders in the
     * order of the column list in its createQuery string, so a column added to one must be added
     * at the same position in the other. In the update adapters the trailing WHERE id must then
     * move to the new last index.
     */
    public LibraryDao2(RoomDatabase __db) {
        this.database = __db;
        // INSERT OR REPLACE: when the new row clashes with an existing key, SQLite deletes the old
        // row and writes this one. Inserting an annotation with a known _id therefore overwrites
        // that annotation, which makes the adapter usable as an upsert.
        this.annotationInsertionAdapter = new EntityInsertionAdapter<Annotation>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Annotations` (`_id`,`server_id`,`created_at`,`document_id`,`page_number`,`offset`,`end_offset`,`preview_text`,`first_block`,`type`,`deleted`,`note`,`pdf_rects`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable field is checked first and bound as NULL when absent, because a plain
            // bindLong on a null Long would fail while unboxing. The thirteen indexes follow the
            // column list of createQuery one for one.
            @Override
            protected void bind(SupportSQLiteStatement statement, Annotation value) {
                // A null _id is bound as NULL, which lets SQLite assign a fresh row id when _id is
                // the table's integer primary key. A set _id points the insert at that row, and
                // REPLACE then overwrites it.
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getServer_id() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getServer_id());
                }
                if (value.getCreated_at() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getCreated_at());
                }
                if (value.getDocument_id() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getDocument_id());
                }
                if (value.getPage_number() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getPage_number());
                }
                // getStart_offset fills the column named offset at index 6, and end_offset follows
                // at index 7. Every Annotations reader maps offset back to the sixth constructor
                // argument.
                if (value.getStart_offset() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getStart_offset());
                }
                if (value.getEnd_offset() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getEnd_offset());
                }
                if (value.getPreview_text() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPreview_text());
                }
                if (value.getFirst_block() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getFirst_block());
                }
                // The type is stored as whatever string fromAnnotationType returns. A null result
                // is bound as NULL, like any other absent field.
                final String string = annotationTypeConverter.fromAnnotationType(value.getType());
                if (string == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, string);
                }
                if (value.getDeleted() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, value.getDeleted());
                }
                if (value.getNote() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getNote());
                }
                // formatRects turns the whole PdfRect array into one string for pdf_rects. A null
                // result leaves the column NULL, and parseRects receives that null on read.
                final String string_1 = rectCodec.formatRects(value.getPdf_rects());
                if (string_1 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, string_1);
                }
            }
        };
        // Writes the six AudiobookChapter columns. audiobook_id is bound as text from
        // getAudiobookId, while the chapter number, part number and runtime are bound as longs.
        this.audiobookChapterInsertionAdapter = new EntityInsertionAdapter<AudiobookChapter>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `AudiobookChapter` (`_id`,`audiobook_id`,`chapter_number`,`part_number`,`runtime`,`title`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    AudiobookChapter value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getAudiobookId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAudiobookId());
                }
                if (value.getChapterNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getChapterNumber());
                }
                if (value.getPartNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getPartNumber());
                }
                if (value.getRuntime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getRuntime());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getTitle());
                }
            }
        };
        // Writes the five columns of a Contribution. The user_id written here is the key
        // getContributionsWithUser later matches against Users.server_id to attach the
        // contributing user.
        this.contributionInsertionAdapter = new EntityInsertionAdapter<Contribution>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Contributions` (`_id`,`document_id`,`server_id`,`user_id`,`contribution_type`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    Contribution value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getDocumentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getDocumentId());
                }
                if (value.getServerId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getServerId());
                }
                if (value.getUserId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getUserId());
                }
                if (value.getContributionType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getContributionType());
                }
            }
        };
        // Writes the twenty-one Collections columns. The optional EditorialBlurb has no table of
        // its own and is flattened into the last four columns, blurb_title to blurb_footer.
        this.collectionInsertionAdapter = new EntityInsertionAdapter<Collection>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Collections` (`_id`,`creator_id`,`trusted_source_user_id`,`server_id`,`title`,`description`,`privacy`,`document_count`,`deleted`,`doc_ids`,`color`,`created_at`,`updated_at`,`type`,`analytics_id`,`num_volumes_in_series`,`num_issues_in_series`,`blurb_title`,`blurb_description`,`blurb_header`,`blurb_footer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    Collection value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getCreatorId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getCreatorId());
                }
                if (value.getTrustedSourceUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getTrustedSourceUserId());
                }
                if (value.getServerId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getServerId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getTitle());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getDescription());
                }
                if (value.getPrivacy() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPrivacy());
                }
                // document_count and deleted are nullable Integers. The collection queries filter
                // on deleted = 0 or deleted IS NOT 1, so a NULL written here matters to which of
                // those queries return the row.
                if (value.getDocumentCount() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getDocumentCount());
                }
                if (value.getDeleted() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getDeleted());
                }
                // The whole document id list becomes one string in doc_ids. The Collection readers
                // unpack it with idListConverter.fromString.
                final String string = idListConverter.fromIdList(value.getDocIds());
                if (string == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, string);
                }
                if (value.getColor() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getColor());
                }
                if (value.getCreatedAt() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, value.getCreatedAt());
                }
                if (value.getUpdatedAt() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.getUpdatedAt());
                }
                if (value.getType() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getType());
                }
                if (value.getAnalyticsId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getAnalyticsId());
                }
                if (value.getNum_volumes_in_series() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, value.getNum_volumes_in_series());
                }
                if (value.getNum_issues_in_series() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, value.getNum_issues_in_series());
                }
                // With no blurb, all four blurb columns are bound as NULL. Readers rebuild a blurb
                // only if at least one of those columns is non-null. A blurb whose four fields are
                // all null is therefore written as four NULLs and read back as a null blurb, not
                // an empty one.
                final EditorialBlurb blurb = value.getEditorialBlurb();
                if (blurb != null) {
                    if (blurb.getTitle() == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, blurb.getTitle());
                    }
                    if (blurb.getDescription() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, blurb.getDescription());
                    }
                    if (blurb.getHeader() == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, blurb.getHeader());
                    }
                    if (blurb.getFooter() == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, blurb.getFooter());
                    }
                } else {
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                }
            }
        };
        // Writes a TrustedSourceCitation. Its collection_id is the key loadCitationsForCollections
        // matches against a collection's server_id when it attaches citations to collections.
        this.citationInsertionAdapter = new EntityInsertionAdapter<TrustedSourceCitation>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `TrustedSourceCitations` (`_id`,`collection_id`,`body`,`url`,`analytics_id`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    TrustedSourceCitation value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getCollectionId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getCollectionId());
                }
                if (value.getBody() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getBody());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUrl());
                }
                if (value.getAnalyticsId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAnalyticsId());
                }
            }
        };
        // Binds exactly as citationInsertionAdapter does; only the conflict clause in the SQL
        // differs.
        this.citationInsertOrAbortAdapter = new EntityInsertionAdapter<TrustedSourceCitation>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `TrustedSourceCitations` (`_id`,`collection_id`,`body`,`url`,`analytics_id`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    TrustedSourceCitation value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getCollectionId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getCollectionId());
                }
                if (value.getBody() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getBody());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUrl());
                }
                if (value.getAnalyticsId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAnalyticsId());
                }
            }
        };
        // Writes a DocCollectionListing. Its deleted column is what the listing queries test with
        // deleted=0, so a NULL there hides the listing from those queries.
        this.docCollectionListingInsertionAdapter = new EntityInsertionAdapter<DocCollectionListing>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `DocCollectionListings` (`_id`,`collection_id`,`deleted`,`doc_id`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    DocCollectionListing value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getCollectionId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getCollectionId());
                }
                if (value.getDeleted() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getDeleted());
                }
                if (value.getDocId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getDocId());
                }
            }
        };
        // Writes one notification. getAnalyticId fills analytics_id, and the documents list is
        // encoded by notificationDocsConverter into a single string.
        this.notificationInsertionAdapter = new EntityInsertionAdapter<DbNotification>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Notifications` (`_id`,`analytics_id`,`type`,`title`,`message`,`documents`,`timestamp`,`read`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    DbNotification value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getAnalyticId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAnalyticId());
                }
                if (value.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getType());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTitle());
                }
                if (value.getMessage() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getMessage());
                }
                // The documents value is converted first, and a null conversion result leaves the
                // column NULL.
                final String string = notificationDocsConverter.fromDocs(value.getDocs());
                if (string == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, string);
                }
                if (value.getTimestamp() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getTimestamp());
                }
                // The nullable Boolean read becomes 1, 0 or NULL. getAllNotifications turns any
                // non-zero value back into true and NULL back into null.
                final Integer _tmp;
                _tmp = value.getRead() == null ? null : (value.getRead() ? 1 : 0);
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp);
                }
            }
        };
        // Writes one ReadingHistory row. offset is bound as a double, the only floating column
        // among these tables, and every reader takes it back with getDouble.
        this.readingHistoryInsertionAdapter = new EntityInsertionAdapter<ReadingHistory>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `ReadingHistory` (`_id`,`doc_id`,`offset`,`timestamp`,`chapter`,`reference`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    ReadingHistory value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getDocId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getDocId());
                }
                if (value.getOffset() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindDouble(3, value.getOffset());
                }
                if (value.getTimestamp() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getTimestamp());
                }
                if (value.getChapter() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getChapter());
                }
                if (value.getReference() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getReference());
                }
            }
        };
        // Writes one Review. getSoftdelete fills the deleted column, which observeReview(int)
        // filters with deleted=0.
        this.reviewInsertionAdapter = new EntityInsertionAdapter<Review>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Reviews` (`_id`,`deleted`,`document_id`,`rating`,`review_text`,`server_id`,`positive_vote_count`,`negative_vote_count`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    Review value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getSoftdelete() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getSoftdelete());
                }
                if (value.getDocument_id() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getDocument_id());
                }
                if (value.getRating() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getRating());
                }
                if (value.getReviewText() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getReviewText());
                }
                if (value.getServerId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getServerId());
                }
                if (value.getPositiveVoteCount() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getPositiveVoteCount());
                }
                if (value.getNegativeVoteCount() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getNegativeVoteCount());
                }
            }
        };
        // Writes one queued Transaction. Five of its ten columns pass through converters, and
        // getAllTransactions reads them back with the matching fromString calls, in the same
        // column order.
        this.transactionInsertionAdapter = new EntityInsertionAdapter<Transaction>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Transactions` (`_id`,`endpoint_name`,`response_class`,`method`,`transaction_object_class`,`transaction_object_id`,`operation`,`num_failures`,`num_conn_failures`,`params`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    Transaction value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getEndpointName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getEndpointName());
                }
                // The response class is stored as text; a null class or a null converter result is
                // bound as NULL.
                final String clazz = classConverter.fromClass(value.getResponseClass());
                if (clazz == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, clazz);
                }
                // getChangeMethod is stored in the method column through methodTypeConverter.
                final String clazz_1 = methodTypeConverter.fromMethod(value.getChangeMethod());
                if (clazz_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, clazz_1);
                }
                // getLastError goes through classConverter into the transaction_object_class
                // column.
                final String clazz_2 = classConverter.fromClass(value.getLastError());
                if (clazz_2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, clazz_2);
                }
                // getCreatedAtTimestampInMs is stored in the transaction_object_id column.
                if (value.getCreatedAtTimestampInMs() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getCreatedAtTimestampInMs());
                }
                // getOriginAction is stored in the operation column as the text that
                // operationConverter produces.
                final String operation = operationConverter.fromOperation(value.getOriginAction());
                if (operation == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, operation);
                }
                // The two failure counters are nullable and stored as plain integers.
                // getAllTransactions reads them back with getInt.
                if (value.getNumFailures() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getNumFailures());
                }
                if (value.getNumConnectionFailures() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getNumConnectionFailures());
                }
                // The params map is stored as a single string in the params column.
                final String map = mapConverter.fromMap(value.getParams());
                if (map == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, map);
                }
            }
        };
        // Writes all twenty-eight Users columns. Four of them are Booleans stored as 1, 0 or NULL,
        // one is converted contribution counts, and four hold the flattened EditorialBlurb.
        this.userInsertionAdapter = new EntityInsertionAdapter<User>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Users` (`_id`,`about`,`collections_count`,`created_at`,`current_user_is_following`,`first_doc_color`,`first_doc_id`,`follower_count`,`following_count`,`has_profile_image`,`is_verified`,`most_popular_title`,`name`,`primary_contribution_type`,`contribution_counts`,`profile_image_color`,`profile_image_text`,`published_count`,`readcasts_count`,`reads_count`,`server_id`,`unavailable`,`updated_at`,`username`,`blurb_title`,`blurb_description`,`blurb_header`,`blurb_footer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    User value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getAbout() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAbout());
                }
                if (value.getCollectionsCount() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getCollectionsCount());
                }
                if (value.getCreatedAt() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getCreatedAt());
                }
                // A nullable Boolean maps as true to 1, false to 0 and null to NULL. The readers
                // undo this with != 0, so any stored non-zero value reads back as true.
                final Integer _tmp;
                _tmp = value.getCurrentUserIsFollowing() == null ? null : (value.getCurrentUserIsFollowing() ? 1 : 0);
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp);
                }
                if (value.getFirstDocColor() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getFirstDocColor());
                }
                if (value.getFirstDocId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getFirstDocId());
                }
                if (value.getFollowerCount() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getFollowerCount());
                }
                if (value.getFollowingCount() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getFollowingCount());
                }
                // Same 1, 0 or NULL mapping for has_profile_image at index 10.
                final Integer _tmp_1;
                _tmp_1 = value.getHasProfileImage() == null ? null : (value.getHasProfileImage() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_1);
                }
                // isVerified follows the same mapping into is_verified at index 11.
                final Integer _tmp_2;
                _tmp_2 = value.isVerified() == null ? null : (value.isVerified() ? 1 : 0);
                if (_tmp_2 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp_2);
                }
                if (value.getMostPopularTitle() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getMostPopularTitle());
                }
                if (value.getName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getName());
                }
                if (value.getPrimaryContributionType() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getPrimaryContributionType());
                }
                // Contribution counts are stored as a single string from
                // contributionCountsConverter.
                final String contributionCounts = contributionCountsConverter.fromContributionCounts(value.getContributionCounts());
                if (contributionCounts == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, contributionCounts);
                }
                if (value.getProfileImageColor() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getProfileImageColor());
                }
                if (value.getProfileImageText() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getProfileImageText());
                }
                if (value.getPublishedCount() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, value.getPublishedCount());
                }
                if (value.getReadcastsCount() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, value.getReadcastsCount());
                }
                if (value.getReadsCount() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, value.getReadsCount());
                }
                // server_id at index 21 is the column loadUsersByServerIds matches creator,
                // trusted-source and contribution keys against.
                if (value.getServerId() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, value.getServerId());
                }
                // unavailable uses the same Boolean mapping at index 22.
                final Integer _tmp_3;
                _tmp_3 = value.getUnavailable() == null ? null : (value.getUnavailable() ? 1 : 0);
                if (_tmp_3 == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, _tmp_3);
                }
                if (value.getUpdatedAt() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, value.getUpdatedAt());
                }
                if (value.getUsername() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getUsername());
                }
                // Same blurb flattening as in Collections, here into columns 25 to 28, with four
                // NULLs when there is no blurb.
                final EditorialBlurb blurb = value.getEditorialBlurb();
                if (blurb != null) {
                    if (blurb.getTitle() == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, blurb.getTitle());
                    }
                    if (blurb.getDescription() == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, blurb.getDescription());
                    }
                    if (blurb.getHeader() == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, blurb.getHeader());
                    }
                    if (blurb.getFooter() == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindString(28, blurb.getFooter());
                    }
                } else {
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                }
            }
        };
        // Each Editions row links a server_id to an edition_server_id. getReviewsForDocument and
        // getAllEditions read these rows back.
        this.editionInsertionAdapter = new EntityInsertionAdapter<Edition>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Editions` (`_id`,`server_id`,`edition_server_id`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    Edition value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                // Both ids come from primitive getters, so they are bound directly with no null
                // branch.
                statement.bindLong(2, value.getServerId());
                statement.bindLong(3, value.getEditionServerId());
            }
        };
        // FollowedItems has no _id column. server_id is the first column and is bound from a
        // primitive, so it is never NULL.
        this.followedItemInsertionAdapter = new EntityInsertionAdapter<DataFollowedItem>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `FollowedItems` (`server_id`,`document_type`,`latest_release_time`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    DataFollowedItem value) {
                statement.bindLong(1, value.getServerId());
                if (value.getDocumentType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDocumentType());
                }
                if (value.getLatestReleaseTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getLatestReleaseTime());
                }
            }
        };
        this.followedItemInsertOrIgnoreAdapter = new EntityInsertionAdapter<DataFollowedItem>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `FollowedItems` (`server_id`,`document_type`,`latest_release_time`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    DataFollowedItem value) {
                statement.bindLong(1, value.getServerId());
                if (value.getDocumentType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDocumentType());
                }
                if (value.getLatestReleaseTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getLatestReleaseTime());
                }
            }
        };
        // INSERT OR IGNORE: a blocked-user row that clashes with a uniqueness constraint is
        // skipped without an error, and the stored row is kept.
        this.blockedUserInsertionAdapter = new EntityInsertionAdapter<DataBlockedUser>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `BlockedUsers` (`_id`,`blocking_user_id`,`blocked_user_id`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    DataBlockedUser value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                // The blocking and blocked user ids are primitives. deleteBlockedUser matches on
                // the same two columns.
                statement.bindLong(2, value.getBlockingUserId());
                statement.bindLong(3, value.getBlockedUserId());
            }
        };
        // Interests have no _id column. interestUpdateAdapter finds rows by server_id, which here
        // is bound first from a primitive.
        this.interestInsertionAdapter = new EntityInsertionAdapter<Interest>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Interests` (`server_id`,`title`,`short_title`,`is_group`,`analytics_id`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    Interest value) {
                statement.bindLong(1, value.getServerId());
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getShortTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getShortTitle());
                }
                // isGroup() is bound with bindLong as it stands, so it must already be numeric.
                // getInterestsByIds reads it back with getInt.
                statement.bindLong(4, value.isGroup());
                if (value.getAnalyticsId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAnalyticsId());
                }
            }
        };
        // Writes one document's access flags. Each flag is a primitive boolean, so every column
        // after doc_id is bound as 1 or 0 and none as NULL.
        this.documentEntitlementsInsertionAdapter = new EntityInsertionAdapter<DocumentEntitlements>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `DocumentEntitlements` (`doc_id`,`has_full_access`,`has_preview_access`,`can_sample`,`can_subscribe_to_unlock`,`can_subscribe_to_access_full`,`can_unlock`,`has_unlocks_pending`,`can_upgrade_to_unlock`,`can_unpause`,`can_uncancel`,`can_update_payment_to_unlock`,`can_update_payment_to_access_full`,`can_download`,`can_download_with_unlock`,`can_save`,`can_add_to_collection`,`can_add_to_collection_with_login`,`can_annotate`,`can_annotate_with_login`,`can_transition_to_unlock`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    DocumentEntitlements value) {
                statement.bindLong(1, value.getDocId());
                statement.bindLong(2, value.getHasFullAccess() ? 1L : 0L);
                statement.bindLong(3, value.getHasPreviewAccess() ? 1L : 0L);
                statement.bindLong(4, value.getCanSample() ? 1L : 0L);
                statement.bindLong(5, value.getCanSubscribeToUnlock() ? 1L : 0L);
                statement.bindLong(6, value.getCanSubscribeToAccessFull() ? 1L : 0L);
                statement.bindLong(7, value.getCanUnlock() ? 1L : 0L);
                statement.bindLong(8, value.getHasUnlocksPending() ? 1L : 0L);
                statement.bindLong(9, value.getCanUpgradeToUnlock() ? 1L : 0L);
                statement.bindLong(10, value.getCanUnpause() ? 1L : 0L);
                statement.bindLong(11, value.getCanUncancel() ? 1L : 0L);
                statement.bindLong(12, value.getCanUpdatePaymentToUnlock() ? 1L : 0L);
                statement.bindLong(13, value.getCanUpdatePaymentToAccessFull() ? 1L : 0L);
                statement.bindLong(14, value.getCanDownload() ? 1L : 0L);
                statement.bindLong(15, value.getCanDownloadWithUnlock() ? 1L : 0L);
                statement.bindLong(16, value.getCanSave() ? 1L : 0L);
                statement.bindLong(17, value.getCanAddToCollection() ? 1L : 0L);
                statement.bindLong(18, value.getCanAddToCollectionWithLogin() ? 1L : 0L);
                statement.bindLong(19, value.getCanAnnotate() ? 1L : 0L);
                statement.bindLong(20, value.getCanAnnotateWithLogin() ? 1L : 0L);
                statement.bindLong(21, value.getCanTransitionToUnlock() ? 1L : 0L);
            }
        };
        this.offlineQuaneBexInsertionAdapter = new EntityInsertionAdapter<DbOfflineQuaneBex>(__db) {
            @Override
            protected String createQuery() {
                // OfflineQuaneBex has no `_id` in this list; doc_id is column 1.
                return "INSERT OR REPLACE INTO `OfflineQuaneBex` (`doc_id`,`playback_url`,`token`,`license_server_url`,`merchant_metadata`,`expire_time`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    DbOfflineQuaneBex value) {
                // doc_id is a primitive and becomes the first column. getEntitlementsForDocument
                // and fetchDbOfflineQuaneBex look rows up by it.
                statement.bindLong(1, value.getDocId());
                if (value.getPlaybackUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPlaybackUrl());
                }
                if (value.getToken() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getToken());
                }
                if (value.getLicenseServerUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getLicenseServerUrl());
                }
                if (value.getMerchantMetadata() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getMerchantMetadata());
                }
                // expire_time is taken from getHeaderTokenExpireTimeSec, a primitive, so it is
                // bound as a plain long.
                statement.bindLong(6, value.getHeaderTokenExpireTimeSec());
            }
        };
        // Deletes by _id alone; every other field of the Annotation passed in is ignored.
        this.annotationDeletionAdapter = new EntityDeletionOrUpdateAdapter<Annotation>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Annotations` WHERE `_id` = ?";
            }

            // A null _id binds NULL, and _id = NULL is not true for any row, so an annotation
            // without an id deletes nothing and raises no error.
            @Override
            protected void bind(SupportSQLiteStatement statement, Annotation value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
            }
        };
        // Removes the AudiobookChapter row whose _id matches. A null id removes nothing, as with
        // the annotation delete.
        this.audiobookChapterDeletionAdapter = new EntityDeletionOrUpdateAdapter<AudiobookChapter>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `AudiobookChapter` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    AudiobookChapter value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
            }
        };
        // Removes the Contributions row whose _id matches. deleteContribution runs it inside
        // inTransaction.
        this.contributionDeletionAdapter = new EntityDeletionOrUpdateAdapter<Contribution>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Contributions` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    Contribution value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
            }
        };
        // Removes one listing by _id. deleteDocCollectionListing runs it on Room's transaction
        // executor.
        this.docCollectionListingDeletionAdapter = new EntityDeletionOrUpdateAdapter<DocCollectionListing>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `DocCollectionListings` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    DocCollectionListing value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
            }
        };
        // Removes one queued Transaction by _id. insertTransaction runs it.
        this.transactionDeletionAdapter = new EntityDeletionOrUpdateAdapter<Transaction>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Transactions` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    Transaction value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
            }
        };
        // Removes one Users row by _id.
        this.userDeletionAdapter = new EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Users` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    User value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
            }
        };
        // The entity's _id is bound twice, at index 1 for the SET and at index 14 for the WHERE,
        // so the matched row keeps its id and in effect only the other twelve columns change.
        this.annotationUpdateAdapter = new EntityDeletionOrUpdateAdapter<Annotation>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `Annotations` SET `_id` = ?,`server_id` = ?,`created_at` = ?,`document_id` = ?,`page_number` = ?,`offset` = ?,`end_offset` = ?,`preview_text` = ?,`first_block` = ?,`type` = ?,`deleted` = ?,`note` = ?,`pdf_rects` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Annotation value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getServer_id() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getServer_id());
                }
                if (value.getCreated_at() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getCreated_at());
                }
                if (value.getDocument_id() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getDocument_id());
                }
                if (value.getPage_number() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getPage_number());
                }
                if (value.getStart_offset() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getStart_offset());
                }
                if (value.getEnd_offset() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getEnd_offset());
                }
                if (value.getPreview_text() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPreview_text());
                }
                if (value.getFirst_block() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getFirst_block());
                }
                final String string = annotationTypeConverter.fromAnnotationType(value.getType());
                if (string == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, string);
                }
                if (value.getDeleted() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, value.getDeleted());
                }
                if (value.getNote() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getNote());
                }
                final String string_1 = rectCodec.formatRects(value.getPdf_rects());
                if (string_1 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, string_1);
                }
                // When the id is null this becomes WHERE _id = NULL, so an annotation without an
                // id updates no row and no error is raised.
                if (value.get_id() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.get_id());
                }
            }
        };
        // Collection update: twenty-one SET placeholders bound as in the insert adapter, then the
        // id once more at index 22 for the WHERE clause.
        this.collectionUpdateAdapter = new EntityDeletionOrUpdateAdapter<Collection>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `Collections` SET `_id` = ?,`creator_id` = ?,`trusted_source_user_id` = ?,`server_id` = ?,`title` = ?,`description` = ?,`privacy` = ?,`document_count` = ?,`deleted` = ?,`doc_ids` = ?,`color` = ?,`created_at` = ?,`updated_at` = ?,`type` = ?,`analytics_id` = ?,`num_volumes_in_series` = ?,`num_issues_in_series` = ?,`blurb_title` = ?,`blurb_description` = ?,`blurb_header` = ?,`blurb_footer` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    Collection value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getCreatorId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getCreatorId());
                }
                if (value.getTrustedSourceUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getTrustedSourceUserId());
                }
                if (value.getServerId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getServerId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getTitle());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getDescription());
                }
                if (value.getPrivacy() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getPrivacy());
                }
                if (value.getDocumentCount() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getDocumentCount());
                }
                if (value.getDeleted() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getDeleted());
                }
                final String string = idListConverter.fromIdList(value.getDocIds());
                if (string == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, string);
                }
                if (value.getColor() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getColor());
                }
                if (value.getCreatedAt() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, value.getCreatedAt());
                }
                if (value.getUpdatedAt() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.getUpdatedAt());
                }
                if (value.getType() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getType());
                }
                if (value.getAnalyticsId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getAnalyticsId());
                }
                if (value.getNum_volumes_in_series() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, value.getNum_volumes_in_series());
                }
                if (value.getNum_issues_in_series() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, value.getNum_issues_in_series());
                }
                final EditorialBlurb blurb = value.getEditorialBlurb();
                if (blurb != null) {
                    if (blurb.getTitle() == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, blurb.getTitle());
                    }
                    if (blurb.getDescription() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, blurb.getDescription());
                    }
                    if (blurb.getHeader() == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, blurb.getHeader());
                    }
                    if (blurb.getFooter() == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, blurb.getFooter());
                    }
                } else {
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                }
                // Index 22 is the WHERE _id; with a null id no row changes.
                if (value.get_id() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, value.get_id());
                }
            }
        };
        // Citation update by _id; index 6 repeats the id for the WHERE clause.
        this.citationUpdateAdapter = new EntityDeletionOrUpdateAdapter<TrustedSourceCitation>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `TrustedSourceCitations` SET `_id` = ?,`collection_id` = ?,`body` = ?,`url` = ?,`analytics_id` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    TrustedSourceCitation value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getCollectionId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getCollectionId());
                }
                if (value.getBody() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getBody());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUrl());
                }
                if (value.getAnalyticsId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAnalyticsId());
                }
                if (value.get_id() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.get_id());
                }
            }
        };
        // Listing update by _id; updateDocCollections runs it once per listing through
        // handleMultiple.
        this.docCollectionListingUpdateAdapter = new EntityDeletionOrUpdateAdapter<DocCollectionListing>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `DocCollectionListings` SET `_id` = ?,`collection_id` = ?,`deleted` = ?,`doc_id` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    DocCollectionListing value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getCollectionId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getCollectionId());
                }
                if (value.getDeleted() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getDeleted());
                }
                if (value.getDocId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getDocId());
                }
                if (value.get_id() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.get_id());
                }
            }
        };
        // Review update by _id; index 9 repeats the id for the WHERE clause.
        this.reviewUpdateAdapter = new EntityDeletionOrUpdateAdapter<Review>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `Reviews` SET `_id` = ?,`deleted` = ?,`document_id` = ?,`rating` = ?,`review_text` = ?,`server_id` = ?,`positive_vote_count` = ?,`negative_vote_count` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    Review value) {
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
                if (value.getSoftdelete() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getSoftdelete());
                }
                if (value.getDocument_id() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getDocument_id());
                }
                if (value.getRating() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getRating());
                }
                if (value.getReviewText() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getReviewText());
                }
                if (value.getServerId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getServerId());
                }
                if (value.getPositiveVoteCount() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getPositiveVoteCount());
                }
                if (value.getNegativeVoteCount() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getNegativeVoteCount());
                }
                if (value.get_id() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.get_id());
                }
            }
        };
        // Deletes every Annotations row, soft-deleted or not. deleteAllAnnotations runs it.
        this.deleteAllAnnotationsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Annotations";
                return query;
            }
        };
        // Deletes the chapters of one audiobook. deleteChaptersForAudiobook binds its argument to
        // the single placeholder.
        this.deleteChaptersByAudiobookStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM AudiobookChapter WHERE audiobook_id=(?)";
                return query;
            }
        };
        // Deletes every Collections row. fetchAllCollections and deleteCollectionsAll both run it.
        this.deleteAllCollectionsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Collections";
                return query;
            }
        };
        // Deletes one collection by local _id. COLLECTIONS in capitals names the same table,
        // because SQLite table names are not case-sensitive.
        this.deleteCollectionByRowIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM COLLECTIONS WHERE _id=(?)";
                return query;
            }
        };
        // Deletes the collections that carry one server_id.
        this.deleteCollectionByServerIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Collections WHERE server_id=(?)";
                return query;
            }
        };
        // Deletes every collection whose creator_id matches the bound value.
        this.deleteCollectionsByCreatorIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Collections WHERE creator_id=(?)";
                return query;
            }
        };
        // Deletes the citations of one collection key. loadUserCollections runs it with its id
        // argument.
        this.deleteCitationsByCollectionStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM TrustedSourceCitations WHERE collection_id=(?)";
                return query;
            }
        };
        // Deletes every TrustedSourceCitations row.
        this.deleteAllCitationsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM TrustedSourceCitations";
                return query;
            }
        };
        // Deletes every listing that belongs to one collection id.
        this.deleteListingsByCollectionStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM DocCollectionListings WHERE collection_id=(?)";
                return query;
            }
        };
        // Deletes every notification.
        this.deleteAllNotificationsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Notifications";
                return query;
            }
        };
        // Deletes history rows only where both doc_id and reference match. A row with the right
        // doc_id but a different reference stays.
        this.deleteReadingHistoryStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM ReadingHistory WHERE doc_id=(?) AND reference=(?)";
                return query;
            }
        };
        // Deletes all reading history; deleteAllReadingHistory runs it.
        this.deleteAllReadingHistoryStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM ReadingHistory";
                return query;
            }
        };
        // Deletes every Reviews row.
        this.deleteAllReviewsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Reviews";
                return query;
            }
        };
        // Deletes one review by local _id. deleteReviewById and fetchInterest both run it.
        this.deleteReviewByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Reviews WHERE _id=(?)";
                return query;
            }
        };
        // Deletes every queued Transaction.
        this.deleteAllTransactionsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Transactions";
                return query;
            }
        };
        // Deletes the Editions rows that carry one server_id. fetchChapterById runs it.
        this.deleteEditionsByServerIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Editions WHERE server_id=(?)";
                return query;
            }
        };
        // Deletes the followed item with one server_id. deleteFollowedItemsByServerId runs it.
        this.deleteFollowedItemByServerIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM FollowedItems WHERE server_id=(?)";
                return query;
            }
        };
        // Deletes every followed item. fetchAllFollowedItems and deleteAllFollowedItems both run
        // it.
        this.deleteAllFollowedItemsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM FollowedItems";
                return query;
            }
        };
        // Deletes one blocking pair; the blocking user is bound first and the blocked user second.
        this.deleteBlockedUserStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM BlockedUsers WHERE blocking_user_id=(?) AND blocked_user_id=(?)";
                return query;
            }
        };
        // Deletes one document's entitlements. The space in doc_id =(?) has no effect on how
        // SQLite reads the statement.
        this.deleteEntitlementsByDocIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM DocumentEntitlements WHERE doc_id =(?)";
                return query;
            }
        };
        // Deletes every DocumentEntitlements row; deleteAllCollections runs it.
        this.deleteAllEntitlementsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM DocumentEntitlements";
                return query;
            }
        };
        // Deletes the OfflineQuaneBex row of one document; deleteOfflineQuaneBex runs it.
        this.deleteOfflineQuaneBexByDocIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM OfflineQuaneBex WHERE doc_id = ?";
                return query;
            }
        };
        // UPDATE OR REPLACE: if the new values would clash with a uniqueness constraint held by
        // another row, SQLite deletes that other row and lets the update through instead of
        // failing.
        this.audiobookChapterUpdateAdapter = new EntityDeletionOrUpdateAdapter<AudiobookChapter>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR REPLACE `AudiobookChapter` SET `_id` = ?,`audiobook_id` = ?,`chapter_number` = ?,`part_number` = ?,`runtime` = ?,`title` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, AudiobookChapter value) {
                // Seven values fill seven placeholders, with the id used for _id and again for the
                // WHERE. A chapter with id 5 and title Intro binds 5 at index 1, the text Intro at
                // index 6 and 5 again at index 7.
                bindValues(statement, value.get_id(), value.getAudiobookId(), value.getChapterNumber(), value.getPartNumber(), value.getRuntime(), value.getTitle(), value.get_id());
            }
        };
        this.contributionUpdateAdapter = new EntityDeletionOrUpdateAdapter<Contribution>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR REPLACE `Contributions` SET `_id` = ?,`document_id` = ?,`server_id` = ?,`user_id` = ?,`contribution_type` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Contribution value) {
                // Six values fill six placeholders, with the id repeated last for the WHERE
                // clause.
                bindValues(statement, value.get_id(), value.getDocumentId(), value.getServerId(), value.getUserId(), value.getContributionType(), value.get_id());
            }
        };
        // Updates the interest matched by server_id. The SET rewrites server_id to the same value
        // it was matched on.
        this.interestUpdateAdapter = new EntityDeletionOrUpdateAdapter<Interest>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR REPLACE `Interests` SET `server_id` = ?,`title` = ?,`short_title` = ?,`is_group` = ?,`analytics_id` = ? WHERE `server_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Interest value) {
                // isGroup passes through bindValues, which binds a Boolean as 0 or 1 and a number
                // as its long value.
                bindValues(statement, value.getServerId(), value.getTitle(), value.getShortTitle(), value.isGroup(), value.getAnalyticsId(), value.getServerId());
            }
        };
        // Deletes one annotation by _id. deleteAnnotationById binds its argument here.
        this.deleteAnnotationByIdStatement = sharedStatement(__db, "DELETE from Annotations WHERE _id = ?");
        // ?1 is the audiobook and ?2 the offset, which the statement uses twice.
        this.updateChapterNumbersStatement = sharedStatement(__db, "UPDATE AudiobookChapter SET chapter_number = chapter_number - ?2 WHERE audiobook_id = ?1 AND chapter_number > ?2");
        // Deletes one Contributions row by _id; deleteContributionById runs it.
        this.deleteContributionByIdStatement = sharedStatement(__db, "DELETE FROM Contributions WHERE _id = ?");
        // Deletes every Contributions row; deleteAllContributions runs it.
        this.deleteAllContributionsStatement = sharedStatement(__db, "DELETE FROM Contributions");
        // Deletes every Editions row; deleteAllEditions runs it.
        this.deleteAllEditionsStatement = sharedStatement(__db, "DELETE FROM Editions");
        // Deletes every Users row; deleteAllUsers runs it.
        this.deleteAllUsersStatement = sharedStatement(__db, "DELETE FROM Users");
        // Deletes every BlockedUsers row that one user created; deleteBlockedRelationshipsForUser
        // runs it.
        this.deleteBlockedUsersByBlockerStatement = sharedStatement(__db, "DELETE FROM BlockedUsers WHERE blocking_user_id = ?");
        // ?1 is the chapter id and ?2 the progress value, the order in which updateChapterProgress
        // passes them to runStatement.
        this.updateChapterProgressStatement = sharedStatement(__db, "UPDATE AudiobookChapter SET progressTime = ?2 WHERE _id = ?1");
    }

    /**
     * Wraps a fixed SQL string in a SharedSQLiteStatement. The anonymous subclass captures sql and
     * returns it from createQuery, which Room calls when the statement is first compiled.
     */
    private static SharedSQLiteStatement sharedStatement(RoomDatabase db, final String sql) {
        return new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return sql;
            }
        };
    }

    /**
     * Binds values to placeholders 1, 2, ... in order: null as NULL, a Boolean as 0 or 1, other
     * numbers as integers and anything else as text.
     */
    private static void bindValues(SupportSQLiteStatement statement, Object... values) {
        // Placeholders count from 1, so values[i] binds to index i + 1; three values fill ?1 to
        // ?3. A value that is neither null, a Boolean nor a Number is bound as the text of its
        // toString().
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value == null) {
                statement.bindNull(i + 1);
            } else if (value instanceof Boolean) {
                statement.bindLong(i + 1, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Number) {
                // longValue drops any fraction, so a Double of 2.7 would be bound as 2.
                statement.bindLong(i + 1, ((Number) value).longValue());
            } else {
                statement.bindString(i + 1, value.toString());
            }
        }
    }

    // ---- moved from LibraryDao2.2.java

    private void loadCitationsForCollections(LongSparseArray map) {
        // Fills, in place, the list stored under each key with the TrustedSourceCitations rows
        // whose collection_id equals that key. Callers put an empty ArrayList under every
        // collection server id beforehand, so keys without citations keep an empty list. An empty
        // map returns at once without a query.
        if (map.isEmpty()) {
            return;
        }
        // Too many keys for one query: fetch in smaller batches
        if (map.size() > 999) {
            // RelationUtil.recursiveFetchLongSparseArray cuts map into pieces of at most 999 keys
            // and calls this method for each piece. true marks values that are lists; they are
            // filled in place through the shared list objects, so nothing is copied back.
            RelationUtil.recursiveFetchLongSparseArray(map, true, batch -> {
                loadCitationsForCollections(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        // The placeholder count written into the SQL must equal size, the same count passed to
        // RoomSQLiteQuery.g. Otherwise the bind loop below would not line up with the statement.
        StringBuilder sb = StringUtil.newStringBuilder();
        // The SELECT names its five columns explicitly, and the row loop below reads them by these
        // positions.
        sb.append("SELECT `_id`,`collection_id`,`body`,`url`,`analytics_id` FROM `TrustedSourceCitations` WHERE `collection_id` IN (");
        // With keys 4 and 9, size is 2 and the SQL ends IN (?,?); the loop then binds 4 to ?1 and
        // 9 to ?2.
        int size = map.size();
        StringUtil.appendPlaceholders(sb, size);
        sb.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sb.toString(), size);
        int argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            acquire.bindLong(argIndex, map.keyAt(i));
            argIndex++;
        }
        // The callers shown run this inside their own transaction, so the collections they read
        // and these citations come from the same transaction.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(query, "collection_id");
            // getColumnIndex returns -1 when the column is missing, and the method then leaves
            // every list as it was.
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                Long key;
                if (query.isNull(columnIndex)) {
                    key = null;
                } else {
                    key = Long.valueOf(query.getLong(columnIndex));
                }
                // A row is attached only if its collection_id is a key of map; for any other value
                // map.get returns null and the row is skipped.
                if (key != null) {
                    ArrayList citations = (ArrayList) map.get(key.longValue());
                    if (citations != null) {
                        // Values are read by fixed positions 0 to 4, which follow the column order
                        // written in the SELECT rather than being looked up by name.
                        Long id = query.isNull(0) ? null : Long.valueOf(query.getLong(0));
                        Integer collectionId = query.isNull(1) ? null : Integer.valueOf(query.getInt(1));
                        String body = query.isNull(2) ? null : query.getString(2);
                        String url = query.isNull(3) ? null : query.getString(3);
                        String analyticsId = query.isNull(4) ? null : query.getString(4);
                        citations.add(new TrustedSourceCitation(id, collectionId, body, url, analyticsId));
                    }
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * Replaces the null placeholder under each key with the Users row whose server_id equals that
     * key; keys without such a row keep null. Keys 7 and 12 give one query ending IN (?,?). A row
     * with server_id 7 sets the value under 7, and if no row has 12, that entry stays null.
     */
    private void loadUsersByServerIds(LongSparseArray map) {
        EditorialBlurb blurb;
        if (map.isEmpty()) {
            return;
        }
        // Too many keys for one query: fetch in smaller batches
        if (map.size() > 999) {
            // false marks a one-to-one relation. The helper runs this method on pieces of at most
            // 999 keys and copies each piece's users back into map, because those values are
            // replaced rather than filled in place.
            RelationUtil.recursiveFetchLongSparseArray(map, false, batch -> {
                loadUsersByServerIds(batch);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder sb = StringUtil.newStringBuilder();
        // The explicit column list fixes the positions 0 to 27 read in the loop below.
        sb.append("SELECT `_id`,`about`,`collections_count`,`created_at`,`current_user_is_following`,`first_doc_color`,`first_doc_id`,`follower_count`,`following_count`,`has_profile_image`,`is_verified`,`most_popular_title`,`name`,`primary_contribution_type`,`contribution_counts`,`profile_image_color`,`profile_image_text`,`published_count`,`readcasts_count`,`reads_count`,`server_id`,`unavailable`,`updated_at`,`username`,`blurb_title`,`blurb_description`,`blurb_header`,`blurb_footer` FROM `Users` WHERE `server_id` IN (");
        int size = map.size();
        StringUtil.appendPlaceholders(sb, size);
        sb.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sb.toString(), size);
        int argIndex = 1;
        for (int i = 0; i < map.size(); i++) {
            acquire.bindLong(argIndex, map.keyAt(i));
            argIndex++;
        }
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // server_id is the column matched against the keys; if it is missing, nothing is
            // loaded.
            int columnIndex = CursorUtil.getColumnIndex(query, "server_id");
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                Boolean unavailable = null;
                Long key = query.isNull(columnIndex) ? null : Long.valueOf(query.getLong(columnIndex));
                // containsKey is needed because get returns null both for an absent key and for a
                // placeholder that is not yet filled.
                if (key != null && map.containsKey(key.longValue())) {
                    // Positions 0 to 27 follow the SELECT's column order and must be kept in step
                    // if that list changes.
                    Long id = query.isNull(0) ? null : Long.valueOf(query.getLong(0));
                    String about = query.isNull(1) ? null : query.getString(1);
                    Integer collectionsCount = query.isNull(2) ? null : Integer.valueOf(query.getInt(2));
                    Integer createdAt = query.isNull(3) ? null : Integer.valueOf(query.getInt(3));
                    // A stored 0/1 flag comes back as a Boolean through != 0, and NULL stays null.
                    Integer followingFlag = query.isNull(4) ? null : Integer.valueOf(query.getInt(4));
                    Boolean currentUserIsFollowing = followingFlag == null ? null : Boolean.valueOf(followingFlag != 0);
                    String firstDocColor = query.isNull(5) ? null : query.getString(5);
                    Integer firstDocId = query.isNull(6) ? null : Integer.valueOf(query.getInt(6));
                    Integer followerCount = query.isNull(7) ? null : Integer.valueOf(query.getInt(7));
                    Integer followingCount = query.isNull(8) ? null : Integer.valueOf(query.getInt(8));
                    Integer profileImageFlag = query.isNull(9) ? null : Integer.valueOf(query.getInt(9));
                    Boolean hasProfileImage = profileImageFlag == null ? null : Boolean.valueOf(profileImageFlag != 0);
                    Integer verifiedFlag = query.isNull(10) ? null : Integer.valueOf(query.getInt(10));
                    Boolean isVerified = verifiedFlag == null ? null : Boolean.valueOf(verifiedFlag != 0);
                    String mostPopularTitle = query.isNull(11) ? null : query.getString(11);
                    String name = query.isNull(12) ? null : query.getString(12);
                    String primaryContributionType = query.isNull(13) ? null : query.getString(13);
                    String contributionCountsJson = query.isNull(14) ? null : query.getString(14);
                    // contribution_counts text is parsed back by the same converter that wrote it.
                    ContributionCounts contributionCounts = this.contributionCountsConverter.fromString(contributionCountsJson);
                    String profileImageColor = query.isNull(15) ? null : query.getString(15);
                    String profileImageText = query.isNull(16) ? null : query.getString(16);
                    Integer publishedCount = query.isNull(17) ? null : Integer.valueOf(query.getInt(17));
                    Integer readcastsCount = query.isNull(18) ? null : Integer.valueOf(query.getInt(18));
                    Integer readsCount = query.isNull(19) ? null : Integer.valueOf(query.getInt(19));
                    Integer serverId = query.isNull(20) ? null : Integer.valueOf(query.getInt(20));
                    Integer unavailableFlag = query.isNull(21) ? null : Integer.valueOf(query.getInt(21));
                    if (unavailableFlag != null) {
                        unavailable = Boolean.valueOf(unavailableFlag != 0);
                    }
                    Integer updatedAt = query.isNull(22) ? null : Integer.valueOf(query.getInt(22));
                    String username = query.isNull(23) ? null : query.getString(23);
                    // A blurb is built only when at least one of the four blurb columns is
                    // non-null.
                    if (query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27)) {
                        blurb = null;
                    } else {
                        String blurbTitle = query.isNull(24) ? null : query.getString(24);
                        String blurbDescription = query.isNull(25) ? null : query.getString(25);
                        String blurbHeader = query.isNull(26) ? null : query.getString(26);
                        String blurbFooter = query.isNull(27) ? null : query.getString(27);
                        blurb = new EditorialBlurb(blurbTitle, blurbDescription, blurbHeader, blurbFooter);
                    }
                    User user = new User(id, about, collectionsCount, createdAt, currentUserIsFollowing, firstDocColor, firstDocId, followerCount, followingCount, hasProfileImage, isVerified, mostPopularTitle, name, primaryContributionType, contributionCounts, profileImageColor, profileImageText, publishedCount, readcastsCount, readsCount, serverId, unavailable, updatedAt, username, blurb);
                    // put replaces the placeholder. If two Users rows share a server_id, the one
                    // later in the cursor wins.
                    map.put(key.longValue(), user);
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * Returns the shared immutable empty list from Collections.emptyList; adding to it throws
     * UnsupportedOperationException.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public Flow observeUser(int serverId) {
        // Emits the Users row with this server_id, or null if there is none, and emits again after
        // each write Room reports on Users. The query is bound once, here, and every rerun reuses
        // it.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Users WHERE server_id=(?)", 1);
        acquire.bindLong(1, serverId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"Users"}, new Callable() {
            @Override
            public User call() {
                String firstDocColor;
                String mostPopularTitle;
                String primaryContributionType;
                String username = null;
                Cursor query = DBUtil.query(LibraryDao2.this.database, acquire, false, null);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // absent, so a schema without one of these columns fails here, at read time.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int aboutIndex = CursorUtil.getColumnIndexOrThrow(query, "about");
                    int collectionsCountIndex = CursorUtil.getColumnIndexOrThrow(query, "collections_count");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    int currentUserIsFollowingIndex = CursorUtil.getColumnIndexOrThrow(query, "current_user_is_following");
                    int firstDocColorIndex = CursorUtil.getColumnIndexOrThrow(query, "first_doc_color");
                    int firstDocIdIndex = CursorUtil.getColumnIndexOrThrow(query, "first_doc_id");
                    int followerCountIndex = CursorUtil.getColumnIndexOrThrow(query, "follower_count");
                    int followingCountIndex = CursorUtil.getColumnIndexOrThrow(query, "following_count");
                    int hasProfileImageIndex = CursorUtil.getColumnIndexOrThrow(query, "has_profile_image");
                    int isVerifiedIndex = CursorUtil.getColumnIndexOrThrow(query, "is_verified");
                    int mostPopularTitleIndex = CursorUtil.getColumnIndexOrThrow(query, "most_popular_title");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int primaryContributionTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "primary_contribution_type");
                    int contributionCountsIndex = CursorUtil.getColumnIndexOrThrow(query, "contribution_counts");
                    int profileImageColorIndex = CursorUtil.getColumnIndexOrThrow(query, "profile_image_color");
                    int profileImageTextIndex = CursorUtil.getColumnIndexOrThrow(query, "profile_image_text");
                    int publishedCountIndex = CursorUtil.getColumnIndexOrThrow(query, "published_count");
                    int readcastsCountIndex = CursorUtil.getColumnIndexOrThrow(query, "readcasts_count");
                    int readsCountIndex = CursorUtil.getColumnIndexOrThrow(query, "reads_count");
                    int serverIdIndex = CursorUtil.getColumnIndexOrThrow(query, "server_id");
                    int unavailableIndex = CursorUtil.getColumnIndexOrThrow(query, "unavailable");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
                    int usernameIndex = CursorUtil.getColumnIndexOrThrow(query, "username");
                    int blurbTitleIndex = CursorUtil.getColumnIndexOrThrow(query, "blurb_title");
                    int blurbDescriptionIndex = CursorUtil.getColumnIndexOrThrow(query, "blurb_description");
                    int blurbHeaderIndex = CursorUtil.getColumnIndexOrThrow(query, "blurb_header");
                    int blurbFooterIndex = CursorUtil.getColumnIndexOrThrow(query, "blurb_footer");
                    User user = null;
                    Boolean unavailable = null;
                    // Only the first row is read. Further rows with the same server_id are
                    // ignored, and an empty result leaves user null, which the flow emits.
                    if (query.moveToFirst()) {
                        Long id = query.isNull(idIndex) ? null : Long.valueOf(query.getLong(idIndex));
                        String about = query.isNull(aboutIndex) ? null : query.getString(aboutIndex);
                        Integer collectionsCount = query.isNull(collectionsCountIndex) ? null : Integer.valueOf(query.getInt(collectionsCountIndex));
                        Integer createdAt = query.isNull(createdAtIndex) ? null : Integer.valueOf(query.getInt(createdAtIndex));
                        Integer followingFlag = query.isNull(currentUserIsFollowingIndex) ? null : Integer.valueOf(query.getInt(currentUserIsFollowingIndex));
                        Boolean currentUserIsFollowing = followingFlag == null ? null : Boolean.valueOf(followingFlag != 0);
                        if (query.isNull(firstDocColorIndex)) {
                            firstDocColor = null;
                        } else {
                            firstDocColor = query.getString(firstDocColorIndex);
                        }
                        Integer firstDocId = query.isNull(firstDocIdIndex) ? null : Integer.valueOf(query.getInt(firstDocIdIndex));
                        Integer followerCount = query.isNull(followerCountIndex) ? null : Integer.valueOf(query.getInt(followerCountIndex));
                        Integer followingCount = query.isNull(followingCountIndex) ? null : Integer.valueOf(query.getInt(followingCountIndex));
                        Integer profileImageFlag = query.isNull(hasProfileImageIndex) ? null : Integer.valueOf(query.getInt(hasProfileImageIndex));
                        Boolean hasProfileImage = profileImageFlag == null ? null : Boolean.valueOf(profileImageFlag != 0);
                        Integer verifiedFlag = query.isNull(isVerifiedIndex) ? null : Integer.valueOf(query.getInt(isVerifiedIndex));
                        Boolean isVerified = verifiedFlag == null ? null : Boolean.valueOf(verifiedFlag != 0);
                        if (query.isNull(mostPopularTitleIndex)) {
                            mostPopularTitle = null;
                        } else {
                            mostPopularTitle = query.getString(mostPopularTitleIndex);
                        }
                        String name = query.isNull(nameIndex) ? null : query.getString(nameIndex);
                        if (query.isNull(primaryContributionTypeIndex)) {
                            primaryContributionType = null;
                        } else {
                            primaryContributionType = query.getString(primaryContributionTypeIndex);
                        }
                        // contribution_counts is parsed back with the same converter that wrote
                        // it.
                        ContributionCounts contributionCounts = LibraryDao2.this.contributionCountsConverter.fromString(query.isNull(contributionCountsIndex) ? null : query.getString(contributionCountsIndex));
                        String profileImageColor = query.isNull(profileImageColorIndex) ? null : query.getString(profileImageColorIndex);
                        String profileImageText = query.isNull(profileImageTextIndex) ? null : query.getString(profileImageTextIndex);
                        Integer publishedCount = query.isNull(publishedCountIndex) ? null : Integer.valueOf(query.getInt(publishedCountIndex));
                        Integer readcastsCount = query.isNull(readcastsCountIndex) ? null : Integer.valueOf(query.getInt(readcastsCountIndex));
                        Integer readsCount = query.isNull(readsCountIndex) ? null : Integer.valueOf(query.getInt(readsCountIndex));
                        Integer serverIdValue = query.isNull(serverIdIndex) ? null : Integer.valueOf(query.getInt(serverIdIndex));
                        Integer unavailableFlag = query.isNull(unavailableIndex) ? null : Integer.valueOf(query.getInt(unavailableIndex));
                        if (unavailableFlag != null) {
                            unavailable = Boolean.valueOf(unavailableFlag != 0);
                        }
                        Integer updatedAt = query.isNull(updatedAtIndex) ? null : Integer.valueOf(query.getInt(updatedAtIndex));
                        if (!query.isNull(usernameIndex)) {
                            username = query.getString(usernameIndex);
                        }
                        // The blurb is null only when all four blurb columns are NULL; otherwise
                        // it is built from whichever of them are set.
                        EditorialBlurb editorialBlurb = (query.isNull(blurbTitleIndex) && query.isNull(blurbDescriptionIndex) && query.isNull(blurbHeaderIndex) && query.isNull(blurbFooterIndex)) ? null : new EditorialBlurb(query.isNull(blurbTitleIndex) ? null : query.getString(blurbTitleIndex), query.isNull(blurbDescriptionIndex) ? null : query.getString(blurbDescriptionIndex), query.isNull(blurbHeaderIndex) ? null : query.getString(blurbHeaderIndex), query.isNull(blurbFooterIndex) ? null : query.getString(blurbFooterIndex));
                        user = new User(id, about, collectionsCount, createdAt, currentUserIsFollowing, firstDocColor, firstDocId, followerCount, followingCount, hasProfileImage, isVerified, mostPopularTitle, name, primaryContributionType, contributionCounts, profileImageColor, profileImageText, publishedCount, readcastsCount, readsCount, serverIdValue, unavailable, updatedAt, username, editorialBlurb);
                    }
                    return user;
                } finally {
                    query.close();
                }
            }

            // Every emission shares the bound query, so it returns to Room's pool here, when the
            // garbage collector finalizes this callable, and not after each call.
            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Inserts or replaces every Transaction of list in one database transaction. An exception from
     * any item skips setTransactionSuccessful, and endTransaction then rolls the whole batch back.
     */
    @Override
    public void insertTransactions(List list) {
        // assertNotSuspendingTransaction throws IllegalStateException if this thread carries the
        // context of a suspending Room transaction without holding that transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.transactionInsertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes the BlockedUsers row in which first is the blocking user and second the blocked one;
     * the reverse pair is left in place.
     */
    @Override
    public void deleteBlockedUser(int first, int second) {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the try, and the outer finally releases it
        // whether or not the delete or the transaction throws.
        SupportSQLiteStatement acquire = this.deleteBlockedUserStatement.acquire();
        acquire.bindLong(1, first);
        acquire.bindLong(2, second);
        try {
            this.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteBlockedUserStatement.release(acquire);
        }
    }

    @Override
    public Flow observeContribution(int serverId) {
        // Emits the first Contributions row with this server_id, or null, and emits again after
        // each write to Contributions.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Contributions WHERE server_id=(?)", 1);
        acquire.bindLong(1, serverId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"Contributions"}, new Callable() {
            @Override
            public Contribution call() {
                Long id;
                Integer documentId;
                Integer serverIdValue;
                Cursor query = DBUtil.query(LibraryDao2.this.database, acquire, false, null);
                try {
                    String contributionType = null;
                    Contribution contribution = null;
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int documentIdIndex = CursorUtil.getColumnIndexOrThrow(query, "document_id");
                    int serverIdIndex = CursorUtil.getColumnIndexOrThrow(query, "server_id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "user_id");
                    int contributionTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "contribution_type");
                    if (query.moveToFirst()) {
                        if (query.isNull(idIndex)) {
                            id = null;
                        } else {
                            id = Long.valueOf(query.getLong(idIndex));
                        }
                        if (query.isNull(documentIdIndex)) {
                            documentId = null;
                        } else {
                            documentId = Integer.valueOf(query.getInt(documentIdIndex));
                        }
                        if (query.isNull(serverIdIndex)) {
                            serverIdValue = null;
                        } else {
                            serverIdValue = Integer.valueOf(query.getInt(serverIdIndex));
                        }
                        Integer userId = query.isNull(userIdIndex) ? null : Integer.valueOf(query.getInt(userIdIndex));
                        if (!query.isNull(contributionTypeIndex)) {
                            contributionType = query.getString(contributionTypeIndex);
                        }
                        contribution = new Contribution(id, documentId, serverIdValue, userId, contributionType);
                    }
                    return contribution;
                } finally {
                    query.close();
                }
            }

            // The bound query outlives each call and is returned to the pool only when this
            // callable is finalized.
            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public List getContributionsForDocument(int documentId) {
        // Reads every contribution of one document into a new list. The query is not reused, so it
        // is released in the finally block together with the cursor.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Contributions WHERE document_id=(?)", 1);
        acquire.bindLong(1, documentId);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int documentIdIndex = CursorUtil.getColumnIndexOrThrow(query, "document_id");
            int serverIdIndex = CursorUtil.getColumnIndexOrThrow(query, "server_id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "user_id");
            int contributionTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "contribution_type");
            // getCount sizes the list up front; an empty cursor yields an empty list, not null.
            ArrayList contributions = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                contributions.add(new Contribution(query.isNull(idIndex) ? null : Long.valueOf(query.getLong(idIndex)), query.isNull(documentIdIndex) ? null : Integer.valueOf(query.getInt(documentIdIndex)), query.isNull(serverIdIndex) ? null : Integer.valueOf(query.getInt(serverIdIndex)), query.isNull(userIdIndex) ? null : Integer.valueOf(query.getInt(userIdIndex)), query.isNull(contributionTypeIndex) ? null : query.getString(contributionTypeIndex)));
            }
            return contributions;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Writes a whole list of entitlement rows in one transaction with INSERT OR REPLACE, so a
     * stored row that clashes with a new one is replaced.
     */
    @Override
    public void insertEntitlements(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.documentEntitlementsInsertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts or replaces one Edition and returns the row id SQLite reports for it.
     */
    @Override
    public long insertEdition(Edition edition) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertedId = this.editionInsertionAdapter.insertAndReturnId(edition);
            this.database.setTransactionSuccessful();
            return insertedId;
        } finally {
            this.database.endTransaction();
        }
    }


    // ---- moved from LibraryDao2.3.java

    @Override
    public AudiobookChapter getChapterById(long id) {
        // Loads one chapter by local _id, or returns null when no row matches; it blocks the
        // calling thread.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AudiobookChapter WHERE _id=(?)", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int audiobookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audiobook_id");
            int chapterNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapter_number");
            int partNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "part_number");
            int runtimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "runtime");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            AudiobookChapter audiobookChapter = null;
            if (cursor.moveToFirst()) {
                String title = null;
                Long chapterId = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                String audiobookId = cursor.isNull(audiobookIdIndex) ? null : cursor.getString(audiobookIdIndex);
                Integer chapterNumber = cursor.isNull(chapterNumberIndex) ? null : Integer.valueOf(cursor.getInt(chapterNumberIndex));
                Integer partNumber = cursor.isNull(partNumberIndex) ? null : Integer.valueOf(cursor.getInt(partNumberIndex));
                Integer runtime = cursor.isNull(runtimeIndex) ? null : Integer.valueOf(cursor.getInt(runtimeIndex));
                if (!cursor.isNull(titleIndex)) {
                    title = cursor.getString(titleIndex);
                }
                // The title stays null when its column is NULL; the other fields use the same null
                // check inline.
                audiobookChapter = new AudiobookChapter(chapterId, audiobookId, chapterNumber, partNumber, runtime, title);
            }
            return audiobookChapter;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts or replaces one reading-history row and returns its row id.
     */
    @Override
    public long insertReadingHistory(ReadingHistory readingHistory) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.readingHistoryInsertionAdapter.insertAndReturnId(readingHistory);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List getReviewsForDocument(int serverId) {
        // Reads the Editions rows whose server_id equals serverId and returns them as Edition
        // objects, in the order SQLite yields them.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Editions WHERE server_id=(?)", 1);
        query.bindLong(1, serverId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
            int editionServerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "edition_server_id");
            ArrayList editions = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // server_id and edition_server_id are read with getInt and no isNull check,
                // matching the primitive ints the Edition constructor takes here.
                editions.add(new Edition(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.getInt(serverIdIndex), cursor.getInt(editionServerIdIndex)));
            }
            return editions;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Rewrites one chapter by _id with UPDATE OR REPLACE; a chapter with a null id changes no row.
     */
    @Override
    public void updateChapter(AudiobookChapter audiobookChapter) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.audiobookChapterUpdateAdapter.handle(audiobookChapter);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts or replaces one user and returns its row id; the REPLACE clause makes the call an
     * upsert by key.
     */
    @Override
    public long insertUser(User user) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.userInsertionAdapter.insertAndReturnId(user);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object loadUserCollections(final int id, Continuation continuation) {
        // Deletes every TrustedSourceCitations row whose collection_id equals id. true makes
        // CoroutinesRoom run the callable on Room's transaction executor, and the callable opens
        // the transaction itself.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = LibraryDao2.this.deleteCitationsByCollectionStatement.acquire();
                statement.bindLong(1, id);
                try {
                    LibraryDao2.this.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        LibraryDao2.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        LibraryDao2.this.database.endTransaction();
                    }
                } finally {
                    LibraryDao2.this.deleteCitationsByCollectionStatement.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Deletes the collection with this local _id through the shared delete statement.
     */
    @Override
    public void deleteCollectionById(long id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteCollectionByRowIdStatement.acquire();
        statement.bindLong(1, id);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteCollectionByRowIdStatement.release(statement);
        }
    }

    @Override
    public Object fetchPageOfReviews(final int docId, final int collectionId, Continuation continuation) {
        // Returns the first listing that links docId to collectionId and is not marked deleted, or
        // null. A listing whose deleted is NULL also fails deleted=0 and is not returned.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DocCollectionListings WHERE doc_id=(?) AND collection_id=(?) AND deleted=0", 2);
        query.bindLong(1, docId);
        query.bindLong(2, collectionId);
        // The signal is handed to CoroutinesRoom.execute, which cancels it if the calling
        // coroutine is cancelled.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable() {
            @Override
            public DocCollectionListing call() {
                Cursor cursor = DBUtil.query(LibraryDao2.this.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int collectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collection_id");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int docIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doc_id");
                    DocCollectionListing docCollectionListing = null;
                    if (cursor.moveToFirst()) {
                        Long listingId = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        Integer listingCollectionId = cursor.isNull(collectionIdIndex) ? null : Integer.valueOf(cursor.getInt(collectionIdIndex));
                        Integer deleted = cursor.isNull(deletedIndex) ? null : Integer.valueOf(cursor.getInt(deletedIndex));
                        Integer listingDocId = cursor.isNull(docIdIndex) ? null : Integer.valueOf(cursor.getInt(docIdIndex));
                        docCollectionListing = new DocCollectionListing(listingId, listingCollectionId, deleted, listingDocId);
                    }
                    return docCollectionListing;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Flow observeReadingHistory(int documentId) {
        // Emits the non-deleted annotations of one document, newest created_at first, and emits
        // again after each write to Annotations. Rows whose deleted is NULL fail deleted=0 and are
        // left out.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Annotations WHERE document_id=(?) AND deleted=0 ORDER BY created_at DESC", 1);
        query.bindLong(1, documentId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"Annotations"}, new Callable() {
            // The query is reused on every emission, so it is released only when the callable is collected
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List call() {
                Cursor cursor = DBUtil.query(LibraryDao2.this.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    int documentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "document_id");
                    int pageNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "page_number");
                    int offsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offset");
                    int endOffsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_offset");
                    int previewTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preview_text");
                    int firstBlockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_block");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                    int pdfRectsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pdf_rects");
                    ArrayList annotations = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Long annotationId = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        Integer serverId = cursor.isNull(serverIdIndex) ? null : Integer.valueOf(cursor.getInt(serverIdIndex));
                        Integer createdAt = cursor.isNull(createdAtIndex) ? null : Integer.valueOf(cursor.getInt(createdAtIndex));
                        Integer docId = cursor.isNull(documentIdIndex) ? null : Integer.valueOf(cursor.getInt(documentIdIndex));
                        Integer pageNumber = cursor.isNull(pageNumberIndex) ? null : Integer.valueOf(cursor.getInt(pageNumberIndex));
                        Integer offset = cursor.isNull(offsetIndex) ? null : Integer.valueOf(cursor.getInt(offsetIndex));
                        Integer endOffset = cursor.isNull(endOffsetIndex) ? null : Integer.valueOf(cursor.getInt(endOffsetIndex));
                        String previewText = cursor.isNull(previewTextIndex) ? null : cursor.getString(previewTextIndex);
                        String firstBlock = cursor.isNull(firstBlockIndex) ? null : cursor.getString(firstBlockIndex);
                        AnnotationType type = LibraryDao2.this.annotationTypeConverter.fromString(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                        Integer deleted = cursor.isNull(deletedIndex) ? null : Integer.valueOf(cursor.getInt(deletedIndex));
                        String note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
                        // parseRects rebuilds the rectangles from pdf_rects, and the type text
                        // goes back through annotationTypeConverter.
                        annotations.add(new Annotation(annotationId, serverId, createdAt, docId, pageNumber, offset, endOffset, previewText, firstBlock, type, deleted, note, LibraryDao2.this.rectCodec.parseRects(cursor.isNull(pdfRectsIndex) ? null : cursor.getString(pdfRectsIndex))));
                    }
                    return annotations;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public long insertReview(Review review) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Inserts or replaces one review and returns its row id.
            long rowId = this.reviewInsertionAdapter.insertAndReturnId(review);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAllReadingHistory() {
        this.database.assertNotSuspendingTransaction();
        // Deletes every ReadingHistory row; the shared statement takes no arguments.
        SupportSQLiteStatement statement = this.deleteAllReadingHistoryStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAllReadingHistoryStatement.release(statement);
        }
    }

    @Override
    public Flow observeAllCollections() {
        // Emits every followed item, newest latest_release_time first, and emits again after each
        // write to FollowedItems. SQLite sorts NULL below every value, so items with no release
        // time come last.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FollowedItems ORDER BY latest_release_time DESC", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"FollowedItems"}, new Callable() {
            // The query is reused on every emission, so it is released only when the callable is collected
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List call() {
                Cursor cursor = DBUtil.query(LibraryDao2.this.database, query, false, null);
                try {
                    int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                    int documentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "document_type");
                    int latestReleaseTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latest_release_time");
                    ArrayList followedItems = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // server_id is read with getInt because DataFollowedItem takes a
                        // primitive; latest_release_time stays null when the column is NULL.
                        followedItems.add(new DataFollowedItem(cursor.getInt(serverIdIndex), cursor.isNull(documentTypeIndex) ? null : cursor.getString(documentTypeIndex), cursor.isNull(latestReleaseTimeIndex) ? null : Long.valueOf(cursor.getLong(latestReleaseTimeIndex))));
                    }
                    return followedItems;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Object loadAnnotations(final int collectionId, Continuation continuation) {
        // Returns the non-deleted listings of one collection in ascending _id order.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DocCollectionListings WHERE collection_id=(?) AND deleted=0 ORDER BY _id ASC", 1);
        query.bindLong(1, collectionId);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable() {
            @Override
            public List call() {
                Cursor cursor = DBUtil.query(LibraryDao2.this.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int collectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collection_id");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int docIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doc_id");
                    ArrayList listings = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Long listingId = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        Integer listingCollectionId = cursor.isNull(collectionIdIndex) ? null : Integer.valueOf(cursor.getInt(collectionIdIndex));
                        Integer deleted = cursor.isNull(deletedIndex) ? null : Integer.valueOf(cursor.getInt(deletedIndex));
                        Integer docId = cursor.isNull(docIdIndex) ? null : Integer.valueOf(cursor.getInt(docIdIndex));
                        listings.add(new DocCollectionListing(listingId, listingCollectionId, deleted, docId));
                    }
                    return listings;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public void updateAnnotation(Annotation annotation) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle runs the UPDATE OR ABORT for this annotation. A constraint clash throws,
            // which skips setTransactionSuccessful so the change rolls back.
            this.annotationUpdateAdapter.handle(annotation);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAnnotationById(int id) {
        this.database.assertNotSuspendingTransaction();
        // Binds the id into the shared delete; the outer finally releases the statement.
        SupportSQLiteStatement statement = this.deleteAnnotationByIdStatement.acquire();
        statement.bindLong(1, id);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAnnotationByIdStatement.release(statement);
        }
    }

    @Override
    public void updateReview(Review review) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Rewrites one review matched by _id with UPDATE OR ABORT.
            this.reviewUpdateAdapter.handle(review);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteFollowedItemsByServerId(int serverId) {
        this.database.assertNotSuspendingTransaction();
        // Removes the followed item with this server_id.
        SupportSQLiteStatement statement = this.deleteFollowedItemByServerIdStatement.acquire();
        statement.bindLong(1, serverId);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteFollowedItemByServerIdStatement.release(statement);
        }
    }

    @Override
    public Object fetchAllFollowedItems(Continuation continuation) {
        // Deletes every FollowedItems row on Room's transaction executor.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = LibraryDao2.this.deleteAllFollowedItemsStatement.acquire();
                try {
                    LibraryDao2.this.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        LibraryDao2.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        LibraryDao2.this.database.endTransaction();
                    }
                } finally {
                    LibraryDao2.this.deleteAllFollowedItemsStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public void deleteFollowedItemsByIds(List list) {
        this.database.assertNotSuspendingTransaction();
        // Deletes every followed item whose server id is not in list. With [3, 8] the SQL ends NOT
        // IN (?,?) and keeps only items 3 and 8. An empty list gives NOT IN (), which SQLite
        // accepts and treats as true for every row, so all items go. A null in the list makes NOT
        // IN yield NULL for unmatched rows, and those rows survive.
        StringBuilder builder = StringUtil.newStringBuilder();
        // server_Id resolves to the server_id column, because SQLite column names are not
        // case-sensitive.
        builder.append("DELETE FROM FollowedItems WHERE server_Id NOT IN (");
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        String sql = builder.toString();
        // The SQL depends on the list size, so it is compiled for each call instead of coming from
        // a shared statement.
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        int index = 1;
        for (Integer serverId : (List<Integer>) list) {
            if (serverId == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, serverId.intValue());
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insertAnnotation(Annotation annotation) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Inserts or replaces one annotation and returns its row id; the REPLACE clause
            // overwrites a stored row with the same key.
            long rowId = this.annotationInsertionAdapter.insertAndReturnId(annotation);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object upsertDocumentEntitlements(final List list, Continuation continuation) {
        // Writes the whole entitlement list in one transaction on Room's transaction executor.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Unit call() {
                LibraryDao2.this.database.beginTransaction();
                try {
                    LibraryDao2.this.documentEntitlementsInsertionAdapter.insert(list);
                    LibraryDao2.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LibraryDao2.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void updateChapterNumbers(int id, int value) {
        // Lowers by value the chapter numbers above value for one audiobook, with ?1 taking id and
        // ?2 taking value. With chapters 1 to 5 and value 2, chapters 3, 4 and 5 become 1, 2 and
        // 3, while chapters 1 and 2 keep their numbers.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateChapterNumbersStatement.acquire();
        statement.bindLong(1, id);
        statement.bindLong(2, value);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateChapterNumbersStatement.release(statement);
        }
    }

    @Override
    public Object fetchTrustedSourceCitations(int serverId, Continuation continuation) {
        // Returns the non-deleted Collection with this server_id, or null; only the first matching
        // row is used.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Collections WHERE server_id=(?) AND deleted=0", 1);
        query.bindLong(1, serverId);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable() {
            @Override
            public Collection call() {
                Cursor cursor = DBUtil.query(LibraryDao2.this.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int creatorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator_id");
                    int trustedSourceUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trusted_source_user_id");
                    int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int privacyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "privacy");
                    int documentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "document_count");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int docIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doc_ids");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int analyticsIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "analytics_id");
                    int numVolumesInSeriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num_volumes_in_series");
                    int numIssuesInSeriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num_issues_in_series");
                    int blurbTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blurb_title");
                    int blurbDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blurb_description");
                    int blurbHeaderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blurb_header");
                    int blurbFooterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blurb_footer");
                    Collection collection = null;
                    if (cursor.moveToFirst()) {
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        Integer creatorId = cursor.isNull(creatorIdIndex) ? null : Integer.valueOf(cursor.getInt(creatorIdIndex));
                        // trusted_source_user_id is read as a Long and creator_id as an Integer,
                        // the types the Collection constructor takes in those positions.
                        Long trustedSourceUserId = cursor.isNull(trustedSourceUserIdIndex) ? null : Long.valueOf(cursor.getLong(trustedSourceUserIdIndex));
                        Integer collectionServerId = cursor.isNull(serverIdIndex) ? null : Integer.valueOf(cursor.getInt(serverIdIndex));
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String privacy = cursor.isNull(privacyIndex) ? null : cursor.getString(privacyIndex);
                        Integer documentCount = cursor.isNull(documentCountIndex) ? null : Integer.valueOf(cursor.getInt(documentCountIndex));
                        Integer deleted = cursor.isNull(deletedIndex) ? null : Integer.valueOf(cursor.getInt(deletedIndex));
                        List docIds = LibraryDao2.this.idListConverter.fromString(cursor.isNull(docIdsIndex) ? null : cursor.getString(docIdsIndex));
                        String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                        Long updatedAt = cursor.isNull(updatedAtIndex) ? null : Long.valueOf(cursor.getLong(updatedAtIndex));
                        String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        String analyticsId = cursor.isNull(analyticsIdIndex) ? null : cursor.getString(analyticsIdIndex);
                        Integer numVolumesInSeries = cursor.isNull(numVolumesInSeriesIndex) ? null : Integer.valueOf(cursor.getInt(numVolumesInSeriesIndex));
                        Integer numIssuesInSeries = cursor.isNull(numIssuesInSeriesIndex) ? null : Integer.valueOf(cursor.getInt(numIssuesInSeriesIndex));
                        // The blurb is embedded: it is only built when at least one of its columns is set
                        EditorialBlurb editorialBlurb = (cursor.isNull(blurbTitleIndex) && cursor.isNull(blurbDescriptionIndex) && cursor.isNull(blurbHeaderIndex) && cursor.isNull(blurbFooterIndex)) ? null : new EditorialBlurb(cursor.isNull(blurbTitleIndex) ? null : cursor.getString(blurbTitleIndex), cursor.isNull(blurbDescriptionIndex) ? null : cursor.getString(blurbDescriptionIndex), cursor.isNull(blurbHeaderIndex) ? null : cursor.getString(blurbHeaderIndex), cursor.isNull(blurbFooterIndex) ? null : cursor.getString(blurbFooterIndex));
                        collection = new Collection(id, creatorId, trustedSourceUserId, collectionServerId, title, description, editorialBlurb, privacy, documentCount, deleted, docIds, color, createdAt, updatedAt, type, analyticsId, numVolumesInSeries, numIssuesInSeries);
                    }
                    return collection;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }


    // ---- moved from LibraryDao2.4.java

    @Override
    public void deleteChaptersForAudiobook(int documentId) {
        // Deletes every chapter of one audiobook; documentId is bound as a long to the
        // audiobook_id placeholder.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteChaptersByAudiobookStatement.acquire();
        statement.bindLong(1, documentId);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteChaptersByAudiobookStatement.release(statement);
        }
    }

    @Override
    public Object refreshCollection(int userId, Continuation $completion) {
        // Loads every non-deleted collection created by userId, with its creator, trusted-source
        // user and citations attached. The cursor is read once to gather keys, the related rows
        // are fetched in bulk, and the cursor is read again to build each CollectionWithMetadata,
        // all inside one transaction.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Collections WHERE creator_id =(?) AND deleted = 0", 1);
        query.bindLong(1, userId);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, true, signal, new Callable<List<CollectionWithMetadata>>() {

            @Override
            public List<CollectionWithMetadata> call() {
                // The transaction spans the collection read and the three bulk loads, so all four
                // reads run within it.
                database.beginTransaction();
                try {
                    // true lets DBUtil copy the cursor into memory, as it may for relation reads
                    // that run further queries while the cursor is still open.
                    final Cursor cursor = DBUtil.query(database, query, true, null);
                    try {
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(cursor, "creator_id");
                        int _cursorIndexOfTrustedSourceUserId = CursorUtil.getColumnIndexOrThrow(cursor, "trusted_source_user_id");
                        int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(cursor, "privacy");
                        int _cursorIndexOfDocumentCount = CursorUtil.getColumnIndexOrThrow(cursor, "document_count");
                        int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                        int _cursorIndexOfDocIds = CursorUtil.getColumnIndexOrThrow(cursor, "doc_ids");
                        int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                        int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                        int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
                        int _cursorIndexOfCollectionOrigin = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(cursor, "analytics_id");
                        int _cursorIndexOfSeriesCount = CursorUtil.getColumnIndexOrThrow(cursor, "num_volumes_in_series");
                        int _cursorIndexOfIssueCount = CursorUtil.getColumnIndexOrThrow(cursor, "num_issues_in_series");
                        int _cursorIndexOfBlurbTitle = CursorUtil.getColumnIndexOrThrow(cursor, "blurb_title");
                        int _cursorIndexOfBlurbDescription = CursorUtil.getColumnIndexOrThrow(cursor, "blurb_description");
                        int _cursorIndexOfBlurbHeader = CursorUtil.getColumnIndexOrThrow(cursor, "blurb_header");
                        int _cursorIndexOfBlurbFooter = CursorUtil.getColumnIndexOrThrow(cursor, "blurb_footer");
                        // Creators and trusted-source users are keyed by user server id and start
                        // as null placeholders. Citation lists are keyed by collection server_id
                        // and start empty.
                        final LongSparseArray<User> _collectionCreators = new LongSparseArray<User>();
                        final LongSparseArray<User> _collectionTrustedSourceUsers = new LongSparseArray<User>();
                        final LongSparseArray<ArrayList> _collectionBlockedUsers = new LongSparseArray<ArrayList>();
                        Long _tmpKey;
                        // First pass: gather keys only, so each related user or citation list is
                        // fetched once even when several collections share it.
                        while (cursor.moveToNext()) {
                            if (cursor.isNull(_cursorIndexOfCreatorId)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = cursor.getLong(_cursorIndexOfCreatorId);
                            }
                            if (_tmpKey != null) {
                                _collectionCreators.put(_tmpKey, null);
                            }
                            Long _tmpKey_1;
                            if (cursor.isNull(_cursorIndexOfTrustedSourceUserId)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = cursor.getLong(_cursorIndexOfTrustedSourceUserId);
                            }
                            if (_tmpKey_1 != null) {
                                _collectionTrustedSourceUsers.put(_tmpKey_1, null);
                            }
                            Long _tmpKey_2;
                            if (cursor.isNull(_cursorIndexOfServerId)) {
                                _tmpKey_2 = null;
                            } else {
                                _tmpKey_2 = cursor.getLong(_cursorIndexOfServerId);
                            }
                            if (_tmpKey_2 != null) {
                                // containsKey keeps one list per server id, so two collections
                                // with the same server_id would share one citation list.
                                if (!_collectionBlockedUsers.containsKey((long)_tmpKey_2)) {
                                    _collectionBlockedUsers.put(_tmpKey_2, new ArrayList<>());
                                }
                            }
                        }
                        // Rewinds to before the first row so the second pass starts again at row
                        // 0.
                        cursor.moveToPosition(-1);
                        // creator_id values are looked up against Users.server_id.
                        loadUsersByServerIds(_collectionCreators);
                        loadUsersByServerIds(_collectionTrustedSourceUsers);
                        // Fills the citation lists by matching
                        // TrustedSourceCitations.collection_id against the collection server ids.
                        loadCitationsForCollections(_collectionBlockedUsers);
                        // Sized to the cursor's row count, one result per collection.
                        final List<CollectionWithMetadata> _result = new ArrayList<CollectionWithMetadata>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Long _tmpId;
                            if (cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = cursor.getLong(_cursorIndexOfId);
                            }
                            Integer _tmpSeriesDocumentId;
                            // _tmpSeriesDocumentId holds creator_id, the second Collection
                            // constructor argument.
                            if (cursor.isNull(_cursorIndexOfCreatorId)) {
                                _tmpSeriesDocumentId = null;
                            } else {
                                _tmpSeriesDocumentId = cursor.getInt(_cursorIndexOfCreatorId);
                            }
                            Long _tmpTrustedSourceUserId;
                            if (cursor.isNull(_cursorIndexOfTrustedSourceUserId)) {
                                _tmpTrustedSourceUserId = null;
                            } else {
                                _tmpTrustedSourceUserId = cursor.getLong(_cursorIndexOfTrustedSourceUserId);
                            }
                            Integer _tmpServerId;
                            if (cursor.isNull(_cursorIndexOfServerId)) {
                                _tmpServerId = null;
                            } else {
                                _tmpServerId = cursor.getInt(_cursorIndexOfServerId);
                            }
                            String _tmpTitle;
                            if (cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            }
                            String _tmpDescription;
                            if (cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                            }
                            String _tmpPrivacy;
                            if (cursor.isNull(_cursorIndexOfPrivacy)) {
                                _tmpPrivacy = null;
                            } else {
                                _tmpPrivacy = cursor.getString(_cursorIndexOfPrivacy);
                            }
                            Integer _tmpDocumentCount;
                            if (cursor.isNull(_cursorIndexOfDocumentCount)) {
                                _tmpDocumentCount = null;
                            } else {
                                _tmpDocumentCount = cursor.getInt(_cursorIndexOfDocumentCount);
                            }
                            // _tmpIsDiscoverable holds the deleted column, which the WHERE clause
                            // limits to 0.
                            Integer _tmpIsDiscoverable;
                            if (cursor.isNull(_cursorIndexOfDeleted)) {
                                _tmpIsDiscoverable = null;
                            } else {
                                _tmpIsDiscoverable = cursor.getInt(_cursorIndexOfDeleted);
                            }
                            String _tmpDocIds;
                            if (cursor.isNull(_cursorIndexOfDocIds)) {
                                _tmpDocIds = null;
                            } else {
                                _tmpDocIds = cursor.getString(_cursorIndexOfDocIds);
                            }
                            // editions holds the unpacked doc_ids list.
                            final List editions = LibraryDao2.this.idListConverter.fromString(_tmpDocIds);
                            // _tmpImageUrl holds the color column.
                            String _tmpImageUrl;
                            if (cursor.isNull(_cursorIndexOfColor)) {
                                _tmpImageUrl = null;
                            } else {
                                _tmpImageUrl = cursor.getString(_cursorIndexOfColor);
                            }
                            Long _tmpCreatedTimestamp;
                            if (cursor.isNull(_cursorIndexOfCreatedAt)) {
                                _tmpCreatedTimestamp = null;
                            } else {
                                _tmpCreatedTimestamp = cursor.getLong(_cursorIndexOfCreatedAt);
                            }
                            Long _tmpUpdatedTimestamp;
                            if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
                                _tmpUpdatedTimestamp = null;
                            } else {
                                _tmpUpdatedTimestamp = cursor.getLong(_cursorIndexOfUpdatedAt);
                            }
                            // _tmpDocumentType holds type, and _tmpSource below holds
                            // analytics_id.
                            String _tmpDocumentType;
                            if (cursor.isNull(_cursorIndexOfCollectionOrigin)) {
                                _tmpDocumentType = null;
                            } else {
                                _tmpDocumentType = cursor.getString(_cursorIndexOfCollectionOrigin);
                            }
                            String _tmpSource;
                            if (cursor.isNull(_cursorIndexOfClientId)) {
                                _tmpSource = null;
                            } else {
                                _tmpSource = cursor.getString(_cursorIndexOfClientId);
                            }
                            // _tmpSeriesAuthorId holds num_volumes_in_series, and
                            // _tmpSeriesVolCount below holds num_issues_in_series.
                            Integer _tmpSeriesAuthorId;
                            if (cursor.isNull(_cursorIndexOfSeriesCount)) {
                                _tmpSeriesAuthorId = null;
                            } else {
                                _tmpSeriesAuthorId = cursor.getInt(_cursorIndexOfSeriesCount);
                            }
                            Integer _tmpSeriesVolCount;
                            if (cursor.isNull(_cursorIndexOfIssueCount)) {
                                _tmpSeriesVolCount = null;
                            } else {
                                _tmpSeriesVolCount = cursor.getInt(_cursorIndexOfIssueCount);
                            }
                            final EditorialBlurb editorialBlurb;
                            // The blurb is null only when all four blurb columns are NULL.
                            if (cursor.isNull(_cursorIndexOfBlurbTitle) && cursor.isNull(_cursorIndexOfBlurbDescription) && cursor.isNull(_cursorIndexOfBlurbHeader) && cursor.isNull(_cursorIndexOfBlurbFooter)) {
                                editorialBlurb = null;
                            } else {
                                String _tmpTitle_1;
                                if (cursor.isNull(_cursorIndexOfBlurbTitle)) {
                                    _tmpTitle_1 = null;
                                } else {
                                    _tmpTitle_1 = cursor.getString(_cursorIndexOfBlurbTitle);
                                }
                                String _tmpDescription_1;
                                if (cursor.isNull(_cursorIndexOfBlurbDescription)) {
                                    _tmpDescription_1 = null;
                                } else {
                                    _tmpDescription_1 = cursor.getString(_cursorIndexOfBlurbDescription);
                                }
                                String _tmpHeader;
                                if (cursor.isNull(_cursorIndexOfBlurbHeader)) {
                                    _tmpHeader = null;
                                } else {
                                    _tmpHeader = cursor.getString(_cursorIndexOfBlurbHeader);
                                }
                                String _tmpFooter;
                                if (cursor.isNull(_cursorIndexOfBlurbFooter)) {
                                    _tmpFooter = null;
                                } else {
                                    _tmpFooter = cursor.getString(_cursorIndexOfBlurbFooter);
                                }
                                editorialBlurb = new EditorialBlurb(_tmpTitle_1, _tmpDescription_1, _tmpHeader, _tmpFooter);
                            }
                            final Collection _item = new Collection(_tmpId, _tmpSeriesDocumentId, _tmpTrustedSourceUserId, _tmpServerId, _tmpTitle, _tmpDescription, editorialBlurb, _tmpPrivacy, _tmpDocumentCount, _tmpIsDiscoverable, editions, _tmpImageUrl, _tmpCreatedTimestamp, _tmpUpdatedTimestamp, _tmpDocumentType, _tmpSource, _tmpSeriesAuthorId, _tmpSeriesVolCount);
                            final Long _tmpKey_3;
                            if (cursor.isNull(_cursorIndexOfCreatorId)) {
                                _tmpKey_3 = null;
                            } else {
                                _tmpKey_3 = cursor.getLong(_cursorIndexOfCreatorId);
                            }
                            User _tmpCreator_1;
                            // The creator is the user loaded under this creator_id; it stays null
                            // when no Users row had that server_id.
                            if (_tmpKey_3 != null) {
                                _tmpCreator_1 = _collectionCreators.get((long)_tmpKey_3);
                            } else {
                                _tmpCreator_1 = null;
                            }
                            final Long _tmpKey_4;
                            if (cursor.isNull(_cursorIndexOfTrustedSourceUserId)) {
                                _tmpKey_4 = null;
                            } else {
                                _tmpKey_4 = cursor.getLong(_cursorIndexOfTrustedSourceUserId);
                            }
                            User _tmpTrustedSourceUser_1;
                            if (_tmpKey_4 != null) {
                                _tmpTrustedSourceUser_1 = _collectionTrustedSourceUsers.get((long)_tmpKey_4);
                            } else {
                                _tmpTrustedSourceUser_1 = null;
                            }
                            final Long _tmpKey_5;
                            if (cursor.isNull(_cursorIndexOfServerId)) {
                                _tmpKey_5 = null;
                            } else {
                                _tmpKey_5 = cursor.getLong(_cursorIndexOfServerId);
                            }
                            ArrayList usersBlockFollowing;
                            // A collection with a server id gets the list filled by
                            // loadCitationsForCollections; one without a server id gets a fresh
                            // empty list.
                            if (_tmpKey_5 != null) {
                                usersBlockFollowing = _collectionBlockedUsers.get((long)_tmpKey_5);
                            } else {
                                usersBlockFollowing = new ArrayList<>();
                            }
                            // Wraps the collection with its two users and its citation list.
                            final CollectionWithMetadata _item_1 = new CollectionWithMetadata(_item, _tmpCreator_1, _tmpTrustedSourceUser_1, usersBlockFollowing);
                            _result.add(_item_1);
                        }
                        // Marks the transaction successful before returning, so endTransaction in
                        // the outer finally commits it.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public void deleteContributionById(int collectionListingId) {
        // Deletes the Contributions row whose _id is collectionListingId.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt_2 = deleteContributionByIdStatement.acquire();
        stmt_2.bindLong(1, collectionListingId);
        try {
            database.beginTransaction();
            try {
                stmt_2.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteContributionByIdStatement.release(stmt_2);
        }
    }

    @Override
    public Flow observeContributions(int documentId) {
        // Emits the first Reviews row for this document, or null, and emits again after each write
        // to Reviews. Soft-deleted reviews are included, since the query has no deleted filter.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Reviews WHERE document_id=(?)", 1);
        query.bindLong(1, documentId);
        return CoroutinesRoom.createFlow(database, false, new String[]{"Reviews"}, new Callable<Review>() {

            @Override
            public Review call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    // The index names differ from the columns they hold: _cursorIndexOfIsPublished
                    // is deleted, _cursorIndexOfUserId is document_id, _cursorIndexOfCollectionId
                    // is rating, _cursorIndexOfDocumentId is review_text, _cursorIndexOfCreatedBy
                    // is server_id, and the last two are the positive and negative vote counts.
                    int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "document_id");
                    int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
                    int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(cursor, "review_text");
                    int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                    int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(cursor, "positive_vote_count");
                    int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(cursor, "negative_vote_count");
                    final Review _result;
                    if (cursor.moveToFirst()) {
                        Long _tmpId;
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                        }
                        Integer _tmpIsPublished;
                        if (cursor.isNull(_cursorIndexOfIsPublished)) {
                            _tmpIsPublished = null;
                        } else {
                            _tmpIsPublished = cursor.getInt(_cursorIndexOfIsPublished);
                        }
                        Integer _tmpUserId;
                        if (cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = cursor.getInt(_cursorIndexOfUserId);
                        }
                        Integer _tmpCollectionId;
                        if (cursor.isNull(_cursorIndexOfCollectionId)) {
                            _tmpCollectionId = null;
                        } else {
                            _tmpCollectionId = cursor.getInt(_cursorIndexOfCollectionId);
                        }
                        String _tmpDocumentId;
                        if (cursor.isNull(_cursorIndexOfDocumentId)) {
                            _tmpDocumentId = null;
                        } else {
                            _tmpDocumentId = cursor.getString(_cursorIndexOfDocumentId);
                        }
                        Integer _tmpCreatedBy;
                        if (cursor.isNull(_cursorIndexOfCreatedBy)) {
                            _tmpCreatedBy = null;
                        } else {
                            _tmpCreatedBy = cursor.getInt(_cursorIndexOfCreatedBy);
                        }
                        Integer _tmpCommentCount;
                        if (cursor.isNull(_cursorIndexOfCommentCount)) {
                            _tmpCommentCount = null;
                        } else {
                            _tmpCommentCount = cursor.getInt(_cursorIndexOfCommentCount);
                        }
                        Integer _tmpLikeCount;
                        if (cursor.isNull(_cursorIndexOfLikeCount)) {
                            _tmpLikeCount = null;
                        } else {
                            _tmpLikeCount = cursor.getInt(_cursorIndexOfLikeCount);
                        }
                        // Arguments follow the Review constructor order used by REVIEW_READER: id,
                        // deleted, document, rating, text, server id, then the two vote counts.
                        _result = new Review(_tmpId, _tmpIsPublished, _tmpUserId, _tmpCollectionId, _tmpDocumentId, _tmpCreatedBy, _tmpCommentCount, _tmpLikeCount);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            // The flow may be collected many times, so the query is released only once this callable is gone.
            @Override
            protected void finalize() {
                // The bound query stays checked out from Room's pool until this callable is
                // finalized.
                query.release();
            }
        }
);
    }

    @Override
    public Object fetchAllCollections(Continuation $completion) {
        // Deletes every Collections row on Room's transaction executor.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                SupportSQLiteStatement stmt_3 = LibraryDao2.this.deleteAllCollectionsStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        stmt_3.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    LibraryDao2.this.deleteAllCollectionsStatement.release(stmt_3);
                }
            }
        }, $completion);
    }

    @Override
    public Flow observeTransactions(int userId) {
        // Emits the BlockedUsers rows created by userId, and emits again after each write to
        // BlockedUsers.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BlockedUsers WHERE blocking_user_id=(?)", 1);
        query.bindLong(1, userId);
        return CoroutinesRoom.createFlow(database, false, new String[]{"BlockedUsers"}, new Callable<List<DataBlockedUser>>() {

            @Override
            public List<DataBlockedUser> call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int _cursorIndexOfBlockingUserId = CursorUtil.getColumnIndexOrThrow(cursor, "blocking_user_id");
                    int _cursorIndexOfBlockedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "blocked_user_id");
                    final List<DataBlockedUser> _result = new ArrayList<DataBlockedUser>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Long _tmpId;
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                        }
                        int _tmpBlockingUserId;
                        // Both user ids are read with getInt, as DataBlockedUser takes primitives.
                        _tmpBlockingUserId = cursor.getInt(_cursorIndexOfBlockingUserId);
                        int _tmpBlockedUserId;
                        _tmpBlockedUserId = cursor.getInt(_cursorIndexOfBlockedUserId);
                        final DataBlockedUser _item = new DataBlockedUser(_tmpId, _tmpBlockingUserId, _tmpBlockedUserId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            // The flow may be collected many times, so the query is released only once this callable is gone.
            @Override
            protected void finalize() {
                query.release();
            }
        }
);
    }

    @Override
    public void deleteAllContributions() {
        // Deletes every Contributions row.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt_2 = deleteAllContributionsStatement.acquire();
        try {
            database.beginTransaction();
            try {
                stmt_2.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAllContributionsStatement.release(stmt_2);
        }
    }

    @Override
    public Object fetchReviewsByDocument(int documentId, Continuation $completion) {
        // Returns the first non-deleted listing of this document in any collection, or null.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DocCollectionListings WHERE doc_id=(?) AND deleted=0", 1);
        query.bindLong(1, documentId);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<DocCollectionListing>() {

            @Override
            public DocCollectionListing call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    // _cursorIndexOfDeleted holds collection_id and _cursorIndexOfClientId holds
                    // deleted. The constructor receives them in the column order id,
                    // collection_id, deleted, doc_id.
                    int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "collection_id");
                    int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(cursor, "doc_id");
                    final DocCollectionListing _result;
                    if (cursor.moveToFirst()) {
                        Long _tmpId;
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                        }
                        Integer _tmpSeriesDocumentId;
                        if (cursor.isNull(_cursorIndexOfDeleted)) {
                            _tmpSeriesDocumentId = null;
                        } else {
                            _tmpSeriesDocumentId = cursor.getInt(_cursorIndexOfDeleted);
                        }
                        Integer _tmpIsPublished;
                        if (cursor.isNull(_cursorIndexOfClientId)) {
                            _tmpIsPublished = null;
                        } else {
                            _tmpIsPublished = cursor.getInt(_cursorIndexOfClientId);
                        }
                        Integer _tmpDocId;
                        if (cursor.isNull(_cursorIndexOfDocId)) {
                            _tmpDocId = null;
                        } else {
                            _tmpDocId = cursor.getInt(_cursorIndexOfDocId);
                        }
                        _result = new DocCollectionListing(_tmpId, _tmpSeriesDocumentId, _tmpIsPublished, _tmpDocId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getEntitlementsForDocument(int from, Continuation $completion) {
        // Returns the OfflineQuaneBex row for this document, or null; from is the document id.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM OfflineQuaneBex WHERE doc_id = ?", 1);
        query.bindLong(1, from);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<DbOfflineQuaneBex>() {

            @Override
            public DbOfflineQuaneBex call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(cursor, "doc_id");
                    int _cursorIndexOfPlaybackUrl = CursorUtil.getColumnIndexOrThrow(cursor, "playback_url");
                    int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(cursor, "token");
                    int _cursorIndexOfLicenseServerUrl = CursorUtil.getColumnIndexOrThrow(cursor, "license_server_url");
                    int _cursorIndexOfMerchantMetadata = CursorUtil.getColumnIndexOrThrow(cursor, "merchant_metadata");
                    int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(cursor, "expire_time");
                    final DbOfflineQuaneBex _result;
                    if (cursor.moveToFirst()) {
                        int _tmpDocumentId;
                        // doc_id and, below, expire_time are read as primitives, matching the
                        // constructor's int and long.
                        _tmpDocumentId = cursor.getInt(_cursorIndexOfDocumentId);
                        String _tmpPlaybackUrl;
                        if (cursor.isNull(_cursorIndexOfPlaybackUrl)) {
                            _tmpPlaybackUrl = null;
                        } else {
                            _tmpPlaybackUrl = cursor.getString(_cursorIndexOfPlaybackUrl);
                        }
                        String _tmpToken;
                        if (cursor.isNull(_cursorIndexOfToken)) {
                            _tmpToken = null;
                        } else {
                            _tmpToken = cursor.getString(_cursorIndexOfToken);
                        }
                        String _tmpLicenseServerUrl;
                        if (cursor.isNull(_cursorIndexOfLicenseServerUrl)) {
                            _tmpLicenseServerUrl = null;
                        } else {
                            _tmpLicenseServerUrl = cursor.getString(_cursorIndexOfLicenseServerUrl);
                        }
                        String _tmpMerchantMetadata;
                        if (cursor.isNull(_cursorIndexOfMerchantMetadata)) {
                            _tmpMerchantMetadata = null;
                        } else {
                            _tmpMerchantMetadata = cursor.getString(_cursorIndexOfMerchantMetadata);
                        }
                        long _tmpExpireTime;
                        _tmpExpireTime = cursor.getLong(_cursorIndexOfExpireTime);
                        _result = new DbOfflineQuaneBex(_tmpDocumentId, _tmpPlaybackUrl, _tmpToken, _tmpLicenseServerUrl, _tmpMerchantMetadata, _tmpExpireTime);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, $completion);
    }

    @Override
    public void updateContribution(Contribution userVm) {
        // Rewrites one contribution by _id with UPDATE OR REPLACE.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            contributionUpdateAdapter.handle(userVm);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAnnotation(Annotation edition) {
        // Deletes the Annotations row with the same _id as edition; its other fields are ignored.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            annotationDeletionAdapter.handle(edition);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateFollowedItems(List items) {
        // Inserts or replaces every followed item in items within one transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            followedItemInsertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Object insertOfflineQuaneBex(DbOfflineQuaneBex drm, Continuation $completion) {
        // Inserts or replaces drm's row on Room's transaction executor.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    LibraryDao2.this.offlineQuaneBexInsertionAdapter.insert(drm);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Deletes every FollowedItems row on the calling thread; fetchAllFollowedItems does the same
     * from a coroutine.
     */
    @Override
    public void deleteAllFollowedItems() {
        database.assertNotSuspendingTransaction();
        // Acquire and release pair on deleteAllFollowedItemsStatement even if the delete throws.
        SupportSQLiteStatement stmt_1 = deleteAllFollowedItemsStatement.acquire();
        try {
            database.beginTransaction();
            try {
                stmt_1.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAllFollowedItemsStatement.release(stmt_1);
        }
    }

    /**
     * Deletes every Users row on the calling thread.
     */
    @Override
    public void deleteAllUsers() {
        database.assertNotSuspendingTransaction();
        // Acquire and release pair on deleteAllUsersStatement even if the delete throws.
        SupportSQLiteStatement stmt_4 = deleteAllUsersStatement.acquire();
        try {
            database.beginTransaction();
            try {
                stmt_4.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAllUsersStatement.release(stmt_4);
        }
    }

    @Override
    public Object fetchDocumentEntitlements(long documentId, Continuation $completion) {
        // Deletes the DocumentEntitlements row of documentId on Room's transaction executor;
        // documentId is a long bound to doc_id.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                SupportSQLiteStatement stmt_4 = LibraryDao2.this.deleteEntitlementsByDocIdStatement.acquire();
                stmt_4.bindLong(1, documentId);
                try {
                    database.beginTransaction();
                    try {
                        stmt_4.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    LibraryDao2.this.deleteEntitlementsByDocIdStatement.release(stmt_4);
                }
            }
        }, $completion);
    }

    @Override
    public Object upsertCollection(Collection collection, Continuation $completion) {
        // Inserts or replaces a collection and returns its row id as a Long for the coroutine
        // result.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {

            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    final Long _result = LibraryDao2.this.collectionInsertionAdapter.insertAndReturnId(collection);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object upsertCollectionListing(DocCollectionListing listing, Continuation $completion) {
        // Inserts or replaces a listing and returns its row id as a Long.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {

            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    final Long _result = LibraryDao2.this.docCollectionListingInsertionAdapter.insertAndReturnId(listing);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object fetchChapterById(int chapterId, Continuation $completion) {
        // Deletes the Editions rows whose server_id equals chapterId, on Room's transaction
        // executor.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                SupportSQLiteStatement stmt_3 = LibraryDao2.this.deleteEditionsByServerIdStatement.acquire();
                stmt_3.bindLong(1, chapterId);
                try {
                    database.beginTransaction();
                    try {
                        stmt_3.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    LibraryDao2.this.deleteEditionsByServerIdStatement.release(stmt_3);
                }
            }
        }, $completion);
    }

    @Override
    public void deleteAllEditions() {
        // Deletes every Editions row.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt_1 = deleteAllEditionsStatement.acquire();
        try {
            database.beginTransaction();
            try {
                stmt_1.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAllEditionsStatement.release(stmt_1);
        }
    }


    // ---- moved from LibraryDao2.5.java

  @Override
  public Flow<List<Annotation>> observeAnnotations() {
    // Emits every non-deleted annotation across all documents, newest created_at first; rows with
    // a NULL deleted fail deleted=0 and are left out.
    final String _sql = "SELECT * FROM Annotations WHERE deleted=0 ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"Annotations"}, new Callable<List<Annotation>>() {
      @Override
      public List<Annotation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "document_id");
          final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "page_number");
          final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
          final int _cursorIndexOfEndOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "end_offset");
          final int _cursorIndexOfPreviewText = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_text");
          final int _cursorIndexOfFirstBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "first_block");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfPdfRects = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_rects");
          final List<Annotation> _result = new ArrayList<Annotation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Annotation _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Integer _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            }
            final Integer _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
            }
            final Integer _tmpDocumentId;
            if (_cursor.isNull(_cursorIndexOfDocumentId)) {
              _tmpDocumentId = null;
            } else {
              _tmpDocumentId = _cursor.getInt(_cursorIndexOfDocumentId);
            }
            final Integer _tmpPageNumber;
            if (_cursor.isNull(_cursorIndexOfPageNumber)) {
              _tmpPageNumber = null;
            } else {
              _tmpPageNumber = _cursor.getInt(_cursorIndexOfPageNumber);
            }
            final Integer _tmpOffset;
            if (_cursor.isNull(_cursorIndexOfOffset)) {
              _tmpOffset = null;
            } else {
              _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
            }
            final Integer _tmpEndOffset;
            if (_cursor.isNull(_cursorIndexOfEndOffset)) {
              _tmpEndOffset = null;
            } else {
              _tmpEndOffset = _cursor.getInt(_cursorIndexOfEndOffset);
            }
            final String _tmpPreviewText;
            if (_cursor.isNull(_cursorIndexOfPreviewText)) {
              _tmpPreviewText = null;
            } else {
              _tmpPreviewText = _cursor.getString(_cursorIndexOfPreviewText);
            }
            final String _tmpFirstBlock;
            if (_cursor.isNull(_cursorIndexOfFirstBlock)) {
              _tmpFirstBlock = null;
            } else {
              _tmpFirstBlock = _cursor.getString(_cursorIndexOfFirstBlock);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            // The type text goes back through annotationTypeConverter; a NULL column passes null
            // to it.
            final AnnotationType _tmpType = annotationTypeConverter.fromString(_tmp);
            final Integer _tmpDeleted;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPdfRects)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPdfRects);
            }
            // parseRects rebuilds the PdfRect array from the stored string.
            final PdfRect[] _tmpPdfRects = rectCodec.parseRects(_tmp_1);
            _item = new Annotation(_tmpId,_tmpServerId,_tmpCreatedAt,_tmpDocumentId,_tmpPageNumber,_tmpOffset,_tmpEndOffset,_tmpPreviewText,_tmpFirstBlock,_tmpType,_tmpDeleted,_tmpNote,_tmpPdfRects);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when this callable is finalized, because each change to Annotations runs
        // the same bound query again.
        _statement.release();
      }
    });
  }

  @Override
  public void insertContribution(Contribution contribution) {
    // assertNotMainThread throws when called on the main thread unless the database allows
    // main-thread queries.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      contributionInsertionAdapter.insert(contribution);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Interest> getInterestsByIds(List<Integer> ids) {
    // Returns the Interests whose server_id is in ids. With [4, null, 9] the SQL ends IN (?,?,?)
    // and binds 4, NULL and 9; the NULL matches no row, so at most interests 4 and 9 come back. An
    // empty list gives IN (), which matches nothing.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Interests WHERE server_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the list, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "short_title");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfAnalyticsId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_id");
      final List<Interest> _result = new ArrayList<Interest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Interest _item_1;
        final int _tmpServerId;
        // server_id and is_group are read as primitive ints for the Interest constructor.
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpShortTitle;
        if (_cursor.isNull(_cursorIndexOfShortTitle)) {
          _tmpShortTitle = null;
        } else {
          _tmpShortTitle = _cursor.getString(_cursorIndexOfShortTitle);
        }
        final int _tmpIsGroup;
        _tmpIsGroup = _cursor.getInt(_cursorIndexOfIsGroup);
        final String _tmpAnalyticsId;
        if (_cursor.isNull(_cursorIndexOfAnalyticsId)) {
          _tmpAnalyticsId = null;
        } else {
          _tmpAnalyticsId = _cursor.getString(_cursorIndexOfAnalyticsId);
        }
        _item_1 = new Interest(_tmpServerId,_tmpTitle,_tmpShortTitle,_tmpIsGroup,_tmpAnalyticsId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<Boolean> observeIsFollowedItem(int id) {
    // EXISTS returns exactly one row holding 1 or 0, so the flow emits true or false, recomputed
    // after each write to FollowedItems. The null branches are reached only if no row comes back.
    final String _sql = "SELECT EXISTS(SELECT * FROM FollowedItems WHERE server_Id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(database, false, new String[] {"FollowedItems"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              // Any non-zero value maps to true.
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The flow may run the query many more times, so it stays bound until this callable is
        // finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Object updateCollection(final Collection collection,
      final Continuation<? super Unit> $completion) {
    // Rewrites the collection by _id with UPDATE OR ABORT on Room's transaction executor.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          collectionUpdateAdapter.handle(collection);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public List<Transaction> getAllTransactions() {
    // Returns every queued Transaction ordered by _id, with each converted column parsed back.
    final String _sql = "SELECT * FROM Transactions ORDER BY _id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEndPointName = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint_name");
      final int _cursorIndexOfResponseClass = CursorUtil.getColumnIndexOrThrow(_cursor, "response_class");
      final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
      final int _cursorIndexOfTransactionObjectResponseClass = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_object_class");
      final int _cursorIndexOfTransactionObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_object_id");
      final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
      final int _cursorIndexOfNumFailures = CursorUtil.getColumnIndexOrThrow(_cursor, "num_failures");
      final int _cursorIndexOfNumConnFailures = CursorUtil.getColumnIndexOrThrow(_cursor, "num_conn_failures");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpEndpointName;
        if (_cursor.isNull(_cursorIndexOfEndPointName)) {
          _tmpEndpointName = null;
        } else {
          _tmpEndpointName = _cursor.getString(_cursorIndexOfEndPointName);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfResponseClass)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfResponseClass);
        }
        // response_class text becomes a Class again through classConverter.
        final Class<?> _tmpResponseClass = classConverter.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMethod)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMethod);
        }
        final HttpMethod _tmpMethod = methodTypeConverter.fromString(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTransactionObjectResponseClass)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTransactionObjectResponseClass);
        }
        // transaction_object_class is parsed by the same class converter and passed as the fifth
        // constructor argument.
        final Class<?> _tmpTransactionObjectResponseClass = classConverter.fromString(_tmp_2);
        final Long _tmpTransactionObjectId;
        if (_cursor.isNull(_cursorIndexOfTransactionObjectId)) {
          _tmpTransactionObjectId = null;
        } else {
          // transaction_object_id is read as a Long for the sixth constructor argument.
          _tmpTransactionObjectId = _cursor.getLong(_cursorIndexOfTransactionObjectId);
        }
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfOperation)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfOperation);
        }
        // operation text becomes a WriteAction again through operationConverter.
        final WriteAction _tmpOperation = operationConverter.fromString(_tmp_3);
        final Integer _tmpNumFailures;
        if (_cursor.isNull(_cursorIndexOfNumFailures)) {
          _tmpNumFailures = null;
        } else {
          _tmpNumFailures = _cursor.getInt(_cursorIndexOfNumFailures);
        }
        final Integer _tmpNumConnFailures;
        if (_cursor.isNull(_cursorIndexOfNumConnFailures)) {
          _tmpNumConnFailures = null;
        } else {
          _tmpNumConnFailures = _cursor.getInt(_cursorIndexOfNumConnFailures);
        }
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfParams)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfParams);
        }
        // params text becomes a Map through mapConverter.
        final Map _tmpParams = mapConverter.fromString(_tmp_4);
        _item = new Transaction(_tmpId,_tmpEndpointName,_tmpResponseClass,_tmpMethod,_tmpTransactionObjectResponseClass,_tmpTransactionObjectId,_tmpOperation,_tmpNumFailures,_tmpNumConnFailures,_tmpParams);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateDocumentEntitlements(DocumentEntitlements documentEntitlements) {
    // Writes one entitlements row with the insertion adapter, so the call also creates the row
    // when none exists.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      documentEntitlementsInsertionAdapter.insert(documentEntitlements);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long insertChapter(AudiobookChapter audiobookChapter) {
    // Inserts or replaces one chapter and returns its row id.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      long _result = audiobookChapterInsertionAdapter.insertAndReturnId(audiobookChapter);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Flow<Review> observeReview(long id) {
    // Emits the review with this local _id, or null, and emits again after each write to Reviews;
    // deleted reviews are included.
    final String _sql = "SELECT * FROM Reviews WHERE _id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(database, false, new String[] {"Reviews"}, new Callable<Review>() {
      @Override
      public Review call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "document_id");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfReviewText = CursorUtil.getColumnIndexOrThrow(_cursor, "review_text");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfPositiveVoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "positive_vote_count");
          final int _cursorIndexOfNegativeVoteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "negative_vote_count");
          final Review _result;
          if (_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Integer _tmpDeleted;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
            }
            final Integer _tmpDocumentId;
            if (_cursor.isNull(_cursorIndexOfDocumentId)) {
              _tmpDocumentId = null;
            } else {
              _tmpDocumentId = _cursor.getInt(_cursorIndexOfDocumentId);
            }
            final Integer _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            }
            final String _tmpReviewText;
            if (_cursor.isNull(_cursorIndexOfReviewText)) {
              _tmpReviewText = null;
            } else {
              _tmpReviewText = _cursor.getString(_cursorIndexOfReviewText);
            }
            final Integer _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            }
            final Integer _tmpPositiveVoteCount;
            if (_cursor.isNull(_cursorIndexOfPositiveVoteCount)) {
              _tmpPositiveVoteCount = null;
            } else {
              _tmpPositiveVoteCount = _cursor.getInt(_cursorIndexOfPositiveVoteCount);
            }
            final Integer _tmpNegativeVoteCount;
            if (_cursor.isNull(_cursorIndexOfNegativeVoteCount)) {
              _tmpNegativeVoteCount = null;
            } else {
              _tmpNegativeVoteCount = _cursor.getInt(_cursorIndexOfNegativeVoteCount);
            }
            _result = new Review(_tmpId,_tmpDeleted,_tmpDocumentId,_tmpRating,_tmpReviewText,_tmpServerId,_tmpPositiveVoteCount,_tmpNegativeVoteCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query bound above is shared by all emissions of this flow and is released when the
        // callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteOfflineQuaneBex(final int docId,
      final Continuation<? super Unit> $completion) {
    // Deletes the OfflineQuaneBex row of docId on Room's transaction executor.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteOfflineQuaneBexByDocIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, docId);
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteOfflineQuaneBexByDocIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void updateTransaction(Transaction transaction) {
    // Inserts or replaces the transaction through the insertion adapter, so a Transaction with a
    // stored _id overwrites that row.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      transactionInsertionAdapter.insert(transaction);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Object fetchCollectionWithMetadata(final long id,
      final Continuation<? super CollectionWithMetadata> $completion) {
    // Loads one non-deleted collection by local _id, with its creator, trusted-source user and
    // citations, using the same two-pass key gathering as refreshCollection.
    final String _sql = "SELECT * FROM Collections WHERE _id=(?) AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<CollectionWithMetadata>() {
      @Override
      public CollectionWithMetadata call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
            final int _cursorIndexOfTrustedSourceUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted_source_user_id");
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
            final int _cursorIndexOfDocumentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "document_count");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfDocIds = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_ids");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAnalyticsId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_id");
            final int _cursorIndexOfNumVolumesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "num_volumes_in_series");
            final int _cursorIndexOfNumIssuesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "num_issues_in_series");
            final int _cursorIndexOfBlurbTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "blurb_title");
            final int _cursorIndexOfBlurbDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "blurb_description");
            final int _cursorIndexOfBlurbHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "blurb_header");
            final int _cursorIndexOfBlurbFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "blurb_footer");
            final LongSparseArray<User> _collectionUser = new LongSparseArray<User>();
            final LongSparseArray<User> _collectionTrustedSourceUser = new LongSparseArray<User>();
            final LongSparseArray<ArrayList> _collectionItems = new LongSparseArray<ArrayList>();
            // First pass collects the keys of the related rows so they can be loaded in bulk.
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfCreatorId);
              }
              if (_tmpKey != null) {
                _collectionUser.put(_tmpKey, null);
              }
              final Long _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTrustedSourceUserId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfTrustedSourceUserId);
              }
              if (_tmpKey_1 != null) {
                _collectionTrustedSourceUser.put(_tmpKey_1, null);
              }
              final Long _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfServerId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfServerId);
              }
              if (_tmpKey_2 != null) {
                if (!_collectionItems.containsKey(_tmpKey_2)) {
                  _collectionItems.put(_tmpKey_2, new ArrayList());
                }
              }
            }
            // Rewinds so the second read starts at the first row.
            _cursor.moveToPosition(-1);
            // Creator keys come from creator_id and are matched to Users.server_id.
            loadUsersByServerIds(_collectionUser);
            loadUsersByServerIds(_collectionTrustedSourceUser);
            // Citation lists are filled by matching collection_id against the collection's
            // server_id.
            loadCitationsForCollections(_collectionItems);
            final CollectionWithMetadata _result;
            // Only the first row becomes the result; an id that matches no non-deleted collection
            // returns null.
            if (_cursor.moveToFirst()) {
              final Long _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getLong(_cursorIndexOfId);
              }
              final Integer _tmpCreatorId;
              if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                _tmpCreatorId = null;
              } else {
                _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
              }
              final Long _tmpTrustedSourceUserId;
              if (_cursor.isNull(_cursorIndexOfTrustedSourceUserId)) {
                _tmpTrustedSourceUserId = null;
              } else {
                _tmpTrustedSourceUserId = _cursor.getLong(_cursorIndexOfTrustedSourceUserId);
              }
              final Integer _tmpServerId;
              if (_cursor.isNull(_cursorIndexOfServerId)) {
                _tmpServerId = null;
              } else {
                _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpPrivacy;
              if (_cursor.isNull(_cursorIndexOfPrivacy)) {
                _tmpPrivacy = null;
              } else {
                _tmpPrivacy = _cursor.getString(_cursorIndexOfPrivacy);
              }
              final Integer _tmpDocumentCount;
              if (_cursor.isNull(_cursorIndexOfDocumentCount)) {
                _tmpDocumentCount = null;
              } else {
                _tmpDocumentCount = _cursor.getInt(_cursorIndexOfDocumentCount);
              }
              final Integer _tmpDeleted;
              if (_cursor.isNull(_cursorIndexOfDeleted)) {
                _tmpDeleted = null;
              } else {
                _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
              }
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfDocIds)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfDocIds);
              }
              final List _tmpDocIds = idListConverter.fromString(_tmp);
              final String _tmpColor;
              if (_cursor.isNull(_cursorIndexOfColor)) {
                _tmpColor = null;
              } else {
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
              }
              final Long _tmpCreatedAt;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              final Long _tmpUpdatedAt;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final String _tmpAnalyticsId;
              if (_cursor.isNull(_cursorIndexOfAnalyticsId)) {
                _tmpAnalyticsId = null;
              } else {
                _tmpAnalyticsId = _cursor.getString(_cursorIndexOfAnalyticsId);
              }
              final Integer _tmpNumVolumesInSeries;
              if (_cursor.isNull(_cursorIndexOfNumVolumesInSeries)) {
                _tmpNumVolumesInSeries = null;
              } else {
                _tmpNumVolumesInSeries = _cursor.getInt(_cursorIndexOfNumVolumesInSeries);
              }
              final Integer _tmpNumIssuesInSeries;
              if (_cursor.isNull(_cursorIndexOfNumIssuesInSeries)) {
                _tmpNumIssuesInSeries = null;
              } else {
                _tmpNumIssuesInSeries = _cursor.getInt(_cursorIndexOfNumIssuesInSeries);
              }
              final EditorialBlurb _tmpBlurb;
              if (_cursor.isNull(_cursorIndexOfBlurbTitle) && _cursor.isNull(_cursorIndexOfBlurbDescription) && _cursor.isNull(_cursorIndexOfBlurbHeader) && _cursor.isNull(_cursorIndexOfBlurbFooter)) {
                _tmpBlurb = null;
              } else {
                final String _tmpTitle_1;
                if (_cursor.isNull(_cursorIndexOfBlurbTitle)) {
                  _tmpTitle_1 = null;
                } else {
                  _tmpTitle_1 = _cursor.getString(_cursorIndexOfBlurbTitle);
                }
                final String _tmpDescription_1;
                if (_cursor.isNull(_cursorIndexOfBlurbDescription)) {
                  _tmpDescription_1 = null;
                } else {
                  _tmpDescription_1 = _cursor.getString(_cursorIndexOfBlurbDescription);
                }
                final String _tmpHeader;
                if (_cursor.isNull(_cursorIndexOfBlurbHeader)) {
                  _tmpHeader = null;
                } else {
                  _tmpHeader = _cursor.getString(_cursorIndexOfBlurbHeader);
                }
                final String _tmpFooter;
                if (_cursor.isNull(_cursorIndexOfBlurbFooter)) {
                  _tmpFooter = null;
                } else {
                  _tmpFooter = _cursor.getString(_cursorIndexOfBlurbFooter);
                }
                _tmpBlurb = new EditorialBlurb(_tmpTitle_1,_tmpDescription_1,_tmpHeader,_tmpFooter);
              }
              final Collection _tmpCollection = new Collection(_tmpId,_tmpCreatorId,_tmpTrustedSourceUserId,_tmpServerId,_tmpTitle,_tmpDescription,_tmpBlurb,_tmpPrivacy,_tmpDocumentCount,_tmpDeleted,_tmpDocIds,_tmpColor,_tmpCreatedAt,_tmpUpdatedAt,_tmpType,_tmpAnalyticsId,_tmpNumVolumesInSeries,_tmpNumIssuesInSeries);
              final User _tmpUserCreator;
              final Long _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfCreatorId);
              }
              if (_tmpKey_3 == null) {
                _tmpUserCreator = null;
              } else {
                // The creator comes from the bulk-loaded users; a creator_id with no Users row
                // gives null.
                _tmpUserCreator = _collectionUser.get(_tmpKey_3);
              }
              final User _tmpUserOfficialSource;
              final Long _tmpKey_4;
              if (_cursor.isNull(_cursorIndexOfTrustedSourceUserId)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfTrustedSourceUserId);
              }
              if (_tmpKey_4 == null) {
                _tmpUserOfficialSource = null;
              } else {
                _tmpUserOfficialSource = _collectionTrustedSourceUser.get(_tmpKey_4);
              }
              final ArrayList _tmpItems;
              final Long _tmpKey_5;
              if (_cursor.isNull(_cursorIndexOfServerId)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfServerId);
              }
              if (_tmpKey_5 == null) {
                _tmpItems = new ArrayList();
              } else {
                // With a non-null server_id, the first pass added this key, so get returns the
                // citation list filled in bulk.
                _tmpItems = _collectionItems.get(_tmpKey_5);
              }
              _result = new CollectionWithMetadata(_tmpCollection,_tmpUserCreator,_tmpUserOfficialSource,_tmpItems);
            } else {
              _result = null;
            }
            // setTransactionSuccessful runs on both the found and the not-found paths, so the
            // transaction commits either way.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertAnnotations(final List<Annotation> annotations,
      final Continuation<? super Unit> $completion) {
    // Inserts or replaces the whole list of annotations in one transaction on Room's transaction
    // executor.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          LibraryDao2.this.annotationInsertionAdapter.insert(annotations);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }


    // ---- moved from LibraryDao2.6.java

    @Override
    public Flow observeDocumentEntitlements(long j) {
        // Emits the Annotations row with local _id j, or null, and emits again after each write to
        // Annotations; deleted annotations are included.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Annotations WHERE _id=(?)", 1);
        query.bindLong(1, j);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"Annotations"}, new Callable<Annotation>() {
            @Override
            public Annotation call() {
                Annotation annotation;
                RoomDatabase db = LibraryDao2.this.database;
                RoomSQLiteQuery sqlQuery = query;
                Cursor cursor = DBUtil.query(db, sqlQuery, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int serverIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                    int createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    int documentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "document_id");
                    int pageNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "page_number");
                    int offsetColumn = CursorUtil.getColumnIndexOrThrow(cursor, "offset");
                    int endOffsetColumn = CursorUtil.getColumnIndexOrThrow(cursor, "end_offset");
                    int previewTextColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preview_text");
                    int firstBlockColumn = CursorUtil.getColumnIndexOrThrow(cursor, "first_block");
                    int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int deletedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int noteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                    int pdfRectsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pdf_rects");
                    if (cursor.moveToFirst()) {
                        String pdfRectsValue = null;
                        Long rowId = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                        Integer serverId = cursor.isNull(serverIdColumn) ? null : Integer.valueOf(cursor.getInt(serverIdColumn));
                        Integer createdAt = cursor.isNull(createdAtColumn) ? null : Integer.valueOf(cursor.getInt(createdAtColumn));
                        Integer documentId = cursor.isNull(documentIdColumn) ? null : Integer.valueOf(cursor.getInt(documentIdColumn));
                        Integer pageNumber = cursor.isNull(pageNumberColumn) ? null : Integer.valueOf(cursor.getInt(pageNumberColumn));
                        Integer offset = cursor.isNull(offsetColumn) ? null : Integer.valueOf(cursor.getInt(offsetColumn));
                        Integer endOffset = cursor.isNull(endOffsetColumn) ? null : Integer.valueOf(cursor.getInt(endOffsetColumn));
                        String previewText = cursor.isNull(previewTextColumn) ? null : cursor.getString(previewTextColumn);
                        String firstBlock = cursor.isNull(firstBlockColumn) ? null : cursor.getString(firstBlockColumn);
                        String typeName = cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn);
                        AnnotationType type = LibraryDao2.this.annotationTypeConverter.fromString(typeName);
                        Integer deleted = cursor.isNull(deletedColumn) ? null : Integer.valueOf(cursor.getInt(deletedColumn));
                        String note = cursor.isNull(noteColumn) ? null : cursor.getString(noteColumn);
                        // pdfRectsValue stays null when the column is NULL, and parseRects then
                        // receives null.
                        if (!cursor.isNull(pdfRectsColumn)) {
                            pdfRectsValue = cursor.getString(pdfRectsColumn);
                        }
                        PdfRect[] pdfRects = LibraryDao2.this.rectCodec.parseRects(pdfRectsValue);
                        annotation = new Annotation(rowId, serverId, createdAt, documentId, pageNumber, offset, endOffset, previewText, firstBlock, type, deleted, note, pdfRects);
                    } else {
                        annotation = null;
                    }
                    return annotation;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The bound query is kept across emissions and returned to the pool when the
                // callable is finalized.
                query.release();
            }
        });
    }

    @Override
    public Flow observeReview(int i) {
        // Emits the non-deleted review with server_id i, or null. Rows with a NULL deleted fail
        // deleted=0 and are left out.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Reviews WHERE server_id=(?) AND deleted=0", 1);
        query.bindLong(1, (long) i);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"Reviews"}, new Callable<Review>() {
            @Override
            public Review call() {
                Review review;
                RoomDatabase db = LibraryDao2.this.database;
                RoomSQLiteQuery sqlQuery = query;
                Cursor cursor = DBUtil.query(db, sqlQuery, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int deletedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int documentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "document_id");
                    int ratingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
                    int reviewTextColumn = CursorUtil.getColumnIndexOrThrow(cursor, "review_text");
                    int serverIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                    int positiveVoteCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "positive_vote_count");
                    int negativeVoteCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "negative_vote_count");
                    if (cursor.moveToFirst()) {
                        review = new Review(cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn)), cursor.isNull(deletedColumn) ? null : Integer.valueOf(cursor.getInt(deletedColumn)), cursor.isNull(documentIdColumn) ? null : Integer.valueOf(cursor.getInt(documentIdColumn)), cursor.isNull(ratingColumn) ? null : Integer.valueOf(cursor.getInt(ratingColumn)), cursor.isNull(reviewTextColumn) ? null : cursor.getString(reviewTextColumn), cursor.isNull(serverIdColumn) ? null : Integer.valueOf(cursor.getInt(serverIdColumn)), cursor.isNull(positiveVoteCountColumn) ? null : Integer.valueOf(cursor.getInt(positiveVoteCountColumn)), cursor.isNull(negativeVoteCountColumn) ? null : Integer.valueOf(cursor.getInt(negativeVoteCountColumn)));
                    } else {
                        review = null;
                    }
                    return review;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object deleteDocCollectionListing(DocCollectionListing docCollectionListing, Continuation continuation) {
        // Deletes the listing by _id on Room's transaction executor.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                LibraryDao2.this.database.beginTransaction();
                try {
                    LibraryDao2.this.docCollectionListingDeletionAdapter.handle(docCollectionListing);
                    LibraryDao2.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LibraryDao2.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void insertFollowedItem(DataFollowedItem dataFollowedItem) {
        // Inserts or replaces one followed item on a background thread.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.followedItemInsertionAdapter.insert(dataFollowedItem);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Flow observeAnnotationByServerId(int i) {
        // Emits the first non-deleted annotation with server_id i, or null, and emits again after
        // each write to Annotations.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Annotations WHERE server_id=(?) AND deleted=0", 1);
        query.bindLong(1, (long) i);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"Annotations"}, new Callable<Annotation>() {
            @Override
            public Annotation call() {
                Annotation annotation;
                RoomDatabase db = LibraryDao2.this.database;
                RoomSQLiteQuery sqlQuery = query;
                Cursor cursor = DBUtil.query(db, sqlQuery, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int serverIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                    int createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    int documentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "document_id");
                    int pageNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "page_number");
                    int offsetColumn = CursorUtil.getColumnIndexOrThrow(cursor, "offset");
                    int endOffsetColumn = CursorUtil.getColumnIndexOrThrow(cursor, "end_offset");
                    int previewTextColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preview_text");
                    int firstBlockColumn = CursorUtil.getColumnIndexOrThrow(cursor, "first_block");
                    int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int deletedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int noteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                    int pdfRectsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pdf_rects");
                    if (cursor.moveToFirst()) {
                        String pdfRectsValue = null;
                        Long rowId = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                        Integer serverId = cursor.isNull(serverIdColumn) ? null : Integer.valueOf(cursor.getInt(serverIdColumn));
                        Integer createdAt = cursor.isNull(createdAtColumn) ? null : Integer.valueOf(cursor.getInt(createdAtColumn));
                        Integer documentId = cursor.isNull(documentIdColumn) ? null : Integer.valueOf(cursor.getInt(documentIdColumn));
                        Integer pageNumber = cursor.isNull(pageNumberColumn) ? null : Integer.valueOf(cursor.getInt(pageNumberColumn));
                        Integer offset = cursor.isNull(offsetColumn) ? null : Integer.valueOf(cursor.getInt(offsetColumn));
                        Integer endOffset = cursor.isNull(endOffsetColumn) ? null : Integer.valueOf(cursor.getInt(endOffsetColumn));
                        String previewText = cursor.isNull(previewTextColumn) ? null : cursor.getString(previewTextColumn);
                        String firstBlock = cursor.isNull(firstBlockColumn) ? null : cursor.getString(firstBlockColumn);
                        String typeName = cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn);
                        AnnotationType type = LibraryDao2.this.annotationTypeConverter.fromString(typeName);
                        Integer deleted = cursor.isNull(deletedColumn) ? null : Integer.valueOf(cursor.getInt(deletedColumn));
                        String note = cursor.isNull(noteColumn) ? null : cursor.getString(noteColumn);
                        if (!cursor.isNull(pdfRectsColumn)) {
                            pdfRectsValue = cursor.getString(pdfRectsColumn);
                        }
                        PdfRect[] pdfRects = LibraryDao2.this.rectCodec.parseRects(pdfRectsValue);
                        annotation = new Annotation(rowId, serverId, createdAt, documentId, pageNumber, offset, endOffset, previewText, firstBlock, type, deleted, note, pdfRects);
                    } else {
                        annotation = null;
                    }
                    return annotation;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void deleteAllCollections() {
        // Deletes every DocumentEntitlements row through deleteAllEntitlementsStatement.
        this.database.assertNotMainThread();
        SupportSQLiteStatement statement = this.deleteAllEntitlementsStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAllEntitlementsStatement.release(statement);
        }
    }

    @Override
    public void replaceFollowedItems(List list) {
        // Runs LibraryDao's default replaceFollowedItems inside one transaction, so any writes it
        // makes commit together, or roll back together if it throws.
        this.database.beginTransaction();
        try {
            LibraryDao.super.replaceFollowedItems(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAllAnnotations() {
        // Deletes every Annotations row, soft-deleted ones included.
        this.database.assertNotMainThread();
        SupportSQLiteStatement statement = this.deleteAllAnnotationsStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAllAnnotationsStatement.release(statement);
        }
    }

    @Override
    public List<DbNotification> getAllNotifications() {
        // Returns every notification, newest timestamp first, with the documents text decoded to
        // an int array and read mapped back to a Boolean.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Notifications ORDER BY timestamp DESC", 0);
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int analyticsIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "analytics_id");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int messageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            int documentsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "documents");
            int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int readColumn = CursorUtil.getColumnIndexOrThrow(cursor, "read");
            ArrayList<DbNotification> notifications = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Long rowId = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                String analyticsId = cursor.isNull(analyticsIdColumn) ? null : cursor.getString(analyticsIdColumn);
                String type = cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn);
                String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                String message = cursor.isNull(messageColumn) ? null : cursor.getString(messageColumn);
                String documentsValue = cursor.isNull(documentsColumn) ? null : cursor.getString(documentsColumn);
                int[] documents = this.notificationDocsConverter.fromString(documentsValue);
                Integer timestamp = cursor.isNull(timestampColumn) ? null : Integer.valueOf(cursor.getInt(timestampColumn));
                Integer readValue;
                if (cursor.isNull(readColumn)) {
                    readValue = null;
                } else {
                    readValue = cursor.getInt(readColumn);
                }
                // A NULL read stays null, 0 becomes false, and any other value becomes true.
                notifications.add(new DbNotification(rowId, analyticsId, type, title, message, documents, timestamp, readValue == null ? null : Boolean.valueOf(readValue.intValue() != 0)));
            }
            return notifications;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Flow observeEditions(int i) {
        // Emits the DocumentEntitlements row of document i, or null when there is none, and emits
        // again after each write to DocumentEntitlements.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DocumentEntitlements WHERE doc_id =(?)", 1);
        query.bindLong(1, (long) i);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"DocumentEntitlements"}, new Callable<DocumentEntitlements>() {
            @Override
            public DocumentEntitlements call() {
                DocumentEntitlements documentEntitlements;
                Cursor cursor = DBUtil.query(LibraryDao2.this.database, query, false, null);
                try {
                    int docIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "doc_id");
                    int hasFullAccessColumn = CursorUtil.getColumnIndexOrThrow(cursor, "has_full_access");
                    int hasPreviewAccessColumn = CursorUtil.getColumnIndexOrThrow(cursor, "has_preview_access");
                    int canSampleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_sample");
                    int canSubscribeToUnlockColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_subscribe_to_unlock");
                    int canSubscribeToAccessFullColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_subscribe_to_access_full");
                    int canUnlockColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_unlock");
                    int hasUnlocksPendingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "has_unlocks_pending");
                    int canUpgradeToUnlockColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_upgrade_to_unlock");
                    int canUnpauseColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_unpause");
                    int canUncancelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_uncancel");
                    int canUpdatePaymentToUnlockColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_update_payment_to_unlock");
                    int canUpdatePaymentToAccessFullColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_update_payment_to_access_full");
                    int canDownloadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_download");
                    int canDownloadWithUnlockColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_download_with_unlock");
                    int canSaveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_save");
                    int canAddToCollectionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_add_to_collection");
                    int canAddToCollectionWithLoginColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_add_to_collection_with_login");
                    int canAnnotateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_annotate");
                    int canAnnotateWithLoginColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_annotate_with_login");
                    int canTransitionToUnlockColumn = CursorUtil.getColumnIndexOrThrow(cursor, "can_transition_to_unlock");
                    if (cursor.moveToFirst()) {
                        // Each flag is read as getInt != 0 into a primitive boolean, matching the
                        // 1 or 0 the adapter stored.
                        int docId = cursor.getInt(docIdColumn);
                        boolean hasFullAccess = cursor.getInt(hasFullAccessColumn) != 0;
                        boolean hasPreviewAccess = cursor.getInt(hasPreviewAccessColumn) != 0;
                        boolean canSample = cursor.getInt(canSampleColumn) != 0;
                        boolean canSubscribeToUnlock = cursor.getInt(canSubscribeToUnlockColumn) != 0;
                        boolean canSubscribeToAccessFull = cursor.getInt(canSubscribeToAccessFullColumn) != 0;
                        boolean canUnlock = cursor.getInt(canUnlockColumn) != 0;
                        boolean hasUnlocksPending = cursor.getInt(hasUnlocksPendingColumn) != 0;
                        boolean canUpgradeToUnlock = cursor.getInt(canUpgradeToUnlockColumn) != 0;
                        boolean canUnpause = cursor.getInt(canUnpauseColumn) != 0;
                        boolean canUncancel = cursor.getInt(canUncancelColumn) != 0;
                        boolean canUpdatePaymentToUnlock = cursor.getInt(canUpdatePaymentToUnlockColumn) != 0;
                        boolean canUpdatePaymentToAccessFull = cursor.getInt(canUpdatePaymentToAccessFullColumn) != 0;
                        boolean canDownload = cursor.getInt(canDownloadColumn) != 0;
                        boolean canDownloadWithUnlock = cursor.getInt(canDownloadWithUnlockColumn) != 0;
                        boolean canSave = cursor.getInt(canSaveColumn) != 0;
                        boolean canAddToCollection = cursor.getInt(canAddToCollectionColumn) != 0;
                        boolean canAddToCollectionWithLogin = cursor.getInt(canAddToCollectionWithLoginColumn) != 0;
                        boolean canAnnotate = cursor.getInt(canAnnotateColumn) != 0;
                        boolean canAnnotateWithLogin = cursor.getInt(canAnnotateWithLoginColumn) != 0;
                        boolean canTransitionToUnlock = cursor.getInt(canTransitionToUnlockColumn) != 0;
                        documentEntitlements = new DocumentEntitlements(docId, hasFullAccess, hasPreviewAccess, canSample, canSubscribeToUnlock, canSubscribeToAccessFull, canUnlock, hasUnlocksPending, canUpgradeToUnlock, canUnpause, canUncancel, canUpdatePaymentToUnlock, canUpdatePaymentToAccessFull, canDownload, canDownloadWithUnlock, canSave, canAddToCollection, canAddToCollectionWithLogin, canAnnotate, canAnnotateWithLogin, canTransitionToUnlock);
                    } else {
                        documentEntitlements = null;
                    }
                    return documentEntitlements;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public List<AudiobookChapter> getChaptersForAudiobook(int i) {
        // Returns every chapter whose audiobook_id matches i. The query has no ORDER BY, so it
        // does not fix the order of the rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AudiobookChapter WHERE audiobook_id=(?)", 1);
        query.bindLong(1, (long) i);
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int audiobookIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "audiobook_id");
            int chapterNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "chapter_number");
            int partNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "part_number");
            int runtimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "runtime");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            ArrayList<AudiobookChapter> chapters = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                chapters.add(new AudiobookChapter(cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn)), cursor.isNull(audiobookIdColumn) ? null : cursor.getString(audiobookIdColumn), cursor.isNull(chapterNumberColumn) ? null : Integer.valueOf(cursor.getInt(chapterNumberColumn)), cursor.isNull(partNumberColumn) ? null : Integer.valueOf(cursor.getInt(partNumberColumn)), cursor.isNull(runtimeColumn) ? null : Integer.valueOf(cursor.getInt(runtimeColumn)), cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn)));
            }
            return chapters;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Flow observeReadingHistoryForDocument(int i) {
        // Emits one document's reading history, oldest timestamp first, and emits again after each
        // write to ReadingHistory. Rows with a NULL timestamp come first, because SQLite sorts
        // NULL lowest.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ReadingHistory WHERE doc_id=(?) ORDER BY timestamp ASC", 1);
        query.bindLong(1, (long) i);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"ReadingHistory"}, new Callable<List<ReadingHistory>>() {
            @Override
            public List<ReadingHistory> call() {
                Cursor cursor = DBUtil.query(LibraryDao2.this.database, query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int docIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "doc_id");
                    int offsetColumn = CursorUtil.getColumnIndexOrThrow(cursor, "offset");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int chapterColumn = CursorUtil.getColumnIndexOrThrow(cursor, "chapter");
                    int referenceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reference");
                    ArrayList<ReadingHistory> history = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Long rowId = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                        Integer docId = cursor.isNull(docIdColumn) ? null : Integer.valueOf(cursor.getInt(docIdColumn));
                        Double offset = cursor.isNull(offsetColumn) ? null : Double.valueOf(cursor.getDouble(offsetColumn));
                        Long timestamp = cursor.isNull(timestampColumn) ? null : Long.valueOf(cursor.getLong(timestampColumn));
                        Integer chapter = cursor.isNull(chapterColumn) ? null : Integer.valueOf(cursor.getInt(chapterColumn));
                        Integer reference = cursor.isNull(referenceColumn) ? null : Integer.valueOf(cursor.getInt(referenceColumn));
                        history.add(new ReadingHistory(rowId, docId, offset, timestamp, chapter, reference));
                    }
                    return history;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object fetchInterest(int i, Continuation continuation) {
        // Deletes the Reviews row with _id i on Room's transaction executor.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = LibraryDao2.this.deleteReviewByIdStatement.acquire();
                statement.bindLong(1, (long) i);
                try {
                    LibraryDao2.this.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        LibraryDao2.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        LibraryDao2.this.database.endTransaction();
                    }
                } finally {
                    LibraryDao2.this.deleteReviewByIdStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public void updateInterests(List list) {
        // Runs the UPDATE OR REPLACE by server_id for each interest within one transaction; an
        // interest with no matching row is not inserted.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.interestUpdateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertInterests(List<Interest> interests) {
        // Inserts or replaces every interest within one transaction.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.interestInsertionAdapter.insert(interests);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertTransaction(Transaction transaction) {
        // Deletes the queued Transaction whose _id matches, through transactionDeletionAdapter.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.transactionDeletionAdapter.handle(transaction);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }


    // ---- moved from LibraryDao2.7.java

  @Override
  public Flow observeFollowedItemsByIds(final List annotationServerIds) {
    // Emits the non-deleted annotations whose server_id is in annotationServerIds, newest first.
    // The list is bound once here, so later changes to the caller's list do not reach the flow;
    // [2, 6] gives IN (?,?) bound to 2 and 6.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Annotations WHERE server_id IN (");
    final int _inputSize = annotationServerIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The deleted filter and the ORDER BY are appended after the placeholder list closes.
    _stringBuilder.append(") AND deleted=0 ORDER BY created_at DESC");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (Integer _item : (List<Integer>) annotationServerIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return CoroutinesRoom.createFlow(database, false, new String[]{"Annotations"}, new Callable<List<Annotation>>() {
      @Override
      public List<Annotation> call() {
        final Cursor _cursor = DBUtil.query(LibraryDao2.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "document_id");
          final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "page_number");
          final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
          final int _cursorIndexOfEndOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "end_offset");
          final int _cursorIndexOfPreviewText = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_text");
          final int _cursorIndexOfFirstBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "first_block");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfPdfRects = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_rects");
          final List<Annotation> _result = new ArrayList<Annotation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Annotation _item_1;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Integer _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            }
            final Integer _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
            }
            final Integer _tmpDocumentId;
            if (_cursor.isNull(_cursorIndexOfDocumentId)) {
              _tmpDocumentId = null;
            } else {
              _tmpDocumentId = _cursor.getInt(_cursorIndexOfDocumentId);
            }
            final Integer _tmpPageNumber;
            if (_cursor.isNull(_cursorIndexOfPageNumber)) {
              _tmpPageNumber = null;
            } else {
              _tmpPageNumber = _cursor.getInt(_cursorIndexOfPageNumber);
            }
            final Integer _tmpOffset;
            if (_cursor.isNull(_cursorIndexOfOffset)) {
              _tmpOffset = null;
            } else {
              _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
            }
            final Integer _tmpEndOffset;
            if (_cursor.isNull(_cursorIndexOfEndOffset)) {
              _tmpEndOffset = null;
            } else {
              _tmpEndOffset = _cursor.getInt(_cursorIndexOfEndOffset);
            }
            final String _tmpPreviewText;
            if (_cursor.isNull(_cursorIndexOfPreviewText)) {
              _tmpPreviewText = null;
            } else {
              _tmpPreviewText = _cursor.getString(_cursorIndexOfPreviewText);
            }
            final String _tmpFirstBlock;
            if (_cursor.isNull(_cursorIndexOfFirstBlock)) {
              _tmpFirstBlock = null;
            } else {
              _tmpFirstBlock = _cursor.getString(_cursorIndexOfFirstBlock);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            final AnnotationType _tmpType;
            _tmpType = LibraryDao2.this.annotationTypeConverter.fromString(_tmp);
            final Integer _tmpDeleted;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPdfRects)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPdfRects);
            }
            final PdfRect[] _tmpPdfRects;
            _tmpPdfRects = LibraryDao2.this.rectCodec.parseRects(_tmp_1);
            _item_1 = new Annotation(_tmpId,_tmpServerId,_tmpCreatedAt,_tmpDocumentId,_tmpPageNumber,_tmpOffset,_tmpEndOffset,_tmpPreviewText,_tmpFirstBlock,_tmpType,_tmpDeleted,_tmpNote,_tmpPdfRects);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every rerun uses the bound list, so the query is released only when the callable is
        // finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Flow observeOfflineQuaneBex(final long recordID) {
    // Emits the ReadingHistory row with _id recordID, or null, and emits again after each write to
    // ReadingHistory.
    final String _sql = "SELECT * FROM ReadingHistory WHERE _id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recordID);
    return CoroutinesRoom.createFlow(database, false, new String[]{"ReadingHistory"}, new Callable<ReadingHistory>() {
      @Override
      public ReadingHistory call() {
        final Cursor _cursor = DBUtil.query(LibraryDao2.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_id");
          final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
          final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
          final ReadingHistory _result;
          if (_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Integer _tmpDocId;
            if (_cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = _cursor.getInt(_cursorIndexOfDocId);
            }
            final Double _tmpOffset;
            if (_cursor.isNull(_cursorIndexOfOffset)) {
              _tmpOffset = null;
            } else {
              // offset is read with getDouble to match the double the adapter binds.
              _tmpOffset = _cursor.getDouble(_cursorIndexOfOffset);
            }
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final Integer _tmpChapter;
            if (_cursor.isNull(_cursorIndexOfChapter)) {
              _tmpChapter = null;
            } else {
              _tmpChapter = _cursor.getInt(_cursorIndexOfChapter);
            }
            final Integer _tmpReference;
            if (_cursor.isNull(_cursorIndexOfReference)) {
              _tmpReference = null;
            } else {
              _tmpReference = _cursor.getInt(_cursorIndexOfReference);
            }
            _result = new ReadingHistory(_tmpId,_tmpDocId,_tmpOffset,_tmpTimestamp,_tmpChapter,_tmpReference);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow observeContributionByUser(final int docID, final String type) {
    // Emits the annotations of docID whose type text equals type, newest first, deleted ones
    // included. A null type binds NULL, and type = NULL matches no row, so the list is then empty.
    final String _sql = "SELECT * FROM Annotations WHERE document_id=(?) AND type=(?) ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, docID);
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return CoroutinesRoom.createFlow(database, false, new String[]{"Annotations"}, new Callable<List<Annotation>>() {
      @Override
      public List<Annotation> call() {
        final Cursor _cursor = DBUtil.query(LibraryDao2.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "document_id");
          final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "page_number");
          final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
          final int _cursorIndexOfEndOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "end_offset");
          final int _cursorIndexOfPreviewText = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_text");
          final int _cursorIndexOfFirstBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "first_block");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfPdfRects = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_rects");
          final List<Annotation> _result = new ArrayList<Annotation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Annotation _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Integer _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            }
            final Integer _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getInt(_cursorIndexOfCreatedAt);
            }
            final Integer _tmpDocumentId;
            if (_cursor.isNull(_cursorIndexOfDocumentId)) {
              _tmpDocumentId = null;
            } else {
              _tmpDocumentId = _cursor.getInt(_cursorIndexOfDocumentId);
            }
            final Integer _tmpPageNumber;
            if (_cursor.isNull(_cursorIndexOfPageNumber)) {
              _tmpPageNumber = null;
            } else {
              _tmpPageNumber = _cursor.getInt(_cursorIndexOfPageNumber);
            }
            final Integer _tmpOffset;
            if (_cursor.isNull(_cursorIndexOfOffset)) {
              _tmpOffset = null;
            } else {
              _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
            }
            final Integer _tmpEndOffset;
            if (_cursor.isNull(_cursorIndexOfEndOffset)) {
              _tmpEndOffset = null;
            } else {
              _tmpEndOffset = _cursor.getInt(_cursorIndexOfEndOffset);
            }
            final String _tmpPreviewText;
            if (_cursor.isNull(_cursorIndexOfPreviewText)) {
              _tmpPreviewText = null;
            } else {
              _tmpPreviewText = _cursor.getString(_cursorIndexOfPreviewText);
            }
            final String _tmpFirstBlock;
            if (_cursor.isNull(_cursorIndexOfFirstBlock)) {
              _tmpFirstBlock = null;
            } else {
              _tmpFirstBlock = _cursor.getString(_cursorIndexOfFirstBlock);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            final AnnotationType _tmpType;
            _tmpType = LibraryDao2.this.annotationTypeConverter.fromString(_tmp);
            final Integer _tmpDeleted;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPdfRects)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPdfRects);
            }
            final PdfRect[] _tmpPdfRects;
            _tmpPdfRects = LibraryDao2.this.rectCodec.parseRects(_tmp_1);
            _item = new Annotation(_tmpId,_tmpServerId,_tmpCreatedAt,_tmpDocumentId,_tmpPageNumber,_tmpOffset,_tmpEndOffset,_tmpPreviewText,_tmpFirstBlock,_tmpType,_tmpDeleted,_tmpNote,_tmpPdfRects);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insertFollowedItems(final List annotations) {
    // Inserts or replaces every Annotation in the list within one transaction, through the
    // annotation adapter.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      annotationInsertionAdapter.insert(annotations);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Object refreshFollowedItems(final int collectionServerId,
      kotlin.coroutines.Continuation continuation) {
    // Loads the non-deleted collection with this server_id together with its creator,
    // trusted-source user and citations in one transaction; only the first matching row becomes
    // the result.
    final String _sql = "SELECT * FROM Collections WHERE server_id=(?) AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionServerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<CollectionWithMetadata>() {
      @Override
      public CollectionWithMetadata call() {
        LibraryDao2.this.database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(LibraryDao2.this.database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_id");
            final int _cursorIndexOfTrustedSourceUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted_source_user_id");
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
            final int _cursorIndexOfDocumentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "document_count");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfDocIds = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_ids");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAnalyticsID = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_id");
            final int _cursorIndexOfNumVolumesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "num_volumes_in_series");
            final int _cursorIndexOfNumIssuesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "num_issues_in_series");
            final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "blurb_title");
            final int _cursorIndexOfDescription_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "blurb_description");
            final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "blurb_header");
            final int _cursorIndexOfFooter = CursorUtil.getColumnIndexOrThrow(_cursor, "blurb_footer");
            CollectionWithMetadata _result = null;
            final LongSparseArray _collectionCreators = new LongSparseArray();
            final LongSparseArray _collectionTrustedUsers = new LongSparseArray();
            final LongSparseArray _collectionItems = new LongSparseArray();
            // Collect the related keys first so the related rows can be loaded in bulk.
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfCreatorId);
              }
              if (_tmpKey != null) {
                _collectionCreators.put(_tmpKey, null);
              }
              final Long _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTrustedSourceUserId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfTrustedSourceUserId);
              }
              if (_tmpKey_1 != null) {
                _collectionTrustedUsers.put(_tmpKey_1, null);
              }
              final Long _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfServerId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfServerId);
              }
              if (_tmpKey_2 != null) {
                if (!_collectionItems.containsKey(_tmpKey_2)) {
                  _collectionItems.put(_tmpKey_2, new ArrayList<>());
                }
              }
            }
            // Rewinds before the second pass.
            _cursor.moveToPosition(-1);
            loadUsersByServerIds(_collectionCreators);
            loadUsersByServerIds(_collectionTrustedUsers);
            // Citations are matched against this collection's server_id.
            loadCitationsForCollections(_collectionItems);
            if(_cursor.moveToFirst()) {
              final Long _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getLong(_cursorIndexOfId);
              }
              final Integer _tmpCreatorId;
              if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                _tmpCreatorId = null;
              } else {
                _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
              }
              final Long _tmpTrustedSourceUserId;
              if (_cursor.isNull(_cursorIndexOfTrustedSourceUserId)) {
                _tmpTrustedSourceUserId = null;
              } else {
                _tmpTrustedSourceUserId = _cursor.getLong(_cursorIndexOfTrustedSourceUserId);
              }
              final Integer _tmpServerId;
              if (_cursor.isNull(_cursorIndexOfServerId)) {
                _tmpServerId = null;
              } else {
                _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpPrivacy;
              if (_cursor.isNull(_cursorIndexOfPrivacy)) {
                _tmpPrivacy = null;
              } else {
                _tmpPrivacy = _cursor.getString(_cursorIndexOfPrivacy);
              }
              final Integer _tmpDocumentCount;
              if (_cursor.isNull(_cursorIndexOfDocumentCount)) {
                _tmpDocumentCount = null;
              } else {
                _tmpDocumentCount = _cursor.getInt(_cursorIndexOfDocumentCount);
              }
              final Integer _tmpDeleted;
              if (_cursor.isNull(_cursorIndexOfDeleted)) {
                _tmpDeleted = null;
              } else {
                _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
              }
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfDocIds)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfDocIds);
              }
              final List _tmpDocIds;
              _tmpDocIds = LibraryDao2.this.idListConverter.fromString(_tmp);
              final String _tmpColor;
              if (_cursor.isNull(_cursorIndexOfColor)) {
                _tmpColor = null;
              } else {
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
              }
              final Long _tmpCreatedAt;
              if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreationDate);
              }
              final Long _tmpUpdatedAt;
              if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfLastUpdate);
              }
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final String _tmpAnalyticsID;
              if (_cursor.isNull(_cursorIndexOfAnalyticsID)) {
                _tmpAnalyticsID = null;
              } else {
                _tmpAnalyticsID = _cursor.getString(_cursorIndexOfAnalyticsID);
              }
              final Integer _tmpNumVolumesInSeries;
              if (_cursor.isNull(_cursorIndexOfNumVolumesInSeries)) {
                _tmpNumVolumesInSeries = null;
              } else {
                _tmpNumVolumesInSeries = _cursor.getInt(_cursorIndexOfNumVolumesInSeries);
              }
              final Integer _tmpNumIssuesInSeries;
              if (_cursor.isNull(_cursorIndexOfNumIssuesInSeries)) {
                _tmpNumIssuesInSeries = null;
              } else {
                _tmpNumIssuesInSeries = _cursor.getInt(_cursorIndexOfNumIssuesInSeries);
              }
              final EditorialBlurb _tmpBlurb;
              if (_cursor.isNull(_cursorIndexOfTitle_1) && _cursor.isNull(_cursorIndexOfDescription_1) && _cursor.isNull(_cursorIndexOfHeader) && _cursor.isNull(_cursorIndexOfFooter)) {
                _tmpBlurb = null;
              } else {
                final String _tmpTitle_1;
                if (_cursor.isNull(_cursorIndexOfTitle_1)) {
                  _tmpTitle_1 = null;
                } else {
                  _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1);
                }
                final String _tmpDescription_1;
                if (_cursor.isNull(_cursorIndexOfDescription_1)) {
                  _tmpDescription_1 = null;
                } else {
                  _tmpDescription_1 = _cursor.getString(_cursorIndexOfDescription_1);
                }
                final String _tmpHeader;
                if (_cursor.isNull(_cursorIndexOfHeader)) {
                  _tmpHeader = null;
                } else {
                  _tmpHeader = _cursor.getString(_cursorIndexOfHeader);
                }
                final String _tmpFooter;
                if (_cursor.isNull(_cursorIndexOfFooter)) {
                  _tmpFooter = null;
                } else {
                  _tmpFooter = _cursor.getString(_cursorIndexOfFooter);
                }
                _tmpBlurb = new EditorialBlurb(_tmpTitle_1,_tmpDescription_1,_tmpHeader,_tmpFooter);
              }
              final Collection _tmpCollection = new Collection(_tmpId,_tmpCreatorId,_tmpTrustedSourceUserId,_tmpServerId,_tmpTitle,_tmpDescription,_tmpBlurb,_tmpPrivacy,_tmpDocumentCount,_tmpDeleted,_tmpDocIds,_tmpColor,_tmpCreatedAt,_tmpUpdatedAt,_tmpType,_tmpAnalyticsID,_tmpNumVolumesInSeries,_tmpNumIssuesInSeries);
              final User _tmpCreator;
              final Long _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfCreatorId);
              }
              if (_tmpKey_3 != null) {
                _tmpCreator = (User) _collectionCreators.get(_tmpKey_3);
              }
              else {
                _tmpCreator = null;
              }
              final User _tmpTrustedUser;
              final Long _tmpKey_4;
              if (_cursor.isNull(_cursorIndexOfTrustedSourceUserId)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfTrustedSourceUserId);
              }
              if (_tmpKey_4 != null) {
                _tmpTrustedUser = (User) _collectionTrustedUsers.get(_tmpKey_4);
              }
              else {
                _tmpTrustedUser = null;
              }
              final ArrayList _tmpCitationsCollection;
              final Long _tmpKey_5;
              if (_cursor.isNull(_cursorIndexOfServerId)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfServerId);
              }
              if (_tmpKey_5 != null) {
                // The list stored during the first pass, now filled with citations.
                _tmpCitationsCollection = (ArrayList) _collectionItems.get(_tmpKey_5);
              }
              else {
                _tmpCitationsCollection = new ArrayList<>();
              }
              _result = new CollectionWithMetadata(_tmpCollection,_tmpCreator,_tmpTrustedUser,_tmpCitationsCollection);
            }
            else {
              _result = null;
            }
            // Commits the transaction whether or not a collection was found.
            LibraryDao2.this.database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          LibraryDao2.this.database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public List<ContributionWithUser> getContributionsWithUser(final int docId) {
    // Returns every contribution of docId paired with the user whose server_id equals its user_id.
    // The contributions and the users are read within one transaction.
    final String _sql = "SELECT * FROM Contributions WHERE document_id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, docId);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "document_id");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
        final int _cursorIndexOfContributionType = CursorUtil.getColumnIndexOrThrow(_cursor, "contribution_type");
        final LongSparseArray _user = new LongSparseArray();
        // Collect the user keys first so the users can be loaded in bulk.
        while (_cursor.moveToNext()) {
          final Long _tmpKey;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfUserId);
          }
          if (_tmpKey != null) {
            // One null placeholder per distinct user_id; repeated ids collapse into one key.
            _user.put(_tmpKey, null);
          }
        }
        _cursor.moveToPosition(-1);
        loadUsersByServerIds(_user);
        final List<ContributionWithUser> _result = new ArrayList<ContributionWithUser>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ContributionWithUser _item;
          final Contribution _tmpContribution;
          // The Contribution is built unless all five of its columns are NULL.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocumentId) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfContributionType)) {
            _tmpContribution = null;
          }
          else {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Integer _tmpDocumentId;
            if (_cursor.isNull(_cursorIndexOfDocumentId)) {
              _tmpDocumentId = null;
            } else {
              _tmpDocumentId = _cursor.getInt(_cursorIndexOfDocumentId);
            }
            final Integer _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            }
            final Integer _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            }
            final String _tmpContributionType;
            if (_cursor.isNull(_cursorIndexOfContributionType)) {
              _tmpContributionType = null;
            } else {
              _tmpContributionType = _cursor.getString(_cursorIndexOfContributionType);
            }
            _tmpContribution = new Contribution(_tmpId,_tmpDocumentId,_tmpServerId,_tmpUserId,_tmpContributionType);
          }
          final User _tmpUser;
          final Long _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserId);
          }
          if (_tmpKey_1 != null) {
            // The user stays null when user_id is NULL or when no Users row has that server_id.
            _tmpUser = (User) _user.get(_tmpKey_1);
          }
          else {
            _tmpUser = null;
          }
          _item = new ContributionWithUser(_tmpContribution,_tmpUser);
          _result.add(_item);
        }
        // Commits the transaction before the cursor and the query are released in the finally
        // blocks.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

    // ---- queries of LibraryDao that the generated methods above leave out

    /**
     * Reads one row of a cursor into a model object.
     */
    private interface RowReader<T> {
        /**
         * Called once per row with the cursor positioned on it. The readers below resolve their
         * columns by name on each call.
         */
        T read(Cursor cursor);
    }

    /**
     * Acquires a pooled query with one placeholder per argument and binds the arguments in order:
     * null as NULL, anything else as the long value of a Number. A non-null argument that is not a
     * Number throws ClassCastException, so text arguments cannot be bound here.
     */
    private static RoomSQLiteQuery bound(String sql, Object... args) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                query.bindNull(i + 1);
            } else {
                query.bindLong(i + 1, ((Number) args[i]).longValue());
            }
        }
        return query;
    }

    /**
     * Runs query and reads every row. The query is released afterwards unless keep, which the
     * flows use, as they run the same query again on each change.
     */
    private <T> List<T> readAll(RoomSQLiteQuery query, RowReader<T> reader, boolean keep) {
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            List<T> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(reader.read(cursor));
            }
            return rows;
        } finally {
            cursor.close();
            // Flows pass keep=true because their query is bound once and run again on each change.
            // Releasing it here would return it to the pool while it is still in use.
            if (!keep) {
                query.release();
            }
        }
    }

    /**
     * Reads every row and returns the first, or null when there are no rows; the remaining rows
     * are still built before being dropped.
     */
    private <T> T readFirst(RoomSQLiteQuery query, RowReader<T> reader, boolean keep) {
        List<T> rows = readAll(query, reader, keep);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Blocking one-shot query: binds args, reads all rows and releases the query.
     */
    private <T> List<T> queryList(String sql, RowReader<T> reader, Object... args) {
        this.database.assertNotSuspendingTransaction();
        return readAll(bound(sql, args), reader, false);
    }

    /**
     * Builds a Flow that reruns the bound query after each write Room reports on table and emits
     * the full list. table must name the table the SQL reads, or writes to it will not trigger a
     * rerun.
     */
    private <T> Flow<List<T>> observeList(String table, String sql, final RowReader<T> reader, Object... args) {
        final RoomSQLiteQuery query = bound(sql, args);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{table}, new Callable<List<T>>() {
            @Override
            public List<T> call() {
                return readAll(query, reader, true);
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Works like observeList but emits the first row or null.
     */
    private <T> Flow<T> observeFirst(String table, String sql, final RowReader<T> reader, Object... args) {
        final RoomSQLiteQuery query = bound(sql, args);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{table}, new Callable<T>() {
            @Override
            public T call() {
                return readFirst(query, reader, true);
            }

            @Override
            protected void finalize() {
                // The query lives as long as the callable and is released when the garbage
                // collector finalizes it.
                query.release();
            }
        });
    }

    /**
     * Runs one shared statement with args bound through bindValues inside a transaction, and
     * releases the statement in the finally block. It returns Unit.INSTANCE, which the callers
     * shown ignore.
     */
    private Object runStatement(SharedSQLiteStatement shared, Object... args) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = shared.acquire();
        bindValues(statement, args);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            shared.release(statement);
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs write inside a transaction. It commits if write returns and rolls back if write throws,
     * because setTransactionSuccessful is then skipped.
     */
    private void inTransaction(Runnable write) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            write.run();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Looks up the column by name on each call, throwing when it is absent, and returns null for
     * NULL.
     */
    private static Long longAt(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private static Integer intAt(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    /**
     * NULL gives null, 0 gives false, and any other value gives true.
     */
    private static Boolean booleanAt(Cursor cursor, String column) {
        Integer value = intAt(cursor, column);
        return value == null ? null : value != 0;
    }

    private static String stringAt(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * Returns null when all four blurb columns are NULL; otherwise returns a blurb holding
     * whichever of them are set.
     */
    private static EditorialBlurb blurbAt(Cursor cursor) {
        String title = stringAt(cursor, "blurb_title");
        String description = stringAt(cursor, "blurb_description");
        String header = stringAt(cursor, "blurb_header");
        String footer = stringAt(cursor, "blurb_footer");
        if (title == null && description == null && header == null && footer == null) {
            return null;
        }
        return new EditorialBlurb(title, description, header, footer);
    }

    /**
     * An instance field, not a static one, because it calls idListConverter. It builds a
     * Collection in the constructor order used by the inline readers above.
     */
    private final RowReader<Collection> collectionReader = cursor -> new Collection(longAt(cursor, "_id"),
            intAt(cursor, "creator_id"), longAt(cursor, "trusted_source_user_id"), intAt(cursor, "server_id"),
            stringAt(cursor, "title"), stringAt(cursor, "description"), blurbAt(cursor), stringAt(cursor, "privacy"),
            intAt(cursor, "document_count"), intAt(cursor, "deleted"), idListConverter.fromString(stringAt(cursor, "doc_ids")),
            stringAt(cursor, "color"), longAt(cursor, "created_at"), longAt(cursor, "updated_at"), stringAt(cursor, "type"),
            stringAt(cursor, "analytics_id"), intAt(cursor, "num_volumes_in_series"), intAt(cursor, "num_issues_in_series"));

    /**
     * An instance field because it calls contributionCountsConverter. Its argument order matches
     * the User constructor calls in loadUsersByServerIds.
     */
    private final RowReader<User> userReader = cursor -> new User(longAt(cursor, "_id"), stringAt(cursor, "about"),
            intAt(cursor, "collections_count"), intAt(cursor, "created_at"), booleanAt(cursor, "current_user_is_following"),
            stringAt(cursor, "first_doc_color"), intAt(cursor, "first_doc_id"), intAt(cursor, "follower_count"),
            intAt(cursor, "following_count"), booleanAt(cursor, "has_profile_image"), booleanAt(cursor, "is_verified"),
            stringAt(cursor, "most_popular_title"), stringAt(cursor, "name"), stringAt(cursor, "primary_contribution_type"),
            contributionCountsConverter.fromString(stringAt(cursor, "contribution_counts")), stringAt(cursor, "profile_image_color"),
            stringAt(cursor, "profile_image_text"), intAt(cursor, "published_count"), intAt(cursor, "readcasts_count"),
            intAt(cursor, "reads_count"), intAt(cursor, "server_id"), booleanAt(cursor, "unavailable"), intAt(cursor, "updated_at"),
            stringAt(cursor, "username"), blurbAt(cursor));

    /**
     * An instance field because it calls annotationTypeConverter and rectCodec. The offset column
     * maps to the sixth argument.
     */
    private final RowReader<Annotation> annotationReader = cursor -> new Annotation(longAt(cursor, "_id"),
            intAt(cursor, "server_id"), intAt(cursor, "created_at"), intAt(cursor, "document_id"), intAt(cursor, "page_number"),
            intAt(cursor, "offset"), intAt(cursor, "end_offset"), stringAt(cursor, "preview_text"), stringAt(cursor, "first_block"),
            annotationTypeConverter.fromString(stringAt(cursor, "type")), intAt(cursor, "deleted"), stringAt(cursor, "note"),
            rectCodec.parseRects(stringAt(cursor, "pdf_rects")));

    /**
     * Static because it calls no converter.
     */
    private static final RowReader<AudiobookChapter> CHAPTER_READER = cursor -> new AudiobookChapter(longAt(cursor, "_id"),
            stringAt(cursor, "audiobook_id"), intAt(cursor, "chapter_number"), intAt(cursor, "part_number"),
            intAt(cursor, "runtime"), stringAt(cursor, "title"));

    /**
     * offset needs getDouble, which neither intAt nor longAt provides, so its index is looked up
     * here.
     */
    private static final RowReader<ReadingHistory> READING_HISTORY_READER = cursor -> {
        int offset = CursorUtil.getColumnIndexOrThrow(cursor, "offset");
        return new ReadingHistory(longAt(cursor, "_id"), intAt(cursor, "doc_id"),
                cursor.isNull(offset) ? null : cursor.getDouble(offset), longAt(cursor, "timestamp"),
                intAt(cursor, "chapter"), intAt(cursor, "reference"));
    };

    /**
     * Maps a Contributions row in the order _id, document_id, server_id, user_id,
     * contribution_type.
     */
    private static final RowReader<Contribution> CONTRIBUTION_READER = cursor -> new Contribution(longAt(cursor, "_id"),
            intAt(cursor, "document_id"), intAt(cursor, "server_id"), intAt(cursor, "user_id"), stringAt(cursor, "contribution_type"));

    /**
     * The two server ids of an Edition are read through intAt.
     */
    private static final RowReader<Edition> EDITION_READER = cursor -> new Edition(longAt(cursor, "_id"),
            intAt(cursor, "server_id"), intAt(cursor, "edition_server_id"));

    /**
     * FollowedItems has no _id, so server_id comes first.
     */
    private static final RowReader<DataFollowedItem> FOLLOWED_ITEM_READER = cursor -> new DataFollowedItem(
            intAt(cursor, "server_id"), stringAt(cursor, "document_type"), longAt(cursor, "latest_release_time"));

    /**
     * Reads doc_id first and expire_time last, mirroring the insertion adapter's columns.
     */
    private static final RowReader<DbOfflineQuaneBex> OFFLINE_QUANEBEX_READER = cursor -> new DbOfflineQuaneBex(
            intAt(cursor, "doc_id"), stringAt(cursor, "playback_url"), stringAt(cursor, "token"),
            stringAt(cursor, "license_server_url"), stringAt(cursor, "merchant_metadata"), longAt(cursor, "expire_time"));

    @Override
    public void deleteReviewById(int reviewId) {
        // Deletes the review with this _id through the shared delete statement.
        runStatement(this.deleteReviewByIdStatement, reviewId);
    }

    @Override
    public void deleteContribution(Contribution contribution) {
        // Deletes the contribution by _id within one transaction.
        inTransaction(() -> this.contributionDeletionAdapter.handle(contribution));
    }

    @Override
    public void insertCollections(List<Collection> collections) {
        // Inserts or replaces every collection within one transaction.
        inTransaction(() -> this.collectionInsertionAdapter.insert(collections));
    }

    @Override
    public List<ReadingHistory> getAllReadingHistory() {
        // Returns the history rows that have a timestamp, newest first; rows with a NULL timestamp
        // are left out.
        return queryList("SELECT * FROM ReadingHistory WHERE timestamp IS NOT NULL ORDER BY timestamp DESC", READING_HISTORY_READER);
    }

    /**
     * ReadingHistory rows have no user; they are the device user's, kept per document.
     */
    @Override
    public List<ReadingHistory> getRecentReadingHistory(int userId) {
        // Uses the same filter and order as getAllReadingHistory, cut to the five newest rows by
        // LIMIT 5.
        return queryList("SELECT * FROM ReadingHistory WHERE timestamp IS NOT NULL ORDER BY timestamp DESC LIMIT 5", READING_HISTORY_READER);
    }

    @Override
    public void updateChapterProgress(int chapterId, int progress) {
        // Binds chapterId to ?1 and progress to ?2 of the progressTime update.
        runStatement(this.updateChapterProgressStatement, chapterId, progress);
    }

    @Override
    public List<Contribution> getContributionsForUser(int userId) {
        // Returns every contribution whose user_id equals userId.
        return queryList("SELECT * FROM Contributions WHERE user_id = ?", CONTRIBUTION_READER, userId);
    }

    @Override
    public Flow<AudiobookChapter> observeChapter(int id) {
        // Emits the chapter with this _id, or null, and emits again after each write to
        // AudiobookChapter.
        return observeFirst("AudiobookChapter", "SELECT * FROM AudiobookChapter WHERE _id = ?", CHAPTER_READER, id);
    }

    @Override
    public Flow<List<Collection>> observeUserCollections(int userId) {
        // Emits every collection whose creator_id is userId, deleted ones included, and emits
        // again after each write to Collections.
        return observeList("Collections", "SELECT * FROM Collections WHERE creator_id = ?", collectionReader, userId);
    }

    @Override
    public Object fetchUserCollections(final int userId, Continuation<? super List<Collection>> continuation) {
        // Reads the same collections once, off the caller's thread; false means Room's query
        // executor is used rather than its transaction executor.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<Collection>>() {
            @Override
            public List<Collection> call() {
                return readAll(bound("SELECT * FROM Collections WHERE creator_id = ?", userId), collectionReader, false);
            }
        }, continuation);
    }

    @Override
    public Object fetchCollectionById(final long id, Continuation<? super Collection> continuation) {
        // Returns the collection with this local _id, deleted or not, or null; the long id goes
        // through bound as a Number.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<Collection>() {
            @Override
            public Collection call() {
                return readFirst(bound("SELECT * FROM Collections WHERE _id = ?", id), collectionReader, false);
            }
        }, continuation);
    }

    @Override
    public Flow<List<User>> observeAllUsers() {
        // Emits every Users row, and emits again after each write to Users.
        return observeList("Users", "SELECT * FROM Users", userReader);
    }

    @Override
    public Flow<Collection> observeCollection(int collectionId) {
        // Emits the collection with local _id collectionId, or null.
        return observeFirst("Collections", "SELECT * FROM Collections WHERE _id = ?", collectionReader, collectionId);
    }

    @Override
    public Flow<Collection> observeCollectionById(long id) {
        // The same query as observeCollection, taking a long id.
        return observeFirst("Collections", "SELECT * FROM Collections WHERE _id = ?", collectionReader, id);
    }

    @Override
    public List<Edition> getAllEditions() {
        // Returns every Editions row.
        return queryList("SELECT * FROM Editions", EDITION_READER);
    }

    @Override
    public List<Integer> filterFollowedItemIds(List<Integer> serverIds) {
        // Returns those serverIds that match a Collections row whose deleted is not 1. With [3, 5,
        // 9], where collection 5 has deleted 1 and collection 9 has deleted NULL, the result holds
        // 3 and 9, because IS NOT 1 keeps NULL rows where deleted=0 would not. The order is the
        // cursor's, not the input's.
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT server_id FROM Collections WHERE server_id IN (");
        StringUtil.appendPlaceholders(sql, serverIds.size());
        sql.append(") AND deleted IS NOT 1");
        // serverIds.toArray() feeds bound, so each element must be an Integer or null; the reader
        // returns column 0 as an Integer.
        return queryList(sql.toString(), cursor -> cursor.isNull(0) ? null : cursor.getInt(0), serverIds.toArray());
    }

    @Override
    public void deleteCollectionsAll() {
        // Deletes every Collections row.
        runStatement(this.deleteAllCollectionsStatement);
    }

    @Override
    public Object upsertDocCollection(final DocCollectionListing docCollection, Continuation<? super Unit> continuation) {
        // Inserts or replaces one listing on Room's transaction executor.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                LibraryDao2.this.database.beginTransaction();
                try {
                    LibraryDao2.this.docCollectionListingInsertionAdapter.insert(docCollection);
                    LibraryDao2.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LibraryDao2.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<DataFollowedItem> observeFollowedItem(int serverId) {
        // Emits the followed item with this server_id, or null.
        return observeFirst("FollowedItems", "SELECT * FROM FollowedItems WHERE server_id = ?", FOLLOWED_ITEM_READER, serverId);
    }

    @Override
    public void updateDocCollections(List<DocCollectionListing> entities) {
        // Updates each listing by _id within one transaction.
        inTransaction(() -> this.docCollectionListingUpdateAdapter.handleMultiple(entities));
    }

    @Override
    public void upsertBlockedUsers(List<DataBlockedUser> items) {
        // Inserts the blocked-user rows, skipping any that clash with a stored row.
        inTransaction(() -> this.blockedUserInsertionAdapter.insert(items));
    }

    @Override
    public void deleteBlockedRelationshipsForUser(int userId) {
        // Deletes every row in which userId is the blocking user.
        runStatement(this.deleteBlockedUsersByBlockerStatement, userId);
    }

    @Override
    public Object getAnnotations(final int docId, Continuation<? super List<Annotation>> continuation) {
        // Returns the annotations of docId whose deleted is not 1, newest first. Unlike deleted=0,
        // IS NOT 1 also keeps rows whose deleted is NULL.
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new Callable<List<Annotation>>() {
            @Override
            public List<Annotation> call() {
                return readAll(bound("SELECT * FROM Annotations WHERE deleted IS NOT 1 AND document_id = ? ORDER BY created_at DESC", docId), annotationReader, false);
            }
        }, continuation);
    }

    @Override
    public Object fetchDbOfflineQuaneBex(final int docId, Continuation<? super DbOfflineQuaneBex> continuation) {
        // Returns the OfflineQuaneBex row of docId, or null.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<DbOfflineQuaneBex>() {
            @Override
            public DbOfflineQuaneBex call() {
                return readFirst(bound("SELECT * FROM OfflineQuaneBex WHERE doc_id = ?", docId), OFFLINE_QUANEBEX_READER, false);
            }
        }, continuation);
    }

    /**
     * Maps a Reviews row in the Review constructor order.
     */
    private static final RowReader<Review> REVIEW_READER = cursor -> new Review(longAt(cursor, "_id"),
            intAt(cursor, "deleted"), intAt(cursor, "document_id"), intAt(cursor, "rating"), stringAt(cursor, "review_text"),
            intAt(cursor, "server_id"), intAt(cursor, "positive_vote_count"), intAt(cursor, "negative_vote_count"));

    /**
     * Reviews have no creation time; the newest are those inserted last, with the highest _id.
     */
    @Override
    public Object fetchRecentReviews(final int docId, final int limit, Continuation<? super List<Review>> continuation) {
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<Review>>() {
            @Override
            public List<Review> call() {
                // limit fills the LIMIT placeholder. With reviews whose _id runs from 10 to 14 and
                // a limit of 3, the result is 14, 13 and 12. SQLite treats a negative limit as no
                // limit.
                return readAll(bound("SELECT * FROM Reviews WHERE document_id = ? ORDER BY _id DESC LIMIT ?", docId, limit), REVIEW_READER, false);
            }
        }, continuation);
    }

    @Override
    public Flow<List<Annotation>> observeAnnotations(int docId) {
        // Emits every annotation of docId, deleted ones included, with no ORDER BY, and emits
        // again after each write to Annotations.
        return observeList("Annotations", "SELECT * FROM Annotations WHERE document_id = ?", annotationReader, docId);
    }
}
