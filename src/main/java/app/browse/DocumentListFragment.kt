package app.browse

import android.os.Bundle
import app.content.ViewDocumentListModulesCase
import app.di3.ServiceLocator
import app.model.PageName
import app.model.ReferrerSource
import javax.inject.Inject

class DocumentListFragment(arguments: Bundle) : BaseDocumentFragment(arguments) {

    @Inject
    lateinit var ixveTraDocumentListModules: ViewDocumentListModulesCase

    override val args: BaseArgs = BundleArgs(arguments)

    /**
     * Lazy, so documentIds and the injected case are read only on first getListModel, after init
     * has injected them.
     */
    private val lazyListModel: Lazy<ContentLoader> = lazy {
        ContentLoader(ixveTraDocumentListModules, documentIds)
    }

    init {
        ServiceLocator.get().injectDocumentListFragment(this)
    }

    private val documentIds: List<Int> by lazy {
        // A missing doc_ids array is reported as unexpected, then falls back to an empty list.
        getArgumentsBundle().getIntArray("doc_ids")?.toList()
            ?: getLogger().reportUnexpected("DocumentListViewModel", "empty document list")
            ?: emptyList()
    }

    override fun getListModel() = lazyListModel.value

    private inner class BundleArgs(args: Bundle) : BaseArgs(args) {
        override val referrer: ReferrerSource =
            args.getSerializable("referrer") as ReferrerSource
        override val layoutStyle = PageName.list_item

        init {
            title = args.getString("title") ?: ""
        }
    }

    companion object
}
