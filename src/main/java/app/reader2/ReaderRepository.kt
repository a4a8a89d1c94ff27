package app.reader2

import app.reader.epub.BrightnessState
import app.reader.epub.EpubLocation
import app.reader.epub.EpubViewerStatus
import app.reader.epub.FontSize
import app.reader.epub.LineSpacing
import app.reader.epub.LocationResult
import app.reader.epub.ReaderFont
import app.reader.epub.ReaderTheme
import app.reader.epub.ScrollDirection
import app.reader.epub.TextAlignment
import com.solvirel.dataia.room.model.Annotation
import kotlinx.coroutines.flow.Flow

/**
 * The open EPUB document as the reader's screens see it: the viewer's status and settings as
 * flows, and the commands that change them.
 */
interface ReaderRepository {

    // --- Status ---
    val readerStatusFlow: Flow<EpubViewerStatus>

    // --- Data streams: each setting as a map of its options to whether it is the one in use ---
    val selectionFlow: Flow<Map<ReaderFont, Boolean>?>
    val fontFlow: Flow<Map<TextAlignment, Boolean>?>
    val bookmarkFlow: Flow<Map<LineSpacing, Boolean>?>
    val pageFlow: Flow<Map<ScrollDirection, Boolean>?>
    val tocFlow: Flow<FontSize?>
    val annotationFlow: Flow<Map<ReaderTheme, Boolean>?>
    val progressFlow: Flow<BrightnessState?>
    val readerSearchFlow: Flow<Any?>

    // --- Commands ---
    suspend fun openReader(): Flow<Any?>
    suspend fun closeReader(): Flow<Any?>
    suspend fun pauseReader(): Flow<Any?>
    suspend fun resumeReader()
    suspend fun refreshSession(): Flow<Any?>
    suspend fun updateProgress(location: EpubLocation?): LocationResult
    suspend fun displayViewer(index: Int?)
    suspend fun updateSelection(alignment: TextAlignment)
    suspend fun updateHighlights(annotations: List<Annotation>)
    suspend fun setFont(font: ReaderFont)
    suspend fun setTheme(theme: ReaderTheme)
    suspend fun setLineSpacing(spacing: LineSpacing)
    suspend fun setScrollDirection(direction: ScrollDirection)
    suspend fun addAnnotation(annotation: Annotation)
    suspend fun deleteAnnotation(annotation: Annotation)
    suspend fun applyPreset(preset: BrightnessState)

    // --- Search ---
    suspend fun search(query: String): Flow<Any?>
    suspend fun nextSearchResult()
    suspend fun clearSearch()
    val lastSearchQuery: String?
    val lastSearchSessionId: String?

    suspend fun loadSettings()

    val documentId: String

    // --- Reader error ---

    class ReaderException(message: String) : Exception(message)
}
