package app.browse

import android.os.Bundle
import app.content.Collections2
import app.di3.ServiceLocator
import app.model.PageName
import app.model.ReferrerSource

class EditorialModulesFragment(arguments: Bundle) : BaseDocumentFragment(arguments) {
    companion object
    lateinit var ixveTraEditorialModules : Collections2

    /**
     * Lazy, so the injected use case exists when the loader is first used.
     */
    override val loader by lazy {
        // A missing title becomes "" and missing doc_ids an empty list; description may stay null.
        ContentLoader(ixveTraEditorialModules, arguments.run {
            Collections2.CollectionInfo(
                    getString("title") ?: "",
                    getString("description"),
                    getIntArray("doc_ids")?.toList() ?: emptyList()
            )
        })
    }

    override val argsInfo: ArgsInfo = ListArgsInfo(arguments)

    init {
        ServiceLocator.get().inject(this)
    }

    inner class ListArgsInfo(args: Bundle) : ArgsInfo(args) {
        override val source: PageName = PageName.list_item

        /**
         * Throws if "referrer" is absent or not a ReferrerSource.
         */
        private var referrer : ReferrerSource = args.getSerializable("referrer") as ReferrerSource
        override fun getReferrer(): ReferrerSource {
            return referrer
        }

        init {
            this.title = args.getString("title") ?: ""
            // Unlike the loader input, a missing description becomes "" here.
            this.description = args.getString("description") ?: ""
        }
    }
}
