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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.api.request.HttpMethod;
import app.api.request.WriteAction;

import app.data.converters.AnnotationTypeConverter;
import app.data.converters.BlurbConverter;
import app.data.converters.ClassConverter;
import app.data.converters.IdListConverter;
import app.data.converters.MapConverter;
import app.data.converters.MethodTypeConverter;
import app.data.converters.OperationConverter;
import app.data.converters.RectCodec;

import app.pdf.PdfRect;

import com.solvirel.dataia.room.model.Annotation;
import com.solvirel.dataia.room.model.AnnotationType;
import com.solvirel.dataia.room.model.AudiobookChapter;
import com.solvirel.dataia.room.model.Collection;
import com.solvirel.dataia.room.model.CollectionWithMetadata;
import com.solvirel.dataia.room.model.Contribution;
import com.solvirel.dataia.room.model.DocumentEntitlements;
import com.solvirel.dataia.room.model.EditorialBlurb;
import com.solvirel.dataia.room.model.Interest;
import com.solvirel.dataia.room.model.Review;
import com.solvirel.dataia.room.model.Transaction;
import com.solvirel.dataia.room.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for library entities. Blocking methods must run off the main thread, Flow
 * methods re-query whenever their listed tables change, and suspend methods run through
 * CoroutinesRoom.execute.
 */
public final class LibraryDao2 implements LibraryDao {
  private final RoomDatabase database;

  /**
   * One converter instance per type serves every query in this class.
   */
  private final AnnotationTypeConverter annotationTypeConverter = new AnnotationTypeConverter();

  private final RectCodec pdfRectsConverter = new RectCodec();

  private final IdListConverter idListConverter = new IdListConverter();

  private final BlurbConverter blurbConverter = new BlurbConverter();

  private final ClassConverter classConverter = new ClassConverter();

  private final MethodTypeConverter methodTypeConverter = new MethodTypeConverter();

  private final OperationConverter operationConverter = new OperationConverter();

  private final MapConverter mapConverter = new MapConverter();

  // Insertion adapters in declaration order; those whose entity the queries below do not show are named by position.
  private final EntityInsertionAdapter annotationInsertionAdapter;

  private final EntityInsertionAdapter audiobookChapterInsertionAdapter;

  private final EntityInsertionAdapter contributionInsertionAdapter;

  private final EntityInsertionAdapter collectionInsertionAdapter;

  private final EntityInsertionAdapter fifthInsertionAdapter;

  private final EntityInsertionAdapter sixthInsertionAdapter;

  private final EntityInsertionAdapter seventhInsertionAdapter;

  private final EntityInsertionAdapter eighthInsertionAdapter;

  private final EntityInsertionAdapter ninthInsertionAdapter;

  private final EntityInsertionAdapter transactionInsertionAdapter;

  private final EntityInsertionAdapter eleventhInsertionAdapter;

  private final EntityInsertionAdapter documentEntitlementsInsertionAdapter;

  /**
   * Used by updateCollection to write a Collection to the row with its primary key.
   */
  private final EntityDeletionOrUpdateAdapter collectionUpdateAdapter;

  /**
   * Shared delete statement used by deleteOfflineQuaneBex, acquired and released on every call.
   */
  private final SharedSQLiteStatement deleteOfflineQuaneBexByDocIdStatement;

  @Override
  public Flow<List<Annotation>> observeAnnotations() {
    // Soft-deleted annotations are left out, with the newest first. The flow re-queries whenever
    // the Annotations table changes.
    final String _sql = "SELECT * FROM Annotations WHERE deleted=0 ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"Annotations"}, new Callable<List<Annotation>>() {
      @Override
      public List<Annotation> call() throws Exception {
        // Runs on every emission of the flow, each time against the same bound statement.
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
          // The list is sized to the cursor's row count before the loop.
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
            // The converter also receives null when the type column is NULL. Its result for null
            // becomes the Annotation's type.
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
            // pdf_rects is stored as a single string and decoded by the codec, which receives null
            // for a NULL column.
            final PdfRect[] _tmpPdfRects = pdfRectsConverter.fromString(_tmp_1);
            _item = new Annotation(_tmpId,_tmpServerId,_tmpCreatedAt,_tmpDocumentId,_tmpPageNumber,_tmpOffset,_tmpEndOffset,_tmpPreviewText,_tmpFirstBlock,_tmpType,_tmpDeleted,_tmpNote,_tmpPdfRects);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same statement serves every re-query of the flow, so it is released only on
      // finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insertContribution(Contribution contribution) {
    // Blocking write. assertNotMainThread throws when called on the main thread unless the
    // database allows main-thread queries.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      contributionInsertionAdapter.insert(contribution);
      // Without this, endTransaction rolls the insert back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Interest> getInterestsByIds(List<Integer> ids) {
    // Builds one placeholder per id. For example, three ids give "server_id IN (?,?,?)", bound in
    // list order from index 1.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Interests WHERE server_id IN (");
    final int _inputSize = ids.size();
    // An empty list gives "IN ()", which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the list, hence 0 plus the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null id binds NULL, which never matches under IN, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.assertNotMainThread();
    // Runs on the calling thread, which assertNotMainThread has just checked.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "short_title");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfAnalyticsId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_id");
      // Rows come back in SQLite's scan order, not the order of ids. Duplicate ids do not
      // duplicate rows.
      final List<Interest> _result = new ArrayList<Interest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Interest _item_1;
        final int _tmpServerId;
        // server_id and is_group are read without a null check and passed to Interest as plain
        // ints.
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
      // This query runs once, so the statement is released as soon as the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public Flow<Boolean> observeFollowedItem(int id) {
    // EXISTS always yields exactly one row holding 0 or 1. The flow therefore emits true or false
    // each time FollowedItems changes.
    final String _sql = "SELECT EXISTS(SELECT * FROM FollowedItems WHERE server_Id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The id is bound once, before the flow starts, and every re-query reuses that binding for the
    // life of the flow.
    return CoroutinesRoom.createFlow(database, false, new String[] {"FollowedItems"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // Each re-query reads a fresh cursor from the same statement, and the cursor is closed
        // after every emission.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Boolean _result;
          // EXISTS never returns NULL or zero rows, so the null results below are reached only if
          // the query changes.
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

      // The statement is re-run on every change to the observed table, so it is released only when
      // this callable is finalized, not after one call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object updateCollection(final Collection collection,
      final Continuation<? super Unit> $completion) {
    // Runs on the database's transaction executor. The transaction itself is opened explicitly
    // below.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Opened explicitly so the update commits only when handle returns without throwing.
        database.beginTransaction();
        try {
          // Updates the row matching the collection's primary key. No error is raised when no row
          // matches.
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
    // Rows are returned in ascending _id order.
    final String _sql = "SELECT * FROM Transactions ORDER BY _id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotMainThread();
    // Blocking read on the calling thread, checked just above.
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
        // Class names stored as strings are turned back into Class objects. response_class and
        // transaction_object_class use the same converter.
        final Class<?> _tmpResponseClass = classConverter.fromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMethod)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMethod);
        }
        // The stored method string is mapped back to an HttpMethod by its converter.
        final HttpMethod _tmpMethod = methodTypeConverter.fromString(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTransactionObjectResponseClass)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTransactionObjectResponseClass);
        }
        final Class<?> _tmpTransactionObjectResponseClass = classConverter.fromString(_tmp_2);
        final Long _tmpTransactionObjectId;
        if (_cursor.isNull(_cursorIndexOfTransactionObjectId)) {
          _tmpTransactionObjectId = null;
        } else {
          _tmpTransactionObjectId = _cursor.getLong(_cursorIndexOfTransactionObjectId);
        }
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfOperation)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfOperation);
        }
        // The stored operation string is mapped back to a WriteAction.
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
        // params is decoded from its stored string into an untyped Map.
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
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // Written through the insertion adapter, so how an existing row is treated depends on that
      // adapter's conflict strategy.
      documentEntitlementsInsertionAdapter.insert(documentEntitlements);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long insertChapter(AudiobookChapter audiobookChapter) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted chapter.
      long _result = audiobookChapterInsertionAdapter.insertAndReturnId(audiobookChapter);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Flow<Review> observeReview(long id) {
    // Emits null when no review has this id and re-emits on any change to the Reviews table.
    final String _sql = "SELECT * FROM Reviews WHERE _id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(database, false, new String[] {"Reviews"}, new Callable<Review>() {
      @Override
      public Review call() throws Exception {
        // A fresh cursor per emission, closed in finally even when mapping throws.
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
          // Only the first row is mapped; any further rows are ignored.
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

      // The bound statement outlives any single emission and is released only when the callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteOfflineQuaneBex(final int docId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is compiled once and reused across calls. Every acquire must be
        // paired with release, which the outer finally does even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteOfflineQuaneBexByDocIdStatement.acquire();
        int _argIndex = 1;
        // docId is bound before the transaction opens and stays on the statement until it is
        // released.
        _stmt.bindLong(_argIndex, docId);
        try {
          database.beginTransaction();
          try {
            // Deletes every row matching the bound docId. When none match, this is a no-op.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          // Returns the statement to the shared pool after the transaction has ended, whether it
          // committed or not.
          deleteOfflineQuaneBexByDocIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void updateTransaction(Transaction transaction) {
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // Written through the insertion adapter. Whether an existing transaction row is replaced
      // depends on that adapter's conflict strategy.
      transactionInsertionAdapter.insert(transaction);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Object fetchCollectionById(final long id,
      final Continuation<? super CollectionWithMetadata> $completion) {
    // Rows with deleted other than 0 are excluded, so fetching a soft-deleted collection by id
    // returns null.
    final String _sql = "SELECT * FROM Collections WHERE _id=(?) AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The collection row and its related users and items are read in one transaction, so the
    // relationship lookups see the same data as the main row. The cursor and statement are
    // released inside it, before endTransaction runs.
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<CollectionWithMetadata>() {
      @Override
      public CollectionWithMetadata call() throws Exception {
        // Opened before the cursor so the key scan, the relationship fetches and the mapping all
        // run under one transaction.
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
              // Null creator ids are skipped. Each non-null key is stored with a null value for
              // the relationship fetch to fill, so a key with no matching user stays null.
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
                // Each server_id key gets an empty list up front, so a collection with no items
                // still ends up with an empty list rather than null.
                if (!_collectionItems.containsKey(_tmpKey_2)) {
                  _collectionItems.put(_tmpKey_2, new ArrayList());
                }
              }
            }
            // Rewinds after the key scan so the same rows can be read again for mapping.
            _cursor.moveToPosition(-1);
            // Creator and trusted-source users are kept in separate maps, so the same user id is
            // looked up once per map.
            __fetchRelationshipUserAsappRoomModelUser(_collectionUser);
            __fetchRelationshipUserAsappRoomModelUser(_collectionTrustedSourceUser);
            // All three fetches must finish before the row is built, because the lookups below
            // read only what these calls left in the maps.
            __fetchRelationshipCollectionItems(_collectionItems);
            final CollectionWithMetadata _result;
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
              // doc_ids is stored as one string and decoded into a list. The converter receives
              // null for a NULL column.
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
              // The embedded blurb is null only when all four blurb columns are NULL. A single
              // non-null column yields an EditorialBlurb with the other fields null.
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
                // Stays null when the creator id matched no user, since the key was seeded with
                // null in the first pass.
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
              // A NULL server_id gives a fresh empty list, so the items argument is never null on
              // this branch.
              if (_tmpKey_5 == null) {
                _tmpItems = new ArrayList();
              } else {
                _tmpItems = _collectionItems.get(_tmpKey_5);
              }
              _result = new CollectionWithMetadata(_tmpCollection,_tmpUserCreator,_tmpUserOfficialSource,_tmpItems);
            } else {
              // A missing id or a soft-deleted collection both give null.
              _result = null;
            }
            // Marked successful even though nothing is written. Without this, endTransaction would
            // roll the transaction back.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            // Closed before endTransaction so no cursor is left open on the connection when the
            // transaction ends.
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
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is opened explicitly so the whole list commits together.
        database.beginTransaction();
        try {
          // All annotations are written in one transaction, so a failure on any of them rolls back
          // the whole list.
          LibraryDao2.getAnnotationUpsertAdapter(LibraryDao2.this).insert(annotations);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
