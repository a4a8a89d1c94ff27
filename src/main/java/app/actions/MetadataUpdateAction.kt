/*
 * Metadata update action holding a title and its chapter specs; only the title appears in the
 * name.
 */
package app.actions

import app.playback.AudiobookChapterSpec as ChapterDocument

data class MetadataUpdateAction(val title: String, val chapters: List<ChapterDocument>) : NamedAction {
    override val name = "MetadataUpdateAction: $title"
}
