/*
 * Turns callbacks from an EPUB viewer's page script into Kotlin flows that reader code collects.
 * Each callback returns at once and does its work in a coroutine started by CoroutineLauncher on
 * `dispatcher`. Some callbacks write state themselves; others pass their arguments and this
 * listener to a helper. Viewer status is a single EpubViewerStatus in a StateFlow, and each
 * callback rewrites it with `copy`, so it changes only its own fields and the latest status is
 * always readable. One-off events go through shared flows, and selection and location checks have
 * their own state flows. The reset methods return each flow to a starting value.
 */
package com.solvirel.external.epubviewer.impl

import android.content.res.Resources
import android.webkit.JavascriptInterface
import app.flow2.CoroutineLauncher
import app.injection2.Log
import app.reader.epub.AnnotationPreview
import app.reader.epub.EpubLocation
import app.reader.epub.EpubSelectionEvent
import app.reader.epub.EpubViewerStatus
import app.reader.epub.FileState
import app.reader.epub.LocationResult
import app.reader.epub.PageJump
import app.reader.epub.ReaderEventType
import app.reader.epub.ReaderSelectionCallback.ReaderEvent
import app.reader.epub.SearchState
import app.reader.epub.SelectionAction
import app.reader.epub.SelectionState
import app.reader.epub.ViewerCallbacks
import app.reader.epub.ViewerState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onSubscription

/**
 * `dispatcher` is the context that every launched callback runs in. Helpers get this instance as
 * `this@EpubViewerListener` rather than a copy of its state.
 */
class EpubViewerListener(
        val dispatcher: CoroutineContext,
        val resources: Resources,
) : ViewerCallbacks {

    /**
     * With no replay and no buffer, emit suspends until the current subscribers receive the event.
     * An event emitted while nobody is collecting is dropped.
     */
    internal val _readerInteractionFlow = MutableSharedFlow<ReaderEvent>()
    override val readerInteractionFlow: SharedFlow<ReaderEvent> = _readerInteractionFlow

    /**
     * Starts from a default EpubViewerStatus. As a StateFlow it keeps only the latest value and
     * does not re-deliver a value equal to the current one.
     */
    internal val _readerStatusFlow = MutableStateFlow(EpubViewerStatus())
    override val readerStatusFlow: StateFlow<EpubViewerStatus> = _readerStatusFlow

    internal val _fileLoadingFlow = MutableSharedFlow<FileState>()
    override val fileLoadingFlow: SharedFlow<FileState> = _fileLoadingFlow

    /**
     * Nullable so that resetTextHighlightFlow can push null to collectors as a cleared marker.
     */
    internal val _textHighlightFlow = MutableSharedFlow<EpubSelectionEvent?>()
    override val textHighlightFlow: SharedFlow<EpubSelectionEvent?> = _textHighlightFlow.onSubscription { }

    /**
     * Every emitted value is kept and replayed to each new subscriber until resetSearchFlow clears
     * the cache. For example, after results A and B a late subscriber receives A then B.
     */
    internal val _searchFlow = MutableSharedFlow<SearchState?>(replay = Int.MAX_VALUE)

    override val searchFlow: SharedFlow<SearchState?> = _searchFlow.onSubscription { }

    internal val _annotationPreviewFlow = MutableSharedFlow<AnnotationPreview?>()
    override val annotationPreviewFlow: SharedFlow<AnnotationPreview?> = _annotationPreviewFlow.onSubscription { }

    /**
     * Starts Inactive, and resetSelectionFlow returns it to Inactive.
     */
    internal val _selectionFlow = MutableStateFlow<SelectionState>(SelectionState.Inactive)
    override val selectionFlow: StateFlow<SelectionState> = _selectionFlow

    /**
     * Null means no check result is pending. Results come from onGetIfReferencePageBeyondPreview.
     */
    internal val _locationValidityCheckFlow = MutableStateFlow<LocationResult?>(null)
    override val locationValidityCheckFlowHot: StateFlow<LocationResult?> = _locationValidityCheckFlow

    @JavascriptInterface
    override fun onEndOfContent(eof: Boolean) {
        // end of file callback
        CoroutineLauncher.launch(dispatcher) { EndOfContentStatusUpdater(eof, this@EpubViewerListener).update() }
    }

    @JavascriptInterface
    override fun onFileLoadError(fileId: String, errorCode: Int) {
        CoroutineLauncher.launch(dispatcher) { FileLoadErrorEmitter(fileId, this@EpubViewerListener, errorCode).emit() }
    }

    @JavascriptInterface
    override fun onFileRequested(fileId: String, requestId: Int) {
        CoroutineLauncher.launch(dispatcher) { FileRequestEmitter(fileId, this@EpubViewerListener, requestId).emit() }
    }

    @JavascriptInterface
    override fun onGetSelectedText(selectedText: String) {
        CoroutineLauncher.launch(dispatcher) { selectedTextUpdate(selectedText) }
    }

    @JavascriptInterface
    override fun onGetTextSelectionMetadata(startOffset: Int,
                                            endOffset: Int,
                                            startX: Int,
                                            startY: Int,
                                            endX: Int,
                                            endY: Int,
                                            referencePage: Int,
                                            selectedText: String,
                                            allowSearch: Boolean,) {
        // textSelectionUpdate takes referencePage first, ahead of the offsets, unlike the order of
        // this callback's parameters.
        CoroutineLauncher.launch(dispatcher) {
            textSelectionUpdate(referencePage, startOffset, endOffset, startX, startY, endX, endY, selectedText, allowSearch)
        }
    }

    @JavascriptInterface
    override fun onGetReferencePageFromBlock(page: Int) {
        CoroutineLauncher.launch(dispatcher) { referencePageError(page) }
    }

    @JavascriptInterface
    override fun onGetReferencePagesCount(pagesCount: Int) {
        CoroutineLauncher.launch(dispatcher) { pageCountUpdate(pagesCount) }
    }

    override fun onInitialized() {
        // This replaces the whole status with a new EpubViewerStatus instead of copying, so every
        // field from an earlier load is discarded. If this ran after onViewerReady, the READY
        // state would be overwritten by INITIALIZED.
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Initialized")
            _readerInteractionFlow.emit(ReaderEvent.ReaderMenuTap)
            _readerStatusFlow.value = EpubViewerStatus(loadingState = ViewerState.INITIALIZED)
        }
    }

    @JavascriptInterface
    override fun onViewerReady() {
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Ready")
            _readerInteractionFlow.emit(ReaderEvent.ReaderSettingsTap)
            // `copy` keeps the fields set since initialization and changes only loadingState.
            _readerStatusFlow.value = _readerStatusFlow.value.copy(loadingState = ViewerState.READY)
        }
    }


    @JavascriptInterface
    override fun onRedraw(chapterIndex: Int,
                          isUsingIdealFont: Boolean,
                          progressInChapter: Float,
                          scale: Float,
                          canIncreaseScale: Boolean,
                          canDecreaseScale: Boolean,
                          numWordsVisible: Int,
                          startBlockPosition: Float,
                          endBlockPosition: Float,
                          startCharOffset: Int,
                          endCharOffset: Int,
                          pagesLeftInChapter: Int,
                          wordsLeftInChapter: Int,
                          isInLastChapter: Boolean,
                          currentReferencePage: Int,
                          totalReferencePages: Int,
                          visibleBookmarks: String,) {
        CoroutineLauncher.launch(dispatcher) {
            redraw(chapterIndex, isUsingIdealFont, progressInChapter, scale, canIncreaseScale, canDecreaseScale,
                numWordsVisible, startBlockPosition, endBlockPosition, startCharOffset, endCharOffset,
                pagesLeftInChapter, wordsLeftInChapter, isInLastChapter, currentReferencePage,
                totalReferencePages, visibleBookmarks)
        }
    }

    @JavascriptInterface
    override fun onHighlightTapped(highlightId: String?) {
        // A new CoroutineScope on `dispatcher` is built for each tap. The debounce job it may use
        // is the companion's highlightDebounceJob, which all listener instances share.
        CoroutineLauncher.launch(dispatcher) { highlightDebounce(CoroutineScope(dispatcher), highlightId) }
    }


    @JavascriptInterface
    override fun onImageTapped(imageJson: String) {
        CoroutineLauncher.launch(dispatcher) { imageTapHandler(imageJson) }
    }

    @JavascriptInterface
    override fun onNotesTapped(noteIds: String) {
        CoroutineLauncher.launch(dispatcher) { noteTapHandler(noteIds) }
    }

    @JavascriptInterface
    override fun onTextSelectionHandlesToggled(areHandlesVisible: Boolean) {
        CoroutineLauncher.launch(dispatcher) { TextHighlightToggleEmitter(areHandlesVisible, this@EpubViewerListener).emit() }
    }

    @JavascriptInterface
    override fun onTextSelectionReversed() {
        // For swapping start/end markers on text selection
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Selection Handles Reversed")
            // The highlight flow receives the reset first, then selection is set Active. On a
            // StateFlow, emit is the same as setting value, so nothing is emitted if selection is
            // already Active.
            _textHighlightFlow.emit(EpubSelectionEvent.EpubSelectionReset)
            _selectionFlow.emit(SelectionState.Active)
        }
    }

    @JavascriptInterface
    override fun onTextSelectionRemoved() {
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Text Selection Removed")
            // Only an interaction event is sent here. selectionFlow and the status are left
            // unchanged.
            _readerInteractionFlow.emit(ReaderEvent.SelectionDismiss)
        }
    }

    @JavascriptInterface
    override fun updateSelectionUi(text: String?,
                                   startX: Float,
                                   startY: Float,
                                   endX: Float,
                                   endY: Float,
                                   allowSearch: Boolean,) {
        CoroutineLauncher.launch(dispatcher) {
            SelectionUpdateEmitter(text, startX, startY, endX, endY, allowSearch, this@EpubViewerListener).emit()
        }
    }

    @JavascriptInterface
    override fun searchSelectedText(text: String?) {
        // A null text is passed on as an empty string. shareSelectedText does the same.
        CoroutineLauncher.launch(dispatcher) { SearchTextStatusUpdater(text.orEmpty(), this@EpubViewerListener).update() }
    }

    @JavascriptInterface
    override fun copySelectedTextToClipboard(text: String?) {
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Copy Selected text to clipboard")
            // Unlike search and share, the text is stored as given, so null is kept.
            _readerStatusFlow.value = _readerStatusFlow.value.copy(
                    selectedText = text,
                    selectedTextMode = SelectionAction.CLIPBOARD,
            )
        }
    }

    @JavascriptInterface
    override fun shareSelectedText(text: String?) {
        CoroutineLauncher.launch(dispatcher) { ShareTextStatusUpdater(text.orEmpty(), this@EpubViewerListener).update() }
    }

    @JavascriptInterface
    override fun onGetViewerMetadata(areFontsV2Available: Boolean,
                                     currentFontName: String,
                                     currentScale: Float,
                                     columnWidth: Float,
                                     columnHeight: Float,) {
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Epub Viewer Metadata received.")
            // currentScaleSize is the same field that redraw writes. Whichever update runs last
            // decides its value.
            _readerStatusFlow.value = _readerStatusFlow.value.copy(
                    areFontsV2Available = areFontsV2Available,
                    currentFontName = currentFontName,
                    currentScaleSize = currentScale,
                    currentColumnWidth = columnWidth,
                    currentColumnHeight = columnHeight,
            )
        }
    }

    @JavascriptInterface
    override fun onGetIfCharacterOffsetBeyondPreview(offsetPosition: Int, isBeyond: Boolean) {
        CoroutineLauncher.launch(dispatcher) { CharOffsetValidityEmitter(offsetPosition, isBeyond, this@EpubViewerListener).emit() }
    }

    @JavascriptInterface
    override fun onNewPageChangeSource(source: String) {
        // Like the other status callbacks, this one updates the status through `dispatcher`.
        Log.infoWithTag(TAG, "New page change source ${source}")
        // The match is exact and case-sensitive against enum constant names. A string that matches
        // no name, including one that differs only in case, becomes UNKNOWN.
        val pageChangeSource = ReaderEventType.values().firstOrNull { it.name == source }
        CoroutineLauncher.launch(dispatcher) {
            _readerStatusFlow.value = _readerStatusFlow.value.copy(pageChangeSource = pageChangeSource
                    ?: ReaderEventType.UNKNOWN)
        }
    }

    @JavascriptInterface
    override fun onGetIfReferencePageBeyondPreview(page: Int, isBeyond: Boolean) {
        // No coroutine is launched here: the state flow is written directly on the calling bridge
        // thread.
        Log.infoWithTag(TAG, "Reference page $page is beyond preview boundaries : $isBeyond")
        val position = EpubLocation.ReferencePage(page)
        // Because StateFlow skips values equal to the current one, a repeated identical result is
        // not delivered again. A second check can only be seen after
        // resetProgressValidityCheckFlow sets null in between.
        _locationValidityCheckFlow.value = if (isBeyond) LocationResult.InvalidOutOfBounds(position) else LocationResult.ValidLocation(position)
    }

    @JavascriptInterface
    override fun onGetHighlightText(highlightText: String) {
        // Forwards to onGetSelectedText, so highlight text takes the same launched path as
        // selected text.
        onGetSelectedText(highlightText)
    }

    @JavascriptInterface
    override fun onScrolledBeyond() {
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Scrolled Beyond Bounds")
            _readerInteractionFlow.emit(ReaderEvent.ReaderBookmarkTap)
        }
    }

    @JavascriptInterface
    override fun onGetIsV2FontsAvailable(isFontAvailable: Boolean) {
        CoroutineLauncher.launch(dispatcher) { fontsAvailableUpdate(isFontAvailable) }
    }

    @JavascriptInterface
    override fun onGetPreviewMetadataFromCharacterOffset(
            previewMetadata: String,
            characterOffset: Int,
            referencePage: Int,
    ) {
        CoroutineLauncher.launch(dispatcher) { annotationPreviewEmit(previewMetadata, characterOffset, referencePage) }
    }

    @JavascriptInterface
    override fun onHudToggle() {
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Hud Toggle")
            _readerInteractionFlow.emit(ReaderEvent.HudToggle())
        }
    }

    @JavascriptInterface
    override fun onGetVisibleBookmarks(visibleBookmarks: String) {
        CoroutineLauncher.launch(dispatcher) { visibleBookmarksUpdate(visibleBookmarks) }
    }


    @JavascriptInterface
    override fun onPageChangeEnd(charOffset: Int, referencePage: Int) {
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Page Change End")
            // The event is emitted before the status changes, so collectors of the interaction
            // flow see it first.
            _readerInteractionFlow.emit(ReaderEvent.ReaderPageTap)
            // The chapter index is cleared on every page change, so consumers must not rely on it
            // after a page turn.
            _readerStatusFlow.value = _readerStatusFlow.value.copy(
                    currentPageZeroBased = referencePage,
                    currentChapterIndex = null,
                    visibleStartPageCharOffset = charOffset,
            )
        }
    }

    @JavascriptInterface
    override fun onPageChangeStart() {
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Page Change Start")
            // Only an event is sent here. Position fields change later, in onPageChangeEnd.
            _readerInteractionFlow.emit(ReaderEvent.ReaderBackTap)
        }
    }

    @JavascriptInterface
    override fun onPageJump(offsetFrom: Int, referencePageFrom: Int, offsetTo: Int, referencePageTo: Int) {
        // The "from" values become pageJump's offset and page, and the "to" values become its
        // toOffset and toPage.
        CoroutineLauncher.launch(dispatcher) { pageJump(offsetFrom, referencePageFrom, offsetTo, referencePageTo) }
    }

    @JavascriptInterface
    override fun onPositionRestored(charOffset: Int, referencePage: Int) {
        CoroutineLauncher.launch(dispatcher) { positionRestore(charOffset, referencePage) }
    }

    /**
     * Example: offsets and pages (120, 3) to (4500, 40) leave the status with page 40, start
     * offset 4500 and pageJump PageJump(120, 3).
     */
    suspend fun pageJump(offset: Int, page: Int, toOffset: Int, toPage: Int) {
        Log.infoWithTag("EpubViewerListener", "Page Jump from offset $offset (page $page) to offset $toOffset (page $toPage)")
        _readerInteractionFlow.emit(ReaderEvent.ReaderForwardTap)
        // copy keeps every field not named here. pageJump records where the jump started (offset,
        // page), while the current page and start offset hold the destination.
        _readerStatusFlow.value = _readerStatusFlow.value.copy(
            currentPageZeroBased = toPage,
            pageJump = PageJump(offset, page),
            visibleStartPageCharOffset = toOffset
        )
    }

    /** Receives an updated position in the book. */
    suspend fun positionRestore(position: Int, page: Int) {
        Log.infoWithTag("EpubViewerListener", "Position Restored $position")
        // The event carries only the character offset. The page reaches collectors only through
        // the status update below.
        _readerInteractionFlow.emit(ReaderEvent.EpubProgressRestore(position))
        // pageJump is cleared so a restored position is not reported as a jump. Both the start
        // offset and the restored offset take the restored position.
        _readerStatusFlow.value = _readerStatusFlow.value.copy(
            currentPageZeroBased = page,
            pageJump = null,
            visibleStartPageCharOffset = position,
            restoredCharOffset = position
        )
    }

    /**
     * Marks the viewer as displayed and stores the layout values reported after a redraw.
     */
    private fun redraw(
        chapterIndex: Int,
        isUsingIdealFont: Boolean,
        progressInChapter: Float,
        scale: Float,
        canIncreaseScale: Boolean,
        canDecreaseScale: Boolean,
        numWordsVisible: Int,
        startBlockPosition: Float,
        endBlockPosition: Float,
        startCharOffset: Int,
        endCharOffset: Int,
        pagesLeftInChapter: Int,
        wordsLeftInChapter: Int,
        isInLastChapter: Boolean,
        currentReferencePage: Int,
        totalReferencePages: Int,
        visibleBookmarks: String
    ) {
        Log.infoWithTag("EpubViewerListener", "Reader redraw : current start offset $startCharOffset")
        // This is a wall-clock time in milliseconds, taken once per redraw. Because it changes, a
        // redraw normally yields a new status even when the page is unchanged. Only two identical
        // redraws within the same millisecond would be equal and skipped.
        val update = System.currentTimeMillis()
        // Every redraw clears pageJump, so a consumer must read the jump origin before the next
        // redraw replaces it.
        _readerStatusFlow.value = _readerStatusFlow.value.copy(
            loadingState = ViewerState.DISPLAYED,
            currentChapterIndex = chapterIndex,
            isUsingIdealFont = isUsingIdealFont,
            pageProgressInChapter = progressInChapter,
            currentScaleSize = scale,
            isAllowedToIncreaseScale = canIncreaseScale,
            isAllowedToDecreaseScale = canDecreaseScale,
            numWordsVisible = numWordsVisible,
            visibleStartBlockPosition = startBlockPosition,
            visibleEndBlockPosition = endBlockPosition,
            visibleStartPageCharOffset = startCharOffset,
            visibleEndPageCharOffset = endCharOffset,
            pagesLeftInChapter = pagesLeftInChapter,
            wordsLeftInChapter = wordsLeftInChapter,
            isInLastChapter = isInLastChapter,
            currentPageZeroBased = currentReferencePage,
            referencePagesCount = totalReferencePages,
            visibleBookmarks = visibleBookmarks,
            pageJump = null,
            visiblePageOpeningTimestamp = update
        )
    }

    override suspend fun resetAnnotationPreviewFlow() {
        // This flow has no replay, so the null emitted next reaches only collectors active at that
        // moment.
        _annotationPreviewFlow.resetReplayCache()
        _annotationPreviewFlow.emit(null)
    }

    override suspend fun resetFileLoadingFlow() {
        _fileLoadingFlow.resetReplayCache()
    }

    override suspend fun resetProgressValidityCheckFlow() {
        // Clearing to null lets the next check result be delivered even if it equals the previous
        // one.
        _locationValidityCheckFlow.value = null
    }

    override suspend fun resetReaderInteractionFlow() {
        _readerInteractionFlow.resetReplayCache()
    }

    override suspend fun resetReaderStatusFlow() {
        // Returns the status to the same default the listener starts with.
        _readerStatusFlow.value = EpubViewerStatus()
    }

    override suspend fun resetSearchFlow() {
        // After the reset, the cache holds only this null. A late subscriber then receives just
        // null instead of earlier results.
        _searchFlow.resetReplayCache()
        _searchFlow.emit(null)
    }

    override suspend fun resetSelectionFlow() {
        _selectionFlow.value = SelectionState.Inactive
    }

    override suspend fun resetTextHighlightFlow() {
        _textHighlightFlow.resetReplayCache()
        // Emits a null cleared marker, as resetAnnotationPreviewFlow does, to active collectors
        // only.
        _textHighlightFlow.emit(null)
    }

    @JavascriptInterface
    override fun onSearchResults(query: String,
                                 searchResult: String,) {
        CoroutineLauncher.launch(dispatcher) { SearchResultsEmitter(query, this@EpubViewerListener, searchResult).emit() }
    }

    companion object {
        /**
         * Log tag used by most callbacks. pageJump, positionRestore and redraw pass the same text
         * as a literal.
         */
        const val TAG = "EpubViewerListener"

        /**
         * A companion property, so one Job slot is shared by every listener instance and every
         * thread.
         */
        internal var highlightDebounceJob : Job? = null
    }
}
