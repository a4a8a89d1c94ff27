/*
 * Fragment that loads an editorial collection: the injected CollectionDetails use case receives a
 * CollectionInfo built from the title, description and doc_ids arguments, and ListArgsInfo
 * supplies the page settings, referrer and header text.
 */
package app.browse

import android.os.Bundle
import app.content.CollectionDetails
import app.di3.ServiceLocator
import app.model.PageName
import app.model.ReferrerSource

class EditorialModulesFragment(arguments: Bundle) : ArgumentsFragment(arguments) {
    companion object {}
    lateinit var ixveTraEditorialModules : CollectionDetails

    /**
     * Lazy so that the injection in init has set the lateinit use case before it is read; a
     * missing title or doc_ids falls back to empty values.
     */
    override val contentLoader by lazy {
        ContentLoader(ixveTraEditorialModules, arguments.run {
            CollectionDetails.CollectionInfo(
                    getString("title") ?: "",
                    getString("description"),
                    getIntArray("doc_ids")?.toList() ?: emptyList()
            )
        })
    }

    override val moduleContext: BaseArgs = ListArgsInfo(arguments)

    init {
        ServiceLocator.get().inject(this)
    }

    inner class ListArgsInfo(args: Bundle) : BaseArgs(args) {
        override val settings: PageName = PageName.list_item

        private var referrer : ReferrerSource = args.getSerializable("referrer") as ReferrerSource
        override val state: ReferrerSource get() {
            return referrer
        }

        init {
            setTitle(args.getString("title") ?: "")
            setSubtitle(args.getString("description") ?: "")
        }
    }
}
