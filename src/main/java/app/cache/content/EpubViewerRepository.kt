/*
 * Connects the reader screen to the EPUB viewer controller. It forwards user setting changes to
 * the controller, saves them in shared preferences, and republishes them as per-option StateFlows
 * for the UI. It also keeps a local map of the annotations it has pushed into the viewer.
 * refreshSession resets all state and then combines document, viewer and status flows, so
 * preferences and the font-scale state are re-emitted on each status. A set of flags and accessors
 * lets the package's flow wrappers read and change the repository state while they collect.
 */
package app.cache.content

import analytics.CompositeAnalyticsTracker
import app.config.ApiServiceProvider
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import com.solvirel.external.epubviewer.EpubAnnotation
import com.solvirel.external.epubviewer.EpubBookmark
import document.model.Document2
import app.reader.epub.BrightnessState
import app.reader.epub.EpubLocation
import app.reader.epub.EpubResource
import app.reader.epub.EpubViewerApi
import app.reader.epub.EpubViewerStatus
import app.reader.epub.FontSize
import app.reader.epub.LineSpacing
import app.reader.epub.LocationResult
import app.reader.epub.ReaderFont
import app.reader.epub.ReaderTheme
import app.reader.epub.ScrollDirection
import app.reader.epub.TextAlignment
import extensions.toReaderInfo
import app.flow2.mergeWith
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import app.library.sync.DocumentStore
import logging.Logger2
import kotlinx.coroutines.flow.filterNotNull
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.settings.SharedPrefsRepository
import api.ids.IdSource
import app.reader.theme.ThemeManager2
import app.reader4.ReaderParam

class EpubViewerRepository(
    private val dataController: EpubViewerApi,
    private val documentRepo: DocumentStore,
    private val epubResourceRepo: ReaderBridge,
    private val buildConfigRepo: ApiServiceProvider,
    private val sharedPrefsRepo: SharedPrefsRepository,
    private val systemConfigRepository: IdSource,
    private val logger: Logger2,
    private val gson: Gson,
    private val themeManager: ThemeManager2,
    private val analytics: CompositeAnalyticsTracker
) :
    ReaderRepository, EpubViewerApi.ResourceProvider {
    /**
     * Flags that the package's collectors read and set through the accessors further down;
     * resetViewerState clears all of them.
     */
    private var isPageTurning: Boolean = false
    private var isScrolling = false
    private var isLocked = false
    private var isSearching: Boolean = false
    /**
     * Each option flow stays null until emitReaderPreferences fills it with a map of every enum
     * value to whether it is the saved choice; the setters only remap an existing map.
     */
    override val selectionFlow = MutableStateFlow<Map<ReaderFont, Boolean>?>(null)
    override val fontFlow = MutableStateFlow<Map<TextAlignment, Boolean>?>(null)
    override val bookmarkFlow = MutableStateFlow<Map<LineSpacing, Boolean>?>(null)
    override val pageFlow = MutableStateFlow<Map<ScrollDirection, Boolean>?>(null)
    override val tocFlow = MutableStateFlow<FontSize?>(null)
    override val annotationFlow = MutableStateFlow<Map<ReaderTheme, Boolean>?>(null)
    override val progressFlow = MutableStateFlow<BrightnessState?>(null)
    private val previewFlow = MutableStateFlow<Any?>(null)
    /**
     * Sent as the reader version when logging a restore-mismatch analytics event.
     */
    override val documentId = dataController.viewerVersion
    /**
     * Annotations currently pushed into the viewer, keyed by local _id; updateHighlights diffs
     * incoming lists against this map.
     */
    private val annotations = mutableMapOf<Long, Annotation>()
    private val sharedReaderStatusFlow = dataController.readerStatusFlow.filterNotNull()
    private var isReady = false

    /**
     * refreshSession and openReader combine this flow only to time their emissions; its values are
     * dropped.
     */
    private val viewerStateFlow =
        ChapterLoadFlow(dataController.readerFileFlow, this).mergeWith(flowOf(Unit)).filterNotNull()
    private val annotationPreviewFlow = AnnotationPreviewFlow(
        dataController.annotationPreviewFlow,
        this
    )
    /**
     * Each read builds a new wrapper around the controller's status flow and casts it, so
     * collectors do not share one instance.
     */
    override val readerStatusFlow: Flow<EpubViewerStatus>
        get() = ReaderStateFlow(dataController.readerStatusFlow, this) as Flow<EpubViewerStatus>
    override val readerSearchFlow: Flow<Any?>
        get() = SearchResultFlow(dataController.readerSearchFlow, this)
    override val lastSearchQuery: String?
        get() = dataController.lastSearchQuery
    override val lastSearchSessionId: String?
        get() = dataController.lastSearchSessionId

    /**
     * Answers the viewer's resource requests by loading the URL through ReaderBridge.
     */
    override fun getResource(url: String): EpubResource {
        return epubResourceRepo.loadDocument(url)
    }

    override suspend fun loadSettings() {
        dataController.decreaseFontScale()
    }

    /**
     * Clears local state before resetting the controller, and sets isReady to false so the next
     * refreshSession emits the preview signal again.
     */
    suspend fun resetViewerState() {
        previewFlow.value = null
        isReady = false
        isPageTurning = false
        isScrolling = false
        isLocked = false
        isSearching = false
        annotations.clear()
        selectionFlow.value = null
        fontFlow.value = null
        bookmarkFlow.value = null
        pageFlow.value = null
        tocFlow.value = null
        annotationFlow.value = null
        progressFlow.value = null
        dataController.resetViewerData()
    }

    override suspend fun clearSearch() {
        dataController.increaseFontScale()
    }

    override suspend fun displayViewer(index: Int?) {
        dataController.displayViewer(index)
    }

    override suspend fun updateHighlights(annotations: List<Annotation>) {
        // Annotations in the incoming list that are not yet in the map go through
        // deleteAnnotation, which is the path that stores and pushes them; for example, incoming
        // ids {1,2} with map keys {2,3} send id 1 there.
        val excluded = annotations.filter { annotation -> this.annotations.keys.none { it.toLong() == annotation._id } }
        excluded.forEach {
            deleteAnnotation(it)
        }

        // Map entries missing from the incoming list go through addAnnotation, which is the path
        // that removes them; in the example above, id 3 is removed, so the map ends as {1,2}.
        val updatedHighlights = this.annotations
            .filter { entry ->
                val entryId = entry.key.toLong()
                annotations.none { entryId == it._id }
            }
            .map { it.value }
            .toList()
        updatedHighlights.forEach {
            addAnnotation(it)
        }
    }

    /**
     * Like the other setters: apply to the controller, save to preferences, then remap the map so
     * only the chosen key is true; a null map stays null.
     */
    override suspend fun updateSelection(alignment: TextAlignment) {
        dataController.setTextAlignment(alignment)
        sharedPrefsRepo.fontJustified = alignment.isJustified
        val current = fontFlow.value?.mapValues { entry ->
            entry.key == alignment
        }
        fontFlow.emit(current)
    }

    /**
     * Resets first, so stale flags and maps from an earlier document cannot leak into the new
     * session.
     */
    override suspend fun refreshSession(): Flow<Any?> {
        resetViewerState()
        val documents = documentRepo.clearCache()
            .distinctUntilChanged()
            .mapNotNull { it?.document }

        // A value flows downstream only after the document, the viewer state and a non-null status
        // have each emitted at least once; a later change in any of them re-runs the block.
        return merge(
            documents
                .combine(viewerStateFlow) { doc, _ -> doc }
                .combine(sharedReaderStatusFlow) { doc, status ->
                    try {
                        emitReaderPreferences(doc)
                        applyScaleSize(status)
                        if (!isReady) {
                            previewFlow.emit(Unit)
                            isReady = true
                        }
                    } catch (ex: Exception) {
                        logger.error("EpubViewerRepository", "Error emitting reader preview: ${ex.message}")
                    }
                    doc
                }
                .combine(previewFlow) { doc, _ -> doc },
            flow<Any?> { }
        )
    }

    /**
     * A null location counts as valid. Otherwise the matching check is sent and the method waits
     * for the first result whose location has the same offset or page. If the flow ends without
     * such a result, the location is reported as out of bounds.
     */
    override suspend fun updateProgress(location: EpubLocation?): LocationResult {
        return if (location == null) {
            LocationResult.ValidLocation()
        } else {
            if (location is EpubLocation.CharacterOffset) {
                dataController.getIfCharacterOffsetBeyondPreview(location.offset)
            } else if (location is EpubLocation.ReferencePage) {
                dataController.getIfReferencePageBeyondPreview(location.page)
            }
            val locationFlow = dataController.locationValidityCheckFlowHot
                .filter { beforeOut ->
                    when (location) {
                        is EpubLocation.CharacterOffset -> (beforeOut?.location as? EpubLocation.CharacterOffset)?.offset == location.offset
                        is EpubLocation.ReferencePage -> (beforeOut?.location as? EpubLocation.ReferencePage)?.page == location.page
                    }
                }
                .firstOrNull()
            locationFlow ?: LocationResult.InvalidOutOfBounds(location)
        }
    }

    /**
     * Sends the selection metadata request, then returns the highlight flow without repeated or
     * null values.
     */
    override suspend fun closeReader(): Flow<Any?> {
        dataController.getTextSelectionMetadata()
        return dataController.textHighlightFLow.distinctUntilChanged().filter { it != null }
    }

    /**
     * Emits the current previewFlow value whenever either source changes; it starts with null
     * until refreshSession emits Unit.
     */
    override suspend fun openReader(): Flow<Any?> {
        return previewFlow.combine(viewerStateFlow) { metadata, _ ->
            metadata
        }
    }

    /**
     * Takes the first status and requests preview metadata for its visible start offset and
     * current page; both fields must be non-null or the !! operator throws.
     */
    override suspend fun pauseReader(): Flow<Any?> {
        val visibility = dataController.readerStatusFlow.first()
        dataController.getPreviewMetadataFromCharacterOffset(visibility.visibleStartPageCharOffset!!, visibility.currentPageZeroBased!!)
        return annotationPreviewFlow.distinctUntilChanged()
    }

    /**
     * Cancels the active search and clears its highlights in the controller; no local flags
     * change.
     */
    override suspend fun resumeReader() {
        dataController.cancelActiveSearch()
        dataController.clearActiveSearchHighlights()
    }

    /**
     * Only a BrightnessChange is saved; a BrightnessPreview is emitted for display without
     * touching preferences.
     */
    override suspend fun applyPreset(preset: BrightnessState) {
        when (preset) {
            is BrightnessState.BrightnessChange -> {
                sharedPrefsRepo.brightness = preset.brightnessLevel
                sharedPrefsRepo.autoBrightness = preset.isAutoBrightnessEnabled
            }
            is BrightnessState.BrightnessPreview -> {
            }
        }
        progressFlow.emit(preset)
    }

    /**
     * Clears all local and controller state, then tears down the viewer view.
     */
    override suspend fun nextSearchResult() {
        resetViewerState()
        dataController.destroyViewerView()
    }

    override suspend fun search(query: String): Flow<Any?> {
        dataController.search(query)
        return readerSearchFlow
    }

    override suspend fun setFont(font: ReaderFont) {
        dataController.setFont(font)
        // Saved as the lowercased enum name; emitReaderPreferences matches it ignoring case.
        sharedPrefsRepo.font = font.name.lowercase(Locale.ROOT)
        val current = selectionFlow.value?.mapValues { entry ->
            entry.key == font
        }
        selectionFlow.emit(current)
    }

    override suspend fun setLineSpacing(spacing: LineSpacing) {
        dataController.setLineSpacing(spacing)
        sharedPrefsRepo.fontLineSpacing = spacing.spacingName
        val current = bookmarkFlow.value?.mapValues { entry ->
            entry.key == spacing
        }
        bookmarkFlow.emit(current)
    }

    override suspend fun setScrollDirection(direction: ScrollDirection) {
        dataController.setScrollDirection(direction)
        sharedPrefsRepo.scrollVertically = direction.isVertical
        val current = pageFlow.value?.mapValues { entry ->
            entry.key == direction
        }
        pageFlow.emit(current)
    }

    /**
     * Besides the viewer, the theme is stored on the ThemeManager2 entry for the first cached
     * document; if no ThemeColor has the theme's index, first throws NoSuchElementException.
     */
    override suspend fun setTheme(theme: ReaderTheme) {
        dataController.setTheme(theme)

        val epubDocument = documentRepo.clearCache().first()
        val document = epubDocument?.document
        document?.let {
            val info = it.toReaderInfo()
            val toTheme = themeManager.themeFor(info)
            var setTheme = ThemeManager2.ThemeColor.values().first { it.index == theme.themeIndex }
            toTheme.theme = setTheme
        }

        val current = annotationFlow.value?.mapValues { entry ->
            entry.key == theme
        }
        annotationFlow.emit(current)
    }

    /**
     * Removes an annotation from the viewer and from the map, and does nothing if its id is not in
     * the map. A bookmark removal also asks the controller for the visible bookmarks again.
     */
    override suspend fun addAnnotation(annotation: Annotation) {
        val live2 = checkNotNull(annotation._id) { "Annotation passed to epub reader missing local ID" }
        val id = live2.toInt()
        if (!annotations.containsKey(id.toLong())) {
            logger.warn("EpubViewerRepository", "No annotation $id to remove")
            return
        }

        when (annotation.type) {
            AnnotationType.BOOKMARK -> {
                logger.debug("EpubViewerRepository", "removing bookmark annotation in epubReader $annotation")
                dataController.removeBookmarks(listOf(id))
                dataController.getVisibleBookmarks()
            }

            AnnotationType.NOTE -> {
                logger.debug("EpubViewerRepository", "removing note annotation in epubReader $annotation")
                dataController.removeNote(id)
            }

            AnnotationType.HIGHLIGHT -> {
                logger.debug("EpubViewerRepository", "removing highlight annotation in epubReader $annotation")
                dataController.removeHighlight(id)
            }
            else -> {
                logger.error("EpubViewerRepository", "in valid type  ${annotation.type} passed in from annotation")
            }
        }
        // The map entry is removed even when the type was not recognised.
        annotations.remove(id.toLong())
    }

    /**
     * Stores an annotation and pushes it into the viewer. A missing id or start offset is logged
     * and then throws, while an id of -1 is only logged. A missing end offset becomes 0.
     */
    override suspend fun deleteAnnotation(annotation: Annotation) {
        val annotationId = annotation._id
        if (annotationId == null || annotationId == -1L) {
            logger.warning("EpubViewerRepository", "Annotation Missing local id")
        }
        val id = annotationId ?: throw IllegalStateException("Annotation missing local ID")
        val offset = annotation.start_offset
        if (offset == null) {
            logger.warning("EpubViewerRepository", "Annotation missing offset")
        }
        val charOffset = offset ?: throw IllegalStateException("No start offset on Annotation")
        val end = annotation.end_offset ?: 0

        // An id already in the map is skipped if the stored entry is a bookmark; otherwise the old
        // entry is first removed through addAnnotation and then replaced.
        val existingAnnotation = annotations[id]
        if (existingAnnotation != null) {
            if (existingAnnotation.type == AnnotationType.BOOKMARK) {
                logger.warn("EpubViewerRepository", "Bookmark is already set: $annotation")
                return
            }
            addAnnotation(existingAnnotation)
        }
        annotations[id] = annotation

        logger.debug("EpubViewerRepository", "setting annotation in epubReader $annotation")
        when (annotation.type) {
            AnnotationType.BOOKMARK -> {
                dataController.addBookmark(EpubBookmark(id.toInt(), charOffset))
                dataController.getVisibleBookmarks()
            }

            AnnotationType.NOTE -> {
                dataController.addNote(EpubAnnotation(id.toInt(), charOffset, end))
                // Notes and highlights then request preview metadata at their start offset, using
                // page 0 when page_number is null.
                dataController.getPreviewMetadataFromCharacterOffset(charOffset, annotation.page_number ?: 0)
            }

            AnnotationType.HIGHLIGHT -> {
                dataController.addHighlight(EpubAnnotation(id.toInt(), charOffset, end))
                dataController.getPreviewMetadataFromCharacterOffset(charOffset, annotation.page_number ?: 0)
            }
            else -> {
            }
        }
    }

    /**
     * Suspends until the wrapped entry flow yields its first value; first throws
     * NoSuchElementException if that flow ends with no value.
     */
    private suspend fun awaitDocumentEntry(key: String, position: Int) {
        FileEventFlow(documentRepo.observeEntry(key, position), this).first()
    }

    /**
     * Reads visibleBookmarks as a JSON array of Annotation and returns each server_id, using -1
     * where it is null. A parse error or a null result gives an empty list.
     */
    private fun parseBookmarkIds(status: EpubViewerStatus): List<Int> {
        try {
            val json = gson.fromJson(status.visibleBookmarks, Array<Annotation>::class.java)
            if (json != null) {
                return json.asIterable().map {
                    it.server_id ?: -1
                }
            }
        } catch (ex: JsonParseException) {
            logger.error("EpubViewerRepository", "json bookmark parse issue:\n ${status.visibleBookmarks}")
        }
        return emptyList()
    }

    /**
     * Compares the offset the viewer restored with the saved sync offset and logs an analytics
     * event if they differ. A missing saved progress compares as null, so any restored offset
     * counts as a mismatch.
     */
    internal suspend fun emitPreviewMetadata(epubStatus: EpubViewerStatus, doc: Document2) {
        val progress = documentRepo.getSyncState().first()
        val desiredCharOffset = progress?.offset?.toInt()
        val currentOffset = epubStatus.restoredCharOffset
        if (currentOffset != desiredCharOffset) {
            analytics.logEvent("PROGRESS_FAILED_TO_RESTORE", mapOf(
                ReaderParam.DOC_ID.key to doc.docId,
                ReaderParam.DESIRED_OFFSET.key to desiredCharOffset,
                ReaderParam.CURRENT_OFFSET.key to currentOffset,
                ReaderParam.OFFSET_TYPE.key to progress?.offsetType,
                ReaderParam.DOC_TYPE.key to doc.documentType,
                ReaderParam.READER_VERSION.key to documentId
            ))
        }
    }

    /**
     * Copies the current FontSize with the viewer's increase and decrease permissions; if tocFlow
     * is still null, it stays null. A non-null current scale is saved to preferences.
     */
    private suspend fun applyScaleSize(epubStatus: EpubViewerStatus) {
        tocFlow.emit(tocFlow.value?.copy(
            canIncreaseFont = epubStatus.isAllowedToIncreaseScale,
            canDecreaseFont = epubStatus.isAllowedToDecreaseScale,
        ))
        epubStatus.currentScaleSize?.let { sharedPrefsRepo.fontScale = it.toFloat() }
    }

    private suspend fun emitReaderPreferences(doc: Document2) {
        // The maps are sorted by enum ordinal, so the UI receives the options in declaration order
        // whatever the map's hash order.
        selectionFlow.emit(ReaderFont.values().associateWith { sharedPrefsRepo.font.equals(it.name, true) }.toSortedMap(compareBy { it.ordinal }))
        fontFlow.emit(TextAlignment.values().associateWith { sharedPrefsRepo.fontJustified == it.isJustified }.toSortedMap(compareBy { it.ordinal }))
        bookmarkFlow.emit(LineSpacing.values().associateWith { sharedPrefsRepo.fontLineSpacing == it.spacingName }.toSortedMap(compareBy { it.ordinal }))
        pageFlow.emit(ScrollDirection.values().associateWith { sharedPrefsRepo.scrollVertically == it.isVertical }.toSortedMap(compareBy { it.ordinal }))
        // Both font-scale permissions start false until applyScaleSize copies them from a viewer
        // status.
        tocFlow.emit(FontSize(canIncreaseFont = false, canDecreaseFont = false, fontScale = sharedPrefsRepo.fontScale))

        // The theme choice comes from the document's ThemeManager2 entry, not from shared
        // preferences.
        annotationFlow.emit(ReaderTheme.values().associateWith { themeManager.themeFor(doc.toReaderInfo()).theme.index == it.themeIndex }.toSortedMap(compareBy { it.ordinal }))

        val isAutoBrightness = sharedPrefsRepo.autoBrightness

        // this is a brightness level tracked from the appReaderPrefs
        val levelBrightness = sharedPrefsRepo.brightness

        // -1 means no saved level, so the system's level is used instead
        val brightnessLevel = if (levelBrightness == -1) systemConfigRepository.id else levelBrightness

        progressFlow.emit(BrightnessState.BrightnessChange(
            isAutoBrightness,
            brightnessLevel
        ))
    }

    /** The logger and viewer controller for the flow collectors of this package. */
    fun getLogger(): Logger2 = logger

    /**
     * Gives the package's collectors the controller, so they can send commands while reacting to
     * its flows.
     */
    fun getDataController(): EpubViewerApi = dataController

    /** Whether a DISPLAYED status has come since the last reset (TimeoutWatcher reads it). */
    fun isLockedOf(): Boolean = isLocked

    /** The one-time step flags and sources that ViewerLoadFlow reads and sets per viewer state. */
    fun isReadyOf(): Boolean = isReady

    fun setReady(value: Boolean) { isReady = value }

    fun isPageTurningOf(): Boolean = isPageTurning

    fun setPageTurning(value: Boolean) { isPageTurning = value }

    fun isScrollingOf(): Boolean = isScrolling

    fun setScrolling(value: Boolean) { isScrolling = value }

    fun setLocked(value: Boolean) { isLocked = value }

    fun isSearchingOf(): Boolean = isSearching

    fun setSearching(value: Boolean) { isSearching = value }

    fun getBuildConfig(): ApiServiceProvider = buildConfigRepo

    fun getEpubResources(): ReaderBridge = epubResourceRepo

    /**
     * Returns the mutable flow itself; writes through it drive openReader and the final combine in
     * refreshSession.
     */
    fun getPreviewFlow(): MutableStateFlow<Any?> = previewFlow

    /**
     * Wrappers that let collectors re-run the preference emission and font-scale sync used by
     * refreshSession.
     */
    suspend fun emitPreferences(doc: Document2) = emitReaderPreferences(doc)

    suspend fun syncFontScale(epubStatus: EpubViewerStatus) = applyScaleSize(epubStatus)

    /** The repository's members as the collectors of this package reach them. */
    companion object {
        fun getLogger(repository: EpubViewerRepository): Logger2 = repository.logger

        fun getGson(repository: EpubViewerRepository): Gson = repository.gson

        // Same parse as parseBookmarkIds, so an invalid payload gives an empty list.
        fun getBookmarkIds(repository: EpubViewerRepository, status: EpubViewerStatus): List<Int> =
            repository.parseBookmarkIds(status)

        // Suspends the caller until the entry for fileId at chapterIndex yields its first value.
        suspend fun loadPageInternal(repository: EpubViewerRepository, fileId: String, chapterIndex: Int) =
            repository.awaitDocumentEntry(fileId, chapterIndex)
    }
}
