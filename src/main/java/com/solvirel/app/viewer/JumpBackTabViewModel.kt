/*
 * Keeps an in-memory back stack of reading positions for one document and mirrors it into stored
 * history once the document has loaded. It exposes the top entry, the recent pages of the current
 * section, an offset to jump back to and a direction hint through LiveData. Construction reads
 * referrer and doc_id from the Bundle, injects dependencies, then loads the document on IO and
 * hands it to onDocumentReady on Main, which saves any position recorded earlier and pushes the
 * stored history. Callers report the visible position with updatePosition, mark jump origins with
 * recordPosition and step back with goBack. reset drops the state and loads another document id.
 */
package com.solvirel.app.viewer

import app.analytics.SolvirelAnalytics
import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.solvirel.app.SolvirelApp
import app.reader.model.ChapterLoader
import app.reader.model.ReadingPositionSource
import app.reader.model.ReadingStateSource
import app.di3.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.injection2.Log
import app.model.ChapterInfo
import app.model.ContentType
import app.model.DocumentSummary
import app.model.ReadingHistoryEntity
import app.resources.AppResourceIds
import app.document.state.ChapterJumpState
import app.util3.DateFormatUtils
import java.util.Stack
import javax.inject.Inject
import kotlin.math.max

/**
 * ReadingEntry is an inner class, so every entry reads this instance's document, chapter map and
 * resources when its title or subtitle is asked for.
 */
class JumpBackTabViewModel(private val arguments: Bundle) : ViewModel() {

    companion object {}

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var useCaseGetDocument: ChapterJumpState

    @Inject
    lateinit var useCaseGetHistory: ReadingStateSource

    @Inject
    lateinit var useCaseAppendToHistory: ReadingPositionSource

    @Inject
    lateinit var useCaseDeleteFromHistory: ChapterLoader

    /**
     * Holds the top of backStack, or null when it is empty; only updateRecentPages and reset write
     * it.
     */
    val currentEntryLive = MutableLiveData<ReadingEntry?>(null)
    /**
     * Receives the offset of the entry popped by goBack.
     */
    val progressLive = MutableLiveData<Double>()
    /**
     * Holds zero-based page values for at most the three newest entries in currentSectionId.
     */
    val recentPagesLive = MutableLiveData<List<Double>>(emptyList())

    /**
     * Holds the chapter number from the last updatePosition call; it decides which entries count
     * as recent.
     */
    private var currentSectionId = 0
    /**
     * The top is the newest position. Entries pushed before the document loads exist only here.
     */
    private val backStack = Stack<ReadingEntry>()
    /**
     * Maps a document id to its chapter list, which title indexes by sectionId; reset does not
     * clear it.
     */
    private val historyByDocumentId = mutableMapOf<Int, List<ChapterInfo>>()
    private val referrer: String
    private var document: DocumentSummary? = null

    /**
     * -1.0 means no position has been reported yet, and updateRecentPages publishes nothing while
     * it holds.
     */
    private var pendingOffset = -1.0
    private var pendingPageNumber = -1

    private val jumpEventsMutable = MutableLiveData<TextAlignment>()
    /**
     * Because of distinctUntilChanged, an alignment equal to the last one emitted is not delivered
     * again.
     */
    val jumpEvents: LiveData<TextAlignment> = jumpEventsMutable.distinctUntilChanged()

    init {
        // Falls back to an empty string when absent; it is only passed to analytics.
        referrer = arguments.getString("referrer") ?: ""
        // Must run before the launch below, since the coroutine reads the lateinit fields.
        ServiceLocator.get().inject(this)
        // Bundle.getInt yields 0 when the key is missing.
        val documentId = arguments.getInt("doc_id")
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // On failure only a log is written; document stays null, so later positions stay
                // in memory.
                when (val appState = useCaseGetDocument(documentId)) {
                    is ChapterJumpState.ChapterJumpResult.ChapterJumpSuccess -> {
                        // Switches back to Main because onDocumentReady mutates backStack and
                        // starts work that sets LiveData values.
                        withContext(Dispatchers.Main) { onDocumentReady(appState.jumpBackDoc, appState.chapterNames) }
                    }
                    ChapterJumpState.ChapterJumpResult.ChapterJumpFailure -> {
                        Log.fatalWithTag(
                            "JumpBackTabViewModel",
                            "Unable to fetch document",
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread. Positions recorded before the document was known are only in
     * memory; the top one is written out before stored history is pushed on top of the rest.
     */
    private fun onDocumentReady(documentSummary: DocumentSummary, chapters: List<ChapterInfo>) {
        document = documentSummary
        historyByDocumentId[documentSummary.id] = chapters
        // If nothing was recorded before loading, the stored history can be pushed straight away.
        if (backStack.isEmpty()) {
            loadHistoryEntries(documentSummary)
        } else {
            // An entry recorded before the document was known is persisted first, then the history is reloaded
            val topEntry = backStack.pop()
            viewModelScope.launch {
                when (
                    val result = withContext(Dispatchers.IO) {
                        useCaseAppendToHistory(
                            ReadingPositionSource.ReadingPosition.LegacyPosition(
                                documentSummary,
                                topEntry.offset,
                                topEntry.sectionId,
                                topEntry.pageNumber,
                            ),
                        ).await()
                    }
                ) {
                    is ReadingPositionSource.SaveResult.Success -> {
                        // History is reloaded only after the save, so the saved entry is part of
                        // it; on failure that entry is gone from memory and no history is loaded.
                        loadHistoryEntries(documentSummary)
                    }
                    is ReadingPositionSource.SaveResult.Failure -> {
                        Log.fatalWithTag(
                            "JumpBackTabViewModel",
                            "Failed to persist reading history",
                        )
                    }
                }
            }
        }
    }

    private fun loadHistoryEntries(documentSummary: DocumentSummary) {
        viewModelScope.launch {
            // The cast throws if the source returns any other result type.
            val readingHistory = (
                useCaseGetHistory(
                    ReadingStateSource.DocumentSource2.LegacyDocument(
                        documentSummary,
                    ),
                ) as ReadingStateSource.AudioSource.LegacyHistory
                ).readingHistory
            // Entries are pushed in list order, so the last history item ends up on top.
            for (entity in readingHistory) {
                backStack.push(ReadingEntry(entity))
            }
            // Publishes if anything is on the stack, including entries that were there before the
            // load.
            if (!backStack.isEmpty()) {
                updateRecentPages()
            }
        }
    }

    /**
     * Deletion is keyed by page number and runs without waiting, so the entry is returned before
     * storage is updated. Storage is only updated once the document is loaded.
     */
    private fun popBackEntry(): ReadingEntry? {
        // An empty stack yields null, which makes goBack do nothing.
        if (backStack.isEmpty()) {
            return null
        }
        val entry = backStack.pop()
        // Before the document is known, the entry is removed from memory only.
        val documentSummary = document ?: return entry
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The awaited result is not examined.
                useCaseDeleteFromHistory.loadChapter(
                    documentSummary,
                    entry.pageNumber,
                ).await()
            }
        }
        return entry
    }

    /**
     * Persists nothing; it only logs a page-back event with the remaining stack size, the popped
     * offset and the current offset truncated to Int, and it is skipped until the document has
     * loaded.
     */
    private fun persistPosition(readingEntry: ReadingEntry) {
        document?.let {
            SolvirelAnalytics.PageBackAnalytics.logPageBackPressed(
                it.id,
                backStack.size,
                readingEntry.offset.toInt(),
                referrer,
                pendingOffset.toInt(),
            )
        }
    }

    private fun pushPosition(offset: Double, chapterNumber: Int, pageNumber: Int) {
        // A repeat of the top entry's page number is ignored, even if offset or chapter differ;
        // for example, with page 12 on top, recording page 12 again pushes nothing.
        if (!backStack.isEmpty() && backStack.peek().pageNumber == pageNumber) {
            return
        }
        val readingEntry = ReadingEntry(offset, chapterNumber, pageNumber)
        // The entry is pushed before saving so it is visible at once; a failed save removes it
        // again.
        backStack.push(readingEntry)
        val documentSummary = document
        if (documentSummary != null) {
            viewModelScope.launch {
                when (
                    val result = withContext(Dispatchers.IO) {
                        useCaseAppendToHistory(
                            ReadingPositionSource.ReadingPosition.LegacyPosition(
                                documentSummary,
                                offset,
                                chapterNumber,
                                pageNumber,
                            ),
                        ).await()
                    }
                ) {
                    is ReadingPositionSource.SaveResult.Success -> {
                        updateRecentPages()
                    }
                    is ReadingPositionSource.SaveResult.Failure -> {
                        Log.fatalWithTag(
                            "JumpBackTabViewModel",
                            "Failed to persist reading history",
                        )
                        // ReadingEntry defines no equals, so this removes exactly this instance.
                        backStack.remove(readingEntry)
                    }
                }
            }
        } else {
            // With no document, the entry waits in memory until onDocumentReady saves it if it is
            // on top.
            updateRecentPages()
        }
    }

    private fun updateRecentPages() {
        // An exact comparison, so a real offset of -1.0 would also suppress publishing.
        if (pendingOffset == -1.0) {
            return
        }
        currentEntryLive.value = if (!backStack.isEmpty()) {
            backStack.peek()
        } else {
            null
        }
        // Stack iterates from bottom to top, so the filtered list runs oldest first.
        val recent = backStack.filter { it.sectionId == currentSectionId }
        // Takes the newest three and turns them into zero-based values; section pages [4, 9, 15,
        // 20] become [8.0, 14.0, 19.0].
        recent.subList(max(0, recent.size - 3), recent.size)
            .map { it.pageNumber.toDouble() - 1 }
            .let {
                recentPagesLive.value = it
            }
    }

    fun goBack() {
        popBackEntry()?.run {
            persistPosition(this)
            // Tells observers which offset to return to.
            progressLive.value = this.offset
            updateRecentPages()
        }
    }

    fun recordPosition(offset: Double, chapterNumber: Int, pageNumber: Int) {
        pushPosition(offset, chapterNumber, pageNumber)
        // Publishes immediately, because with a loaded document pushPosition only refreshes after
        // its save completes.
        updateRecentPages()
    }

    fun checkJumpDirection(offset: Double) {
        val doc = document
        // Direction hints are produced only for documents that are not purchased.
        if (doc != null && !doc.isPurchased) {
            var alignment: TextAlignment? = null
            val topEntry = if (!backStack.empty()) backStack.peek() else null
            // With an empty stack the hint is centred. Otherwise the top entry's offset is
            // compared with the current one: top 120.0 against 150.0 gives AlignLeft with the
            // top's subtitle, and equal offsets emit nothing.
            alignment = if (topEntry == null) {
                TextAlignment.AlignCenter
            } else {
                when {
                    topEntry.offset < offset -> TextAlignment.AlignLeft(topEntry.subtitle)
                    topEntry.offset > offset -> TextAlignment.AlignRight(topEntry.subtitle)
                    else -> null
                }
            }
            if (alignment != null) {
                jumpEventsMutable.value = alignment
            }
        }
    }

    fun reset(documentId: Int) {
        // Returns the in-memory state to its initial values, except referrer and the chapter map,
        // before the new document is fetched.
        backStack.clear()
        recentPagesLive.value = emptyList()
        currentEntryLive.value = null
        currentSectionId = 0
        pendingOffset = -1.0
        pendingPageNumber = -1
        document = null
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                when (val appState = useCaseGetDocument(documentId)) {
                    is ChapterJumpState.ChapterJumpResult.ChapterJumpSuccess -> {
                        withContext(Dispatchers.Main) { onDocumentReady(appState.jumpBackDoc, appState.chapterNames) }
                    }
                    ChapterJumpState.ChapterJumpResult.ChapterJumpFailure -> {
                        Log.fatalWithTag(
                            "JumpBackTabViewModel",
                            "Unable to fetch document",
                        )
                    }
                }
            }
        }
    }

    /**
     * Records the visible position without pushing it; the new chapter number changes which
     * entries count as recent.
     */
    fun updatePosition(offset: Double, chapterNumber: Int, pageNumber: Int) {
        pendingOffset = offset
        currentSectionId = chapterNumber
        pendingPageNumber = pageNumber
        updateRecentPages()
    }

    inner class ReadingEntry(val offset: Double, val sectionId: Int, val pageNumber: Int) {

        /**
         * The entity's chapter becomes sectionId and its reference becomes pageNumber.
         */
        constructor(readingStackEntity: ReadingHistoryEntity) : this(
            readingStackEntity.offset,
            readingStackEntity.chapter,
            readingStackEntity.reference,
        )

        val title: String?
            get() {
                // A title is produced only for audiobooks; every other content type, or no
                // document, gives null.
                if (document != null && document!!.contentType === ContentType.AUDIOBOOK) {
                    val chapters = historyByDocumentId[document!!.id]
                    // getOrNull makes an out-of-range sectionId produce a null title.
                    val chapterInfo = chapters?.getOrNull(sectionId)
                    return when (chapterInfo) {
                        is ChapterInfo.NamedChapter -> {
                            // The last preview chapter has its name wrapped in the preview title
                            // format.
                            if (chapterInfo.isLastPreviewChapter) {
                                resources.getString(
                                    AppResourceIds.preview_chapter_title,
                                    chapterInfo.name,
                                )
                            } else {
                                chapterInfo.name
                            }
                        }
                        is ChapterInfo.NumberedChapter -> {
                            if (chapterInfo.isLastPreviewChapter) {
                                // A numbered chapter is formatted first, then wrapped if it is the
                                // last preview chapter.
                                val chapter = resources.getString(
                                    AppResourceIds.chapter_number_title,
                                    chapterInfo.chapterNumber,
                                )
                                resources.getString(
                                    AppResourceIds.preview_chapter_title,
                                    chapter,
                                )
                            } else {
                                resources.getString(
                                    AppResourceIds.chapter_number_title,
                                    chapterInfo.chapterNumber,
                                )
                            }
                        }
                        ChapterInfo.Introduction -> {
                            resources.getString(
                                AppResourceIds.introduction_title,
                            )
                        }
                        ChapterInfo.NoChapters -> null
                        null -> null
                    }
                }
                return null
            }

        /**
         * Read at call time, so the result follows whatever document is loaded then; it uses the
         * application instance's resources, not the injected ones.
         */
        val subtitle: String
            get() = when (document?.contentType) {
                ContentType.DOCUMENT, ContentType.BOOK_EXCERPT, ContentType.SONG, ContentType.SONGBOOK, ContentType.BOOK -> {
                    // For page-based types the stored pageNumber is shown as a page number.
                    SolvirelApp.getInstance().getString(AppResourceIds.page_number, pageNumber)
                }
                ContentType.AUDIOBOOK, ContentType.PODCAST_EPISODE -> {
                    // For audio types the same pageNumber field is formatted as an elapsed value.
                    DateFormatUtils.formatElapsed(
                        SolvirelApp.getInstance().resources,
                        pageNumber.toLong(),
                        false,
                    )
                }
                else -> "$pageNumber"
            }
    }
}
