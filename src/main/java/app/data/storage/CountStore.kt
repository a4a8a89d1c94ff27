package app.data.storage

/** The stored count that ReviewRepository.getStoredCount reads. */
interface CountStore {
    fun readCount(): Int
}
