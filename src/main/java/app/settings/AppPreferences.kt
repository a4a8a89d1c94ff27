package app.settings

/** App preferences that ReviewRepository reads and writes. */
interface AppPreferences {
    fun getDownloadTimestamp(): Long
    fun clearAll()
    fun setPushEnabled(enabled: Boolean)
    fun setAuthorId(authorId: Int)
}
