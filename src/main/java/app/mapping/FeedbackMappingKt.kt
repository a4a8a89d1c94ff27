/*
 * Maps book-menu actions to API feedback types. MARK_UNFINISHED has no counterpart and throws
 * IllegalArgumentException, so callers must not pass it.
 */
package app.mapping

import app.model.BookMenuAction
import com.solvirel.api.ApiRequest

fun BookMenuAction.toFeedbackType(): ApiRequest.MibeBexRequest.FeedbackType {
    return when (this) {
        BookMenuAction.MORE_LIKE_THIS -> ApiRequest.MibeBexRequest.FeedbackType.SUGGEST_MORE
        BookMenuAction.DONT_SHOW_AGAIN -> ApiRequest.MibeBexRequest.FeedbackType.NOT_INTERESTED
        BookMenuAction.MARK_FINISHED -> ApiRequest.MibeBexRequest.FeedbackType.MARK_AS_READ
        BookMenuAction.MARK_UNFINISHED -> throw IllegalArgumentException("No feedback type for MARK_UNFINISHED")
    }
}
