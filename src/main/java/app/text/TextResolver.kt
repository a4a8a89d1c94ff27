package app.text

import android.content.res.Resources
import app.model.Chapter
import app.resources.AppResourceIds

/**
 * Chapter.NoChapters resolves to an empty string without any resource lookup.
 */
fun Chapter.resolveText(resources: Resources): String {
    return when (this) {
        Chapter.Introduction -> resources.getString(AppResourceIds.introduction)
        is Chapter.NamedChapter -> this.name
        Chapter.NoChapters -> ""
        is Chapter.NumberedChapter -> resources.getString(AppResourceIds.chapter_number, this.chapterNumber)
    }
}
