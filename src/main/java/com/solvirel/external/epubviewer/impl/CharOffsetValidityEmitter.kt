/*
 * Logs a character offset and publishes it to the owner's location validity state, wrapped as an
 * out-of-bounds or a valid location depending on the flag given at construction.
 */
package com.solvirel.external.epubviewer.impl

import app.injection2.Log
import app.reader.epub.LocationResult.InvalidOutOfBounds
import app.reader.epub.LocationResult.ValidLocation
import app.reader.epub.EpubLocation.CharacterOffset

class CharOffsetValidityEmitter(
    private val offset: Int,
    private val isBeyondBounds: Boolean,
    private val owner: EpubViewerListener
) {
    suspend fun emit() {
        Log.infoWithTag(
            "EpubViewerListener",
            "Char offset $offset is beyond preview boundaries : $isBeyondBounds"
        )
        val offsetObj = CharacterOffset(offset)
        // Both branches wrap the same offset object, so only the result type carries the bounds
        // check.
        owner._locationValidityCheckFlow.value =
            if (isBeyondBounds) {
                InvalidOutOfBounds(offsetObj)
            } else {
                ValidLocation(offsetObj)
            }
    }
}
