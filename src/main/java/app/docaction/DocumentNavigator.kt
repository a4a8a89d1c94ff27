/*
 * Declares navigation to a document for reading, either from raw parameters through executeAsync
 * or from a ReadTarget through navigate. Both calls suspend and return a Deferred, so the caller
 * awaits the NavigationResult separately from the call. The result tells only success or failure.
 * ReferrerContext lists the sources a navigation can be tagged with.
 */
package app.docaction

import app.model.PodcastEvent
import kotlinx.coroutines.Deferred

interface DocumentNavigator {

    sealed class ReadTarget {
        data class ForDocument(
            val docId: Int,
            val isDirectReading: Boolean,
            override val referrerContext: ReferrerContext,
        ) : ReadTarget()

        data class ForCurrentDocument(val isDirectReading: Boolean, override val referrerContext: ReferrerContext): ReadTarget()

        /**
         * Each variant must override referrerContext, so callers can read it from any ReadTarget
         * without matching on the subtype.
         */
        abstract val referrerContext: ReferrerContext
    }

    /**
     * Navigate to a document for reading
     *
     * @param docId The document id to navigate to
     */
    suspend fun executeAsync(
        docId: Int,
        directReading: Boolean,
        openInReader: Boolean,
        referrer: String,
        event: PodcastEvent? = null,
    ): Deferred<NavigationResult>

    suspend fun navigate(target: ReadTarget): Deferred<NavigationResult>

    /**
     * With data objects, each result is a singleton with a readable toString, and callers compare
     * by identity or with an exhaustive when.
     */
    sealed class NavigationResult {
        data object Failed : NavigationResult()
        data object Succeeded : NavigationResult()
    }

    enum class ReferrerContext {
        ArticleCurated,
        ArticleIxviRia,
        BookPage,
        CarouselDocument,
        CarouselSaved,
        Collections,
        CollectionGroups,
        DeepLink,
        EndOfPreview,
        GarteVo,
        HeroDoc,
        HeroHomepage,
        IssueArticle,
        List,
        Notification,
        MiniPlayer,
        OnDevice,
        QuickRead,
        Reader,
        ReadHistory,
        Recovery,
        Search,
        Saved,
        TopCharts,
        TableOfContents,
        Web,
        QuickView,
        PromoDrawer,
        AudioPlayer
    }
}
