/*
 * Shows one document in the quickview sheet and turns its data into display models. The doc id and
 * two analytics ids come from the saved state. The init block starts the MibeBex feedback flow and
 * passes each emitted state to a QuickViewContentCollector built with this view model. The public
 * helpers map a BookCard to the models held in the LiveData fields. Every tap handler logs an
 * analytics event carrying the same three ids. SubscribeAction toggles the library through
 * QuickViewLibraryToggle, the rating prompt goes to RatingFlow, and a few handlers also open the
 * book page through DocumentNavigator.
 */
package quickview

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badges.CatalogLabel3
import app.data.AnalyticsTracker
import app.docaction.DocumentNavigator
import app.docs.filter.SaveOutcome
import app.docs.filter.SaveParams
import app.logging.Logger
import app.model.BookCard
import app.model.Contribution2
import app.rating2.RatingFlow
import app.reader.events2.MibeBex
import app.resid.R
import app.ui.model.DocumentRestrictionsModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** State of the quickview bottom sheet (QuickViewFragment); fed by QuickViewContentCollector. */
class QuickViewViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val context: Context,
    private val quickView: MibeBex,
    val saveAction: SaveOutcome,
    val saveParamsAction: SaveParams,
    private val ratingFlow: RatingFlow,
    private val analytics: AnalyticsTracker,
    private val logger: Logger,
    private val documentNavigator: DocumentNavigator,
) : ViewModel() {

    /**
     * Falls back to 0 when the argument is absent. The same id goes to MibeBex, DocumentNavigator,
     * RatingFlow and every analytics event.
     */
    val docId: Int = savedStateHandle["doc_id"] ?: 0
    /**
     * This id and analyticsId below stay nullable. They are passed unchanged into the feedback
     * input and into each analytics map.
     */
    private val pageViewId: String? = savedStateHandle["page_view_id"]
    private val analyticsId: String? = savedStateHandle["analytics_id"]
    /**
     * The lambda always returns null, so this provider never yields a page variant.
     */
    val pageVariantProvider = PageVariantProvider { null }

    val title = MutableLiveData<String>()
    val authorPrefix = MutableLiveData<String>()
    val authors = MutableLiveData<List<Contributor>>()
    val narrators = MutableLiveData<List<Contributor>>()
    val thumbnail = MutableLiveData<Thumbnail?>()
    val rating = MutableLiveData<Rating?>()
    val metadata = MutableLiveData<Metadata>()
    val interests = MutableLiveData<List<Interest2>>()
    val description = MutableLiveData<String>()
    val ctas = MutableLiveData<List<CallToAction>>()
    val plusPlanInfo = MutableLiveData<CharSequence?>()
    /**
     * By field order, the placeholder shows author and rating and leaves out narrator, follow text
     * and publisher logo, with four description lines. It becomes null on the first Success state.
     */
    val loadingState = MutableLiveData<LoadingState?>(LoadingState(true, false, false, true, false, 4))
    val restrictions = MutableLiveData<DocumentRestrictionsModel?>()
    val toast = MutableLiveData<String>()
    /**
     * Stays false until the feedback flow emits a Success.
     */
    val menuVisible = MutableLiveData(false)
    val tooltipVisible = MutableLiveData(false)
    val backgroundRes = MutableLiveData<Int>()
    val badge = MutableLiveData<CatalogLabel3?>()
    val readingStatus = MutableLiveData<ReadingStatusAction>()
    private var hasCrosslink = false
    private var isRated = false

    init {
        // One collector is built here and reused for every state of the flow.
        val collector = QuickViewContentCollector(this)
        viewModelScope.launch {
            // can_submit_feedback defaults to false when absent. The collection runs in
            // viewModelScope, so it stops when the view model is cleared.
            quickView.launch(MibeBex.FeedbackInput(docId, savedStateHandle["can_submit_feedback"] ?: false, pageViewId, analyticsId))
                .collect { state ->
                    if (state is MibeBex.FeedbackState.Success) {
                        // On Success, loading is cleared and the menu is shown before the
                        // collector runs. Other states leave both fields as they are and go
                        // straight to the collector.
                        loadingState.value = null
                        menuVisible.value = true
                    }
                    collector(state)
                }
        }
    }

    fun logger() = logger

    fun setHasCrosslink(value: Boolean) { hasCrosslink = value }

    fun setRated(value: Boolean) { isRated = value }

    /**
     * Each event carries doc_id, page_view_id and analytics_id. An id that is null is put into the
     * map as null rather than left out.
     */
    fun sendAnalyticsEvent(event: String) =
        analytics.logEvent(event, mapOf("doc_id" to docId, "page_view_id" to pageViewId, "analytics_id" to analyticsId))

    fun recordDocumentViewFor() = sendAnalyticsEvent("CONTENT_QUICK_VIEW_LOAD_FAILED")

    /**
     * DOCUMENT gets the uploaded-by header, the two audiobook types get the plain by header, and
     * every other type, including podcasts, gets written-by.
     */
    fun documentTypeLabel(type: BookCard.DocumentType): String = context.getString(when (type) {
        BookCard.DocumentType.DOCUMENT -> R.string.book_page_header_uploaded_by
        BookCard.DocumentType.AUDIOBOOK, BookCard.DocumentType.AUDIOBOOK_SERIES -> R.string.book_page_header_by
        else -> R.string.book_page_header_written_by
    })

    /**
     * Offers the opposite of the current status: a finished title yields MarkAsUnfinished and an
     * unfinished one yields MarkAsFinished.
     */
    fun backgroundLabel(content: BookCard): ReadingStatusAction =
        if (isFinished(content)) ReadingStatusAction.MarkAsUnfinished else ReadingStatusAction.MarkAsFinished

    /**
     * Only ARTICLE gets a drawable. Every other type gets the transparent system color.
     */
    fun backgroundFlag(type: BookCard.BackgroundType): Int =
        if (type == BookCard.BackgroundType.ARTICLE) R.drawable.article_metadata_background else android.R.color.transparent

    /**
     * Null when the card has no thumbnail. Podcast episodes and series are square, and everything
     * else is portrait.
     */
    fun thumbnailFor(content: BookCard): Thumbnail? = content.thumbnail?.let {
        Thumbnail(it, if (content.documentType in SQUARE_TYPES) Thumbnail.AspectRatio.SQUARE else Thumbnail.AspectRatio.PORTRAIT)
    }

    /**
     * Always returns two actions, open first and save second. LISTEN_TYPES covers audiobooks,
     * audiobook series and podcast episodes, so a podcast series gets "read now".
     */
    fun ctaState(content: BookCard): List<CallToAction> {
        val listen = content.documentType in LISTEN_TYPES
        val open = context.getString(if (listen) R.string.listen_now else R.string.read_now)
        val save = context.getString(if (content.isSaved) R.string.remove_from_library else R.string.save_to_library)
        return listOf(CallToAction.OpenAction(open), CallToAction.SubscribeAction(content.isSaved, save))
    }

    /** The plus plan line shows only for crosslinked titles, which the user's plan doesn't hold. */
    fun subscriptionText(content: BookCard): CharSequence? =
        content.crosslinkFrom?.let { context.getString(R.string.crosslinkPremiumTitleSubscriber) }

    fun descriptionText(content: BookCard.Full) = content.description

    /**
     * Counts are turned into text with toString, and durations go through duration(). Article uses
     * magazineName both as primary text and as footer. Issue gets an empty publisher name and no
     * publisher page.
     */
    fun metadataText(content: BookCard.Full): Metadata = when (val m = content.metadata) {
        is BookCard.Full.Metadata.Book -> Metadata.Book(m.pages.toString(), m.contentType, m.audiobookId)
        is BookCard.Full.Metadata.Pages -> Metadata.Pages(m.pages.toString(), m.contentType)
        is BookCard.Full.Metadata.Audiobook -> Metadata.Audiobook(duration(m.duration), m.contentType, m.bookId)
        is BookCard.Full.Metadata.Episodes -> Metadata.PodcastEpisodes(m.episodes.toString(), m.contentType)
        is BookCard.Full.Metadata.Duration -> Metadata.Duration2(duration(m.duration), m.contentType)
        is BookCard.Full.Metadata.Series -> Metadata.Series(m.titles.toString(), m.contentType)
        is BookCard.Full.Metadata.Document -> Metadata.Document2(m.pages.toString(), m.views.toString(), m.contentType)
        is BookCard.Full.Metadata.Songbook -> Metadata.SongBook(m.pages.toString(), m.songs.toString(), m.difficulty, m.contentType)
        is BookCard.Full.Metadata.Article -> Metadata.Article(m.magazineName, m.contentType, m.readingTime.toString(), null, m.magazineName)
        is BookCard.Full.Metadata.Issue -> Metadata.MagazineIssue(m.articles.toString(), m.contentType, m.publisherId, "", null, R.drawable.article_icon)
    }

    /** Thumbs for podcasts (share of up votes over down votes), stars for the rest. */
    fun ratingText(content: BookCard.Full): Rating? {
        val r = content.rating
        // With no ratings the result is null, which also keeps the thumbs division below from
        // dividing by zero.
        if (r.totalRatingsCount == 0) return null
        return if (content.documentType == BookCard.DocumentType.PODCAST_EPISODE || content.documentType == BookCard.DocumentType.PODCAST_SERIES) {
            // Integer percent, for example 30 up and 10 down out of 50 gives (30 - 10) * 100 / 50
            // = 40. The division truncates, so 1 out of 3 gives 33.
            Rating.Thumbs((r.upCountOverThreshold - r.downCountUnderThreshold) * 100 / r.totalRatingsCount, r.totalRatingsCount)
        } else {
            Rating.Stars(r.averageRating, r.totalRatingsCount)
        }
    }

    /**
     * Keeps only app.model.Interest2 entries, in order, and wraps each title in the local
     * Interest2. Anything else in the list is dropped.
     */
    fun interestsText(interests: List<Any>): List<Interest2> =
        interests.filterIsInstance<app.model.Interest2>().map { Interest2(it.title) }

    fun contributionsText(content: BookCard.Full): List<Contributor> = contributors(content, false)

    fun narratorsText(content: BookCard.Full): List<Contributor> = contributors(content, true)

    /**
     * With narrators true, only NARRATOR contributions are kept; with false, all others are kept.
     * Entries without a name are filtered out first, so the !! below cannot throw. A contributor
     * is clickable only when userId is above 0.
     */
    private fun contributors(content: BookCard.Full, narrators: Boolean) =
        content.contributions.filterIsInstance<Contribution2>()
            .filter { (it.contributionType == Contribution2.ContributionType.NARRATOR) == narrators && it.name != null }
            .map { Contributor(it.userId, it.name!!, it.userId > 0) }

    fun restrictionText(content: BookCard.Full): DocumentRestrictionsModel? = null

    /**
     * SubscribeAction hands the action and this view model to a QuickViewLibraryToggle in a new
     * coroutine. OpenAction logs the primary tap and opens the page with directReading true.
     */
    fun handleCallToAction(cta: CallToAction) {
        when (cta) {
            is CallToAction.SubscribeAction -> viewModelScope.launch { QuickViewLibraryToggle(cta, this@QuickViewViewModel)() }
            is CallToAction.OpenAction -> {
                sendAnalyticsEvent("CONTENT_QUICK_VIEW_PRIMARY_CTA_TAPPED")
                openDocument(true)
            }
        }
    }

    /** The book page of the title; with directReading, the page opens the title to read or play. */
    private fun openDocument(directReading: Boolean) = viewModelScope.launch {
        // The referrer is always QuickView, so the book page can tell that it was opened from this
        // sheet.
        documentNavigator.navigate(DocumentNavigator.ReadTarget.ForDocument(docId, directReading, DocumentNavigator.ReferrerContext.QuickView))
    }

    fun openRatingPrompt() {
        // Each event from the rating flow goes to a new QuickViewEventCollector built with this
        // view model.
        viewModelScope.launch { ratingFlow.launch(docId).collect { QuickViewEventCollector(this@QuickViewViewModel)(it) } }
    }

    fun onMenuOpened() = sendAnalyticsEvent("CONTENT_QUICK_VIEW_MENU_OPENED")

    fun markAsFinished() = setReadingStatus(ReadingStatusAction.MarkAsUnfinished)
    fun markAsNotFinished() = setReadingStatus(ReadingStatusAction.MarkAsFinished)
    fun markAsUnfinished() = setReadingStatus(ReadingStatusAction.MarkAsFinished)

    /**
     * Publishes the new status for the sheet to observe, and logs the same event for every change
     * in either direction.
     */
    private fun setReadingStatus(next: ReadingStatusAction) {
        readingStatus.value = next
        sendAnalyticsEvent("CONTENT_QUICK_VIEW_READING_STATUS_CHANGED")
    }

    /**
     * Only openTitle and openDetails also navigate, to the book page without direct reading. The
     * other handlers down to showMoreLikeThis only log their event, and their arguments go unused.
     */
    fun openTitle() = sendAnalyticsEvent("CONTENT_QUICK_VIEW_TITLE_TAPPED").also { openDocument(false) }
    fun openThumbnail() = sendAnalyticsEvent("CONTENT_QUICK_VIEW_THUMBNAIL_TAPPED")
    fun openDetails() = sendAnalyticsEvent("CONTENT_QUICK_VIEW_DETAILS_TAPPED").also { openDocument(false) }
    fun loadCover() = sendAnalyticsEvent("CONTENT_QUICK_VIEW_CLOSED")
    fun loadSimilarDocuments() = sendAnalyticsEvent("CONTENT_QUICK_VIEW_DISMISSED")
    fun openLearnMore() = sendAnalyticsEvent("CONTENT_QUICK_VIEW_LEARN_MORE_TAPPED")
    fun openPublisherPage() = sendAnalyticsEvent("CONTENT_QUICK_VIEW_PLUS_INFO_TAPPED")
    fun openPublisher(publisherPage: String?) = sendAnalyticsEvent("CONTENT_QUICK_VIEW_PUBLISHER_TAPPED")
    fun openReviews(linkId: Int) = sendAnalyticsEvent("CONTENT_QUICK_VIEW_REVIEWS_TAPPED")
    fun toggleFollow(publisherId: Int) = sendAnalyticsEvent("CONTENT_QUICK_VIEW_FOLLOW_TAPPED")
    fun selectInterest(interest: Interest2) = sendAnalyticsEvent("CONTENT_QUICK_VIEW_INTEREST_TAPPED")
    fun navigateToContributor(id: Int) = sendAnalyticsEvent("CONTENT_QUICK_VIEW_CONTRIBUTOR_TAPPED")
    fun navigateToAuthorPage() = sendAnalyticsEvent("CONTENT_QUICK_VIEW_REPORT_ISSUE_TAPPED")
    fun showMoreLikeThis() = sendAnalyticsEvent("CONTENT_QUICK_VIEW_MORE_LIKE_THIS_TAPPED")

    /**
     * The when has no else branch, so each BookCard kind needs its own branch here; Full and Fast
     * both expose isFinished.
     */
    private fun isFinished(content: BookCard) = when (content) {
        is BookCard.Full -> content.isFinished
        is BookCard.Fast -> content.isFinished
    }

    /**
     * At an hour or more the text shows hours and leftover minutes, so 3725 s gives 1 and 2. Below
     * an hour only whole minutes are shown, so 59 s gives 0.
     */
    private fun duration(seconds: Long): String = if (seconds >= 3600) {
        context.getString(R.string.duration_hours_minutes, seconds / 3600, seconds % 3600 / 60)
    } else {
        context.getString(R.string.duration_minutes, seconds / 60)
    }

    fun interface PageVariantProvider { fun pageVariant(): String? }

    data class Contributor(val id: Int, val name: String, val isClickable: Boolean)

    data class Interest2(val name: String)

    data class LoadingState(
        val showAuthor: Boolean,
        val showNarrator: Boolean,
        val showFollowText: Boolean,
        val showRating: Boolean,
        val showPublisherLogo: Boolean,
        val descriptionLineCount: Int,
    )

    data class Thumbnail(val model: app.model.DocumentInfo2, val aspectRatio: AspectRatio) {
        enum class AspectRatio { PORTRAIT, SQUARE }
    }

    /**
     * The count is nullable in both kinds, although ratingText always fills it with the total.
     */
    sealed class Rating {
        abstract val count: Int?
        data class Stars(val stars: Float, override val count: Int?) : Rating()
        data class Thumbs(val percent: Int, override val count: Int?) : Rating()
    }

    sealed class ReadingStatusAction {
        object MarkAsFinished : ReadingStatusAction()
        object MarkAsUnfinished : ReadingStatusAction()
    }

    /**
     * wideText defaults to text. An iconRes of 0 means no icon, and showIcon reflects that.
     */
    sealed class CallToAction(
        val text: String,
        val wideText: String = text,
        val iconRes: Int = 0,
        val isEnabled: Boolean = true,
    ) {
        val showIcon: Boolean get() = iconRes != 0
        class OpenAction(text: String) : CallToAction(text)
        /**
         * The icon follows the library state: ic_saved when the title is in the library, ic_save
         * when it is not.
         */
        class SubscribeAction(val isInLibrary: Boolean, text: String) :
            CallToAction(text, iconRes = if (isInLibrary) R.drawable.ic_saved else R.drawable.ic_save)
    }

    sealed class Metadata {
        abstract val primaryText: String
        abstract val secondaryText: String
        data class Pages(override val primaryText: String, override val secondaryText: String) : Metadata()
        data class Series(override val primaryText: String, override val secondaryText: String) : Metadata()
        data class PodcastEpisodes(override val primaryText: String, override val secondaryText: String) : Metadata()
        data class Duration2(override val primaryText: String, override val secondaryText: String) : Metadata()
        data class Document2(override val primaryText: String, override val secondaryText: String, val tertiaryText: String) : Metadata()
        data class Book(override val primaryText: String, override val secondaryText: String, val linkId: Int?) : Metadata()
        data class Audiobook(override val primaryText: String, override val secondaryText: String, val linkId: Int?) : Metadata()
        data class SongBook(
            override val primaryText: String,
            override val secondaryText: String,
            val optionalText: String?,
            val extraText: String?,
        ) : Metadata()
        data class Article(
            override val primaryText: String,
            override val secondaryText: String,
            val tertiaryText: String,
            val logoUrl: String?,
            val footerText: String,
        ) : Metadata()
        data class MagazineIssue(
            override val primaryText: String,
            override val secondaryText: String,
            val publisherId: Int,
            val publisherName: String,
            val publisherPage: String?,
            val iconRes: Int,
        ) : Metadata() {
            /**
             * Returns publisherPage as the logo url; metadataText passes null for it.
             */
            val logoUrl: String? get() = publisherPage
        }
    }

    private companion object {
        /**
         * These types get a square thumbnail in thumbnailFor.
         */
        val SQUARE_TYPES = setOf(BookCard.DocumentType.PODCAST_EPISODE, BookCard.DocumentType.PODCAST_SERIES)
        /**
         * These types get "listen now" in ctaState; all others get "read now".
         */
        val LISTEN_TYPES = setOf(BookCard.DocumentType.AUDIOBOOK, BookCard.DocumentType.AUDIOBOOK_SERIES, BookCard.DocumentType.PODCAST_EPISODE)
    }
}
