/*
 * Extends Launcher, typed with a list of document ids as input and a two-valued filter state as
 * output.
 */
package app.docs.filter

import app.base.Launcher

interface DocumentFilter : Launcher<DocumentFilter.In, DocumentFilter.FilterState> {
    data class In(val docIds: List<Int>) {
        /**
         * Wraps a single id as a one-element list.
         */
        constructor(docId: Int) : this(listOf(docId))
    }

    sealed class FilterState {
        object Unfiltered : FilterState()
        object Filtered : FilterState()
    }
}
