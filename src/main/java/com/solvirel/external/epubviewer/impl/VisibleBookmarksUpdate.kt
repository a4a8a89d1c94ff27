package com.solvirel.external.epubviewer.impl

import app.injection2.Log

/**
 * Stores the visible bookmarks in the reader status.
 */
fun EpubViewerListener.visibleBookmarksUpdate(bookmarks: String) {
    Log.infoWithTag("EpubViewerListener", "Got visible bookmarks $bookmarks")
    // The bookmarks string is stored unparsed as bookmarksForDeletion.
    _readerStatusFlow.value = _readerStatusFlow.value.copy(
        visibleBookmarks = bookmarks,
    )
}
