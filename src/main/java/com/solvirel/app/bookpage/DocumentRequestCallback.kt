/*
 * Handles the API response for a book page document. A non-empty result opens the first file's
 * document on the fragment at the stored position and logs a timed analytics event. A failure or
 * an empty result reports a code through onPositionChanged.
 */
package com.solvirel.app.bookpage

import com.solvirel.api.ApiCallback
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.DocumentFile
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics

class DocumentRequestCallback(
    private val fragment: BookPageFragment,
    private val position: Int
) : ApiCallback<Array<DocumentFile>?>() {

    override fun onFailure(failureInfo: FailureInformation) {
        fragment.onPositionChanged(failureInfo.reasonCode)
    }

    override fun onSuccess(result: Array<DocumentFile>?) {
        if (result != null && result.isNotEmpty()) {
            val doc = result[0].doc
            // Only replace the fragment's document when the response is for the same document
            if (doc.serverId == fragment.document.serverId) {
                fragment.document = doc
            }
            fragment.openDocumentAndJump(doc, position)
            // doc_id is read after the conditional replacement, so it is the fragment's own
            // document id even when doc has a different serverId.
            Scranalytics.logTimedEvent(
                "BOOK_PAGE_INFO_REQUEST_COMPLETE",
                AnalyticsParams.createParams("referrer", fragment.referrer, "doc_id", fragment.document.serverId),
                false
            )
        } else {
            fragment.onPositionChanged(-1)
        }
    }
}
