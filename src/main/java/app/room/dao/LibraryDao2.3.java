package app.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvirel.dataia.room.model.Annotation;
import com.solvirel.dataia.room.model.AnnotationType;
import com.solvirel.dataia.room.model.AudiobookChapter;
import com.solvirel.dataia.room.model.Collection;
import com.solvirel.dataia.room.model.DocCollectionListing;
import com.solvirel.dataia.room.model.Edition;
import com.solvirel.dataia.room.model.EditorialBlurb;
import com.solvirel.dataia.room.model.ReadingHistory;
import com.solvirel.dataia.room.model.Review;
import com.solvirel.dataia.room.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.converters.AnnotationTypeConverter;
import converters.ColumnConverter;
import app.data.converters.IdListConverter;
import app.follows.DataFollowedItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO implementation. Each blocking write asserts it is outside a suspending transaction and
 * then runs in its own transaction. Each suspending call runs through CoroutinesRoom. Every
 * acquired pooled query and every acquired shared statement is handed back in a finally block.
 */
public final class LibraryDao2 implements LibraryDao {
    /**
     * Converters are held per DAO instance and used to turn stored strings into model values and
     * back.
     */
    private final AnnotationTypeConverter annotationTypeConverter = new AnnotationTypeConverter();
    private final IdListConverter idListConverter = new IdListConverter();
    private final ColumnConverter columnConverter = new ColumnConverter();
    private final RoomDatabase database;
    private final EntityInsertionAdapter annotationInsertAdapter;
    private final EntityInsertionAdapter audiobookChapterInsertAdapter;
    private final EntityInsertionAdapter collectionInsertAdapter;
    private final EntityInsertionAdapter docCollectionListingInsertAdapter;
    private final EntityInsertionAdapter editionInsertAdapter;
    private final EntityInsertionAdapter readingHistoryInserter;
    private final EntityInsertionAdapter annotationDeletionAdapter2;
    private final EntityInsertionAdapter readingHistoryInsertAdapter;
    private final EntityInsertionAdapter followedItemInsertAdapter;
    private final EntityDeletionOrUpdateAdapter audiobookChapterDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter collectionDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter docCollectionListingDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter editionDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter userDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter annotationUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter audiobookChapterUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter collectionUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter docCollectionListingUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter reviewUpdateAdapter;
    /**
     * Each shared statement hands out one compiled statement at a time. It must be given back
     * through release, or later callers have to compile a new one.
     */
    private final SharedSQLiteStatement deleteAllAnnotationsStatement;
    private final SharedSQLiteStatement deleteAllAudiobookChaptersStatement;
    private final SharedSQLiteStatement deleteAllCollectionsStatement;
    private final SharedSQLiteStatement deleteAllDocCollectionListingsStatement;
    private final SharedSQLiteStatement deleteAllEditionsStatement;
    private final SharedSQLiteStatement deleteAllReviewsStatement;
    private final SharedSQLiteStatement deleteAllUsersStatement;
    private final SharedSQLiteStatement deleteAnnotationsForDocumentStatement;
    private final SharedSQLiteStatement deleteListingsForCollectionStatement;
    private final SharedSQLiteStatement markCollectionDeletedStatement;
    private final SharedSQLiteStatement clearFollowedItemsStatement;
    private final SharedSQLiteStatement deleteCollectionByIdStatement;
    private final SharedSQLiteStatement deleteAnnotationByIdStatement;
    private final SharedSQLiteStatement deleteFollowedItemsByServerIdStatement;
    private final SharedSQLiteStatement updateChapterNumbersStatement;

    @Override
    public AudiobookChapter getChapterById(long id) {
        // Returns null when no row has this _id. If several rows match, only the first is read.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AudiobookChapter WHERE _id=(?)", 1);
        query.bindLong(1, id);
        // This method blocks. Room rejects such a call while a suspending transaction is active,
        // since the blocking query could not join that transaction.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are looked up by name rather than by position. A missing column throws
            // instead of silently reading the wrong field.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int audiobookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audiobook_id");
            int chapterNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapter_number");
            int partNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "part_number");
            int runtimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "runtime");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            AudiobookChapter audiobookChapter = null;
            if (cursor.moveToFirst()) {
                String title = null;
                // An _id read as NULL becomes a null Long, not 0.
                Long chapterId = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                String audiobookId = cursor.isNull(audiobookIdIndex) ? null : cursor.getString(audiobookIdIndex);
                Integer chapterNumber = cursor.isNull(chapterNumberIndex) ? null : Integer.valueOf(cursor.getInt(chapterNumberIndex));
                Integer partNumber = cursor.isNull(partNumberIndex) ? null : Integer.valueOf(cursor.getInt(partNumberIndex));
                Integer runtime = cursor.isNull(runtimeIndex) ? null : Integer.valueOf(cursor.getInt(runtimeIndex));
                if (!cursor.isNull(titleIndex)) {
                    title = cursor.getString(titleIndex);
                }
                audiobookChapter = new AudiobookChapter(chapterId, audiobookId, chapterNumber, partNumber, runtime, title);
            }
            return audiobookChapter;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public long insertReadingHistory(ReadingHistory readingHistory) {
        this.database.assertNotSuspendingTransaction();
        // endTransaction in the finally block rolls the insert back unless
        // setTransactionSuccessful was reached first.
        this.database.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted row.
            long rowId = this.readingHistoryInserter.insertAndReturnId(readingHistory);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List getReviewsForDocument(int serverId) {
        // Returns every Editions row with the given server_id, or an empty list when none match.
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
                // server_id and edition_server_id are read with getInt and no null check, so they
                // are expected to be non-null. Only _id may be null.
                editions.add(new Edition(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)), cursor.getInt(serverIdIndex), cursor.getInt(editionServerIdIndex)));
            }
            return editions;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void updateChapter(AudiobookChapter audiobookChapter) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.audiobookChapterDeletionAdapter.handle(audiobookChapter);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insertUser(User user) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.readingHistoryInsertAdapter.insertAndReturnId(user);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object loadUserCollections(final int id, Continuation continuation) {
        // With the second argument true, Room runs the callable on its transaction executor. The
        // explicit begin and end below nest inside that.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = LibraryDao2.getCitationRemoveAdapter(LibraryDao2.this).acquire();
                // Bound before the try, so the value is in place before the transaction opens.
                statement.bindLong(1, id);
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
                    // The statement goes back to its shared holder even if the update or the
                    // transaction throws.
                    LibraryDao2.getCitationRemoveAdapter(LibraryDao2.this).release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public void deleteCollectionById(long id) {
        this.database.assertNotSuspendingTransaction();
        // Acquiring the shared statement reuses one compiled statement. The finally block below
        // returns it for the next caller.
        SupportSQLiteStatement statement = this.deleteCollectionByIdStatement.acquire();
        statement.bindLong(1, id);
        try {
            this.database.beginTransaction();
            try {
                // Runs inside the transaction, so a throw here leaves the table unchanged.
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteCollectionByIdStatement.release(statement);
        }
    }

    @Override
    public Object fetchPageOfReviews(final int docId, final int collectionId, Continuation continuation) {
        // Listings with deleted other than 0, or NULL, are excluded. Only the first matching row
        // is used, and the result is null when none match.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DocCollectionListings WHERE doc_id=(?) AND collection_id=(?) AND deleted=0", 2);
        query.bindLong(1, docId);
        query.bindLong(2, collectionId);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // This is a plain read: Room runs it without a wrapping transaction. The cancellation
        // signal lets a cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable() {
            @Override
            public DocCollectionListing call() {
                Cursor cursor = DBUtil.query(LibraryDao2.getDatabase(LibraryDao2.this), query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int collectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collection_id");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int docIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doc_id");
                    DocCollectionListing docCollectionListing = null;
                    if (cursor.moveToFirst()) {
                        Long listingId = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        Integer listingCollectionId = cursor.isNull(collectionIdIndex) ? null : Integer.valueOf(cursor.getInt(collectionIdIndex));
                        // deleted is read as nullable here even though the query already filtered
                        // on deleted=0.
                        Integer deleted = cursor.isNull(deletedIndex) ? null : Integer.valueOf(cursor.getInt(deletedIndex));
                        Integer listingDocId = cursor.isNull(docIdIndex) ? null : Integer.valueOf(cursor.getInt(docIdIndex));
                        docCollectionListing = new DocCollectionListing(listingId, listingCollectionId, deleted, listingDocId);
                    }
                    return docCollectionListing;
                } finally {
                    cursor.close();
                    // The query is released exactly once, after its single use. A pooled query
                    // must not be touched after release, because the pool may hand it to another
                    // caller.
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Flow observeReadingHistory(int documentId) {
        // Only rows with deleted=0 are returned. A row whose deleted is NULL is left out too,
        // because NULL=0 is not true. The newest created_at comes first.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Annotations WHERE document_id=(?) AND deleted=0 ORDER BY created_at DESC", 1);
        query.bindLong(1, documentId);
        // Room re-runs the callable and emits again whenever it sees a write to the Annotations
        // table. Writes to other tables do not trigger a new emission.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"Annotations"}, new Callable() {
            // The query is reused on every emission, so it is released only when the callable is collected
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List call() {
                // Only the cursor is closed after each run. The query keeps documentId bound, so
                // the next emission can run it again without rebinding.
                Cursor cursor = DBUtil.query(LibraryDao2.getDatabase(LibraryDao2.this), query, false, null);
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
                        // The type column is stored as a string and mapped through a converter. A
                        // NULL column reaches the converter as null.
                        AnnotationType type = LibraryDao2.getListConverter(LibraryDao2.this).toAnnotationType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                        Integer deleted = cursor.isNull(deletedIndex) ? null : Integer.valueOf(cursor.getInt(deletedIndex));
                        String note = cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex);
                        // pdf_rects is stored as one string and decoded by a converter into the
                        // last constructor argument. A NULL column is passed to the decoder as
                        // null.
                        annotations.add(new Annotation(annotationId, serverId, createdAt, docId, pageNumber, offset, endOffset, previewText, firstBlock, type, deleted, note, LibraryDao2.getStringConverter(LibraryDao2.this).decode(cursor.isNull(pdfRectsIndex) ? null : cursor.getString(pdfRectsIndex))));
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
            long rowId = this.annotationDeletionAdapter2.insertAndReturnId(review);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAllReadingHistory() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.clearFollowedItemsStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.clearFollowedItemsStatement.release(statement);
        }
    }

    @Override
    public Flow observeAllCollections() {
        // SQLite sorts NULL as the lowest value, so with DESC the items with no
        // latest_release_time come last.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FollowedItems ORDER BY latest_release_time DESC", 0);
        // Emissions follow writes to FollowedItems only. The pooled query is shared by every run
        // of this callable.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"FollowedItems"}, new Callable() {
            // The query is reused on every emission, so it is released only when the callable is collected
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List call() {
                Cursor cursor = DBUtil.query(LibraryDao2.getDatabase(LibraryDao2.this), query, false, null);
                try {
                    int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                    int documentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "document_type");
                    int latestReleaseTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latest_release_time");
                    ArrayList followedItems = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // server_id is read with getInt and no null check, so the column is
                        // expected to be non-null. document_type and latest_release_time may be
                        // null and stay null.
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
        // Only live listings of the collection are returned, ordered by _id ascending. The result
        // is an empty list when none match.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DocCollectionListings WHERE collection_id=(?) AND deleted=0 ORDER BY _id ASC", 1);
        query.bindLong(1, collectionId);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable() {
            @Override
            public List call() {
                Cursor cursor = DBUtil.query(LibraryDao2.getDatabase(LibraryDao2.this), query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int collectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collection_id");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int docIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doc_id");
                    // The list is presized from the row count, so adding rows never grows it.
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
            // The adapter matches the row by its entity key. Running inside the transaction makes
            // the update all or nothing.
            this.annotationUpdateAdapter.handle(annotation);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAnnotationById(int id) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction starts and released after it
        // ends, whether the delete succeeds or not.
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
            // Same transaction pattern as the other single-entity writes: commit only if handle
            // returns without throwing.
            this.reviewUpdateAdapter.handle(review);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteFollowedItemsByServerId(int serverId) {
        this.database.assertNotSuspendingTransaction();
        // Same pattern as the other single-id deletes: bind the id, run in a transaction, release
        // in finally.
        SupportSQLiteStatement statement = this.deleteFollowedItemsByServerIdStatement.acquire();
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
            this.deleteFollowedItemsByServerIdStatement.release(statement);
        }
    }

    @Override
    public Object fetchAllFollowedItems(Continuation continuation) {
        // Room runs this write on its transaction executor. It returns Unit when the statement has
        // executed and the transaction has committed.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = LibraryDao2.getUserSaveAdapter(LibraryDao2.this).acquire();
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
                    LibraryDao2.getUserSaveAdapter(LibraryDao2.this).release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public void deleteFollowedItemsByIds(List list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        // Deletes every followed item whose server_Id is not in the list, so only the listed items
        // survive. SQLite accepts an empty list here, so an empty list deletes every row.
        builder.append("DELETE FROM FollowedItems WHERE server_Id NOT IN (");
        // There is one placeholder per element, so the SQL text depends on the list size. It is
        // compiled on each call instead of coming from a shared statement. SQLite caps the number
        // of bound parameters per statement, which limits how long the list can be.
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        String sql = builder.toString();
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        // Placeholders are 1-based. For [3, 8] the SQL ends "NOT IN (?,?)", 3 binds to index 1 and
        // 8 binds to index 2.
        int index = 1;
        // A null element binds NULL. Under SQL rules, NOT IN with a NULL on the right is never
        // true, so then no row is deleted at all. With [5, null], row 7 stays along with row 5.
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
            long rowId = this.annotationInsertAdapter.insertAndReturnId(annotation);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object upsertDocumentEntitlements(final List list, Continuation continuation) {
        // Room runs this on its transaction executor, since the second argument is true.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Unit call() {
                LibraryDao2.getDatabase(LibraryDao2.this).beginTransaction();
                try {
                    // Every element is handled inside one transaction, so a failure partway
                    // through rolls back the whole batch. An empty list changes no rows and still
                    // commits.
                    LibraryDao2.getContributionEntityAdapter(LibraryDao2.this).handleMultiple(list);
                    LibraryDao2.getDatabase(LibraryDao2.this).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LibraryDao2.getDatabase(LibraryDao2.this).endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void updateChapterNumbers(int id, int value) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateChapterNumbersStatement.acquire();
        // The bind order follows the shared statement's placeholders: id goes to index 1 and value
        // to index 2. Swapping the arguments writes the wrong row or value.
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
        // Only a collection with this server_id and deleted=0 qualifies. The first row wins, and
        // the result is null when none match.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Collections WHERE server_id=(?) AND deleted=0", 1);
        query.bindLong(1, serverId);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable() {
            @Override
            public Collection call() {
                Cursor cursor = DBUtil.query(LibraryDao2.getDatabase(LibraryDao2.this), query, false, null);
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
                        Long trustedSourceUserId = cursor.isNull(trustedSourceUserIdIndex) ? null : Long.valueOf(cursor.getLong(trustedSourceUserIdIndex));
                        Integer collectionServerId = cursor.isNull(serverIdIndex) ? null : Integer.valueOf(cursor.getInt(serverIdIndex));
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String privacy = cursor.isNull(privacyIndex) ? null : cursor.getString(privacyIndex);
                        Integer documentCount = cursor.isNull(documentCountIndex) ? null : Integer.valueOf(cursor.getInt(documentCountIndex));
                        Integer deleted = cursor.isNull(deletedIndex) ? null : Integer.valueOf(cursor.getInt(deletedIndex));
                        // doc_ids is stored as one string column and turned into a list by a
                        // converter. A NULL column is passed to it as null.
                        List docIds = LibraryDao2.getEditionConverter(LibraryDao2.this).toIdList(cursor.isNull(docIdsIndex) ? null : cursor.getString(docIdsIndex));
                        String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        Long createdAt = cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex));
                        Long updatedAt = cursor.isNull(updatedAtIndex) ? null : Long.valueOf(cursor.getLong(updatedAtIndex));
                        String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        String analyticsId = cursor.isNull(analyticsIdIndex) ? null : cursor.getString(analyticsIdIndex);
                        Integer numVolumesInSeries = cursor.isNull(numVolumesInSeriesIndex) ? null : Integer.valueOf(cursor.getInt(numVolumesInSeriesIndex));
                        // Each nullable column stays null rather than defaulting to 0, so a
                        // missing count is distinguishable from zero.
                        Integer numIssuesInSeries = cursor.isNull(numIssuesInSeriesIndex) ? null : Integer.valueOf(cursor.getInt(numIssuesInSeriesIndex));
                        // The blurb is embedded: it is only built when at least one of its columns is set
                        EditorialBlurb editorialBlurb = (cursor.isNull(blurbTitleIndex) && cursor.isNull(blurbDescriptionIndex) && cursor.isNull(blurbHeaderIndex) && cursor.isNull(blurbFooterIndex)) ? null : new EditorialBlurb(cursor.isNull(blurbTitleIndex) ? null : cursor.getString(blurbTitleIndex), cursor.isNull(blurbDescriptionIndex) ? null : cursor.getString(blurbDescriptionIndex), cursor.isNull(blurbHeaderIndex) ? null : cursor.getString(blurbHeaderIndex), cursor.isNull(blurbFooterIndex) ? null : cursor.getString(blurbFooterIndex));
                        // Suppose only blurb_footer is set. editorialBlurb then holds three null
                        // fields plus the footer, instead of being null.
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
}
