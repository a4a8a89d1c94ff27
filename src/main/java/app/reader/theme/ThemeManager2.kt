/*
 * Resolves reader colour themes. themeFor turns a ReaderTheme into a ThemeSetting, which is either
 * fixed to a theme found by name or backed by a ThemeStoreEntry from the CacheStore, whose
 * themeName it reads and writes. ThemeColor lists the four themes and maps each one's fourteen
 * colour resources and its popup menu style onto the many ReaderColors roles, with many roles
 * sharing one resource. byName turns stored names back into themes, and isDark sorts a theme by
 * the luminance of its background.
 */
package app.reader.theme

import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.graphics.ColorUtils
import app.R
import app.reader.theme.ReaderColors.ReaderColor
import javax.inject.Inject

/**
 * Keeps the reader themes. Each reader type (epub, pdf, audio, article, other) keeps its own
 * choice in the store, by theme name; a stored name that matches no theme, or none, gives
 * DEFAULT.
 */
class ThemeManager2 @Inject constructor(private val store: CacheStore) : ThemeManager {

    /**
     * The four reader themes. index is the viewer's theme index (day 0, night 1, sepia 2, gray 3);
     * popupMenu is the theme its popup menus are wrapped in (colorCount).
     */
    enum class ThemeColor(
        override val index: Int,
        @ColorRes private val backgroundRes: Int,
        @ColorRes private val surface: Int,
        @ColorRes private val text: Int,
        @ColorRes private val secondary: Int,
        @ColorRes private val hint: Int,
        @ColorRes private val accent: Int,
        @ColorRes private val divider: Int,
        @ColorRes private val highlight: Int,
        @ColorRes private val toolbar: Int,
        @ColorRes private val disabled: Int,
        @ColorRes private val error: Int,
        @ColorRes private val success: Int,
        @ColorRes private val pressed: Int,
        @ColorRes private val shadow: Int,
        @StyleRes private val popupMenu: Int,
    ) : ReaderColors {
        /**
         * Arguments follow the constructor order: index, then the background, surface, text,
         * secondary, hint, accent, divider, highlight, toolbar, disabled, error, success, pressed
         * and shadow colours, then the popup style. Since all of these are Int, swapping two of
         * them still compiles.
         */
        DEFAULT(0, R.color.reader_day_background, R.color.reader_day_surface, R.color.reader_day_text,
            R.color.reader_day_secondary, R.color.reader_day_hint, R.color.reader_day_accent,
            R.color.reader_day_divider, R.color.reader_day_highlight, R.color.reader_day_toolbar,
            R.color.reader_day_disabled, R.color.reader_day_error, R.color.reader_day_success,
            R.color.reader_day_pressed, R.color.reader_day_shadow,
            R.style.ReaderPopupMenuDay),
        NIGHT(1, R.color.reader_night_background, R.color.reader_night_surface, R.color.reader_night_text,
            R.color.reader_night_secondary, R.color.reader_night_hint, R.color.reader_night_accent,
            R.color.reader_night_divider, R.color.reader_night_highlight, R.color.reader_night_toolbar,
            R.color.reader_night_disabled, R.color.reader_night_error, R.color.reader_night_success,
            R.color.reader_night_pressed, R.color.reader_night_shadow,
            R.style.ReaderPopupMenuNight),
        SEPIA(2, R.color.reader_sepia_background, R.color.reader_sepia_surface, R.color.reader_sepia_text,
            R.color.reader_sepia_secondary, R.color.reader_sepia_hint, R.color.reader_sepia_accent,
            R.color.reader_sepia_divider, R.color.reader_sepia_highlight, R.color.reader_sepia_toolbar,
            R.color.reader_sepia_disabled, R.color.reader_sepia_error, R.color.reader_sepia_success,
            R.color.reader_sepia_pressed, R.color.reader_sepia_shadow,
            R.style.ReaderPopupMenuSepia),
        GRAY(3, R.color.reader_gray_background, R.color.reader_gray_surface, R.color.reader_gray_text,
            R.color.reader_gray_secondary, R.color.reader_gray_hint, R.color.reader_gray_accent,
            R.color.reader_gray_divider, R.color.reader_gray_highlight, R.color.reader_gray_toolbar,
            R.color.reader_gray_disabled, R.color.reader_gray_error, R.color.reader_gray_success,
            R.color.reader_gray_pressed, R.color.reader_gray_shadow,
            R.style.ReaderPopupMenuGray);

        /**
         * Returns a style resource id, for example R.style.ReaderPopupMenuNight for NIGHT.
         */
        override val colorCount: Int get() = popupMenu

        /**
         * Each getter builds a new ReaderColor on every read. The text resource backs five roles
         * (primaryText, textColor, titleColor, navColor and highlightTextColor), and accent backs
         * thirteen, from selectedColor to buttonColor.
         */
        override val primaryText: ReaderColor get() = ReaderColor.ResourceColor(text)
        override val textColor: ReaderColor get() = ReaderColor.ResourceColor(text)
        override val selectedColor: ReaderColor get() = ReaderColor.ResourceColor(accent)
        /**
         * secondary backs six roles: subtitleColor, secondaryText, iconColor, labelColor,
         * tintColor and headerColor.
         */
        override val subtitleColor: ReaderColor get() = ReaderColor.ResourceColor(secondary)
        override val titleColor: ReaderColor get() = ReaderColor.ResourceColor(text)
        override val navColor: ReaderColor get() = ReaderColor.ResourceColor(text)
        override val surfaceColor: ReaderColor get() = ReaderColor.ResourceColor(surface)
        override val background: ReaderColor get() = ReaderColor.ResourceColor(backgroundRes)
        override val highlightColor: ReaderColor get() = ReaderColor.ResourceColor(highlight)
        override val fillColor: ReaderColor get() = ReaderColor.ResourceColor(accent)
        override val strokeColor: ReaderColor get() = ReaderColor.ResourceColor(divider)
        override val menuColor: ReaderColor get() = ReaderColor.ResourceColor(surface)
        override val borderColor: ReaderColor get() = ReaderColor.ResourceColor(divider)
        override val sliderColor: ReaderColor get() = ReaderColor.ResourceColor(accent)
        override val secondaryText: ReaderColor get() = ReaderColor.ResourceColor(secondary)
        override val progressColor: ReaderColor get() = ReaderColor.ResourceColor(accent)
        override val accentColor: ReaderColor get() = ReaderColor.ResourceColor(accent)
        override val errorColor: ReaderColor get() = secondaryBackground
        override val disabledColor: ReaderColor get() = secondaryBackground
        override val successColor: ReaderColor get() = ReaderColor.ResourceColor(success)
        override val pressedColor: ReaderColor get() = ReaderColor.ResourceColor(pressed)
        override val controlColor: ReaderColor get() = ReaderColor.ResourceColor(accent)
        override val shadowColor: ReaderColor get() = ReaderColor.ResourceColor(shadow)
        override val rippleColor: ReaderColor get() = ReaderColor.ResourceColor(pressed)
        override val linkColor: ReaderColor get() = ReaderColor.ResourceColor(accent)
        override val shadowColor2: ReaderColor get() = ReaderColor.ResourceColor(shadow)
        override val rippleColor3: ReaderColor get() = ReaderColor.ResourceColor(pressed)
        /**
         * fillColor2 uses surface where fillColor uses accent, and borderColor2 uses hint where
         * borderColor uses divider, so the numbered variants are not aliases.
         */
        override val fillColor2: ReaderColor get() = ReaderColor.ResourceColor(surface)
        override val borderColor2: ReaderColor get() = ReaderColor.ResourceColor(hint)
        override val disabledColor3: ReaderColor get() = ReaderColor.ResourceColor(disabled)
        override val focusColor: ReaderColor get() = ReaderColor.ResourceColor(accent)
        /**
         * badgeColor is the only role that reads the error colour resource.
         */
        override val badgeColor: ReaderColor get() = ReaderColor.ResourceColor(error)
        override val iconColor: ReaderColor get() = ReaderColor.ResourceColor(secondary)
        override val labelColor: ReaderColor get() = ReaderColor.ResourceColor(secondary)
        override val switchColor: ReaderColor get() = ReaderColor.ResourceColor(accent)
        override val checkColor: ReaderColor get() = ReaderColor.ResourceColor(accent)
        override val hintColor: ReaderColor get() = ReaderColor.ResourceColor(hint)
        override val toolbarColor: ReaderColor get() = ReaderColor.ResourceColor(toolbar)
        override val tintColor: ReaderColor get() = ReaderColor.ResourceColor(secondary)
        /**
         * backgroundColor and background both read backgroundRes, and no other role uses that
         * resource.
         */
        override val backgroundColor: ReaderColor get() = ReaderColor.ResourceColor(backgroundRes)
        override val highlightTextColor: ReaderColor get() = ReaderColor.ResourceColor(text)
        override val separatorColor: ReaderColor get() = ReaderColor.ResourceColor(divider)
        override val outlineColor: ReaderColor get() = ReaderColor.ResourceColor(divider)
        override val sortColor: ReaderColor get() = ReaderColor.ResourceColor(accent)
        override val cardColor: ReaderColor get() = ReaderColor.ResourceColor(surface)
        override val dividerColor: ReaderColor get() = ReaderColor.ResourceColor(divider)
        override val headerColor: ReaderColor get() = ReaderColor.ResourceColor(secondary)
        override val disabledTextColor: ReaderColor get() = ReaderColor.ResourceColor(disabled)
        override val selectedTextColor: ReaderColor get() = ReaderColor.ResourceColor(accent)
        override val buttonColor: ReaderColor get() = ReaderColor.ResourceColor(accent)

        /** Each theme's selector button in the reader settings: its own checked/unchecked art. */
        val secondaryBackground: ReaderColor
            get() = ReaderColor.CheckableColor(
                ReaderColor.DrawableColor(R.drawable.reader_checkable_on),
                ReaderColor.DrawableColor(R.drawable.reader_checkable_off)
            )
    }

    /**
     * A when used as an expression with no else compiles only while these two branches cover every
     * ReaderTheme. store.load runs on each call, so each StoredSetting wraps the entry loaded at
     * that moment.
     */
    override fun themeFor(theme: ReaderTheme): ThemeManager.ThemeSetting = when (theme) {
        is ReaderTheme.NamedReaderTheme -> NamedSetting(byName(theme.themeName))
        is ReaderTheme.ReaderOption -> StoredSetting(store.load(theme))
    }

    /**
     * The theme is resolved once in themeFor, and the empty setter drops writes, so reading theme
     * after a write still gives the fixed theme.
     */
    private class NamedSetting(private val fixed: ReaderColors) : ThemeManager.ThemeSetting {
        override var theme: ReaderColors
            get() = fixed
            set(value) {}
    }

    /**
     * The getter reads entry.themeName each time, so a write shows at once: setting SEPIA stores
     * "SEPIA", and byName("SEPIA") gives SEPIA back. A ReaderColors whose name matches no
     * ThemeColor reads back as DEFAULT.
     */
    private class StoredSetting(private val entry: ThemeStoreEntry) : ThemeManager.ThemeSetting {
        override var theme: ReaderColors
            get() = byName(entry.themeName)
            set(value) {
                // Only the name is kept, not the object, so later reads give the ThemeColor of
                // that name whatever ReaderColors was passed.
                entry.themeName = value.name
            }
    }

    /**
     * byName walks the four themes in declaration order with a case-insensitive compare: "night"
     * and "NIGHT" both give NIGHT, while "dark" gives DEFAULT. isDark uses a strict test, so a
     * luminance of exactly 0.5 counts as light.
     */
    companion object {

        /**
         * A name that matches no theme (case aside), such as "" or "Default", gives DEFAULT.
         */
        fun byName(name: String): ThemeColor =
            ThemeColor.values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: ThemeColor.DEFAULT

        /**
         * Dark themes have a background of less than half luminance.
         */
        @JvmStatic
        fun isDark(colors: ReaderColors): Boolean =
            ColorUtils.calculateLuminance(colors.background.asResourceColor().color) < 0.5
    }
}
