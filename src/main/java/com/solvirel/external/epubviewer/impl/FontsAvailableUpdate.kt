package com.solvirel.external.epubviewer.impl

import app.injection2.Log

/**
 * Stores in the reader status whether the fonts are available.
 */
fun EpubViewerListener.fontsAvailableUpdate(fontsAvailable: Boolean) {
    // copy keeps every other status field; only fontsAvailable changes.
    Log.infoWithTag("EpubViewerListener", "Fonts available $fontsAvailable")
    _readerStatusFlow.value = _readerStatusFlow.value.copy(areFontsV2Available = fontsAvailable)
}
