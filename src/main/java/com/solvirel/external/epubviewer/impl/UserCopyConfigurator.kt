/*
 * Sends every viewer message key with its localized string to the page script as one object
 * literal in a single call.
 */
package com.solvirel.external.epubviewer.impl

import app.reader.epub.ViewerMessage

internal class UserCopyConfigurator(
    private val map: Map<ViewerMessage, String>,
    private val controller: EpubViewerController
) {

    fun configure() {
        // Each message's key and its string are quoted, so one entry becomes "key": "text" and an
        // empty map sends {}.
        val pairs = map.entries.map {
            "${controller.toQuotedString(it.key.key)}: ${controller.toQuotedString(it.value)}"
        }
        val associates = pairs.joinToString(", ")
        val scriptCommand = "mobileAppUI.configLocalizedUserCopy({" + associates + "})"
        controller.execute(scriptCommand)
    }
}
