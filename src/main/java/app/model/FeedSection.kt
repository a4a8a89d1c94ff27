/*
 * Records where a feed item came from: each section carries a sourceId string, and fromSourceId
 * turns a stored or received string back into a section. Fixed sections are singleton objects,
 * while the two search sections are data classes that add optional search analytics fields. Any
 * string that no branch matches becomes UnknownId, so parsing never throws.
 */
package app.model

import java.io.Serializable

sealed class FeedSection(open val sourceId: String) : Serializable {

    object Home : FeedSection("home") {
    }

    object Browse : FeedSection("browse") {
    }

    object Explore : FeedSection("explore") {
    }


    object Saved : FeedSection("saved"){}
    object AiAssistant : FeedSection("ai_assistant") {}

    /**
     * Each search section passes its own fixed id to the parent: SearchResult uses "search" and
     * RecsInSearch uses "recs_in_search". All four analytics fields default to null.
     */
    sealed class SearchSection(
        override val sourceId: String,
    ) : FeedSection(sourceId) {
        abstract val searchSessionId: String?
        abstract val searchItemAnalyticsId: String?
        abstract val searchModuleAnalyticsId: String?
        abstract val searchItemPosition: Int?

        data class SearchResult(
            override val searchSessionId: String? = null,
            override val searchItemAnalyticsId: String? = null,
            override val searchModuleAnalyticsId: String? = null,
            override val searchItemPosition: Int? = null,
        ) : SearchSection(
            sourceId = "search"
        )

        data class RecsInSearch(
            override val searchSessionId: String? = null,
            override val searchItemAnalyticsId: String? = null,
            override val searchModuleAnalyticsId: String? = null,
            override val searchItemPosition: Int? = null,
        ) : SearchSection(
            sourceId = "recs_in_search"
        )

    }

    object TopCharts : FeedSection("top_charts")

    object BookPage : FeedSection("bookpage") {
    }

    object AppPromo : FeedSection("app_promo")

    object ArticleReader : FeedSection("article_reader")

    object ClientGenerated : FeedSection("client_generated")

    /**
     * Keeps the raw string as its sourceId, so an unrecognised "foo" reads back as "foo".
     */
    class UnknownId(private val unknownId: String) : FeedSection(sourceId = unknownId)
    companion object {
        /**
         * Compares s with each section's sourceId in turn. "search" yields a fresh SearchResult
         * whose analytics fields are all null, while null becomes UnknownId("noid"). A new section
         * needs a branch here, or it comes back as UnknownId.
         */
        fun fromSourceId(s: String?): FeedSection =
            when (s) {
                Browse.sourceId ->  Browse
                Home.sourceId -> Home
                TopCharts.sourceId -> TopCharts
                // This builds a throwaway instance only to read its fixed sourceId for the
                // comparison.
                SearchSection.SearchResult().sourceId -> SearchSection.SearchResult()
                SearchSection.RecsInSearch().sourceId -> SearchSection.RecsInSearch()
                BookPage.sourceId -> BookPage
                ArticleReader.sourceId -> ArticleReader
                Saved.sourceId -> Saved
                ClientGenerated.sourceId -> ClientGenerated
                Explore.sourceId -> Explore
                AiAssistant.sourceId -> AiAssistant
                AppPromo.sourceId -> AppPromo
                else -> UnknownId(unknownId = s ?: "noid")
            }
    }
}
