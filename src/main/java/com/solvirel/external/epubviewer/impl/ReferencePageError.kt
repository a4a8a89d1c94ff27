package com.solvirel.external.epubviewer.impl

import app.injection2.Log

/**
 * Reference pages are not implemented yet; this always throws.
 */
fun EpubViewerListener.referencePageError(page: Int) {
    // The page is logged before the next line throws NotImplementedError.
    Log.infoWithTag("EpubViewerListener", "Reference Page $page")
    TODO()
}
