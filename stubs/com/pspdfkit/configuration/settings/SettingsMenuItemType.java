// Stand-in for the PDF SDK's settings menu entries (no registry serves the SDK).
package com.pspdfkit.configuration.settings;

public enum SettingsMenuItemType {
    PAGE_TRANSITION,
    PAGE_LAYOUT,
    SCROLL_DIRECTION,
    THEME,
    SCREEN_AWAKE
}
