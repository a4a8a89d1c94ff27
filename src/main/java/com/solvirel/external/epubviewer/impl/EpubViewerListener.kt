package com.solvirel.external.epubviewer.impl

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.injection2.Log
import app.reader.epub.PageJump
import app.reader.epub.ReaderSelectionCallback
import reader.ReaderStatus
import app.reader.epub.ViewerState

internal class EpubViewerListener(
) {

    /**
     * No replay or buffer: emit suspends until every current collector has received the event, and
     * events emitted with no collector are dropped.
     */
    private val _readerInteractionFlow = MutableSharedFlow<ReaderSelectionCallback.ReaderEvent?>()

    /**
     * The status is stamped with the construction time, so collectors get a value before any
     * viewer callback arrives.
     */
    private val _readerStatusFlow =
        MutableStateFlow(ReaderStatus(lastUpdated = System.currentTimeMillis()))

    suspend fun pageJump(offset: Int, page: Int, toOffset: Int, toPage: Int) {
        Log.info("EpubViewerListener", "Page Jump from offset $offset (page $page) to offset $toOffset (page $toPage)")
        // The interaction event goes out before the status changes. Because emit can suspend, the
        // status update waits for the interaction collectors.
        _readerInteractionFlow.emit(ReaderSelectionCallback.ReaderEvent.ReaderForwardTap)
        // copy keeps every field not named here. pageJump records where the jump started (offset,
        // page), while currentPage and startOffset hold the destination.
        _readerStatusFlow.value = _readerStatusFlow.value.copy(
            currentPage = toPage,
            pageJump = PageJump(offset, page),
            startOffset = toOffset
        )
    }

    /** Receives an updated position in the book. */
    suspend fun positionRestore(position: Int, page: Int) {
        Log.info("EpubViewerListener", "Position Restored $position")
        _readerInteractionFlow.emit(ReaderSelectionCallback.ReaderEvent.EpubProgressRestore(position))
        // pageJump is cleared so a restored position is not reported as a jump. Both startOffset
        // and restoredOffset take the restored position.
        _readerStatusFlow.value = _readerStatusFlow.value.copy(
            currentPage = page,
            pageJump = null,
            startOffset = position,
            restoredOffset = position
        )
    }

    /**
     * Marks the viewer as displayed and stores the layout values reported after a redraw.
     */

    private fun redraw(
        startOffset: Int,
        chapterIndex: Int,
        progress: Float,
        totalPages: Int,
        pageCount: Int,
        canGoBack: Boolean,
        currentPage: Int,
        charOffset: Int,
        chapterHref: String,
        totalCount: Int,
        scale: Float,
        fontSize: Float,
        endOffset: Int,
        isDisplayed: Boolean,
        zoom: Float,
        isNightMode: Boolean,
        isFullscreen: Boolean
    ) {
        Log.info("EpubViewerListener", "Reader redraw : current start offset $startOffset")
        val update = System.currentTimeMillis()
        _readerStatusFlow.value = _readerStatusFlow.value.copy(
            state = ViewerState.DISPLAYED,
            chapterIndex = chapterIndex,
            progress = progress,
            totalPages = totalPages,
            pageCount = pageCount,
            canGoBack = canGoBack,
            currentPage = currentPage,
            pageJump = null,
            charOffset = charOffset,
            chapterHref = chapterHref,
            totalCount = totalCount,
            scale = scale,
            fontSize = fontSize,
            startOffset = startOffset,
            endOffset = endOffset,
            lastUpdated = update,
            isDisplayed = isDisplayed,
            zoom = zoom,
            isNightMode = isNightMode,
            isFullscreen = isFullscreen
        )
    }

}
