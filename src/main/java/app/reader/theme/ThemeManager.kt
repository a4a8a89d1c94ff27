package app.reader.theme

/**
 * The reader's colour themes. A theme setting reads and writes the theme chosen for one reader
 * type; a named theme always gives that theme and ignores writes.
 */
interface ThemeManager : ThemeController {

    interface ThemeSetting {
        var theme: ReaderColors
    }
}
