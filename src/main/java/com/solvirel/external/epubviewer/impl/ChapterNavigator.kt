/*
 * Builds one script that reports the event type as the page-change source and then moves the
 * viewer to a chapter, and runs it.
 */
package com.solvirel.external.epubviewer.impl

import app.reader.epub.ReaderEventType

internal class ChapterNavigator(
    private val chapter: Int?,
    private val controller: EpubViewerController,
    private val eventType: ReaderEventType
) {

    fun navigate() {
        // A null chapter is replaced by the script's own default call, so 3 gives gotoChapter(3)
        // and null gives gotoChapter(mobileAppUI.defaultBookChapter()).
        val chapterSafe = chapter?.toString() ?: "mobileAppUI.defaultBookChapter()"
        val scriptCommand =
            "android.onNewPageChangeSource(${controller.toQuotedString(eventType.name)});" +
                "mobileAppUI.gotoChapter($chapterSafe)"
        controller.execute(scriptCommand)
    }
}
