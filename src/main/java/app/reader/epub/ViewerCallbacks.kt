/*
 * The host side of the EPUB viewer's bridge: the viewer calls these methods with plain values,
 * JSON text and id strings. The host exposes what it has received through eight flows, beside
 * which sit eight suspending reset methods.
 */
package app.reader.epub

import app.reader.epub.ReaderSelectionCallback.ReaderEvent
import kotlinx.coroutines.flow.Flow

/**
 * Callbacks the EPUB viewer raises toward its host, and the flows they feed. The reset methods
 * suspend, so they must be called from a coroutine.
 */
interface ViewerCallbacks {
    /**
     * The requestId ties this request to a later onFileLoadError for the same file.
     */
    fun onFileRequested(fileId: String, requestId: Int)
    fun onFileLoadError(fileId: String, errorCode: Int)
    fun onInitialized()
    /**
     * scale, canIncreaseScale and canDecreaseScale carry the three values a FontSize holds, and
     * the visible range comes both as Float block positions and as Int character offsets.
     */
    fun onRedraw(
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
        visibleBookmarks: String,
    )
    fun onGetViewerMetadata(
        areFontsV2Available: Boolean,
        currentFontName: String,
        currentScale: Float,
        columnWidth: Float,
        columnHeight: Float,
    )
    fun onImageTapped(imageJson: String)
    /**
     * Tap targets arrive as strings: one nullable highlight id here, and a single noteIds string
     * for notes, while EpubViewerApi removes highlights and notes by Int id.
     */
    fun onHighlightTapped(highlightId: String?)
    fun onHudToggle()
    fun onNotesTapped(noteIds: String)
    fun onNewPageChangeSource(source: String)
    fun onSearchResults(query: String, searchResult: String)
    fun onViewerReady()
    fun copySelectedTextToClipboard(text: String?)
    fun onScrolledBeyond()
    fun onEndOfContent(eof: Boolean)
    fun onTextSelectionReversed()
    fun onPageChangeStart()
    /**
     * This method and onPositionRestored report a place in both forms EpubLocation offers,
     * character offset and reference page.
     */
    fun onPageChangeEnd(charOffset: Int, referencePage: Int)
    fun searchSelectedText(text: String?)
    fun shareSelectedText(text: String?)
    /**
     * The from pair matches the fields of PageJump, and the to pair is where the jump lands.
     */
    fun onPageJump(offsetFrom: Int, referencePageFrom: Int, offsetTo: Int, referencePageTo: Int)
    fun onPositionRestored(charOffset: Int, referencePage: Int)
    /**
     * Selection coordinates are Int here but Float in updateSelectionUi.
     */
    fun onGetTextSelectionMetadata(
        startOffset: Int,
        endOffset: Int,
        startX: Int,
        startY: Int,
        endX: Int,
        endY: Int,
        referencePage: Int,
        selectedText: String,
        allowSearch: Boolean,
    )
    fun onGetSelectedText(selectedText: String)
    fun updateSelectionUi(text: String?, startX: Float, startY: Float, endX: Float, endY: Float, allowSearch: Boolean)
    fun onTextSelectionHandlesToggled(areHandlesVisible: Boolean)
    fun onTextSelectionRemoved()
    fun onGetHighlightText(highlightText: String)
    fun onGetReferencePagesCount(pagesCount: Int)
    fun onGetIsV2FontsAvailable(isFontAvailable: Boolean)
    /**
     * The offset or page that was asked about comes back with its answer, so a reply can be
     * matched to its question.
     */
    fun onGetIfCharacterOffsetBeyondPreview(offsetPosition: Int, isBeyond: Boolean)
    fun onGetIfReferencePageBeyondPreview(page: Int, isBeyond: Boolean)
    fun onGetPreviewMetadataFromCharacterOffset(previewMetadata: String, characterOffset: Int, referencePage: Int)
    fun onGetVisibleBookmarks(visibleBookmarks: String)
    fun onGetReferencePageFromBlock(page: Int)

    suspend fun resetFileLoadingFlow()
    suspend fun resetReaderStatusFlow()
    suspend fun resetReaderInteractionFlow()
    suspend fun resetTextHighlightFlow()
    suspend fun resetSelectionFlow()
    suspend fun resetAnnotationPreviewFlow()
    suspend fun resetProgressValidityCheckFlow()
    suspend fun resetSearchFlow()

    val fileLoadingFlow: Flow<FileState>
    val readerStatusFlow: Flow<EpubViewerStatus>
    val readerInteractionFlow: Flow<ReaderEvent>
    /**
     * textHighlightFlow, annotationPreviewFlow, locationValidityCheckFlowHot and searchFlow have
     * nullable elements, so collectors must allow for null.
     */
    val textHighlightFlow: Flow<EpubSelectionEvent?>
    val selectionFlow: Flow<SelectionState>
    val annotationPreviewFlow: Flow<AnnotationPreview?>
    val locationValidityCheckFlowHot: Flow<LocationResult?>
    val searchFlow: Flow<SearchState?>
}
