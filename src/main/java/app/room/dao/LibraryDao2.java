package app.room.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvirel.dataia.room.model.Annotation;
import com.solvirel.dataia.room.model.AudiobookChapter;
import com.solvirel.dataia.room.model.Collection;
import com.solvirel.dataia.room.model.Contribution;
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

import app.data.converters.AnnotationTypeConverter;
import app.data.converters.ClassConverter;
import converters.ContributionCountsConverter;
import app.data.converters.IdListConverter;
import app.data.converters.MapConverter;
import app.data.converters.MethodTypeConverter;
import converters.NotificationDocsConverter;
import app.data.converters.OperationConverter;
import app.data.converters.RectCodec;

import app.follows.DataBlockedUser;
import app.follows.DataFollowedItem;

// Room DAO implementation; the constructor prepares the insert, update and delete statements.
public final class LibraryDao2 implements LibraryDao {
    /**
     * Every adapter in this DAO shares these converters. The insert and update adapters for one
     * entity call the same instance, so both write the same text form.
     */
    private final AnnotationTypeConverter annotationTypeConverter = new AnnotationTypeConverter();
    private final RectCodec rectCodec = new RectCodec();
    private final IdListConverter idListConverter = new IdListConverter();
    private final NotificationDocsConverter notificationDocsConverter = new NotificationDocsConverter();
    private final ClassConverter classConverter = new ClassConverter();
    private final MethodTypeConverter methodTypeConverter = new MethodTypeConverter();
    private final OperationConverter operationConverter = new OperationConverter();
    private final MapConverter mapConverter = new MapConverter();
    private final ContributionCountsConverter contributionCountsConverter = new ContributionCountsConverter();
    private final RoomDatabase database;
    private final EntityInsertionAdapter<Annotation> annotationInsertionAdapter;
    private final EntityInsertionAdapter<AudiobookChapter> audiobookChapterInsertionAdapter;
    private final EntityInsertionAdapter<Contribution> contributionInsertionAdapter;
    private final EntityInsertionAdapter<Collection> collectionInsertionAdapter;
    private final EntityInsertionAdapter<TrustedSourceCitation> citationInsertionAdapter;
    private final EntityInsertionAdapter<TrustedSourceCitation> citationInsertOrAbortAdapter;
    private final EntityInsertionAdapter<DocCollectionListing> docCollectionListingInsertionAdapter;
    private final EntityInsertionAdapter<DbNotification> notificationInsertionAdapter;
    private final EntityInsertionAdapter<ReadingHistory> readingHistoryInsertionAdapter;
    private final EntityInsertionAdapter<Review> reviewInsertionAdapter;
    private final EntityInsertionAdapter<Transaction> transactionInsertionAdapter;
    private final EntityInsertionAdapter<User> userInsertionAdapter;
    private final EntityInsertionAdapter<Edition> editionInsertionAdapter;
    private final EntityInsertionAdapter<DataFollowedItem> followedItemInsertionAdapter;
    private final EntityInsertionAdapter<DataFollowedItem> followedItemInsertOrIgnoreAdapter;
    private final EntityInsertionAdapter<DataBlockedUser> blockedUserInsertionAdapter;
    private final EntityInsertionAdapter<Interest> interestInsertionAdapter;
    private final EntityInsertionAdapter<DocumentEntitlements> documentEntitlementsInsertionAdapter;
    private final EntityInsertionAdapter<DbOfflineQuaneBex> offlineQuaneBexInsertionAdapter;
    private final EntityDeletionOrUpdateAdapter<Annotation> annotationDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter<AudiobookChapter> audiobookChapterDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter<Contribution> contributionDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter<DocCollectionListing> docCollectionListingDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter<Transaction> transactionDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter<User> userDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter<Annotation> annotationUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<Collection> collectionUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<TrustedSourceCitation> citationUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<DocCollectionListing> docCollectionListingUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<Review> reviewUpdateAdapter;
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
     * The adapters and statements are built here, but each createQuery runs only when Room first
     * needs the compiled statement. Building them does not touch the database.
     */
    public LibraryDao2(RoomDatabase __db) {
        this.database = __db;
        // Each insertion adapter fills positional parameters in bind(), which runs once per
        // entity. The compiled statement is reused across a batch.
        this.annotationInsertionAdapter = new EntityInsertionAdapter<Annotation>(__db) {
            @Override
            protected String createQuery() {
                // `offset` is an SQLite keyword (as in LIMIT ... OFFSET), so the backtick quoting
                // must stay. The column order here fixes the bind indexes: the Nth column takes
                // parameter N in bind(). Adding or moving a column means renumbering every bind
                // call after it.
                return "INSERT OR REPLACE INTO `Annotations` (`_id`,`server_id`,`created_at`,`document_id`,`page_number`,`offset`,`end_offset`,`preview_text`,`first_block`,`type`,`deleted`,`note`,`pdf_rects`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Annotation value) {
                // A null `_id` binds NULL. When `_id` is the table's integer primary key, SQLite
                // then assigns a new rowid, so a new row gets its key on insert.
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
                // Column 6 is named `offset` but receives the start offset; the end offset goes to
                // column 7.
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
                // Whether column 10 is NULL or text depends on the converter's result. A null
                // string from it binds NULL, whatever the input was.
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
                // The rects are stored as one text column through the codec. A null result from
                // the codec binds NULL.
                final String string_1 = rectCodec.fromRects(value.getPdf_rects());
                if (string_1 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, string_1);
                }
            }
        };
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
                    // audiobook_id is bound as text, unlike the integer ids elsewhere in this
                    // adapter.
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
        this.collectionInsertionAdapter = new EntityInsertionAdapter<Collection>(__db) {
            @Override
            protected String createQuery() {
                // This query has 21 columns and 21 placeholders. The four blurb columns come last,
                // at 18 to 21.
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
                // The doc id list is stored in one text column through the converter. A null
                // result binds NULL.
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
                // The embedded blurb is flattened into columns 18 to 21. A null blurb writes NULL
                // into all four, which stores exactly the same row as a blurb whose four fields
                // are all null.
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
        this.citationInsertOrAbortAdapter = new EntityInsertionAdapter<TrustedSourceCitation>(__db) {
            @Override
            protected String createQuery() {
                // This adapter has the same columns and binding as the REPLACE adapter above. The
                // difference is OR ABORT: a conflicting insert throws a constraint exception and
                // leaves the existing row untouched.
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
        this.notificationInsertionAdapter = new EntityInsertionAdapter<DbNotification>(__db) {
            @Override
            protected String createQuery() {
                // The `read` column at position 8 stores the nullable Boolean as NULL, 1 or 0.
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
                // The `analytics_id` column is filled from getAnalyticId.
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
                // The document list is packed into the single `documents` column. A null from the
                // converter binds NULL.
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
                final Integer _tmp;
                // A nullable Boolean keeps three states: null binds NULL, true binds 1 and false
                // binds 0. Collapsing null to 0 would make null indistinguishable from false.
                _tmp = value.getRead() == null ? null : (value.getRead() ? 1 : 0);
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp);
                }
            }
        };
        this.readingHistoryInsertionAdapter = new EntityInsertionAdapter<ReadingHistory>(__db) {
            @Override
            protected String createQuery() {
                // The `offset` column here holds a double, unlike the integer `offset` in
                // Annotations.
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
                    // The offset is bound as a double, so fractional positions survive. Every
                    // other numeric column in this adapter is bound as an integer.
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
        this.reviewInsertionAdapter = new EntityInsertionAdapter<Review>(__db) {
            @Override
            protected String createQuery() {
                // `deleted` precedes `document_id` in this list, and bind() follows this order,
                // not the entity's field order.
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
                if (value.getDeleted() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getDeleted());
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
        this.transactionInsertionAdapter = new EntityInsertionAdapter<Transaction>(__db) {
            @Override
            protected String createQuery() {
                // This query has 10 columns. Columns 3, 4, 5, 7 and 10 go through converters; the
                // rest are bound directly.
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
                // The same class converter serves columns 3 and 5. The change method goes to the
                // `method` column, parameter 4.
                final String clazz = classConverter.fromClass(value.getResponseClass());
                if (clazz == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, clazz);
                }
                final String clazz_1 = methodTypeConverter.fromMethod(value.getChangeMethod());
                if (clazz_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, clazz_1);
                }
                final String clazz_2 = classConverter.fromClass(value.getTransactionObjectClass());
                if (clazz_2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, clazz_2);
                }
                if (value.getTransactionObjectId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getTransactionObjectId());
                }
                final String operation = operationConverter.fromOperation(value.getTransactionOperation());
                if (operation == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, operation);
                }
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
                // The params map is packed into one text column. A null from the converter binds
                // NULL.
                final String map = mapConverter.fromMap(value.getParams());
                if (map == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, map);
                }
            }
        };
        this.userInsertionAdapter = new EntityInsertionAdapter<User>(__db) {
            @Override
            protected String createQuery() {
                // This query has 28 columns and 28 placeholders. The blurb columns are the last
                // four, 25 to 28.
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
                final Integer _tmp;
                // This uses the same three-state mapping as the other nullable flags: null to
                // NULL, true to 1, false to 0. Columns 10, 11 and 22 follow it too.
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
                final Integer _tmp_1;
                _tmp_1 = value.getHasProfileImage() == null ? null : (value.getHasProfileImage() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_1);
                }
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
                // Contribution counts are packed into text column 15 by their converter. A null
                // result binds NULL.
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
                if (value.getServerId() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, value.getServerId());
                }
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
                // The embedded blurb fills columns 25 to 28, the last four of the 28. A null blurb
                // writes NULL into all four, the same as a blurb with every field null.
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
        this.editionInsertionAdapter = new EntityInsertionAdapter<Edition>(__db) {
            @Override
            protected String createQuery() {
                // Three columns: a nullable `_id`, then two ids bound without null checks.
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
                // Both server ids are bound with no null check, so these columns never receive
                // NULL from this adapter. If the getters return boxed values, a null fails during
                // unboxing before anything is written.
                statement.bindLong(2, value.getServerId());
                statement.bindLong(3, value.getEditionServerId());
            }
        };
        this.followedItemInsertionAdapter = new EntityInsertionAdapter<DataFollowedItem>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE removes the conflicting row and inserts the new one, so every column
                // comes from the new object. A null field here clears whatever was stored before.
                return "INSERT OR REPLACE INTO `FollowedItems` (`server_id`,`document_type`,`latest_release_time`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    DataFollowedItem value) {
                // server_id comes first and has no null check. FollowedItems has no `_id` column
                // in this list.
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
                // OR IGNORE keeps an existing row that conflicts and drops the new values. A newer
                // `latest_release_time` is therefore never written through this adapter; the
                // REPLACE adapter above overwrites it.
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
        this.blockedUserInsertionAdapter = new EntityInsertionAdapter<DataBlockedUser>(__db) {
            @Override
            protected String createQuery() {
                // OR IGNORE makes an insert that hits a constraint leave the existing row as it is
                // and return without throwing.
                return "INSERT OR IGNORE INTO `BlockedUsers` (`_id`,`blocking_user_id`,`blocked_user_id`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    DataBlockedUser value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                // Both user ids are bound without a null check. Only `_id` may be NULL in this
                // table's insert.
                statement.bindLong(2, value.getBlockingUserId());
                statement.bindLong(3, value.getBlockedUserId());
            }
        };
        this.interestInsertionAdapter = new EntityInsertionAdapter<Interest>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Interests` (`server_id`,`title`,`short_title`,`is_group`,`analytics_id`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    Interest value) {
                // Interests has no `_id` in this list. server_id is bound without a null check, so
                // it is never NULL from this adapter.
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
                // isGroup() goes straight to bindLong, so its value is stored as the integer it
                // returns. There is no true/false mapping and no null check.
                statement.bindLong(4, value.isGroup());
                if (value.getAnalyticsId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAnalyticsId());
                }
            }
        };
        this.documentEntitlementsInsertionAdapter = new EntityInsertionAdapter<DocumentEntitlements>(__db) {
            @Override
            protected String createQuery() {
                // This query has 21 columns: doc_id and then 20 flags, each bound at the index
                // matching its place in this list.
                return "INSERT OR REPLACE INTO `DocumentEntitlements` (`doc_id`,`has_full_access`,`has_preview_access`,`can_sample`,`can_subscribe_to_unlock`,`can_subscribe_to_access_full`,`can_unlock`,`has_unlocks_pending`,`can_upgrade_to_unlock`,`can_unpause`,`can_uncancel`,`can_update_payment_to_unlock`,`can_update_payment_to_access_full`,`can_download`,`can_download_with_unlock`,`can_save`,`can_add_to_collection`,`can_add_to_collection_with_login`,`can_annotate`,`can_annotate_with_login`,`can_transition_to_unlock`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    DocumentEntitlements value) {
                // doc_id is bound without a null check, ahead of the 20 flags: 21 columns and 21
                // placeholders in all.
                statement.bindLong(1, value.getDocId());
                // These flags are used directly in a conditional, so each must be non-null.
                // Columns 2 to 21 are always stored as 1 or 0, never NULL.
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
                // doc_id and the expiry in column 6 are bound with no null check. Neither is ever
                // written as NULL here, while the four text columns may be.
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
                // The `expire_time` column is filled from getHeaderTokenExpireTimeSec.
                statement.bindLong(6, value.getHeaderTokenExpireTimeSec());
            }
        };
        // Deletion and update adapters share one type. Only the query returned here tells them
        // apart, so the field name is the only hint at the call site.
        this.annotationDeletionAdapter = new EntityDeletionOrUpdateAdapter<Annotation>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Annotations` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Annotation value) {
                // A null `_id` binds NULL, and `_id` = NULL matches nothing. Deleting an entity
                // that was never stored is therefore a no-op, not an error.
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.get_id());
                }
            }
        };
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
        this.annotationUpdateAdapter = new EntityDeletionOrUpdateAdapter<Annotation>(__db) {
            @Override
            protected String createQuery() {
                // Updates match on the local `_id` only, never on `server_id`. SET `_id` writes
                // back the value the key already has, because both placeholders take the same
                // getter. OR ABORT makes a constraint violation throw and undo this statement's
                // changes, rather than replacing the other row.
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
                // Column `offset` again receives the start offset, matching the insertion adapter,
                // so an update keeps the same meaning for that column.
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
                final String string_1 = rectCodec.fromRects(value.getPdf_rects());
                if (string_1 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, string_1);
                }
                // The `_id` is bound a second time, for the WHERE clause, so parameter 14 always
                // carries the same value as parameter 1. If `_id` is null, `_id` = NULL is never
                // true in SQL, and the update touches no rows instead of failing.
                if (value.get_id() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.get_id());
                }
            }
        };
        this.collectionUpdateAdapter = new EntityDeletionOrUpdateAdapter<Collection>(__db) {
            @Override
            protected String createQuery() {
                // The 21 SET columns plus the WHERE key make 22 placeholders. The last one must be
                // bound to the same `_id` as the first.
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
                // Parameter 22 repeats `_id` for the WHERE clause: 21 SET columns plus this one
                // make the 22 placeholders in the query. A null `_id` matches no row, so a
                // collection that was never stored is quietly not updated.
                if (value.get_id() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, value.get_id());
                }
            }
        };
        this.citationUpdateAdapter = new EntityDeletionOrUpdateAdapter<TrustedSourceCitation>(__db) {
            @Override
            protected String createQuery() {
                // Like the other updates, this matches on `_id` and aborts the statement on a
                // constraint violation.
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
                // Parameter 6 repeats `_id` for the WHERE clause. With a null `_id` nothing is
                // updated, and the reported affected-row count is zero.
                if (value.get_id() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.get_id());
                }
            }
        };
        this.docCollectionListingUpdateAdapter = new EntityDeletionOrUpdateAdapter<DocCollectionListing>(__db) {
            @Override
            protected String createQuery() {
                // The four SET columns are bound first and the key last, for five placeholders.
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
                // Parameter 5 repeats `_id` for the WHERE clause: four SET columns plus the key
                // give the five placeholders.
                if (value.get_id() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.get_id());
                }
            }
        };
        this.reviewUpdateAdapter = new EntityDeletionOrUpdateAdapter<Review>(__db) {
            @Override
            protected String createQuery() {
                // The eight SET columns are bound in this order, followed by `_id` at position 9.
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
                if (value.getDeleted() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getDeleted());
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
                // Parameter 9 repeats `_id` for the WHERE clause. A null `_id` updates no row.
                if (value.get_id() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.get_id());
                }
            }
        };
        // A SharedSQLiteStatement reuses one compiled statement: callers acquire and release it,
        // and a concurrent second caller gets a fresh one. Statements without a WHERE clause, like
        // this one, take no parameters and remove every row in the table.
        this.deleteAllAnnotationsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Annotations";
                return query;
            }
        };
        this.deleteChaptersByAudiobookStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // audiobook_id is written as text by the chapter insertion adapter. The
                // parenthesised (?) means the same as a bare ?.
                final String query = "DELETE FROM AudiobookChapter WHERE audiobook_id=(?)";
                return query;
            }
        };
        this.deleteAllCollectionsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Collections";
                return query;
            }
        };
        this.deleteCollectionByRowIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite table names are case-insensitive, so COLLECTIONS names the same table as
                // Collections. This deletes by local `_id`.
                final String query = "DELETE FROM COLLECTIONS WHERE _id=(?)";
                return query;
            }
        };
        this.deleteCollectionByServerIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Collections WHERE server_id=(?)";
                return query;
            }
        };
        this.deleteCollectionsByCreatorIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Every collection with the given creator_id is removed.
                final String query = "DELETE FROM Collections WHERE creator_id=(?)";
                return query;
            }
        };
        this.deleteCitationsByCollectionStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This removes every citation attached to one collection id.
                final String query = "DELETE FROM TrustedSourceCitations WHERE collection_id=(?)";
                return query;
            }
        };
        this.deleteAllCitationsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM TrustedSourceCitations";
                return query;
            }
        };
        this.deleteListingsByCollectionStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This removes every listing of one collection id, whatever its `deleted` value.
                final String query = "DELETE FROM DocCollectionListings WHERE collection_id=(?)";
                return query;
            }
        };
        this.deleteAllNotificationsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Notifications";
                return query;
            }
        };
        this.deleteReadingHistoryStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A row is removed only when both doc_id and reference match. Binding NULL to
                // either matches no row, because = NULL is never true.
                final String query = "DELETE FROM ReadingHistory WHERE doc_id=(?) AND reference=(?)";
                return query;
            }
        };
        this.deleteAllReadingHistoryStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM ReadingHistory";
                return query;
            }
        };
        this.deleteAllReviewsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Reviews";
                return query;
            }
        };
        this.deleteReviewByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This deletes by local `_id`, not by server_id.
                final String query = "DELETE FROM Reviews WHERE _id=(?)";
                return query;
            }
        };
        this.deleteAllTransactionsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM Transactions";
                return query;
            }
        };
        this.deleteEditionsByServerIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Every Editions row with the given server_id is removed, however many there are.
                final String query = "DELETE FROM Editions WHERE server_id=(?)";
                return query;
            }
        };
        this.deleteFollowedItemByServerIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Every followed item with the given server_id is removed.
                final String query = "DELETE FROM FollowedItems WHERE server_id=(?)";
                return query;
            }
        };
        this.deleteAllFollowedItemsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM FollowedItems";
                return query;
            }
        };
        this.deleteBlockedUserStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the blocking user and parameter 2 the blocked one. Swapping them
                // targets the opposite direction.
                final String query = "DELETE FROM BlockedUsers WHERE blocking_user_id=(?) AND blocked_user_id=(?)";
                return query;
            }
        };
        this.deleteEntitlementsByDocIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This removes the entitlements for one document. If no row matches, nothing is
                // deleted and no error is raised.
                final String query = "DELETE FROM DocumentEntitlements WHERE doc_id =(?)";
                return query;
            }
        };
        this.deleteAllEntitlementsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM DocumentEntitlements";
                return query;
            }
        };
        this.deleteOfflineQuaneBexByDocIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This deletes only the rows for the given doc_id. Other documents' entries stay.
                final String query = "DELETE FROM OfflineQuaneBex WHERE doc_id = ?";
                return query;
            }
        };
    }
}
