package app.api;

import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.ContentType;
import com.solvirel.api.models.ReadingProgress;
import com.solvirel.api.models.ReadingStatus;
import com.solvirel.dataia.api.model.CollectionApi;
import com.solvirel.dataia.room.model.Annotation;
import com.solvirel.dataia.room.model.Review;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * Suspending operations; the last parameter of each is the caller's continuation.
 */
public interface ApiService {
    /**
     * Every Object-returning method here follows the Kotlin suspend convention. The result is
     * either the real value or the coroutine-suspended marker, so callers must not cast it
     * blindly.
     */
    Object syncProfileMetadata(String first, String second, String third, String fourth, long timestamp, String extra, Continuation continuation);

    Object logout(Continuation continuation);

    Object fetchUserProfile(Continuation continuation);

    /**
     * Takes a boxed Integer[], whereas fetchDocumentsByIds and deleteBookmarks take int[]. The two
     * array types do not convert into each other.
     */
    Object fetchOfflineDocuments(Integer[] ids, Continuation continuation);

    Object fetchFeed(int id, Continuation continuation);

    Object fetchUserSettings(Continuation continuation);

    Object fetchPublisher(int id, String value, Continuation continuation);

    Object setNotificationsEnabled(boolean enabled, String value, Continuation continuation);

    Object setAutoplayEnabled(boolean enabled, Continuation continuation);

    Object fetchDashboard(Continuation continuation);

    Object fetchPopular(int id, Continuation continuation);

    Object fetchHomeScreen(Continuation continuation);

    Object fetchTrending(Continuation continuation);

    /**
     * The Integer is boxed, so null can be passed here, unlike the int parameters elsewhere.
     * updateComment has the same shape.
     */
    Object postComment(String first, String second, String third, Integer number, Continuation continuation);

    Object fetchDocument(int id, Continuation continuation);

    Object fetchRecommendations(Continuation continuation);

    Object fetchDocumentAccess(int id, Continuation continuation);

    Object saveReview(Review review, Continuation continuation);

    /**
     * The three arrays are passed side by side; nothing in this signature ties their lengths
     * together.
     */
    Object submitAnalytics(String[] names, int[] values, String[] labels, int first, int second, String extra, Continuation continuation);

    Object fetchSeries(int id, Continuation continuation);

    Object fetchEpisode(int id, Continuation continuation);

    Object fetchRecentlyRead(Continuation continuation);

    Object fetchLibrary(Continuation continuation);

    Object fetchPlaylist(int id, Continuation continuation);

    Object fetchLibraryCollection(int id, Continuation continuation);

    Object deleteCollection(int id, Continuation continuation);

    /**
     * Raw Map: key and value types are not checked at compile time.
     */
    Object searchDocuments(String first, String second, int number, Map params, Continuation continuation);

    Object fetchAuthor(int id, Continuation continuation);

    Object fetchPlaylists(Continuation continuation);

    Object createCollection(ContentType contentType, int[] ids, Continuation continuation);

    Object logEvent(String first, String second, boolean flag, Continuation continuation);

    Object fetchDocumentsByIds(int[] ids, Continuation continuation);

    Object updateCollection(int id, int[] ids, Continuation continuation);

    Object fetchBookmarks(int id, Continuation continuation);

    Object documentSummary(int id, Continuation continuation);

    Object login(String first, String second, Continuation continuation);

    Object fetchBookshelves(Continuation continuation);

    Object fetchLibraryContents(Continuation continuation);

    Object uploadDocument(ReadingStatus status, Continuation continuation);

    Object saveAnnotation(Annotation annotation, Continuation continuation);

    Object submitPlaybackProgress(String first, int number, String second, Continuation continuation);

    Object fetchPagesRange(String value, int start, int end, Continuation continuation);

    Object fetchCache(Continuation continuation);

    Object updateSettings(int first, int second, int third, boolean flag, Continuation continuation);

    Object fetchGenres(Continuation continuation);

    Object fetchUserTopics(boolean flag, int number, Continuation continuation);

    Object fetchChapter(int id, Continuation continuation);

    Object fetchChapterText(int id, Continuation continuation);

    Object fetchCover(int id, String value, Continuation continuation);

    Object fetchArticle(int id, Continuation continuation);

    Object syncCollection(int id, String first, String second, Continuation continuation);

    Object updateAnnotation(Annotation annotation, Continuation continuation);

    /**
     * Plain getter with no Continuation, so it can be called outside a coroutine. getApiVersion
     * works the same way.
     */
    String getBaseUrl();

    /**
     * Raw List: element types are not checked at compile time.
     */
    Object uploadPhoto(List items, int number, String value, Continuation continuation);

    Object fetchBreadcrumbs(int id, String value, Continuation continuation);

    Object deleteReview(Review review, Continuation continuation);

    Object removeProgress(int id, Continuation continuation);

    Object fetchReadingProgress(int id, Continuation continuation);

    Object fetchDocumentAnnotation(int id, String value, Continuation continuation);

    Object fetchRelatedDocuments(int id, Continuation continuation);

    Object fetchTags(Continuation continuation);

    Object fetchUserRating(int id, Continuation continuation);

    Object fetchDownloads(Continuation continuation);

    Object fetchNotifications(Continuation continuation);

    Object updateComment(String first, String second, String third, Integer number, Continuation continuation);

    Object deleteAnnotation(Annotation annotation, Continuation continuation);

    Object fetchReadingHistory(Continuation continuation);

    Object fetchContributor(int id, Continuation continuation);

    String getApiVersion();

    Object saveCollection(CollectionApi collection, Continuation continuation);

    Object fetchSubscriptionStatus(Continuation continuation);

    Object fetchStoreCatalog(Continuation continuation);

    Object fetchPurchases(Continuation continuation);

    Object fetchNotes(String first, String second, String third, Continuation continuation);

    Object fetchEpisodes(int id, ApiRequest.Endpoint.Type type, Continuation continuation);

    Object saveReviewDraft(ReadingProgress progress, Continuation continuation);

    Object fetchBookshelfContents(int id, Continuation continuation);

    Object fetchSubscriptions(Continuation continuation);

    Object updateReview(Review review, Continuation continuation);

    Object fetchBanners(Continuation continuation);

    Object deleteBookmarks(int[] ids, Continuation continuation);

    Object fetchFollowers(Continuation continuation);
}
