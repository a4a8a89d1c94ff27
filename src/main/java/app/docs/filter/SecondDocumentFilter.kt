/*
 * Has the same shape as DocumentFilter but its own input and state types, taking document ids and
 * reporting filtered or unfiltered.
 */
package app.docs.filter

import app.base.Launcher

interface SecondDocumentFilter : Launcher<SecondDocumentFilter.In, SecondDocumentFilter.SecondFilterState> {
    data class In(val docIds: List<Int>) {
        /**
         * Single-id convenience form.
         */
        constructor(docId: Int) : this(listOf(docId))
    }

    sealed class SecondFilterState {
        object SecondUnfiltered : SecondFilterState()
        object SecondFiltered : SecondFilterState()
    }
}
