package app.library.sync

/** The chapters of audiobooks. */
interface Audiobook {
    /** Loads the chapters of the audiobook; false when it has none. */
    suspend fun getChapterFlow(id: Int): Boolean
}
