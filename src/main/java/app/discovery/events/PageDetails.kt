/*
 * Launcher contract over a PageInfo with a Success or Failure Result.
 */
package app.discovery.events

import app.base.Launcher

interface PageDetails: Launcher<PageDetails.PageInfo, PageDetails.Result> {
    sealed class Result {
        object Success: Result()
        object Failure : Result()
    }

    /**
     * Open abstract class, not sealed, so any subclass anywhere must supply position and
     * analyticsId.
     */
    abstract class PageInfo {
        abstract val position: Int
        abstract val analyticsId: String
    }
}
