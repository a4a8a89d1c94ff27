package app.model

/**
 * Data class used to model the current epub reader state.
 */
data class EpubReaderStatus(
    val isViewerReady: Boolean = false,
    val isBeyondPreview: Boolean = false,
    val currentChapterIndex: Int? = null,
    val pageProgressInChapter: Float? = null,
    val pagesLeftInChapter: Int? = null,
    val wordsLeftInChapter: Int? = null,
    val isInLastChapter: Boolean = false,
    val isAtEndOfContent: Boolean = false,
    val currentPageZeroBased: Int? = null,
    val referencePagesCount: Int? = null,
    val selectedText: String? = null,
    val isPreviousProgressSaved: Boolean? = false,
    val visibleBookmarkIds: List<Int> = emptyList(),
    val numWordsVisible: Int? = null,
    val visibleStartBlockPosition: Float? = null,
    val visibleEndBlockPosition: Float? = null,
    val visibleStartPageCharOffset: Int? = null,
    val visibleEndPageCharOffset: Int? = null,
    val pageJump: PageJumpRange? = null,
    val pageChangeSource: PageChangeSource = PageChangeSource.UNKNOWN,
    val visiblePageOpeningTimestamp: Long? = null,
    val isUsingIdealFont: Boolean = false,
    val currentScaleSize: Float? = null,
    val currentFontScale: Float = 1.0f,
    val isAllowedToIncreaseScale: Boolean = false,
    val isAllowedToDecreaseScale: Boolean = false,
    val currentColumnWidth: Float = 0f,
    val currentColumnHeight: Float = 0f,
    val areFontsV2Available: Boolean = false,
    val currentFontName: String? = null
)
