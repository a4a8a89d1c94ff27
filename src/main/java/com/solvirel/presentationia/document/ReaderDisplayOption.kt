/*
 * Entries of a reader-settings grid, each wrapping one ReaderSettingsModel value or a list of
 * choices. Each subclass fixes its gridSpanSize: font, theme and brightness options pass 2, and
 * the rest pass 1.
 */
package com.solvirel.presentationia.document

/**
 * gridSpanSize lives outside each data class's primary constructor, so generated equals, hashCode
 * and copy ignore it.
 */
sealed class ReaderDisplayOption(
    val gridSpanSize: Int,
) {

    data class EpubFontOption(
        val fonts: List<ReaderSettingsModel.ReaderFontModel>,
    ) : ReaderDisplayOption(gridSpanSize = 2)

    data class FontSizeOption(
        val fontSize: ReaderSettingsModel.ReaderFontSizeModel,
    ) : ReaderDisplayOption(gridSpanSize = 1)

    data class ThemeOption(
        val themes: List<ReaderSettingsModel.ReaderThemeModel>,
    ) : ReaderDisplayOption(gridSpanSize = 2)

    data class TextAlignmentOption(
        val alignments: List<ReaderSettingsModel.ReaderAlignmentModel>,
    ) : ReaderDisplayOption(gridSpanSize = 1)

    data class LineSpacingOption(
        val lineSpacings: List<ReaderSettingsModel.ReaderLineSpacingModel>,
    ) : ReaderDisplayOption(gridSpanSize = 1)

    data class ScrollDirectionOption(
        val scrollDirections: List<ReaderSettingsModel.ReaderScrollDirectionModel>,
    ) : ReaderDisplayOption(gridSpanSize = 1)

    data class BrightnessOption(
        val brightness: ReaderSettingsModel.BrightnessModel,
    ) : ReaderDisplayOption(gridSpanSize = 2)
}
