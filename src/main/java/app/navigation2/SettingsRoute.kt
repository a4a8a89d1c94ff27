/*
 * Declares a Launcher typed by a SettingsItem choice and result.Deferred, which comes from the
 * result package, not kotlinx coroutines; the settings state is start, end or empty.
 */
package app.navigation2

import app.base.Launcher

interface SettingsRoute : Launcher<SettingsRoute.SettingsItem, result.Deferred<SettingsRoute.SettingsRouteBase>> {

    sealed class SettingsRouteBase {
        object SettingsStart : SettingsRouteBase()

        object SettingsEnd : SettingsRouteBase()

        object SettingsEmpty: SettingsRouteBase()
    }

    /**
     * Each item's ordinal follows the order of declaration, so reordering the entries changes
     * their ordinal values.
     */
    enum class SettingsItem {
        OPEN_SOURCE_LICENSES,
        SETTINGS_SOLVIREL_LOGO,
        SETTINGS_BEAR,
        LONG_PRESS_NOTIFICATIONS_BG
    }
}
