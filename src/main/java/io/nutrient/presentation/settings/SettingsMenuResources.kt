/*
 * Turns settings values into Android drawable and string resource IDs for the settings menu. It
 * covers icons for scroll mode, layout mode and scroll direction, plus a label and a current-value
 * string for each menu item type. The SettingsState extensions read the state's options, so their
 * results follow whatever options that state holds. Item types other than page transition, page
 * layout and scroll direction map to 0 instead of a resource ID.
 */
package io.nutrient.presentation.settings

import com.pspdfkit.R
import com.pspdfkit.configuration.page.PageLayoutMode
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.configuration.page.PageScrollMode
import com.pspdfkit.configuration.settings.SettingsMenuItemType

/**
 * Maps [PageScrollMode] to icon resource, taking the current scroll direction into account.
 */
internal fun SettingsState.scrollModeIcon(it: PageScrollMode): Int {
    // PER_PAGE gets the jump icon whatever the direction; only continuous modes look at direction,
    // so CONTINUOUS with HORIZONTAL gives the continuous-horizontal icon.
    return if (it == PageScrollMode.PER_PAGE) {
        R.drawable.pspdf__ic_settings_jump
    } else if (options.scrollDirection === PageScrollDirection.HORIZONTAL) {
        R.drawable.pspdf__ic_settings_continuous_horizontal
    } else {
        R.drawable.pspdf__ic_settings_continuous_vertical
    }
}

/**
 * Maps [PageLayoutMode] to icon resource.
 */
internal fun PageLayoutMode.layoutModeIcon(): Int = when (this) {
    // AUTO and any other mode not matched here fall through to the automatic icon.
    PageLayoutMode.SINGLE -> R.drawable.pspdf__ic_settings_single_layout
    PageLayoutMode.DOUBLE -> R.drawable.pspdf__ic_settings_double_layout
    else -> R.drawable.pspdf__ic_settings_automatic_layout
}

/**
 * Maps [PageScrollDirection] to icon resource.
 */
internal fun PageScrollDirection.scrollDirectionIcon(): Int = when (this) {
    // Every direction other than HORIZONTAL, including VERTICAL, gets the vertical icon.
    PageScrollDirection.HORIZONTAL -> R.drawable.pspdf__ic_settings_horizontal
    else -> R.drawable.pspdf__ic_settings_vertical
}

/**
 * Maps [SettingsState] and [SettingsMenuItemType] to its menu item value (string resource).
 */
internal fun SettingsState.menuItemValue(type: SettingsMenuItemType): Int = when (type) {
    // Any scroll mode other than PER_PAGE reads as continuous, matching the icon choice in
    // scrollModeIcon.
    SettingsMenuItemType.PAGE_TRANSITION -> {
        if (this.options.scrollMode == PageScrollMode.PER_PAGE) {
            R.string.pspdf__settings_menu_jump
        } else {
            R.string.pspdf__settings_menu_continuous
        }
    }

    // Only SINGLE and DOUBLE have their own text; AUTO and any other mode show the auto string.
    SettingsMenuItemType.PAGE_LAYOUT -> when (this.options.layoutMode) {
        PageLayoutMode.SINGLE -> R.string.pspdf__settings_menu_single
        PageLayoutMode.DOUBLE -> R.string.pspdf__settings_menu_double
        else -> R.string.pspdf__settings_menu_auto
    }

    // Non-horizontal directions show the vertical string.
    SettingsMenuItemType.SCROLL_DIRECTION -> {
        if (this.options.scrollDirection === PageScrollDirection.HORIZONTAL) {
            R.string.pspdf__settings_menu_horizontal
        } else {
            R.string.pspdf__settings_menu_vertical
        }
    }

    else -> 0
}

/**
 * Maps [SettingsMenuItemType] to its menu item label (string resource).
 */
internal fun SettingsMenuItemType.menuItemLabel(): Int = when (this) {
    // THEME, SCREEN_AWAKE and any other type have no label here and return 0.
    SettingsMenuItemType.PAGE_TRANSITION -> R.string.pspdf__settings_menu_page_transition
    SettingsMenuItemType.PAGE_LAYOUT -> R.string.pspdf__settings_menu_page_layout
    SettingsMenuItemType.SCROLL_DIRECTION -> R.string.pspdf__settings_menu_scroll_direction
    else -> 0
}
