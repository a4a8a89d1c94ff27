package app.room.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;

import com.solvirel.dataia.room.model.Annotation;
import com.solvirel.dataia.room.model.AnnotationType;
import com.solvirel.dataia.room.model.AudiobookChapter;
import com.solvirel.dataia.room.model.DbNotification;
import com.solvirel.dataia.room.model.DocCollectionListing;
import com.solvirel.dataia.room.model.DocumentEntitlements;
import com.solvirel.dataia.room.model.ReadingHistory;
import com.solvirel.dataia.room.model.Review;
import com.solvirel.dataia.room.model.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.converters.AnnotationTypeConverter;
import converters.ApiResponse;
import app.data.converters.BlurbConverter;
import app.data.converters.ClassConverter;
import app.data.converters.IdListConverter;
import app.data.converters.MapConverter;
import app.data.converters.MethodTypeConverter;
import app.data.converters.OperationConverter;

import dbutil.CursorColumnIndexUtil;
import dbutil.CursorUtil;

import app.follows.DataFollowedItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.pdf.PdfRect;

import persistence.AppDatabase;
import persistence.EntityCollectionAdapter;
import persistence.EntityInsertionAdapter;
import persistence.SharedSqliteStatement;
import persistence.SqlQuery;

import reactive.Flow;

import sqlitedb.SqlStatement;

/**
 * Room-style DAO over AppDatabase. Methods that return Flow re-run their query whenever a listed
 * table changes. The plain methods run once on the calling thread, and where shown they assert it
 * is not the main thread. Every write runs inside beginTransaction, setTransactionSuccessful and
 * endTransaction, so a write that throws before setTransactionSuccessful is rolled back as a
 * whole.
 */
public final class LibraryDao2 implements LibraryDao {
    /**
     * Type converters held for the life of this DAO and shared by every row mapping it performs.
     */
    private final AnnotationTypeConverter annotationTypeConverter = new AnnotationTypeConverter();
    private final BlurbConverter blurbConverter = new BlurbConverter();
    private final IdListConverter docIdsConverter = new IdListConverter();
    private final ClassConverter blurbConverter2 = new ClassConverter();
    private final MethodTypeConverter changeMethodConverter = new MethodTypeConverter();
    private final OperationConverter operationConverter = new OperationConverter();
    private final MapConverter chapterConverter = new MapConverter();
    private final ApiResponse contributionCountsConverter = new ApiResponse();
    /**
     * Shared statements below are acquired once per call and released in a finally block, so each
     * acquire is matched by exactly one release.
     */
    private final AppDatabase database;
    private final EntityInsertionAdapter annotationInsertAdapter;
    private final EntityInsertionAdapter audiobookChapterInsertionAdapter;
    private final EntityInsertionAdapter collectionInsertionAdapter;
    private final EntityInsertionAdapter chapterInsertAdapter;
    private final EntityInsertionAdapter readingHistoryInsertAdapter;
    private final EntityInsertionAdapter annotationInsertAdapter2;
    private final EntityInsertionAdapter entitlementInsertAdapter;
    private final EntityInsertionAdapter documentEntitlementsInsertionAdapter;
    private final EntityCollectionAdapter annotationDeleteAdapter;
    private final EntityCollectionAdapter transactionDeletionAdapter;
    private final SharedSqliteStatement annotationStatement;
    private final SharedSqliteStatement deleteAllEntitlementsStatement;

    /**
     * Emits the Annotations row whose _id equals j, or null when none exists. No deleted=0 filter
     * is applied, unlike the server-id lookup, so a row marked deleted is still emitted.
     */
    @Override
    public Flow observeDocumentEntitlements(long j) {
        // The query is acquired and bound once and reused on every re-run of the callable. It
        // cannot be released after call(), because the flow may run it again.
        final SqlQuery query = SqlQuery.acquire("SELECT * FROM Annotations WHERE _id=(?)", 1);
        query.bindLong(1, j);
        // false requests a non-transactional read. The table array names what the flow watches, so
        // only writes to Annotations trigger a new emission.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"Annotations"}, new Callable<Annotation>() {
            @Override
            public Annotation call() {
                Annotation annotation;
                AppDatabase db = LibraryDao2.getDatabase(LibraryDao2.this);
                SqlQuery sqlQuery = query;
                Cursor cursor = CursorUtil.query(db, sqlQuery, false, null);
                try {
                    int idColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "_id");
                    int serverIdColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "server_id");
                    int createdAtColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "created_at");
                    int documentIdColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "document_id");
                    int pageNumberColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "page_number");
                    int offsetColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "offset");
                    int endOffsetColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "end_offset");
                    int previewTextColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "preview_text");
                    int firstBlockColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "first_block");
                    int typeColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "type");
                    int deletedColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "deleted");
                    int noteColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "note");
                    int pdfRectsColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "pdf_rects");
                    // Only the first row is read. Any further rows are ignored, and an empty
                    // result emits null.
                    if (cursor.moveToFirst()) {
                        // Stays null when pdf_rects is NULL, so the converter receives null rather
                        // than a string.
                        String pdfRectsValue = null;
                        // Each nullable column is checked with isNull first, so a SQL NULL stays
                        // null instead of being read as 0.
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
                        // The type string is passed on even when null. How a null or unrecognised
                        // name maps to AnnotationType is decided by the converter.
                        AnnotationType type = LibraryDao2.getListConverter(LibraryDao2.this).fromString(typeName);
                        Integer deleted = cursor.isNull(deletedColumn) ? null : Integer.valueOf(cursor.getInt(deletedColumn));
                        String note = cursor.isNull(noteColumn) ? null : cursor.getString(noteColumn);
                        if (!cursor.isNull(pdfRectsColumn)) {
                            pdfRectsValue = cursor.getString(pdfRectsColumn);
                        }
                        PdfRect[] pdfRects = LibraryDao2.getStringConverter(LibraryDao2.this).fromString(pdfRectsValue);
                        annotation = new Annotation(rowId, serverId, createdAt, documentId, pageNumber, offset, endOffset, previewText, firstBlock, type, deleted, note, pdfRects);
                    } else {
                        annotation = null;
                    }
                    // The cursor is closed in finally on every path, including when a converter
                    // throws. The bound query is kept for the next re-run.
                    return annotation;
                } finally {
                    cursor.close();
                }
            }

            // The bound query is released only when the callable is garbage-collected, which ties
            // its lifetime to the flow that holds it.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Emits the review with this server id while deleted=0. A row whose deleted is 1 or NULL does
     * not match, since NULL=0 is not true in SQL, and the flow then emits null.
     */
    @Override
    public Flow observeReview(int i) {
        final SqlQuery query = SqlQuery.acquire("SELECT * FROM Reviews WHERE server_id=(?) AND deleted=0", 1);
        query.bindLong(1, (long) i);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"Reviews"}, new Callable<Review>() {
            @Override
            public Review call() {
                Review review;
                AppDatabase db = LibraryDao2.getDatabase(LibraryDao2.this);
                SqlQuery sqlQuery = query;
                Cursor cursor = CursorUtil.query(db, sqlQuery, false, null);
                try {
                    int idColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "_id");
                    int deletedColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "deleted");
                    int documentIdColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "document_id");
                    int ratingColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "rating");
                    int reviewTextColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "review_text");
                    int serverIdColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "server_id");
                    int positiveVoteCountColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "positive_vote_count");
                    int negativeVoteCountColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "negative_vote_count");
                    if (cursor.moveToFirst()) {
                        // Argument order must follow the Review constructor: _id, deleted,
                        // document_id, rating, review_text, server_id, then the positive and
                        // negative vote counts. Several of these are Integers, so a swap would
                        // still compile and put values in the wrong fields.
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

    /**
     * Suspends while the delete runs. true requests a transactional execute, and the explicit
     * begin and end nest inside it. Unit is returned only after the commit.
     */
    @Override
    public Object deleteDocCollectionListing(DocCollectionListing docCollectionListing, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                LibraryDao2.getDatabase(LibraryDao2.this).beginTransaction();
                try {
                    LibraryDao2.getDocCollectionListingDeleteAdapter(LibraryDao2.this).handle(docCollectionListing);
                    LibraryDao2.getDatabase(LibraryDao2.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LibraryDao2.getDatabase(LibraryDao2.this).endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts through entitlementInsertAdapter inside a single transaction. What happens to an
     * existing row depends on how that adapter was built.
     */
    @Override
    public void insertFollowedItem(DataFollowedItem dataFollowedItem) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.entitlementInsertAdapter.insert(dataFollowedItem);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same row mapping as observeDocumentEntitlements, but keyed by server_id and limited to rows
     * with deleted=0. If several rows share the server id, only the first returned is emitted, and
     * which one that is is not fixed because the query has no ORDER BY.
     */
    @Override
    public Flow observeAnnotationByServerId(int i) {
        final SqlQuery query = SqlQuery.acquire("SELECT * FROM Annotations WHERE server_id=(?) AND deleted=0", 1);
        query.bindLong(1, (long) i);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"Annotations"}, new Callable<Annotation>() {
            @Override
            public Annotation call() {
                Annotation annotation;
                AppDatabase db = LibraryDao2.getDatabase(LibraryDao2.this);
                SqlQuery sqlQuery = query;
                Cursor cursor = CursorUtil.query(db, sqlQuery, false, null);
                try {
                    int idColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "_id");
                    int serverIdColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "server_id");
                    int createdAtColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "created_at");
                    int documentIdColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "document_id");
                    int pageNumberColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "page_number");
                    int offsetColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "offset");
                    int endOffsetColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "end_offset");
                    int previewTextColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "preview_text");
                    int firstBlockColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "first_block");
                    int typeColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "type");
                    int deletedColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "deleted");
                    int noteColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "note");
                    int pdfRectsColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "pdf_rects");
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
                        AnnotationType type = LibraryDao2.getListConverter(LibraryDao2.this).fromString(typeName);
                        Integer deleted = cursor.isNull(deletedColumn) ? null : Integer.valueOf(cursor.getInt(deletedColumn));
                        String note = cursor.isNull(noteColumn) ? null : cursor.getString(noteColumn);
                        if (!cursor.isNull(pdfRectsColumn)) {
                            pdfRectsValue = cursor.getString(pdfRectsColumn);
                        }
                        PdfRect[] pdfRects = LibraryDao2.getStringConverter(LibraryDao2.this).fromString(pdfRectsValue);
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

    /**
     * Runs the shared delete statement once. The transaction sits inside the acquire, so the outer
     * finally returns the statement even when the delete or the commit throws.
     */
    @Override
    public void deleteAllCollections() {
        this.database.assertNotMainThread();
        // The statement object is reused across calls, so it must go back through release exactly
        // once per acquire.
        SqlStatement statement = this.deleteAllEntitlementsStatement.acquire();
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

    /**
     * Delegates to the interface's default implementation and wraps it in one transaction, so
     * every write it makes commits together or none do. No main-thread assertion is made here.
     */
    @Override
    public void updateUsers(List list) {
        this.database.beginTransaction();
        try {
            LibraryDao.DefaultImpls.updateUsers(this, list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same shape as deleteAllCollections, but runs annotationStatement.
     */
    @Override
    public void deleteAllAnnotations() {
        this.database.assertNotMainThread();
        SqlStatement statement = this.annotationStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.annotationStatement.release(statement);
        }
    }

    /**
     * Synchronous read of every Notifications row, newest timestamp first. An empty table returns
     * an empty list, never null.
     */
    @Override
    public List<DbNotification> getAllEditions() {
        // The query takes no arguments, so it is acquired with zero bind slots. It is released in
        // finally after the cursor is closed.
        SqlQuery query = SqlQuery.acquire("SELECT * FROM Notifications ORDER BY timestamp DESC", 0);
        this.database.assertNotMainThread();
        Cursor cursor = CursorUtil.query(this.database, query, false, null);
        try {
            int idColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "_id");
            int analyticsIdColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "analytics_id");
            int typeColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "type");
            int titleColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "title");
            int messageColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "message");
            int documentsColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "documents");
            int timestampColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "timestamp");
            int readColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "read");
            // Presized to the row count so the list does not grow while rows are copied.
            ArrayList<DbNotification> notifications = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Long rowId = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                String analyticsId = cursor.isNull(analyticsIdColumn) ? null : cursor.getString(analyticsIdColumn);
                String type = cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn);
                String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                String message = cursor.isNull(messageColumn) ? null : cursor.getString(messageColumn);
                String documentsValue = cursor.isNull(documentsColumn) ? null : cursor.getString(documentsColumn);
                // documents is stored as one string and turned into an int array by the converter.
                // A NULL column reaches the converter as null.
                int[] documents = this.docIdsConverter.fromString(documentsValue);
                Integer timestamp = cursor.isNull(timestampColumn) ? null : Integer.valueOf(cursor.getInt(timestampColumn));
                Integer readValue;
                if (cursor.isNull(readColumn)) {
                    readValue = null;
                } else {
                    readValue = cursor.getInt(readColumn);
                }
                // read is stored as an integer: 0 maps to false, any other value maps to true, and
                // NULL stays null.
                notifications.add(new DbNotification(rowId, analyticsId, type, title, message, documents, timestamp, readValue == null ? null : Boolean.valueOf(readValue.intValue() != 0)));
            }
            return notifications;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Emits the DocumentEntitlements row for doc_id i, or null when none exists. Writes to that
     * table trigger a new emission.
     */
    @Override
    public Flow observeEditions(int i) {
        final SqlQuery query = SqlQuery.acquire("SELECT * FROM DocumentEntitlements WHERE doc_id =(?)", 1);
        query.bindLong(1, (long) i);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"DocumentEntitlements"}, new Callable<DocumentEntitlements>() {
            @Override
            public DocumentEntitlements call() {
                DocumentEntitlements documentEntitlements;
                Cursor cursor = CursorUtil.query(LibraryDao2.getDatabase(LibraryDao2.this), query, false, null);
                try {
                    int docIdColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "doc_id");
                    int hasFullAccessColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "has_full_access");
                    int hasPreviewAccessColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "has_preview_access");
                    int canSampleColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_sample");
                    int canSubscribeToUnlockColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_subscribe_to_unlock");
                    int canSubscribeToAccessFullColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_subscribe_to_access_full");
                    int canUnlockColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_unlock");
                    int hasUnlocksPendingColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "has_unlocks_pending");
                    int canUpgradeToUnlockColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_upgrade_to_unlock");
                    int canUnpauseColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_unpause");
                    int canUncancelColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_uncancel");
                    int canUpdatePaymentToUnlockColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_update_payment_to_unlock");
                    int canUpdatePaymentToAccessFullColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_update_payment_to_access_full");
                    int canDownloadColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_download");
                    int canDownloadWithUnlockColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_download_with_unlock");
                    int canSaveColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_save");
                    int canAddToCollectionColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_add_to_collection");
                    int canAddToCollectionWithLoginColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_add_to_collection_with_login");
                    int canAnnotateColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_annotate");
                    int canAnnotateWithLoginColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_annotate_with_login");
                    int canTransitionToUnlockColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "can_transition_to_unlock");
                    if (cursor.moveToFirst()) {
                        // No isNull checks are made here; every column is read as a primitive.
                        // Each flag is true for any nonzero value, so a stored 2 reads as true.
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
                        // Twenty-one positional arguments, all booleans after docId. Their order
                        // must match the constructor exactly, because a swap still compiles.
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

    /**
     * Synchronous read of the AudiobookChapter rows for audiobook_id i. There is no ORDER BY, so
     * chapter order is whatever SQLite returns. An id with no rows gives an empty list.
     */
    @Override
    public List<AudiobookChapter> getContributionsForUser(int i) {
        SqlQuery query = SqlQuery.acquire("SELECT * FROM AudiobookChapter WHERE audiobook_id=(?)", 1);
        query.bindLong(1, (long) i);
        this.database.assertNotMainThread();
        Cursor cursor = CursorUtil.query(this.database, query, false, null);
        try {
            int idColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "_id");
            int audiobookIdColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "audiobook_id");
            int chapterNumberColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "chapter_number");
            int partNumberColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "part_number");
            int runtimeColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "runtime");
            int titleColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "title");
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

    /**
     * Emits the ReadingHistory rows for doc_id i, oldest timestamp first. The list is empty rather
     * than null when none exist.
     */
    @Override
    public Flow observeUser(int i) {
        final SqlQuery query = SqlQuery.acquire("SELECT * FROM ReadingHistory WHERE doc_id=(?) ORDER BY timestamp ASC", 1);
        query.bindLong(1, (long) i);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"ReadingHistory"}, new Callable<List<ReadingHistory>>() {
            @Override
            public List<ReadingHistory> call() {
                Cursor cursor = CursorUtil.query(LibraryDao2.getDatabase(LibraryDao2.this), query, false, null);
                try {
                    int idColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "_id");
                    int docIdColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "doc_id");
                    int offsetColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "offset");
                    int timestampColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "timestamp");
                    int chapterColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "chapter");
                    int referenceColumn = CursorColumnIndexUtil.getColumnIndex(cursor, "reference");
                    ArrayList<ReadingHistory> history = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Long rowId = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                        Integer docId = cursor.isNull(docIdColumn) ? null : Integer.valueOf(cursor.getInt(docIdColumn));
                        // offset is read as a double and timestamp as a long, unlike the int
                        // columns beside them.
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

    /**
     * Binds i to the shared statement and runs it as an update or delete inside a transaction.
     * Unit is returned after the commit.
     */
    @Override
    public Object fetchInterest(int i, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SqlStatement statement = LibraryDao2.getSharedStatement(LibraryDao2.this).acquire();
                // Index 1 is the only parameter this method binds.
                statement.bindLong(1, (long) i);
                try {
                    LibraryDao2.getDatabase(LibraryDao2.this).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        LibraryDao2.getDatabase(LibraryDao2.this).setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        LibraryDao2.getDatabase(LibraryDao2.this).endTransaction();
                    }
                } finally {
                    LibraryDao2.getSharedStatement(LibraryDao2.this).release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Inserts the whole list in one transaction. Either every row is written, or none are if any
     * insert throws. An empty list commits nothing.
     */
    @Override
    public void updateInterests(List list) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.documentEntitlementsInsertionAdapter.insertAll(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Hands the transaction to transactionDeletionAdapter inside a single transaction. The number
     * of rows affected is not returned.
     */
    @Override
    public void insertTransaction(Transaction transaction) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.transactionDeletionAdapter.handle(transaction);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
