package app.text

import android.content.res.Resources
import app.model.ChapterInfo
import app.resources.AppResourceIds

/**
 * ChapterInfo.NoChapters resolves to an empty string without any resource lookup.
 */
fun ChapterInfo.resolveText(resources: Resources): String {
    return when (this) {
        ChapterInfo.Introduction -> resources.getString(AppResourceIds.introduction)
        is ChapterInfo.NamedChapter -> this.name
        ChapterInfo.NoChapters -> ""
        is ChapterInfo.NumberedChapter -> resources.getString(AppResourceIds.chapter_number, this.chapterNumber)
    }
}

/** The same resolution for callers that name the resolver. */
object TextResolver {
    fun resolveText(chapter: ChapterInfo, resources: Resources): String = chapter.resolveText(resources)
}
