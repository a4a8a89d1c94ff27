/*
 * Converts between the EPUB reader's own types and the app model types used by the UI. Viewer
 * status, search results, selection events and page-change sources flow outward into the app
 * model. Reader settings flow in both directions. Each outward settings mapper takes an isSelected
 * flag from its caller. Each inward one finds the reader enum constant whose key field equals the
 * setting's key. A round trip therefore keeps only that key. The object at the end exposes a few
 * of these extensions as plain functions.
 */
package app.mapping

import app.model.Chapter
import app.model.EpubAnnotationPreview
import app.model.EpubReaderStatus
import app.model.EpubSearchResultEntry2
import app.model.EpubSearchState
import app.model.PageChangeSource
import app.model.PageJumpRange
import app.model.ReaderSetting
import app.reader.epub.AnnotationPreview
import app.reader.epub.BrightnessState
import app.reader.epub.ContentBlockType
import app.reader.epub.EpubSelectionEvent
import app.reader.epub.EpubViewerStatus
import app.reader.epub.FontSize
import app.reader.epub.LineSpacing
import app.reader.epub.PageJump
import app.reader.epub.ReaderEventType
import app.reader.epub.ReaderFont
import app.reader.epub.ReaderTheme
import app.reader.epub.ScrollDirection
import app.reader.epub.SearchState
import app.reader.epub.TextAlignment
import app.reader.epub.ViewerState
import com.solvirel.external.epubviewer.EpubSearchResultEntry

fun AnnotationPreview.toSearchBlock() = EpubAnnotationPreview(
    charOffset = charOffset,
    referencePage = referencePage,
    preview = preview!!,
    type = when(type) {
        ContentBlockType.ROW -> EpubAnnotationPreview.AnnotationType2.ROW
        ContentBlockType.TEXT -> EpubAnnotationPreview.AnnotationType2.TEXT
        ContentBlockType.IMAGE -> EpubAnnotationPreview.AnnotationType2.IMAGE
        else -> EpubAnnotationPreview.AnnotationType2.UNHANDLED
    }
)

/**
 * Only the start of the jump, its offset and reference page, is carried over.
 */
fun PageJump.toPageJumpRange() = PageJumpRange(
    offsetFrom, referencePageFrom
)

/**
 * isViewerReady is true only while loadingState is DISPLAYED, so loading or any other state reads
 * as not ready. A null pageJump stays null. Most other fields are copied one for one.
 */
fun EpubViewerStatus.toReaderState() = EpubReaderStatus(
    isViewerReady = loadingState == ViewerState.DISPLAYED,
    isBeyondPreview = isBeyondPreview,
    currentChapterIndex = currentChapterIndex,
    pageProgressInChapter = pageProgressInChapter,
    pagesLeftInChapter = pagesLeftInChapter,
    wordsLeftInChapter = wordsLeftInChapter,
    isInLastChapter = isInLastChapter,
    isAtEndOfContent = isAtEndOfContent,
    currentPageZeroBased = currentPageZeroBased,
    referencePagesCount = referencePagesCount,
    selectedText = selectedText,
    visibleBookmarkIds = visibleBookmarkIds,
    numWordsVisible = numWordsVisible,
    visibleStartBlockPosition = visibleStartBlockPosition,
    visibleEndBlockPosition = visibleEndBlockPosition,
    visibleStartPageCharOffset = visibleStartPageCharOffset,
    visibleEndPageCharOffset = visibleEndPageCharOffset,
    pageJump = pageJump?.toPageJumpRange(),
    pageChangeSource = pageChangeSource.toPageChangeSource(),
    visiblePageOpeningTimestamp = visiblePageOpeningTimestamp,
    isUsingIdealFont = isUsingIdealFont,
    currentScaleSize = currentScaleSize,
    currentFontScale = currentFontScale,
    isAllowedToIncreaseScale = isAllowedToIncreaseScale,
    isAllowedToDecreaseScale = isAllowedToDecreaseScale,
    currentColumnWidth = currentColumnWidth,
    currentColumnHeight = currentColumnHeight,
    areFontsV2Available = areFontsV2Available,
    currentFontName = currentFontName
)

/**
 * The same query string is stamped onto every entry, so each match records what was searched.
 */
fun EpubSearchResultEntry.toSearchMatch(searchQuery: String) = EpubSearchResultEntry2(
    searchQuery = searchQuery,
    text = text,
    charOffset = charOffset,
    charCount = charCount,
    referencePage = referencePage,
    pageBlock = pageBlock
)

fun SearchState.toSearchResults(chapters: List<Chapter>?): EpubSearchState? {
    // With no result yet, the whole search state maps to null rather than an empty state.
    val result = result ?: return null
    // The chapter index is the text before the first colon of result.start. For example, "3:120"
    // gives 3, and chapters[3] is chosen.
    val chapterIndex = result.start.split(":").getOrNull(0)?.toIntOrNull()
    // A non-numeric prefix, an index outside the list or a null chapter list leaves chapter null
    // while the results are still mapped.
    val chapter = chapterIndex?.let { chapters?.getOrNull(it) }
    return EpubSearchState(
        query = query,
        searchProgress = result.progress,
        chapter = chapter,
        resultsInChapter = result.results.map { it.toSearchMatch(query) }
    )
}

fun TextAlignment.toUiAlignment(isSelected: Boolean) = ReaderSetting.ReaderAlignment(
    isJustified = isJustified, isSelected = isSelected
)

/**
 * Takes the first TextAlignment whose isJustified matches, so alignments are told apart only by
 * that flag.
 */
fun ReaderSetting.ReaderAlignment.toReaderJustification(): TextAlignment = TextAlignment.values()
    .first { textAlignment -> textAlignment.isJustified == isJustified }

/**
 * Both brightness variants are handled, and only BrightnessChange carries the auto-brightness
 * flag.
 */
fun BrightnessState.toUiBrightness(): ReaderSetting.BrightnessSetting = when (this) {
    is BrightnessState.BrightnessChange -> ReaderSetting.BrightnessSetting.BrightnessChange(
        isAutoBrightnessEnabled = isAutoBrightnessEnabled,
        brightnessLevel = brightnessLevel)
    is BrightnessState.BrightnessPreview -> ReaderSetting.BrightnessSetting.BrightnessPreview(
        brightnessLevel = brightnessLevel)
}

fun ReaderFont.toUiFont(isSelected: Boolean) = ReaderSetting.ReaderFont(
    fontName = fontName,
    fontHumanName = fontHumanName,
    fileName = fileName,
    isSelected = isSelected
)

/**
 * Font size takes no isSelected flag. It passes the scale and the increase and decrease limits
 * straight through.
 */
fun FontSize.toUiFontScale(): ReaderSetting.ReaderFontSize = ReaderSetting.ReaderFontSize(
    canIncreaseFont = canIncreaseFont,
    canDecreaseFont = canDecreaseFont,
    fontScale = fontScale
)

fun LineSpacing.toUiLineSpacing(isSelected: Boolean) = ReaderSetting.ReaderLineSpacing(
    spacingName = spacingName, isSelected = isSelected
)

fun ScrollDirection.toUiScrollDirection(isSelected: Boolean) = ReaderSetting.ReaderScrollDirection(
    directionName = directionName, isVertical = isVertical, isSelected = isSelected
)

fun ReaderTheme.toUiTheme(isSelected: Boolean): ReaderSetting.ReaderTheme = ReaderSetting.ReaderTheme(
    themeIndex = themeIndex, themeName = themeName, isSelected = isSelected
)

/**
 * One branch per reader event, matched by name. The when has no else, so a new ReaderEventType
 * constant will not compile until it gets a branch here.
 */
fun ReaderEventType.toPageChangeSource(): PageChangeSource = when (this) {
    ReaderEventType.UNKNOWN -> PageChangeSource.UNKNOWN
    ReaderEventType.INITIALIZE -> PageChangeSource.INITIALIZE
    ReaderEventType.SWIPE -> PageChangeSource.SWIPE
    ReaderEventType.ANNOTATIONS -> PageChangeSource.ANNOTATIONS
    ReaderEventType.FONT_CHANGE -> PageChangeSource.FONT_CHANGE
    ReaderEventType.JUSTIFICATION_CHANGE -> PageChangeSource.JUSTIFICATION_CHANGE
    ReaderEventType.LINE_SPACING_CHANGE -> PageChangeSource.LINE_SPACING_CHANGE
    ReaderEventType.THEME_CHANGE -> PageChangeSource.THEME_CHANGE
    ReaderEventType.SCROLL_DIRECTION_CHANGE -> PageChangeSource.SCROLL_DIRECTION_CHANGE
    ReaderEventType.GUTTER -> PageChangeSource.GUTTER
    ReaderEventType.JUMP -> PageChangeSource.JUMP
    ReaderEventType.TABLE_OF_CONTENTS -> PageChangeSource.TABLE_OF_CONTENTS
    ReaderEventType.SEARCH -> PageChangeSource.SEARCH
    ReaderEventType.PERIPHERAL -> PageChangeSource.PERIPHERAL
    ReaderEventType.JUMP_BACK_TAB -> PageChangeSource.JUMP_BACK_TAB
}

/**
 * Reset, clear and handle-move events become their model counterparts. Only a text selection
 * carries offsets, locations, page, text and the search flag.
 */
fun EpubSelectionEvent.toSelectionState(): app.model.EpubSelectionEvent = when(this) {
    is EpubSelectionEvent.EpubSelectionReset -> app.model.EpubSelectionEvent.SelectionReset
    is EpubSelectionEvent.EpubSelectionCleared -> app.model.EpubSelectionEvent.SelectionCleared
    is EpubSelectionEvent.SelectionHandlesMoved -> app.model.EpubSelectionEvent.SelectionHandlesMoved(isVisible)
    is EpubSelectionEvent.EpubTextSelected -> app.model.EpubSelectionEvent.EpubTextSelected(
        startOffset,
        endOffset,
        startLocation,
        endLocation,
        currentReferencePage,
        selectedText,
        shouldAllowSearch
    )
}

/**
 * Inverse of toUiBrightness: each setting variant goes back to the matching reader state with the
 * same fields.
 */
fun ReaderSetting.BrightnessSetting.toReaderBrightness(): BrightnessState = when (this) {
    is ReaderSetting.BrightnessSetting.BrightnessChange -> BrightnessState.BrightnessChange(
        isAutoBrightnessEnabled,
        brightnessLevel
    )
    is ReaderSetting.BrightnessSetting.BrightnessPreview -> BrightnessState.BrightnessPreview(
        brightnessLevel
    )
}

/**
 * Fonts are matched on fontName alone. The display name, file name and isSelected are not used in
 * the lookup.
 */
fun ReaderSetting.ReaderFont.toReaderFont(): ReaderFont = ReaderFont.values()
    .first { font -> font.fontName == fontName }

/**
 * Line spacing is matched on spacingName alone.
 */
fun ReaderSetting.ReaderLineSpacing.toReaderLineSpacing(): LineSpacing = LineSpacing.values()
    .first { spacing -> spacing.spacingName == spacingName }

/**
 * Scroll direction is matched on directionName. isVertical is taken from the matched constant, not
 * from the setting.
 */
fun ReaderSetting.ReaderScrollDirection.toReaderScrollDirection(): ScrollDirection = ScrollDirection.values()
    .first { direction -> direction.directionName == directionName }

/**
 * Themes are matched by themeIndex, not by themeName.
 */
fun ReaderSetting.ReaderTheme.toReaderTheme(): ReaderTheme = ReaderTheme.values()
    .first { readerTheme -> readerTheme.themeIndex == themeIndex }

/**
 * The mappers above as its callers name them (ReaderModelMapper.x(receiver, ...)).
 */
object ReaderModelMapper {
    /**
     * Each member only forwards to the extension of the same purpose, passing the first argument
     * as the receiver.
     */
    fun toUiJustification(alignment: TextAlignment, isSelected: Boolean) = alignment.toUiAlignment(isSelected)
    fun toUiBrightness(state: BrightnessState) = state.toUiBrightness()
    fun toSearchBlock(preview: AnnotationPreview) = preview.toSearchBlock()
    fun toReaderFont(font: ReaderSetting.ReaderFont) = font.toReaderFont()
    fun toReaderLineSpacing(lineSpacing: ReaderSetting.ReaderLineSpacing) = lineSpacing.toReaderLineSpacing()
}
