/*
 * Pairs a Document2 with an optional TokenResponse and its ChapterPosition list; Local and Remote
 * add no fields of their own, so the subtype alone is what tells them apart.
 */
package app.library.sync

import app.reader3.ChapterPosition
import com.solvirel.api.models.TokenResponse
import document.model.Document2

sealed class DocumentChapters(
    val document: Document2,
    val accessToken: TokenResponse?,
    val chapters: List<ChapterPosition>,
) {
    class Local(
        document: Document2,
        accessToken: TokenResponse?,
        chapters: List<ChapterPosition>,
    ) : DocumentChapters(document, accessToken, chapters)

    class Remote(
        document: Document2,
        accessToken: TokenResponse?,
        chapters: List<ChapterPosition>,
    ) : DocumentChapters(document, accessToken, chapters)
}
