/*
 * A reusable row view that shows a saved Document as a title, a subtitle, uploader names, reading
 * progress, a footer, an access header and accessibility actions. setDocument is the entry point.
 * It first resets the row, then fills views according to the document kind, then sets up the
 * header and accessibility unless the kind is unhandled. The listener properties pass their values
 * to child views of the binding as they are set. The init block injects
 * podcastEpisodeMetadataPresenter and attaches this view to it, and showMessage is the view method
 * that shows the podcast episode subtitle.
 */
package com.solvirel.app.ui

import app.access2.AccessStateMapper
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import com.solvirel.api.models.Document
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.presentation.modules.document_list_item.DocumentHeader
import com.solvirel.presentation.thumbnail.ThumbnailView
import databinding.SavedItemWithProgressBinding
import experiments.MobileExperiment
import app.di3.ServiceLocator
import javax.inject.Inject
import app.layout.PageSizeMode
import app.injection2.Log
import app.mapping.findMatchingBrand
import app.model.Brand
import app.model.PlanTier
import app.resources.AppResourceIds
import app.documents.ThumbnailModel
import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource
import app.util3.DocUtils
import app.util3.UiUtils
import app.view.util.hide
import app.view.util.show

class SavedItemWithProgress : ConstraintLayout, DocumentView2 {
    var onClickThumbnailListener: View.OnClickListener? = null
        set(value) {
            field = value
            // ThumbnailView takes its own listener type, so the plain click listener is wrapped.
            // Setting null still installs a forwarder, and that forwarder ignores clicks.
            val forwarder = ThumbnailClickForwarder(value)
            binding.thumbnail.onClickListener = forwarder
        }

    var onUnsaveClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            // The same document view gets a save content description and a save accessibility
            // action in setupAccessibility, and that action clicks it, which reaches this
            // listener.
            binding.subHeader.documentView.setOnClickListener(value)
        }

    @Inject
    lateinit var podcastEpisodeMetadataPresenter: DocumentActionListener

    var onClickMetadataListener: View.OnClickListener? = null
        set(value) {
            field = value
            // This listener sits on the whole row, and the open accessibility action calls
            // performClick, so that action also reaches this listener.
            setOnClickListener(value)
        }

    var onThumbnailLongClickListener: ThumbnailView.OnThumbnailLongClickListener? = null
        set(value) {
            field = value
            binding.thumbnail.onLongClickListener = value
        }

    val uploaderGroup: Group
        get() = binding.savedItemDocumentUploaderGroup

    val header: DocumentHeader
        get() = binding.header

    val footerText: TextView
        get() = binding.subHeader.footerText

    val subtitle: TextView
        get() = binding.savedItemSubtitle

    val title: TextView
        get() = binding.savedItemTitle

    /**
     * Assigned in init, which runs before any setter can be called, so every listener setter and
     * view getter relies on it being inflated.
     */
    var binding: SavedItemWithProgressBinding

    /**
     * Holds the ids returned by ViewCompat.addAccessibilityAction so the next setDocument call can
     * remove them and actions do not pile up on a reused row.
     */
    private val pendingAccessibilityActionIds = mutableSetOf<Int>()

    //region DocumentView2

    override fun showTitle(formattedRunTime: String) {}
    /**
     * The podcast episode branch of setDocument leaves the subtitle hidden, and this method is how
     * it becomes visible with text.
     */
    override fun showMessage(showTitle: String?) {
        binding.savedItemSubtitle.show()
        binding.savedItemSubtitle.text = showTitle
    }

    //endregion

    override fun getViewContext(): Context {
        return context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    init {
        // Injection must come before attachView, because the lateinit presenter would throw if it
        // were read uninitialized.
        ServiceLocator.get().inject(this)
        // Passing this with attachToParent true adds the inflated views directly to this layout.
        binding = SavedItemWithProgressBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundResource(UiUtils.getSelectableBackgroundId(context))

        podcastEpisodeMetadataPresenter.attachView(this)
    }

    // Resets the views to their default state and removes the accessibility actions added earlier
    private fun clearPendingAccessibilityActions(){
        // Each branch of setDocument only shows the views it needs, so these defaults stop
        // visibility from the previous document carrying over.
        binding.savedItemTitle.setLines(2)
        binding.savedItemSubtitle.hide()
        binding.savedItemDocumentUploaderGroup.hide()
        binding.subHeader.documentReadingProgress.hide()
        binding.header.hide()

        pendingAccessibilityActionIds.forEach { actionId ->
            ViewCompat.removeAccessibilityAction(this, actionId)
        }
        pendingAccessibilityActionIds.clear()
    }
    fun setDocument(document: Document) {
        clearPendingAccessibilityActions()
        // Every document is passed to the document view with the carousel source.
        val libraryItemSource = LibraryItemSource.carousel

        binding.subHeader.documentView.setDocument(document, libraryItemSource)
        when {
            // Branches are tested in order, so a document that matches this condition and also a
            // later one (for example isIssue) takes this branch.
            document.isBook || document.isAudioBook || document.isUgc || document.isPodcastEpisode || document.isPodcastSeries -> {
                if (document.isBook || document.isAudioBook) {
                    binding.savedItemTitle.text = document.title
                    binding.savedItemSubtitle.show()
                    binding.savedItemSubtitle.text = document.firstAuthorOrPublisherName
                } else if (document.isPodcastEpisode) {
                    binding.savedItemTitle.text = document.title
                    // The subtitle stays hidden here and is shown only when showMessage is
                    // called.
                    podcastEpisodeMetadataPresenter.onDocumentOpened(document)
                } else if (document.isUgc) {
                    binding.savedItemTitle.text = document.title
                    binding.savedItemDocumentUploaderGroup.show()
                    binding.pagesText.text = DocUtils.getAuthorNames(document)
                }else if (document.isPodcastSeries) {
                    binding.savedItemTitle.text = document.title
                }

                // The footer takes one of three forms: fixed canonical text, fixed podcast series
                // text, or a progress bar with a page count.
                if (document.isBookAudiobookCanonical) {
                    binding.subHeader.footerText.text = resources.getString(AppResourceIds.canonical_footer_text)
                } else if (document.isPodcastSeries) {
                    binding.subHeader.footerText.text = resources.getString(AppResourceIds.podcast_series_footer_text)
                } else {
                    binding.subHeader.documentReadingProgress.show()
                    // A null progress shows 0, and toInt truncates, so a percentage of 42.9 shows
                    // as 42.
                    binding.subHeader.documentReadingProgress.progress = if (document.progress != null) document.progress.percentage.toInt() else 0
                    binding.subHeader.footerText.text = DocUtils.getPageCountText(document)
                }
            }
            document.isSheetMusic -> {
                binding.savedItemTitle.text = document.title
                binding.savedItemSubtitle.show()
                binding.savedItemSubtitle.text = document.firstAuthorOrPublisherName
                binding.subHeader.footerText.text = DocUtils.getSubtitleText(document)
            }
            document.isIssue -> {
                binding.savedItemTitle.text = document.publisher?.nameOrUsername ?: ""
                binding.savedItemSubtitle.show()
                binding.savedItemSubtitle.text = document.title
                binding.subHeader.footerText.text = resources.getString(AppResourceIds.issue_footer_text)
            }
            else -> {
                // An unhandled type clears the texts and descriptions and returns before the
                // header and accessibility are set. The reset left the header hidden and removed
                // every earlier action, so the row keeps no actions.
                Log.errorWithTag("SavedItemWithProgress", "${document.documentType}: not handled")
                binding.savedItemTitle.text = ""
                binding.subHeader.footerText.text = ""
                binding.subHeader.documentView.contentDescription = null
                contentDescription = null
                return
            }
        }
        setupHeader(document)

        setupAccessibility(document)
    }
    private fun setupAccessibility(document: Document) {
        val docThumbnail = binding.subHeader.documentView
        docThumbnail.contentDescription = resources.getString(AppResourceIds.readlater_save_footer_accessibility_button, document.title)
        // The row is described by its type label and reading time joined by ". ".
        contentDescription = context.getString(DocUtils.getTypeLabelRes(document)) + ". " + DocUtils.getReadingTimeDescription(resources, document)

        // Custom actions are added only while this experiment is enabled, and the reset at the
        // start of setDocument removes them whether or not it still is.
        if (MobileExperiment.android_carousel_accessibility_actions.isEnabled()) {
            val bookPagesLabelRes = when {
                document.isBook -> AppResourceIds.open_book_accessibility_action
                document.isAudioBook -> AppResourceIds.open_audiobook_accessibility_action
                document.isPodcastSeries || document.isPodcastEpisode -> AppResourceIds.open_podcast_accessibility_action
                else -> AppResourceIds.open_document_accessibility_action
            }

            // The action label names the document title and its kind. Running the action clicks
            // the row itself, which reaches onClickMetadataListener.
            val bookPageActionId = ViewCompat.addAccessibilityAction(this, context.getString(bookPagesLabelRes, document.title)) { _, _ ->
                Scranalytics.logEvent2("ACTIONS_BOOKPAGE_OPENED")
                performClick()
                true
            }
            pendingAccessibilityActionIds.add(bookPageActionId)

            val documentSaveActionId = ViewCompat.addAccessibilityAction(
                this,
                context.getString(
                    AppResourceIds.readlater_save_footer_accessibility_button,
                    document.title
                )
            ) { 
                _, _ ->
                Scranalytics.logEvent2("ACTIONS_DOCUMENT_SAVED")
                // Clicks the sub-header document view, which reaches onUnsaveClickListener.
                binding.subHeader.documentView.performClick()
                true
            }
            pendingAccessibilityActionIds.add(documentSaveActionId)
        }
    }

    private fun setupHeader(document: Document) {
        // The app's brand flavor is matched against the document's brands to resolve which state
        // the header shows.
        val brand = Brand.fromCode(BuildConfig.getBrandFlavor().value)
        val carouselState = AccessStateMapper.resolveCarouselState(
            document.findMatchingBrand(brand),
            PlanTier.fromValue(document.catalogTier),
            document.isUnlocked,
            document.isCanonical,
            DocUtils.getDocumentTypeLabel(document, false)
        )
        header.setHeaderType(carouselState)
    }

    fun setThumbnailModel(model: ThumbnailModel?) {
        binding.thumbnail.model = model
    }

    fun setThumbnailAspectRatioType(aspectRatioType: PageSizeMode) {
        binding.thumbnail.aspectRatioType = aspectRatioType
    }

    /**
     * Forwards a thumbnail click to the wrapped listener, passing the ThumbnailView as the clicked
     * view, and does nothing when the listener is null.
     */
    private class ThumbnailClickForwarder(private val l: View.OnClickListener?) : ThumbnailView.OnThumbnailClickListener {

        override fun onThumbnailClick(v: ThumbnailView) {
            l?.onClick(v)
        }
    }

    private companion object
}
