/*
 * Declares a Launcher contract typed by CollectionInfo and a Flow of untyped values.
 */
package app.content

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

interface CollectionDetails : Launcher<CollectionDetails.CollectionInfo, Flow<Any?>> {

    data class CollectionInfo(
        val title: String,
        val description: String?,
        val docIds: List<Int>
    ) {
        /**
         * Prints under the label In rather than the class name.
         */
        override fun toString(): String = "In(title=$title, description=$description, docIds=$docIds)"
    }

}
