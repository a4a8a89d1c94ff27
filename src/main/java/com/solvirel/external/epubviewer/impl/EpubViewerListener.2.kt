package com.solvirel.external.epubviewer.impl

import android.content.res.Resources
import android.webkit.JavascriptInterface
import epub.AnnotationPreviewEvent
import epub.BookLoadEvent
import app.reader.epub.EpubLocation
import epub.EpubSearchEvent
import app.reader.epub.EpubSelectionEvent
import app.reader.epub.EpubViewerStatus
import app.reader.epub.LocationResult
import app.reader.epub.ReaderEventType
import app.reader.epub.ReaderSelectionCallback.ReaderEvent
import app.reader.epub.SelectionAction
import app.reader.epub.SelectionState
import app.reader.epub.ViewerCallbacks
import app.reader.epub.ViewerState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onSubscription
import app.flow2.CoroutineLauncher
import app.injection2.Log

class EpubViewerListener(
        val dispatcher: CoroutineContext,
        val resources: Resources,
) : ViewerCallbacks {

    internal val _readerInteractionFlow = MutableSharedFlow<ReaderEvent>()
    override val readerInteractionFlow: SharedFlow<ReaderEvent> = _readerInteractionFlow

    internal val _readerStatusFlow = MutableStateFlow(EpubViewerStatus())
    override val readerStatusFlow: StateFlow<EpubViewerStatus> = _readerStatusFlow

    internal val _fileLoadingFlow = MutableSharedFlow<BookLoadEvent>()
    override val fileLoadingFlow: SharedFlow<BookLoadEvent> = _fileLoadingFlow

    internal val _textHighlightFlow = MutableSharedFlow<EpubSelectionEvent?>()
    override val textHighlightFlow: SharedFlow<EpubSelectionEvent?> = _textHighlightFlow.onSubscription { }

    /**
     * Replay is unbounded, so every search event since the last reset is replayed to each new
     * subscriber. The cache grows until resetSearchFlow clears it.
     */
    internal val _searchFlow = MutableSharedFlow<EpubSearchEvent?>(replay = Int.MAX_VALUE)

    override val searchFlow: SharedFlow<EpubSearchEvent?> = _searchFlow.onSubscription { }

    internal val _annotationPreviewFlow = MutableSharedFlow<AnnotationPreviewEvent?>()
    override val annotationPreviewFlow: SharedFlow<AnnotationPreviewEvent?> = _annotationPreviewFlow.onSubscription { }

    internal val _selectionFlow = MutableStateFlow<SelectionState>(SelectionState.Inactive)
    override val selectionFlow: StateFlow<SelectionState> = _selectionFlow

    internal val _locationValidityCheckFlow = MutableStateFlow<LocationResult?>(null)
    override val locationValidityCheckFlowHot: StateFlow<LocationResult?> = _locationValidityCheckFlow

    @JavascriptInterface
    override fun onEndOfContent(eof: Boolean) {
        // end of file callback
        CoroutineLauncher.launch(dispatcher, EndOfContentStatusUpdater(eof, this))
    }

    @JavascriptInterface
    override fun onFileLoadError(fileId: String, errorCode: Int) {
        CoroutineLauncher.launch(dispatcher, FileLoadErrorEmitter(fileId, this, errorCode))
    }

    @JavascriptInterface
    override fun onFileRequested(fileId: String, requestId: Int) {
        CoroutineLauncher.launch(dispatcher, FileRequestEmitter(fileId, this, requestId))
    }

    @JavascriptInterface
    override fun onGetSelectedText(selectedText: String) {
        CoroutineLauncher.launch(dispatcher, SelectedTextUpdate(selectedText, this))
    }

    @JavascriptInterface
    override fun onGetTextSelectionMetadata(page: Int,
                                            pageOffset: Int,
                                            blockOffset: Int,
                                            endPage: Int,
                                            endOffset: Int,
                                            blockEndOffset: Int,
                                            layoutBorderSize: Int,
                                            selectedText: String,
                                            textAnd: Boolean,) {
        CoroutineLauncher.launch(dispatcher, TextSelectionUpdate(layoutBorderSize,
                this,
                page,
                pageOffset,
                blockOffset,
                endPage,
                endOffset,
                blockEndOffset,
                selectedText,
                textAnd,))
    }

    @JavascriptInterface
    override fun onGetReferencePageFromBlock(page: Int) {
        CoroutineLauncher.launch(dispatcher, ReferencePageError(page))
    }

    @JavascriptInterface
    override fun onGetReferencePagesCount(pagesCount: Int) {
        CoroutineLauncher.launch(dispatcher, PageCountUpdate(pagesCount, this))
    }

    override fun onInitialized() {
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Initialized")
            // The event flow has no replay or buffer. emit suspends until every current subscriber
            // has taken the event, so the status change below only happens after delivery. With no
            // subscribers, the event is dropped.
            _readerInteractionFlow.emit(ReaderEvent.ReaderMenuTap)
            _readerStatusFlow.value = EpubViewerStatus(state = ViewerState.INITIALIZED)
        }
    }

    @JavascriptInterface
    override fun onViewerReady() {
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Ready")
            _readerInteractionFlow.emit(ReaderEvent.ReaderSettingsTap)
            _readerStatusFlow.value = _readerStatusFlow.value.copy(state = ViewerState.READY)
        }
    }


    @JavascriptInterface
    override fun onRedraw(ppi: Int,
                          isPage: Boolean,
                          pageWidth: Float,
                          pageHeight: Float,
                          right: Boolean,
                          below: Boolean,
                          horizontal: Int,
                          vertical: Float,
                          orientation: Float,
                          startPage: Int,
                          endPage: Int,
                          offsetStart: Int,
                          offsetEnd: Int,
                          hasSelection: Boolean,
                          textHeight: Int,
                          diff: Int,
                          visibleBookmarks: String,) {
        CoroutineLauncher.launch(dispatcher, RedrawContinuation(startPage, this, ppi,
                pageWidth,
                offsetStart,
                offsetEnd,
                hasSelection,
                textHeight,
                diff,
                visibleBookmarks,
                horizontal,
                vertical,
                orientation,
                endPage,
                isPage,
                pageHeight,
                right,
                below,))
    }

    @JavascriptInterface
    override fun onHighlightTapped(highlightId: String?) {
        CoroutineLauncher.launch(dispatcher, HighlightDebounce(highlightId, this))
    }


    @JavascriptInterface
    override fun onImageTapped(imageJson: String) {
        CoroutineLauncher.launch(dispatcher, ImageTapHandler(imageJson, this))
    }

    @JavascriptInterface
    override fun onNotesTapped(noteIds: String) {
        CoroutineLauncher.launch(dispatcher, NoteTapHandler(noteIds, this))
    }

    @JavascriptInterface
    override fun onTextSelectionHandlesToggled(areHandlesVisible: Boolean) {
        CoroutineLauncher.launch(dispatcher, TextHighlightToggleEmitter(areHandlesVisible, this))
    }

    @JavascriptInterface
    override fun onTextSelectionReversed() {
        // For swapping start/end markers on text selection
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Selection Handles Reversed")
            _textHighlightFlow.emit(EpubSelectionEvent.EpubSelectionReset)
            // Emitting on a StateFlow just sets its value and never suspends. If the value is
            // already Active, collectors see no change.
            _selectionFlow.emit(SelectionState.Active)
        }
    }

    @JavascriptInterface
    override fun onTextSelectionRemoved() {
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Text Selection Removed")
            _readerInteractionFlow.emit(ReaderEvent.SelectionDismiss)
        }
    }

    @JavascriptInterface
    override fun updateSelectionUi(text: String?,
                                   top: Float,
                                   left: Float,
                                   width: Float,
                                   height: Float,
                                   isVisible: Boolean,) {
        CoroutineLauncher.launch(dispatcher, SelectionUpdateEmitter(text,
                this,
                top,
                left,
                width,
                height,
                isVisible,))
    }

    @JavascriptInterface
    override fun searchSelectedText(text: String?) {
        CoroutineLauncher.launch(dispatcher, SearchTextStatusUpdater(text, this))
    }

    @JavascriptInterface
    override fun copySelectedTextToClipboard(text: String?) {
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Copy Selected text to clipboard")
            _readerStatusFlow.value = _readerStatusFlow.value.copy(
                    selectedText = text,
                    selectionAction = SelectionAction.CLIPBOARD,
            )
        }
    }

    @JavascriptInterface
    override fun shareSelectedText(text: String?) {
        CoroutineLauncher.launch(dispatcher, ShareTextStatusUpdater(text, this))
    }

    @JavascriptInterface
    override fun onGetViewerMetadata(hasFullyLoadedEpub: Boolean,
                                     currentFontName: String,
                                     pageWidth: Float,
                                     pageHeight: Float,
                                     maxWidth: Float,) {
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Epub Viewer Metadata received.")
            _readerStatusFlow.value = _readerStatusFlow.value.copy(
                    pageWidth = pageWidth,
                    pageHeight = pageHeight,
                    paginated = hasFullyLoadedEpub,
                    fontName = currentFontName,
                    maxWidth = maxWidth,
            )
        }
    }

    @JavascriptInterface
    override fun onGetIfCharacterOffsetBeyondPreview(offsetPosition: Int, isBeyond: Boolean) {
        CoroutineLauncher.launch(dispatcher, CharOffsetValidityEmitter(offsetPosition, isBeyond, this))
    }

    @JavascriptInterface
    override fun onNewPageChangeSource(source: String) {
        // Unlike most callbacks, this one updates the status directly on the calling WebView
        // thread instead of going through `dispatcher`.
        Log.infoWithTag(TAG, "New page change source ${source}")
        // The source must match an enum constant name exactly, including case. Any other string,
        // including an empty one, becomes UNKNOWN.
        val pageChangeSource = ReaderEventType.values().firstOrNull { it.name == source }
        _readerStatusFlow.value = _readerStatusFlow.value.copy(readerEventType = pageChangeSource
                ?: ReaderEventType.UNKNOWN)
    }

    @JavascriptInterface
    override fun onGetIfReferencePageBeyondPreview(page: Int, isBeyond: Boolean) {
        Log.infoWithTag(TAG, "Reference page $page is beyond preview boundaries : $isBeyond")
        val position = EpubLocation.ReferencePage(page)
        // The result replaces any earlier one. StateFlow skips values equal to the current one, so
        // asking twice about the same page with the same answer notifies collectors only once.
        _locationValidityCheckFlow.value = if (isBeyond) LocationResult.InvalidOutOfBounds(position) else LocationResult.ValidLocation(position)
    }

    @JavascriptInterface
    override fun onGetHighlightText(highlightText: String) {
        // A tapped highlight's text goes down the same path as a manual selection, so collectors
        // cannot tell the two apart.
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
        CoroutineLauncher.launch(dispatcher, FontsAvailableUpdate(isFontAvailable, this))
    }

    @JavascriptInterface
    override fun onGetPreviewMetadataFromCharacterOffset(
            previewMetadata: String,
            endOffsetPosition: Int,
            startOffsetPosition: Int,
    ) {
        CoroutineLauncher.launch(dispatcher, AnnotationPreviewEmit(previewMetadata, this, endOffsetPosition, startOffsetPosition))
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
        CoroutineLauncher.launch(dispatcher, VisibleBookmarksUpdate(visibleBookmarks, this))
    }


    @JavascriptInterface
    override fun onPageChangeEnd(page: Int, pageCount: Int) {
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Page Change End")
            _readerInteractionFlow.emit(ReaderEvent.ReaderPageTap)
            // chapterIndex is cleared on every page change, so consumers must not rely on it after
            // a page turn.
            _readerStatusFlow.value = _readerStatusFlow.value.copy(
                    pageCount = pageCount,
                    chapterIndex = null,
                    currentPage = page,
            )
        }
    }

    @JavascriptInterface
    override fun onPageChangeStart() {
        CoroutineLauncher.launch(dispatcher) {
            Log.infoWithTag(TAG, "Page Change Start")
            _readerInteractionFlow.emit(ReaderEvent.ReaderBackTap)
        }
    }

    @JavascriptInterface
    override fun onPageJump(cacheIndex: Int, cacheOffset: Int, endIndex: Int, endOffset: Int) {
        CoroutineLauncher.launch(dispatcher, PageJumpContinuation(cacheIndex, cacheOffset, endIndex, endOffset, this))
    }

    @JavascriptInterface
    override fun onPositionRestored(page: Int, pageCount: Int) {
        CoroutineLauncher.launch(dispatcher, PositionRestoreContinuation(page, this, pageCount))
    }

    override suspend fun resetAnnotationPreviewFlow() {
        // Clearing the cache and then emitting null gives current subscribers an explicit empty
        // value. With no replay, a subscriber that joins later gets nothing from this reset.
        _annotationPreviewFlow.resetReplayCache()
        _annotationPreviewFlow.emit(null)
    }

    override suspend fun resetFileLoadingFlow() {
        _fileLoadingFlow.resetReplayCache()
    }

    override suspend fun resetProgressValidityCheckFlow() {
        // Null means no validity answer is pending or known.
        _locationValidityCheckFlow.value = null
    }

    override suspend fun resetReaderInteractionFlow() {
        _readerInteractionFlow.resetReplayCache()
    }

    override suspend fun resetReaderStatusFlow() {
        // This restores the default status. Collectors are notified only if that default differs
        // from the current value.
        _readerStatusFlow.value = EpubViewerStatus()
    }

    override suspend fun resetSearchFlow() {
        // The null is the first item in the emptied replay cache. Any subscriber that joins
        // afterwards starts with null instead of old results.
        _searchFlow.resetReplayCache()
        _searchFlow.emit(null)
    }

    override suspend fun resetSelectionFlow() {
        _selectionFlow.value = SelectionState.Inactive
    }

    override suspend fun resetTextHighlightFlow() {
        _textHighlightFlow.resetReplayCache()
        _textHighlightFlow.emit(null)
    }

    @JavascriptInterface
    override fun onSearchResults(query: String,
                                 searchResult: String,) {
        CoroutineLauncher.launch(dispatcher, SearchResultsEmitter(query, this, searchResult))
    }

    companion object {
        const val TAG = "EpubViewerListener"

        /**
         * This lives in the companion, so one slot is shared by every listener instance in the
         * process, not one per viewer.
         */
        internal var highlightDebounceJob : Job? = null
    }
}
