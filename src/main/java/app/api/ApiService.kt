package app.api

import com.solvirel.api.ApiRequest
import com.solvirel.api.models.AppUpdate
import com.solvirel.api.models.AudiobookTokenResult
import com.solvirel.api.models.Bookmark2
import com.solvirel.api.models.DiscoverCompilation
import com.solvirel.api.models.PromoDrawerModulesResponse
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.Document
import com.solvirel.api.models.DocumentFile
import com.solvirel.api.models.PaymentOrder
import com.solvirel.api.models.DocumentDownloadToken
import com.solvirel.api.models.FileDownload
import com.solvirel.api.models.FollowedItems
import com.solvirel.api.models.FollowingInSaved
import com.solvirel.api.models.LibraryEntitlement
import com.solvirel.api.models.PaymentProfile
import com.solvirel.api.models.PrivacyPolicyConsentStatus
import com.solvirel.api.models.ReadingProgress
import com.solvirel.api.models.ReadingProgressResult
import com.solvirel.api.models.ReadingStatus
import com.solvirel.api.models.RestrictionStatus
import com.solvirel.api.models.StreamResponse
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.api.models.UserAnnotations
import com.solvirel.api.models.UserNotificationsResponse
import com.solvirel.dataia.api.model.CollectionApi
import com.solvirel.dataia.api.model.CollectionQueue
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.Review

/**
 * Suspending operations of the app's API.
 */
interface ApiService {
    suspend fun syncProfileMetadata(first: String?, second: String?, third: String?, fourth: String?, timestamp: Long, extra: String?): Any?

    suspend fun logout(): Any?

    /** The server's answer on whether this app version needs an update (null: no answer). */
    suspend fun fetchUserProfile(): AppUpdate?

    /**
     * Takes a boxed Integer[], whereas fetchDocumentsByIds and deleteBookmarks take int[]. The two
     * array types do not convert into each other.
     */
    suspend fun fetchOfflineDocuments(ids: Array<Int>): Any?

    /** The current subscription's payment order (payments/current_subscription). */
    suspend fun fetchOfflineDocuments(): PaymentOrder?

    suspend fun fetchFeed(id: Int): Any?

    suspend fun fetchUserSettings(): Any?

    suspend fun fetchPublisher(id: Int, value: String?): Any?

    suspend fun setNotificationsEnabled(enabled: Boolean, value: String?): UserAccountInfo

    suspend fun setAutoplayEnabled(enabled: Boolean): Any?

    suspend fun fetchDashboard(): Any?

    suspend fun fetchPopular(id: Int): Any?

    suspend fun fetchHomeScreen(): Any?

    suspend fun fetchTrending(): Any?

    /**
     * The Integer is boxed, so null can be passed here, unlike the int parameters elsewhere.
     * updateComment has the same shape.
     */
    suspend fun postComment(first: String?, second: String?, third: String?, number: Int?): Any?

    suspend fun fetchDocument(id: Int): Any?

    /** The latest releases of the items the user follows (as getLatestFollows). */
    suspend fun fetchRecommendations(): FollowingInSaved

    /** The access status of the document (documents/access). */
    suspend fun fetchDocumentAccess(id: Int): Array<RestrictionStatus>

    /** The document's status and details (documents/info); the response stores the document. */
    suspend fun getDocumentStatuses(id: Int): Array<DocumentFile>

    suspend fun saveReview(review: Review): Any?

    /**
     * The three arrays are passed side by side; nothing in this signature ties their lengths
     * together.
     */
    suspend fun submitAnalytics(names: Array<String>?, values: IntArray?, labels: Array<String>?, first: Int, second: Int, extra: String?): Any?

    suspend fun fetchSeries(id: Int): Any?

    suspend fun fetchEpisode(id: Int): Any?

    suspend fun fetchRecentlyRead(): Any?

    suspend fun fetchLibrary(): Any?

    suspend fun fetchPlaylist(id: Int): Any?

    suspend fun fetchLibraryCollection(id: Int): Any?

    suspend fun deleteCollection(id: Int): Any?

    /**
     * Raw Map: key and value types are not checked at compile time.
     */
    suspend fun searchDocuments(first: String?, second: String?, number: Int, params: Map<*, *>): Any?

    suspend fun fetchAuthor(id: Int): Any?

    suspend fun fetchPlaylists(): Any?

    suspend fun createCollection(contentType: ContentType, ids: IntArray): Any?

    suspend fun logEvent(first: String?, second: String?, flag: Boolean): Any?

    suspend fun fetchDocumentsByIds(ids: IntArray): Array<Bookmark2>

    suspend fun updateCollection(id: Int, ids: IntArray): Any?

    suspend fun deleteDownloads(id: Int, ids: IntArray): Any?

    suspend fun fetchBookmarks(id: Int): DocumentDownloadToken

    suspend fun documentSummary(id: Int): Any?

    suspend fun login(first: String?, second: String?): Any?

    suspend fun fetchBookshelves(): Any?

    suspend fun fetchLibraryContents(): Any?

    suspend fun uploadDocument(status: ReadingStatus): Any?

    suspend fun saveAnnotation(annotation: Annotation): Any?

    suspend fun submitPlaybackProgress(first: String?, number: Int, second: String?): Any?

    suspend fun fetchPagesRange(value: String?, start: Int, end: Int): Any?

    suspend fun fetchCache(): Any?

    suspend fun updateSettings(first: Int, second: Int, third: Int, flag: Boolean): Any?

    suspend fun fetchGenres(): Any?

    suspend fun fetchUserTopics(flag: Boolean, number: Int): Any?

    suspend fun fetchChapter(id: Int): Any?

    suspend fun fetchChapterText(id: Int): Any?

    /** Sends the reader's feedback on the document. */
    suspend fun fetchCover(id: Int, feedback: ApiRequest.MibeBexRequest.FeedbackType): Any?

    /** The article modules of one issue (articles/issue). */
    suspend fun fetchArticle(id: Int): Any?

    /** The audiobook's playback token and DRM; null preferences leave the server's choice. */
    suspend fun syncCollection(id: Int, first: String?, second: String?): AudiobookTokenResult

    suspend fun updateAnnotation(annotation: Annotation): Any?

    /**
     * Not suspending, so it can be called outside a coroutine. getApiVersion works the same
     * way.
     */
    fun getBaseUrl(): String

    /** The conversational recommendations for the themes, page and compilation. */
    suspend fun uploadPhoto(items: List<Int>, number: Int, value: String?): Any?

    suspend fun fetchBreadcrumbs(id: Int, value: String?): Any?

    suspend fun deleteReview(review: Review): Any?

    suspend fun removeProgress(id: Int): Any?

    suspend fun fetchReadingProgress(id: Int): ReadingProgressResult

    suspend fun fetchDocumentAnnotation(id: Int, value: String?): Any?

    suspend fun fetchRelatedDocuments(id: Int): Any?

    suspend fun fetchTags(): Any?

    suspend fun fetchUserRating(id: Int): Any?

    suspend fun fetchDownloads(): Any?

    suspend fun fetchNotifications(): UserNotificationsResponse

    suspend fun getNotifications(): List<app.model.Notification>

    suspend fun updateComment(first: String?, second: String?, third: String?, number: Int?): Any?

    suspend fun deleteAnnotation(annotation: Annotation): Any?

    suspend fun fetchReadingHistory(): Any?

    suspend fun fetchContributor(id: Int): Any?

    fun getApiVersion(): String

    suspend fun saveCollection(collection: CollectionApi): Any?

    suspend fun fetchSubscriptionStatus(): Any?

    suspend fun fetchStoreCatalog(): Any?

    suspend fun fetchPurchases(): Any?

    suspend fun fetchNotes(first: String?, second: String?, third: String?): Any?

    suspend fun fetchEpisodes(id: Int, type: ApiRequest.Endpoint.Type): Any?

    suspend fun saveReviewDraft(progress: ReadingProgress): ReadingProgressResult

    suspend fun fetchBookshelfContents(id: Int): Any?

    suspend fun fetchSubscriptions(): Any?

    suspend fun updateReview(review: Review): Any?

    suspend fun fetchBanners(): Array<Bookmark2>

    suspend fun deleteBookmarks(ids: IntArray): Any?

    suspend fun fetchFollowers(): Any?

    /** Sets the reading status of the documents on the server. */
    suspend fun submitPlaybackProgress(status: ReadingStatus, docIds: IntArray): Any?

    /** The entitlement names the user holds for one document. */
    suspend fun fetchCollectionItems(docId: Int): Array<String>

    /** The entitlements of every document in the user's library. */
    suspend fun fetchHistory(): Array<LibraryEntitlement>

    /** The document file download: its stream and the cookies that describe it. */
    suspend fun fetchDocumentPage(docId: Int, token: String?): StreamResponse

    /** Follows the item on the server. */
    suspend fun markAsRead(serverId: Int, documentType: String?): Any?

    /** Unfollows the item on the server. */
    suspend fun insertReadProgress(serverId: Int, documentType: String?): Any?

    /** The items the user follows. */
    suspend fun getDownloads(): FollowedItems

    /** The latest releases of the items the user follows. */
    suspend fun getLatestFollows(): FollowingInSaved

    /** One page of the user's annotations across all documents. */
    suspend fun fetchAllAnnotations(page: Int): UserAnnotations

    /** The user's annotations in one document. */
    suspend fun fetchAnnotations(documentId: Int): List<Annotation>

    /** Redeems the document with a credit; the server answers with the document. */
    suspend fun redeemDocument(docId: Int): Document

    /** The user's privacy policy consent state. */
    suspend fun fetchTrash(): PrivacyPolicyConsentStatus

    /** Dismisses the implicit privacy policy notice. */
    suspend fun sendImplicitFeedback()

    /** Dismisses the explicit privacy policy notice. */
    suspend fun sendExplicitFeedback()

    /** The dictionary file the reader downloads. */
    suspend fun fetchFileDownload(): FileDownload

    /** The user's payment profile (payment method summary). */
    suspend fun fetchPaymentProfile(): PaymentProfile

    /** The promo drawer's campaign modules. */
    suspend fun fetchProfile(): PromoDrawerModulesResponse

    /** Reports a promo as viewed. */
    suspend fun fetchTopics(promoId: Int)

    /** Reports a promo as clicked. */
    suspend fun fetchCollectionById(promoId: Int)

    /** Reports a promo as closed. */
    suspend fun removeFromLibrary(promoId: Int)

    /** Marks the document the user signed up from. */
    suspend fun updateDocument(documentId: Int): Any

    /** The payment-history (transaction history) web page's URL. */
    suspend fun clearDownloads(): String

    /** Deletes the user's feedback on a document. */
    suspend fun fetchCategory(documentId: Int): Any

    /** The listening queue of a document's collection. */
    suspend fun fetchCommentsPage(documentId: Int): CollectionQueue

    /** The discover compilation of all interests of a content type. */
    suspend fun saveReadingSession(contentType: ContentType): Any?

    // No request of the app answers these yet.
    suspend fun fetchCompilation(documentId: Int): DiscoverCompilation

    suspend fun sync(): Any?

    suspend fun fetchCurrentUser(): String

    suspend fun fetchInitialState(): String

    suspend fun fetchDocuments(): String

    suspend fun createSubscriberSession(planName: String, email: String, token: String, id: Int?): String

    suspend fun createSession(planName: String, email: String, token: String, id: Int?): String
}
