/*
 * Declares a Launcher contract typed by PageRequest, which is either an explicit page fetch or a
 * sort change, and a Flow of untyped values.
 */
package app.content

import app.base.Launcher

interface PageRequests : Launcher<PageRequests.PageRequest, kotlinx.coroutines.flow.Flow<Any?>> {

    /**
     * Both variants expose the same three properties, so callers can read them without matching on
     * the subtype.
     */
    sealed class PageRequest {
        abstract val pageNumber: Int
        abstract val podcastId: Int
        abstract val sortByNewest: Boolean

        data class FetchPageRequest(
            override val pageNumber: Int,
            override val podcastId: Int,
            override val sortByNewest: Boolean
        ) : PageRequest() {
            override fun toString(): String =
                "FetchPage(pageNumber=$pageNumber, podcastId=$podcastId, sortByNewest=$sortByNewest)"
        }

        /**
         * pageNumber is declared in the body, so it is excluded from equals, hashCode, copy and
         * destructuring.
         */
        data class SortPageRequest(
            override val sortByNewest: Boolean,
            override val podcastId: Int
        ) : PageRequest() {
            // A new sort order always starts again from the first page
            override val pageNumber: Int = 1

            override fun toString(): String = "SortPage(sortByNewest=$sortByNewest, podcastId=$podcastId)"
        }
    }

}
