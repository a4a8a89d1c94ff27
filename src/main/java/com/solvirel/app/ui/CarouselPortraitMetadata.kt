/*
 * Shows a carousel cell for one Document: a portrait thumbnail, title, subtitle, rating stars,
 * uploader, access header and save icon. The constructor injects a DocumentActionListener and
 * attaches this view to it as its DocumentView2. For podcast episodes that presenter is given the
 * document, and it fills the runtime and subtitle through the showTitle and showMessage callbacks.
 * setDocument resets the per-type views and branches on the document's type flags. It then
 * configures the bookmark, header and accessibility actions, recording the action ids so the next
 * bind can remove them. Click listeners set on the cell are wrapped so that both cell clicks and
 * thumbnail clicks report the thumbnail as the clicked view.
 */
package com.solvirel.app.ui

import app.access2.AccessStateMapper
import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.solvirel.api.models.Document
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.presentation.thumbnail.ThumbnailView
import component.TextView
import databinding.DocumentItemBinding
import app.di3.ServiceLocator
import experiments.MobileExperiment
import app.view.util.hide
import app.view.util.setVisible
import javax.inject.Inject
import app.injection2.Log
import app.mapping.findMatchingBrand
import app.model.Brand
import app.model.PlanTier
import res.R
import app.documents.ThumbnailModel
import app.util3.DocUtils
import app.util3.IntSize
import app.util3.UiUtils

/**
 * A view to show portrait image with its metadata.
 */
open class CarouselPortraitMetadata @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), DocumentView2 {

    /**
     * Assigned in initView during init, before any other method can run.
     */
    private lateinit var binding: DocumentItemBinding
    /**
     * Looked up by id on the root view instead of through a binding property.
     */
    private lateinit var podcastRuntime: TextView
    /**
     * Filled by ServiceLocator injection in init; it must be set before initView, because initView
     * calls attachView on it.
     */
    @Inject
    lateinit var podcastEpisodeMetadataPresenter: DocumentActionListener

    /**
     * Ids from ViewCompat.addAccessibilityAction, removed and cleared in resetViews so that
     * rebinding does not pile up actions.
     */
    private val accessibilityActionIds = mutableSetOf<Int>()

    /**
     * The layout's own title line limits, captured once after inflation; resetViews restores them
     * because setupPodcastShow overrides them with setLines.
     */
    private var defaultTitleMinLines = 0
    private var defaultTitleMaxLines = 0

    companion object {
        private const val TAG = "CarouselPortraitMetadata"
    }

    init {
        // Injection has to come before initView, or podcastEpisodeMetadataPresenter would still be
        // uninitialized when attachView is called.
        ServiceLocator.get().inject(this)
        initView()
    }

    private fun initView() {
        binding = DocumentItemBinding.inflate(LayoutInflater.from(context), this)
        podcastRuntime = binding.root.findViewById(R.id.podcastRuntime)
        defaultTitleMinLines = binding.documentTitle.minLines
        defaultTitleMaxLines = binding.documentTitle.maxLines
        // Gives the cell the theme's selectable background, so touches show visual feedback.
        setBackgroundResource(UiUtils.getSelectableBackgroundId(context))
        podcastEpisodeMetadataPresenter.attachView(this)
    }

    fun showRuntime() {
        podcastRuntime.setVisible()
    }

    override fun getViewContext(): Context {
        return context
    }

    /**
     * Presenter callback: the text goes into the subtitle, and a null or empty value leaves the
     * subtitle hidden.
     */
    override fun showMessage(showTitle: String?) {
        setupSubtitle(showTitle)
    }

    /**
     * Despite the name, this sets the runtime label, not the document title.
     */
    override fun showTitle(formattedRunTime: String) {
        podcastRuntime.setVisible()
        podcastRuntime.text = formattedRunTime
    }

    fun setDocument(document: Document,
                    analyticsSource: LibraryItemSource?,
                    showBookmark: Boolean) {
        // Binds without asking for confirmation before unsaving.
        setDocument(document, analyticsSource, showBookmark, false)
    }

    fun setDocument(document: Document, analyticsSource: LibraryItemSource?, showBookmark: Boolean,
                    confirmUnsave: Boolean) {
        resetViews()
        // Branches are checked in order and the first true flag wins, so a document flagged both
        // isBook and isAudioBook is set up as a book.
        when {
            document.isBook -> setupBook(document)
            document.isAudioBook -> setupAudioBook(document)
            document.isSheetMusic -> setupSong(document)
            document.isUgc -> setupDocument(document)
            document.isIssue -> setupMagazine(document)
            document.isPodcastEpisode -> setupPodcastEpisode(document)
            document.isPodcastSeries -> setupPodcastShow(document)
            else -> {
                // Unrecognized types are logged with their documentType and still shown, with only
                // a title and no subtitle.
                Log.fatalWithTag(
                    TAG, "${document.documentType}: not handled")
                setupUnknownType(document)
            }
        }
        // confirmUnsave is applied before setDocument, so the save icon is configured when it
        // receives the document.
        if (showBookmark && analyticsSource != null) {
            binding.saveIcon.setConfirmUnsave(confirmUnsave)
            binding.saveIcon.setDocument(document, analyticsSource)
        }

        // The header state combines whether the document matches the brand of the current build
        // flavor, its catalog tier, whether it is unlocked and canonical, and its type label.
        binding.header.setHeaderType(
            AccessStateMapper.resolveCarouselState(document.findMatchingBrand(Brand.fromCode(BuildConfig.getBrandFlavor().code)),
                PlanTier.fromValue(document.catalogTier),
                document.isUnlocked,
                document.isCanonical,
                DocUtils.getDocumentTypeLabel(document, false)))
        setupAccessibility(document)
    }

    fun setupPodcastShowEpisodes(document: Document) {
        // With a count of zero the runtime stays hidden from the reset; otherwise the count
        // chooses the plural form and fills it in, for example 12 gives the many-episodes form
        // with 12.
        if (document.collectionsCount != 0) {
            podcastRuntime.setVisible()
            podcastRuntime.text = resources.getQuantityString(R.plurals.podcast_episode_count,
                document.collectionsCount, document.collectionsCount)
        }
    }


    fun setupAccessibility(document: Document) {
        // Reads as the type label, a period, then the rated title line.
        contentDescription = context.getString(DocUtils.getTypeLabelRes(document)) +
                ". " + DocUtils.getRatedTitleLine(document)

        if (MobileExperiment.android_carousel_accessibility_actions.isEnabled()) {
            val bookActionResourceId = when {
                document.isBook -> R.string.accessibility_action_open_book
                document.isAudioBook -> R.string.accessibility_action_open_audiobook
                // Both podcast series and podcast episodes share one open-action label; any type
                // not listed uses the generic document label.
                document.isPodcastSeries || document.isPodcastEpisode -> R.string.accessibility_action_open_podcast
                else -> R.string.accessibility_action_open_document
            }
            ViewCompat.addAccessibilityAction(
                this, context.getString(bookActionResourceId, document.title)
            ) { _, _ -> onBookActionClick() }.let {
                accessibilityActionIds.add(it)
            }
            val saveResourceId = if (document.isInLibrary) {
                R.string.accessibility_action_unsave
            } else {
                R.string.accessibility_action_save
            }
            ViewCompat.addAccessibilityAction(
                this, context.getString(saveResourceId, document.title)
            ) { _, _ -> onSaveActionClick() }.let {
                accessibilityActionIds.add(it)
            }
        }

    }


    private fun onBookActionClick(): Boolean {
        Scranalytics.logEvent2("ACTIONS_BOOKPAGE_OPENED")
        performClick()
        return true
    }

    private fun onSaveActionClick(): Boolean {
        Scranalytics.logEvent2("ACTIONS_DOCUMENT_SAVED")
        binding.saveIcon.performClick()
        return true
    }


    /**
     * Undoes everything the per-type setups may have changed: subtitle visibility and padding,
     * title line limits, uploader, stars and runtime; the title text is not cleared because every
     * branch sets it.
     */
    private fun resetViews() {
        binding.documentSubtitle.hide()
        binding.documentSubtitle.setPadding(0, 0, 0, 0)
        binding.documentTitle.minLines = defaultTitleMinLines
        binding.documentTitle.maxLines = defaultTitleMaxLines

        binding.uploadedBy.hide()
        binding.starRatingAverage.hide()
        podcastRuntime.hide()
        for (actionId in accessibilityActionIds) {
            ViewCompat.removeAccessibilityAction(this, actionId)
        }
        accessibilityActionIds.clear()
    }

    /**
     * Both the cell and its thumbnail report clicks with the thumbnail as the view; a null
     * listener still installs the wrapper, which then does nothing.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener { view: View -> onClick(listener, view) }
        binding.thumbnail.onClickListener = ThumbnailClickListener(listener)
    }

    /**
     * Adapts the thumbnail's callback to a plain OnClickListener, passing the thumbnail as the
     * clicked view.
     */
    private class ThumbnailClickListener(private val listener: View.OnClickListener?) :
        ThumbnailView.OnThumbnailClickListener {
        override fun onThumbnailClick(thumbnail: ThumbnailView) {
            listener?.onClick(thumbnail)
        }
    }

    fun setOnThumbnailLongClickListener(longClickListener: ThumbnailView.OnThumbnailLongClickListener?) {
        binding.thumbnail.onLongClickListener = longClickListener
    }

    /**
     * The clicked view is ignored so the listener always sees the thumbnail, matching
     * ThumbnailClickListener.
     */
    private fun onClick(listener: OnClickListener?, view: View) {
        listener?.onClick(binding.thumbnail)
    }

    fun setShowThrottled(showThrottled: Boolean) {
        binding.thumbnail.showThrottled = showThrottled
    }

    fun setThumbnailModel(model: ThumbnailModel?) {
        binding.thumbnail.model = model
    }

    fun setThumbnailSize(size: IntSize) {
        binding.thumbnail.thumbnailWidth = size.width
        binding.thumbnail.thumbnailHeight = size.height
    }

    private fun setupBook(doc: Document) {
        setupGenericMedia(doc)
        setupRatingStars(doc)
        setupSubtitle(doc.firstAuthorOrPublisherName)
    }

    private fun setupGenericMedia(doc: Document) {
        binding.documentTitle.text = doc.title
    }

    private fun setupRatingStars(doc: Document) {
        // Stars are shown for rated types only when there is at least one rating; otherwise they
        // stay hidden.
        val rating = doc.rating
        if (rating != null && rating.ratingsCount > 0) {
            binding.starRatingAverage.setVisible()
            binding.starRatingAverage.rating = rating.averageRating
        }
    }

    /**
     * A null or empty subtitle is a no-op, so it stays hidden as resetViews left it; this is why
     * some setups call it with null.
     */
    private fun setupSubtitle(subtitle: String?) {
        if (!TextUtils.isEmpty(subtitle)) {
            binding.documentSubtitle.setVisible()
            binding.documentSubtitle.text = subtitle
        }
    }

    private fun setupAudioBook(audioBook: Document) {
        setupGenericMedia(audioBook)
        setupRatingStars(audioBook)
        setupSubtitle(audioBook.firstAuthorOrPublisherName)
    }

    private fun setupSong(song: Document) {
        setupGenericMedia(song)
        setupRatingStars(song)
        setupSubtitle(song.firstAuthorOrPublisherName)
    }

    /**
     * User uploads show no subtitle; instead the first author or publisher name appears in the
     * uploader view.
     */
    private fun setupDocument(document: Document) {
        setupGenericMedia(document)
        setupSubtitle(null)

        binding.uploadedBy.setVisible()
        binding.uploadedBy.setUsername(document.firstAuthorOrPublisherName)
    }

    /**
     * Magazines swap the roles: the publisher name becomes the title (null if there is no
     * publisher) and the issue title becomes the subtitle, with extra end padding that resetViews
     * clears.
     */
    private fun setupMagazine(magazine: Document) {
        binding.documentTitle.text = magazine.publisher?.nameOrUsername
        setupSubtitle(magazine.title)
        binding.documentSubtitle.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.magazine_subtitle_end_padding), 0)
    }

    private fun setupUnknownType(doc: Document) {
        setupGenericMedia(doc)
        setupSubtitle(null)
    }

    /**
     * The subtitle and runtime are not set here; they come from the presenter through showMessage
     * and showTitle, if it calls them.
     */
    private fun setupPodcastEpisode(podcastEpisode: Document) {
        setupGenericMedia(podcastEpisode)
        podcastEpisodeMetadataPresenter.onDocumentOpened(podcastEpisode)
    }

    private fun setupPodcastShow(podcastShow: Document) {
        setupGenericMedia(podcastShow)
        setupSubtitle(null)
        // setLines fixes both the minimum and the maximum line count, which is why resetViews
        // restores the saved defaults.
        binding.documentTitle.setLines(binding.documentTitle.resources.getInteger(R.integer.podcast_show_title_lines))
    }
}
