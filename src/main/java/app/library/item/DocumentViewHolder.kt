/*
 * Fills one list item from a Document and keeps its own lifecycle state, which moves through
 * markCreated, bind (RESUMED) and markDestroyed. Each bind first returns every optional view to
 * its default state and applies restrictions. It then picks exactly one kind-specific bind method
 * for the document and finishes with the queued marker and download status. Thumbnails are loaded
 * and released through the injected ThumbnailDelegate. For audiobooks, narrators are fetched from
 * the local database through DatabaseWorker and written back later, and only if the holder still
 * shows the same document.
 */
package app.library.item

import app.adapter.ImageCache
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.discover.modules2.FilterViewHolder
import app.library.LibraryStatus
import app.model.ContentSection
import app.resid.ColorRes
import app.resid.ColorUtils
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.resources.BoolResources
import app.resources.DimenRes
import app.resources.ResourceIds
import app.util3.DocUtils
import app.util3.EllipsizeUtils
import app.util3.ImageUtils
import app.util3.ProfileNavigator
import app.view.util.hide
import app.view.util.makeInvisible
import app.view.util.setVisible
import document.model.Document2
import downloadstate.OfflineManager
import app.imageloading.ImageLoadCallback
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.ContributionLegacy
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.discover_modules.ModulesNavigator
import com.solvirel.app.ui.DocumentRestrictionsPresenter
import com.solvirel.app.ui.DownloadIcon_Old
import com.solvirel.app.ui.ListItemSelectionOverlay
import com.solvirel.app.ui.SaveIcon
import com.solvirel.presentation.document.DocumentRestrictionsView
import com.solvirel.presentation.modules.document_list_item.DocumentHeader
import com.solvirel.presentation.thumbnail.ThumbnailView
import component.Button
import component.SolvirelImageView
import component.TextView

/**
 * The holder is its own LifecycleOwner, so the delegate and other observers can tie work to it.
 * source is passed to each DocumentRestrictionsPresenter that bind creates, and the offline
 * manager is only asked whether a document is queued.
 */
class DocumentViewHolder(
    itemView: View,
    private val thumbnailDelegate: ThumbnailDelegate,
    private val solvirelDownloadManager: OfflineManager,
    private val source: ContentSection
) : FilterViewHolder(itemView), LifecycleOwner {

    /**
     * bindThumbnail calls loadThumbnail with the document's server id after sizing the view.
     * releaseThumbnail is called only from unbindThumbnail, which bind never calls, so the owner
     * must call it when the item is recycled.
     */
    interface ThumbnailDelegate {
        fun loadThumbnail(serverId: Int, thumbnail: ThumbnailView, viewHolder: DocumentViewHolder)
        fun releaseThumbnail(thumbnail: ThumbnailView, viewHolder: DocumentViewHolder)
    }

    /**
     * Only markCreated, bind and markDestroyed change this registry's state; nothing else in the
     * holder moves it.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: LifecycleRegistry get() = lifecycleRegistry

    /**
     * Set at the start of every bind and read by NarratorCallback. A narrator result that arrives
     * after the holder was rebound to another document no longer matches, so it is dropped. It is
     * null before the first bind.
     */
    private var documentServerId: Int? = null

    //views
    val root: ConstraintLayout = itemView.findViewById(ResourceIds.root)
    val thumbnail: ThumbnailView = itemView.findViewById(ResourceIds.thumbnail)
    val guideline: Guideline = itemView.findViewById(ResourceIds.guideline)
    val statusTextView: TextView = itemView.findViewById(ResourceIds.statusTextView)
    val saveButton: Button = itemView.findViewById(ResourceIds.saveButton)
    val notInterestedButton: Button = itemView.findViewById(ResourceIds.notInterestedButton)
    val statusImage: SolvirelImageView = itemView.findViewById(ResourceIds.statusImage)
    val placeholder: SolvirelImageView = itemView.findViewById(ResourceIds.placeholder)
    val backgroundPlaceHolder: SolvirelImageView = itemView.findViewById(ResourceIds.backgroundPlaceHolder)
    val downloadAnimation: DownloadIcon_Old = itemView.findViewById(ResourceIds.downloadAnimation)
    val saveAnimation: SaveIcon = itemView.findViewById(ResourceIds.saveAnimation)
    val cardDivider: View = itemView.findViewById(ResourceIds.cardDivider)
    val dialogDivider: View = itemView.findViewById(ResourceIds.dialogDivider)
    val selectionOverlay: ListItemSelectionOverlay = itemView.findViewById(ResourceIds.selectionOverlay)
    val documentRequirements: DocumentHeader = itemView.findViewById(ResourceIds.documentRequirements)
    val notInterestedOverlay: View = itemView.findViewById(ResourceIds.notInterestedOverlay)
    val notInterestedMessage: DocumentRestrictionsView = itemView.findViewById(ResourceIds.notInterestedMessage)
    private val descriptionLabel: TextView = itemView.findViewById(ResourceIds.descriptionLabel)
    private val title: TextView = itemView.findViewById(ResourceIds.title)
    private val author: TextView = itemView.findViewById(ResourceIds.author)
    private val progressPercent: TextView = itemView.findViewById(ResourceIds.progressPercent)
    private val pageCount: TextView = itemView.findViewById(ResourceIds.pageCount)
    private val contributors: TextView = itemView.findViewById(ResourceIds.contributors)
    private val publisherImage: SolvirelImageView = itemView.findViewById(ResourceIds.publisherImage)
    private val publisherName: TextView = itemView.findViewById(ResourceIds.publisherName)
    private val subDescription: TextView = itemView.findViewById(ResourceIds.subDescription)
    private val progressAndPageCount: Group = itemView.findViewById(ResourceIds.progressAndPageCount)
    private val progressBar: ProgressBar = itemView.findViewById(ResourceIds.progressBar)
    private val standInThumbnail: SolvirelImageView = itemView.findViewById(ResourceIds.standInThumbnail)
    private val ratingGroup: Group = itemView.findViewById(ResourceIds.ratingGroup)
    private val ratingText: TextView = itemView.findViewById(ResourceIds.ratingText)
    private val publisherGroup: Group = itemView.findViewById(ResourceIds.publisherGroup)
    private val solvirelPubImage: SolvirelImageView = itemView.findViewById(ResourceIds.solvirelPubImage)

    //resources
    private val context = itemView.context
    private val resources = context.resources
    /**
     * Every thumbnail uses this as its width. Passing it as the height too, as audiobooks and
     * podcasts do, gives a square thumbnail.
     */
    private val thumbWidth = resources.getDimensionPixelSize(DimenRes.largeThumbnailWidth)
    private val thumbHeight = resources.getDimensionPixelSize(DimenRes.mediumThumbnailHeight)
    /**
     * Used only for articles, which also switch the thumbnail to CENTER_CROP.
     */
    private val thumbAspectThumbHeight = resources.getDimensionPixelSize(DimenRes.coverHeight)
    private val isTablet = resources.getBoolean(BoolResources.useCompactLayout)
    /**
     * Description line budgets: defaultLines is 5 when isTablet is true and 6 otherwise.
     * expandedLines is always one fewer (4 or 5) and is used for audiobooks, podcast episodes and
     * podcast series.
     */
    private val defaultLines :Int = (if (isTablet) 5 else 6)
    private val expandedLines :Int = (if (isTablet) 4 else 5)

    /**
     * Holders are reused, so every optional view goes back to its default here before a
     * kind-specific bind turns on only what it needs. Without this, a previous document's author,
     * rating or publisher views would stay on screen. The scale type is reset because bindArticle
     * switches it to CENTER_CROP. standInThumbnail and statusTextView use makeInvisible rather
     * than hide, and statusImage starts visible.
     */
    private fun resetViewVisibility() {
        //reset the visibility/presence for each view
        thumbnail.scaleType = ImageView.ScaleType.FIT_XY
        thumbnail.hide()
        statusImage.setVisible()
        notInterestedMessage.hide()
        contributors.hide()
        ratingGroup.hide()
        publisherGroup.hide()
        pageCount.hide()
        progressAndPageCount.hide()
        author.hide()
        descriptionLabel.hide()
        publisherImage.hide()
        publisherName.hide()
        placeholder.hide()
        backgroundPlaceHolder.hide()
        downloadAnimation.hide()
        standInThumbnail.makeInvisible()
        statusTextView.makeInvisible()
        solvirelPubImage.hide()
    }

    private fun setDescriptionHtml(description: String?, lines: Int) {
        // A null description becomes an empty string, and paragraphs are separated by a single
        // line break. The parsed text goes to EllipsizeUtils together with the title,
        // subDescription, the line budget and the item view.
        val htmlDescription = HtmlCompat.fromHtml(description ?: "", HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
        EllipsizeUtils.updateWhenLaidOut(title, subDescription, htmlDescription, lines, itemView)
    }

    /**
     * The width is always thumbWidth, and only the height varies by kind. The view is made visible
     * before the delegate is asked to load it.
     */
    private fun bindThumbnail(document: Document, height: Int) {
        thumbnail.thumbnailWidth = thumbWidth
        thumbnail.thumbnailHeight = height
        thumbnail.setVisible()
        thumbnailDelegate.loadThumbnail(document.serverId, thumbnail, this)
    }

    /**
     * Loads a square, cropped profile image at publisherImageSize. On a load error the image is
     * hidden instead of left empty, and success needs no extra work. A click opens either the
     * publisher's modules or the publisher's profile.
     */
    private fun bindPublisher(publisher: UserLegacy) {
        publisherImage.contentDescription = publisher.name
        val imageSize = resources.getDimensionPixelSize(DimenRes.publisherImageSize)
        val imgUrl = ImageUtils.profileImageUrl(
            publisher.serverId,
            imageSize,
            imageSize,
            publisher.imageServerTypeName,
            ImageUtils.CropMode.CROPPED
        )
        ImageCache.getInstance().load(imgUrl).into(publisherImage, object : ImageLoadCallback {
            override fun onSuccess() {

            }

            override fun onError(e: Exception?) {
                publisherImage.hide()
            }
        })
        publisherImage.setOnClickListener { onPublisherClicked(publisher, this, it) }
    }

    private fun onPublisherClicked(publisher: UserLegacy, viewHolder: DocumentViewHolder, view: View) {
        // Publishers whose main contribution type is publication open the modules screen; all
        // others open the profile. Both paths cast the item view's context to Activity.
        if (publisher.isPrimaryContributionTypePublication) {
            ModulesNavigator.openModulesWithFlag(viewHolder.context as Activity, false, publisher.serverId)
        } else {
            ProfileNavigator.openProfile(viewHolder.context as Activity, publisher)
        }
    }

    /**
     * The thumbnail is bound only when the document has a regular or square image; otherwise it
     * stays hidden from the reset. The scale type is set after bindThumbnail. publisherGroup is
     * shown even when there is no publisher, but the name and image are only filled when one
     * exists.
     */
    private fun bindArticle(document: Document) {
        if (document.hasRegularImage() || document.hasSquareImage()) {
            bindThumbnail(document, thumbAspectThumbHeight)
            thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP

        }
        title.text = document.title

        publisherGroup.setVisible()

        val publisher = document.publisher
        if (publisher != null) {
            bindPublisher(publisher)
            publisherName.text = publisher.nameOrUsername
        }
        setDescriptionHtml(document.shortDescription, defaultLines)
        // bindDownloadStatus runs after this and may replace this reading time or hide pageCount.
        pageCount.setVisible()
        pageCount.text = DocUtils.getShortReadingTime(resources, document)

    }

    private fun bindBook(document: Document) {
        bindThumbnail(document, thumbHeight)
        setDescriptionHtml(document.fullDescription, defaultLines)
        bindTitleAndAuthor(document)
    }

    /**
     * The contributors line stays hidden here; NarratorCallback shows it later if the database
     * lists narrators.
     */
    private fun bindAudioBook(document: Document) {
        bindThumbnail(document, thumbWidth)
        DatabaseWorker.postComputeAndNotifyMain(NarratorCallback(document, this))
        setDescriptionHtml(document.fullDescription, expandedLines)
        bindTitleAndAuthor(document)
    }

    private fun bindTitleAndAuthor(document: Document) {
        title.text = document.title
        author.setVisible()
        // Example: with a first author or publisher name X, the line becomes the byAuthor format
        // filled with X.
        author.text = resources.getString(AppResourceIds.byAuthor, document.firstAuthorOrPublisherName)
    }

    /**
     * For issues the publisher name takes the title slot (empty with no publisher) and the issue
     * title takes the author slot. The description is the publisher's about text under the about
     * label.
     */
    private fun bindIssue(document: Document) {
        bindThumbnail(document, thumbHeight)
        title.text = document.publisher?.nameOrUsername ?: ""
        author.setVisible()
        author.text = document.title
        setDescriptionHtml(document.publisher?.about, defaultLines)
        descriptionLabel.setVisible()
        descriptionLabel.text = resources.getString(AppResourceIds.aboutLabel)
    }

    private fun bindPodcastEpisode(document: Document) {
        title.text = document.title
        author.isVisible = true
        // Uses the author view's resources, which come from the same context as the holder's
        // resources field.
        author.text = author.resources.getString(AppResourceIds.secondarySubtitleFormat, document.secondarySubtitle)
        bindThumbnail(document, thumbWidth)
        setDescriptionHtml(document.fullDescription, expandedLines)
    }

    private fun bindPodcastSeries(document: Document) {
        title.text = document.title
        bindThumbnail(document, thumbWidth)
        setDescriptionHtml(document.fullDescription, expandedLines)
        // Podcast series are the only kind that hides statusImage. bindDownloadStatus still sets
        // its drawable afterwards but does not change its visibility.
        statusImage.hide()
        descriptionLabel.setVisible()
        descriptionLabel.text = resources.getString(AppResourceIds.seriesLabel)
    }

    private fun bindCanonical(document: Document) {
        // Canonical audiobooks get a square thumbnail, and every other canonical document gets the
        // book height.
        bindThumbnail(document, if (document.isAudioBook) thumbWidth else thumbHeight)
        title.text = document.title
        author.setVisible()
        author.text = resources.getString(AppResourceIds.byAuthor, document.firstAuthorOrPublisherName)
        setDescriptionHtml(document.fullDescription, defaultLines)
        descriptionLabel.setVisible()
        descriptionLabel.text = resources.getString(AppResourceIds.canonicalLabel)
    }

    private fun bindSheetMusic(document: Document) {
        bindThumbnail(document, thumbHeight)
        title.text = document.title
        author.setVisible()
        author.text = resources.getString(AppResourceIds.byAuthor, document.firstAuthorOrPublisherName)
        setDescriptionHtml(document.fullDescription, defaultLines)
        descriptionLabel.setVisible()
        // Example: 1 chapter gives chapterCountOne and 3 give chapterCountMany. A count of 0 or
        // less leaves the label visible but empty.
        descriptionLabel.text = if (document.chapterDocumentCount == 1)
            resources.getString(AppResourceIds.chapterCountOne)
        else if (document.chapterDocumentCount > 1)
            resources.getString(AppResourceIds.chapterCountMany)
        else
            ""
    }

    private fun bindUgc(document: Document) {
        bindThumbnail(document, thumbHeight)
        title.text = document.title
        // ratingText receives the author names, not a rating value.
        ratingGroup.setVisible()
        ratingText.text = DocUtils.getAuthorNames(document)
        setDescriptionHtml(document.fullDescription, defaultLines)
    }

    fun markCreated() {
        lifecycle.currentState = Lifecycle.State.CREATED
    }

    fun bind(document: Document) {
        // The state is set to RESUMED on every bind, even when the holder is already resumed.
        lifecycle.currentState = Lifecycle.State.RESUMED
        documentServerId = document.serverId

        // Must come first: the branches below only turn views on and rely on this for everything
        // else being off.
        resetViewVisibility()

        DocumentRestrictionsPresenter(notInterestedMessage, source).applyRestrictions(document, true)

        // The download animation is shown only for documents that can be read and are not
        // crosslinks; otherwise it stays hidden from the reset.
        if (DocUtils.isAvailableToRead(document) && !document.isCrosslink) {
            downloadAnimation.setVisible()
            downloadAnimation.document = document
        }

        when {
            // Checks run in this order and the first match wins. A document flagged both canonical
            // and book is bound as canonical, and a series is never treated as an issue. If no
            // flag matches, no kind-specific bind runs and title and description keep whatever
            // text they had before.
            document.isPodcastSeries -> bindPodcastSeries(document)
            document.isIssue -> bindIssue(document)
            document.isCanonical -> bindCanonical(document)
            document.isBook -> bindBook(document)
            document.isAudioBook -> bindAudioBook(document)
            document.isPodcastEpisode -> bindPodcastEpisode(document)
            document.isUgc -> bindUgc(document)
            document.isSheetMusic -> bindSheetMusic(document)
            document.isArticle -> bindArticle(document)
        }
        // solvirelPubImage marks a document queued in the offline manager.
        if (solvirelDownloadManager.isQueued(document.serverId)) {
            solvirelPubImage.setVisible()
        }
        // Runs last because it overrides pageCount visibility and text set by the kind-specific
        // binds.
        bindDownloadStatus(document)
    }

    fun markDestroyed() {
        lifecycle.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * The only caller of releaseThumbnail, and the counterpart of the loadThumbnail call in
     * bindThumbnail.
     */
    fun unbindThumbnail() {
            thumbnailDelegate.releaseThumbnail(thumbnail, this)
    }

    fun bindDownloadStatus(document: Document) {
        if (LibraryStatus.fromDocument(document) != LibraryStatus.FINISHED) {
            statusImage.setImageDrawable(
                    ColorUtils.tint(ContextCompat.getDrawable(context, DrawableIds.downloadPending),
                            ContextCompat.getColor(context, ColorRes.pendingTint))
            )
            statusImage.contentDescription = context.getString(AppResourceIds.downloadStartDescription)

            statusTextView.makeInvisible()

            standInThumbnail.makeInvisible()
            // Example: a reading progress of 42 sets the bar to 42 and the text to "42%" beside
            // the page count. Documents without progress show the short reading time instead, or
            // nothing when that is null.
            if (document.canHaveProgress()) {
                progressAndPageCount.setVisible()
                progressBar.progress = document.readingProgressInPercent
                progressPercent.text = "${document.readingProgressInPercent}%"
                pageCount.text = DocUtils.getPageCountText(document)
                pageCount.setVisible()
            } else {
                val readingTime = DocUtils.getShortReadingTime(resources, document)
                readingTime?.let {
                    pageCount.text = readingTime
                    pageCount.setVisible()
                }
            }
        } else {
            statusImage.setImageDrawable(
                ColorUtils.tint(
                    ContextCompat.getDrawable(context, DrawableIds.downloadComplete),
                    ContextCompat.getColor(context, ColorRes.completeTint)
                )
            )
            statusImage.contentDescription = context.getString(AppResourceIds.downloadedDescription)
            standInThumbnail.setVisible()
            statusTextView.setVisible()
            pageCount.hide()
            progressAndPageCount.hide()
        }
    }

    /**
     * compute reads the document from the local database and loads its contributions, and deliver
     * passes the result to showNarrators. The callback keeps a reference to the holder so it can
     * check which document the holder shows when the result arrives.
     */
    class NarratorCallback(
        private val document: Document,
        private val viewHolder: DocumentViewHolder
    ) : DatabaseWorker.ComputeAndPost<Document2?> {
        /**
         * Returns null when the document is not in the local database; contributions are fetched
         * only for a found row.
         */
        override fun compute(): Document2? =
            DocumentsDbAdapter.getInstance()
                .getDocument(document.serverId)
                ?.also(Document2::fetchContributions)

        override fun deliver(result: Document2?) {
            showNarrators(result as Document2?)
        }

        /**
         * Writes narrators only when the result's docId equals the holder's current
         * documentServerId. A null result is skipped, because bind has always set the id before
         * this callback is posted. Narrators without a user are dropped, and the rest are joined
         * with ", ": narrators X and Y give the narratedBy format filled with "X, Y". With no
         * narrators, contributors stays hidden.
         */
        fun showNarrators(doc2: Document2?) {
            if (doc2?.docId == viewHolder.documentServerId) {
                val narrators: List<ContributionLegacy> = doc2!!
                    .contributions.filterIsInstance<ContributionLegacy>()
                    .filter { it.isType("narrator") }

                if (!narrators.isEmpty()) {
                    viewHolder.contributors.setVisible()
                    @Suppress("max-chars")
                    viewHolder.contributors.text = viewHolder.resources.getString(
                        AppResourceIds.narratedBy,
                        narrators.mapNotNull { it.user?.name }.joinToString()
                    )
                }
            }
        }
    }
}
