/*
 * Renders a Discover feed row that shows one document as a list item, shaped by flags in the
 * module's aux data. The handler accepts modules of type "client_article_list_item" whose first
 * document is non-null, and wraps them in a document-shelf tracker. bindModule reads the flags to
 * choose between bulk-edit and normal click handling, and between an overflow menu and a save
 * icon. It then sets the offline badge from the download manager's queue state. Clicks, long
 * presses and menu actions go to the host with the holder's adapter position, and canMergeWith and
 * canPrecede compare modules by their first document.
 */
package discover.articlelist

import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.SolvirelAnalytics.BookPageAnalytics
import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource
import app.analytics.recycler.AnalyticsAdapter
import app.article2.ArticleViewHolder
import app.discover.modules2.DiscoverModule as DiscoverModuleWithMetadata
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.di3.ServiceLocator
import downloadstate.OfflineManager
import app.resources.Layouts
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Document
import com.solvirel.app.library.DocumentMenuController
import com.solvirel.app.ui.DocumentLauncher
import javax.inject.Inject

class ArticleListModule(
    fragment: Fragment,
    moduleDelegate: FilterListener
) : ModuleHandler<CarouselModule, ArticleViewHolder>(fragment, moduleDelegate) {

    /**
     * Injection has to run at construction, because bindModule reads solvirelDownloadManager and a
     * lateinit property read before assignment throws.
     */
    init {
        ServiceLocator.get().injectArticleListModule(this)
    }

    /**
     * Read on every bind, in the last step of bindModule, to ask whether the row's document is
     * queued for download.
     */
    @Inject
    lateinit var solvirelDownloadManager: OfflineManager
    /**
     * The position is read from the holder when the tap happens, not captured at bind time, so it
     * follows the row if items shift after binding; it is passed on unchecked.
     */
    private fun handleEditModeClick(holder: ArticleViewHolder, view: View) {
        host.onItemRemoved(holder.bindingAdapterPosition)
    }

    private fun handleItemClick(document: Document, view: View) {
        // requireActivity throws once the fragment is detached, so a click that arrives after
        // detachment does nothing.
        if (fragment.isAdded) {
            DocumentLauncher.Builder
                .create(fragment.requireActivity())
                .setDocument(document)
                .open()
        }
    }

    /**
     * Returning true consumes the long press, so the ordinary click listener does not also fire
     * for the same gesture.
     */
    private fun handleItemLongClick(holder: ArticleViewHolder, view: View): Boolean {
        host.onItemClicked(holder.bindingAdapterPosition)
        return true
    }

    private fun handleOverflowAction(holder: ArticleViewHolder, action: DocumentMenuController.MenuAction) {
        host.onLibraryOptionChanged(holder.bindingAdapterPosition, action)
    }

    /**
     * Merging needs the same first document and equal aux data, while preceding only needs
     * matching serverIds, so a change in flags (e.g. entering edit mode) still passes canPrecede
     * but fails canMergeWith.
     */
    override fun canMergeWith(oldModule: CarouselModule, newModule: CarouselModule) = hasSameContent(oldModule, newModule)
    override fun canPrecede(oldModule: CarouselModule, newModule: CarouselModule) = hasSameDocument(oldModule, newModule)
    override fun handles(discoverModule: DiscoverModule) = "client_article_list_item" == discoverModule.type
    override fun getLayoutResId() = Layouts.article_list_item_module
    override fun bindViewHolder(module: CarouselModule, holder: ArticleViewHolder, i: Int, parentAdapter: AnalyticsAdapter) = bindModule(module, holder, i, parentAdapter)
    /**
     * This check is what lets bindModule index getDocuments()[0] without its own null or bounds
     * check; an empty list or a null first entry rejects the module.
     */
    override fun hasValidData(discoverModule: DiscoverModule) = discoverModule.getDocuments() != null && discoverModule.getDocuments().isNotEmpty() && discoverModule.getDocuments()[0] != null
    override fun createModule(discoverModule: DiscoverModule, metadata: DiscoverModuleWithMetadata.DiscoverModuleMetadata) = DiscoverTrackerFactory(this, discoverModule, metadata).createDocumentShelfTracker()
    override fun createViewHolder(itemView: View) = ArticleViewHolder(itemView)

    /**
     * Two modules that both lack a first document give false here, because oldDoc must be
     * non-null, so empty modules are never treated as the same content.
     */
    fun hasSameContent(oldDiscoverModuleWithMetadata: CarouselModule, newDiscoverModuleWithMetadata: CarouselModule): Boolean {
        val oldDiscoverModule = oldDiscoverModuleWithMetadata.apiModule
        val newDiscoverModule = newDiscoverModuleWithMetadata.apiModule

        val oldAux = oldDiscoverModule.getAuxData()
        val newAux = newDiscoverModule.getAuxData()
        val oldDoc = oldDiscoverModule.getDocuments()?.getOrNull(0)
        val newDoc = newDiscoverModule.getDocuments()?.getOrNull(0)

        return (oldDoc != null && oldDoc == newDoc && oldAux == newAux)
    }

    fun hasSameDocument(oldDiscoverModuleWithMetadataold: CarouselModule, newDiscoverModuleWithMetadata: CarouselModule): Boolean {
        val oldDoc = oldDiscoverModuleWithMetadataold.apiModule.getDocuments()?.getOrNull(0)
        val newDoc = newDiscoverModuleWithMetadata.apiModule.getDocuments()?.getOrNull(0)
        // Only serverId is compared, so two Document instances with different titles or state but
        // the same serverId count as the same document.
        return (oldDoc != null && newDoc != null && oldDoc.serverId == newDoc.serverId)
    }

    fun bindModule(
        basicModule: CarouselModule,
        holder: ArticleViewHolder,
        i: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        // run makes moduleData the receiver, so getDocuments and hasAuxKey below read moduleData,
        // while the referrer takes its type from apiModule.
        basicModule.moduleData.run {
            val document = this.getDocuments()[0]
            val view = holder.articleListItemView

            val referrer: String =
                BookPageAnalytics.eventNameWithSuffix(
                    basicModule.metadata.viewEventListener,
                    basicModule.apiModule.type
                )
            // Each flag is true when its aux key is present; any value stored under the key is not
            // read here.
            val hasOverflowMenu = hasAuxKey("list_item_overflow_menu")
            val isInEditMode = hasAuxKey("list_item_bulk_edit_mode")
            val isSelectedInEditMode = hasAuxKey("list_item_selected_in_bulk_edit")
            val hasConnectivity = hasAuxKey("list_item_has_connectivity")

            holder.bind(document)
            view.setIsListInEditMode(isInEditMode)

            // In edit mode the tap handler is replaced with the removal path and the selection
            // overlay shows whether this row is picked; outside edit mode a tap opens the document
            // and a long press goes to the host.
            if (isInEditMode) {
                view.listItemSelectionOverlay.setSelection(isSelectedInEditMode)
                view.setOnClickListener { handleEditModeClick(holder, it) }
            } else {
                view.setOnClickListener { handleItemClick(document, it) }
                view.setOnLongClickListener { handleItemLongClick(holder, it) }
            }

            if (hasOverflowMenu) {
                // The menu builder needs the activity, so the menu is only attached while the
                // fragment is added; otherwise the button gets no controller on this bind.
                if (fragment.isAdded) {
                    val hasAboutOption = hasAuxKey("list_item_about")
                    val hasManageOffline = hasAuxKey("list_item_manage_offline")
                    val hasAddToList = hasAuxKey("list_item_add_to_list")
                    val hasRemoveFromList = hasAuxKey("list_item_remove_from_list")
                    val hasRemoveFromLibrary = hasAuxKey("list_item_remove_from_library")
                    val hasMarkFinishedUnfinished = hasAuxKey("list_item_mark_finished_unfinished")
                    val hasPreview = hasAuxKey("list_item_start_preview")

                    // Each menu entry is switched on only by its own aux key, so the server
                    // decides per row which actions appear.
                    DocumentMenuController.Builder(fragment.requireActivity(), view.listItemButton, document)
                        .setReferrer(referrer)
                        .setAboutEnabled(hasAboutOption)
                        .setManageOffline(hasManageOffline)
                        .setAddToList(hasAddToList)
                        .setRemoveFromList(hasRemoveFromList)
                        .setRemoveFromLibrary(hasRemoveFromLibrary)
                        .setMarkFinished(hasMarkFinishedUnfinished)
                        .setPreviewEnabled(hasPreview)
                        .setMenuActionListener { handleOverflowAction(holder, it) }
                        .build()
                }
            } else {
                // Rows without an overflow menu show a save icon instead, with list_item as the
                // library source.
                val source = LibraryItemSource.list_item
                view.showSaveIcon(source)
            }
            // This runs in every branch, so the offline overlay always reflects connectivity and
            // whether the document's serverId is queued.
            view.listItemSelectionOverlay.setOfflineState(hasConnectivity, solvirelDownloadManager.isQueued(document.serverId))
        }
    }
}
