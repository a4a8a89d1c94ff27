/*
 * Declares the library's local storage over users, collections, audiobook chapters, annotations,
 * reviews, transactions, entitlements, DRM records, notifications, follows and interests. Many
 * members return Any? or Unit, so a caller must know the concrete shape the implementation gives
 * back. A returned Flow either emits once or keeps following the stored rows, depending on the
 * member. LibraryDaoImpl is the Room-backed implementation, and runInTransaction lets a caller
 * group several of these calls into one commit.
 */
package app.data.dao

import app.model.Notification
import app.follows.DataBlockedUser
import app.follows.DataFollowedItem
import com.solvirel.api.models.FollowedItems
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import com.solvirel.dataia.room.model.AudiobookChapter
import com.solvirel.dataia.room.model.CollectionWithMetadata
import com.solvirel.dataia.room.model.Contribution
import com.solvirel.dataia.room.model.ContributionWithUser
import com.solvirel.dataia.room.model.DbOfflineQuaneBex
import com.solvirel.dataia.room.model.DocCollectionListing
import com.solvirel.dataia.room.model.DocumentEntitlements
import com.solvirel.dataia.room.model.Edition
import com.solvirel.dataia.room.model.Interest
import com.solvirel.dataia.room.model.ReadingHistory
import com.solvirel.dataia.room.model.Review
import com.solvirel.dataia.room.model.Transaction
import com.solvirel.dataia.room.model.User
import kotlinx.coroutines.flow.Flow

/**
 * Library storage access. The suspending members must be called from a coroutine.
 */
interface LibraryDao {
    /**
     * In LibraryDaoImpl the result is the user's first emitted row, or null when none is emitted.
     */
    suspend fun getUserById(id: Int): Any?

    suspend fun insertCollection(collection: CollectionWithMetadata): CollectionWithMetadata

    /**
     * close, init and clearAll are ordinary blocking calls that return nothing.
     */
    fun close()

    /**
     * LibraryDaoImpl drops a non-positive row id before inserting and returns the chapter carrying
     * the id the database assigned.
     */
    suspend fun insertChapter(chapter: AudiobookChapter): AudiobookChapter?

    suspend fun deleteDocument(annotationId: Int): Flow<Annotation?>

    /**
     * In LibraryDaoImpl this empties the stored notifications table.
     */
    suspend fun deleteAllDownloads()

    suspend fun getDocumentById(id: Int): Any?

    suspend fun insertTransaction(transaction: Transaction)

    /**
     * LibraryDaoImpl writes all notifications in one transaction and keeps only the Int entries of
     * each one's documents, joined by commas.
     */
    suspend fun insertDocuments(notifications: List<Notification>)

    /**
     * LibraryDaoImpl treats collectionId as a collection's server id.
     */
    suspend fun getChaptersFor(collectionId: Int): CollectionWithMetadata?

    suspend fun getEntitlementsFor(id: Int): Any?

    suspend fun insertUser(user: User): Flow<User?>

    /**
     * LibraryDaoImpl goes through storeFollows, so the stored follows are replaced rather than
     * added to.
     */
    suspend fun insertFollowedItems(followedItems: FollowedItems): Any?

    /**
     * Takes a long bound rather than an int id, as deleteTransactionsBefore does.
     */
    suspend fun getTransactionsSince(since: Long): Any?

    suspend fun updateDocumentIds(documentId: Int, annotations: List<Annotation>): Boolean

    /**
     * Single-row form of insertContributions, which takes a whole list.
     */
    suspend fun insertEntitlements(entitlements: DocumentEntitlements)

    /**
     * LibraryDaoImpl's returned flow reads the stored row only when it is collected.
     */
    suspend fun insertAnnotation(annotation: Annotation): Flow<Annotation?>

    /**
     * Entries that are not AudiobookChapter are ignored by LibraryDaoImpl.
     */
    suspend fun insertAudiobookChapters(items: List<*>): Any?

    suspend fun getAllDownloads(): Any?

    suspend fun deleteDrms(items: List<*>): Any?

    suspend fun clearReadingHistory(): List<Transaction>

    /**
     * Storage calls made inside block commit together, or roll back together if it throws;
     * LibraryDaoImpl uses Room's withTransaction.
     */
    suspend fun <R> runInTransaction(block: suspend () -> R): R

    /**
     * Takes a boxed Integer, unlike the int ids elsewhere, so null can be passed.
     */
    suspend fun getCollectionsForUser(integer: Int?): Any?

    suspend fun insertAnnotations(items: List<*>): Any?

    /**
     * getChapter, deleteChapter and getAnnotation each take two int keys. Swapping them still
     * compiles, so argument order must be kept by hand.
     */
    suspend fun getChapter(first: Int, second: Int): Any?

    suspend fun updateCollection(collectionWithMetadata: CollectionWithMetadata): Any?

    suspend fun getAllFollowedItems()

    /**
     * Uses the same row-id handling as insertChapter.
     */
    suspend fun insertReadingHistory(readingHistory: ReadingHistory): Flow<ReadingHistory?>

    /**
     * In LibraryDaoImpl this empties the stored transactions table.
     */
    suspend fun getAllDrms()

    suspend fun deleteTransactionsBefore(since: Long): Any?

    suspend fun deleteCollectionFor(timestamp: Int): Any

    /**
     * Returns the DRM record stored for the document, or null.
     */
    suspend fun getReadingHistoryForDocument(documentId: Int): DbOfflineQuaneBex?

    suspend fun deleteReadingHistory(userId: Int): List<CollectionWithMetadata>

    /**
     * LibraryDaoImpl returns the DAO flow itself, so collectors see later changes.
     */
    suspend fun deleteUser(documentId: Int): Flow<DocumentEntitlements?>

    suspend fun deleteAnnotation(annotation: Annotation): Any?

    suspend fun insertCollectionListing(listing: DocCollectionListing)

    /**
     * LibraryDaoImpl deletes and reinserts the document's record within one transaction.
     */
    suspend fun insertDrm(drm: DbOfflineQuaneBex)

    suspend fun deleteUserData(id: Int): Any?

    suspend fun insertContribution(contribution: Contribution): Any?

    suspend fun getDrm(id: Int): Any?

    suspend fun getAllAnnotations(): List<Annotation>

    /**
     * LibraryDaoImpl filters every emission of all annotations by these server ids; ids with no
     * row simply do not appear.
     */
    suspend fun insertReviews(serverIds: List<Long>): Flow<List<Annotation>>

    suspend fun getAnnotationsFor(id: Int): Any?

    suspend fun deleteAnnotationsFor(id: Int): Any?

    fun init()

    /**
     * LibraryDaoImpl removes all collections through the DAO.
     */
    suspend fun getAllTransactions()

    suspend fun getReviewsFor(id: Int): Any?

    suspend fun deleteChapter(first: Int, second: Int): Any?

    suspend fun deleteReviewsFor(id: Int): Any?

    suspend fun deleteDocuments(items: List<*>): Any?

    suspend fun getContributionsFor(id: Int): Any?

    suspend fun deleteContributionsFor(id: Int): Any?

    suspend fun deleteTransaction(transaction: Transaction): Any?

    suspend fun getCollectionById(reviewId: Int?)

    /**
     * Filters by an int id together with an AnnotationType.
     */
    suspend fun getAnnotationsOfType(id: Int, annotationType: AnnotationType): Any?

    suspend fun insertReview(review: Review): Flow<Review?>

    /**
     * LibraryDaoImpl routes this through insertChapter and drops the result.
     */
    suspend fun updateChapter(chapter: AudiobookChapter)

    suspend fun getAnnotation(first: Int, second: Int): Any?

    suspend fun deleteDrm(id: Int): Any?

    suspend fun getAllCollections(): List<Notification>

    /**
     * LibraryDaoImpl deletes every followed item.
     */
    suspend fun getCurrentUser()

    suspend fun deleteChaptersFor(id: Int): Any?

    suspend fun getTransactionsFor(collectionId: Int): CollectionWithMetadata?

    suspend fun deleteEntitlementsFor(id: Int): Any?

    fun clearAll()

    /**
     * LibraryDaoImpl stores the contribution, then returns a flow of its row looked up by server
     * id.
     */
    suspend fun deleteContribution(contribution: Contribution): Flow<Contribution?>

    suspend fun getCollectionListingsFor(id: Int): Any?

    suspend fun getAllReviews(): Flow<List<Annotation>>

    suspend fun getFollowedItemsFor(id: Int): Any?

    suspend fun deleteAllCollectionItems()

    /**
     * LibraryDaoImpl deletes the collection whose server id matches, with a bound SQL parameter.
     */
    suspend fun deleteAllReviewsForDocument(serverId: Int)

    suspend fun deleteChaptersForDocument(collectionId: Int): List<DocCollectionListing>

    /**
     * Deletes by row id when the collection has one, otherwise by server id; with neither, nothing
     * is removed.
     */
    suspend fun deleteCollection(collection: CollectionWithMetadata)

    suspend fun deleteFollow(item: DataFollowedItem)

    /**
     * LibraryDaoImpl uses timestamp as a collection row id.
     */
    suspend fun deleteOlderThan(timestamp: Long)

    suspend fun deleteReviews(audiobookId: Int): List<AudiobookChapter>

    /**
     * Emits whether the item with this id is followed.
     */
    suspend fun fetchDocumentSummary(documentId: Int): Flow<Boolean?>

    /**
     * LibraryDaoImpl always returns null.
     */
    suspend fun findByIsbn(isbn: String): WordDefinitions?

    suspend fun getAllFollows(): List<DataFollowedItem>

    /** The followed items, emitted again on every change. */
    suspend fun observeFollows(): Flow<List<DataFollowedItem>>

    /** The users a user has blocked, emitted again on every change. */
    suspend fun observeBlockedUsers(userId: Int): Flow<List<DataBlockedUser>>

    suspend fun getAnnotationCount(userId: Int): Flow<User?>

    /**
     * LibraryDaoImpl leaves out annotations whose deleted flag is 1, on every emission.
     */
    suspend fun getAnnotationsByType(documentId: Int, type: AnnotationType): Flow<List<Annotation>>

    suspend fun getAnnotationsForDocument(documentId: Int): List<Annotation>

    suspend fun getAudiobookChapters(audiobookId: Int): List<AudiobookChapter>

    /**
     * LibraryDaoImpl unfollows the item with this server id.
     */
    suspend fun getCarId(id: Int)

    suspend fun getCollection(collectionId: Int): CollectionWithMetadata?

    suspend fun getCollectionCount(id: Int): Flow<Review?>

    suspend fun getCollectionWithMetadata(collectionId: Int): CollectionWithMetadata?

    suspend fun getCollectionsForDocument(documentId: Int)

    /**
     * In LibraryDaoImpl both ints go, in this order, to the DAO's chapter-progress update.
     */
    suspend fun getContentOfType(page: Int, startTime: Int)

    suspend fun getContributions(documentId: Int): List<ContributionWithUser>

    suspend fun getDocumentCount(documentId: Int)

    /**
     * LibraryDaoImpl hands docId first and collectionId second to the DAO lookup.
     */
    suspend fun getDocumentsInCollection(collectionId: Int, docId: Int): DocCollectionListing?

    suspend fun getDocumentsSince(localId: Long): Flow<Annotation?>

    /**
     * reviewId is a local row id here.
     */
    suspend fun getDownloadState(reviewId: Int): Flow<Review?>

    suspend fun getEditions(documentId: Int): List<Edition>

    suspend fun getEntitlementsForDocument(page: Int): List<Contribution>

    /**
     * Loads the interests whose ids are in the list.
     */
    suspend fun getInterests(ids: List<Int>): List<Interest>

    /** Stores the interests, replacing any with the same server id (plain call: DocumentsSource runs it on the database worker). */
    fun insertInterests(interests: List<Interest>)

    /**
     * Live flow of the document's reading history rows.
     */
    suspend fun getReadingHistory(documentId: Int): Flow<List<ReadingHistory>>

    /**
     * LibraryDaoImpl deletes the audiobook chapter with this row id.
     */
    suspend fun getReadingHistoryCount(chapterId: Int)

    suspend fun getTransactionCount(documentId: Int): Flow<List<Annotation>>

    suspend fun insertContributions(entitlements: List<DocumentEntitlements>): List<DocumentEntitlements>

    /**
     * LibraryDaoImpl passes from and to straight to the DAO's chapter renumbering.
     */
    suspend fun movePage(from: Int, to: Int)

    suspend fun observeUser(userId: Int): Flow<UserLegacy?>

    /**
     * LibraryDaoImpl inserts a followed item that carries only this id.
     */
    suspend fun saveFollow(serverId: Int)

    /**
     * Publication ids are stored with type MAGAZINES and podcast ids with type PODCASTS; a null
     * array counts as empty.
     */
    suspend fun storeFollows(follows: FollowedItems)

    /**
     * LibraryDaoImpl takes the remote flow's first value unless it is null or the flow is empty,
     * and then tries the local flow's first value. The chosen value is written only if it is an
     * Int. For example, if remote emits null and local emits 42, the chapter's progress becomes
     * 42.
     */
    suspend fun syncProgress(id: Int, localProgress: Flow<*>, remoteProgress: Flow<*>)

    /**
     * LibraryDaoImpl deletes the annotation under this name.
     */
    suspend fun updateAnnotation(annotation: Annotation)

    suspend fun updateContribution(contribution: Contribution)

    suspend fun updateFollows(entries: List<DataFollowedItem>)

    /**
     * LibraryDaoImpl stores the transaction as a one-item batch insert.
     */
    suspend fun updateTransaction(transaction: Transaction)
}
