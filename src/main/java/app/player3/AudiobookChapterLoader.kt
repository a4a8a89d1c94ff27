package app.player3

import app.resources.AppResourceIds
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.Audiobook
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.AudiobookChapterLegacy
import com.solvirel.app.SolvirelApp
import document.model.Document2

/**
 * Loads an audiobook's chapters from the API and names and times its chapters, the last preview
 * chapter cut at the preview's end.
 */
class AudiobookChapterLoader private constructor() {

    /** Receives the chapters of one load, or its failure. */
    interface ChapterLoaderCallback {
        fun onChaptersLoaded(bookId: Int, chapters: Array<AudiobookChapterLegacy>?)

        fun onFailure(failureInformation: FailureInformation?)
    }

    /** Asks the API for the chapters of [document]'s audiobook and hands them to [callback]. */
    fun loadChapters(document: Document2, callback: ChapterLoaderCallback) =
        loadChapters(document.docId, document.previewImage?.chaptersVersion ?: 0, callback)

    /** The same for an API [document] (the library's annotation rows hold only those). */
    fun loadChapters(document: Document, callback: ChapterLoaderCallback) =
        loadChapters(document.serverId, document.audiobook?.chaptersVersion ?: 0, callback)

    private fun loadChapters(docId: Int, version: Int, callback: ChapterLoaderCallback) {
        ApiClient.get(ApiRequest.AudiobookChaptersRequest.create(docId, version))
            .enqueue(object : ApiCallback<Array<AudiobookChapterLegacy>>() {
                override fun onSuccess(responseObject: Array<AudiobookChapterLegacy>?) {
                    callback.onChaptersLoaded(docId, responseObject?.sortedArray())
                }

                override fun onFailure(fail: FailureInformation?) {
                    callback.onFailure(fail)
                }
            })
    }

    fun areChaptersLoaded(chapters: Collection<*>?): Boolean = !chapters.isNullOrEmpty()

    fun startsAtChapterZero(chapters: Array<AudiobookChapterLegacy>?): Boolean =
        chapters?.firstOrNull()?.chapterNumber == 0

    /**
     * The chapter's title, or "Chapter n" without one. Without full access the last preview
     * chapter is named as the preview of that title.
     */
    fun getChapterTitle(audiobook: Audiobook?, chapter: AudiobookChapterLegacy?, isFullAccess: Boolean): String {
        if (chapter == null) return ""
        val resources = SolvirelApp.getInstance().resources
        if (!isFullAccess && audiobook != null && audiobook.lastPreviewChapter == chapter) {
            return resources.getString(AppResourceIds.preview_chapter_title, getChapterTitle(audiobook, chapter, true))
        }
        return chapter.title?.takeIf { it.isNotBlank() }
            ?: resources.getString(AppResourceIds.chapter_number, chapter.chapterNumber.toString())
    }

    /**
     * The runtime of [chapter] within the preview: the part of it before the preview threshold,
     * counted from where the chapter starts.
     */
    fun getChapterRuntime(audiobook: Audiobook, chapter: AudiobookChapterLegacy): Int {
        val chapters = audiobook.chapters ?: return chapter.runtime
        val start = chapters.takeWhile { it != chapter }.sumOf { it.runtime }
        return (audiobook.previewThresholdMs - start).coerceIn(0, chapter.runtime)
    }

    companion object {
        private val instance = AudiobookChapterLoader()

        @JvmStatic
        fun getInstance(): AudiobookChapterLoader = instance
    }
}
