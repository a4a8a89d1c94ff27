/*
 * Defines the closed set of values the reader settings can carry: open and close markers, font
 * size limits and scale, selectable theme, font, scroll direction, line spacing and alignment
 * options, and brightness values. Because the hierarchy is sealed, a `when` over it can cover
 * every case without an else branch.
 */
package com.solvirel.presentationia.document

sealed class ReaderSettingsModel {

    /**
     * A singleton object, so every use is the same instance and compares equal by identity.
     */
    object ReaderSettingsOpened : ReaderSettingsModel()

    data class ReaderFontSizeModel(
        val canIncreaseFont: Boolean,
        val canDecreaseFont: Boolean,
        val fontScale: Float
    ) : ReaderSettingsModel()

    data class ReaderThemeModel(
        val themeIndex: Int,
        val themeName: String,
        val isSelected: Boolean
    ) : ReaderSettingsModel()

    data class ReaderFontModel(
        val fontName: String,
        val fontHumanName: String,
        val fileName: String,
        val isSelected: Boolean
    ) : ReaderSettingsModel()

    data class ReaderScrollDirectionModel(
        val directionName: String,
        val isVertical: Boolean,
        val isSelected: Boolean
    ) : ReaderSettingsModel()

    data class ReaderLineSpacingModel(
        val lineSpacingName: String,
        val isSelected: Boolean
    ) : ReaderSettingsModel()

    data class ReaderAlignmentModel(
        val isJustified: Boolean,
        val isSelected: Boolean
    ) : ReaderSettingsModel()

    /**
     * Callers can read both abstract properties from any BrightnessModel without checking which
     * subclass it is.
     */
    sealed class BrightnessModel : ReaderSettingsModel() {

        /**
         * A preview always reports auto brightness as off.
         */
        data class BrightnessPreview(
            override val brightnessLevel: Int
        ) : BrightnessModel() {
            // Not part of the constructor, so equals/hashCode/toString ignore it
            override val isAutoBrightnessEnabled: Boolean = false
        }

        /**
         * Both fields are in the constructor, so equality compares the auto flag as well as the
         * level.
         */
        data class BrightnessChange(
            override val isAutoBrightnessEnabled: Boolean,
            override val brightnessLevel: Int
        ) : BrightnessModel()

        abstract val isAutoBrightnessEnabled: Boolean
        abstract val brightnessLevel: Int
    }

    object ReaderSettingsClosed : ReaderSettingsModel()
}
