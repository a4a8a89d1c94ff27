/*
 * Rows are built for discover modules whose type names the library list item and whose documents
 * list is not empty. bindViewHolder takes the first document and reads its download and queue
 * state, the premium flag and the module's offline flag at once. It then asks LibraryServices to
 * refresh the stored library status, handing a LibraryDocumentCallback these values. bindItem
 * takes the same values plus the loaded document and wires the row's taps. Both finished-toggle
 * handlers lead to toggleFinished, which writes on the DatabaseWorker and then redraws the
 * download status.
 */
package app.library.item

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.R
import app.analytics.SolvirelAnalytics
import app.analytics.recycler.AnalyticsAdapter
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import app.discover.modules2.DiscoverModule
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.injection2.UserManager
import app.library.LibraryStatus
import app.model.ContentSection
import app.resources.AppResourceIds
import app.ui.model.ThumbnailViewModel
import app.util3.RunnableTask
import com.solvirel.api.models.Document
import com.solvirel.app.library.LibraryFragment
import com.solvirel.app.library.LibraryServices
import com.solvirel.app.ui.DocumentLauncher
import com.solvirel.presentation.thumbnail.ThumbnailView
import downloadstate.OfflineManager
import javax.inject.Inject

/**
 * Binds the library's document rows (client_library_list_item): the stored library state is read
 * first, then the row shows the document; its status icon marks it finished or unfinished.
 */
class LibraryItemModuleHandler(
    private val fragment: Fragment,
    host: FilterListener
) : ModuleHandler<DiscoverModule, FilterViewHolder>(fragment, host) {

    /**
     * Filled by the inject call in init; createViewHolder and bindViewHolder both read it.
     */
    @Inject
    lateinit var solvirelDownloadManager: OfflineManager

    /**
     * Works on the shared DocumentsDbAdapter instance.
     */
    private val libraryServices = LibraryServices(DocumentsDbAdapter.getInstance())
    /**
     * Created on first use and scoped to the fragment, so every row shares one.
     */
    private val thumbnailViewModel: ThumbnailViewModel by fragment.viewModels()

    private val thumbnailDelegate = object : DocumentViewHolder.ThumbnailDelegate {
        override fun loadThumbnail(serverId: Int, thumbnail: ThumbnailView, viewHolder: DocumentViewHolder) {
            // Observes with the fragment's view lifecycle, which exists only while the fragment
            // has a view; the holder is the key that unobserveThumbnail later removes.
            thumbnailViewModel.observeThumbnail(serverId, fragment.viewLifecycleOwner, { thumbnail.model = it }, viewHolder)
        }

        override fun releaseThumbnail(thumbnail: ThumbnailView, viewHolder: DocumentViewHolder) {
            thumbnailViewModel.unobserveThumbnail(viewHolder)
            // Clearing the model keeps a recycled view from showing the previous image.
            thumbnail.model = null
        }
    }

    init {
        // Runs after libraryServices and the delegate are built; thumbnailViewModel is still lazy
        // at this point.
        ServiceLocator.get().inject(this)
    }

    override fun handles(apiModule: com.solvirel.api.models.DiscoverModule): Boolean =
        com.solvirel.api.models.DiscoverModule.ModuleType.client_library_list_item.name == apiModule.type

    /**
     * bindViewHolder reads the first document, so a null or empty list is rejected here.
     */
    override fun hasValidData(apiModule: com.solvirel.api.models.DiscoverModule): Boolean =
        !apiModule.documents.isNullOrEmpty()

    override fun createModule(
        apiModule: com.solvirel.api.models.DiscoverModule,
        metadata: DiscoverModule.DiscoverModuleMetadata
    ): DiscoverModule = DiscoverTrackerFactory(this, apiModule, metadata).createDefaultTracker()

    override fun getLayoutResId(): Int = R.layout.module_library_list_item

    override fun createViewHolder(v: View): FilterViewHolder =
        DocumentViewHolder(v, thumbnailDelegate, solvirelDownloadManager, ContentSection.SAVED_TITLES)

    override fun bindViewHolder(module: DiscoverModule, viewHolder: FilterViewHolder, position: Int, adapter: AnalyticsAdapter) {
        val item = module as CarouselModule
        val holder = viewHolder as DocumentViewHolder
        val rawDocument = item.moduleData
        // Only the first document is shown; any others are ignored.
        val document = rawDocument.documents[0]
        // Releases the old thumbnail before the status refresh, so the row does not keep the
        // previous document's image.
        holder.unbindThumbnail()
        holder.markCreated()
        // The download, queue, premium and offline values are read now, not when the callback
        // runs; the module's list_item_manage_offline flag becomes isOffline.
        libraryServices.refreshLibraryStatus(
            document,
            LibraryDocumentCallback(
                this, holder, document,
                solvirelDownloadManager.isDownloaded(document.serverId),
                document.documentType,
                SolvirelAnalytics.DownloadAnalytics.DownloadSource.library,
                rawDocument,
                rawDocument.getAuxDataAsBoolean("list_item_manage_offline"),
                document.isInLibrary,
                UserManager.getInstance().isPmp,
                solvirelDownloadManager.isQueued(document.serverId),
                item, position, adapter
            )
        )
    }

    override fun onViewRecycled(vh: FilterViewHolder) {
        (vh as DocumentViewHolder).unbindThumbnail()
        // Pairs with markCreated in bindViewHolder.
        vh.markDestroyed()
    }

    private fun openDocument(document: Document) {
        // The launcher is given the referrer "library".
        DocumentLauncher.Builder.create(fragment.requireActivity())
            .setDocument(document)
            .setTitle(document.title)
            .setReferrer("library")
            .open()
    }

    /** Marks the document finished, or saved again when it is finished, and redraws the row. */
    private fun toggleFinished(document: Document, holder: DocumentViewHolder) {
        // Example: FINISHED becomes SAVED, and any other status becomes FINISHED.
        val status = if (LibraryStatus.fromDocument(document) == LibraryStatus.FINISHED) LibraryStatus.SAVED else LibraryStatus.FINISHED
        // The write runs on the DatabaseWorker, and the row's download status is redrawn after it.
        DatabaseWorker.postWithCallback(
            { libraryServices.updateLibraryStatus(document, status) },
            RunnableTask { holder.bindDownloadStatus(document) }
        )
    }

    companion object {
        /**
         * Shows the row's document as the library stores it; the other values were read when the
         * bind was asked for. The status icon toggles finished where the module offers it.
         */
        @JvmStatic
        fun bindItem(
            host: LibraryItemModuleHandler,
            holder: DocumentViewHolder,
            document: Document,
            isDownloaded: Boolean,
            downloadType: String?,
            downloadSource: SolvirelAnalytics.DownloadAnalytics.DownloadSource?,
            rawDocument: com.solvirel.api.models.DiscoverModule,
            isOffline: Boolean,
            isSaved: Boolean,
            isPremium: Boolean,
            isLoading: Boolean,
            item: CarouselModule,
            position: Int,
            callback: AnalyticsAdapter,
            loadedDocument: Document
        ) {
            // Binds the document as loaded from the library, not the document parameter.
            holder.bind(loadedDocument)
            // The selection overlay shows only while the module's bulk-edit selected flag is set.
            holder.selectionOverlay.visibility =
                if (rawDocument.getAuxDataAsBoolean("list_item_selected_in_bulk_edit")) View.VISIBLE else View.GONE
            // In bulk edit a tap selects the row and a long press starts bulk edit in the library.
            holder.root.setOnClickListener {
                if (rawDocument.getAuxDataAsBoolean("list_item_bulk_edit_mode")) host.host.onItemClicked(position)
                else host.openDocument(loadedDocument)
            }
            holder.root.setOnLongClickListener {
                (host.fragment as? LibraryFragment)?.onDocumentLongClicked(position)
                // The long press is consumed even when the fragment is not a LibraryFragment.
                true
            }
            // Without this flag, the status icon gets no listener and the row gets no
            // accessibility action.
            if (rawDocument.getAuxDataAsBoolean("list_item_mark_finished_unfinished")) {
                holder.statusImage.setOnClickListener(DocumentClickListener(loadedDocument, host, holder, item, position, callback))
                // Example: a finished document gets the "mark as unfinished" label; every other
                // status gets "mark as finished".
                ViewCompat.addAccessibilityAction(
                    holder.root,
                    holder.itemView.context.getString(
                        if (LibraryStatus.fromDocument(loadedDocument) == LibraryStatus.FINISHED) AppResourceIds.library_mark_as_unfinished
                        else AppResourceIds.library_mark_as_finished
                    ),
                    DocumentTouchListener(loadedDocument, host, holder, item, position, callback)
                )
            }
        }

        @JvmStatic
        fun handleFinishedToggleClick(
            document: Document,
            host: LibraryItemModuleHandler,
            holder: DocumentViewHolder,
            item: CarouselModule,
            position: Int,
            callback: AnalyticsAdapter,
            view: View
        ) {
            host.toggleFinished(document, holder)
        }

        @JvmStatic
        fun handleFinishedToggleAccessibilityAction(
            document: Document,
            host: LibraryItemModuleHandler,
            holder: DocumentViewHolder,
            item: CarouselModule,
            position: Int,
            callback: AnalyticsAdapter,
            view: View,
            arguments: AccessibilityViewCommand.CommandArguments?
        ): Boolean {
            // The same toggle that the icon click runs.
            host.toggleFinished(document, holder)
            // True tells the accessibility framework that the action was handled.
            return true
        }
    }
}
