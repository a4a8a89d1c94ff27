/*
 * Converts the viewer's image-tap JSON from dp to pixels with the screen density and emits an
 * image tap with the url and bounds.
 */
package com.solvirel.external.epubviewer.impl

import android.graphics.Rect
import app.injection2.Log
import app.reader.epub.ReaderSelectionCallback.ReaderEvent
import app.util3.UiUtils
import com.google.gson.JsonObject
import db.GsonProvider

/**
 * Handles a tap on an image.
 *
 * Emits an image tap with the image's url and on-screen bounds in pixels.
 */
suspend fun EpubViewerListener.imageTapHandler(jsonObject: String) {
    Log.infoWithTag("EpubViewerListener", "Image Tap")

    // Width, height, x and y must be numbers and url a string; a missing key returns null and the
    // read throws.
    val jsonData = GsonProvider.getGson().fromJson(jsonObject, JsonObject::class.java)
    val density = UiUtils.getResourcesDensity(resources)
    val widthFloat = jsonData.get("width").asDouble.toFloat()
    val heightFloat = jsonData.get("height").asDouble.toFloat()
    val width = UiUtils.dpToPxWithDensity(widthFloat, density)
    val height = UiUtils.dpToPxWithDensity(heightFloat, density)
    val x = UiUtils.dpToPxWithDensity(jsonData.get("x").asDouble.toFloat(), density)
    val y = UiUtils.dpToPxWithDensity(jsonData.get("y").asDouble.toFloat(), density)
    val url = jsonData.get("url").asString

    // Rect takes left, top, right, bottom, so x 20 and width 200 give left 20, right 220.
    val rect = Rect(x, y, x + width, y + height)

    _readerInteractionFlow.emit(ReaderEvent.ImageTap(url, rect))
}
