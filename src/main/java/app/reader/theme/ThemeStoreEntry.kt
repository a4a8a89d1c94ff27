package app.reader.theme

/**
 * The stored theme name of one reader type; empty when none was chosen.
 */
interface ThemeStoreEntry {
    var themeName: String
}
