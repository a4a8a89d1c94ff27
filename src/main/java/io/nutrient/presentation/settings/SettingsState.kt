/*
 * Holds the immutable UI snapshot for the settings screen: the options being shown, whether saving
 * is enabled, and an optional theme. Because options is mutable, data-class copies share the same
 * SettingsOptions instance unless a new one is passed in.
 */
package io.nutrient.presentation.settings

import com.pspdfkit.configuration.page.PageLayoutMode
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.configuration.page.PageScrollMode
import com.pspdfkit.configuration.settings.SettingsMenuItemType
import com.pspdfkit.configuration.theming.ThemeMode
import java.util.EnumSet

/**
 * Generated equals compares options by reference, because SettingsOptions does not override
 * equals. The default options are vertical, continuous, auto layout and default theme, with no
 * visible items. pageItems and themeItems are body properties, so they are left out of equals and
 * copy.
 */
internal data class SettingsState(
    val options: SettingsOptions = SettingsOptions(
        scrollDirection = PageScrollDirection.VERTICAL,
        scrollMode = PageScrollMode.CONTINUOUS,
        layoutMode = PageLayoutMode.AUTO,
        themeMode = ThemeMode.DEFAULT,
        screenTimeoutMillis = 0,
        visibleItems = EnumSet.noneOf(SettingsMenuItemType::class.java),
        snapToPoint = false,
        snapToSelf = false,
        showSmartGuides = false,
    ),
    val saveEnabled: Boolean = false,
    val theme: SettingsTheme? = null,
) {
    /** Page transition, page layout and scroll direction items. */
    val pageItems = setOf(
        SettingsMenuItemType.PAGE_TRANSITION,
        SettingsMenuItemType.PAGE_LAYOUT,
        SettingsMenuItemType.SCROLL_DIRECTION,
    )

    /** Theme and screen-awake items. */
    val themeItems = setOf(
        SettingsMenuItemType.THEME,
        SettingsMenuItemType.SCREEN_AWAKE,
    )

    companion object
}
