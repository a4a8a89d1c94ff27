/*
 * Holds one immutable snapshot of an EPUB viewer's state: loading stage, reading position and
 * progress, visible bookmarks, text selection, the visible range and typography settings. Nullable
 * fields default to null until a value is known, while flags default to false, the font scale to
 * 1f and the column size to 0f.
 */
package app.reader.epub

/**
 * Because every property has a default, EpubViewerStatus() is a valid uninitialized status, and a
 * single field can change through copy, for example copy(currentChapterIndex = 3), with all other
 * values kept. The generated equals compares all fields, so snapshots that differ in any field are
 * not equal.
 */
data class EpubViewerStatus(
    // loading state
    val loadingState: ViewerState = ViewerState.UNINITIALIZED,
    val isBeyondPreview: Boolean = false,

    // position / progress
    val currentChapterIndex: Int? = null,
    val pageProgressInChapter: Float? = null,
    val pagesLeftInChapter: Int? = null,
    val wordsLeftInChapter: Int? = null,
    val isInLastChapter: Boolean = false,
    val isAtEndOfContent: Boolean = false,
    val currentPageZeroBased: Int? = null,
    val pageJump: PageJump? = null,
    val pageChangeSource: ReaderEventType = ReaderEventType.UNKNOWN,

    // layout / display
    val referencePagesCount: Int? = null,

    // bookmarks
    val visibleBookmarks: String? = null,
    val visibleBookmarkIds: List<Int> = emptyList(),

    // selected text
    val selectedText: String? = null,
    val selectedTextMode: SelectionAction? = null,

    // visible content metadata
    val numWordsVisible: Int? = null,
    val visibleStartBlockPosition: Float? = null,
    val visibleEndBlockPosition: Float? = null,
    val visibleStartPageCharOffset: Int? = null,
    val visibleEndPageCharOffset: Int? = null,
    val restoredCharOffset: Int? = null,
    val visiblePageOpeningTimestamp: Long? = null,

    // font / typography
    val isUsingIdealFont: Boolean = false,
    val currentScaleSize: Float? = null,
    val currentFontScale: Float = 1f,
    val isAllowedToIncreaseScale: Boolean = false,
    val isAllowedToDecreaseScale: Boolean = false,
    val currentColumnWidth: Float = 0f,
    val currentColumnHeight: Float = 0f,
    val areFontsV2Available: Boolean = false,
    val currentFontName: String? = null,
)
