/*
 * Shows one Document as a list item in one of two inflated layouts, vertical or horizontal, chosen
 * by a styled attribute when the view is constructed. The constructor reads the attributes before
 * inflating, because every view getter below picks a binding from `vertical`. setDocument hides
 * every part first, so a reused view keeps nothing from its last document. It then runs one setup
 * branch based on the document's type flags and wires the click, long-click, save icon,
 * restrictions and catalog label. The injected presenter calls back into showTitle and
 * showMessage.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.access2.AccessStateMapper
import app.analytics.SolvirelAnalytics as Analytics
import app.databinding.ArticleListItemBinding3
import app.databinding.DocumentListItemBinding12
import app.di3.ServiceLocator
import app.documents.ThumbnailModel
import app.injection2.Log
import app.layout.PageSizeMode
import app.model.ContentSection
import app.resources.AppResourceIds
import app.resources.IntegerIds
import app.resources.StyleableRes
import app.util3.EllipsizeUtils
import app.util3.UiUtils
import app.view.util.hide
import app.view.util.setVisible
import com.solvirel.api.models.Document
import com.solvirel.app.ui.article_list_item.ArticleMetadataView
import com.solvirel.presentation.modules.document_list_item.CatalogLabel
import com.solvirel.presentation.thumbnail.ThumbnailView
import javax.inject.Inject
import ratings.RatingViewHolder

class CohesiveContentThumbnail @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), DocumentView2 {
    /**
     * Filled by ServiceLocator in initialize, which runs before attachView; reading it before
     * injection throws because it is lateinit.
     */
    @Inject lateinit var podcastEpisodeMetadataPresenter: DocumentActionListener

    /**
     * Created only in horizontal mode, on each setDocument; in vertical mode it stays null and no
     * restrictions are shown.
     */
    private var documentRestrictionsPresenter: DocumentRestrictionsPresenter? = null
    private var ratingThumbsPresenter: RatingViewHolder? = null

    lateinit var view: View
    /**
     * Assigned at the start of every setDocument, before the setup branches that attach long-click
     * listeners to it.
     */
    private lateinit var clickTarget: View

    /**
     * Both flags default to false and are fixed once readAttributes has run.
     */
    private var vertical = false
    private var showAuthor = false

    private var _verticalBinding: ArticleListItemBinding3? = null
    private var _horizontalBinding: DocumentListItemBinding12? = null

    /**
     * The setter writes to thumbnailView, which resolves through the inflated binding.
     */
    var thumbnailModel: ThumbnailModel? = null
        set(value) {
            thumbnailView.model = value
            field = value
        }

    init {
        // Must come before initialize, which inflates the binding that matches `vertical`.
        readAttributes(attrs, defStyleAttr)

        initialize()
    }

    private fun initialize() {
        if (vertical) {
            _verticalBinding = ArticleListItemBinding3.inflate(LayoutInflater.from(context), this)
        } else {
            _horizontalBinding = DocumentListItemBinding12.inflate(LayoutInflater.from(context), this)
        }

        ServiceLocator.get().inject(this)
        setBackgroundResource(UiUtils.getSelectableBackgroundId(context))

        ratingThumbsPresenter = RatingViewHolder(this)
        podcastEpisodeMetadataPresenter.attachView(this)
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // The typed array is recycled in finally, so it is released even if reading an attribute
        // throws.
        context.theme.obtainStyledAttributes(attrs, StyleableRes.CohesiveContentThumbnail, defStyleAttr, 0).apply {
            try {
                vertical = getBoolean(StyleableRes.CohesiveContentThumbnail_vertical, vertical)
                showAuthor = getBoolean(StyleableRes.CohesiveContentThumbnail_showAuthor, showAuthor)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Hides every optional part; the setup branches then show only what the current document
     * needs.
     */
    private fun resetViews() {
        articleMetadataView?.hide()

        titleTv.hide()
        subtitleTv.hide()
        saveForLaterIv.hide()
        thumbnailView.hide()
        starRatingContainer.hide()
        ratingBar.hide()
        catalogLabel.hide()

        ratingThumbsPresenter?.setVisible(false)
    }

    fun setDocument(
            document: Document,
            analyticsSource: Analytics.LibraryAnalytics.LibraryItemSource?,
            documentRestrictionsSource: ContentSection,
            clickView: View?, listener: View.OnClickListener?,
    ) {
        // With a clickView, the background becomes transparent and clicks go to that view;
        // otherwise this layout is the target.
        clickTarget = clickView?.let {
            setBackgroundResource(android.R.color.transparent)
            clickView
        } ?: this

        resetViews()

        // The first matching flag wins, so a book that is also UGC gets the book layout. In
        // horizontal mode an article matches no branch and falls to the generic setup plus a fatal
        // log.
        when {
            document.isBook -> setUpBook(document)
            document.isAudioBook -> setUpAudioBook(document)
            document.isSheetMusic -> setUpSong(document)
            document.isUgc -> setUpDocument(document)
            document.isIssue -> setUpMagazine(document)
            document.isArticle && vertical -> setupArticle(document)
            document.isPodcastEpisode -> setupPodcastEpisode(document)
            document.isPodcastSeries -> setupPodcastSeries(document)
            else -> {
                setupUnknownType(document)
                Log.fatalWithTag(TAG, "${document.documentType}: not handled")
            }
        }

        // The listener gets thumbnailView as its argument, not the view that was tapped.
        clickTarget.setOnClickListener { dispatchClick(listener, this, it) }

        // The save icon is bound only when an analytics source is given.
        if (analyticsSource != null) {
            saveForLaterIv.setDocument(document, analyticsSource)
        } else {
            saveForLaterIv.hide()
        }

        if (!vertical) {
            documentRestrictionsPresenter = DocumentRestrictionsPresenter(horizontalBinding.documentRestrictions, documentRestrictionsSource)
        }
        // Does nothing in vertical mode because the presenter is null there.
        documentRestrictionsPresenter?.showRestrictions(document)

        setupCatalogLabel(document)
    }

    private fun setupArticle(article: Document) {
        articleMetadataView?.apply {
            setDocument(article)
            setInterestVisibility(false)
        }
        titleTv.apply {
            text = article.title
            setVisible()
        }
        subtitleTv.apply {
            // Without an image the subtitle gets the line count from resources and the thumbnail is hidden.
            val maxLines: Int
            // An article with either image gets 5 subtitle lines, a visible thumbnail and a title
            // toast on long-click. Without an image, the line count comes from resources and
            // long-click is removed.
            if (article.hasRegularImage() || article.hasSquareImage()) {
                maxLines = ARTICLE_MAX_LINES
                thumbnailView.setVisible()
                clickTarget.setOnLongClickListener {
                    onArticleLongClick(article, it)
                }
            } else {
                maxLines = this@CohesiveContentThumbnail.resources.getInteger(IntegerIds.article_max_lines_no_image)
                thumbnailView.hide()
                clickTarget.setOnLongClickListener(null)
            }
            // A missing description becomes an empty subtitle.
            setSubtitleText(article.shortDescription ?: "", maxLines)
        }
    }

    private fun setUpBook(book: Document) {
        setupGenericMedia(book)
        setupRatingStars(book)

        if (showAuthor) {
            setAuthor(book.firstAuthorOrPublisherName)
        }
    }

    private fun setUpAudioBook(audiobook: Document) {
        setupGenericMedia(audiobook)
        thumbnailView.showDocumentTypeBadge = true
        setupRatingStars(audiobook)

        if (showAuthor) {
            setAuthor(audiobook.firstAuthorOrPublisherName)
        }
    }

    private fun setUpDocument(document: Document) {
        setupGenericMedia(document)
        setupRatingThumbs(document)
    }

    private fun setUpMagazine(magazine: Document) {
        setupGenericMedia(magazine)
        // Without a publisher, the subtitle stays hidden from resetViews.
        magazine.publisher?.let { setSubtitleText(it.nameOrUsername, MAGAZINE_MAX_LINES) }
    }

    private fun setUpSong(song: Document) {
        setupGenericMedia(song)
        setupRatingStars(song)
    }

    private fun setupPodcastSeries(podcastSeries: Document) {
        setupGenericMedia(podcastSeries)
        // Shows the fixed podcast label directly, without the ellipsizing path used by
        // setSubtitleText.
        subtitleTv.setVisible()
        subtitleTv.text = resources.getString(AppResourceIds.PODCAST_LABEL)
    }

    private fun setupPodcastEpisode(podcastEpisode: Document) {
        setupGenericMedia(podcastEpisode)
        thumbnailView.showDocumentTypeBadge = true

        // The presenter may answer through showMessage, which shows text only when showAuthor is
        // set.
        podcastEpisodeMetadataPresenter.onDocumentOpened(podcastEpisode)
    }

    private fun setupUnknownType(document: Document) {
        setupGenericMedia(document)
        subtitleTv.hide()
    }

    private fun setupCatalogLabel(document: Document) {
        // The resolved state can be null, and a null label type is passed on as it is.
        val resolvedAccessInfo = AccessStateMapper.resolvePlanAccessState(document.catalogTier, document.isUnlocked, document.isCanonical)
        catalogLabel.setLabelType(resolvedAccessInfo?.labelType)
    }

    private fun setupGenericMedia(document: Document) {
        // Example: a square fixed-width thumbnail for a book in horizontal mode gives a 1-line
        // title. A podcast episode, or any item in vertical mode, gets 2 lines.
        val maxLines = when {
            thumbnailView.aspectRatioType == PageSizeMode.SQUARE_FIXED_WIDTH && !document.isPodcastEpisode && !vertical -> 1
            else -> 2
        }
        titleTv.apply {
            text = document.title
            setVisible()
            this.maxLines = maxLines
        }
        thumbnailView.setVisible()
        // setupArticle sets its own long-click behaviour and does not call this.
        clickTarget.setOnLongClickListener { onDocumentLongClick(document, it) }
    }

    private fun onArticleLongClick(article: Document, view: View): Boolean {
        // Returning true consumes the long press, so no click follows it; a null title shows no
        // toast.
        article.title?.toast(Toast.LENGTH_LONG)
        return true
    }

    private fun onDocumentLongClick(document: Document, view: View): Boolean {
        document.title.toast(Toast.LENGTH_LONG)
        return true
    }

    private fun setupRatingThumbs(document: Document) {
        ratingThumbsPresenter?.bind(document, RatingViewHolder.BindOptions())
    }

    /**
     * The rating bar is shown only when there is at least one rating. A null rating or a count of
     * 0 hides the whole container.
     */
    private fun setupRatingStars(document: Document) {
        starRatingContainer.setVisible()
        val rating = document.rating

        if (rating != null) {
            if (rating.ratingsCount > 0) {
                ratingBar.rating = rating.averageRating
                ratingBar.setVisible()
            } else {
                starRatingContainer.hide()
            }
        } else {
            starRatingContainer.hide()
        }
    }

    private fun setSubtitleText(subtitle: String, maxLines: Int) {
        EllipsizeUtils.updateWhenLaidOut(titleTv, subtitleTv, subtitle, maxLines, this)
    }

    /**
     * Each getter checks `vertical` on every access, so only the inflated binding is read.
     */
    private val articleMetadataView: ArticleMetadataView?
        get() = if (vertical) verticalBinding.articleMetadataView else null

    private val catalogLabel: CatalogLabel
        get() = if (vertical) verticalBinding.catalogLabel else horizontalBinding.catalogLabel

    private val horizontalBinding: DocumentListItemBinding12
        get() = _horizontalBinding!!

    private val ratingBar: RatingBar
        get() = if (vertical) verticalBinding.metadataBinding.ratingBar else horizontalBinding.includedMetadata.ratingBar

    private val saveForLaterIv: SaveIcon
        get() = if (vertical) verticalBinding.saveIcon else horizontalBinding.saveIcon

    private val starRatingContainer: View
        get() = if (vertical) verticalBinding.metadataBinding.ratingContainer else horizontalBinding.includedMetadata.ratingContainer

    private val subtitleTv: TextView
        get() = if (vertical) verticalBinding.subtitleView else horizontalBinding.subtitleView

    val thumbnailView: ThumbnailView
        get() = if (vertical) verticalBinding.thumbnail else horizontalBinding.thumbnail

    private val titleTv: TextView
        get() = if (vertical) verticalBinding.titleView else horizontalBinding.titleView

    private val verticalBinding: ArticleListItemBinding3
        get() = _verticalBinding!!

    override fun getViewContext(): Context = context

    override fun showTitle(formattedRunTime: String) {
    }

    override fun showMessage(showTitle: String?) {
        // Hidden for a null or empty title, or when authors are not shown; otherwise the title is
        // limited to one line.
        if (showTitle.isNullOrEmpty() || !showAuthor) {
            subtitleTv.hide()
        } else {
            subtitleTv.text = showTitle
            subtitleTv.maxLines = 1
            subtitleTv.setVisible()
        }
    }

    private fun setAuthor(author: String) {
        // An empty author name hides the subtitle instead of showing an empty line.
        if (author.isNotEmpty()) {
            subtitleTv.text = author
            subtitleTv.maxLines = 1
            subtitleTv.setVisible()
        } else {
            subtitleTv.hide()
        }
    }

    private fun dispatchClick(listener: View.OnClickListener?, cohesiveContentThumbnail: CohesiveContentThumbnail, view: View) {
        listener?.onClick(cohesiveContentThumbnail.thumbnailView)
    }

    companion object {
        private const val TAG = "CohesiveContentThumbnail"

        /**
         * Line limits for article subtitles with an image and for magazine publisher subtitles.
         */
        private const val ARTICLE_MAX_LINES = 5
        private const val MAGAZINE_MAX_LINES = 2
    }
}

/** Shows this text as a toast for the given Toast length. */
private fun String.toast(duration: Int) = Toaster.toast(this, duration)
