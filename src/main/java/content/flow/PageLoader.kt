/*
 * Declares suspending loading of a page by offset and limit, reporting loaded or unavailable.
 */
package content.flow

interface PageLoader {
  sealed class PageLoadResult {
    object PageLoaded : PageLoadResult()

    object PageUnavailable : PageLoadResult()
  }

  suspend fun loadPage(offset: Int, limit: Int): PageLoadResult
}
