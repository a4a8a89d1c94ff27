package app.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.v_2;

import app.data.converters.AnnotationTypeConverter;
import app.data.converters.RectCodec;
import app.data.converters.ValueConverter;
import app.pdf.PdfRect;

import com.solvirel.dataia.room.model.Annotation;
import com.solvirel.dataia.room.model.AnnotationType;
import com.solvirel.dataia.room.model.Collection;
import com.solvirel.dataia.room.model.CollectionWithMetadata;
import com.solvirel.dataia.room.model.Contribution;
import com.solvirel.dataia.room.model.ContributionWithUser;
import com.solvirel.dataia.room.model.EditorialBlurb;
import com.solvirel.dataia.room.model.ReadingHistory;
import com.solvirel.dataia.room.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import z3.H_2;
import z3.K_2;

/**
 * Maps rows of the Annotations, ReadingHistory, Collections and Contributions tables into model
 * objects. The converters are held as fields so every query decodes text columns the same way.
 */
public final class LibraryDao2 implements LibraryDao {
  private final AnnotationTypeConverter annotationTypeConverter = new AnnotationTypeConverter();

  private final RectCodec rectCodec = new RectCodec();

  private final ValueConverter valueConverter = new ValueConverter();

  private final H_2 database;

  private final z3.j_2 firstInsertionAdapter;

  private final z3.j_2 secondInsertionAdapter;

  private final z3.j_2 thirdInsertionAdapter;

  private final z3.j_2 fourthInsertionAdapter;

  private final z3.j_2 fifthInsertionAdapter;

  private final z3.j_2 annotationInsertionAdapter;

  private final z3.j_2 sixthInsertionAdapter;

  private final z3.i_2 updateAdapter;

  /**
   * Returns the non-deleted Annotations whose server_id is in the given list, newest created_at
   * first.
   */
  @Override
  public pp.i_2 observeFollowedItemsByIds(final List annotationServerIds) {
    // The IN list is built with one placeholder per id, so the SQL text changes with the list
    // length and cannot be a fixed constant.
    final StringBuilder _stringBuilder = B3.e_2.b();
    _stringBuilder.append("SELECT * FROM Annotations WHERE server_id IN (");
    final int _inputSize = annotationServerIds.size();
    // The placeholders added here must equal _inputSize, the bind count given to the statement
    // below. For a list of 3 ids that is "IN (?,?,?)" with arguments 1 to 3.
    B3.e_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND deleted=0 ORDER BY created_at DESC");
    final String _sql = _stringBuilder.toString();
    final K_2 _statement = K_2.g(_sql, _inputSize + 0);
    int _argIndex = 1;
    // The raw List is cast unchecked, so an element that is not an Integer throws
    // ClassCastException here, before any query runs.
    for (Integer _item : (List<Integer>) annotationServerIds) {
      // Null elements take a separate binding call and are never unboxed. Indices start at 1, as
      // SQLite argument numbers do, and advance once per element so each value lines up with its
      // placeholder in list order.
      if (_item == null) {
        _statement.L0(_argIndex);
      } else {
        _statement.y0(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is bound once, outside the Callable, and every run of call() reuses it with
    // the same arguments.
    return androidx.room.a_2.a(database, false, new String[]{"Annotations"}, new Callable<List<Annotation>>() {
      @Override
      public List<Annotation> call() {
        final Cursor _cursor = B3.b_2.c(getDatabase(LibraryDao2.this), _statement, false, null);
        try {
          final int _cursorIndexOfId = B3.a_2.e(_cursor, "_id");
          final int _cursorIndexOfServerId = B3.a_2.e(_cursor, "server_id");
          final int _cursorIndexOfCreatedAt = B3.a_2.e(_cursor, "created_at");
          final int _cursorIndexOfDocumentId = B3.a_2.e(_cursor, "document_id");
          final int _cursorIndexOfPageNumber = B3.a_2.e(_cursor, "page_number");
          final int _cursorIndexOfOffset = B3.a_2.e(_cursor, "offset");
          final int _cursorIndexOfEndOffset = B3.a_2.e(_cursor, "end_offset");
          final int _cursorIndexOfPreviewText = B3.a_2.e(_cursor, "preview_text");
          final int _cursorIndexOfFirstBlock = B3.a_2.e(_cursor, "first_block");
          final int _cursorIndexOfType = B3.a_2.e(_cursor, "type");
          final int _cursorIndexOfDeleted = B3.a_2.e(_cursor, "deleted");
          final int _cursorIndexOfNote = B3.a_2.e(_cursor, "note");
          final int _cursorIndexOfPdfRects = B3.a_2.e(_cursor, "pdf_rects");
          // The list is sized from the row count so adding the rows never grows it.
          final List<Annotation> _result = new ArrayList<Annotation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Annotation _item_1;
            final Long _tmpId;
            // Each column is checked for SQL NULL first, so a NULL stays null in the wrapper type
            // rather than being read as a default number.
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
            // The type text is passed to the converter even when it is null, so the converter
            // alone decides what a NULL type becomes. The same holds for pdf_rects below.
            _tmpType = getListConverter(LibraryDao2.this).toAnnotationType(_tmp);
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
            _tmpPdfRects = getStringConverter(LibraryDao2.this).parseRects(_tmp_1);
            // The constructor takes the columns in this exact positional order; reordering the
            // reads without reordering these arguments silently swaps fields of the same type.
            _item_1 = new Annotation(_tmpId,_tmpServerId,_tmpCreatedAt,_tmpDocumentId,_tmpPageNumber,_tmpOffset,_tmpEndOffset,_tmpPreviewText,_tmpFirstBlock,_tmpType,_tmpDeleted,_tmpNote,_tmpPdfRects);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // m() on the shared statement runs only from finalize, never inside call(), because every
      // run of call() reads the same bound statement.
      @Override
      protected void finalize() {
        _statement.m();
      }
    });
  }

  /**
   * Returns the single ReadingHistory row with the given _id, or null when no row has it.
   */
  @Override
  public pp.i_2 observeOfflineQuaneBex(final long recordID) {
    final String _sql = "SELECT * FROM ReadingHistory WHERE _id=(?)";
    final K_2 _statement = K_2.g(_sql, 1);
    int _argIndex = 1;
    _statement.y0(_argIndex, recordID);
    return androidx.room.a_2.a(database, false, new String[]{"ReadingHistory"}, new Callable<ReadingHistory>() {
      @Override
      public ReadingHistory call() {
        final Cursor _cursor = B3.b_2.c(getDatabase(LibraryDao2.this), _statement, false, null);
        try {
          final int _cursorIndexOfId = B3.a_2.e(_cursor, "_id");
          final int _cursorIndexOfDocId = B3.a_2.e(_cursor, "doc_id");
          final int _cursorIndexOfOffset = B3.a_2.e(_cursor, "offset");
          final int _cursorIndexOfTimestamp = B3.a_2.e(_cursor, "timestamp");
          final int _cursorIndexOfChapter = B3.a_2.e(_cursor, "chapter");
          final int _cursorIndexOfReference = B3.a_2.e(_cursor, "reference");
          final ReadingHistory _result;
          // Only the first row is mapped. Since _id is matched exactly, any further rows are
          // ignored.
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
            // offset is read as a Double here, unlike the Integer offset of Annotations, so
            // fractional positions are kept.
            final Double _tmpOffset;
            if (_cursor.isNull(_cursorIndexOfOffset)) {
              _tmpOffset = null;
            } else {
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
        _statement.m();
      }
    });
  }

  /**
   * Returns the Annotations of one document with the given type, newest first. Unlike
   * observeFollowedItemsByIds, deleted rows are not filtered out.
   */
  @Override
  public pp.i_2 observeContributionByUser(final int docID, final String type) {
    final String _sql = "SELECT * FROM Annotations WHERE document_id=(?) AND type=(?) ORDER BY created_at DESC";
    final K_2 _statement = K_2.g(_sql, 2);
    int _argIndex = 1;
    _statement.y0(_argIndex, docID);
    _argIndex = 2;
    // A null type is bound as SQL NULL. In SQL, "type=NULL" is never true, so a null type always
    // gives an empty list rather than the rows whose type is NULL.
    if (type == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.o0(_argIndex, type);
    }
    return androidx.room.a_2.a(database, false, new String[]{"Annotations"}, new Callable<List<Annotation>>() {
      @Override
      public List<Annotation> call() {
        final Cursor _cursor = B3.b_2.c(getDatabase(LibraryDao2.this), _statement, false, null);
        try {
          final int _cursorIndexOfId = B3.a_2.e(_cursor, "_id");
          final int _cursorIndexOfServerId = B3.a_2.e(_cursor, "server_id");
          final int _cursorIndexOfCreatedAt = B3.a_2.e(_cursor, "created_at");
          final int _cursorIndexOfDocumentId = B3.a_2.e(_cursor, "document_id");
          final int _cursorIndexOfPageNumber = B3.a_2.e(_cursor, "page_number");
          final int _cursorIndexOfOffset = B3.a_2.e(_cursor, "offset");
          final int _cursorIndexOfEndOffset = B3.a_2.e(_cursor, "end_offset");
          final int _cursorIndexOfPreviewText = B3.a_2.e(_cursor, "preview_text");
          final int _cursorIndexOfFirstBlock = B3.a_2.e(_cursor, "first_block");
          final int _cursorIndexOfType = B3.a_2.e(_cursor, "type");
          final int _cursorIndexOfDeleted = B3.a_2.e(_cursor, "deleted");
          final int _cursorIndexOfNote = B3.a_2.e(_cursor, "note");
          final int _cursorIndexOfPdfRects = B3.a_2.e(_cursor, "pdf_rects");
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
            _tmpType = getListConverter(LibraryDao2.this).toAnnotationType(_tmp);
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
            _tmpPdfRects = getStringConverter(LibraryDao2.this).parseRects(_tmp_1);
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
        _statement.m();
      }
    });
  }

  /**
   * Inserts the given annotations through annotationInsertionAdapter in one call.
   */
  @Override
  public void insertFollowedItems(final List annotations) {
    // The call in the finally block runs on every exit path. G() is reached only when the insert
    // returned without throwing, so a failed insert skips it.
    database.d();
    database.e();
    try {
      annotationInsertionAdapter.j(annotations);
      database.G();
    } finally {
      database.j();
    }
  }

  /**
   * Loads the first non-deleted Collection with the given server_id, together with its creator,
   * its trusted source user and its item list. The result is delivered through the continuation.
   */
  @Override
  public Object refreshFollowedItems(final int collectionServerId,
      kotlin.coroutines.Continuation continuation) {
    final String _sql = "SELECT * FROM Collections WHERE server_id=(?) AND deleted = 0";
    final K_2 _statement = K_2.g(_sql, 1);
    int _argIndex = 1;
    _statement.y0(_argIndex, collectionServerId);
    // The signal is handed over with the Callable so the running query can be cancelled along with
    // the caller.
    final CancellationSignal _cancellationSignal = B3.b_2.a();
    // Unlike the observe queries, the statement here is used only once, so m() is called in the
    // cursor's finally block rather than from finalize.
    return androidx.room.a_2.b(database, true, _cancellationSignal, new Callable<CollectionWithMetadata>() {
      @Override
      public CollectionWithMetadata call() {
        // getDatabase is called again inside call() instead of reusing the field, and each e() is
        // matched by the j() in the outer finally.
        getDatabase(LibraryDao2.this).e();
        try {
          final Cursor _cursor = B3.b_2.c(getDatabase(LibraryDao2.this), _statement, true, null);
          try {
            final int _cursorIndexOfId = B3.a_2.e(_cursor, "_id");
            final int _cursorIndexOfCreatorId = B3.a_2.e(_cursor, "creator_id");
            final int _cursorIndexOfTrustedSourceUserId = B3.a_2.e(_cursor, "trusted_source_user_id");
            final int _cursorIndexOfServerId = B3.a_2.e(_cursor, "server_id");
            final int _cursorIndexOfTitle = B3.a_2.e(_cursor, "title");
            final int _cursorIndexOfDescription = B3.a_2.e(_cursor, "description");
            final int _cursorIndexOfPrivacy = B3.a_2.e(_cursor, "privacy");
            final int _cursorIndexOfDocumentCount = B3.a_2.e(_cursor, "document_count");
            final int _cursorIndexOfDeleted = B3.a_2.e(_cursor, "deleted");
            final int _cursorIndexOfDocIds = B3.a_2.e(_cursor, "doc_ids");
            final int _cursorIndexOfColor = B3.a_2.e(_cursor, "color");
            final int _cursorIndexOfCreationDate = B3.a_2.e(_cursor, "created_at");
            final int _cursorIndexOfLastUpdate = B3.a_2.e(_cursor, "updated_at");
            final int _cursorIndexOfType = B3.a_2.e(_cursor, "type");
            final int _cursorIndexOfAnalyticsID = B3.a_2.e(_cursor, "analytics_id");
            final int _cursorIndexOfNumVolumesInSeries = B3.a_2.e(_cursor, "num_volumes_in_series");
            final int _cursorIndexOfNumIssuesInSeries = B3.a_2.e(_cursor, "num_issues_in_series");
            final int _cursorIndexOfTitle_1 = B3.a_2.e(_cursor, "blurb_title");
            final int _cursorIndexOfDescription_1 = B3.a_2.e(_cursor, "blurb_description");
            final int _cursorIndexOfHeader = B3.a_2.e(_cursor, "blurb_header");
            final int _cursorIndexOfFooter = B3.a_2.e(_cursor, "blurb_footer");
            CollectionWithMetadata _result = null;
            // Three lookup maps are filled in two passes: keys first, then the loader calls fill
            // in the values, then rows are mapped.
            final v_2 _collectionCreators = new v_2();
            final v_2 _collectionTrustedUsers = new v_2();
            final v_2 _collectionItems = new v_2();
            // Collect the related keys first so the related rows can be loaded in bulk.
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              if (_cursor.isNull(_cursorIndexOfCreatorId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfCreatorId);
              }
              // Creator and trusted user keys are stored with a null placeholder; a row with a
              // NULL id adds no key and later gets a null user.
              if (_tmpKey != null) {
                _collectionCreators.k(_tmpKey, null);
              }
              final Long _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfTrustedSourceUserId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfTrustedSourceUserId);
              }
              if (_tmpKey_1 != null) {
                _collectionTrustedUsers.k(_tmpKey_1, null);
              }
              final Long _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfServerId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfServerId);
              }
              if (_tmpKey_2 != null) {
                // The empty list is stored only when the key is absent, so a server_id seen on two
                // rows keeps one shared list.
                if (!_collectionItems.d(_tmpKey_2)) {
                  _collectionItems.k(_tmpKey_2, new ArrayList<>());
                }
              }
            }
            // The cursor is rewound after the key pass so the mapping pass starts from the first
            // row again.
            _cursor.moveToPosition(-1);
            // The user and item loaders must run before the mapping pass, because that pass only
            // reads values already in the maps.
            loadUsersStatic(LibraryDao2.this, _collectionCreators);
            loadUsersStatic(LibraryDao2.this, _collectionTrustedUsers);
            loadCitationsStatic(LibraryDao2.this, _collectionItems);
            // Only the first matching row becomes the result; further rows contribute keys above
            // but are never mapped.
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
              _tmpDocIds = getEditionConverter(LibraryDao2.this).toIdList(_tmp);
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
              // The blurb is null only when all four blurb columns are NULL; if any one has a
              // value, the others are kept as nulls inside the blurb.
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
              // The creator id is read again as a Long to match the map key type, even though the
              // Collection field above holds it as an Integer.
              if (_tmpKey_3 != null) {
                _tmpCreator = (User) _collectionCreators.e(_tmpKey_3);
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
                _tmpTrustedUser = (User) _collectionTrustedUsers.e(_tmpKey_4);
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
              // With a server_id, the list comes from the map filled by loadCitationsStatic.
              // Without one, a fresh empty list is used, so a NULL server_id never yields a null
              // list from this branch.
              if (_tmpKey_5 != null) {
                _tmpCitationsCollection = (ArrayList) _collectionItems.e(_tmpKey_5);
              }
              else {
                _tmpCitationsCollection = new ArrayList<>();
              }
              _result = new CollectionWithMetadata(_tmpCollection,_tmpCreator,_tmpTrustedUser,_tmpCitationsCollection);
            }
            else {
              _result = null;
            }
            // G() is reached only after the result is built; an exception while mapping skips it,
            // and the outer finally still calls j().
            getDatabase(LibraryDao2.this).G();
            return _result;
          } finally {
            // The cursor is closed before j() runs in the outer finally, because this block is
            // nested inside that one.
            _cursor.close();
            _statement.m();
          }
        } finally {
          getDatabase(LibraryDao2.this).j();
        }
      }
    }, continuation);
  }

  /**
   * Loads every Contribution of the given document, each paired with its user. It runs
   * synchronously on the calling thread and returns a plain List.
   */
  @Override
  public List<ContributionWithUser> getRecentReadingHistory(final int docId) {
    final String _sql = "SELECT * FROM Contributions WHERE document_id=(?)";
    final K_2 _statement = K_2.g(_sql, 1);
    int _argIndex = 1;
    _statement.y0(_argIndex, docId);
    database.d();
    database.e();
    try {
      final Cursor _cursor = B3.b_2.c(database, _statement, true, null);
      try {
        final int _cursorIndexOfId = B3.a_2.e(_cursor, "_id");
        final int _cursorIndexOfDocumentId = B3.a_2.e(_cursor, "document_id");
        final int _cursorIndexOfServerId = B3.a_2.e(_cursor, "server_id");
        final int _cursorIndexOfUserId = B3.a_2.e(_cursor, "user_id");
        final int _cursorIndexOfContributionType = B3.a_2.e(_cursor, "contribution_type");
        // Users are keyed by the user_id column, and loadUsersByServerIds fills in the values
        // before any row is mapped.
        final v_2 _user = new v_2();
        // Collect the user keys first so the users can be loaded in bulk.
        while (_cursor.moveToNext()) {
          final Long _tmpKey;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfUserId);
          }
          if (_tmpKey != null) {
            _user.k(_tmpKey, null);
          }
        }
        // The cursor is rewound so the mapping loop below visits every row again from the start.
        _cursor.moveToPosition(-1);
        loadUsersByServerIds(_user);
        // The row count is read after the rewind; it is the same count the key pass walked, so the
        // list never grows.
        final List<ContributionWithUser> _result = new ArrayList<ContributionWithUser>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ContributionWithUser _item;
          final Contribution _tmpContribution;
          // The contribution is null only when all five columns are NULL. The user is looked up
          // separately, so a row can carry a user with a null contribution or the reverse.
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
          // A NULL user_id gives a null user without a map lookup. A key with no loaded user comes
          // back as whatever the loader left for it.
          if (_tmpKey_1 != null) {
            _tmpUser = (User) _user.e(_tmpKey_1);
          }
          else {
            _tmpUser = null;
          }
          _item = new ContributionWithUser(_tmpContribution,_tmpUser);
          _result.add(_item);
        }
        // G() is called only after every row is mapped, and the finally below calls j() on every
        // exit path, including when mapping throws.
        database.G();
        return _result;
      } finally {
        _cursor.close();
        _statement.m();
      }
    } finally {
      database.j();
    }
  }
}
