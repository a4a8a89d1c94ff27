package app.reader.events

import app.base.Launcher
import app.model.ReaderSetting

/**
 * Represents the state of display settings within a reader UI.
 */
interface DisplaySettings : Launcher<Unit, kotlinx.coroutines.flow.Flow<DisplaySettings.DisplayState>> {

    /**
     * Sealed class defining various states of settings available to modify the display.
     */
    sealed class DisplayState {
        /**
         * Internal, like Empty, so code outside this module cannot name it, and a when over
         * DisplayState there needs an else branch.
         */
        internal object Initial: DisplayState()

        /**
         * A separate singleton from Initial with no fields, so check it with is or by identity.
         */
        internal object Empty: DisplayState()

        /**
         * Contains detailed display settings for tailoring the reading experience.
         */
        data class DisplayOptions(
            val fonts: List<ReaderSetting.ReaderFont>? = null,  // List of available font options
            val alignments: List<ReaderSetting.ReaderAlignment>? = null,  // List of text alignment options
            var lineSpacings: List<ReaderSetting.ReaderLineSpacing>? = null,  // List of line spacing options
            var scrollDirections: List<ReaderSetting.ReaderScrollDirection>? = null,  // List of scrolling orientation options
            var fontSize: ReaderSetting.ReaderFontSize? = null,  // Configuration for font size
            var themes: List<ReaderSetting.ReaderTheme>? = null,  // List of reader themes
            var brightness: ReaderSetting.BrightnessSetting? = null,  // Brightness control settings
        ): DisplayState()

    }
}
