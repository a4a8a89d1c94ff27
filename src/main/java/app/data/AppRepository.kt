/*
 * Every result comes back in one of three forms: a plain value, a Flow to collect (fetchWishlist
 * returns a MutableStateFlow), or an untyped Any? that the caller must cast and check for null.
 * Many setters have a getter of the same type, for example UploadState, SearchRequest,
 * ReaderDestination, SubscriptionAction and NoteEditorParameters, and there are two var
 * properties. Three members declare default arguments. Implementations inherit those defaults and
 * cannot restate them.
 */
package app.data

import app.data.dao.WordDefinitions
import app.model.AccountFlowAnalyticsData
import app.model.AccountInfoEntity
import app.model.AccountSessionEntity
import app.model.AccountSubscriptionPromoInfo
import app.model.AlertState
import app.model.AppState
import app.model.BrowsableDocument
import app.model.CurrentlyConsumingDocument
import app.model.ContentItem
import app.model.AudioPlayerVersion
import app.model.AuthMode
import app.model.BillingStatus
import app.model.BookMenuAction
import app.model.Brand
import app.model.BuildFlavor
import app.model.ClickSource
import app.model.Collection2
import app.model.CollectionQueue2
import app.model.ContentType
import app.model.ConversationalRecommendationsModuleList
import app.model.CoreMetadataDocument
import app.follows.DataBlockedUser
import app.model.DefaultModuleList
import app.model.EpubSelectionEvent
import app.model.ExploreThemasModuleEntity
import app.model.MagazineCategoryListEntity
import app.model.ModuleEntity
import app.model.ShareableCollection
import app.model.DeletedAnnotations
import app.model.Described
import app.model.DictionaryDefinition
import app.model.DictionaryInfo
import app.model.DictionaryWord
import app.model.DocumentEntitlements
import app.model.DocumentErrorState
import app.model.DocumentInfo
import app.model.DocumentRestriction
import app.model.DocumentUpsellContent
import app.model.DownloadState
import app.model.DownloadState2
import app.model.EpubAnnotationPreview
import app.model.EpubFullDocument
import app.model.EpubReaderLoadingData
import app.model.EpubReaderStatus
import app.model.EpubSearchState
import app.model.Feedback
import app.model.SleepTimerDuration
import app.model.FollowingInSavedEntity
import app.model.FullMetadataDocument
import app.model.GarteVoContent
import app.model.GitInfo
import app.model.GooglePlayBillingPurchaseEntity
import app.model.ItemList
import app.model.JalmeZa
import app.model.JumpBackDocument
import app.model.Labeled
import app.model.Labeled2
import app.model.LoadApprovalStatus
import app.model.Location
import app.model.MembershipInfoEntity
import app.model.NoteEditorParameters
import app.model.Notification
import app.model.OfflineQuaneBexEntity
import app.model.PaymentOrderEntity
import app.model.PaymentProfileEntity
import app.model.PaymentProvider
import app.model.PaywallTrigger
import app.model.PaywallType
import app.model.SearchHistoryItem as PendingUpload
import app.model.PostPurchaseNavigationData
import app.model.Price2
import app.model.PrivacyPolicyConsentStatusEntity
import app.model.ProductType
import app.model.PromoDrawerModuleListEntity
import app.model.PromoPlacement
import app.model.PromptDisplayState
import app.model.Purchasable
import app.model.ReaderDestination
import app.model.ReaderSetting
import app.model.ReaderSetting.BrightnessSetting
import app.model.ReaderSetting.ReaderAlignment
import app.model.ReaderSetting.ReaderFont
import app.model.ReaderSetting.ReaderLineSpacing
import app.model.ReaderSetting.ReaderScrollDirection
import app.model.ReaderSetting.ReaderTheme
import app.model.ReadingHistoryEntity
import app.model.Referrer
import app.model.ScreenWidth
import app.model.SearchModuleList
import app.model.SearchRequest
import app.model.SearchResult
import app.model.SearchResult2
import app.model.SearchStructure
import app.model.ShareQuoteEntity
import app.model.ShareableAnnotation
import app.model.SleepTimerOption
import app.model.StatefulAnalytics
import app.model.StoreType
import app.model.SubscriptionAction
import app.model.SubscriptionPurchaseConfirmationDialogData
import app.model.SubscriptionTriggerListener
import app.model.SystemPermissions
import app.model.TabDestination
import app.model.TrackedReadingProgress
import app.model.UnlockExperiment
import app.model.UpdateInfo
import app.model.UploadState
import app.model.ContributorUser
import app.model.ContentInfo
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.domain.entities.Annotation2
import app.model.Chapter
import com.solvirel.domain.entities.NetworkStatus
import com.solvirel.domain.entities.ObdeVioModuleEntity.HeaderType.UserDocumentsType.ContentKey
import entities.DevFeature
import java.util.UUID
import java.util.function.UnaryOperator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.model.FollowedItem
import app.model.DocumentInfo2
import app.model.ShareableDocument
import app.model.LibraryAction
import app.model.LibrarySaveChange
import app.model.LocationValidation
import app.model.LibraryItemContent
import app.model.PromoDrawerEntity

/**
 * The app's single data gateway. Suspending members must be called from a coroutine; the others
 * return at once. Star-projected List and Map parameters carry no element type, so their contents
 * are not checked at compile time.
 */
interface AppRepository {
    fun setAutoDownload(value: Boolean)

    suspend fun fetchUserProfile(): String

    /**
     * The call suspends once to hand back the Flow. Chapters then arrive only while the caller
     * collects it, so a caller that only awaits this call has no values yet. The same holds for
     * the other suspending members that return a Flow.
     */
    suspend fun fetchSubscription(): Flow<Chapter?>

    suspend fun fetchDocument(id: Int): Boolean

    suspend fun fetchCollection(id: Int): Flow<FullMetadataDocument>

    /**
     * Returns Any?, so the caller decides the type by casting and must handle null. The many other
     * Any? members here work the same way.
     */
    suspend fun updateReadingSpeed(speed: Float): Any?

    suspend fun saveDocumentMetadata(entity: Annotation2): Flow<Annotation2>

    /**
     * This may be null, while submitPurchase takes the same type only as non-null. A null from
     * this call cannot be passed straight on to submitPurchase.
     */
    suspend fun refreshCache(): PromoDrawerModuleListEntity?

    suspend fun clearSession(): Flow<Long>

    suspend fun fetchPage(page: Int, startTime: Int): Any?

    fun buildRequestUrl(unlockExperiment: UnlockExperiment?, labeled: Labeled?): String?

    suspend fun deleteDocument(documentId: Int): ContentType

    suspend fun submitFeedback(type: ClickSource): Any?

    suspend fun searchDocuments(filterText: String): DictionaryDefinition?

    fun setAuthToken(query: String)

    /**
     * A null DictionaryInfo is a valid result, so callers must handle it.
     */
    suspend fun loadSettings(): DictionaryInfo?

    suspend fun syncReadingHistory(items: List<Int>, syncedAt: Long): Any?

    fun createRequest(experiment: UnlockExperiment): Described?

    suspend fun fetchRelatedDocuments(query: String, limit: Int): String


    fun getRetryCount(): Int

    suspend fun fetchNotifications(): Any?

    fun setDisplayMode(displayMode: SubscriptionPurchaseConfirmationDialogData?)

    suspend fun fetchRecommendations(): Any?

    suspend fun removeBookmark(documentId: Int): DefaultModuleList

    /**
     * Returns String?, so an absent id comes back as null rather than as an empty string.
     */
    fun getDeviceId(): String?


    /**
     * No Continuation is taken, so getting the Flow itself never suspends. The same holds for
     * observeSession, observeDownloads, observeLocale and observeProfile.
     */
    fun observeNetworkState(): Flow<TabDestination?>

    suspend fun clearDownloads(): String

    fun setNotificationsEnabled(enabled: Boolean)

    /**
     * Has the same String-to-Boolean, non-suspending signature as isDocumentCached, but the two
     * are separate members.
     */
    fun hasLocalCopy(testName: String): Boolean

    /**
     * Returns a nullable SearchRequest, while setLibraryState accepts only a non-null one. Nothing
     * can be cleared back to null through that setter.
     */
    fun getLibraryState(): SearchRequest?

    suspend fun updateProgress(feedback: Feedback): Flow<Feedback?>

    /**
     * Shares its JalmeZa-to-String shape with describeStatus. Neither suspends.
     */
    fun formatDuration(feature: JalmeZa): String

    suspend fun markAsRead(list: List<*>): Any?

    fun setLastSyncTime(time: Long)

    /**
     * Returns a List, not a Flow, so the whole page of DocumentInfo2 is ready when the call
     * resumes. page and pageSize reach the implementation as given. For example, page 2 with
     * pageSize 20 arrives as exactly those two ints.
     */
    suspend fun fetchSectionItems(page: Int, contentKey: ContentKey, pageSize: Int): List<DocumentInfo2>

    /**
     * Takes the same Referrer type as setAccessRules, but answers without suspending.
     */
    fun canAccessDocument(referrer: Referrer): Boolean

    fun getLocale(): String?

    suspend fun fetchConfig(): AccountInfoEntity

    fun getSearchFilters(): ReaderDestination?

    fun formatPageRange(start: Int, end: Int): String?

    fun setDarkMode(enabled: Boolean)

    fun setFontSize(size: Int)

    suspend fun fetchFeatured(): Boolean

    suspend fun fetchAuthorDocuments(documentId: Int): GarteVoContent

    suspend fun fetchTopics(userId: Int): ContributorUser?

    suspend fun submitRating(scrollDirection: ReaderSetting.ReaderScrollDirection): Any?

    suspend fun fetchCategory(categoryId: Int): Any?

    fun isOfflineAvailable(): Boolean

    /**
     * Declared non-null, so an implementation must either produce a DocumentRestriction or throw.
     * There is no null result to signal a miss.
     */
    suspend fun fetchDownloadStatus(documentId: Int): DocumentRestriction

    suspend fun fetchHistory(): Flow<EpubReaderStatus>

    suspend fun fetchSavedList(): Any?

    suspend fun fetchFollowers(): Flow<NetworkStatus>

    fun resetOnboarding()

    /**
     * The boxed Long admits null, unlike the primitive long taken by setLastSyncTime and
     * setCacheExpiry.
     */
    fun setServerTimestamp(timestamp: Long?)

    suspend fun fetchComments(itemId: Int): Any?

    suspend fun sendEvent(alignment: ReaderSetting.ReaderAlignment): Any?

    fun describeStatus(feature: JalmeZa): String

    suspend fun fetchProfileImage(): List<Int>

    /** The account's payment profile, fetched anew. */
    suspend fun refreshToken(): PaymentProfileEntity

    /**
     * This is the suspending call on an AudioPlayerVersion. isAnnotationSaved takes the same type
     * but answers at once.
     */
    suspend fun postAnnotation(version: AudioPlayerVersion): Boolean

    suspend fun fetchSeries(seriesId: Int): Any?

    /**
     * The boxed return type admits null, which a primitive long getter could not return.
     */
    fun getLastOpenedId(): Long?

    suspend fun fetchSubscriptionPlans(): Flow<TrackedReadingProgress?>

    suspend fun fetchReviews(page: Int): Any?

    suspend fun fetchReadingGoals(): Set<Int>

    suspend fun fetchStats(): String

    suspend fun fetchChapter(bookId: Int): Any?

    suspend fun fetchTrending(): Flow<List<LibraryItemContent>>

    fun isLoggedIn(): Boolean

    suspend fun fetchAudio(bookId: Int): Any?

    suspend fun fetchDownloads(): Any?

    suspend fun fetchPlaylists(): List<PromoDrawerEntity>

    /**
     * The boxed Integer admits null, unlike the int userId taken by fetchReadingList.
     */
    suspend fun fetchUserDocuments(bookId: Int?): Any?

    suspend fun fetchExcerpt(bookId: Int): Boolean

    /**
     * The Flow may emit null items, the same element type that fetchRecommendedTopics and
     * fetchCart emit, so collectors must handle null.
     */
    suspend fun fetchSharedLinks(): Flow<EpubFullDocument?>

    fun observeSession(): Flow<Boolean>

    fun isSyncing(): Boolean

    suspend fun fetchAuthor(id: Int): DocumentInfo

    fun getPageCount(): Int

    suspend fun fetchRating(i: Int): JumpBackDocument?

    fun getMaxDownloads(): Int

    suspend fun fetchPublisher(contentId: Int): Flow<List<Annotation2>>

    suspend fun fetchGenre(i: Int): Boolean

    /**
     * Non-suspending and nullable, unlike fetchConfig, which suspends and must produce an
     * AccountInfoEntity.
     */
    fun getSessionManager(): AccountInfoEntity?

    suspend fun setPrivacyMode(isIncognito: Boolean): Any?

    fun isPremium(): Boolean

    /**
     * A MutableStateFlow always holds a current value. A caller can read it at once through value,
     * assign a new one, or collect later changes, and the value may be null.
     */
    suspend fun fetchWishlist(): MutableStateFlow<SleepTimerDuration?>

    suspend fun fetchInbox(): Flow<ReaderSetting.ReaderFontSize?>

    /**
     * The Flow may emit null in place of a list, so null and an empty list are different cases for
     * collectors.
     */
    suspend fun logout(): Flow<List<ReaderSetting.ReaderTheme>?>

    suspend fun fetchDocumentStats(documentId: Int): Boolean

    fun getAccount(): StoreType

    /**
     * Returns a Brand, the type that canNavigateTo takes.
     */
    fun getNavigationTarget(): Brand

    /**
     * When called through DataGatewayCompanion with mask bit 2 set, flag is false.
     */
    suspend fun deleteDownloadedDocument(documentId: Int, parsingOnly: Boolean = false): Any?

    var syncState: DocumentErrorState?

    suspend fun purchaseDocument(annotation: com.solvirel.dataia.room.model.Annotation): Any?

    suspend fun fetchOffers(documentID: Int): Flow<Feedback?>

    /**
     * Accepts null, matching the nullable SubscriptionAction that getReaderSettings returns.
     */
    fun setReaderSettings(state: SubscriptionAction?)

    suspend fun fetchEditorsPicks(): Any?

    fun setAutoPlay(enabled: Boolean)

    fun resetFilters()

    suspend fun fetchLatestVersion(): Any?

    suspend fun restorePurchase(annotation: com.solvirel.dataia.room.model.Annotation): Any?

    suspend fun fetchLicense(id: Int): Any?

    /**
     * The search filter selections (filter key -> option key -> selected); null clears them.
     * getHeaders returns them.
     */
    fun setExtraHeaders(map: Map<String, Map<String, Boolean>>?)

    fun getScrollSpeed(): Float

    /**
     * Takes a non-null TabDestination, while observeNetworkState emits the same type as nullable.
     */
    fun setThemeConfig(menu: TabDestination)

    fun setCacheExpiry(expiry: Long)

    suspend fun fetchTermsStatus(): Flow<Float>

    /**
     * Null is accepted here, so a caller can pass no device name at all.
     */
    fun setDeviceName(name: String?)

    suspend fun fetchPrice(id: Int): Any?

    /**
     * The UnaryOperator is raw, so its input and output types are unchecked. The result has the
     * same type as getRequestTransformer.
     */
    fun transformRequests(updateFunction: UnaryOperator<Any?>): EpubReaderLoadingData

    suspend fun fetchCover(id: Int): List<CoreMetadataDocument>

    suspend fun fetchPreview(documentId: Int): Any?

    suspend fun fetchSummary(documentId: Int): ContentItem

    /**
     * The lookup's result may be null, the same nullable DictionaryWord that fetchByShelf returns.
     */
    suspend fun fetchByIsbn(isbn: String): DictionaryWord?

    suspend fun fetchAnnotations(documentId: Int): DocumentInfo

    suspend fun fetchNotes(documentId: Int): FullMetadataDocument

    suspend fun fetchHighlights(documentId: Int): Flow<Boolean>

    /**
     * A null PaywallType is a valid result.
     */
    fun getPaywallType(): PaywallType?

    suspend fun fetchContinueReading(): Any?

    fun isDocumentCompleted(feature: DevFeature): Boolean

    fun isFirstLaunch(): Boolean

    /**
     * Takes a documentId and a ProductType. fetchPagesByFormat takes a pageNumber with the same
     * ProductType and is a separate member.
     */
    suspend fun fetchPagesWithFormat(documentId: Int, format: ProductType): Any?

    suspend fun fetchThumbnail(documentId: Int): BrowsableDocument?

    fun getDownloadQueue(): PostPurchaseNavigationData?

    fun getCacheSize(): Long

    suspend fun fetchByTitle(marketplaceId: String): Any?

    fun getDisplayMode(): SubscriptionPurchaseConfirmationDialogData?

    suspend fun fetchExperiments(): PaymentOrderEntity?

    fun setMaxRetries(i: Int)

    /**
     * Both the list and its absence can be emitted. Collectors must treat null and an empty list
     * as two separate cases.
     */
    suspend fun fetchHelp(): Flow<List<ReaderSetting.ReaderAlignment>?>

    /**
     * An empty bookIds list is a valid argument. Nothing in the signature ties the length of the
     * returned list to the input.
     */
    suspend fun removeDocuments(bookIds: List<Int>): List<DocumentEntitlements>

    fun getFontScale(): Float

    suspend fun fetchUnreadCount(): Flow<EpubSearchState?>

    suspend fun fetchAlerts(): FollowingInSavedEntity

    fun setOnlyWifi(isOnlyWifi: Boolean)

    suspend fun fetchProgress(documentId: Int): Flow<String>

    suspend fun fetchStreak(): String

    fun isBackgroundSync(): Boolean

    suspend fun fetchLibrary(): SearchStructure

    suspend fun fetchVersion(documentId: Int): OfflineQuaneBexEntity

    /**
     * Accepts a null Location yet must still return a non-null LocationValidation. The null case
     * is answered inside the implementation, never by a null result.
     */
    suspend fun uploadFile(location: Location?): LocationValidation

    fun getUserAgent(): String

    suspend fun fetchAvatar(): Flow<AccountInfoEntity?>

    suspend fun createCollection(value: String, type: String): Any?

    /** The alert waiting to be shown, or null. */
    var networkConfig: AlertState?

    fun isOnline(): Boolean

    fun billingClient(): GitInfo

    fun setAnalyticsEnabled(enable: Boolean)

    suspend fun fetchBadges(): Any?

    fun getPreferences(): ScreenWidth

    /**
     * Nothing in the signature ties offset and count to the lengths of keys, values or labels.
     */
    suspend fun batchUpdate(query: Array<String>?, approved: IntArray?, requirePlans: Array<String>?, startPage: Int, totalPages: Int, genreIds: String?): List<DocumentInfo2>

    suspend fun fetchCountry(): BillingStatus

    fun setAccountState(updatedList: ItemList)

    /**
     * A primitive Long, so this cannot report "never synced" as null, unlike getLastOpenedId.
     */
    fun getLastSyncTimestamp(): Long

    suspend fun fetchTags(): Boolean

    fun setLanguage(sortBy: String)

    suspend fun sendLog(option: SleepTimerOption): Any?

    fun getHeaders(): Map<String, Map<String, Boolean>>?

    suspend fun fetchSuggestions(): Flow<List<ReaderSetting.ReaderScrollDirection>?>

    /**
     * Unlike most setters here, this one suspends, so it must be called from a coroutine.
     */
    suspend fun setAutoSync(enabled: Boolean)

    suspend fun fetchFollowing(): Any?

    fun setAccessRules(referrer: Referrer)

    suspend fun trackEvent(settings: ReaderSetting.ReaderTheme): Any?

    suspend fun fetchByCategory(category: String): Any?

    fun setImageCompression(functionKey: Boolean)

    suspend fun fetchImages(userId: Int): FullMetadataDocument

    /**
     * Nullable, so a caller reading it before any setReaderSettings call must handle null.
     */
    fun getReaderSettings(): SubscriptionAction?

    /**
     * Unlike the observe members, this takes a Continuation, so it suspends while it works on the
     * given Flow.
     */
    suspend fun collectFlow(collector: Flow<LoadApprovalStatus>): Any?

    suspend fun submitSurvey(lineSpacing: ReaderSetting.ReaderLineSpacing): Any?

    suspend fun fetchDocumentTitle(documentId: Int): ShareableDocument

    suspend fun fetchCatalog(): Flow<Boolean>

    /**
     * Has the same StatefulAnalytics type that setDownloadManager takes. Both are plain,
     * non-suspending calls.
     */
    fun getDownloadManager(): StatefulAnalytics

    suspend fun fetchSearchHistory(): Flow<List<ReaderSetting.ReaderFont>?>

    suspend fun fetchFilters(): Flow<List<FollowedItem>>

    suspend fun fetchDashboard(): Any?

    fun getSectionIds(documentId: Int): List<LibraryAction>?

    fun getUploadState(): UploadState?

    fun setSelection(modules: List<ModuleEntity>)

    /**
     * Emits lists of ModuleEntity, the element type that setSelection takes.
     */
    fun observeDownloads(): Flow<List<ModuleEntity>>

    fun isDocumentCached(testName: String): Boolean

    suspend fun fetchTableOfContents(documentId: Int): Any?

    suspend fun fetchRootItems(): Any?

    suspend fun fetchRelated(documentId: Int): Int

    /**
     * This is the suspending, non-null call on an UnlockExperiment. createRequest takes the same
     * input, returns at once and may give null.
     */
    suspend fun executeRequest(request: UnlockExperiment): Described

    suspend fun fetchSeriesItem(itemId: Int): Flow<Boolean>

    suspend fun fetchDeals(): List<MembershipInfoEntity>

    suspend fun fetchReadingList(documentId: Int): Any?

    suspend fun updateDocumentMetadata(metadataAnnotation: Annotation2): Any?

    suspend fun fetchRecentlyRead(): Flow<String?>

    /**
     * Has the same pageNumber-to-Any? signature as fetchImagesByPage, but the two are separate
     * members.
     */
    suspend fun fetchPageImage(pageNumber: Int): Any?

    fun getSessionId(): String?

    suspend fun fetchUpdates(): UpdateInfo

    suspend fun fetchImagesByPage(pageNumber: Int): Any?

    fun getInstallId(): UUID?

    fun getOfflineState(): PromptDisplayState

    suspend fun fetchNewReleases(): Any?

    suspend fun fetchPagesByFormat(pageNumber: Int, type: ProductType): Any?

    fun getBaseUrl(): String

    fun getMaxPageSize(): Int

    /**
     * This is a separate member from getMaxPageSize. Nothing in this interface caps one value by
     * the other.
     */
    fun getPageSize(): Int

    fun setAppVersion(version: String?)

    fun observeLocale(): Flow<ExploreThemasModuleEntity>

    /**
     * Takes the nullable type that getHttpClient returns, so null can be passed.
     */
    fun setAuthenticator(authenticator: AccountFlowAnalyticsData?)

    fun setDownloadQueue(queue: PostPurchaseNavigationData?)

    suspend fun applyFilter(pageNumber: Int, filter: BookMenuAction): Any?

    suspend fun fetchPopular(): Flow<List<DocumentInfo2>>

    fun getRetryLimit(): Int

    /**
     * The getter may return null, but setConnectionInfo accepts only a non-null
     * DeletedAnnotations. Null cannot be stored back through that setter.
     */
    fun getConnectionInfo(): DeletedAnnotations?

    fun canNavigateTo(brandIdentity: Brand): Boolean

    /**
     * Non-suspending and nullable, unlike getMembershipInfoForGooglePlayPurchase, which suspends
     * and must return a MembershipInfoEntity.
     */
    fun getSyncScheduler(): MembershipInfoEntity?

    suspend fun fetchAccountDetails(): Any?

    suspend fun fetchBookmarks(documentId: Int): Any?

    suspend fun fetchByAuthor(author: String): DefaultModuleList

    suspend fun fetchDiscover(): Any?

    fun setCurrentScreen(event: String)

    suspend fun fetchOnboarding(): String

    suspend fun fetchByPublisher(publisher: String): String

    suspend fun fetchStatus(): SleepTimerOption

    fun getNotificationSettings(): BuildFlavor

    suspend fun fetchRecommendedTopics(): Flow<EpubFullDocument?>

    suspend fun fetchCollectionItems(collectionId: Int): Any?

    val versionName: String

    fun getLanguageCode(): String?

    /**
     * args is a varargs array. A call with no extra arguments passes an empty array, not null.
     */
    fun formatMessage(key: String, count: Int, vararg format: Any): String

    /**
     * One of three suspending calls that return a GooglePlayBillingPurchaseEntity, with signIn and
     * updatePassword. This is also the type that getMembershipInfoForGooglePlayPurchase takes.
     */
    suspend fun registerDevice(productId: String, currencyCode: String, isAudiobook: Boolean): GooglePlayBillingPurchaseEntity

    suspend fun fetchDeviceList(): Flow<List<ReaderSetting.ReaderLineSpacing>?>

    suspend fun submitReport(font: ReaderSetting.ReaderFont): Any?

    suspend fun fetchPageRange(collectionId: Int, pageNumber: Int, contentVersionId: Int, forceRefresh: Boolean): List<DocumentInfo2>?

    suspend fun fetchEditions(): ItemList

    suspend fun fetchHomeFeed(): Any?

    fun isInitialized(): Boolean

    suspend fun fetchByKeyword(keyword: String): Flow<EpubSearchState?>

    suspend fun fetchPodcast(podcastId: Int): Any?

    suspend fun fetchMagazine(magazineId: Int): Any?

    fun setUploadState(uploadState: UploadState?)

    suspend fun fetchArticle(articleId: Int): Purchasable

    suspend fun fetchByLanguage(productHandle: String): Price2

    fun getUserId(): Int

    suspend fun fetchPageAt(documentId: Int, millis: Long): Any?

    suspend fun setReadingSession(enabled: Boolean, id: Int): DefaultModuleList

    suspend fun fetchBookDetails(documentId: Int): String?

    suspend fun submitForm(authMode: AuthMode, forceMinVersion: String?): AccountSessionEntity

    /**
     * Accepts only a non-null SearchRequest, though getLibraryState may return null.
     */
    fun setLibraryState(request: SearchRequest)

    fun setSearchFilters(destination: ReaderDestination?)

    suspend fun fetchPromotion(id: Int): CurrentlyConsumingDocument

    suspend fun fetchBanners(): Flow<ReaderSetting.BrightnessSetting?>

    suspend fun fetchSection(docId: Int): Collection2?

    suspend fun fetchSimilar(docId: Int): Flow<DocumentEntitlements>

    /**
     * A CoroutineExceptionHandler receives only exceptions left uncaught in coroutines whose
     * context holds it. Exceptions the implementation catches never reach it.
     */
    suspend fun runWithHandler(handler: CoroutineExceptionHandler): Any?

    fun setConnectionInfo(info: DeletedAnnotations)

    /**
     * PendingUpload is an import alias, so the list's elements are app.model.SearchHistoryItem.
     */
    fun getPendingUploads(): List<PendingUpload>

    suspend fun submitAnswer(brightness: ReaderSetting.BrightnessSetting): Any?

    fun setLastOpenedTime(time: Long)

    fun setOfflineState(value: PromptDisplayState)

    suspend fun fetchGroup(id: Int): Boolean

    fun isWifiConnected(): Boolean

    suspend fun fetchNotificationCount(): Flow<DownloadState2>

    /**
     * Does not suspend and emits whole lists of DownloadState2. fetchNotificationCount,
     * fetchPushTokens and fetchNextPage differ: they suspend first and then emit single states.
     */
    fun downloadStatesFlow(): Flow<List<DownloadState2>>

    /**
     * Nullable, while setAuthState takes only a non-null NoteEditorParameters.
     */
    fun getAuthState(): NoteEditorParameters?

    /**
     * This takes both a Flow and a Continuation, so it suspends, unlike the observe getters.
     */
    suspend fun observeItem(id: Int, flow: Flow<*>): Any?

    suspend fun fetchCarousel(): List<MagazineCategoryListEntity>

    suspend fun fetchGenres(): Any?

    fun setDownloadManager(statefulAnalytics: StatefulAnalytics)

    /**
     * Nullable, unlike getAccessToken, which must return a String.
     */
    fun getApiKey(): String?

    fun getAccessToken(): String

    fun getDownloadTimestamp(): Long

    /**
     * Has the same shape as syncReadingHistory: a list of int ids plus one Long timestamp, with an
     * Any? result.
     */
    suspend fun syncDocuments(docIds: List<Int>, updateTs: Long): Any?

    fun clearAllData()

    /**
     * Has the same Feedback-in, Flow<Feedback?>-out shape as updateProgress.
     */
    suspend fun applyChanges(userFeedback: Feedback): Flow<Feedback?>

    fun dismissBanner()

    fun isTrialActive(): Boolean

    suspend fun fetchSeriesList(collectionId: Int): Boolean

    /**
     * Non-suspending, while setNotificationsOn suspends and returns Any?. These are separate
     * members.
     */
    fun setPushEnabled(enabled: Boolean)

    suspend fun fetchAuthorDetail(authorId: Int): Any?

    suspend fun fetchCategories(): Any?

    fun setFavoriteIds(docIds: List<Int>)

    suspend fun applyPreferences(settings: SleepTimerDuration): Any?

    suspend fun fetchRegions(): Flow<EpubAnnotationPreview?>

    suspend fun fetchLevel(chapterIndex: Int): Any?

    suspend fun fetchSettings(): Any?

    fun isReadOnly(): Boolean

    suspend fun fetchMetadata(): Any?

    suspend fun fetchQueue(): SearchStructure

    fun observeProfile(): Flow<LibrarySaveChange>

    suspend fun fetchPushTokens(): Flow<DownloadState2>

    fun isNetworkMetered(): Boolean

    suspend fun fetchDownloadList(): SearchModuleList

    suspend fun fetchPublication(id: Int): Any?

    suspend fun fetchBook(docId: Int): List<Int>

    /**
     * The whole payload is passed as one ByteArray, so it is held in memory for the call. The
     * signature does not reject an empty array.
     */
    suspend fun uploadBytes(bytes: ByteArray, pageNumber: Int, fileName: String): ShareQuoteEntity

    suspend fun deleteOlderThan(millis: Long): Any?

    fun getHttpClient(): AccountFlowAnalyticsData?

    suspend fun fetchServerTime(): Flow<SystemPermissions>

    suspend fun fetchAppUpdate(): Any?

    suspend fun fetchByUrl(url: String): Notification?

    suspend fun fetchBadge(documentId: Int): CollectionQueue2

    fun setAuthState(parameters: NoteEditorParameters)

    /**
     * Same varargs rule as formatMessage: no extra arguments means an empty args array.
     */
    fun formatString(format: String?, vararg args: Any?): String

    suspend fun fetchLastRead(): Flow<Int>

    /**
     * This is a separate member from setOfflineState, although both take PromptDisplayState.
     */
    fun setOfflineCache(value: PromptDisplayState)

    suspend fun fetchDeepLinks(): Any?

    suspend fun fetchStartupData(): Flow<Long>

    suspend fun fetchTranslation(id: Int): DefaultModuleList

    fun isAnnotationSaved(gate: AudioPlayerVersion): Boolean

    /**
     * When called through DataGatewayCompanion with mask bit 2 set, attempt is 0.
     */
    suspend fun getMembershipInfoForGooglePlayPurchase(googlePlayBillingPurchaseEntity: GooglePlayBillingPurchaseEntity, type: Int = 0): MembershipInfoEntity

    suspend fun fetchPageCount(slug: Int): Flow<com.solvirel.dataia.room.model.Review?>

    /**
     * Takes non-null the same type that refreshCache may return as null.
     */
    suspend fun submitPurchase(card: PromoDrawerModuleListEntity): Any?

    fun getDeviceToken(): String?

    suspend fun fetchCurrentUser(): String

    suspend fun fetchInitialState(): String

    fun getCountryCode(): String?

    suspend fun fetchLatestSync()

    suspend fun signIn(email: String, password: String, autoRenew: Boolean, ): GooglePlayBillingPurchaseEntity

    /**
     * Takes a primitive IntArray, unlike the List<Int> taken by removeDocuments and addToLibrary.
     * An empty array is a valid argument.
     */
    suspend fun fetchByIds(ids: IntArray, ): List<DocumentInfo2>

    /**
     * Keyed by documentId and taking a nullable list, matching getSectionIds, which returns
     * List<LibraryAction>? for a documentId.
     */
    fun setPageOrder(documentId: Int, pageOrder: List<LibraryAction>?)

    fun getFontWeight(): Int

    suspend fun fetchLastSeen(): PaymentProvider

    /**
     * correlationData maps each key to a list of strings, so one key can carry several values. The
     * signature does not reject an empty map.
     */
    suspend fun requestWithHeaders(query: String, fingerprint: String, actionType: Int, correlationData: Map<String, List<String>>, ): SearchResult

    /**
     * Nullable, while transformRequests returns the same EpubReaderLoadingData type as non-null.
     */
    fun getRequestTransformer(): EpubReaderLoadingData?

    suspend fun combineFlows(documentId: Int, flow: Flow<Int>, otherFlow: Flow<Int>): Any?

    fun setSyncRules(value: PromoPlacement)

    fun getEndpoint(): String?

    suspend fun fetchTrendingSearches(): Any?

    fun getPlatform(): String?

    fun setDownloadIds(docIds: List<Int>)

    fun getTokenStore(): AccountSubscriptionPromoInfo?

    suspend fun fetchStorage(): Flow<ContentInfo?>

    fun getUserEmail(): String

    suspend fun setPageTurnAnimation(id: Int, enabled: Boolean): Flow<TrackedReadingProgress?>

    fun getTimezone(): String?

    fun isCompressionEnabled(): Boolean

    suspend fun updatePassword(productId: String, purchaseToken: String, launchFlow: Boolean): GooglePlayBillingPurchaseEntity

    suspend fun fetchVersionHistory(id: Int): Flow<Boolean>

    suspend fun fetchCart(): Flow<EpubFullDocument?>

    fun hasPendingChanges(): Boolean

    suspend fun fetchDocuments(): String

    suspend fun fetchPurchases(context: List<@JvmSuppressWildcards Any>): Any?

    fun getLoginAttempts(): Int

    /**
     * Null is accepted, so a caller can pass no listener.
     */
    fun setAnalyticsListener(listener: SubscriptionTriggerListener?)

    suspend fun fetchCharts(docId: Int): DocumentUpsellContent

    /**
     * Unlike fetchSharedLinks and fetchCart, this Flow's EpubFullDocument elements are non-null.
     */
    suspend fun setDocumentRead(docId: Int, isRead: Boolean): Flow<EpubFullDocument>

    suspend fun fetchByShelf(shelfSlug: String): DictionaryWord?

    suspend fun fetchTrash(): PrivacyPolicyConsentStatusEntity

    fun setPageIndex(pageIndex: Int)

    suspend fun fetchCollectionCount(id: Int): Any?

    fun isExpired(): Boolean

    /**
     * Both arguments are non-null here, while buildRequestUrl accepts null for the same two types.
     */
    suspend fun sendRequest(experiment: UnlockExperiment, labeled: Labeled): Int?

    suspend fun fetchFeedbackForms(): Flow<EpubSelectionEvent.EpubTextSelected?>

    /**
     * Flow<*> fixes no element type, so collected values arrive as Any? and must be cast.
     */
    suspend fun fetchPushSettings(): Flow<*>

    suspend fun addToLibrary(documents: List<Int>): Any?

    fun getTotalPages(): Int

    /**
     * The three position values are separate parameters. Nothing here checks them against each
     * other or limits overallProgression to any range.
     */
    suspend fun updateReadingProgress(docId: Int, overallProgression: Double, totalResourceOffset: Int, chapterSpineIndex: Int): ReadingHistoryEntity

    /**
     * When called through DataGatewayCompanion with mask bit 2 set, flag is true. That is the
     * opposite default from deleteDownloadedDocument.
     */
    suspend fun setOpenedDocumentReadingProgress(trackedReadingProgress: TrackedReadingProgress, flag: Boolean = true): Flow<TrackedReadingProgress?>

    fun isLicensed(): Boolean

    fun setZoomLevel(contentType: Int)

    suspend fun fetchFeedPage(documentId: Int): ShareableCollection?

    suspend fun setTermsAccepted(accepted: Boolean): Flow<List<Notification>>

    fun getSyncCursor(): Long

    /**
     * The boxed Integer admits null, unlike the int ids used by the other delete members.
     */
    suspend fun deleteItem(id: Int?): String

    /**
     * Suspends and returns Any?, unlike the non-suspending setNotificationsEnabled and
     * setPushEnabled.
     */
    suspend fun setNotificationsOn(enabled: Boolean): Any?

    suspend fun searchInCollection(compilationId: String?, page: Int, themes: List<Int>): ConversationalRecommendationsModuleList

    fun isRtl(): Boolean

    fun getLastModifiedTime(): Long

    suspend fun fetchCollections(): Flow<List<Annotation2>>

    fun isTablet(): Boolean

    suspend fun fetchDocumentVersion(documentId: Int): Flow<FullMetadataDocument>

    /**
     * Takes a Long id, not the Int ids used by most fetch members, and may emit null.
     */
    suspend fun fetchSinceTime(localId: Long): Flow<Annotation2?>

    suspend fun fetchNextPage(page: Int): Flow<DownloadState2>

    /**
     * This returns the same type as getOfflineState but is a separate member.
     */
    fun getOfflineCache(): PromptDisplayState

    suspend fun syncFavorites(list: List<Annotation2>): Any?

    fun getRefreshToken(): String?

    suspend fun fetchByTag(tag: String)


    fun getAuthHeader(): String

    /**
     * Emits lists of ReadingHistoryEntity, the type that updateReadingProgress returns one at a
     * time.
     */
    suspend fun fetchTocEntry(id: Int): Flow<List<ReadingHistoryEntity>>

    suspend fun fetchPageThumbnails(documentId: Int): ShareableAnnotation?

    suspend fun moveToPage(from: Int, to: Int): Any?

    /** Whether the account is on the v2 subscription plans (Google Play gets its own subscriber states then). */
    fun isV2Enabled(): Boolean

    /** The users this user has blocked, as they change. */
    suspend fun getBlockedUsers(userId: Int): Flow<List<DataBlockedUser>>

    /**
     * Suspends but returns nothing, so a caller learns of failure only through a thrown exception.
     */
    suspend fun removeDocumentFromLibrary(docId: Int)

}
