package app.reader.theme

/**
 * Represents supported Reader Themes
 *
 * Subclasses include [ReaderOption] to describe reader type and display option preferences, and
 * [NamedReaderTheme] to name a specific theme.
 */
sealed class ReaderTheme {
    class ReaderOption(val type: ReaderOptionType,
                       val showTitle: Boolean,
                       val showBorder: Boolean) : ReaderTheme() {

        /**
         * OTHER is what create() returns for unrecognised strings, and it selects the unsuffixed
         * preferences file in PreferencesReaderThemeStore.
         */
        enum class ReaderOptionType {
            AUDIO,
            EPUB,
            PDF,
            ARTICLE,
            OTHER
        }

        companion object {

            /**
             * Audio option with the title hidden and the border shown.
             */
            fun defaultOption(): ReaderOption {
                return ReaderOption(ReaderOptionType.AUDIO, false, true)
            }
        }

    }

    class NamedReaderTheme(val themeName: String) : ReaderTheme()
}
