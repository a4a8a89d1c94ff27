/*
 * Turns chapter lists into the labels shown for playback progress, and sums the audio duration
 * before a chapter. toPageState and mapWithCurrent both compute startsAtZero from the whole list
 * and pass each chapter to toDisplayState, which picks the label.
 */
package app.mapping2

import app.model.Chapter
import app.model.ChapterInfo
import app.model.DocumentSummary
import app.subscription.isRestricted

/**
 * Adds durationMs of audio chapters numbered strictly below the given one; other chapter kinds add
 * nothing. With audio chapters 1 (1000 ms) and 2 (2000 ms), chapter 3 gives 3000; a null chapter
 * gives 0.
 */
fun sumSizeBefore(chapters: List<Chapter>, chapter: Chapter?): Long {
    if (chapter == null) return 0

    return chapters
        .filterIsInstance<Chapter.AudioChapter>()
        .filter { it.chapterNumber < chapter.chapterNumber }
        .sumOf { it.durationMs }
}

fun toPageState(chapter: Chapter, document: DocumentSummary): ChapterInfo {
    val withArticles = document.hostProvider == "solvirel"
    val startsAtZero = startsAtZero(document.chapters)

    // The preview flag is set only for the last preview chapter of a restricted document.
    val lastChapter = if (document.restrictionOrThrottling.isRestricted) {
        chapter.chapterNumber == document.lastPreviewChapter
    } else {
        false
    }

    return toDisplayState(chapter, withArticles, startsAtZero, lastChapter)
}

fun mapWithCurrent(
    chapters: List<Chapter>,
    withArticles: Boolean,
    ignoreUpsells: Boolean,
    currentChapterIndex: Int?,
): List<ChapterInfo> {
    val startsAtZero = startsAtZero(chapters)
    return chapters.mapIndexed { index, chapter ->
        val isCurrentChapterPreviewChapter = ignoreUpsells && currentChapterIndex == index

        toDisplayState(chapter, withArticles, startsAtZero, isCurrentChapterPreviewChapter)
    }
}

fun startsAtZero(chapters: List<Chapter>): Boolean {
    return when {
        chapters.isEmpty() -> {
            false
        }

        // A first chapter numbered 0 or 1 makes this true, so numbers are shown unchanged; a list
        // that starts any later gets one added to each number.
        chapters[0].chapterNumber == 0 || chapters[0].chapterNumber == 1 -> {
            true
        }

        else -> {
            false
        }
    }
}

fun toDisplayState(
    chapter: Chapter?,
    withArticles: Boolean,
    startsAtZero: Boolean,
    isCurrentChapterPreviewChapter: Boolean,
): ChapterInfo {
    return when {
        chapter == null -> {
            ChapterInfo.NoChapters
        }

        withArticles && !chapter.title.isNullOrBlank() -> {
            ChapterInfo.NamedChapter(checkNotNull(chapter.title), isCurrentChapterPreviewChapter)
        }

        // Chapters that are not audio chapters count as part 0
        ((chapter as? Chapter.AudioChapter)?.partNumber ?: 0) == 0 && chapter.chapterNumber == 0 -> {
            ChapterInfo.Introduction
        }

        else -> {
            // With a list starting at 2, chapter 5 shows as 6; with a list starting at 0 or 1, it
            // shows as 5.
            val correctedChapterNumber = if (startsAtZero) {
                chapter.chapterNumber
            } else {
                chapter.chapterNumber + 1
            }
            ChapterInfo.NumberedChapter(correctedChapterNumber, isCurrentChapterPreviewChapter)
        }
    }
}
