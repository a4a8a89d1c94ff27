package app.reader.epub;

import com.solvirel.external.epubviewer.EpubAnnotation;
import com.solvirel.external.epubviewer.EpubBookmark;

import document.model.Document2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Each method taking a Continuation is a Kotlin suspend function seen from Java. It may return
 * COROUTINE_SUSPENDED rather than finish before returning. Methods without one, such as the flow
 * getters and the search setters, never suspend.
 */
public interface EpubViewerApi {
    Object setFont(ReaderFont font, Continuation<? super Unit> continuation);
    Object setFontSize(FontSize size, Continuation<? super Unit> continuation);
    Object setScrollDirection(ScrollDirection direction, Continuation<? super Unit> continuation);
    Object setLineSpacing(LineSpacing spacing, Continuation<? super Unit> continuation);
    Object setTextAlignment(TextAlignment alignment, Continuation<? super Unit> continuation);
    Object setTheme(ReaderTheme theme, Continuation<? super Unit> continuation);

    /**
     * position is an int here, but displayViewer takes a boxed Integer that may be null.
     */
    Object configureViewer(boolean testMode, Document2 document, String rootPath, int position, Continuation<? super Unit> continuation);
    @NotNull
    String getViewerVersion();
    /**
     * This call is synchronous, unlike configureViewer and displayViewer. viewerPath and
     * resourceProvider must not be null.
     */
    void initViewer(boolean testMode, @NotNull String viewerPath, @NotNull ResourceProvider resourceProvider);

    /**
     * Callers may pass null, so implementations must not unbox this without a check.
     */
    Object displayViewer(Integer position, Continuation<? super Unit> continuation);
    Object resetViewerData(Continuation<? super Unit> continuation);
    Object getSelectedText(Continuation<? super Unit> continuation);
    /**
     * The set methods replace whole lists, while the add and remove methods change single items.
     */
    Object setNotes(@NotNull List<EpubAnnotation> notes, Continuation<? super Unit> continuation);
    Object addNote(@NotNull EpubAnnotation epubAnnotation, Continuation<? super Unit> continuation);
    /**
     * x and y are floats, unlike the int offsets and ids used elsewhere in this interface.
     */
    Object setTextSelectionHandlePosition(@NotNull SelectionHandle selectionHandle, float x, float y, Continuation<? super Unit> continuation);
    Object destroyViewerView(Continuation<? super Unit> continuation);
    Object clearActiveSearchHighlights(Continuation<? super Unit> continuation);
    Object getVisibleBookmarks(Continuation<? super Unit> continuation);
    Object clearTextSelection(Continuation<? super Unit> continuation);
    Object getViewerMetadata(Continuation<? super Unit> continuation);
    Object getTextSelectionMetadata(Continuation<? super Unit> continuation);
    Object registerOnEndOfContentCallback(Continuation<? super Unit> continuation);
    Object registerOnHudToggleCallback(Continuation<? super Unit> continuation);
    Object registerOnPositionRestoredCallback(Continuation<? super Unit> continuation);
    Object registerOnRedrawCallback(Continuation<? super Unit> continuation);
    Object registerOnHighlightTappedCallback(Continuation<? super Unit> continuation);
    Object registerOnNotesTappedCallback(Continuation<? super Unit> continuation);
    Object registerOnScrolledBeyondCallback(Continuation<? super Unit> continuation);
    Object registerOnPageChangeStartCallback(Continuation<? super Unit> continuation);
    Object registerOnPageChangeEndCallback(Continuation<? super Unit> continuation);
    Object registerOnPageJumpCallback(Continuation<? super Unit> continuation);
    Object registerOnImageTapCallback(Continuation<? super Unit> continuation);
    Object registerOnTextSelectionReversedCallback(Continuation<? super Unit> continuation);
    Object registerOnTextSelectionRemovedCallback(Continuation<? super Unit> continuation);
    Object registerOnTextSelectionHandlesToggledCallback(Continuation<? super Unit> continuation);
    Object notifyFileAvailable(@NotNull String fileName, @NotNull String filePath, Continuation<? super Unit> continuation);
    Object notifyFileUnavailable(@NotNull String fileName, int errorCode, Continuation<? super Unit> continuation);
    Object notifyResourceAvailable(EpubResource epubResource, Continuation<? super Unit> continuation);
    /**
     * These flows are returned directly without suspending, so callers can collect them from any
     * point.
     */
    @NotNull
    pp.i_2 getReaderStatusFlow();
    @NotNull
    pp.i_2 getReaderSearchFlow();
    @NotNull
    pp.i_2 getReaderFileFlow();
    @NotNull
    pp.i_2 getTextHighlightFLow();
    @NotNull
    pp.i_2 getLocationValidityCheckFlowHot();
    @NotNull
    pp.i_2 getAnnotationPreviewFlow();
    Object getReferencePagesCount(Continuation<? super Unit> continuation);
    Object getPreviewMetadataFromCharacterOffset(int characterOffset, int limit, Continuation<? super Unit> continuation);
    Object getReferencePageFromPageBlock(int pageBlock, Continuation<? super Unit> continuation);
    Object search(@NotNull String query, Continuation<? super Unit> continuation);
    Object selectWordFromPoint(float x, float y, Continuation<? super Unit> continuation);
    Object getIfReferencePageBeyondPreview(int referencePage, Continuation<? super Unit> continuation);
    Object getIfCharacterOffsetBeyondPreview(int characterOffset, Continuation<? super Unit> continuation);
    Object getIsV2FontsAvailable(Continuation<? super Unit> continuation);

    Object increaseFontScale(Continuation<? super Unit> continuation);
    Object decreaseFontScale(Continuation<? super Unit> continuation);
    Object resetFontScale(Continuation<? super Unit> continuation);
    Object addHighlight(@NotNull EpubAnnotation epubAnnotation, Continuation<? super Unit> continuation);
    /**
     * Highlights and notes are removed one at a time by int id. Bookmarks are removed in bulk
     * through a List of ids.
     */
    Object removeHighlight(int highlightId, Continuation<? super Unit> continuation);
    Object addBookmark(@NotNull EpubBookmark epubBookmark, Continuation<? super Unit> continuation);
    Object removeNote(int noteId, Continuation<? super Unit> continuation);
    Object setHighlights(@NotNull List<EpubAnnotation> highlights, Continuation<? super Unit> continuation);
    Object setBookmarks(@NotNull List<EpubBookmark> bookmarks, Continuation<? super Unit> continuation);
    Object cancelActiveSearch(Continuation<? super Unit> continuation);
    /**
     * The session id and query are plain setters and getters that do not suspend.
     */
    void setLastSearchSessionId(String sessionId);
    void setLastSearchQuery(String query);
    Object deactivateHighlights(Continuation<? super Unit> continuation);
    Object getHighlightText(int highlightId, Continuation<? super Unit> continuation);
    Object removeBookmarks(@NotNull List<Integer> bookmarkIds, Continuation<? super Unit> continuation);

    /**
     * Applies all six display settings in one call. The argument order differs from the order of
     * the individual setters above.
     */
    Object prepareViewerForDisplay(ReaderFont readerFont, TextAlignment textAlignment, LineSpacing lineSpacing,
                                   ScrollDirection scrollDirection, FontSize fontSize, ReaderTheme readerTheme,
                                   Continuation<? super Unit> continuation);
    String getLastSearchSessionId();
    String getLastSearchQuery();

    /**
     * The viewer asks this for a resource by path. The instance is supplied through initViewer.
     */
    interface ResourceProvider {
        EpubResource getResource(@NotNull String path);
    }
}
