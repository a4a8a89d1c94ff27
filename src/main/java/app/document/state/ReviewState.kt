/*
 * Declares a Launcher with Unit and ReviewResult as type arguments; both results are data-free
 * objects.
 */
package app.document.state

import app.base.Launcher

interface ReviewState : Launcher<Unit, ReviewState.ReviewResult> {
    sealed class ReviewResult {
        object ReviewIdle : ReviewResult()
        object ReviewEmpty : ReviewResult()
    }
}
