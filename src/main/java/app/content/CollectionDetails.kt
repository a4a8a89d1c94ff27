package app.content

import app.base.Launcher

interface CollectionDetails : Launcher {

    data class CollectionInfo(
        val title: String,
        val description: String?,
        val docIds: List<Any>
    ) {
        /**
         * A null description prints as "null"; docIds are printed in full.
         */
        override fun toString(): String = "In(title=$title, description=$description, docIds=$docIds)"
    }

}
