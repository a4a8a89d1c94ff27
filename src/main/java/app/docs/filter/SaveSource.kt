/*
 * Extends Launcher, typed with a document and its page source as input and an idle or busy status
 * as output.
 */
package app.docs.filter

import app.base.Launcher
import app.model.PageName

interface SaveSource : Launcher<SaveSource.Source, SaveSource.SourceStatus> {
    sealed class SourceStatus {
        object Idle : SourceStatus()
        object Busy : SourceStatus()
    }

    /**
     * Has a single variant, so one branch makes a when exhaustive.
     */
    sealed class Source {
        abstract val source: PageName

        data class ForDocument(
            val docId: Int,
            override val source: PageName
        ) : Source()
    }
}
