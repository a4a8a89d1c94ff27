/*
 * Declares a Launcher contract typed by a list of document ids and DocumentState2.
 */
package app.content

import app.base.Launcher

interface DocumentRequests : Launcher<DocumentRequests.DocumentIds, DocumentRequests.DocumentState2> {

    /**
     * There are only loading and empty states, and neither carries data.
     */
    sealed class DocumentState2 {
        object DocumentLoading : DocumentState2()

        object DocumentEmpty : DocumentState2()

    }

    data class DocumentIds(val docIds: List<Int>) {
        override fun toString(): String = "In(docIds=$docIds)"
    }

}
