package app.cloud

/** The session state that ReviewRepository resets, activates (privacy mode) and refreshes. */
interface EntitlementsStore {
    suspend fun reset()
    suspend fun activate()
    suspend fun refresh()
    suspend fun getBookPlanConstraints(bookId: Int)
}
