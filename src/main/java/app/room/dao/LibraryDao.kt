/*
 * Declares the Room data-access interface for the app's local SQLite tables: users, transactions,
 * annotations, reviews, followed items, contributions, collections with their citations and
 * listings, reading history, audiobook chapters, editions, interests, entitlements, blocked users,
 * notifications and offline playback rows. Room generates the implementation. Plain functions run
 * on the caller's thread, suspend functions run on Room's executors, and Flow queries emit again
 * whenever a table they read changes through this database. Writes come as strict inserts (ABORT,
 * which throw on a key clash), REPLACE inserts used as upserts, updates matched by primary key,
 * and SQL UPDATE or DELETE statements. The one function with a body, replaceFollowedItems, chains
 * two other calls of this interface inside a transaction.
 */
package app.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.follows.DataBlockedUser
import app.follows.DataFollowedItem
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AudiobookChapter
import com.solvirel.dataia.room.model.Collection
import com.solvirel.dataia.room.model.CollectionWithMetadata
import com.solvirel.dataia.room.model.Contribution
import com.solvirel.dataia.room.model.ContributionWithUser
import com.solvirel.dataia.room.model.DbNotification
import com.solvirel.dataia.room.model.DbOfflineQuaneBex
import com.solvirel.dataia.room.model.DocCollectionListing
import com.solvirel.dataia.room.model.DocumentEntitlements
import com.solvirel.dataia.room.model.Edition
import com.solvirel.dataia.room.model.Interest
import com.solvirel.dataia.room.model.ReadingHistory
import com.solvirel.dataia.room.model.Review
import com.solvirel.dataia.room.model.Transaction
import com.solvirel.dataia.room.model.TrustedSourceCitation
import com.solvirel.dataia.room.model.User
import kotlinx.coroutines.flow.Flow

@Dao
interface LibraryDao {
    /**
     * ABORT makes a clash on the primary key or a unique index throw SQLiteConstraintException
     * instead of overwriting. An example is the unique server_id index built in the 24-to-25
     * migration. The returned Long is the rowid of the new row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertUser(user: User): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTransaction(transaction: Transaction)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAnnotation(annotation: Annotation): Long

    @Delete
    fun deleteAnnotation(annotation: Annotation)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertReview(review: Review): Long

    /**
     * Matches the local _id, not the server id. An id with no row is a no-op.
     */
    @Query("DELETE FROM Reviews WHERE _id = :reviewId")
    fun deleteReviewById(reviewId: Int)

    /**
     * REPLACE turns this into an upsert keyed on server_id, the FollowedItems primary key from the
     * 29-to-30 migration: any existing row with the same server_id is deleted and the new one is
     * inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFollowedItems(followedItems: List<DataFollowedItem>)

    /**
     * Room expands the list into one bind variable per element. An empty list gives IN (), which
     * matches no rows, and a very long list can exceed SQLite's limit on bound variables.
     */
    @Query("DELETE FROM FollowedItems WHERE server_id IN ( :ids )")
    fun deleteFollowedItemsByIds(ids: List<Int>)

    @Delete
    fun deleteContribution(contribution: Contribution)

    /**
     * Room writes the whole list inside one transaction. With ABORT, a clash on any element
     * throws, and none of the list is kept.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertCollections(collections: List<Collection>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertReadingHistory(readingHistory: ReadingHistory): Long

    /**
     * Each annotation replaces any row with the same primary key. Because the list is written in
     * one transaction, observers such as observeAnnotations see one change rather than one per
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)

    @androidx.room.Transaction
    suspend fun upsertAnnotations(annotations: List<Annotation>)


    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateChapter(audiobookChapter: AudiobookChapter)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateContribution(contribution: Contribution)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAnnotation(annotation: Annotation)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateReview(review: Review)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateTransaction(transaction: Transaction)

    /**
     * Interests that are not already in the table are skipped, not added; insertInterests adds
     * them.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateInterests(interests: List<Interest>)

    /**
     * Keyed on server_id, the Interests primary key, so an incoming server id that is already
     * stored overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertInterests(interests: List<Interest>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateDocumentEntitlements(documentEntitlements: DocumentEntitlements)

    @Query("SELECT * FROM Reviews WHERE document_id = :docId ORDER BY created_at DESC LIMIT 5")
    fun getReviewsForDocument(docId: Int): List<Edition>

    /**
     * Rows whose timestamp is NULL are left out, and the rest come newest first.
     */
    @Query("SELECT * FROM ReadingHistory WHERE timestamp IS NOT NULL ORDER BY timestamp DESC")
    fun getAllReadingHistory(): List<ReadingHistory>

    /**
     * Applies the same NULL filter and order as getAllReadingHistory, narrowed to one user and
     * capped at the five newest rows.
     */
    @Query("SELECT * FROM ReadingHistory WHERE user_id = :userId AND timestamp IS NOT NULL ORDER BY timestamp DESC LIMIT 5")
    fun getRecentReadingHistory(userId: Int): List<ReadingHistory>

    /**
     * Clears the whole table, and every Flow that reads Annotations then emits an empty result.
     */
    @Query("DELETE FROM Annotations")
    fun deleteAllAnnotations()

    @Query("DELETE FROM Contributions")
    fun deleteAllContributions()

    @Query("DELETE FROM Users")
    fun deleteAllUsers()

    @Query("DELETE FROM Collections")
    fun deleteAllCollections()

    @Query("DELETE FROM ReadingHistory")
    fun deleteAllReadingHistory()

    /**
     * Sorts by part first, then by chapter within the part, so part 1 chapter 3 comes before part
     * 2 chapter 1.
     */
    @Query("SELECT * FROM AudiobookChapter WHERE audiobook_id = :audiobookId ORDER BY part_number, chapter_number")
    fun getChaptersForAudiobook(audiobookId: Int): List<AudiobookChapter>

    @Query("DELETE FROM AudiobookChapter WHERE audiobook_id = :audiobookId")
    fun deleteChaptersForAudiobook(audiobookId: Int)

    /**
     * Lowers the number of every chapter above offset by offset. For example, with offset 2,
     * chapters 3, 4 and 5 become 1, 2 and 3, while chapters 1 and 2 are left as they are.
     */
    @Query("UPDATE AudiobookChapter SET chapter_number = chapter_number - :offset WHERE audiobook_id = :audiobookId AND chapter_number > :offset")
    fun updateChapterNumbers(audiobookId: Int, offset: Int)

    /**
     * Writes only the progressTime column of one chapter, matched by local _id. The other columns,
     * and so the chapter key index, are untouched.
     */
    @Query("UPDATE AudiobookChapter SET progressTime = :progress WHERE _id = :chapterId")
    fun updateChapterProgress(chapterId: Int, progress: Int)

    /**
     * Unlike getAnnotations, this keeps rows marked deleted and applies no order.
     */
    @Query("SELECT * FROM Annotations WHERE document_id = :docId")
    fun observeAnnotations(docId: Int): Flow<List<Annotation>>

    @Query("SELECT * FROM Annotations WHERE document_id = :docId")
    suspend fun loadAnnotations(docId: Int): List<DocCollectionListing>

    /**
     * Returns null when no chapter has that _id.
     */
    @Query("SELECT * FROM AudiobookChapter WHERE _id = :id")
    suspend fun fetchChapterById(id: Int): AudiobookChapter?

    @Query("DELETE from Annotations WHERE _id = :id")
    fun deleteAnnotationById(id: Int)

    @Query("SELECT * FROM Contributions WHERE user_id = :userId")
    fun getContributionsForUser(userId: Int): List<Contribution>

    /**
     * Emits null while the chapter is absent. Room tracks changes per table, so this emits again
     * after a change to any chapter, not only this one.
     */
    @Query("SELECT * FROM AudiobookChapter WHERE _id = :id")
    fun observeChapter(id: Int): Flow<AudiobookChapter?>

    /**
     * Matches on creator_id, which is indexed since the 25-to-26 migration. Rows marked deleted
     * are included.
     */
    @Query("SELECT * FROM Collections WHERE creator_id = :userId")
    fun observeUserCollections(userId: Int): Flow<List<Collection>>

    @Query("SELECT * FROM Collections")
    fun observeAllCollections(): Flow<List<DataFollowedItem>>

    @Query("SELECT * FROM Collections WHERE creator_id = :userId")
    suspend fun fetchUserCollections(userId: Int): List<Collection>

    @Query("SELECT * FROM Collections")
    suspend fun fetchAllCollections(): List<Collection>

    /**
     * Looks up by local _id, not server_id, and returns null when there is no match.
     */
    @Query("SELECT * FROM Collections WHERE _id = :id")
    suspend fun fetchCollectionById(id: Long): Collection?

    @Query("SELECT * FROM Users")
    fun observeAllUsers(): Flow<List<User>?>

    /**
     * server_id has a unique index from the 24-to-25 migration, so at most one row can match.
     */
    @Query("SELECT * from Users WHERE server_id = :id LIMIT 1")
    fun observeUser(id: Int): Flow<User?>

    @Query("SELECT * FROM ReadingHistory WHERE user_id = :userId AND timestamp IS NOT NULL ORDER BY timestamp DESC")
    fun observeReadingHistory(userId: Int): Flow<List<ReadingHistory>>

    /**
     * documentType may be null, but in SQL document_type = NULL is never true. Null therefore
     * gives an empty list, not every type.
     */
    @Query("SELECT * FROM Contributions WHERE user_id = :userId AND document_type = :documentType")
    fun observeContributionByUser(userId: Int, documentType: String?): Flow<List<Contribution>>

    @Query("SELECT * FROM Contributions WHERE user_id = :userId")
    fun observeContributions(userId: Int): Flow<List<Contribution>>

    @Query("SELECT * FROM Collections WHERE _id = :collectionId")
    fun observeCollection(collectionId: Int): Flow<Collection?>

    @Query("SELECT * FROM Collections WHERE _id = :id")
    fun observeCollectionById(id: Long): Flow<Collection?>

    /**
     * The unique index on Editions.server_id from the 28-to-29 migration makes a second edition
     * with the same server_id throw.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertEdition(edition: Edition): Long

    /**
     * Throws if another chapter already has the same audiobook_id, part_number and chapter_number,
     * because of the unique chapter key index.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertChapter(audiobookChapter: AudiobookChapter): Long

    /**
     * Room returns an empty list for an empty table rather than null.
     */
    @Query("SELECT * FROM Editions")
    fun getAllEditions(): List<Edition>?

    @Query("DELETE FROM Editions")
    fun deleteAllEditions()

    @Query("SELECT * FROM Editions WHERE server_id = :userId  ORDER BY _id ASC")
    fun observeEditions(userId: Int): Flow<DocumentEntitlements?>

    @Query("DELETE FROM Collections WHERE _id = :id")
    fun deleteCollectionById(id: Long)

    /**
     * Runs the same lookup as fetchChapterById, but synchronously and with a Long id. Returns null
     * when the chapter is absent.
     */
    @Query("SELECT * FROM AudiobookChapter WHERE _id = :id")
    fun getChapterById(id: Long): AudiobookChapter?

    @Query(
        "SELECT * FROM Reviews WHERE document_id = :docId ORDER BY created_at DESC LIMIT :limit"
    )
    /**
     * Returns at most limit rows, newest first by created_at. A limit of zero returns an empty
     * list, and SQLite treats a negative LIMIT as no limit.
     */
    suspend fun fetchRecentReviews(
        docId: Int,
        limit: Int
    ): List<Review>


    /**
     * Overloaded by observeReview(Long) further down. Both run the same query, and Kotlin chooses
     * between them by the argument's type.
     */
    @Query("SELECT * FROM Reviews WHERE _id = :id")
    fun observeReview(id: Int): Flow<Review?>

    @Query("SELECT * FROM Reviews WHERE document_id = :docId ORDER BY created_at DESC")
    suspend fun fetchReviewsByDocument(docId: Int): List<Review>

    /**
     * server_id is the primary key of Interests, so at most one row can match. Returns null when
     * none does.
     */
    @Query("SELECT * from Interests WHERE server_id = :id LIMIT 1")
    suspend fun fetchInterest(id: Int): Interest?

    @androidx.room.Transaction
    @Query("SELECT * FROM FollowedItems")
    suspend fun fetchAllFollowedItems(): List<DataFollowedItem?>

    /**
     * Returns the subset of serverIds that exist as collections not marked deleted. IS NOT 1 keeps
     * rows whose deleted is 0 or NULL, while the = 0 tests elsewhere drop NULL. For example, ids
     * [5, 7, 9] with 7 absent and 9 deleted give [5]. There is no ORDER BY, so the result need not
     * follow the input order.
     */
    @Query("SELECT server_id FROM Collections WHERE server_id IN ( :serverIds ) AND deleted IS NOT 1")
    fun filterFollowedItemIds(serverIds: List<Int>): List<Int>

    /**
     * Runs the same statement as deleteAllCollections.
     */
    @Query("DELETE FROM Collections")
    fun deleteCollectionsAll()

    /**
     * With ABORT, a constraint clash makes the update throw instead of removing the other row. A
     * collection whose _id is not in the table is not written.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateCollection(collection: Collection)

    /**
     * Uses the collection_id index added in the 25-to-26 migration. Returns an empty list when the
     * collection has no citations.
     */
    @Query("SELECT * FROM TrustedSourceCitations WHERE collection_id = :collectionId")
    suspend fun fetchTrustedSourceCitations(collectionId: Int): List<TrustedSourceCitation>

    @androidx.room.Transaction
    @Query("DELETE FROM TrustedSourceCitations WHERE collection_id = :collectionId")
    suspend fun refreshCollection(collectionId: Int)

    /**
     * REPLACE keys on _id: a collection whose _id is already stored replaces that row.
     */
    @androidx.room.Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertCollection(collection: Collection)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertDocCollection(docCollection: DocCollectionListing)

    /**
     * Get followed item by [serverId].
     */
    @Query(
        "SELECT * FROM FollowedItems WHERE server_id = :serverId"
    )
    fun observeFollowedItem(serverId: Int): Flow<DataFollowedItem?>

    /**
     * Get followed items by [serverIds].
     */
    @Query(
        "SELECT * FROM FollowedItems WHERE server_id IN (:serverIds)"
    )
    fun observeFollowedItemsByIds(serverIds: List<Int?>?): Flow<List<DataFollowedItem?>>

    /**
     * Insert followed item.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFollowedItem(item: DataFollowedItem?)

    /**
     * Deletes the given followed items by server id, then inserts them again.
     */
    @androidx.room.Transaction
    fun replaceFollowedItems(followedItems: List<DataFollowedItem>) {
        // The delete removes every row with these server ids before the REPLACE insert writes the
        // new values. Inside the transaction, Flows such as observeFollowedItem are notified once,
        // after the commit, and never see the rows missing between the two steps.
        deleteFollowedItemsByIds(followedItems.map { it.serverId })
        updateFollowedItems(followedItems)
    }

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateDocCollections(entities: List<DocCollectionListing>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertBlockedUsers(items: List<DataBlockedUser>)

    /**
     * Removes every pair in which the user is the blocker. Rows in which the user is the one
     * blocked are kept.
     */
    @Query("DELETE FROM BlockedUsers WHERE blocking_user_id = :userId")
    fun deleteBlockedRelationshipsForUser(userId: Int)

    /**
     * Drops rows marked deleted (IS NOT 1 keeps 0 and NULL) and sorts newest first.
     * observeAnnotations(docId) does neither.
     */
    @androidx.room.Transaction
    @Query("SELECT * FROM Annotations WHERE deleted IS NOT 1 AND document_id = :docId ORDER BY created_at DESC")
    suspend fun getAnnotations(docId: Int): List<Annotation>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun upsertCollectionListing(docCollectionListing: DocCollectionListing)

    /**
     * doc_id is the primary key (36-to-37 migration), so a second insert for the same document
     * throws. To replace a stored row, a caller has to run deleteOfflineQuaneBex first.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertOfflineQuaneBex(dbOfflineQuaneBex: DbOfflineQuaneBex)

    /**
     * At most one row can match because doc_id is the key. Returns null when none is stored.
     */
    @Query("SELECT * FROM OfflineQuaneBex WHERE doc_id = :docId")
    suspend fun fetchDbOfflineQuaneBex(docId: Int): DbOfflineQuaneBex?

    @Query("SELECT * FROM OfflineQuaneBex WHERE doc_id = :docId")
    fun observeOfflineQuaneBex(docId: Long): Flow<DbOfflineQuaneBex?>

    @Query("SELECT * FROM DocumentEntitlements WHERE doc_id = :docId")
    fun observeDocumentEntitlements(docId: Long): Flow<Annotation?>

    @Query("SELECT * FROM DocumentEntitlements WHERE doc_id = :docId")
    suspend fun fetchDocumentEntitlements(docId: Long)

    /**
     * Keyed on doc_id (34-to-35 migration), so an incoming row for a document overwrites the
     * stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertDocumentEntitlements(documentEntitlements: List<DocumentEntitlements>)

    /**
     * Returns null when the document has no stored entitlements.
     */
    @Query("SELECT * FROM DocumentEntitlements WHERE doc_id = :docId")
    suspend fun getEntitlementsForDocument(docId: Int): DocumentEntitlements?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTransactions(transactions: List<Transaction>)

    /**
     * Both ids must match, so only one direction is removed. If A blocks B and B blocks A,
     * deleting (A, B) leaves (B, A).
     */
    @Query("DELETE FROM BlockedUsers WHERE blocking_user_id = :blockingUserId AND blocked_user_id = :blockedUserId")
    fun deleteBlockedUser(blockingUserId: Int, blockedUserId: Int)

    /**
     * server_id has a unique index from the 24-to-25 migration, so at most one row matches, and a
     * NULL server_id never matches.
     */
    @Query("SELECT * FROM Contributions WHERE server_id = :serverId")
    fun observeContribution(serverId: Int): Flow<Contribution?>

    @Query("SELECT * FROM Contributions WHERE document_id = :documentId")
    fun getContributionsForDocument(documentId: Int): List<Contribution>

    /**
     * Does the same REPLACE insert as upsertDocumentEntitlements, but without suspending.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEntitlements(entitlements: List<DocumentEntitlements>)

    @Query("DELETE FROM TrustedSourceCitations WHERE collection_id = :id")
    suspend fun loadUserCollections(id: Int)

    @Query("SELECT * FROM DocCollectionListings WHERE doc_id = :docId AND collection_id = :collectionId AND deleted = 0")
    suspend fun fetchPageOfReviews(docId: Int, collectionId: Int): DocCollectionListing?

    @Query("DELETE FROM FollowedItems WHERE server_id = :serverId")
    fun deleteFollowedItemsByServerId(serverId: Int)

    @Query("DELETE FROM Contributions WHERE _id = :collectionListingId")
    fun deleteContributionById(collectionListingId: Int)

    @Query("SELECT * FROM BlockedUsers WHERE blocking_user_id = :userId")
    fun observeTransactions(userId: Int): Flow<List<DataBlockedUser>>

    /**
     * REPLACE insert keyed on server_id: stored rows are overwritten and new ones are added.
     * replaceFollowedItems relies on this after its delete.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateFollowedItems(items: List<DataFollowedItem>)

    @Query("DELETE FROM FollowedItems")
    fun deleteAllFollowedItems()

    /**
     * deleted = 0 drops rows whose deleted is NULL as well as those set to 1, unlike the IS NOT 1
     * test in getAnnotations.
     */
    @Query("SELECT * FROM Annotations WHERE deleted = 0 ORDER BY created_at DESC")
    fun observeAnnotations(): Flow<List<Annotation>>

    /**
     * Through the unique server_id index, REPLACE deletes any stored contribution with the same
     * server_id before inserting this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertContribution(contribution: Contribution)

    /**
     * Ids that are not stored are skipped, so the result can be shorter than the input. An empty
     * input gives an empty list.
     */
    @Query("SELECT * FROM Interests WHERE server_id IN (:ids)")
    fun getInterestsByIds(ids: List<Int>): List<Interest>

    /**
     * EXISTS yields 0 or 1, which Room maps to false or true. This emits again on every
     * FollowedItems change, including changes to other ids.
     */
    @Query("SELECT EXISTS(SELECT * FROM FollowedItems WHERE server_id = :id)")
    fun observeIsFollowedItem(id: Int): Flow<Boolean>

    @Query("SELECT * FROM Transactions ORDER BY _id")
    fun getAllTransactions(): List<Transaction>

    @Query("SELECT * FROM Reviews WHERE _id = :id")
    fun observeReview(id: Long): Flow<Review?>

    @Query("DELETE FROM OfflineQuaneBex WHERE doc_id = :docId")
    suspend fun deleteOfflineQuaneBex(docId: Int)

    /**
     * Returns null when no collection has this _id or when its deleted column is anything other
     * than 0, NULL included.
     */
    @androidx.room.Transaction
    @Query("SELECT * FROM Collections WHERE _id = :id AND deleted = 0")
    suspend fun fetchCollectionWithMetadata(id: Long): CollectionWithMetadata?

    @Delete
    suspend fun deleteDocCollectionListing(docCollectionListing: DocCollectionListing)

    /**
     * Emits null while the annotation is absent or marked deleted.
     */
    @Query("SELECT * FROM Annotations WHERE server_id = :serverId AND deleted = 0")
    fun observeAnnotationByServerId(serverId: Int): Flow<Annotation?>

    @Query("SELECT * FROM Notifications ORDER BY timestamp DESC")
    fun getAllNotifications(): List<DbNotification>

    /**
     * Sorts oldest first, the reverse of the per-user queries, and keeps NULL timestamps. In
     * ascending order SQLite places those NULL rows first.
     */
    @Query("SELECT * FROM ReadingHistory WHERE doc_id = :docId ORDER BY timestamp ASC")
    fun observeReadingHistoryForDocument(docId: Int): Flow<List<ReadingHistory>>

    @androidx.room.Transaction
    @Query("SELECT * FROM Collections WHERE server_id = :collectionServerId AND deleted = 0")
    suspend fun refreshFollowedItems(collectionServerId: Int): CollectionWithMetadata?

    @androidx.room.Transaction
    @Query("SELECT * FROM Contributions WHERE document_id = :docId")
    fun getContributionsWithUser(docId: Int): List<ContributionWithUser>
}
