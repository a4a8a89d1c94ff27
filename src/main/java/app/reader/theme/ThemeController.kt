package app.reader.theme

/**
 * Gives the theme setting of a reader type, or of a theme named outright.
 */
interface ThemeController {
    fun themeFor(theme: ReaderTheme): ThemeManager.ThemeSetting
}
