package app.data;

import app.model.AccountFlowAnalyticsData;
import app.model.AccountInfoEntity;
import app.model.AccountSubscriptionPromoInfo;
import app.model.AlertState;
import app.model.AppState;
import app.model.AudioPlayerVersion;
import app.model.AuthMode;
import app.model.BookMenuAction;
import app.model.BuildFlavor;
import app.model.ClickSource;
import app.model.CrosslinkSource;
import app.model.DeletedAnnotations;
import app.model.Described;
import app.model.JalmeZa2;
import app.model.DocumentErrorState;
import app.model.EpubReaderLoadingData;
import app.model.Feedback;
import app.model.GooglePlayBillingPurchaseEntity;
import app.model.ItemList;
import app.model.Labeled2;
import app.model.Location;
import app.model.MembershipInfoEntity;
import app.model.NoteEditorParameters;
import app.model.PaywallTrigger;
import app.model.PaywallType;
import app.model.PostPurchaseNavigationData;
import app.model.ProductType;
import app.model.PromoDrawerModuleListEntity;
import app.model.PromoPlacement;
import app.model.PromptDisplayState;
import app.model.ReaderDestination;
import app.model.ReaderSetting.BrightnessSetting;
import app.model.ReaderSetting.ReaderAlignment;
import app.model.ReaderSetting.ReaderFont;
import app.model.ReaderSetting.ReaderLineSpacing;
import app.model.ReaderSetting.ReaderScrollDirection;
import app.model.ReaderSetting.ReaderTheme;
import app.model.Referrer;
import app.model.ScreenWidth;
import app.model.SearchRequest;
import app.model.SleepTimerOption;
import app.model.StatefulAnalytics;
import app.model.StoreType;
import app.model.SubscriptionAction;
import app.model.SubscriptionPurchaseConfirmationDialogData;
import app.model.TabDestination;
import app.model.TrackedReadingProgress;
import app.model.UnlockExperiment;
import app.model.UploadState;
import app.model.UserPreferences;

import com.solvirel.domain.entities.Annotation2;
import com.solvirel.domain.entities.ObdeVioModuleEntity.HeaderType.UserDocumentsType.ContentKey;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.UnaryOperator;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineExceptionHandler;

import reactive.Flow;

/**
 * Members that take a trailing Continuation and return Object follow the Kotlin suspend
 * convention. The Object is either the result or the coroutine suspension marker, so it must be
 * awaited from a coroutine and not read as a plain value. Members without a Continuation return at
 * once. Raw List and Map parameters carry no element type, so their contents are not checked at
 * compile time.
 */
public interface AppRepository {
    public abstract void setAutoDownload(boolean autoDownload);
    public abstract Object fetchUserProfile(Continuation continuation);
    public abstract Object fetchSubscription(Continuation continuation);
    public abstract Object fetchDocument(int documentId, Continuation continuation);
    public abstract Object fetchCollection(int collectionId, Continuation continuation);
    public abstract Object updateReadingSpeed(float speed, Continuation continuation);
    public abstract Object saveDocumentMetadata(Annotation2 annotation2, Continuation continuation);
    public abstract Object refreshCache(Continuation continuation);
    public abstract Object clearSession(Continuation continuation);
    public abstract Object fetchPage(int pageNumber, int pageCount, Continuation continuation);
    public abstract String buildRequestUrl(UnlockExperiment unlockExperiment, Labeled2 labeled2);
    public abstract Object deleteDocument(int documentId, Continuation continuation);
    public abstract Object submitFeedback(ClickSource clickSource, Continuation continuation);
    public abstract Object searchDocuments(String query, Continuation continuation);
    public abstract void setAuthToken(String token);
    public abstract Object loadSettings(Continuation continuation);
    public abstract Object syncReadingHistory(List list, long timestamp, Continuation continuation);
    public abstract Described createRequest(UnlockExperiment unlockExperiment);
    public abstract Object fetchRelatedDocuments(String query, int limit, Continuation continuation);
    public abstract AppState getAppState();
    public abstract Object fetchAppConfig(Continuation continuation);
    public abstract int getRetryCount();
    public abstract Object fetchNotifications(Continuation continuation);
    public abstract void setDisplayMode(SubscriptionPurchaseConfirmationDialogData subscriptionPurchaseConfirmationDialogData);
    public abstract Object fetchRecommendations(Continuation continuation);
    public abstract Object removeBookmark(int bookmarkId, Continuation continuation);
    public abstract String getDeviceId();
    public abstract Object fetchReadingHistory(Continuation continuation);
    /**
     * No Continuation is taken, so getting the Flow itself never suspends. The same holds for
     * observeSession, observeDownloads, observeLocale and observeProfile.
     */
    public abstract Flow observeNetworkState();
    public abstract Object clearDownloads(Continuation continuation);
    public abstract void setNotificationsEnabled(boolean notificationsEnabled);
    public abstract boolean hasLocalCopy(String key);
    public abstract SearchRequest getLibraryState();
    public abstract Object updateProgress(Feedback feedback, Continuation continuation);
    public abstract String formatDuration(JalmeZa2 jalmeZa2);
    public abstract Object markAsRead(List list, Continuation continuation);
    public abstract void setLastSyncTime(long timestamp);
    public abstract Object fetchSectionItems(int sectionId, ContentKey contentKey, int page, Continuation continuation);
    public abstract boolean canAccessDocument(Referrer referrer);
    public abstract String getLocale();
    public abstract Object fetchConfig(Continuation continuation);
    public abstract ReaderDestination getSearchFilters();
    public abstract String formatPageRange(int start, int end);
    public abstract void setDarkMode(boolean isDarkMode);
    public abstract void setFontSize(int fontSize);
    public abstract Object fetchFeatured(Continuation continuation);
    public abstract Object fetchAuthorDocuments(int authorId, Continuation continuation);
    public abstract Object fetchTopics(int category, Continuation continuation);
    public abstract Object submitRating(ReaderScrollDirection readerScrollDirection, Continuation continuation);
    public abstract Object fetchCategory(int categoryId, Continuation continuation);
    public abstract boolean isOfflineAvailable();
    public abstract Object fetchDownloadStatus(int documentId, Continuation continuation);
    public abstract Object fetchHistory(Continuation continuation);
    public abstract Object fetchSavedList(Continuation continuation);
    public abstract Object fetchFollowers(Continuation continuation);
    public abstract void resetOnboarding();
    /**
     * The boxed Long admits null, unlike the primitive long taken by setLastSyncTime and
     * setCacheExpiry.
     */
    public abstract void setServerTimestamp(Long timestamp);
    public abstract Object fetchComments(int documentId, Continuation continuation);
    public abstract Object sendEvent(ReaderAlignment readerAlignment, Continuation continuation);
    public abstract String describeStatus(JalmeZa2 jalmeZa2);
    public abstract Object fetchProfileImage(Continuation continuation);
    public abstract Object postAnnotation(AudioPlayerVersion audioPlayerVersion, Continuation continuation);
    public abstract Object fetchSeries(int seriesId, Continuation continuation);
    /**
     * The boxed return type admits null, which a primitive long getter could not return.
     */
    public abstract Long getLastOpenedId();
    public abstract Object fetchSubscriptionPlans(Continuation continuation);
    public abstract Object fetchReviews(int documentId, Continuation continuation);
    public abstract Object fetchReadingGoals(Continuation continuation);
    public abstract Object fetchStats(Continuation continuation);
    public abstract Object fetchChapter(int chapterId, Continuation continuation);
    public abstract Object fetchTrending(Continuation continuation);
    public abstract boolean isLoggedIn();
    public abstract Object fetchAudio(int documentId, Continuation continuation);
    public abstract Object fetchDownloads(Continuation continuation);
    public abstract Object fetchPlaylists(Continuation continuation);
    /**
     * The boxed Integer admits null, unlike the int userId taken by fetchReadingList.
     */
    public abstract Object fetchUserDocuments(Integer userId, Continuation continuation);
    public abstract Object fetchExcerpt(int documentId, Continuation continuation);
    public abstract Object fetchSharedLinks(Continuation continuation);
    public abstract Flow observeSession();
    public abstract boolean isSyncing();
    public abstract Object fetchAuthor(int authorId, Continuation continuation);
    public abstract int getPageCount();
    public abstract Object fetchRating(int documentId, Continuation continuation);
    public abstract int getMaxDownloads();
    public abstract Object fetchPublisher(int publisherId, Continuation continuation);
    public abstract Object fetchGenre(int genreId, Continuation continuation);
    public abstract AccountInfoEntity getSessionManager();
    public abstract Object setPrivacyMode(boolean privacyMode, Continuation continuation);
    public abstract boolean isPremium();
    public abstract Object fetchWishlist(Continuation continuation);
    public abstract Object fetchInbox(Continuation continuation);
    public abstract Object fetchDocumentStats(int documentId, Continuation continuation);
    public abstract StoreType getAccount();
    public abstract CrosslinkSource getNavigationTarget();
    /**
     * When called through DataGatewayCompanion with mask bit 2 set, flag is false.
     */
    public abstract Object deleteDownloadedDocument(int documentId, boolean flag, Continuation continuation);
    public abstract DocumentErrorState getSyncState();
    public abstract Object purchaseDocument(Annotation2 annotation2, Continuation continuation);
    public abstract Object fetchOffers(int documentId, Continuation continuation);
    public abstract void setReaderSettings(SubscriptionAction subscriptionAction);
    public abstract Object fetchEditorsPicks(Continuation continuation);
    public abstract void setAutoPlay(boolean autoPlay);
    public abstract void resetFilters();
    public abstract Object fetchLatestVersion(Continuation continuation);
    public abstract Object restorePurchase(Annotation2 annotation2, Continuation continuation);
    public abstract Object fetchLicense(int documentId, Continuation continuation);
    /**
     * Raw Map, so header key and value types are unchecked. getHeaders returns a raw Map as well.
     */
    public abstract void setExtraHeaders(Map map);
    public abstract float getScrollSpeed();
    public abstract void setThemeConfig(TabDestination tabDestination);
    public abstract void setCacheExpiry(long ms);
    public abstract Object fetchTermsStatus(Continuation continuation);
    public abstract void setDeviceName(String name);
    public abstract Object fetchPrice(int documentId, Continuation continuation);
    /**
     * The UnaryOperator is raw, so its input and output types are unchecked. The result has the
     * same type as getRequestTransformer.
     */
    public abstract EpubReaderLoadingData transformRequests(UnaryOperator unaryOperator);
    public abstract Object fetchCover(int documentId, Continuation continuation);
    public abstract Object fetchPreview(int documentId, Continuation continuation);
    public abstract Object fetchSummary(int documentId, Continuation continuation);
    public abstract Object fetchByIsbn(String isbn, Continuation continuation);
    public abstract Object fetchAnnotations(int documentId, Continuation continuation);
    public abstract Object fetchNotes(int documentId, Continuation continuation);
    public abstract Object fetchHighlights(int documentId, Continuation continuation);
    public abstract PaywallType getPaywallType();
    public abstract Object fetchContinueReading(Continuation continuation);
    public abstract boolean isDocumentCompleted(JalmeZa2 jalmeZa2);
    public abstract boolean isFirstLaunch();
    public abstract Object fetchPagesWithFormat(int documentId, ProductType productType, Continuation continuation);
    public abstract Object fetchThumbnail(int documentId, Continuation continuation);
    public abstract PostPurchaseNavigationData getDownloadQueue();
    public abstract long getCacheSize();
    public abstract Object fetchByTitle(String title, Continuation continuation);
    public abstract SubscriptionPurchaseConfirmationDialogData getDisplayMode();
    public abstract Object fetchExperiments(Continuation continuation);
    public abstract void setMaxRetries(int maxRetries);
    public abstract Object fetchHelp(Continuation continuation);
    public abstract Object removeDocuments(List list, Continuation continuation);
    public abstract float getFontScale();
    public abstract Object fetchUnreadCount(Continuation continuation);
    public abstract Object fetchAlerts(Continuation continuation);
    public abstract void setOnlyWifi(boolean onlyWifi);
    public abstract Object fetchProgress(int documentId, Continuation continuation);
    public abstract Object fetchStreak(Continuation continuation);
    public abstract boolean isBackgroundSync();
    public abstract Object fetchLibrary(Continuation continuation);
    public abstract Object fetchVersion(int documentId, Continuation continuation);
    public abstract Object uploadFile(Location location, Continuation continuation);
    public abstract String getUserAgent();
    public abstract Object fetchAvatar(Continuation continuation);
    public abstract Object createCollection(String name, String description, Continuation continuation);
    public abstract AlertState getNetworkConfig();
    public abstract boolean isOnline();
    public abstract void setAnalyticsEnabled(boolean analyticsEnabled);
    public abstract Object fetchBadges(Continuation continuation);
    public abstract ScreenWidth getPreferences();
    /**
     * Nothing in the signature ties offset and count to the lengths of keys, values or labels.
     */
    public abstract Object batchUpdate(String[] keys, int[] values, String[] labels, int offset, int count, String source, Continuation continuation);
    public abstract Object fetchCountry(Continuation continuation);
    public abstract void setAccountState(ItemList itemList);
    public abstract long getLastSyncTimestamp();
    public abstract Object fetchTags(Continuation continuation);
    public abstract void setLanguage(String language);
    public abstract Object sendLog(SleepTimerOption sleepTimerOption, Continuation continuation);
    public abstract Map getHeaders();
    public abstract Object fetchSuggestions(Continuation continuation);
    public abstract Object setAutoSync(boolean autoSync, Continuation continuation);
    public abstract Object fetchFollowing(Continuation continuation);
    public abstract void setAccessRules(Referrer referrer);
    public abstract Object trackEvent(ReaderTheme readerTheme, Continuation continuation);
    public abstract Object fetchByCategory(String category, Continuation continuation);
    public abstract void setImageCompression(boolean compress);
    public abstract Object fetchImages(int documentId, Continuation continuation);
    public abstract SubscriptionAction getReaderSettings();
    /**
     * Unlike the observe members, this takes a Continuation, so it suspends while it works on the
     * given Flow.
     */
    public abstract Object collectFlow(Flow flow, Continuation continuation);
    public abstract Object submitSurvey(ReaderLineSpacing readerLineSpacing, Continuation continuation);
    public abstract Object fetchDocumentTitle(int documentId, Continuation continuation);
    public abstract Object fetchCatalog(Continuation continuation);
    public abstract StatefulAnalytics getDownloadManager();
    public abstract Object fetchSearchHistory(Continuation continuation);
    public abstract Object fetchFilters(Continuation continuation);
    public abstract Object fetchDashboard(Continuation continuation);
    public abstract List getSectionIds(int listId);
    public abstract UploadState getUploadState();
    public abstract void setSelection(List list);
    public abstract Flow observeDownloads();
    public abstract boolean isDocumentCached(String key);
    public abstract Object fetchTableOfContents(int documentId, Continuation continuation);
    public abstract Object fetchRootItems(Continuation continuation);
    public abstract Object fetchRelated(int documentId, Continuation continuation);
    public abstract Object executeRequest(UnlockExperiment unlockExperiment, Continuation continuation);
    public abstract Object fetchSeriesItem(int itemId, Continuation continuation);
    public abstract Object fetchDeals(Continuation continuation);
    public abstract Object fetchReadingList(int userId, Continuation continuation);
    public abstract Object updateDocumentMetadata(Annotation2 annotation2, Continuation continuation);
    public abstract Object fetchRecentlyRead(Continuation continuation);
    public abstract Object fetchPageImage(int pageNumber, Continuation continuation);
    public abstract String getSessionId();
    public abstract Object fetchUpdates(Continuation continuation);
    public abstract Object fetchImagesByPage(int pageNumber, Continuation continuation);
    public abstract UUID getInstallId();
    public abstract PromptDisplayState getOfflineState();
    public abstract Object fetchNewReleases(Continuation continuation);
    public abstract Object fetchPagesByFormat(int format, ProductType productType, Continuation continuation);
    public abstract String getBaseUrl();
    public abstract int getMaxPageSize();
    public abstract int getPageSize();
    public abstract void setAppVersion(String version);
    public abstract Flow observeLocale();
    public abstract void setAuthenticator(AccountFlowAnalyticsData accountFlowAnalyticsData);
    public abstract void setDownloadQueue(PostPurchaseNavigationData postPurchaseNavigationData);
    public abstract Object applyFilter(int filterId, BookMenuAction bookMenuAction, Continuation continuation);
    public abstract Object fetchPopular(Continuation continuation);
    public abstract int getRetryLimit();
    public abstract DeletedAnnotations getConnectionInfo();
    public abstract boolean canNavigateTo(CrosslinkSource crosslinkSource);
    public abstract MembershipInfoEntity getSyncScheduler();
    public abstract Object fetchAccountDetails(Continuation continuation);
    public abstract Object fetchBookmarks(int documentId, Continuation continuation);
    public abstract Object fetchByAuthor(String author, Continuation continuation);
    public abstract Object fetchDiscover(Continuation continuation);
    public abstract void setCurrentScreen(String screen);
    public abstract Object fetchOnboarding(Continuation continuation);
    public abstract Object fetchByPublisher(String publisher, Continuation continuation);
    public abstract Object fetchStatus(Continuation continuation);
    public abstract BuildFlavor getNotificationSettings();
    public abstract Object fetchRecommendedTopics(Continuation continuation);
    public abstract Object fetchCollectionItems(int collectionId, Continuation continuation);
    public abstract String getVersionName();
    public abstract String getLanguageCode();
    /**
     * args is a varargs array. A call with no extra arguments passes an empty array, not null.
     */
    public abstract String formatMessage(String format, int pageCount, Object... args);
    public abstract Object registerDevice(String deviceId, String token, boolean pushEnabled, Continuation continuation);
    public abstract Object fetchDeviceList(Continuation continuation);
    public abstract Object submitReport(ReaderFont readerFont, Continuation continuation);
    public abstract Object fetchPageRange(int start, int end, int limit, boolean includeRTL, Continuation continuation);
    public abstract Object fetchEditions(Continuation continuation);
    public abstract Object fetchHomeFeed(Continuation continuation);
    public abstract boolean isInitialized();
    public abstract Object fetchByKeyword(String keyword, Continuation continuation);
    public abstract Object fetchPodcast(int podcastId, Continuation continuation);
    public abstract Object fetchMagazine(int magazineId, Continuation continuation);
    public abstract void setUploadState(UploadState uploadState);
    public abstract Object fetchArticle(int articleId, Continuation continuation);
    public abstract Object fetchByLanguage(String language, Continuation continuation);
    public abstract int getUserId();
    public abstract Object fetchPageAt(int index, long offset, Continuation continuation);
    public abstract Object setReadingSession(boolean activeSession, int documentId, Continuation continuation);
    public abstract Object fetchBookDetails(int documentId, Continuation continuation);
    public abstract Object submitForm(AuthMode authMode, String value, Continuation continuation);
    public abstract void setLibraryState(SearchRequest searchRequest);
    public abstract void setSearchFilters(ReaderDestination readerDestination);
    public abstract Object fetchPromotion(int promotionId, Continuation continuation);
    public abstract Object fetchBanners(Continuation continuation);
    public abstract Object fetchSection(int sectionId, Continuation continuation);
    public abstract Object fetchSimilar(int documentId, Continuation continuation);
    public abstract Object runWithHandler(CoroutineExceptionHandler coroutineExceptionHandler, Continuation continuation);
    public abstract void setConnectionInfo(DeletedAnnotations deletedAnnotations);
    public abstract List getPendingUploads();
    public abstract Object submitAnswer(BrightnessSetting brightnessSetting, Continuation continuation);
    public abstract void setLastOpenedTime(long ms);
    public abstract void setOfflineState(PromptDisplayState promptDisplayState);
    public abstract Object fetchGroup(int groupId, Continuation continuation);
    public abstract boolean isWifiConnected();
    public abstract Object fetchNotificationCount(Continuation continuation);
    public abstract NoteEditorParameters getAuthState();
    /**
     * This takes both a Flow and a Continuation, so it suspends, unlike the observe getters.
     */
    public abstract Object observeItem(int itemId, Flow flow, Continuation continuation);
    public abstract Object fetchCarousel(Continuation continuation);
    public abstract Object fetchGenres(Continuation continuation);
    public abstract void setDownloadManager(StatefulAnalytics statefulAnalytics);
    public abstract String getApiKey();
    public abstract String getAccessToken();
    public abstract long getDownloadTimestamp();
    public abstract Object syncDocuments(List list, long timestamp, Continuation continuation);
    public abstract void clearAllData();
    public abstract Object applyChanges(Feedback feedback, Continuation continuation);
    public abstract void dismissBanner();
    public abstract boolean isTrialActive();
    public abstract Object fetchSeriesList(int seriesId, Continuation continuation);
    public abstract void setPushEnabled(boolean pushEnabled);
    public abstract Object fetchAuthorDetail(int authorId, Continuation continuation);
    public abstract Object fetchCategories(Continuation continuation);
    public abstract void setFavoriteIds(List list);
    public abstract Object applyPreferences(UserPreferences userPreferences, Continuation continuation);
    public abstract Object fetchRegions(Continuation continuation);
    public abstract Object fetchLevel(int level, Continuation continuation);
    public abstract Object fetchSettings(Continuation continuation);
    public abstract boolean isReadOnly();
    public abstract Object fetchMetadata(Continuation continuation);
    public abstract Object fetchQueue(Continuation continuation);
    public abstract Flow observeProfile();
    public abstract Object fetchPushTokens(Continuation continuation);
    public abstract boolean isNetworkMetered();
    public abstract Object fetchDownloadList(Continuation continuation);
    public abstract Object fetchPublication(int publicationId, Continuation continuation);
    public abstract Object fetchBook(int bookId, Continuation continuation);
    public abstract Object uploadBytes(byte[] bytes, int size, String fileName, Continuation continuation);
    public abstract Object deleteOlderThan(long ms, Continuation continuation);
    public abstract AccountFlowAnalyticsData getHttpClient();
    public abstract Object fetchServerTime(Continuation continuation);
    public abstract Object fetchAppUpdate(Continuation continuation);
    public abstract Object fetchByUrl(String url, Continuation continuation);
    public abstract Object fetchBadge(int badgeId, Continuation continuation);
    public abstract void setAuthState(NoteEditorParameters noteEditorParameters);
    /**
     * Same varargs rule as formatMessage: no extra arguments means an empty args array.
     */
    public abstract String formatString(String format, Object... args);
    public abstract Object fetchLastRead(Continuation continuation);
    /**
     * This is a separate member from setOfflineState, although both take PromptDisplayState.
     */
    public abstract void setOfflineMode(PromptDisplayState promptDisplayState);
    public abstract Object fetchDeepLinks(Continuation continuation);
    public abstract Object fetchStartupData(Continuation continuation);
    public abstract Object fetchTranslation(int documentId, Continuation continuation);
    public abstract boolean isAnnotationSaved(AudioPlayerVersion audioPlayerVersion);
    /**
     * When called through DataGatewayCompanion with mask bit 2 set, attempt is 0.
     */
    public abstract Object getMembershipInfoForGooglePlayPurchase(GooglePlayBillingPurchaseEntity googlePlayBillingPurchaseEntity, int attempt, Continuation continuation);
    public abstract Object fetchPageCount(int documentId, Continuation continuation);
    public abstract Object submitPurchase(PromoDrawerModuleListEntity promoDrawerModuleListEntity, Continuation continuation);
    public abstract String getDeviceToken();
    public abstract Object fetchCurrentUser(Continuation continuation);
    public abstract Object fetchInitialState(Continuation continuation);
    public abstract String getCountryCode();
    public abstract Object fetchLatestSync(Continuation continuation);
    public abstract Object signIn(String username, String password, boolean rememberMe, Continuation continuation);
    public abstract Object fetchByIds(int[] ids, Continuation continuation);
    public abstract void setPageOrder(int documentId, List pageOrder);
    public abstract int getFontWeight();
    public abstract Object fetchLastSeen(Continuation continuation);
    public abstract Object requestWithHeaders(String method, String path, int timeoutSeconds, Map map, Continuation continuation);
    public abstract EpubReaderLoadingData getRequestTransformer();
    public abstract Object combineFlows(int documentId, Flow flow, Flow otherFlow, Continuation continuation);
    public abstract void setSyncRules(PromoPlacement rules);
    public abstract String getEndpoint();
    public abstract Object fetchTrendingSearches(Continuation continuation);
    public abstract String getPlatform();
    public abstract void setDownloadIds(List list);
    public abstract AccountSubscriptionPromoInfo getTokenStore();
    public abstract Object fetchStorage(Continuation continuation);
    public abstract String getUserEmail();
    public abstract Object setPageTurnAnimation(int offset, boolean animated, Continuation continuation);
    public abstract String getTimezone();
    public abstract boolean isCompressionEnabled();
    public abstract void setNetworkConfig(AlertState alertState);
    public abstract Object updatePassword(String currentPassword, String newPassword, boolean flag, Continuation continuation);
    public abstract Object fetchVersionHistory(int documentId, Continuation continuation);
    public abstract Object fetchCart(Continuation continuation);
    public abstract boolean hasPendingChanges();
    public abstract Object fetchDocuments(Continuation continuation);
    public abstract Object fetchPurchases(List list, Continuation continuation);
    public abstract int getLoginAttempts();
    public abstract void setAnalyticsListener(PaywallTrigger paywallTrigger);
    public abstract Object fetchCharts(int count, Continuation continuation);
    public abstract Object setDocumentRead(int documentId, boolean read, Continuation continuation);
    public abstract Object fetchByShelf(String shelf, Continuation continuation);
    public abstract Object fetchTrash(Continuation continuation);
    public abstract void setPageIndex(int index);
    public abstract Object fetchCollectionCount(int count, Continuation continuation);
    public abstract boolean isExpired();
    public abstract Object sendRequest(UnlockExperiment unlockExperiment, Labeled2 labeled2, Continuation continuation);
    public abstract Object fetchFeedbackForms(Continuation continuation);
    public abstract Object fetchPushSettings(Continuation continuation);
    public abstract Object addToLibrary(List list, Continuation continuation);
    public abstract int getTotalPages();
    public abstract Object updateReadingProgress(int documentId, double position, int pageIndex, int totalPages, Continuation continuation);
    /**
     * When called through DataGatewayCompanion with mask bit 2 set, flag is true. That is the
     * opposite default from deleteDownloadedDocument.
     */
    public abstract Object setOpenedDocumentReadingProgress(TrackedReadingProgress trackedReadingProgress, boolean flag, Continuation continuation);
    public abstract boolean isLicensed();
    public abstract void setZoomLevel(int zoomLevel);
    public abstract Object fetchFeedPage(int documentId, Continuation continuation);
    public abstract Object setTermsAccepted(boolean termsAccepted, Continuation continuation);
    public abstract long getSyncCursor();
    /**
     * The boxed Integer admits null, unlike the int ids used by the other delete members.
     */
    public abstract Object deleteItem(Integer bookId, Continuation continuation);
    public abstract Object setNotificationsOn(boolean notificationsOn, Continuation continuation);
    public abstract Object searchInCollection(List list, int limit, String query, Continuation continuation);
    public abstract boolean isRtl();
    public abstract long getLastModifiedTime();
    public abstract Object fetchCollections(Continuation continuation);
    public abstract boolean isTablet();
    public abstract Object fetchDocumentVersion(int documentId, Continuation continuation);
    public abstract Object fetchSinceTime(long ms, Continuation continuation);
    public abstract Object fetchNextPage(int documentId, Continuation continuation);
    /**
     * This returns the same type as getOfflineState but is a separate member.
     */
    public abstract PromptDisplayState getOfflineCache();
    public abstract Object syncFavorites(List list, Continuation continuation);
    public abstract String getRefreshToken();
    public abstract Object fetchByTag(String tag, Continuation continuation);
    public abstract void setSyncState(DocumentErrorState documentErrorState);
    public abstract String getAuthHeader();
    public abstract Object fetchTocEntry(int documentId, Continuation continuation);
    public abstract Object fetchPageThumbnails(int documentId, Continuation continuation);
    public abstract Object moveToPage(int currentPage, int offset, Continuation continuation);

    // Default-argument bridges: bit 2 of the mask selects the default for the second parameter.
    abstract class DataGatewayCompanion {
        /**
         * The repository is passed in explicitly with the mask and handler. Only the mask bit with
         * value 2 is read, and all other bits are ignored. Example: mask 2 with flag true calls
         * deleteDownloadedDocument(documentId, false, continuation). Mask 0 passes the caller's
         * flag through unchanged.
         */
        public static Object deleteDownloadedDocument(AppRepository appRepository, int documentId, boolean flag, Continuation continuation, int mask, Object handler) {
            // A null handler is the only path that reaches the repository. Any non-null handler
            // falls through to the throw, whatever the mask.
            if (handler == null) {
                if ((mask & 2) != 0) {
                    flag = false;
                }
                return appRepository.deleteDownloadedDocument(documentId, flag, continuation);
            }
            // This is reached only with a non-null handler, and in that case the repository method
            // is never called.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteDownloadedDocument");
        }

        /**
         * Same mask scheme as above. Example: mask 3 still only resets attempt to 0, because the
         * bit with value 1 is not read, so the purchase entity always passes through as given.
         */
        public static Object getMembershipInfoForGooglePlayPurchase(AppRepository appRepository, GooglePlayBillingPurchaseEntity googlePlayBillingPurchaseEntity, int attempt, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    attempt = 0;
                }
                return appRepository.getMembershipInfoForGooglePlayPurchase(googlePlayBillingPurchaseEntity, attempt, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMembershipInfoForGooglePlayPurchase");
        }

        /**
         * Here the default is true. Example: mask 2 with flag false still calls
         * setOpenedDocumentReadingProgress(progress, true, continuation).
         */
        public static Object setOpenedDocumentReadingProgress(AppRepository appRepository, TrackedReadingProgress trackedReadingProgress, boolean flag, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                // The trackedReadingProgress argument is never replaced, whatever the mask.
                if ((mask & 2) != 0) {
                    flag = true;
                }
                return appRepository.setOpenedDocumentReadingProgress(trackedReadingProgress, flag, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setOpenedDocumentReadingProgress");
        }
    }
}
