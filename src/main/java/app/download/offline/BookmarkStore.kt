package app.download.offline

/** The download ids that ReviewRepository.setDownloadIds saves. */
interface BookmarkStore {
    fun saveDownloadIds(docIds: List<Int>)
}
