/*
 * Implements ApiService in one of three ways: it runs an ApiClient request and passes the response
 * through handleResponse or handleResult, it delegates to a request class or function of this
 * package that takes this repository, or it throws UnsupportedOperationException through
 * noRequest. handleResponse throws a DataLayerException built by failureOf for any unsuccessful
 * response. handleResult also turns a missing body into Unit, and each caller casts the data to
 * the type the interface declares. processResponse is the form that doesn't throw and returns a
 * DataResponse instead. The methods that return URLs append a request path to getBaseUrl.
 */
package com.solvirel.data.api

import android.app.Application
import app.api.ApiService
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.AppUpdate
import com.solvirel.api.models.AudiobookTokenResult
import com.solvirel.api.models.DiscoverCompilation
import com.solvirel.api.models.PromoDrawerModulesResponse
import com.solvirel.dataia.api.model.CollectionQueue
import com.solvirel.api.models.Bookmark2
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.Document
import com.solvirel.api.models.DocumentFile
import com.solvirel.api.models.DocumentDownloadToken
import com.solvirel.api.models.FileDownload
import com.solvirel.api.models.FollowedItems
import com.solvirel.api.models.FollowingInSaved
import com.solvirel.api.models.LibraryEntitlement
import com.solvirel.api.models.PaymentOrder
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
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.Review
import localeconfig.ApiConfig
import app.datalayer.failure.DataLayerException
import app.datalayer.failure.DataLayerFailureInformation
import app.mapping.NotificationTransformer
import app.util3.AppUtils
import app.injection2.UserManager
import com.solvirel.api.ApiResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Runs the app's API calls (the request classes and functions of this package) and turns their
 * responses into data or into a [DataLayerException] that tells the caller what failed. Each
 * label names the call in that message.
 */
class ApiRepositoryImpl(
    private val application: Application,
    private val apiClient: ApiConfig,
    private val sessionManager: NotificationTransformer
) : ApiService {
    /**
     * The arguments go to SubscribeGooglePlay, which then runs. The !! operators throw a
     * NullPointerException if any of the four strings or extra is null.
     */
    override suspend fun syncProfileMetadata(first: String?, second: String?, third: String?, fourth: String?, timestamp: Long, extra: String?): Any? =
        SubscribeGooglePlay(first!!, third!!, fourth!!, second!!, timestamp, extra!!, this)()

    /**
     * This has no request, so calling it always throws UnsupportedOperationException. Every other
     * noRequest method behaves the same way.
     */
    override suspend fun logout(): Any? = noRequest("logout")

    /**
     * Sends the app-upgrade request with the device name and the version code. An unsuccessful
     * response throws, and a response without data gives null through the nullable cast.
     */
    override suspend fun fetchUserProfile(): AppUpdate? =
        handleResponse(
            ApiClient.get(ApiRequest.AppUpgradeRequest.create(AppUtils.getDeviceName(), AppUtils.getVersionCode(application))).execute(),
            "App Upgrade Get"
        ).data as AppUpdate?

    override suspend fun fetchOfflineDocuments(ids: Array<Int>): Any? = deleteDocsFromLibrary(ids, this)

    /**
     * Gets the current subscription as a PaymentOrder, or null when the response carries no data.
     */
    override suspend fun fetchOfflineDocuments(): PaymentOrder? =
        handleResponse(ApiClient.get(ApiRequest.CURRENT_SUBSCRIPTION).execute(), "Current Subscription Get").data as PaymentOrder?

    override suspend fun fetchFeed(id: Int): Any? = noRequest("fetchFeed")

    /** The form that signs the web view in through the API's web login (fetchCurrentUser): the user's session. */
    override suspend fun fetchUserSettings(): Any? = "session_key=${UserManager.getInstance().sessionKey}"

    /**
     * Passes the id and a non-null value to epubAccessTokenGet along with this repository.
     */
    override suspend fun fetchPublisher(id: Int, value: String?): Any? =
        epubAccessTokenGet(id, value!!, this)

    /**
     * handleResult returns Unit for an empty body, so the cast to UserAccountInfo throws
     * ClassCastException in that case.
     */
    override suspend fun setNotificationsEnabled(enabled: Boolean, value: String?): UserAccountInfo =
        handleResult(ApiClient.get(ApiRequest.AccountInfoRequest.create(enabled, value)).execute(), "Account Info Get") as UserAccountInfo

    /**
     * Runs DiscoverOverviewCreate with the flag and returns only its data.
     */
    override suspend fun setAutoplayEnabled(enabled: Boolean): Any? =
        DiscoverOverviewCreate(enabled, this)().data

    override suspend fun fetchDashboard(): Any? = noRequest("fetchDashboard")

    /**
     * SeriesDocIdsGet is the only request class here that is created without this repository.
     */
    override suspend fun fetchPopular(id: Int): Any? = SeriesDocIdsGet(id)()

    /**
     * Posts the delete-account request and returns its data, or Unit when the body is empty.
     */
    override suspend fun fetchHomeScreen(): Any? =
        handleResult(ApiClient.post(ApiRequest.DeleteAccountRequest()).execute(), "Delete Account Post")

    /**
     * Gets the search structure as untyped data for the caller to cast.
     */
    override suspend fun fetchTrending(): Any? =
        handleResult(ApiClient.get(ApiRequest.SearchStructureRequest.create()).execute(), "Search Structure Get")

    override suspend fun postComment(first: String?, second: String?, third: String?, number: Int?): Any? =
        noRequest("postComment")

    override suspend fun fetchDocument(id: Int): Any? = noRequest("fetchDocument")

    /**
     * Returns exactly what getLatestFollows returns, since it calls that method.
     */
    override suspend fun fetchRecommendations(): FollowingInSaved = getLatestFollows()

    /**
     * Fetches the access statuses for one document id as an array. An empty body would fail the
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchDocumentAccess(id: Int): Array<RestrictionStatus> =
        handleResult(ApiClient.get(ApiRequest.DocumentAccessRequest.create(id)).execute(), "Document Access Get") as Array<RestrictionStatus>

    /**
     * Gets the document's file details for the id as an array.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getDocumentStatuses(id: Int): Array<DocumentFile> =
        handleResult(ApiClient.get(ApiRequest.DocumentInfoRequest.create(id)).execute(), "Document Info Get") as Array<DocumentFile>

    /**
     * Runs CreateReview for the review.
     */
    override suspend fun saveReview(review: Review): Any? = CreateReview(review, this)()

    /**
     * All six arguments go to DiscoverTopChartsDocumentsGet unchanged, nulls included.
     */
    override suspend fun submitAnalytics(names: Array<String>?, values: IntArray?, labels: Array<String>?, first: Int, second: Int, extra: String?): Any? =
        DiscoverTopChartsDocumentsGet(names, values, labels, first, second, extra, this)()

    override suspend fun fetchSeries(id: Int): Any? = noRequest("fetchSeries")

    override suspend fun fetchEpisode(id: Int): Any? = noRequest("fetchEpisode")

    override suspend fun fetchRecentlyRead(): Any? = noRequest("fetchRecentlyRead")

    override suspend fun fetchLibrary(): Any? = noRequest("fetchLibrary")

    /**
     * Delegates to updateRecentTitlesPost with the id.
     */
    override suspend fun fetchPlaylist(id: Int): Any? = updateRecentTitlesPost(id, this)

    override suspend fun fetchLibraryCollection(id: Int): Any? = noRequest("fetchLibraryCollection")

    /**
     * Runs DeleteCollection for the collection id.
     */
    override suspend fun deleteCollection(id: Int): Any? = DeleteCollection(id, this)()

    /**
     * first and second must not be null. number and params are passed through unchanged.
     */
    override suspend fun searchDocuments(first: String?, second: String?, number: Int, params: Map<*, *>): Any? =
        getSearchResultDynamic(first!!, second!!, number, params, this)

    override suspend fun fetchAuthor(id: Int): Any? = noRequest("fetchAuthor")

    override suspend fun fetchPlaylists(): Any? = noRequest("fetchPlaylists")

    override suspend fun createCollection(contentType: ContentType, ids: IntArray): Any? =
        noRequest("createCollection")

    /**
     * Runs CreateCollection with two non-null strings and the flag.
     */
    override suspend fun logEvent(first: String?, second: String?, flag: Boolean): Any? =
        CreateCollection(first!!, second!!, flag, this)()

    /**
     * The result of AddDocsToLibrary is cast to a Bookmark2 array, so any other result throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchDocumentsByIds(ids: IntArray): Array<Bookmark2> =
        AddDocsToLibrary(ids, this)() as Array<Bookmark2>

    /**
     * Delegates to updateCollectionsDocumentsPost with the collection id and the document ids.
     */
    override suspend fun updateCollection(id: Int, ids: IntArray): Any? =
        updateCollectionsDocumentsPost(id, ids, this)

    /** Takes the documents out of the collection, as CollectionService.removeDocuments does. */
    override suspend fun deleteDownloads(id: Int, ids: IntArray): Any? =
        handleResult(ApiClient.delete(ApiRequest.CollectionDocumentAddRequest.create(id, ids)).execute(), "Delete Collections Documents")

    /**
     * The result of loadDocumentDownloadToken is cast to a non-null DocumentDownloadToken, so null
     * or any other type throws.
     */
    override suspend fun fetchBookmarks(id: Int): DocumentDownloadToken =
        loadDocumentDownloadToken(id, this) as DocumentDownloadToken

    override suspend fun documentSummary(id: Int): Any? = noRequest("documentSummary")

    /** The web page where the signed-in user updates the payment method. */
    override suspend fun login(first: String?, second: String?): Any? = "${getBaseUrl()}/${ApiRequest.PaymentProfileUpdateRequest().path}"

    override suspend fun fetchBookshelves(): Any? = noRequest("fetchBookshelves")

    override suspend fun fetchLibraryContents(): Any? = noRequest("fetchLibraryContents")

    override suspend fun uploadDocument(status: ReadingStatus): Any? = noRequest("uploadDocument")

    /**
     * Runs CreateAnnotation for the annotation.
     */
    override suspend fun saveAnnotation(annotation: Annotation): Any? = CreateAnnotation(annotation, this)()

    /**
     * Runs CreateShareQuote. first and second must not be null.
     */
    override suspend fun submitPlaybackProgress(first: String?, number: Int, second: String?): Any? =
        CreateShareQuote(first!!, number, second!!, this)()

    /**
     * Runs UserDocumentsGet with a non-null value and the start and end numbers, and returns its
     * data.
     */
    override suspend fun fetchPagesRange(value: String?, start: Int, end: Int): Any? =
        UserDocumentsGet(value!!, start, end, this)().data

    override suspend fun fetchCache(): Any? = noRequest("fetchCache")

    /**
     * Passes all four arguments on to fetchList.
     */
    override suspend fun updateSettings(first: Int, second: Int, third: Int, flag: Boolean): Any? =
        fetchList(first, second, third, flag)

    override suspend fun fetchGenres(): Any? = noRequest("fetchGenres")

    /**
     * Delegates to getArticleModulesForPublication.
     */
    override suspend fun fetchUserTopics(flag: Boolean, number: Int): Any? =
        getArticleModulesForPublication(flag, number, this)

    override suspend fun fetchChapter(id: Int): Any? = noRequest("fetchChapter")

    override suspend fun fetchChapterText(id: Int): Any? = noRequest("fetchChapterText")

    /**
     * Delegates to submitMibeBex with the id and the feedback type.
     */
    override suspend fun fetchCover(id: Int, feedback: ApiRequest.MibeBexRequest.FeedbackType): Any? =
        submitMibeBex(id, feedback, this)

    override suspend fun fetchArticle(id: Int): Any? = getArticleModules(id, this)

    /**
     * Gets an audiobook token for the id and both strings, which may be null. An empty body fails
     * the cast.
     */
    override suspend fun syncCollection(id: Int, first: String?, second: String?): AudiobookTokenResult =
        handleResult(ApiClient.get(ApiRequest.AudiobookTokenRequest.create(id, first, second)).execute(), "Audiobook Token Get") as AudiobookTokenResult

    /**
     * Calls the annotation's own updateAnnotation with this repository.
     */
    override suspend fun updateAnnotation(annotation: Annotation): Any? = annotation.updateAnnotation(this)

    /**
     * Joins the scheme from ApiClient and the authority from the config with "://". The methods
     * that build URLs add "/" and a request path after it.
     */
    override fun getBaseUrl(): String = "${ApiClient.getScheme()}://${apiClient.getHttpAuthority()}"

    /**
     * Runs ConversationalRecommendationsGet and returns only its data.
     */
    override suspend fun uploadPhoto(items: List<Int>, number: Int, value: String?): Any? =
        ConversationalRecommendationsGet(items, number, value, this)().data

    override suspend fun fetchBreadcrumbs(id: Int, value: String?): Any? = noRequest("fetchBreadcrumbs")

    /**
     * The call has two arguments, so Kotlin resolves it to the package-level deleteReview function
     * and not to this one-argument member, which means it doesn't call itself.
     */
    override suspend fun deleteReview(review: Review): Any? = deleteReview(review, this)

    override suspend fun removeProgress(id: Int): Any? = noRequest("removeProgress")

    /**
     * The result of readingProgressGet must be a ReadingProgressResult, or the cast throws.
     */
    override suspend fun fetchReadingProgress(id: Int): ReadingProgressResult =
        readingProgressGet(id, this) as ReadingProgressResult

    override suspend fun fetchDocumentAnnotation(id: Int, value: String?): Any? =
        noRequest("fetchDocumentAnnotation")

    /**
     * Delegates to getRelatedDocuments. fetchCompilation uses the same call and casts the result.
     */
    override suspend fun fetchRelatedDocuments(id: Int): Any? = getRelatedDocuments(id, this)

    override suspend fun fetchTags(): Any? = noRequest("fetchTags")

    override suspend fun fetchUserRating(id: Int): Any? = noRequest("fetchUserRating")

    override suspend fun fetchDownloads(): Any? = noRequest("fetchDownloads")

    /**
     * An empty body gives Unit, which fails the cast to UserNotificationsResponse.
     * getNotifications relies on this call.
     */
    override suspend fun fetchNotifications(): UserNotificationsResponse =
        handleResult(ApiClient.get(ApiRequest.NotificationsRequest.create()).execute(), "Notifications Get") as UserNotificationsResponse

    /** The user's notifications, those of an unknown type dropped. */
    override suspend fun getNotifications(): List<app.model.Notification> =
        sessionManager.transform(fetchNotifications().notifications.toList())

    override suspend fun updateComment(first: String?, second: String?, third: String?, number: Int?): Any? =
        noRequest("updateComment")

    /**
     * Runs DeleteAnnotation for the annotation.
     */
    override suspend fun deleteAnnotation(annotation: Annotation): Any? =
        DeleteAnnotation(annotation, this)()

    override suspend fun fetchReadingHistory(): Any? = noRequest("fetchReadingHistory")

    override suspend fun fetchContributor(id: Int): Any? = noRequest("fetchContributor")

    /**
     * Returns the configured API version as text.
     */
    override fun getApiVersion(): String = apiClient.getApiVersion().toString()

    /**
     * Delegates to createCollectionPost with the collection.
     */
    override suspend fun saveCollection(collection: CollectionApi): Any? =
        createCollectionPost(collection, this)

    override suspend fun fetchSubscriptionStatus(): Any? = noRequest("fetchSubscriptionStatus")

    override suspend fun fetchStoreCatalog(): Any? = noRequest("fetchStoreCatalog")

    override suspend fun fetchPurchases(): Any? = noRequest("fetchPurchases")

    override suspend fun fetchNotes(first: String?, second: String?, third: String?): Any? =
        noRequest("fetchNotes")

    override suspend fun fetchEpisodes(id: Int, type: ApiRequest.Endpoint.Type): Any? =
        noRequest("fetchEpisodes")

    /**
     * Posts the reading progress through readingProgressPost and casts the result to
     * ReadingProgressResult.
     */
    override suspend fun saveReviewDraft(progress: ReadingProgress): ReadingProgressResult =
        readingProgressPost(progress, this) as ReadingProgressResult

    override suspend fun fetchBookshelfContents(id: Int): Any? = noRequest("fetchBookshelfContents")

    override suspend fun fetchSubscriptions(): Any? = noRequest("fetchSubscriptions")

    /**
     * Runs SubmitReview, while saveReview runs CreateReview.
     */
    override suspend fun updateReview(review: Review): Any? = SubmitReview(review, this)()

    /**
     * Asks for the library documents whose reading status is the id of FINISHED.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchBanners(): Array<Bookmark2> =
        handleResult(ApiClient.get(ApiRequest.libraryDocuments(ReadingStatus.FINISHED.id)).execute(), "Finished Docs Get") as Array<Bookmark2>

    /**
     * Delegates to recentTitlesDelete with the ids.
     */
    override suspend fun deleteBookmarks(ids: IntArray): Any? = recentTitlesDelete(ids, this)

    override suspend fun fetchFollowers(): Any? = noRequest("fetchFollowers")

    /**
     * Delegates to updateDocsWithReadingProgressPost with the status and the document ids.
     */
    override suspend fun submitPlaybackProgress(status: ReadingStatus, docIds: IntArray): Any? =
        updateDocsWithReadingProgressPost(status, docIds, this)

    /**
     * If fetchDocumentEntitlement returns null, !! throws a NullPointerException before
     * handleResult runs.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchCollectionItems(docId: Int): Array<String> =
        handleResult(fetchDocumentEntitlement(ApiRequest.DocumentEntitlementRequest.create(docId))!!, "Document Entitlement Get") as Array<String>

    /**
     * Follows the same pattern with fetchTypedResourceAlt: a null result throws at !!, and
     * otherwise the data is cast to an entitlement array.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchHistory(): Array<LibraryEntitlement> =
        handleResult(fetchTypedResourceAlt(ApiRequest.LibraryEntitlementsRequest())!!, "Library Entitlements Get") as Array<LibraryEntitlement>

    /**
     * Runs DocumentDownloadGet with a non-null token and casts its data to StreamResponse.
     */
    override suspend fun fetchDocumentPage(docId: Int, token: String?): StreamResponse =
        DocumentDownloadGet(docId, token!!, this)().data as StreamResponse

    /**
     * The document type, which must not be null, is passed before the id. insertReadProgress
     * passes its arguments in the same order to unfollowMagazine.
     */
    override suspend fun markAsRead(serverId: Int, documentType: String?): Any? =
        followMagazinePost(documentType!!, serverId, this)

    override suspend fun insertReadProgress(serverId: Int, documentType: String?): Any? =
        unfollowMagazine(documentType!!, serverId, this)

    /**
     * Gets the followed items, and an empty body fails the cast.
     */
    override suspend fun getDownloads(): FollowedItems =
        handleResult(ApiClient.get(ApiRequest.FollowedItemsRequest.create()).execute(), "Followed Items Get") as FollowedItems

    /**
     * Gets the latest follows, and an empty body fails the cast.
     */
    override suspend fun getLatestFollows(): FollowingInSaved =
        handleResult(ApiClient.get(ApiRequest.FollowLatestRequest.create()).execute(), "Follow Latest Get") as FollowingInSaved

    /**
     * Gets one page of the user's annotations, chosen by page.
     */
    override suspend fun fetchAllAnnotations(page: Int): UserAnnotations =
        handleResult(ApiClient.get(ApiRequest.UserAnnotationsRequest.create(page)).execute(), "User Annotations Get") as UserAnnotations

    /**
     * Delegates to getAnnotations with the document id.
     */
    override suspend fun fetchAnnotations(documentId: Int): List<Annotation> =
        getAnnotations(documentId, this)

    /**
     * The two-argument call resolves to the package-level redeemDocument and not to this member.
     * Its result is cast to Document.
     */
    override suspend fun redeemDocument(docId: Int): Document = redeemDocument(docId, this) as Document

    /**
     * Gets the privacy consent status, and an empty body fails the cast.
     */
    override suspend fun fetchTrash(): PrivacyPolicyConsentStatus =
        handleResult(ApiClient.get(ApiRequest.PrivacyConsentStatusRequest.create()).execute(), "Privacy Consent Get") as PrivacyPolicyConsentStatus

    /**
     * Only the success check matters here: a failing response throws, and the data is dropped.
     */
    override suspend fun sendImplicitFeedback() {
        handleResponse(ApiClient.post(ApiRequest.PrivacyDismissImplicitRequest.create()).execute(), "Privacy Dismiss Implicit Post")
    }

    /**
     * Works like sendImplicitFeedback, but sends the explicit-dismiss request.
     */
    override suspend fun sendExplicitFeedback() {
        handleResponse(ApiClient.post(ApiRequest.PrivacyDismissExplicitRequest.create()).execute(), "Privacy Dismiss Explicit Post")
    }

    /**
     * Gets the dictionary as a FileDownload, and an empty body fails the cast.
     */
    override suspend fun fetchFileDownload(): FileDownload =
        handleResult(ApiClient.get(ApiRequest.DictionaryRequest.create()).execute(), "Dictionary Get") as FileDownload

    /**
     * Gets the payment profile, and an empty body fails the cast.
     */
    override suspend fun fetchPaymentProfile(): PaymentProfile =
        handleResult(ApiClient.get(ApiRequest.PAYMENT_PROFILE).execute(), "Payment Profile Get") as PaymentProfile

    /**
     * Gets the campaign home modules, and an empty body fails the cast.
     */
    override suspend fun fetchProfile(): PromoDrawerModulesResponse =
        handleResult(ApiClient.get(ApiRequest.CampaignHomeRequest.create()).execute(), "Campaign Home Get") as PromoDrawerModulesResponse

    /**
     * These three promo calls have no declared type, so each returns whatever its request class
     * returns when invoked.
     */
    override suspend fun fetchTopics(promoId: Int) = PromoViewedPost(promoId, this)()

    override suspend fun fetchCollectionById(promoId: Int) = PromoClickedPost(promoId, this)()

    override suspend fun removeFromLibrary(promoId: Int) = PromoClosedPost(promoId, this)()

    /**
     * The label includes the document id, so a failure message names the document.
     */
    override suspend fun updateDocument(documentId: Int): Any =
        handleResult(ApiClient.put(ApiRequest.SubscribeDocumentRequest.create(documentId)).execute(), "Update Signup Document: $documentId")

    /**
     * Builds the payment-history link from the base URL without sending any request.
     */
    override suspend fun clearDownloads(): String = "${getBaseUrl()}/${ApiRequest.PaymentHistoryLinkRequest().path}"

    /**
     * Sends a delete request for the document's feedback and returns its data, or Unit.
     */
    override suspend fun fetchCategory(documentId: Int): Any =
        handleResult(ApiClient.delete(ApiRequest.MibeBexRequest.create(documentId)).execute(), "Delete Document Feedback")

    /**
     * Gets the collections queue for the document, and an empty body fails the cast.
     */
    override suspend fun fetchCommentsPage(documentId: Int): CollectionQueue =
        handleResult(ApiClient.get(ApiRequest.CollectionQueueRequest.create(documentId)).execute(), "Get Collections Queue") as CollectionQueue

    /**
     * Runs DiscoverAllInterestsGet for the content type and returns only its data.
     */
    override suspend fun saveReadingSession(contentType: ContentType): Any? = DiscoverAllInterestsGet(contentType, this)().data

    /**
     * Makes the same call as fetchRelatedDocuments, cast to DiscoverCompilation.
     */
    override suspend fun fetchCompilation(documentId: Int): DiscoverCompilation = getRelatedDocuments(documentId, this) as DiscoverCompilation

    override suspend fun sync(): Any? = noRequest("sync")

    /** The API's web login, which signs a web view in with the form that fetchUserSettings gives. */
    override suspend fun fetchCurrentUser(): String = "${getBaseUrl()}/${ApiRequest.LoginWithApiSessionRequest().path}"

    /**
     * noRequest returns Nothing, so this satisfies the String type but always throws.
     */
    override suspend fun fetchInitialState(): String = noRequest("fetchInitialState")

    override suspend fun fetchDocuments(): String = noRequest("fetchDocuments")

    override suspend fun createSubscriberSession(planName: String, email: String, token: String, id: Int?): String =
        noRequest("createSubscriberSession")

    override suspend fun createSession(planName: String, email: String, token: String, id: Int?): String =
        noRequest("createSession")

    /**
     * Where blocking API calls run.
     */
    val dispatcher: CoroutineContext = Dispatchers.IO

    /**
     * The response itself when it succeeded.
     */
    fun handleResponse(response: ApiResponse, label: String): ApiResponse {
        // An unsuccessful response becomes an exception here, so callers can use the returned
        // response without checking it again.
        if (!response.isSuccessful) {
            throw failureOf(response, label)
        }
        return response
    }

    /**
     * The data of a successful response, or Unit when it has no body.
     */
    fun handleResult(response: ApiResponse, label: String): Any = handleResponse(response, label).data ?: Unit

    /**
     * The data of the response, typed, or the failure without throwing.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> processResponse(response: ApiResponse, label: String): DataResponse<T> =
        if (response.isSuccessful) {
            // The cast to T is unchecked because of erasure, so a wrong T shows up only where the
            // caller uses the value.
            DataResponse.Success(response.data as T)
        } else {
            // The failure keeps the label and the response's failure, which may be null.
            DataResponse.Failure(label, response.failure)
        }

    /**
     * A call of [ApiService] that no request of the app answers yet.
     */
    private fun noRequest(name: String): Nothing =
        throw UnsupportedOperationException("ApiService.$name has no request")

    /**
     * The message is the label followed by " failed". For example, the label "Dictionary Get"
     * gives "Dictionary Get failed".
     */
    private fun failureOf(response: ApiResponse, label: String): DataLayerException {
        // failure may be null. Then the comparison is null == true, which is false, so
        // isUnableToReachServer is false.
        val failure = response.failure
        return DataLayerException(
            "$label failed",
            DataLayerFailureInformation(
                message = label,
                failureInformation = failure,
                isUnableToReachServer = failure?.isConnectionError() == true,
                source = DataLayerFailureInformation.FailureSource.API
            )
        )
    }
}
