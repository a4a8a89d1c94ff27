/*
 * Renders one saved annotation from a discover module as a list row with a document thumbnail, a
 * location line, a preview, an optional note, and share and delete buttons, and reports taps to
 * the host FilterListener as ActionEvent subclasses. The handler accepts a module only when its
 * type matches and it has annotations and a documents array; inflateView then stores the binding,
 * and createViewHolder wraps that stored binding, so the two must run in that order for each row.
 * bindViewHolder first clears the reused holder, then fills the thumbnail, the metadata (through
 * bindItemDetails and bindMetadata), the preview and the listeners. Deleting goes from a
 * confirmation dialog to a DatabaseWorker job whose deliver step posts an event, shows a toast and
 * notifies the host. The viewModel field is set on every bind and is read later by shareQuote.
 */
package app.annotations2

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.analytics.recycler.AnalyticsAdapter
import app.browse.LibraryAnnotationViewModel
import app.databinding.AnnotationListItemBinding
import app.discover.modules2.ActionEvent
import app.discover.modules2.DiscoverModule as DiscoverModuleItem
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.di3.ServiceLocator
import app.extensions.getAnnotationTypeLabel
import app.extensions.getChapterAtPosition
import app.extensions.isAudioOrPodcast
import app.injection2.Log
import app.injection2.UserManager
import app.model.PaywallTrigger
import app.player3.AudiobookChapterLoader
import app.resources.R
import app.util3.DateFormatUtils
import app.util3.DocUtils
import app.view.util.hide
import app.view.util.show
import annotation.bridge.AnnotationDao
import annotation.bridge.AnnotationMapper
import annotation.bridge.LocalAnnotation
import app.database.DatabaseWorker
import app.events.AnnotationDeletedEvent
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.Document
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.legacy.AudiobookChapterLegacy
import com.solvirel.app.SolvirelApp
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.ui.OldThumbnailView
import com.solvirel.app.ui.Toaster
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import com.solvirel.dataia.room.model.Annotation
import locked.MonthlyLimitTracker
import java.util.Locale
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class AnnotationListItemModuleHandler(fragment: Fragment, moduleDelegate: FilterListener) :
    ModuleHandler<CarouselModule, AnnotationViewHolder>(fragment, moduleDelegate) {
    /**
     * This is reassigned from the fragment's ViewModelProvider on every bind, so the whole list
     * shares one fragment-scoped instance. shareQuote relies on at least one bind having run
     * first.
     */
    lateinit var viewModel: LibraryAnnotationViewModel

    @Inject lateinit var annotationBridge: AnnotationDao
    @Inject lateinit var userManager: UserManager
    /**
     * Consulted only in onItemClicked, to decide whether a user-generated document can be opened.
     */
    @Inject lateinit var ugcAccessRestrictionManager: MonthlyLimitTracker

    /**
     * Each inflateView call replaces this, and createViewHolder ignores its View argument and
     * wraps this binding instead.
     */
    private lateinit var binding: AnnotationListItemBinding

    /**
     * Sent to the host after a deletion has been delivered, carrying the removed annotation.
     */
    class ShowAnnotationEvent(val data: LocalAnnotation) : ActionEvent()

    /**
     * Carries the paywall trigger that onItemClicked chose for a blocked document.
     */
    class FlowActionEvent(val document: Document, val flowAction: PaywallTrigger) : ActionEvent()

    class AnnotationDocumentEvent(val pair: Pair<LocalAnnotation, Document>) : ActionEvent()

    /**
     * Sent when the user is in dunning. It carries no usable data.
     */
    class EmptyEvent(data: Unit) : ActionEvent() {
        private val payload: Unit = data
    }

    class RestrictedDocumentEvent(val document: Document) : ActionEvent()

    init {
        /**
         * Injection runs in init so that the lateinit fields are set before any bind or click
         * reads them. Reading one earlier would throw UninitializedPropertyAccessException.
         */
        ServiceLocator.get().inject(this)
    }

    override fun handles(module: DiscoverModule): Boolean {
        return "client_library_annotation_list_item" == module.type
    }

    override fun getLayoutResId(): Int {
        return R.layout.module_library_annotation_list_item
    }

    override fun inflateView(parent: ViewGroup): View {
        binding = AnnotationListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun hasValidData(module: DiscoverModule): Boolean {
        // bindViewHolder reads element 0 of both annotations and documents, and these are the only
        // conditions checked before it does.
        return !module.annotations.isNullOrEmpty() && module.documents != null
    }

    override fun createModule(module: DiscoverModule, moduleMetadata: DiscoverModuleItem.DiscoverModuleMetadata): CarouselModule {
        val factory = DiscoverTrackerFactory(this, module, moduleMetadata)
        return factory.createDefaultTracker()
    }

    override fun canMergeWith(oldModule: CarouselModule, newModule: CarouselModule): Boolean {
        // contentEquals compares the two arrays element by element. Two null arrays count as
        // equal, and a null array against a non-null one does not.
        val oldQuoteID: Array<Document?>? = oldModule.moduleData?.documents
        val newQuoteID: Array<Document?>? = newModule.moduleData?.documents
        val areSame = oldQuoteID.contentEquals(newQuoteID)
        return areSame
    }

    override fun canPrecede(oldModule: CarouselModule, newModule: CarouselModule): Boolean {
        // Only the server_id of the first annotation is compared. A null or empty list yields
        // null, and two nulls compare as equal.
        val oldQuoteID: Int? = oldModule.moduleData.annotations?.getOrNull(0)?.server_id
        val newQuoteID: Int? = newModule.moduleData.annotations?.getOrNull(0)?.server_id
        val areSame = oldQuoteID == newQuoteID
        return areSame
    }

    override fun createViewHolder(viewItem: View): AnnotationViewHolder {
        return AnnotationViewHolder(binding)
    }

    override fun bindViewHolder(
        module: CarouselModule,
        holder: AnnotationViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        viewModel = ViewModelProvider(fragment).get(LibraryAnnotationViewModel::class.java)

        val data = module.moduleData
        // Only the first annotation of the module is shown in this row.
        val annotation: Annotation = data.annotations[0]
        val localAnnotation = AnnotationMapper.fromAnnotation(annotation)

        var document: Document? = data.documents[0]

        // We're reusing this holder, so we need to reset some stuff.
        resetHolder(holder)

        val doc = document
        if (doc != null) {
            // The lookup matches on serverId. When nothing matches, the document from index 0 is
            // kept.
            val docFromList = findDocumentById(doc.serverId, data.documents)

            // The thumbnail uses the matching document from the list when there is one.
            if (docFromList == null) {
                document = doc
            } else {
                document = docFromList
            }

            holder.thumbnail.show()
            // Throttle and restriction overlays are switched off for this row.
            holder.thumbnail.setShowThrottled(false)
            holder.thumbnail.setShowRestrictions(false)
            holder.thumbnail.setDocument(document)
            holder.thumbnail.setThumbnailSizeMode(getThumbnailType(document))

            // For example, a type label of "Book" and a title "Dune" give "Book, Dune". A null or
            // empty title gives the label alone.
            val contentDescription = if (doc.title?.isNotEmpty() == true) {
                fragment.getString(DocUtils.getTypeLabelRes(doc)) + ", " + doc.title
            } else {
                fragment.getString(DocUtils.getTypeLabelRes(doc))
            }

            holder.thumbnail.contentDescription = contentDescription

            // The details are bound from doc and not from the resolved document.
            bindItemDetails(holder, doc, localAnnotation)

            val previewText = buildPreviewText(localAnnotation, doc)

            if (previewText != null) {
                holder.previewView.visibility = View.VISIBLE
                holder.previewView.text = previewText.text
                holder.previewView.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        previewText.colorRes
                    )
                )
            } else {
                holder.previewView.visibility = View.GONE
            }

            // The listener captures doc and localAnnotation, so a later tap uses this bind's
            // values even if the holder has been reused since.
            holder.itemView.setOnClickListener { v: View? -> onItemClicked(doc, localAnnotation, v) }

            val shareViewData = buildShareConfig(localAnnotation, doc)

            holder.shareButton.visibility = shareViewData.visibility
            holder.shareButton.setOnClickListener(shareViewData.clickListener)
        }

        // The type label and the note are set even when the first document is null.
        holder.typeView.text = getAnnotationTypeLabel(localAnnotation)

        // The note group is shown only for note annotations whose text is non-empty.
        if (AnnotationMapper.isNote(localAnnotation) && !TextUtils.isEmpty(localAnnotation.note)) {
            holder.noteGroup.visibility = View.VISIBLE
            holder.noteView.text = localAnnotation.note
        } else {
            holder.noteGroup.visibility = View.GONE
        }

        // resetHolder does not clear this listener, but every bind assigns it again.
        holder.deleteButton.setOnClickListener { v: View? -> onDeleteClicked(localAnnotation, v) }
    }

    /**
     * There are three outcomes. Stored preview text is shown, tinted with the highlight colour for
     * highlights and otherwise transparent. An audio document with no preview text shows how long
     * ago the annotation was created. Anything else returns null, and the preview is hidden.
     */
    private fun buildPreviewText(annotation: LocalAnnotation, document: Document?): PreviewTextData? {
        val previewText: PreviewTextData?
        if (!TextUtils.isEmpty(annotation.previewText)) {
            // TextUtils.isEmpty returned false, so previewText is non-null at this point.
            val text = annotation.previewText!!
            val color = if (AnnotationMapper.isHighlight(annotation)) app.resid.R.color.annotation_highlight else android.R.color.transparent
            previewText = PreviewTextData(text, color)
        } else if (document != null && document.isReaderTypeAudio) {
            // createdAt is treated as seconds, so 120 becomes 120000 ms. The 1000L operand makes
            // the product a Long.
            val createdTimestamp = annotation.createdAt * 1000L
            val timeAgo = DateFormatUtils.formatTimeAgo(fragment.resources, createdTimestamp, System.currentTimeMillis())
            previewText = PreviewTextData(timeAgo, android.R.color.transparent)
        } else {
            previewText = null
        }

        return previewText
    }

    /**
     * The checks run in order and the first match decides the event. A dunning user therefore gets
     * EmptyEvent even for a UGC or restricted document. When no branch matches, as for an unknown
     * document type that passes every check, nothing is sent. The analytics event is logged in
     * every case.
     */
    private fun onItemClicked(document: Document, annotation: LocalAnnotation, view: View?) {
        val listener: FilterListener = host

        if (userManager.isDunning()) {
            listener.onItemAction(EmptyEvent(Unit))
        } else if (document.isUgc && !ugcAccessRestrictionManager.canRead(document.serverId)) {
            listener.onItemAction(FlowActionEvent(document, PaywallTrigger.GET_UNLIMITED_UGC))
        } else if (document.isAudioBook && !userManager.isPmp()) {
            listener.onItemAction(FlowActionEvent(document, PaywallTrigger.LISTEN_TO_AUDIOBOOK))
        } else if (document.hasRestrictions() && document.restrictions.isAccessLevelNone) {
            listener.onItemAction(RestrictedDocumentEvent(document))
        } else if (document.documentType != "unknown_doc_type") {
            val data = Pair(annotation, document)
            listener.onItemAction(AnnotationDocumentEvent(data))
        }

        Scranalytics.logEvent2("ANNOTATION_TAPPED")
    }

    private fun onDeleteClicked(annotation: LocalAnnotation, view: View?) {
        showDeleteDialog(annotation)
    }

    private fun showDeleteDialog(annotation: LocalAnnotation) {
        // getString and parentFragmentManager need an attached fragment, so a tap after detachment
        // shows nothing.
        if (fragment.isAdded) {
            DefaultFormDialog.Builder()
                .setTitle(fragment.getString(R.string.delete_annotation_title, getAnnotationTypeLabel(annotation)))
                .setMessage(
                    fragment.getString(
                        R.string.delete_annotation_message,
                        getAnnotationTypeLabel(annotation).lowercase(Locale.getDefault())
                    )
                )
                .setPositiveRes(R.string.delete)
                .setNegativeRes(R.string.cancel)
                .setResultListener { resultCode, b ->
                    onDeleteDialogResult(
                        annotation, resultCode,
                        b
                    )
                }
                .show(fragment.parentFragmentManager, "DefaultFormDialog")
        }
    }

    private fun onDeleteDialogResult(annotation: LocalAnnotation, resultCode: Int, b: Bundle?) {
        // Every other result code, including a cancel, leaves the annotation in place.
        when (resultCode) {
            // Deletion confirmed
            801 -> {
                // Locale.ROOT keeps the logged type value the same whatever the device locale is.
                // The dialog text above uses the default locale instead.
                Scranalytics.logEvent2(
                    "NOTEBOOK_ANNOTATION_DELETED",
                    AnalyticsParams.createParams(
                        "type",
                        getAnnotationTypeLabel(annotation)
                            .lowercase(Locale.ROOT),
                        "method",
                        "saved"
                    )
                )

                deleteAnnotation(annotation)
            }
        }
    }

    private fun deleteAnnotation(annotation: LocalAnnotation) {
        // compute() deletes the annotation through the DAO, and deliver() runs only after it has
        // returned, so the event, toast and ShowAnnotationEvent follow the deletion.
        val compute: DatabaseWorker.ComputeAndPost<Unit> = object : DatabaseWorker.ComputeAndPost<Unit> {
            override fun compute() {
                annotationBridge.delete(annotation)
            }

            override fun deliver(unit: Unit) {
                // Subscribers on the default EventBus learn of the deletion before the toast
                // appears and before the host is notified.
                EventBus.getDefault().post(AnnotationDeletedEvent(annotation))

                val annotationTypeLabel = getAnnotationTypeLabel(annotation)
                var message = SolvirelApp.getInstance().getString(R.string.annotation_deleted_message, annotationTypeLabel)
                Toaster.toast(message, 0)

                val action: ActionEvent = ShowAnnotationEvent(annotation)
                host.onItemAction(action)
            }
        }

        DatabaseWorker.postComputeAndNotifyMain(compute)
    }

    /**
     * The analytics event is logged even when shareQuote skips sharing because the fragment is
     * detached.
     */
    private fun onShareClicked(annotation: LocalAnnotation, document: Document, view: View?) {
        shareQuote(annotation, document)
        Scranalytics.logEvent2(
            "NOTEBOOK_ANNOTATION_SHARE_TAPPED",
            AnalyticsParams.createParams("type", getAnnotationTypeLabel(annotation).lowercase(Locale.ROOT))
        )
    }

    private fun shareQuote(annotation: LocalAnnotation, document: Document) {
        if (fragment.isAdded) {
            // Only the annotation's chapter is passed on. The document is used only for the logged
            // parameters.
            viewModel.shareAnnotation(annotation.chapter)
            Scranalytics.logEvent2(
                "SHARE_QUOTE_ACTION_ITEM_SELECTED",
                AnalyticsParams.createParams("doc_id", document.serverId, "is_book", document.isBook)
            )
        }
    }

    private fun buildShareConfig(annotation: LocalAnnotation, document: Document): ShareViewConfig {
        // Unknown document types get a hidden share button with no listener. This matches
        // onItemClicked, which sends no open event for them.
        if (document.documentType == "unknown_doc_type") {
            return ShareViewConfig(View.GONE, null)
        } else {
            return ShareViewConfig(View.VISIBLE) { onShareClicked(annotation, document, it) }
        }
    }

    /**
     * This is a linear scan that returns the first document whose serverId equals id. Null
     * elements never match, because doc?.serverId is then null. An empty array, or one with no
     * match, returns null and logs a debug line.
     */
    private fun findDocumentById(id: Int, documents: Array<Document?>): Document? {
        var document: Document? = null
        for (doc in documents) {
            if (doc?.serverId == id) {
                document = doc
                break
            }
        }

        if (document == null) {
            Log.debugWithTag(
                TAG,
                "Could not resolve thumbnail doc, no document with matching id found in array"
            )
        }

        return document
    }

    /**
     * The first line is the elapsed audio position from startOffset for audio documents, or a
     * one-based page number otherwise (pageNumber 0 shows page 1). The second line is the chapter
     * title for audiobooks, the relative creation time for non-audio documents, and null for other
     * audio documents.
     */
    private fun bindItemDetails(holder: AnnotationViewHolder, document: Document, annotation: LocalAnnotation) {
        // Get the Page or Timestamp
        val locationText = if (document.isReaderTypeAudio) {
            DateFormatUtils.formatElapsed(SolvirelApp.getInstance().resources, annotation.startOffset.toLong(), true)
        } else {
            fragment.getString(R.string.page_number, annotation.pageNumber + 1)
        }

        // Audio books will display chapter, instead of time ago.
        var secondText: String? = null
        if (document.isReaderTypeAudio) {
            if (document.isAudioBook) {
                val chapters = document.audiobook.chapters
                if (chapters.isNullOrEmpty()) {
                    // Binds again once the chapters are loaded.
                    val callback = object : AudiobookChapterLoader.ChapterLoaderCallback {
                        override fun onChaptersLoaded(bookId: Int, chapters: Array<AudiobookChapterLegacy>?) {
                            // The chapters are stored on the document, so the repeated call can
                            // take the chapter-title branch when they are non-empty.
                            document.audiobook.setChapters(chapters)
                            bindItemDetails(holder, document, annotation)
                        }

                        override fun onFailure(e: FailureInformation?) {
                            // On failure the row keeps what the first bind showed, where the
                            // second line was null and therefore hidden.
                            Log.errorWithTag(TAG, "Failed to load chapters for document ${document.serverId}")
                        }
                    }

                    AudiobookChapterLoader.getInstance().loadChapters(document, callback)
                } else {
                    val chapter: AudiobookChapterLegacy? = getChapterAtPosition(document.audiobook, annotation.startOffset)
                    secondText = AudiobookChapterLoader.getInstance().getChapterTitle(document.audiobook, chapter, true)
                }
            }
        } else {
            secondText = DateFormatUtils.formatTimeAgo(
                fragment.resources,
                annotation.createdAt * 1000L,
                System.currentTimeMillis()
            )
        }
        // This runs at once even while chapters are still loading. Until the callback binds again,
        // secondText is null and the second group stays hidden.
        bindMetadata(holder, DocumentMetadata(locationText, secondText))
    }

    private fun getThumbnailType(document: Document): OldThumbnailView.ThumbnailSizeMode {
        // Audio and podcast documents get a square thumbnail, and all others get a custom width
        // and height.
        return if (isAudioOrPodcast(document)) {
            OldThumbnailView.ThumbnailSizeMode.SQUARE_MATCH_WIDTH_OF_BOOK
        } else {
            OldThumbnailView.ThumbnailSizeMode.CUSTOM_WIDTH_AND_HEIGHT
        }
    }

    private fun bindMetadata(holder: AnnotationViewHolder, metadata: DocumentMetadata) {
        holder.primaryMetadataOne.show()
        holder.primaryMetadataOne.text = metadata.metadataOneText

        // TextUtils.isEmpty treats null and "" alike, so either one hides the second group.
        if (TextUtils.isEmpty(metadata.metadataTwoText)) {
            holder.primaryMetadataTwoGroup.visibility = View.GONE
        } else {
            holder.primaryMetadataTwoGroup.visibility = View.VISIBLE
            holder.primaryMetadataTwo.text = metadata.metadataTwoText
        }
    }

    /**
     * This clears the state left by the previous item. The thumbnail is made INVISIBLE, so it
     * keeps its space. Share and preview stay hidden when the first document is null, because only
     * the non-null branch shows them again.
     */
    private fun resetHolder(holder: AnnotationViewHolder) {
        holder.thumbnail.visibility = View.INVISIBLE
        holder.thumbnail.contentDescription = null

        holder.itemView.setOnClickListener(null)

        holder.primaryMetadataOne.hide()
        holder.primaryMetadataTwoGroup.hide()

        holder.shareButton.hide()

        holder.previewView.hide()
    }

    /**
     * The second text is nullable because audio documents that are not audiobooks, or whose
     * chapters are not yet loaded, have no second line.
     */
    private data class DocumentMetadata(val metadataOneText: String, val metadataTwoText: String?)

    /**
     * colorRes must be a colour resource, because it is resolved through ContextCompat.getColor
     * during binding.
     */
    data class PreviewTextData(val text: String, @ColorRes val colorRes: Int)

    /**
     * The listener is null when visibility is GONE, which clears any listener from a previous
     * bind.
     */
    data class ShareViewConfig(val visibility: Int, val clickListener: View.OnClickListener?)

    companion object {
        /**
         * This is the log tag used by findDocumentById and by the chapter-loading failure path.
         */
        private const val TAG = "LibraryAnnotationListItemModuleHandler"
    }
}
