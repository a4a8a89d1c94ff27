/*
 * Drives an EPUB reader that runs as JavaScript inside an Android WebView, sending commands as
 * javascript: URLs and getting results back only through the object registered under the name
 * android. Each query method builds a script that reads a value from mobileAppUI and passes it to
 * an android callback, so answers come back on the flows the controller exposes, not as return
 * values. Setup must run in order: registerView supplies the WebView, initViewer installs the
 * bridge, the client and the root page, and configureViewer then wires the callbacks. Most suspend
 * methods switch to webViewDispatcher before touching the WebView.
 */
package com.solvirel.external.epubviewer.impl

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.PointF
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.R
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.solvirel.external.epubviewer.EpubAnnotation
import com.solvirel.external.epubviewer.EpubBookmark
import document.model.Document2
import app.reader.epub.AnnotationPreview
import app.reader.epub.EpubSelectionEvent
import app.reader.epub.EpubViewerController2
import app.reader.epub.EpubViewerStatus
import app.reader.epub.FileState
import app.reader.epub.LocationResult
import app.reader.epub.ReaderSelectionCallback.ReaderEvent
import app.reader.epub.SearchState
import app.extensions.toReaderInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.reader.epub.EpubResource
import app.reader.epub.EpubViewerApi
import app.reader.epub.FontSize
import app.reader.epub.LineSpacing
import app.reader.epub.ReaderEventType
import app.reader.epub.ReaderFont
import app.reader.epub.ReaderSelectionCallback
import app.reader.epub.ReaderTheme
import app.reader.epub.ScrollDirection
import app.reader.epub.SelectionHandle
import app.reader.epub.SelectionHandler
import app.reader.epub.TextAlignment
import app.reader.epub.TextSelectionListener
import app.reader.epub.ViewerCallbacks
import app.reader.epub.ViewerMessage
import app.reader.epub.ViewerNavigator
import app.reader.theme.ThemeManager
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * Gives every reader interface one WebView-backed implementation. Outbound calls are
 * fire-and-forget scripts. Inbound data goes through epubListener, which is exposed to the page as
 * android and whose flows are re-exported here. The two dispatchers split the work:
 * webViewDispatcher runs script calls, and dispatcher runs resource emission.
 */
class EpubViewerController(
    private val gson: Gson,
    internal val dispatcher: CoroutineContext,
    private val webViewDispatcher: CoroutineContext,
    private val epubListener: ViewerCallbacks,
    private val resources: Resources,
    private val themeManager: ThemeManager
) : EpubViewerApi,
    ReaderSelectionCallback,
    ViewerNavigator,
    EpubViewerController2,
    TextSelectionListener {

    /**
     * Set in initViewer. The WebViewClient created there captures its own parameter, so resource
     * interception uses that value, not this field.
     */
    private var webLoader: EpubViewerApi.ResourceProvider? = null
    /**
     * Both lateinit fields are filled only by registerView. Any method that runs a script or shows
     * selection handles before that throws UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView
    private lateinit var epubView: SelectionHandler
    /**
     * Has no replay or buffer, so emit suspends until current subscribers receive the resource and
     * drops it when there are none.
     */
    private val epubResources = MutableSharedFlow<EpubResource>()
    override val viewerVersion: String = VIEWER_VERSION

    /**
     * Loading a javascript: URL runs the script in the page already loaded instead of navigating
     * away. No value comes back, so every result must be pushed through the android interface. The
     * caller must already be on a thread that may touch the WebView. The non-suspend callers rely
     * on being called there.
     */
    internal fun execute(script: String) {
        val escapedScript = "javascript:$script"

        webView.loadUrl(escapedScript)
    }

    // L10N
    private fun getLocalizedDocumentType(document: Document2): String {
        // The first matching branch wins, so the order decides the label. For example, a document
        // for which isNotDocument() is true gets the ad label even if a later check would also
        // match. Anything unmatched falls back to the raw getDocumentType() text, which is not
        // localized.
        return when {
            document.isNotDocument() -> resources.getString(R.string.sd_type_ad)
            document.isAudiobook() -> resources.getString(R.string.sd_type_audiobook)
            document.isSheetMusicChapterOrSheetMusic() -> resources.getString(R.string.sd_type_sheet_music)
            document.isDocument() -> resources.getString(R.string.sd_type_document)
            document.isPublicationIssue() -> resources.getString(R.string.sd_type_publication_issue)
            document.isArticle() -> resources.getString(R.string.sd_type_article)
            document.isPodcast() -> resources.getString(R.string.sd_type_podcast_series)
            document.isPodcastEpisode() -> resources.getString(R.string.sd_type_podcast_episode)
            else -> document.getDocumentType()
        }
    }

    // Theming
    private suspend fun setDefaultFont(fontName: String) {
        // Matches by exact fontName. An unknown name such as one from an older setting falls back
        // to ReaderFont.SCALA instead of failing.
        val font = ReaderFont.values().firstOrNull { font ->
            font.fontName == fontName
        } ?: ReaderFont.SCALA

        setFont(font)
    }

    /**
     * Builds one string for every ViewerMessage value and sends the whole map in a single call.
     * Because the when is exhaustive over the enum, a new ViewerMessage will not compile until it
     * gets a string here.
     */
    private suspend fun setDefaultLocalizedCopies(document: Document2) {
        val copies = ViewerMessage.values().associate { value ->
            value to when (value) {
                ViewerMessage.CHAPTER_FAILED -> resources.getString(R.string.sc_epub_chapter_failed)
                ViewerMessage.NO_CONNECTION -> resources.getString(R.string.sc_epub_no_connection)
                ViewerMessage.AUTO_RELOAD -> resources.getString(R.string.sc_epub_auto_reload)
                ViewerMessage.RETRY -> resources.getString(R.string.sc_epub_retry)
                ViewerMessage.TABLE_TOO_LARGE -> resources.getString(R.string.sc_epub_table_too_large)
                ViewerMessage.ERROR -> resources.getString(R.string.sc_epub_error)
                ViewerMessage.LOADING -> resources.getString(R.string.sc_epub_loading)
                ViewerMessage.CHAPTER_FAILED_STORAGE -> resources.getString(R.string.sc_epub_storage_space_failure)
                // Only this message is formatted with an argument, the localized document type, so
                // the text names what failed to load.
                ViewerMessage.CONTENT_FAILED -> resources.getString(R.string.sc_epub_content_failure, getLocalizedDocumentType(document))
                ViewerMessage.CURRENTLY_OFFLINE -> resources.getString(R.string.sc_epub_currently_offline)
                ViewerMessage.NO_STORAGE -> resources.getString(R.string.sc_epub_no_storage)
            }
        }

        configureLocalizedUserCopy(copies)
    }

    private suspend fun setDefaultPaddings() {
        // Reads four integer resources and passes them to setPaddings as start, top, end, bottom
        // and gap, in that order.
        val paddingLeft = resources.getInteger(R.integer.adjustable_epub_padding_left)
        val paddingRight = resources.getInteger(R.integer.adjustable_epub_padding_left)
        val paddingTop = resources.getInteger(R.integer.adjustable_epub_padding_top)
        val paddingBottom = resources.getInteger(R.integer.adjustable_epub_padding_top)
        val paddingGap = resources.getInteger(R.integer.adjustable_epub_padding_gap)

        setPaddings(paddingLeft, paddingTop, paddingRight, paddingBottom, paddingGap)
    }

    /**
     * Maps the ThemeManager theme for this document to a ReaderTheme by comparing indices. With no
     * match, DAY is used.
     */
    private suspend fun setDefaultTheme(document: Document2) {
        val theme = themeManager.themeFor(document.toReaderInfo()).theme
        val themeIndex = ReaderTheme.values().firstOrNull { option ->
            option.themeIndex == theme.index
        } ?: ReaderTheme.DAY

        setTheme(themeIndex)
    }

    // Private helpers
    internal fun toQuotedString(value: Any): String = "\"" + value.toString() + "\""

    // Implementations

    override suspend fun addBookmark(bookmark: EpubBookmark) = withContext(webViewDispatcher){
        // Gson serializes the bookmark to a JSON object literal, which is also valid JavaScript,
        // so it is inlined as the argument.
        execute("mobileAppUI.addBookmark(${gson.toJson(bookmark)})")
    }

    override suspend fun addHighlight(annotation: EpubAnnotation) = withContext(webViewDispatcher){
        execute("mobileAppUI.addTextHighlight(${gson.toJson(annotation)})")
    }

    override suspend fun addNote(annotation: EpubAnnotation) = withContext(webViewDispatcher) {
        execute("mobileAppUI.addNote(${gson.toJson(annotation)})")
    }

    override var lastSearchQuery: String? = null
    override var lastSearchSessionId: String? = null

    /**
     * Clears the stored query, the session id and the search flow before telling the page to stop.
     * Late results can then no longer be tied to a live session.
     */
    override suspend fun cancelActiveSearch() = withContext(webViewDispatcher){
        lastSearchQuery = null
        lastSearchSessionId = null
        epubListener.resetSearchFlow()
        execute("mobileAppUI.cancelActiveSearch()")
    }

    override suspend fun clearActiveSearchHighlights() = withContext(webViewDispatcher){
        execute("mobileAppUI.clearSearchTermHighlights()")
    }

    /**
     * Unlike clearTextSelection, this does not switch dispatchers and also hides the native
     * selection handles through epubView.
     */
    override fun clearSelection() {
        execute("mobileAppUI.clearSelection();")
        showSelectionTextHandles(false)
    }

    override suspend fun clearTextSelection() = withContext(webViewDispatcher){
        execute("mobileAppUI.clearSelection()")
    }

    /**
     * The map is handed to UserCopyConfigurator together with this controller. That call runs
     * inside webViewDispatcher like the other script calls.
     */
    override suspend fun configureLocalizedUserCopy(messages: Map<ViewerMessage, String>) =
        withContext(webViewDispatcher) { UserCopyConfigurator(messages, this@EpubViewerController).configure() }

    /**
     * The order matters. mobileAppUI.init runs first, then copies, device info, touch and theme
     * setup, and paddings, then every page callback is registered. display() runs last, so no
     * redraw, position or selection event fires before its android handler exists.
     */
    override suspend fun configureViewer(
        shouldUsePreviewResources: Boolean,
        document: Document2,
        appVersion: String,
        androidApiLevel: Int
    ) = withContext(webViewDispatcher){
        loadFiles(shouldUsePreviewResources)
        setDefaultLocalizedCopies(document)
        setAppAndDeviceInfo(appVersion, androidApiLevel)
        disableNativeTouchHandling()
        setThemeContainer()
        setDefaultPaddings()
        registerOnRedrawCallback()
        registerOnEndOfContentCallback()
        registerOnPositionRestoredCallback()
        registerOnScrolledBeyondCallback()
        registerOnHudToggleCallback()
        registerOnImageTapCallback()
        registerOnPageChangeStartCallback()
        registerOnPageChangeEndCallback()
        registerOnPageJumpCallback()
        registerOnHighlightTappedCallback()
        registerOnNotesTappedCallback()
        registerOnTextSelectionRemovedCallback()
        registerOnTextSelectionHandlesToggledCallback()
        registerOnTextSelectionReversedCallback()
        display()
    }

    override suspend fun deactivateHighlights() = withContext(webViewDispatcher){
        execute("mobileAppUI.deactivateHighlights()")
    }

    /**
     * Tags the coming page change with the FONT_CHANGE source before scaling, so the page-change
     * events that follow are reported as caused by the font change.
     */
    override suspend fun decreaseFontScale() = withContext(webViewDispatcher){
        execute(toQuotedString("FONT_CHANGE").let { type ->
            "android.onNewPageChangeSource($type);mobileAppUI.decrease_scale()"
        })
    }

    /**
     * Disables debugging after destroying the view. setWebContentsDebuggingEnabled is static and
     * affects every WebView in the process.
     */
    override suspend fun destroyViewerView() = withContext(webViewDispatcher){
        webView.destroy()
        setDebuggingEnabled(false)
    }

    override suspend fun disableNativeTouchHandling() = withContext(webViewDispatcher){
        execute("mobileAppUI.should_prevent_touches=true")
    }

    /**
     * Tells the page to display. configureViewer calls it only after all callbacks are registered.
     */
    override suspend fun display() = withContext(webViewDispatcher){
        execute("mobileAppUI.display()")
    }

    /**
     * A null start position restores to offset 0, tagged as INITIALIZE. For example,
     * displayViewer(null) runs restorePosition(0, INITIALIZE).
     */
    override suspend fun displayViewer(startPosition: Int?) {
        restorePosition(
            startPosition ?: 0,
            ReaderEventType.INITIALIZE
        )
    }

    /**
     * The three fetchSelectedText methods differ only in which android method gets the text. The
     * result goes to copying, search or sharing, handled by epubListener.
     */
    override fun fetchSelectedTextClipboard() {
        execute("android.copySelectedTextToClipboard(mobileAppUI.getSelectedText());")
    }

    override fun fetchSelectedTextSearch() {
        execute("android.searchSelectedText(mobileAppUI.getSelectedText());")
    }

    override fun fetchSelectedTextShare() {
        execute("android.shareSelectedText(mobileAppUI.getSelectedText());")
    }

    override val annotationPreviewFlow: Flow<AnnotationPreview?>
        get() = epubListener.annotationPreviewFlow

    override suspend fun getHighlightText(id: Int) = withContext(webViewDispatcher){
        execute("android.onGetHighlightText(mobileAppUI.getHighlightText($id))")
    }

    /**
     * The page evaluates the threshold. The offset is sent back with the answer so the receiver
     * can pair each answer with its request.
     */
    override suspend fun getIfCharacterOffsetBeyondPreview(characterOffset: Int) = withContext(webViewDispatcher){
        execute("android.onGetIfCharacterOffsetBeyondPreview($characterOffset, mobileAppUI.isProgressBeyondPreviewThreshold($characterOffset))")
    }

    override suspend fun getIfReferencePageBeyondPreview(referencePage: Int) {
        withContext(webViewDispatcher) {
            // The comparison runs in JavaScript. For example, reference page 12 with 10 total
            // reference pages sends (12, true), and page 10 sends (10, false).
            execute("""var threshold = mobileAppUI.totalReferencePages();android.onGetIfReferencePageBeyondPreview($referencePage, $referencePage > threshold)""")
        }
    }

    /**
     * distinctUntilChanged drops an event that equals the one just before it, so a repeated
     * identical interaction reaches collectors only once.
     */
    override val interactionEventFlow: Flow<ReaderEvent>
        get() = epubListener.readerInteractionFlow.distinctUntilChanged()

    override suspend fun getIsV2FontsAvailable() = withContext(webViewDispatcher){
        execute("android.onGetIsV2FontsAvailable(mobileAppUI.featureFlags().v2_fonts)")
    }

    override val locationValidityCheckFlowHot: Flow<LocationResult?>
        get() = epubListener.locationValidityCheckFlowHot

    override suspend fun getPreviewMetadataFromCharacterOffset(characterOffset: Int, referenceIndex: Int) = withContext(webViewDispatcher){
        // previewFromOffset gets the offset as its first and third arguments. Its result is
        // JSON-stringified so it crosses the bridge as one string, along with the original offset
        // and reference index.
        execute("android.onGetPreviewMetadataFromCharacterOffset(JSON.stringify(mobileAppUI.previewFromOffset($characterOffset, $referenceIndex, $characterOffset)), $characterOffset, $referenceIndex)")
    }

    override val readerFileFlow: Flow<FileState>
        get() = epubListener.fileLoadingFlow.distinctUntilChanged()

    override val readerSearchFlow: Flow<SearchState?>
        get() = epubListener.searchFlow

    /**
     * Besides dropping consecutive duplicates, null statuses are filtered out. Collectors
     * therefore see only non-null EpubViewerStatus values.
     */
    override val readerStatusFlow: Flow<EpubViewerStatus>
        get() = epubListener.readerStatusFlow.distinctUntilChanged().filterNotNull()

    override suspend fun getReferencePageFromPageBlock(pageBlock: Int) = withContext(webViewDispatcher){
        execute("android.onGetReferencePageFromBlock(mobileAppUI.referencePageForBlock($pageBlock))")
    }

    override suspend fun getReferencePagesCount() = withContext(webViewDispatcher){
        execute("android.onGetReferencePagesCount(mobileAppUI.totalReferencePages())")
    }

    override suspend fun getSelectedText() = withContext(webViewDispatcher){
        execute("android.onGetSelectedText(mobileAppUI.getSelectedText())")
    }

    override val textHighlightFLow: Flow<EpubSelectionEvent?>
        get() = epubListener.textHighlightFlow

    /**
     * Results are kept on mobileAppUI so the second read can reuse them. When
     * getSelectionOffsets() returns a falsy value, such as when nothing is selected, no callback
     * is made and no metadata arrives.
     */
    override suspend fun getTextSelectionMetadata() = withContext(webViewDispatcher){
        execute(
            "mobileAppUI.offsets = mobileAppUI.getSelectionOffsets();" +
                "if (mobileAppUI.offsets) {" +
                "mobileAppUI.selectInfo = mobileAppUI.getSelectionInfo();" +
                "android.onGetTextSelectionMetadata(" +
                "mobileAppUI.offsets.start_offset, " +
                "mobileAppUI.offsets.end_offset, " +
                "mobileAppUI.selectInfo.start_x, " +
                "mobileAppUI.selectInfo.start_y, " +
                "mobileAppUI.selectInfo.end_x, " +
                "mobileAppUI.selectInfo.end_y, " +
                "mobileAppUI.currentReferencePage(), " +
                "mobileAppUI.getSelectedText(), " +
                "mobileAppUI.selectInfo.allow_search)" +
                "}"
        )
    }

    /**
     * Sends five values in one callback: the v2 font flag, the font style, the scale and the
     * column width and height.
     */
    override suspend fun getViewerMetadata() = withContext(webViewDispatcher){
        execute("android.onGetViewerMetadata(" +
            "mobileAppUI.featureFlags().v2_fonts, " +
            "mobileAppUI.getFontStyle(), " +
            "mobileAppUI.current_scale(), " +
            "mobileAppUI.reflow.column_width, " +
            "mobileAppUI.reflow.column_height" +
            ")")
    }

    override suspend fun getVisibleBookmarks() = withContext(webViewDispatcher){
        execute("android.onGetVisibleBookmarks(JSON.stringify(mobileAppUI.visibleBookmarks()))")
    }

    /**
     * Navigation is delegated to ChapterNavigator, which receives this controller, the possibly
     * null chapter and the event type.
     */
    override suspend fun goToChapter(chapter: Int?, type: ReaderEventType) =
        withContext(webViewDispatcher) { ChapterNavigator(chapter, this@EpubViewerController, type).navigate() }

    override suspend fun goToCharacterOffset(characterOffset: Int, type: ReaderEventType) = withContext(webViewDispatcher){
        // Every goTo method first calls onNewPageChangeSource with the event type name, such as
        // "INITIALIZE", then moves. The page-change callbacks can then attribute the move.
        execute("android.onNewPageChangeSource(${toQuotedString(type.name)});mobileAppUI.goToCharacterOffset($characterOffset)")
    }

    override suspend fun goToNextPage(type: ReaderEventType) = withContext(webViewDispatcher){
        // right() and left() in the page are used as next and previous page.
        execute("android.onNewPageChangeSource(${toQuotedString(type.name)});mobileAppUI.right()")
    }

    override suspend fun goToPageBlock(pageBlock: Int, shouldAnimate: Boolean, type: ReaderEventType) = withContext(webViewDispatcher){
        // shouldAnimate is inlined as a JS boolean literal, true or false.
        execute("android.onNewPageChangeSource(${toQuotedString(type.name)});mobileAppUI.gotoBlock($pageBlock, $shouldAnimate)")
    }

    override suspend fun goToPreviousPage(type: ReaderEventType) = withContext(webViewDispatcher){
        execute("android.onNewPageChangeSource(${toQuotedString(type.name)});mobileAppUI.left()")
    }

    override suspend fun goToReferencePage(referencePage: Int, type: ReaderEventType) = withContext(webViewDispatcher){
        execute("android.onNewPageChangeSource(${toQuotedString(type.name)});mobileAppUI.goToReferencePage($referencePage)")
    }

    override suspend fun increaseFontScale() = withContext(webViewDispatcher){
        execute(toQuotedString("FONT_CHANGE").let { type ->
            "android.onNewPageChangeSource($type);mobileAppUI.increase_scale()"
        })
    }

    /**
     * The android interface must be added before loadRootFile. An added interface becomes visible
     * to the page only from the next page load onward.
     */
    @SuppressLint("JavascriptInterface")
    override fun initViewer(debuggingEnabled: Boolean, rootFilePath: String, webLoader: EpubViewerApi.ResourceProvider) {
        setDebuggingEnabled(debuggingEnabled)
        webView.addJavascriptInterface(epubListener, "android")
        this.webLoader = webLoader

        // Connects the selection view back to this controller, which receives selection events as
        // TextSelectionListener, together with a FilteredFlow over the listener's selectionFlow.
        epubView.setup(this, FilteredFlow(epubListener.selectionFlow))

        val client = object : WebViewClient() {
            // Signals the listener once the root page has finished loading. Script calls made
            // before this point run against a page that is not ready.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                epubListener.onInitialized()
            }

            // runBlocking holds the WebView's request thread until ResourceLoader returns. A null
            // response lets the WebView load the request itself.
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                return runBlocking { ResourceLoader(this@EpubViewerController, request, webLoader).load() as WebResourceResponse? }
            }
        }
        webView.setWebViewClient(client)

        loadRootFile(rootFilePath)
    }

    /**
     * Passes three JS callbacks to mobileAppUI.init: file requested, viewer ready and file load
     * error. A null chapter index or status code is sent as -1, so an index of null reaches
     * onFileRequested as -1.
     */
    override suspend fun loadFiles(shouldUsePreviewResources: Boolean) = withContext(webViewDispatcher) {
        execute(
            "mobileAppUI.init($shouldUsePreviewResources, " +
                "function(file_id,chapter_index) { " +
                "android.onFileRequested(file_id, chapter_index == null ? -1: chapter_index) }, " +
                "function() { android.onViewerReady() }, " +
                "function(file_id,file_status_code) { " +
                "android.onFileLoadError(file_id, file_status_code == null ? -1 : file_status_code) })"
        )
    }

    /**
     * Loads by path directly, not through execute. This replaces the page, so every script state
     * and registered callback starts over.
     */
    override fun loadRootFile(filePath: String) {
        webView.loadUrl(filePath)
    }

    /**
     * Answers a file request from the page. Path and fileId are sent as quoted strings, and
     * fileUnavailable sends the error code as a number.
     */
    override suspend fun notifyFileAvailable(path: String, fileId: String) = withContext(webViewDispatcher){
        execute("mobileAppUI.fileAvailable(${toQuotedString(path)}, ${toQuotedString(fileId)})")
    }

    override suspend fun notifyFileUnavailable(path: String, errorCode: Int) = withContext(webViewDispatcher){
        execute("mobileAppUI.fileUnavailable(${toQuotedString(path)}, $errorCode)")
    }

    /**
     * A null resource is ignored. Otherwise the emit runs on dispatcher and suspends until
     * subscribers take the resource.
     */
    override suspend fun notifyResourceAvailable(resource: EpubResource?) {
        if (resource != null) {
            withContext(dispatcher) {
                epubResources.emit(resource)
            }
        }
    }

    /**
     * A null point does nothing. The selection UI is updated only when selectWordFromPoint returns
     * non-null, so a tap on empty space leaves it alone.
     */
    override fun onSelectWord(point: PointF?) {
        point?.let {
            execute(
                """if (mobileAppUI.selectWordFromPoint(${point.x},${point.y}) != null) {""" +
                    """mobileAppUI.selectInfo = mobileAppUI.getSelectionInfo(); """ +
                    """android.updateSelectionUi(mobileAppUI.getSelectedText(), """ +
                    """mobileAppUI.selectInfo.start_x, """ +
                    """mobileAppUI.selectInfo.start_y, """ +
                    """mobileAppUI.selectInfo.end_x, """ +
                    """mobileAppUI.selectInfo.end_y, """ +
                    """mobileAppUI.selectInfo.allow_search);}"""
            )
        }
    }

    override fun onSelectionEnd() {
    }

    /**
     * Same page call as setTextSelectionHandlePosition, but takes a raw index and runs on the
     * caller's thread.
     */
    override fun onSendPositionUpdate(handleIndex: Int, point: PointF?) {
        point?.let {
            execute("mobileAppUI.setHandlePosition($handleIndex, ${point.x}, ${point.y});")
        }
    }

    /**
     * Re-reads selection bounds and text and pushes them to updateSelectionUi so the native
     * handles follow the current selection.
     */
    override fun onUpdateSelectionHandles() {
        execute(
            """mobileAppUI.selectInfo = mobileAppUI.getSelectionInfo(); """ +
                """android.updateSelectionUi(mobileAppUI.getSelectedText(), """ +
                """mobileAppUI.selectInfo.start_x, """ +
                """mobileAppUI.selectInfo.start_y, """ +
                """mobileAppUI.selectInfo.end_x, """ +
                """mobileAppUI.selectInfo.end_y, """ +
                """mobileAppUI.selectInfo.allow_search);"""
        )
    }

    /**
     * Every null setting gets a default: SCALA, JUSTIFY, DEFAULT spacing, HORIZONTAL,
     * FontSize(true, true, 1f) and DAY. Each setter that tags a change source does so before
     * applying its setting.
     */
    override suspend fun prepareViewerForDisplay(
        font: ReaderFont?,
        textAlignment: TextAlignment?,
        lineSpacing: LineSpacing?,
        scrollDirection: ScrollDirection?,
        fontSize: FontSize?,
        theme: ReaderTheme?
    ) = withContext(webViewDispatcher){
        setFont(font ?: ReaderFont.SCALA)
        setTextAlignment(textAlignment ?: TextAlignment.JUSTIFY)
        setLineSpacing(lineSpacing ?: LineSpacing.DEFAULT)
        setScrollDirection(scrollDirection ?: ScrollDirection.HORIZONTAL)
        setFontSize(fontSize ?: FontSize(true, true, 1f))
        setTheme(theme ?: ReaderTheme.DAY)
    }

    override suspend fun registerOnEndOfContentCallback() = withContext(webViewDispatcher){
        execute("mobileAppUI.registerEndOfContentCallback(function(e) { " +
            "android.onEndOfContent(e) })")
    }

    override suspend fun registerOnHighlightTappedCallback() = withContext(webViewDispatcher){
        // The optional chaining sends undefined instead of throwing when the tap event is null.
        execute("mobileAppUI.setHighlightTapCallback(function(e) { android.onHighlightTapped(e?.id) })")
    }

    override suspend fun registerOnHudToggleCallback() = withContext(webViewDispatcher){
        execute("mobileAppUI.setUIToggleCallback(function() { android.onHudToggle() })")
    }

    override suspend fun registerOnImageTapCallback() = withContext(webViewDispatcher){
        execute("mobileAppUI.setImageTapCallback(function(e) { android.onImageTapped(JSON.stringify(e)) })")
    }

    override suspend fun registerOnNotesTappedCallback() = withContext(webViewDispatcher){
        execute("mobileAppUI.setNotesTapCallback(function(e) { android.onNotesTapped(JSON.stringify(e)) })")
    }

    /**
     * Listens for the webkitTransitionEnd event on the element with id container. When a page
     * animation ends, it reports the start character offset and the current reference page.
     */
    override suspend fun registerOnPageChangeEndCallback() = withContext(webViewDispatcher) {
        execute(
            "document.getElementById('container')" +
                ".addEventListener('webkitTransitionEnd', " +
                "function() { " +
                "android.onPageChangeEnd(mobileAppUI.startPositionCharOffset(), " +
                "mobileAppUI.currentReferencePage()) " +
                "})"
        )
    }

    /**
     * Listens for a custom start event on the same container. It tags the change as SWIPE before
     * onPageChangeStart, so a swipe is attributed correctly.
     */
    override suspend fun registerOnPageChangeStartCallback() = withContext(webViewDispatcher) {
        execute(
            "document.getElementById('container')" +
                ".addEventListener('solvirelTransitionStart', " +
                "function() { android.onNewPageChangeSource(${toQuotedString("SWIPE")});android.onPageChangeStart() })"
        )
    }

    /**
     * Converts both offsets of a jump to reference pages, passing true as the second argument, and
     * sends all four values in one call.
     */
    override suspend fun registerOnPageJumpCallback() = withContext(webViewDispatcher){
        execute(
            "mobileAppUI.registerAfterPageJumpCharOffsetCallback(" +
                "function(offset_from, offset_to) { " +
                "android.onPageJump(" +
                "offset_from, " +
                "mobileAppUI.referencePageForOffset(offset_from, true), " +
                "offset_to, " +
                "mobileAppUI.referencePageForOffset(offset_to, true)" +
                ")" +
                "})"
        )
    }

    override suspend fun registerOnPositionRestoredCallback() = withContext(webViewDispatcher){
        execute(
            "mobileAppUI.registerRestorePositionCallback(function() { " +
                "android.onPositionRestored(" +
                "mobileAppUI.startPositionCharOffset(), " +
                "mobileAppUI.currentReferencePage()" +
                ") " +
                "})"
        )
    }

    /**
     * One redraw sends seventeen values, including chapter, scale limits, positions, progress,
     * reference pages and visible bookmarks. Adding or reordering an argument requires the same
     * change to the matching android.onRedraw method.
     */
    override suspend fun registerOnRedrawCallback() = withContext(webViewDispatcher) {
        execute(
            "mobileAppUI.registerRedrawCallback(function(e) { " +
                "android.onRedraw(" +
                "mobileAppUI.currentChapter(), " +
                "mobileAppUI.atIdealDefaultFont(), " +
                "mobileAppUI.endPositionProgressInChapter(), " +
                "mobileAppUI.current_scale(), " +
                "mobileAppUI.can_increase_scale(), " +
                "mobileAppUI.can_decrease_scale(), " +
                "mobileAppUI.numWordsVisible(), " +
                "mobileAppUI.startPositionToTrack(), " +
                "mobileAppUI.endPositionToTrack(), " +
                "mobileAppUI.startPositionCharOffset(), " +
                "mobileAppUI.endPositionCharOffset(), " +
                "mobileAppUI.pagesLeftInChapter(), " +
                "mobileAppUI.wordsLeftInChapter(), " +
                "mobileAppUI.inLastChapter(), " +
                "mobileAppUI.currentReferencePage(), " +
                "mobileAppUI.totalReferencePages(), " +
                "JSON.stringify(mobileAppUI.visibleBookmarks())" +
                ") " +
                "})"
        )
    }

    override suspend fun registerOnScrolledBeyondCallback() = withContext(webViewDispatcher){
        execute("mobileAppUI.setScrolledBeyondCallback(function() { android.onScrolledBeyond() })")
    }

    override suspend fun registerOnTextSelectionHandlesToggledCallback() = withContext(webViewDispatcher){
        execute("mobileAppUI.setHandleToggleCallback(function(e) { android.onTextSelectionHandlesToggled(e) })")
    }

    override suspend fun registerOnTextSelectionRemovedCallback() = withContext(webViewDispatcher){
        execute("mobileAppUI.setRemoveSelectionCallback(function() { android.onTextSelectionRemoved() })")
    }

    override suspend fun registerOnTextSelectionReversedCallback() = withContext(webViewDispatcher){
        execute("mobileAppUI.registerSelectionReversedCallback(function() { android.onTextSelectionReversed() })")
    }

    /**
     * Must run before any other call that touches webView or epubView. The WebView is taken from
     * the SelectionHandler so both refer to the same view.
     */
    override fun registerView(view: SelectionHandler) {
        webView = view.getWebView()
        epubView = view
    }

    override suspend fun removeBookmarks(bookmarks: List<Int>) = withContext(webViewDispatcher) {
        // JsonArray.toString() renders as a JSON array literal. For example, ids 3 and 7 produce
        // mobileAppUI.removeBookmarks([3,7]).
        execute("mobileAppUI.removeBookmarks(${JsonArray().apply { bookmarks.forEach { add(it) } }})")
    }

    override suspend fun removeHighlight(id: Int) = withContext(webViewDispatcher) {
        execute("mobileAppUI.removeTextHighlight($id);")
    }

    override suspend fun removeNote(id: Int) = withContext(webViewDispatcher) {
        execute("mobileAppUI.removeNote($id)")
    }

    override suspend fun resetFontScale() = withContext(webViewDispatcher){
        execute(toQuotedString("FONT_CHANGE").let { type ->
            "android.onNewPageChangeSource($type);mobileAppUI.reset_scale()"
        })
    }

    /**
     * Clears the local resource flow, every listener flow and the stored search state, without
     * sending anything to the page.
     */
    override suspend fun resetViewerData() {
        epubResources.resetReplayCache()
        epubListener.resetReaderInteractionFlow()
        epubListener.resetFileLoadingFlow()
        epubListener.resetReaderStatusFlow()
        epubListener.resetTextHighlightFlow()
        epubListener.resetSearchFlow()
        epubListener.resetAnnotationPreviewFlow()
        epubListener.resetSelectionFlow()
        epubListener.resetProgressValidityCheckFlow()
        lastSearchQuery = null
        lastSearchSessionId = null
    }

    override suspend fun restorePosition(offset: Int, type: ReaderEventType) = withContext(webViewDispatcher){
        execute("android.onNewPageChangeSource(${toQuotedString(type.name)});mobileAppUI.restorePosition($offset)")
    }

    override suspend fun search(query: String) = withContext(webViewDispatcher){
        lastSearchQuery = query
        // Every search starts a new random session id and resets the search flow, so results from
        // an earlier query are not shown with the new one.
        lastSearchSessionId = UUID.randomUUID().toString()
        epubListener.resetSearchFlow()
        // Backslashes are escaped first so the query cannot end the JS string literal
        val escapedQuery = query.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
        // The escaped query is echoed back with each result so the receiver can match results to
        // the query. For example, it's is embedded as 'it\'s'.
        execute(
            "mobileAppUI.paginatedSearchByChapter('$escapedQuery', function(response) { " +
                "android.onSearchResults('$escapedQuery', JSON.stringify(response)) })"
        )
    }

    override suspend fun selectWordFromPoint(x: Float, y: Float) = withContext(webViewDispatcher){
        execute("mobileAppUI.selectWordFromPoint($x, $y)")
    }

    /**
     * Both values are quoted, so os_version reaches the page as a string. For example, API level
     * 34 becomes "34".
     */
    override suspend fun setAppAndDeviceInfo(appVersion: String, androidApiLevel: Int) = withContext(webViewDispatcher){
        execute(
            "mobileAppUI.app_version_info = {" +
                "platform: \"android\", " +
                "app_version: ${toQuotedString(appVersion)}, " +
                "os_version: ${toQuotedString(androidApiLevel)}" +
                "}"
        )
    }

    override suspend fun setBookmarks(bookmarks: List<EpubBookmark>) = withContext(webViewDispatcher){
        // Each bookmark is turned into a Gson tree before being added, so the JsonArray holds
        // objects, not strings.
        execute("mobileAppUI.setBookmarks(${JsonArray().apply { bookmarks.forEach { add(gson.toJsonTree(it)) } }})")
    }

    override fun setDebuggingEnabled(enabled: Boolean) {
        WebView.setWebContentsDebuggingEnabled(enabled)
    }

    override suspend fun setFont(font: ReaderFont) = withContext(webViewDispatcher){
        execute("android.onNewPageChangeSource(${toQuotedString("FONT_CHANGE")});mobileAppUI.setFontStyle(${toQuotedString(font.fontName)})")
    }

    override suspend fun setFontSize(fontSize: FontSize) = withContext(webViewDispatcher){
        // Only fontScale reaches the page. The other FontSize fields are not sent here, and no
        // change source is tagged, unlike the other setters.
        execute("mobileAppUI.set_scale(${fontSize.fontScale})")
    }

    override suspend fun setHighlights(annotations: List<EpubAnnotation>) = withContext(webViewDispatcher){
        execute("mobileAppUI.setTextHighlights(${JsonArray().apply { annotations.forEach { add(gson.toJsonTree(it)) } }})")
    }

    override suspend fun setLineSpacing(lineSpacing: LineSpacing) = withContext(webViewDispatcher){
        execute("android.onNewPageChangeSource(${toQuotedString("LINE_SPACING_CHANGE")});mobileAppUI.setLineSpacing(${toQuotedString(lineSpacing.spacingName)})")
    }

    override suspend fun setNotes(annotations: List<EpubAnnotation>) = withContext(webViewDispatcher){
        execute("mobileAppUI.setNotes(${JsonArray().apply { annotations.forEach { add(gson.toJsonTree(it)) } }})")
    }

    override suspend fun setPaddings(start: Int, top: Int, end: Int, bottom: Int, gap: Int) = withContext(webViewDispatcher){
        execute("mobileAppUI.setColumnPadding($start, $top, $end, $bottom, $gap)")
    }

    override suspend fun setScrollDirection(scrollDirection: ScrollDirection) = withContext(webViewDispatcher){
        execute("android.onNewPageChangeSource(${toQuotedString("SCROLL_DIRECTION_CHANGE")});mobileAppUI.setScrollingDirection(${toQuotedString(scrollDirection.directionName)})")
    }

    override suspend fun setTextAlignment(textAlignment: TextAlignment) = withContext(webViewDispatcher){
        // Text alignment becomes a boolean. isJustified() decides whether justification is
        // switched on or off.
        execute("android.onNewPageChangeSource(${toQuotedString("JUSTIFICATION_CHANGE")});mobileAppUI.toggleJustification(${textAlignment.isJustified()})")
    }

    override suspend fun setTextSelectionHandlePosition(handleIndex: SelectionHandle, xPos: Float, yPos: Float) = withContext(webViewDispatcher){
        execute("mobileAppUI.setHandlePosition(${handleIndex.handleIndex}, $xPos, $yPos)")
    }

    override suspend fun setTheme(theme: ReaderTheme) = withContext(webViewDispatcher){
        // Passes the theme's numeric themeIndex, the same value setDefaultTheme matches against
        // ThemeManager.
        execute("android.onNewPageChangeSource(${toQuotedString("THEME_CHANGE")});mobileAppUI.themer.setActiveThemeIndex(${theme.themeIndex})")
    }

    override suspend fun setThemeContainer() = withContext(webViewDispatcher) {
        // Makes document.body the element the page themer styles. configureViewer calls this
        // before any theme is set.
        execute("mobileAppUI.themer.setThemeContainer(document.body)")
    }

    override fun showSelectionTextHandles(visible: Boolean) {
        epubView.setSelectionHandleVisibility(visible)
    }

    companion object {
        /**
         * Exposed through viewerVersion.
         */
        private const val VIEWER_VERSION = "2.0"

        private const val JS_INTERFACE = "android"
    }
}
