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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvirel.dataia.room.model.Annotation;
import com.solvirel.dataia.room.model.Collection;
import com.solvirel.dataia.room.model.CollectionWithMetadata;
import com.solvirel.dataia.room.model.Contribution;
import com.solvirel.dataia.room.model.DbOfflineQuaneBex;
import com.solvirel.dataia.room.model.DocCollectionListing;
import com.solvirel.dataia.room.model.EditorialBlurb;
import com.solvirel.dataia.room.model.Review;
import com.solvirel.dataia.room.model.User;

import app.data.converters.AnnotationTypeConverter;
import app.data.converters.BlurbConverter;
import app.data.converters.IdListConverter;
import app.data.converters.RectCodec;

import app.follows.DataBlockedUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data-access implementation over one RoomDatabase. Blocking methods open their own
 * transaction and must not run inside a suspending one. Methods taking a Continuation are Kotlin
 * suspend functions and return either their result or the coroutine-suspended marker. Flow methods
 * rerun their query whenever a watched table changes.
 */
public final class LibraryDao2 implements LibraryDao {

    private final AnnotationTypeConverter annotationTypeConverter = new AnnotationTypeConverter();
    private final RectCodec pdfRectsConverter = new RectCodec();
    private final IdListConverter docIdsConverter = new IdListConverter();
    private final BlurbConverter blurbConverter = new BlurbConverter();
    private final RoomDatabase database;
    private final EntityInsertionAdapter annotationInsertAdapter;
    private final EntityInsertionAdapter audiobookChapterInsertionAdapter;
    private final EntityInsertionAdapter reviewInsertionAdapter;
    private final EntityInsertionAdapter chapterInsertAdapter;
    private final EntityInsertionAdapter editionInsertionAdapter;
    private final EntityInsertionAdapter collectionInsertionAdapter;
    private final EntityInsertionAdapter collectionListingInsertionAdapter;
    private final EntityInsertionAdapter contributionInsertAdapter;
    private final EntityInsertionAdapter offlineQuaneBexInsertionAdapter;
    private final EntityDeletionOrUpdateAdapter annotationDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter collectionUpdater;
    private final EntityDeletionOrUpdateAdapter reviewDeleteAdapter;
    private final SharedSQLiteStatement deleteAudiobookChapterStatement;
    private final SharedSQLiteStatement deleteAllBlockedUsersStatement;
    private final SharedSQLiteStatement deleteAllAnnotationsStatement;
    private final SharedSQLiteStatement deleteAnnotationStatement;
    private final SharedSQLiteStatement deleteAllContributionsStatement;
    private final SharedSQLiteStatement clearFollowedItemsStatement;
    private final SharedSQLiteStatement deleteAllDrmStatement;
    private final SharedSQLiteStatement deleteBlockedUserStatement;
    private final SharedSQLiteStatement deleteReviewStatement;
    private final SharedSQLiteStatement deleteAllEntitlementsStatement;
    private final SharedSQLiteStatement deleteCollectionByServerIdStatement;
    private final SharedSQLiteStatement deleteCollectionByIdStatement;
    private final SharedSQLiteStatement deleteDocumentByContributionIdStatement;

    @Override
    public void deleteChaptersForAudiobook(int documentId) {
        // Throws if a suspending Room transaction is active on this thread, since this blocking
        // call could not join it.
        database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. The outer finally returns it even if
        // the delete or the transaction throws, so the next caller is not left without one.
        SupportSQLiteStatement statement = deleteCollectionByIdStatement.acquire();
        // SQLite parameters are 1-based; documentId fills the single placeholder.
        statement.bindLong(1, documentId);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Reached only if the delete did not throw. Otherwise endTransaction rolls the
                // delete back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteCollectionByIdStatement.release(statement);
        }
    }

    /**
     * Loads the non-deleted collections whose creator_id equals userId, each with its creator,
     * trusted-source user and the list keyed by its server id. The empty-result case returns an
     * empty list.
     */
    @Override
    public Object refreshCollection(int userId, Continuation $completion) {
        // Only rows with deleted = 0 match. NULL never equals 0, so rows with a NULL deleted are
        // left out too.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Collections WHERE creator_id =(?) AND deleted = 0", 1);
        query.bindLong(1, userId);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        // true makes CoroutinesRoom run the callable on Room's transaction executor. The callable
        // still opens its own transaction around both passes.
        return CoroutinesRoom.execute(database, true, signal, new Callable<List<CollectionWithMetadata>>() {

            @Override
            public List<CollectionWithMetadata> call() {
                // The whole read runs in one transaction, so the collection rows and the users and
                // lists loaded for them come from one database state. Nothing is written, so
                // marking it successful only ends it cleanly.
                database.beginTransaction();
                try {
                    // Passing true lets Room copy a result larger than one cursor window into
                    // memory. The rewind and second pass then read the same rows the first pass
                    // took keys from.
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
                        // Keyed by creator_id, with null placeholders as values, so each distinct
                        // creator id appears once however many collections share it. The second
                        // pass reads back whatever sits under the key after loadUsersStatic runs;
                        // a key still holding null gives a null creator.
                        final LongSparseArray<User> _collectionCreators = new LongSparseArray<User>();
                        // Same scheme as the creator map, keyed by trusted_source_user_id.
                        final LongSparseArray<User> _collectionTrustedSourceUsers = new LongSparseArray<User>();
                        // Keyed by server_id. Each distinct server id gets exactly one list, and
                        // every row with that id later receives that same list instance.
                        final LongSparseArray<ArrayList> _collectionBlockedUsers = new LongSparseArray<ArrayList>();
                        Long _tmpKey;
                        while (cursor.moveToNext()) {
                            if (cursor.isNull(_cursorIndexOfCreatorId)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = cursor.getLong(_cursorIndexOfCreatorId);
                            }
                            // A NULL creator_id adds no key, and that row later gets a null
                            // creator.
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
                                // The guard keeps the first list for a repeated server id instead
                                // of replacing it with a fresh empty one.
                                if (!_collectionBlockedUsers.containsKey((long)_tmpKey_2)) {
                                    _collectionBlockedUsers.put(_tmpKey_2, new ArrayList<>());
                                }
                            }
                        }
                        // Rewinds to before the first row so the second loop sees every row again.
                        // Without it, moveToNext would return false at once and the result would
                        // be empty, even though the relation maps were filled.
                        cursor.moveToPosition(-1);
                        // Lookups run once per map after the whole first pass, not once per row.
                        // They must finish before the second loop, which reads the maps.
                        loadUsersStatic(LibraryDao2.this, _collectionCreators);
                        loadUsersStatic(LibraryDao2.this, _collectionTrustedSourceUsers);
                        loadCitationsStatic(LibraryDao2.this, _collectionBlockedUsers);
                        // Sized from the matched row count, since exactly one item is added per
                        // row.
                        final List<CollectionWithMetadata> _result = new ArrayList<CollectionWithMetadata>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Long _tmpId;
                            if (cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = cursor.getLong(_cursorIndexOfId);
                            }
                            Integer _tmpSeriesDocumentId;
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
                            // Always 0 for rows this query returns, given its WHERE clause.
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
                            final List editions = LibraryDao2.getEditionConverter(LibraryDao2.this).toIdList(_tmpDocIds);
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
                            // A blurb exists only if at least one of the four blurb columns is
                            // non-null. All four NULL gives a null blurb; any one set gives a
                            // blurb with the others passed as null.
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
                            // Keys are read from the cursor again because the first pass kept no
                            // per-row state, only the maps.
                            final Long _tmpKey_3;
                            if (cursor.isNull(_cursorIndexOfCreatorId)) {
                                _tmpKey_3 = null;
                            } else {
                                _tmpKey_3 = cursor.getLong(_cursorIndexOfCreatorId);
                            }
                            User _tmpCreator_1;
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
                            // A NULL server_id gets its own fresh empty list, so the last
                            // constructor argument is non-null for those rows.
                            if (_tmpKey_5 != null) {
                                usersBlockFollowing = _collectionBlockedUsers.get((long)_tmpKey_5);
                            } else {
                                usersBlockFollowing = new ArrayList<>();
                            }
                            final CollectionWithMetadata _item_1 = new CollectionWithMetadata(_item, _tmpCreator_1, _tmpTrustedSourceUser_1, usersBlockFollowing);
                            _result.add(_item_1);
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        cursor.close();
                        // Released here because this callable runs once. A released query goes
                        // back to a shared pool and must not be used again.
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
        database.assertNotSuspendingTransaction();
        // Same acquire, bind, execute, release order as the other single-statement deletes.
        // collectionListingId fills placeholder 1.
        SupportSQLiteStatement stmt_2 = deleteAllBlockedUsersStatement.acquire();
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
            deleteAllBlockedUsersStatement.release(stmt_2);
        }
    }

    /**
     * Emits the first Reviews row for documentId, or null, and emits again after each write to
     * Reviews.
     */
    @Override
    public Flow observeContributions(int documentId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Reviews WHERE document_id=(?)", 1);
        query.bindLong(1, documentId);
        // The table array decides when the flow re-emits. Any write to Reviews reruns the
        // callable, including writes to rows of other documents.
        return CoroutinesRoom.createFlow(database, false, new String[]{"Reviews"}, new Callable<Review>() {

            @Override
            public Review call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "document_id");
                    int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
                    int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(cursor, "review_text");
                    int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                    int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(cursor, "positive_vote_count");
                    int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(cursor, "negative_vote_count");
                    final Review _result;
                    // Only the first matching row is mapped, and the query has no ORDER BY, so
                    // SQLite decides which row that is when several match. Emits null when none
                    // match.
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
                query.release();
            }
        }
);
    }

    @Override
    public Object fetchAllCollections(Continuation $completion) {
        // true runs the callable on the transaction executor. The callable still opens its own
        // transaction around the statement.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                // Acquired and released through the same getUserRemoveAdapter call, so the
                // statement handed out is the one returned.
                SupportSQLiteStatement stmt_3 = getUserRemoveAdapter(LibraryDao2.this).acquire();
                try {
                    database.beginTransaction();
                    try {
                        stmt_3.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        // Returning inside the try still runs both finally blocks. The transaction
                        // ends and the statement is released before Unit reaches the caller.
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    getUserRemoveAdapter(LibraryDao2.this).release(stmt_3);
                }
            }
        }, $completion);
    }

    /**
     * Emits every BlockedUsers row whose blocking_user_id equals userId. The list is empty when
     * none match, and it is re-emitted after each write to BlockedUsers.
     */
    @Override
    public Flow observeTransactions(int userId) {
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
                        // blocking_user_id and blocked_user_id go into primitive ints with no null
                        // check, unlike _id, matching what DataBlockedUser takes.
                        int _tmpBlockingUserId;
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
        database.assertNotSuspendingTransaction();
        // Nothing is bound before executing this statement.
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
        // The deleted=0 filter means any returned listing carries 0 in the value read from
        // deleted.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DocCollectionListings WHERE doc_id=(?) AND deleted=0", 1);
        query.bindLong(1, documentId);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<DocCollectionListing>() {

            @Override
            public DocCollectionListing call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "collection_id");
                    int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(cursor, "doc_id");
                    final DocCollectionListing _result;
                    // Maps the first matching listing only; null when the document has none with
                    // deleted = 0.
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
                    // The query is released after the cursor closes, on both the normal and the
                    // exception path.
                    query.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getEntitlementsForDocument(int from, Continuation $completion) {
        // At most one row is mapped; null when no entry is stored for this doc_id.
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
                        // doc_id and expire_time are read into primitives without a null check;
                        // the other four columns may be NULL and pass through as null.
                        int _tmpDocumentId;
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
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter's write commits or rolls back as one unit with this transaction.
            collectionUpdater.handle(userVm);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAnnotation(Annotation edition) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Same transaction wrapping as the update above; a throw from the adapter leaves the
            // row in place.
            annotationDeletionAdapter.handle(edition);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateFollowedItems(List items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Every item is inserted inside one transaction, so a failure on any item rolls back
            // the earlier ones. An empty list commits nothing.
            contributionInsertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Object insertOfflineQuaneBex(DbOfflineQuaneBex drm, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Single insert in its own transaction; Unit is returned only after the commit
                    // is marked.
                    getEditionInsertAdapter(LibraryDao2.this).insert(drm);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public void deleteAllFollowedItems() {
        database.assertNotSuspendingTransaction();
        // Acquire and release pair on deleteAllDrmStatement even if the delete throws.
        SupportSQLiteStatement stmt_1 = deleteAllDrmStatement.acquire();
        try {
            database.beginTransaction();
            try {
                stmt_1.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAllDrmStatement.release(stmt_1);
        }
    }

    @Override
    public void deleteAllUsers() {
        database.assertNotSuspendingTransaction();
        // Acquire and release pair on deleteAllEntitlementsStatement even if the delete throws.
        SupportSQLiteStatement stmt_4 = deleteAllEntitlementsStatement.acquire();
        try {
            database.beginTransaction();
            try {
                stmt_4.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAllEntitlementsStatement.release(stmt_4);
        }
    }

    @Override
    public Object fetchDocumentEntitlements(long documentId, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                SupportSQLiteStatement stmt_4 = getContributionRemoveAdapter(LibraryDao2.this).acquire();
                // documentId is a long and is bound as one, so no narrowing happens here.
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
                    getContributionRemoveAdapter(LibraryDao2.this).release(stmt_4);
                }
            }
        }, $completion);
    }

    @Override
    public Object upsertCollection(Collection collection, Continuation $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {

            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    // insertAndReturnId yields the SQLite row id. The caller gets it only after
                    // setTransactionSuccessful, so a failed insert throws instead of returning.
                    final Long _result = LibraryDao2.getUserInsertAdapter(LibraryDao2.this).insertAndReturnId(collection);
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
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {

            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    // Same pattern as upsertCollection: the row id is returned only after the
                    // transaction is marked successful.
                    final Long _result = LibraryDao2.getContributionInsertAdapter(LibraryDao2.this).insertAndReturnId(listing);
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
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public Unit call() {
                SupportSQLiteStatement stmt_3 = getEditionReplaceAdapter(LibraryDao2.this).acquire();
                // chapterId fills placeholder 1 of the statement from getEditionReplaceAdapter,
                // which is released through the same call.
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
                    getEditionReplaceAdapter(LibraryDao2.this).release(stmt_3);
                }
            }
        }, $completion);
    }

    @Override
    public void deleteAllEditions() {
        database.assertNotSuspendingTransaction();
        // No parameters are bound; the shared statement is executed as is.
        SupportSQLiteStatement stmt_1 = deleteAudiobookChapterStatement.acquire();
        try {
            database.beginTransaction();
            try {
                stmt_1.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAudiobookChapterStatement.release(stmt_1);
        }
    }

}
