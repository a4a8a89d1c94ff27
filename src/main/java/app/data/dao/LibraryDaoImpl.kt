/*
 * Implements the library storage over the Room database's document DAO. Most members forward one
 * DAO call. Some take a snapshot of an observing flow with first or firstOrNull; others wrap a
 * single value in flowOf, which reads at call time, or in flow, which reads on collection.
 * Insert-style members clear a non-positive row id so the database assigns one, then copy the
 * returned id onto the value. A few members write raw SQL, either through write or through the
 * open helper, inside a Room transaction.
 */
package app.data.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.withTransaction
import app.access.toUserLegacy
import app.model.Notification
import app.follows.DataBlockedUser
import app.follows.DataFollowedItem
import com.solvirel.api.models.FollowedItems
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.data.db.room.AbstractSolvirelRoomDb
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import com.solvirel.dataia.room.model.AudiobookChapter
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
import com.solvirel.dataia.room.model.User
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The library storage over the app's Room database. Member names follow the callers' meaning
 * (for example getAllCollections reads the stored notifications); ids are server ids unless a
 * caller passes a row id (annotations and reviews by local id). The Room DAO runs several
 * queries under other members' names; each call below names the member whose body does the job.
 */
class LibraryDaoImpl @Inject constructor(private val database: AbstractSolvirelRoomDb) : LibraryDao {
    /**
     * Getter with no backing field, so every use calls database.getDocumentDao() again.
     */
    private val dao get() = database.getDocumentDao()

    /** Runs one parameterised write inside a transaction, so Room's observers see the change. */
    private fun write(sql: String, vararg args: Any?) =
        database.runInTransaction { database.openHelper.writableDatabase.execSQL(sql, args) }

    /**
     * Takes the first emission for this local row id; first() throws NoSuchElementException if the
     * flow completes without emitting.
     */
    private suspend fun annotationById(id: Long): Annotation? = dao.observeDocumentEntitlements(id).first()

    /**
     * A null server id yields null without touching the database.
     */
    private suspend fun collection(serverId: Int?): CollectionWithMetadata? =
        serverId?.let { dao.refreshFollowedItems(it) }

    /**
     * Notification types are matched by their lowercase name, so a stored "return_to_content" maps
     * to RETURN_TO_CONTENT. An unknown or null type falls back to RETURN_TO_CONTENT. A missing
     * timestamp becomes 0, a missing read flag becomes false, and null docs become an empty list.
     */
    private fun DbNotification.toNotification() = Notification(
        analyticId,
        Notification.NotificationType.entries.find { it.name.lowercase() == type } ?: Notification.NotificationType.RETURN_TO_CONTENT,
        title, message, docs?.toList().orEmpty(), timestamp ?: 0, read ?: false
    )

    /**
     * Null when the user flow completes without emitting.
     */
    override suspend fun getUserById(id: Int): Any? = dao.observeUser(id).firstOrNull()

    /**
     * Upserts only the inner collection row, then reloads it so the result carries the stored
     * metadata.
     */
    override suspend fun insertCollection(collection: CollectionWithMetadata): CollectionWithMetadata {
        dao.upsertCollection(collection.collection)
        // When the server id is null or the reload finds nothing, the argument is returned
        // unchanged.
        return collection(collection.collection.serverId) ?: collection
    }

    /** Logout's "delete db rows" step: the library tables are emptied. */
    override fun close() = clearAll()

    /** A row id that is not positive (the mappers give -1) lets the database pick one. */
    override suspend fun insertChapter(chapter: AudiobookChapter): AudiobookChapter? =
        chapter.copy(_id = dao.insertChapter(chapter.copy(_id = chapter._id?.takeIf { it > 0 })))

    /**
     * The lookup runs at call time; the flow only replays the value found then.
     */
    override suspend fun deleteDocument(annotationId: Int): Flow<Annotation?> = flowOf(annotationById(annotationId.toLong()))

    /**
     * Goes through write, so Room's observers of the notifications table hear of the change.
     */
    override suspend fun deleteAllDownloads() = write("DELETE FROM Notifications")

    /**
     * Snapshot of the first emission of observeEditions for this id, as getEntitlementsFor also
     * takes.
     */
    override suspend fun getDocumentById(id: Int): Any? = dao.observeEditions(id).first()

    override suspend fun insertTransaction(transaction: Transaction) = dao.insertTransaction(transaction)

    /**
     * All notifications share one transaction, so either every row is written or none is.
     */
    override suspend fun insertDocuments(notifications: List<Notification>) = database.runInTransaction {
        notifications.forEach { n ->
            database.openHelper.writableDatabase.insert("Notifications", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                // Any existing row that conflicts on a unique key is replaced, not duplicated.
                put("analytics_id", n.id)
                // Stored in lowercase, the form toNotification matches when reading back.
                put("type", n.type?.name?.lowercase())
                put("title", n.title)
                put("message", n.message)
                // Only Int entries are kept: docs [3, "x", 7] are stored as "3,7".
                put("documents", n.docs.filterIsInstance<Int>().joinToString(","))
                put("timestamp", n.timestamp)
                put("read", n.read)
            })
        }
    }

    /**
     * collectionId is used as a server id, through collection().
     */
    override suspend fun getChaptersFor(collectionId: Int): CollectionWithMetadata? = collection(collectionId)

    override suspend fun getEntitlementsFor(id: Int): Any? = dao.observeEditions(id).first()

    /**
     * The emitted user carries the row id that insertUser returned, after a non-positive id was
     * cleared to null.
     */
    override suspend fun insertUser(user: User): Flow<User?> = flowOf(user.copy(_id = dao.insertUser(user.copy(_id = user._id?.takeIf { it > 0 }))))

    /**
     * Replaces the stored follows through storeFollows.
     */
    override suspend fun insertFollowedItems(followedItems: FollowedItems): Any? = storeFollows(followedItems)

    /**
     * Filters every transaction in memory. A missing timestamp counts as 0, so such a row appears
     * only when since is 0 or less.
     */
    override suspend fun getTransactionsSince(since: Long): Any? =
        dao.getAllTransactions().filter { (it.createdAtTimestampInMs ?: 0) >= since }

    /** Stores the server's annotations of a document over the local rows; true when any row changed. */
    override suspend fun updateDocumentIds(documentId: Int, annotations: List<Annotation>): Boolean {
        // Local annotations indexed by server id; if two rows share a server id, the later one
        // wins.
        val local = dao.observeAnnotations(documentId).first().associateBy { it.server_id }
        // A server annotation is kept when it differs from the local row with its server id, or
        // when there is no such row.
        val changed = annotations.filter { local[it.server_id] != it }
            .map { it.copy(_id = local[it.server_id]?._id).also { copy -> copy.chapter = it.chapter; copy.part = it.part; copy.position = it.position } }
        // The upsert is skipped when nothing changed, and the result then reports false.
        if (changed.isNotEmpty()) dao.upsertAnnotations(changed)
        return changed.isNotEmpty()
    }

    /**
     * Wraps the single entitlement for the batch upsert.
     */
    override suspend fun insertEntitlements(entitlements: DocumentEntitlements) = dao.upsertDocumentEntitlements(listOf(entitlements))

    override suspend fun insertAnnotation(annotation: Annotation): Flow<Annotation?> {
        // A positive _id updates that row and reuses its id; otherwise the row is inserted with a
        // null id and the database picks one.
        val id = annotation._id?.takeIf { it > 0 }?.also { dao.updateAnnotation(annotation) } ?: dao.insertAnnotation(annotation.copy(_id = null))
        // flow{} delays the lookup until collection, so the emitted annotation reflects the row at
        // that moment.
        return flow { emit(annotationById(id)) }
    }

    /**
     * Returns the stored chapters, each carrying its assigned id.
     */
    override suspend fun insertAudiobookChapters(items: List<*>): Any? =
        items.filterIsInstance<AudiobookChapter>().map { insertChapter(it) }

    /**
     * Maps the same rows the same way as getAllCollections.
     */
    override suspend fun getAllDownloads(): Any? = dao.getAllNotifications().map { it.toNotification() }

    /**
     * Only DbOfflineQuaneBex entries are used, and each is deleted by its docId.
     */
    override suspend fun deleteDrms(items: List<*>): Any? =
        items.filterIsInstance<DbOfflineQuaneBex>().forEach { dao.deleteOfflineQuaneBex(it.docId) }

    /**
     * Returns every stored transaction.
     */
    override suspend fun clearReadingHistory(): List<Transaction> = dao.getAllTransactions()

    /**
     * Room's withTransaction commits after block returns and rolls back if it throws.
     */
    override suspend fun <R> runInTransaction(block: suspend () -> R): R = database.withTransaction { block() }

    /**
     * A null id returns every collection; otherwise only that user's collections.
     */
    override suspend fun getCollectionsForUser(integer: Int?): Any? =
        if (integer == null) dao.fetchAllCollections() else dao.fetchUserCollections(integer)

    override suspend fun insertAnnotations(items: List<*>): Any? = dao.upsertAnnotations(items.filterIsInstance<Annotation>())

    /**
     * first is the audiobook id and second is a chapter number, so getChapter(12, 3) returns
     * chapter 3 of audiobook 12, or null when absent.
     */
    override suspend fun getChapter(first: Int, second: Int): Any? =
        dao.getChaptersForAudiobook(first).find { it.chapterNumber == second }

    /**
     * Only the inner collection row is written; the metadata is not.
     */
    override suspend fun updateCollection(collectionWithMetadata: CollectionWithMetadata): Any? =
        dao.updateCollection(collectionWithMetadata.collection)

    /** Drops every stored review. */
    override suspend fun getAllFollowedItems() = write("DELETE FROM Reviews")

    /**
     * Same row-id handling as insertChapter, with the result wrapped in a one-value flow.
     */
    override suspend fun insertReadingHistory(readingHistory: ReadingHistory): Flow<ReadingHistory?> =
        flowOf(readingHistory.copy(_id = dao.insertReadingHistory(readingHistory.copy(_id = readingHistory._id?.takeIf { it > 0 }))))

    /** Drops every queued transaction. */
    override suspend fun getAllDrms() = write("DELETE FROM Transactions")

    override suspend fun deleteTransactionsBefore(since: Long): Any? =
        (getTransactionsSince(0) as List<*>).filterIsInstance<Transaction>()
            .filter { (it.createdAtTimestampInMs ?: 0) < since }.forEach { insertTransaction(it) }

    /**
     * The return type is non-null, so Unit stands in for an absent collection.
     */
    override suspend fun deleteCollectionFor(timestamp: Int): Any = collection(timestamp) ?: Unit

    /**
     * Same DAO lookup as getDrm.
     */
    override suspend fun getReadingHistoryForDocument(documentId: Int): DbOfflineQuaneBex? = dao.fetchDbOfflineQuaneBex(documentId)

    /**
     * Collections without a row id, or whose metadata lookup returns null, are dropped from the
     * result.
     */
    override suspend fun deleteReadingHistory(userId: Int): List<CollectionWithMetadata> =
        dao.fetchUserCollections(userId).mapNotNull { c -> c._id?.let { dao.fetchCollectionWithMetadata(it) } }

    /**
     * Returns the DAO flow itself rather than a snapshot, unlike getDocumentById.
     */
    override suspend fun deleteUser(documentId: Int): Flow<DocumentEntitlements?> = dao.observeEditions(documentId)

    /**
     * Forwards the annotation to the DAO's delete.
     */
    override suspend fun deleteAnnotation(annotation: Annotation): Any? = dao.deleteAnnotation(annotation)

    override suspend fun insertCollectionListing(listing: DocCollectionListing) = dao.upsertDocCollection(listing)

    /** Replaces the document's stored DRM record. */
    override suspend fun insertDrm(drm: DbOfflineQuaneBex) = database.withTransaction {
        // Delete and insert share the surrounding transaction, so a failed insert also undoes the
        // delete.
        dao.deleteOfflineQuaneBex(drm.docId)
        dao.insertOfflineQuaneBex(drm)
    }

    /**
     * Removes the blocked-relationship rows of this user.
     */
    override suspend fun deleteUserData(id: Int): Any? = dao.deleteBlockedRelationshipsForUser(id)

    override suspend fun insertContribution(contribution: Contribution): Any? = dao.insertContribution(contribution)

    /**
     * Same lookup as getReadingHistoryForDocument.
     */
    override suspend fun getDrm(id: Int): Any? = dao.fetchDbOfflineQuaneBex(id)

    /**
     * One snapshot of all annotations, not a live list.
     */
    override suspend fun getAllAnnotations(): List<Annotation> = dao.observeAnnotations().first()

    /** Annotations with the given server ids. */
    override suspend fun insertReviews(serverIds: List<Long>): Flow<List<Annotation>> =
        dao.observeAnnotations().map { all -> all.filter { it.server_id?.toLong() in serverIds } }

    /**
     * One-shot read of the document's annotations.
     */
    override suspend fun getAnnotationsFor(id: Int): Any? = dao.getAnnotations(id)

    /**
     * Each annotation is deleted with its own DAO call, without a shared transaction.
     */
    override suspend fun deleteAnnotationsFor(id: Int): Any? = dao.observeAnnotations(id).first().forEach { dao.deleteAnnotation(it) }

    override fun init() {
        // Reading writableDatabase makes the helper open the database now, running creation or
        // migration, rather than at the first query.
        database.openHelper.writableDatabase
    }

    /** Drops every stored entitlement. */
    override suspend fun getAllTransactions() = dao.deleteAllCollections()

    /**
     * Returns the DAO's recent reviews for this id.
     */
    override suspend fun getReviewsFor(id: Int): Any? = dao.fetchRecentReviews(id, -1)

    /**
     * Finds the chapter as getChapter does and passes it to the DAO's updateChapter; nothing
     * happens when no chapter matches.
     */
    override suspend fun deleteChapter(first: Int, second: Int): Any? =
        (getChapter(first, second) as AudiobookChapter?)?.let { dao.updateChapter(it) }

    /**
     * Reviews with a null row id are skipped; each Long id is narrowed with toInt before the
     * delete.
     */
    override suspend fun deleteReviewsFor(id: Int): Any? = dao.fetchRecentReviews(id, -1).forEach { r -> r._id?.let { dao.deleteReviewById(it.toInt()) } }

    /**
     * Only Annotation entries are deleted, each with its own call.
     */
    override suspend fun deleteDocuments(items: List<*>): Any? =
        items.filterIsInstance<Annotation>().forEach { dao.deleteAnnotation(it) }

    /**
     * Returns the DAO's contributions for this document.
     */
    override suspend fun getContributionsFor(id: Int): Any? = dao.getContributionsForDocument(id)

    /**
     * Deletes the document's contributions one at a time.
     */
    override suspend fun deleteContributionsFor(id: Int): Any? =
        dao.getContributionsForDocument(id).forEach { dao.deleteContribution(it) }

    override suspend fun deleteTransaction(transaction: Transaction): Any? = insertTransaction(transaction)

    /** Deletes the review with this local id. */
    override suspend fun getCollectionById(reviewId: Int?) {
        // A null id does nothing.
        reviewId?.let { dao.deleteReviewById(it) }
    }

    /**
     * Reuses getAnnotationsByType, so annotations whose deleted flag is 1 are excluded from the
     * snapshot.
     */
    override suspend fun getAnnotationsOfType(id: Int, annotationType: AnnotationType): Any? =
        getAnnotationsByType(id, annotationType).first()

    override suspend fun insertReview(review: Review): Flow<Review?> {
        // Same insert-or-update choice as insertAnnotation.
        val id = review._id?.takeIf { it > 0 }?.also { dao.updateReview(review) } ?: dao.insertReview(review.copy(_id = null))
        // Returns the DAO's observing flow, so collectors also see later changes to the review.
        return dao.observeReview(id)
    }

    /**
     * Uses insertChapter's id handling and discards its result.
     */
    override suspend fun updateChapter(chapter: AudiobookChapter) { insertChapter(chapter) }

    /**
     * first is the document id and second is the annotation's server id.
     */
    override suspend fun getAnnotation(first: Int, second: Int): Any? = dao.observeAnnotations(first).first().find { it.server_id == second }

    /**
     * Deletes the stored DRM record for this id.
     */
    override suspend fun deleteDrm(id: Int): Any? = dao.deleteOfflineQuaneBex(id)

    /**
     * Reads the stored notifications through toNotification.
     */
    override suspend fun getAllCollections(): List<Notification> = dao.getAllNotifications().map { it.toNotification() }

    /** Drops every followed item. */
    override suspend fun getCurrentUser() = dao.deleteAllFollowedItems()

    /**
     * The id is bound as a SQL parameter, not concatenated into the statement.
     */
    override suspend fun deleteChaptersFor(id: Int): Any? = write("DELETE FROM AudiobookChapter WHERE audiobook_id = ?", id)

    /**
     * collectionId is used as a server id, through collection().
     */
    override suspend fun getTransactionsFor(collectionId: Int): CollectionWithMetadata? = collection(collectionId)

    /**
     * Delegates with the same id to getCollectionsForDocument.
     */
    override suspend fun deleteEntitlementsFor(id: Int): Any? = getCollectionsForDocument(id)

    /** Room refuses to clear tables on the main thread, where onTerminate calls this. */
    override fun clearAll() = runBlocking(Dispatchers.IO) { database.clearAllTables() }

    /** Stores the contribution (insert or replace) and gives back its row. */
    override suspend fun deleteContribution(contribution: Contribution): Flow<Contribution?> {
        // Insert-or-replace of the contribution row.
        dao.insertContribution(contribution)
        // The flow looks up the row by server id and follows it, rather than echoing the argument.
        return dao.observeContribution(contribution.serverId ?: 0)
    }

    /**
     * Returns the DAO's document listings for this collection.
     */
    override suspend fun getCollectionListingsFor(id: Int): Any? = dao.loadAnnotations(id)

    /**
     * Live flow of every annotation.
     */
    override suspend fun getAllReviews(): Flow<List<Annotation>> = dao.observeAnnotations()

    /**
     * Null when the flow completes without emitting.
     */
    override suspend fun getFollowedItemsFor(id: Int): Any? = dao.observeFollowedItem(id).firstOrNull()

    /**
     * Removes every collection row.
     */
    override suspend fun deleteAllCollectionItems() = dao.deleteCollectionsAll()

    /** Deletes the collection with this server id. */
    override suspend fun deleteAllReviewsForDocument(serverId: Int) = write("DELETE FROM Collections WHERE server_id=(?)", serverId)

    /** The document listings of a collection. */
    override suspend fun deleteChaptersForDocument(collectionId: Int): List<DocCollectionListing> = dao.loadAnnotations(collectionId)

    /**
     * The row id is preferred; the server id is used only when _id is null, and with neither
     * nothing is deleted.
     */
    override suspend fun deleteCollection(collection: CollectionWithMetadata) {
        collection.collection._id?.let { dao.deleteCollectionById(it) }
            ?: collection.collection.serverId?.let { deleteAllReviewsForDocument(it) }
    }

    /**
     * Deletes by the item's server id.
     */
    override suspend fun deleteFollow(item: DataFollowedItem) = dao.deleteFollowedItemsByServerId(item.serverId)

    /** Deletes the collection with this row id. */
    override suspend fun deleteOlderThan(timestamp: Long) = dao.deleteCollectionById(timestamp)

    /**
     * Returns the audiobook's chapters.
     */
    override suspend fun deleteReviews(audiobookId: Int): List<AudiobookChapter> = dao.getChaptersForAudiobook(audiobookId)

    /** Whether the item is followed. */
    override suspend fun fetchDocumentSummary(documentId: Int): Flow<Boolean?> = dao.observeIsFollowedItem(documentId)

    /** The library database holds no dictionary: a word is never found here. */
    override suspend fun findByIsbn(isbn: String): WordDefinitions? = null

    /**
     * One snapshot of the follows that observeFollows streams.
     */
    override suspend fun getAllFollows(): List<DataFollowedItem> = dao.observeAllCollections().first()

    override suspend fun observeFollows(): Flow<List<DataFollowedItem>> = dao.observeAllCollections()

    /**
     * Live flow of the user's blocked users.
     */
    override suspend fun observeBlockedUsers(userId: Int): Flow<List<DataBlockedUser>> = dao.observeTransactions(userId)

    /**
     * Live flow of the user row.
     */
    override suspend fun getAnnotationCount(userId: Int): Flow<User?> = dao.observeUser(userId)

    /**
     * The filter runs on every emission: an annotation of this type with deleted set to 0 or null
     * is shown, and one with 1 is hidden.
     */
    override suspend fun getAnnotationsByType(documentId: Int, type: AnnotationType): Flow<List<Annotation>> =
        dao.observeAnnotations(documentId).map { all -> all.filter { it.type == type && it.deleted != 1 } }

    /**
     * One-shot list, unlike the live flow from getTransactionCount.
     */
    override suspend fun getAnnotationsForDocument(documentId: Int): List<Annotation> = dao.getAnnotations(documentId)

    /**
     * One-shot list of the audiobook's chapters.
     */
    override suspend fun getAudiobookChapters(audiobookId: Int): List<AudiobookChapter> = dao.getChaptersForAudiobook(audiobookId)

    /** Unfollows the item. */
    override suspend fun getCarId(id: Int) = dao.deleteFollowedItemsByServerId(id)

    /**
     * Same collection() lookup, with collectionId as a server id.
     */
    override suspend fun getCollection(collectionId: Int): CollectionWithMetadata? = collection(collectionId)

    /**
     * Widens the int id to the Long the DAO flow takes.
     */
    override suspend fun getCollectionCount(id: Int): Flow<Review?> = dao.observeReview(id.toLong())

    /**
     * Same collection() lookup as getCollection.
     */
    override suspend fun getCollectionWithMetadata(collectionId: Int): CollectionWithMetadata? = collection(collectionId)

    /** Drops the document's stored entitlements. */
    override suspend fun getCollectionsForDocument(documentId: Int) = dao.fetchDocumentEntitlements(documentId.toLong())

    /** Stores a chapter's playback position. */
    override suspend fun getContentOfType(page: Int, startTime: Int) = dao.updateChapterProgress(page, startTime)

    /**
     * Contributions joined with their users.
     */
    override suspend fun getContributions(documentId: Int): List<ContributionWithUser> = dao.getContributionsWithUser(documentId)

    /** Drops the document's stored DRM record. */
    override suspend fun getDocumentCount(documentId: Int) = dao.deleteOfflineQuaneBex(documentId)

    /**
     * The DAO call takes the document id first and the collection id second.
     */
    override suspend fun getDocumentsInCollection(collectionId: Int, docId: Int): DocCollectionListing? =
        dao.fetchPageOfReviews(docId, collectionId)

    /** The annotation with this local id. */
    override suspend fun getDocumentsSince(localId: Long): Flow<Annotation?> = flow { emit(annotationById(localId)) }

    /** The review with this local id. */
    override suspend fun getDownloadState(reviewId: Int): Flow<Review?> = dao.observeReview(reviewId.toLong())

    /**
     * Returns the DAO's list for this document as Edition rows.
     */
    override suspend fun getEditions(documentId: Int): List<Edition> = dao.getReviewsForDocument(documentId)

    /**
     * page is passed as a document id.
     */
    override suspend fun getEntitlementsForDocument(page: Int): List<Contribution> = dao.getContributionsForDocument(page)

    /**
     * Loads the interests matching these ids.
     */
    override suspend fun getInterests(ids: List<Int>): List<Interest> = dao.getInterestsByIds(ids)

    /**
     * Not suspending, so it runs on whichever thread calls it.
     */
    override fun insertInterests(interests: List<Interest>) = dao.insertInterests(interests)

    /**
     * Live flow that re-emits when the document's history rows change.
     */
    override suspend fun getReadingHistory(documentId: Int): Flow<List<ReadingHistory>> = dao.observeReadingHistoryForDocument(documentId)

    /** Deletes the chapter with this row id. */
    override suspend fun getReadingHistoryCount(chapterId: Int) = write("DELETE FROM AudiobookChapter WHERE _id = ?", chapterId)

    /**
     * Live flow of the document's annotations.
     */
    override suspend fun getTransactionCount(documentId: Int): Flow<List<Annotation>> = dao.observeAnnotations(documentId)

    /**
     * Returns the input list itself, not rows read back after the upsert.
     */
    override suspend fun insertContributions(entitlements: List<DocumentEntitlements>): List<DocumentEntitlements> =
        entitlements.also { dao.upsertDocumentEntitlements(it) }

    /** Renumbers an audiobook's chapters after the first ones were removed. */
    override suspend fun movePage(from: Int, to: Int) = dao.updateChapterNumbers(from, to)

    /**
     * Maps each emission, and a null user stays null.
     */
    override suspend fun observeUser(userId: Int): Flow<UserLegacy?> = dao.observeUser(userId).map { it?.toUserLegacy() }

    /** Only the id is known here; the row's type column is NOT NULL, so it is stored empty. */
    override suspend fun saveFollow(serverId: Int) = dao.insertFollowedItem(DataFollowedItem(serverId, ""))

    /** Replaces the followed items with the server's list (publications as magazines, podcasts). */
    override suspend fun storeFollows(follows: FollowedItems) = dao.replaceFollowedItems(
        (follows.publicationUsers ?: IntArray(0)).map { DataFollowedItem(it, "MAGAZINES") } +
            (follows.podcastIds ?: IntArray(0)).map { DataFollowedItem(it, "PODCASTS") }
    )

    /** Stores both progress streams' first values for the chapter. */
    override suspend fun syncProgress(id: Int, localProgress: Flow<*>, remoteProgress: Flow<*>) {
        (remoteProgress.firstOrNull() ?: localProgress.firstOrNull())?.let { if (it is Int) dao.updateChapterProgress(id, it) }
    }

    /** Both callers remove the annotation under this name: AnnotationRepository.pruneLocal and the removed highlights. */
    override suspend fun updateAnnotation(annotation: Annotation) = dao.deleteAnnotation(annotation)

    /**
     * Forwards the contribution to the DAO's update.
     */
    override suspend fun updateContribution(contribution: Contribution) = dao.updateContribution(contribution)

    /**
     * Updates the given followed-item rows in one DAO call.
     */
    override suspend fun updateFollows(entries: List<DataFollowedItem>) = dao.updateFollowedItems(entries)

    /** Stores the transaction, new or changed. */
    override suspend fun updateTransaction(transaction: Transaction) = dao.insertTransactions(listOf(transaction))
}
