package theme

import app.reader.theme.ReaderColors
import app.reader.theme.ThemeManager2

/** The reader's themes grouped by brightness: light palettes take dark icons, dark ones light. */
enum class ThemeGroup {
    LIGHT,
    DARK;

    /** True when [colors] is one of this group's palettes (by its background's luminance). */
    fun contains(colors: ReaderColors): Boolean = ThemeManager2.isDark(colors) == (this == DARK)
}
