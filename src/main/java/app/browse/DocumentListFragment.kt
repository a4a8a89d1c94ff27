/*
 * Shows a list of documents named by the "doc_ids" Bundle entry: construction injects dependencies
 * through ServiceLocator, and contentLoader lazily builds a ContentLoader over those ids.
 */
package app.browse

import android.os.Bundle
import app.content.ViewDocumentListModulesCase
import app.di3.ServiceLocator
import app.model.PageName
import app.model.ReferrerSource
import javax.inject.Inject

class DocumentListFragment(arguments: Bundle) : ArgumentsFragment(arguments) {

    @Inject
    lateinit var ixveTraDocumentListModules: ViewDocumentListModulesCase

    override val moduleContext: BaseArgs = BundleArgs(arguments)

    /**
     * Lazy so the injected use case is read only after the init block has run injection.
     */
    private val lazyListModel: Lazy<ContentLoader> = lazy {
        ContentLoader(ixveTraDocumentListModules, documentIds)
    }

    init {
        ServiceLocator.get().injectDocumentListFragment(this)
    }

    private val documentIds: List<Int> by lazy {
        arguments.getIntArray("doc_ids")?.toList()
            ?: logger.reportUnexpected("DocumentListViewModel", "empty document list")
            ?: emptyList()
    }

    override val contentLoader get() = lazyListModel.value

    private inner class BundleArgs(args: Bundle) : BaseArgs(args) {
        override val state: ReferrerSource =
            args.getSerializable("referrer") as ReferrerSource
        override val settings = PageName.list_item

        init {
            setTitle(args.getString("title") ?: "")
        }
    }

    companion object
}
