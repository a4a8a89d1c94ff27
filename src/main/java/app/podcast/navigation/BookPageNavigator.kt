/*
 * Opens a book page for a document and reports the outcome as a Deferred that is already complete
 * when it is returned. navigate runs executeWithContext on the injected dispatcher. That method
 * turns the target's referrer context into a referrer string, decides whether audio tracking
 * applies, resolves the document id and then hands off to executeAsync. executeAsync logs
 * analytics, fetches the document and chooses between the crosslink navigator and the plain
 * navigator. In both methods a caught exception becomes Failed rather than propagating to the
 * caller.
 */
package app.podcast.navigation

import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.data.NavigationHandler
import app.docaction.DocumentNavigator
import app.model.EventParam
import app.model.MessageParam
import app.model.PodcastEvent
import app.model.Referrer
import app.model.ReferrerSource
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

/**
 * The constructor's dispatcher is used only by navigate; executeWithContext takes its context from
 * the caller instead.
 */
class BookPageNavigator(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val crosslinkNavigator: NavigationHandler,
    private val analytics: AnalyticsTracker,
    private val audioController: ApiService,
    private val dispatcher: CoroutineContext
) : DocumentNavigator {
    /**
     * All work happens during this suspend call, and the returned Deferred already holds Succeeded
     * or Failed, so awaiting it never suspends.
     */
    override suspend fun executeAsync(
        docId: Int,
        directReading: Boolean,
        withAudio: Boolean,
        referrer: String,
        event: PodcastEvent?
    ): Deferred<DocumentNavigator.NavigationResult> {
        return try {
            // Handle analytics event
            event?.let {
                // The optional event is logged before the document fetch, so it is recorded even
                // when the fetch or the navigation later fails.
                analytics.logEvent(
                    eventName = it.name,
                    params = mapOf(MessageParam.ID.value to docId.toString())
                )
            }

            // The destination carries all four page arguments and is used by whichever navigator
            // is chosen below.
            val pageDestination = NavigationDestinations.BookPage(docId, directReading, withAudio, referrer)
            // If this fetch throws, the catch below turns the call into Failed and no navigation
            // is attempted.
            val document = dataGateway.fetchPromotion(docId)

            // Audio tracking
            if (withAudio) {
                // Only the first emission of the subscription flow is read; if the flow ends
                // without one or emits null, no audio event is logged and navigation still
                // proceeds.
                audioController.fetchSubscription().firstOrNull()?.let { audioState ->
                    analytics.logEvent(
                        "ABOUT_TITLE_CLICK",
                        mapOf(
                            EventParam.DOC_ID.value to docId,
                            EventParam.DOC_SESSION.value to audioState.audioSession.uuid,
                            EventParam.PAGE.value to "audio_player",
                            EventParam.READER_VERSION.value to audioController.getTitle()
                        )
                    )
                }
            }

            // A non-null rights value sends the page through the crosslink navigator, with the
            // referrer string mapped by parseEntryPoint; otherwise the plain navigator handles the
            // same destination.
            val navSuccess = document.rights?.let { brand ->
                crosslinkNavigator.navigate(pageDestination, brand, parseEntryPoint(referrer))
            } ?: navigator.navigateTo(pageDestination)

            // The navigator's Boolean is the only thing that separates Succeeded from Failed when
            // no exception is thrown.
            if (navSuccess) {
                CompletableDeferred(DocumentNavigator.NavigationResult.Succeeded)
            } else {
                CompletableDeferred(DocumentNavigator.NavigationResult.Failed)
            }
        } catch (e: Exception) {
            CompletableDeferred(DocumentNavigator.NavigationResult.Failed)
        }
    }

    /**
     * Delegates with the dispatcher supplied at construction.
     */
    override suspend fun navigate(target: DocumentNavigator.ReadTarget): Deferred<DocumentNavigator.NavigationResult> {
        return executeWithContext(target, dispatcher)
    }

    /**
     * Every step, including the flow reads used to resolve the id, runs inside the given context,
     * and executeAsync is also called inside it.
     */
    suspend fun executeWithContext(target: DocumentNavigator.ReadTarget, context: CoroutineContext): Deferred<DocumentNavigator.NavigationResult> {
        return try {
            withContext(context) {
                // Audio tracking is enabled only when the page is opened from the reader or the
                // audio player.
                val withAudio = target.referrerContext == DocumentNavigator.ReferrerContext.Reader || target.referrerContext == DocumentNavigator.ReferrerContext.AudioPlayer

                // This when is used as an expression, so each referrer context needs its own
                // branch; a context added without a mapping does not compile.
                val referrer = when (target.referrerContext) {
                    DocumentNavigator.ReferrerContext.Reader -> ReferrerSource.REFERRER_READER.value
                    DocumentNavigator.ReferrerContext.ArticleCurated -> ReferrerSource.REFERRER_CURATED_ARTICLE.value
                    DocumentNavigator.ReferrerContext.ArticleIxviRia -> ReferrerSource.REFERRER_ISSUE_COVER_ARTICLE.value
                    DocumentNavigator.ReferrerContext.BookPage -> ReferrerSource.REFERRER_BOOKPAGE_VOLUMES.value
                    DocumentNavigator.ReferrerContext.CarouselDocument -> ReferrerSource.REFERRER_DOCUMENT_CAROUSEL.value
                    DocumentNavigator.ReferrerContext.CarouselSaved -> ReferrerSource.REFERRER_SAVED_CAROUSEL.value
                    DocumentNavigator.ReferrerContext.Collections -> ReferrerSource.REFERRER_COLLECTION.value
                    DocumentNavigator.ReferrerContext.CollectionGroups -> ReferrerSource.REFERRER_COLLECTION_GROUPS_DISCOVER_MODULE.value
                    DocumentNavigator.ReferrerContext.DeepLink -> ReferrerSource.REFERRER_DEEP_LINK.value
                    DocumentNavigator.ReferrerContext.EndOfPreview -> ReferrerSource.REFERRER_END_OF_PREVIEW.value
                    DocumentNavigator.ReferrerContext.GarteVo -> ReferrerSource.REFERRER_END_OF_READING.value
                    DocumentNavigator.ReferrerContext.HeroDoc -> ReferrerSource.REFERRER_HERO_DOCUMENT.value
                    DocumentNavigator.ReferrerContext.HeroHomepage -> ReferrerSource.REFERRER_HOMEPAGE_HERO.value
                    DocumentNavigator.ReferrerContext.IssueArticle -> ReferrerSource.REFERRER_ISSUE_WITH_ARTICLES.value
                    DocumentNavigator.ReferrerContext.List -> ReferrerSource.REFERRER_CUSTOM_LIST.value
                    DocumentNavigator.ReferrerContext.Notification -> ReferrerSource.REFERRER_NOTIFICATION_CENTER.value
                    DocumentNavigator.ReferrerContext.MiniPlayer -> ReferrerSource.REFERRER_MINI_PLAYER.value
                    DocumentNavigator.ReferrerContext.OnDevice -> ReferrerSource.REFERRER_ONDEVICE.value
                    DocumentNavigator.ReferrerContext.QuickRead -> ReferrerSource.REFERRER_QUICK_READ.value
                    DocumentNavigator.ReferrerContext.ReadHistory -> ReferrerSource.REFERRER_READING_HISTORY.value
                    DocumentNavigator.ReferrerContext.Recovery -> ReferrerSource.REFERRER_RECOVER.value
                    DocumentNavigator.ReferrerContext.Search -> ReferrerSource.REFERRER_SEARCH.value
                    DocumentNavigator.ReferrerContext.Saved -> ReferrerSource.REFERRER_MYLIBRARY.value
                    DocumentNavigator.ReferrerContext.TopCharts -> ReferrerSource.REFERRER_TOP_CHARTS_DOCUMENT.value
                    DocumentNavigator.ReferrerContext.TableOfContents -> ReferrerSource.REFERRER_TABLE_OF_CONTENTS.value
                    DocumentNavigator.ReferrerContext.Web -> ReferrerSource.REFERRER_WEB.value
                    DocumentNavigator.ReferrerContext.QuickView -> ReferrerSource.REFERRER_QUICKVIEW.value
                    DocumentNavigator.ReferrerContext.PromoDrawer -> ReferrerSource.REFERRER_PROMO_DRAWER.value
                    DocumentNavigator.ReferrerContext.AudioPlayer -> ReferrerSource.REFERRER_AUDIO_PLAYER.value
                }

                handleEvent(target)

                val docId = when (target) {
                    is DocumentNavigator.ReadTarget.ForDocument -> target.docId
                    is DocumentNavigator.ReadTarget.ForCurrentDocument -> {
                        // Sources are tried in order: the audio subscription, then storage, then
                        // search filters. For example, with no subscription emission and empty
                        // storage, the search filters' docId is used; if all three give null, the
                        // exception is caught below and the result is Failed.
                        audioController.fetchSubscription().firstOrNull()?.docId
                            ?: dataGateway.fetchStorage().firstOrNull()?.id
                            ?: dataGateway.getSearchFilters()?.docId
                            ?: throw IllegalArgumentException("No document id provided")
                    }
                }

                // Both target variants carry isDirectReading, so the flag is read from whichever
                // variant arrives.
                val directReading = when (target) {
                    is DocumentNavigator.ReadTarget.ForDocument -> target.isDirectReading
                    is DocumentNavigator.ReadTarget.ForCurrentDocument -> target.isDirectReading
                }

                // No event is passed, so executeAsync skips its first analytics log, and its
                // Deferred becomes this method's result.
                executeAsync(docId, directReading, withAudio, referrer, null)
            }
        } catch (e: Exception) {
            // Catches exceptions thrown inside withContext, including the missing-id exception
            // from the resolution above.
            CompletableDeferred(DocumentNavigator.NavigationResult.Failed)
        }
    }

    private fun handleEvent(target: DocumentNavigator.ReadTarget) {
        when (target) {
            is DocumentNavigator.ReadTarget.ForDocument -> null
            is DocumentNavigator.ReadTarget.ForCurrentDocument -> null
        }
    }

    /**
     * Three literal referrer strings map to fixed values; for example "thumbnail" gives QUICKVIEW.
     * Any other string goes through Referrer.from, and UNKNOWN is used when that returns null.
     */
    private fun parseEntryPoint(s: String): Referrer = when (s) {
        "book_page" -> Referrer.BOOK_PAGE
        "thumbnail" -> Referrer.QUICKVIEW
        "home_saved_carousel" -> Referrer.SAVED_CAROUSEL_POPUP_DRAWER
        else -> Referrer.from(s) ?: Referrer.UNKNOWN
    }

}
