/*
 * Checks how stored audiobook chapters become timed chapters laid end to end. It also checks how
 * toDisplayState labels each chapter as the introduction, a numbered chapter or a named chapter,
 * depending on whether the book starts at chapter 0 and whether titles are shown. Three tests
 * share the stored rows: a Preface numbered 0, an untitled chapter 1 and The End numbered 2.
 */
package app.mapping2

import app.mapping.toAudioChapters
import app.model.Chapter
import app.model.ChapterInfo
import com.solvirel.dataia.room.model.AudiobookChapter
import org.junit.Assert.assertEquals
import org.junit.Test

/** The audiobook's chapters as the player and the contents list label them. */
class ChapterLabelsTest {

    private val stored = listOf(
        AudiobookChapter(11, "7", chapterNumber = 0, partNumber = 0, runtime = 1_000, title = "Preface"),
        AudiobookChapter(12, "7", chapterNumber = 1, partNumber = 1, runtime = 2_000, title = ""),
        AudiobookChapter(13, "7", chapterNumber = 2, partNumber = 1, runtime = 3_000, title = "The End"),
    )

    @Test
    fun storedChaptersRunBackToBackAndThePreviewEndsAtItsLastIndex() {
        // With a preview limit of 1, indices 0 and 1 are preview chapters and index 2 is not.
        val chapters = stored.toAudioChapters(previewChapterLimit = 1)

        // Runtimes of 1_000, 2_000 and 3_000 laid back to back start at 0, 1_000 and 3_000.
        assertEquals(listOf(0L, 1_000L, 3_000L), chapters.map { it.startTimeMs })
        assertEquals(listOf(1_000L, 2_000L, 3_000L), chapters.map { it.durationMs })
        assertEquals(listOf(true, true, false), chapters.map { it.isPreviewChapter })
        // The string 7 in each row becomes docId 7.
        assertEquals(setOf(7), chapters.map { it.docId }.toSet())
        // sumSizeBefore for the third chapter adds the first two durations: 1_000 + 2_000 = 3_000.
        assertEquals(3_000L, sumSizeBefore(chapters, chapters[2]))
    }

    @Test
    fun aPrefaceIsTheIntroductionAndTheOthersKeepTheirNumbers() {
        val chapters: List<Chapter> = stored.toAudioChapters(previewChapterLimit = 1)
        val startWithZero = startsAtZero(chapters)

        // Without titles, chapter 0 of a book starting at zero is the Introduction, its title
        // aside; the last argument marks chapter 2 as the current one.
        assertEquals(
            listOf(ChapterInfo.Introduction, ChapterInfo.NumberedChapter(1, false), ChapterInfo.NumberedChapter(2, true)),
            chapters.map { toDisplayState(it, false, startWithZero, it.chapterNumber == 2) },
        )
    }

    @Test
    fun withArticlesATitledChapterShowsItsTitleAndAnUntitledOneItsNumber() {
        val chapters: List<Chapter> = stored.toAudioChapters(previewChapterLimit = 1)
        val startWithZero = startsAtZero(chapters)

        // With titles shown, each titled chapter keeps its title, Preface included, and the
        // untitled one shows its number.
        assertEquals(
            listOf(ChapterInfo.NamedChapter("Preface", false), ChapterInfo.NumberedChapter(1, true), ChapterInfo.NamedChapter("The End", false)),
            chapters.map { toDisplayState(it, true, startWithZero, it.chapterNumber == 1) },
        )
        // A null chapter gives NoChapters.
        assertEquals(ChapterInfo.NoChapters, toDisplayState(null, true, startWithZero, false))
    }

    @Test
    fun chaptersNumberedFromOneKeepTheirNumbers() {
        val chapters: List<Chapter> = listOf(
            AudiobookChapter(21, "8", chapterNumber = 1, partNumber = 1, runtime = 1_000, title = ""),
            AudiobookChapter(22, "8", chapterNumber = 2, partNumber = 1, runtime = 2_000, title = ""),
        ).toAudioChapters(previewChapterLimit = 1)

        // A book that starts at 1 has no introduction, and with no current index no chapter is
        // marked current.
        assertEquals(
            listOf(ChapterInfo.NumberedChapter(1, false), ChapterInfo.NumberedChapter(2, false)),
            mapWithCurrent(chapters, withArticles = false, ignoreUpsells = false, currentChapterIndex = null),
        )
    }
}
