package themeconfig

/** The app's theme settings: night mode and the two theme flags. */
interface ThemeConfig {
    fun isDarkMode(): Boolean
    fun isPrimaryFlagEnabled(): Boolean
    fun isSecondaryFlagEnabled(): Boolean
}
