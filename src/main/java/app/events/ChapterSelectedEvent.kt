package app.events

/**
 * Posted when a chapter of a document is picked from its table of contents.
 */
data class ChapterSelectedEvent(val docId: Int, val chapterIndex: Int)
