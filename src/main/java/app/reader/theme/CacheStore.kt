package app.reader.theme

/**
 * Where the chosen theme of each reader type is kept.
 */
interface CacheStore {
    fun load(option: ReaderTheme.ReaderOption): ThemeStoreEntry
}
