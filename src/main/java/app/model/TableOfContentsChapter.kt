/*
 * One table-of-contents row, as a data class whose equality covers all four fields.
 */
package app.model

data class TableOfContentsChapter(
    val chapterNumber: Int,
    val titleFormat: ChapterInfo,
    val locationLabel: String?,
    val isEnabled: Boolean,
)
