package app.reader.epub

import com.solvirel.external.epubviewer.EpubAnnotation
import com.solvirel.external.epubviewer.EpubBookmark
import document.model.Document2
import kotlinx.coroutines.flow.Flow

/**
 * The EPUB viewer's commands. The suspend calls hand a script to the viewer and return nothing;
 * their answers arrive on the flows. The set methods replace whole lists, while the add and remove
 * methods change single items.
 */
interface EpubViewerApi {
    suspend fun setFont(font: ReaderFont)
    suspend fun setFontSize(fontSize: FontSize)
    suspend fun setScrollDirection(scrollDirection: ScrollDirection)
    suspend fun setLineSpacing(lineSpacing: LineSpacing)
    suspend fun setTextAlignment(textAlignment: TextAlignment)
    suspend fun setTheme(theme: ReaderTheme)

    suspend fun configureViewer(
        shouldUsePreviewResources: Boolean,
        document: Document2,
        appVersion: String,
        androidApiLevel: Int
    )

    val viewerVersion: String

    /**
     * This call is synchronous, unlike configureViewer and displayViewer.
     */
    fun initViewer(debuggingEnabled: Boolean, rootFilePath: String, webLoader: ResourceProvider)

    /**
     * A null start position opens at the beginning.
     */
    suspend fun displayViewer(startPosition: Int?)
    suspend fun resetViewerData()
    suspend fun getSelectedText()
    suspend fun setNotes(annotations: List<EpubAnnotation>)
    suspend fun addNote(annotation: EpubAnnotation)
    suspend fun setTextSelectionHandlePosition(handleIndex: SelectionHandle, xPos: Float, yPos: Float)
    suspend fun destroyViewerView()
    suspend fun clearActiveSearchHighlights()
    suspend fun getVisibleBookmarks()
    suspend fun clearTextSelection()
    suspend fun getViewerMetadata()
    suspend fun getTextSelectionMetadata()
    suspend fun registerOnEndOfContentCallback()
    suspend fun registerOnHudToggleCallback()
    suspend fun registerOnPositionRestoredCallback()
    suspend fun registerOnRedrawCallback()
    suspend fun registerOnHighlightTappedCallback()
    suspend fun registerOnNotesTappedCallback()
    suspend fun registerOnScrolledBeyondCallback()
    suspend fun registerOnPageChangeStartCallback()
    suspend fun registerOnPageChangeEndCallback()
    suspend fun registerOnPageJumpCallback()
    suspend fun registerOnImageTapCallback()
    suspend fun registerOnTextSelectionReversedCallback()
    suspend fun registerOnTextSelectionRemovedCallback()
    suspend fun registerOnTextSelectionHandlesToggledCallback()
    suspend fun notifyFileAvailable(path: String, fileId: String)
    suspend fun notifyFileUnavailable(path: String, errorCode: Int)
    suspend fun notifyResourceAvailable(resource: EpubResource?)

    /**
     * These flows are returned directly without suspending, so callers can collect them from any
     * point.
     */
    val readerStatusFlow: Flow<EpubViewerStatus>
    val readerSearchFlow: Flow<SearchState?>
    val readerFileFlow: Flow<FileState>
    val textHighlightFLow: Flow<EpubSelectionEvent?>
    val locationValidityCheckFlowHot: Flow<LocationResult?>
    val annotationPreviewFlow: Flow<AnnotationPreview?>

    suspend fun getReferencePagesCount()
    suspend fun getPreviewMetadataFromCharacterOffset(characterOffset: Int, referenceIndex: Int)
    suspend fun getReferencePageFromPageBlock(pageBlock: Int)
    suspend fun search(query: String)
    suspend fun selectWordFromPoint(x: Float, y: Float)
    suspend fun getIfReferencePageBeyondPreview(referencePage: Int)
    suspend fun getIfCharacterOffsetBeyondPreview(characterOffset: Int)
    suspend fun getIsV2FontsAvailable()
    suspend fun increaseFontScale()
    suspend fun decreaseFontScale()
    suspend fun resetFontScale()
    suspend fun addHighlight(annotation: EpubAnnotation)

    /**
     * Highlights and notes are removed one at a time by id. Bookmarks are removed in bulk.
     */
    suspend fun removeHighlight(id: Int)
    suspend fun addBookmark(bookmark: EpubBookmark)
    suspend fun removeNote(id: Int)
    suspend fun setHighlights(annotations: List<EpubAnnotation>)
    suspend fun setBookmarks(bookmarks: List<EpubBookmark>)
    suspend fun cancelActiveSearch()

    /**
     * The session id and query are plain properties that do not suspend.
     */
    var lastSearchSessionId: String?
    var lastSearchQuery: String?
    suspend fun deactivateHighlights()
    suspend fun getHighlightText(id: Int)
    suspend fun removeBookmarks(bookmarks: List<Int>)

    /**
     * Applies all six display settings in one call; a null setting takes its default.
     */
    suspend fun prepareViewerForDisplay(
        font: ReaderFont?,
        textAlignment: TextAlignment?,
        lineSpacing: LineSpacing?,
        scrollDirection: ScrollDirection?,
        fontSize: FontSize?,
        theme: ReaderTheme?
    )

    /**
     * The viewer asks this for a resource by path. The instance is supplied through initViewer.
     */
    interface ResourceProvider {
        fun getResource(path: String): EpubResource
    }
}
