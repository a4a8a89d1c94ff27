/*
 * On a result whose first file has a document, stores that file as the fragment's brand, copies
 * its filesize onto the document and passes the document to the listener. Failures forward the
 * reason code, and null, empty or document-less results call stop().
 */
package com.solvirel.app.bookpage

import com.solvirel.api.ApiCallback
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.DocumentFile

class DocumentResultCallback(
    private val listener: BookPageListener,
    private val fragment: BookPageFragment
) : ApiCallback<Array<DocumentFile>?>() {

    override fun onFailure(failureInfo: FailureInformation) {
        listener.onPositionChanged(failureInfo.reasonCode)
    }

    override fun onSuccess(result: Array<DocumentFile>?) {
        if (result != null && result.isNotEmpty() && result[0].doc != null) {
            fragment.brand = result[0]
            val doc = fragment.brand!!.doc
            doc.downloadFileSize = fragment.brand!!.filesize

            listener.onDocumentChanged(doc)
        } else {
            stop()
        }
    }
}
