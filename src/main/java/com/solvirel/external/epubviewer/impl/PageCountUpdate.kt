package com.solvirel.external.epubviewer.impl

import app.injection2.Log

/**
 * Stores the reference page count in the reader status.
 */
fun EpubViewerListener.pageCountUpdate(pageCount: Int) {
    Log.infoWithTag("EpubViewerListener", "Reference page count $pageCount")
    // Only referencePageCount changes, and the count is stored without any range check.
    _readerStatusFlow.value = _readerStatusFlow.value.copy(referencePagesCount = pageCount)
}
