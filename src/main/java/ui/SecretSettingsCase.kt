/*
 * Detects a hidden press sequence: pressing settings items in ordinal order advances a counter,
 * and a full run ending on LONG_PRESS_NOTIFICATIONS_BG navigates to SecretSettings. The counter
 * lives in the companion object, so every instance shares it and it persists between executions.
 */
package ui

import app.base.BaseUseCase
import com.solvirel.domain.entities.NavigationDestinations
import app.data.NavigationController
import logging.Logger2
import app.navigation2.SettingsRoute
import result.Deferred
import result.completed

class SecretSettingsCase(
    private val navigator: NavigationController,
    logger: Logger2
) : BaseUseCase<SettingsRoute.SettingsItem, Deferred<SettingsRoute.SettingsRouteBase>>(logger),
    SettingsRoute {

    override val name: String
        get() = "CaseToNavigateSettings"

    override val fallback: Deferred<SettingsRoute.SettingsRouteBase> =
        completed(SettingsRoute.SettingsRouteBase.SettingsEnd)

    // Counts presses that follow the order of the settings items
    private fun updateCounter(item: SettingsRoute.SettingsItem) {
        // The count advances only when the pressed item's ordinal equals the current count; any
        // other press resets it to 0. For example, count 2 followed by ordinal 0 gives 0, so
        // another ordinal-0 press is needed to reach 1.
        consecutivePresses = if (consecutivePresses == item.ordinal) {
            consecutivePresses + 1
        } else {
            0
        }
    }

    override suspend fun execute(input: SettingsRoute.SettingsItem): Deferred<SettingsRoute.SettingsRouteBase> {
        updateCounter(input)

        // A full in-order run brings the count up to the number of items. For example, with three
        // items, ordinals 0, 1 and 2 give counts 1, 2 and 3.
        val consecutiveMax = SettingsRoute.SettingsItem.values().size

        if (input == SettingsRoute.SettingsItem.LONG_PRESS_NOTIFICATIONS_BG
            && consecutivePresses == consecutiveMax
        ) {
            // Reset before navigating, so the next sequence starts from zero whatever navigateTo
            // returns.
            consecutivePresses = 0
            return if (navigator.navigateTo(NavigationDestinations.SecretSettings)) {
                completed(SettingsRoute.SettingsRouteBase.SettingsEmpty)
            } else {
                completed(SettingsRoute.SettingsRouteBase.SettingsEnd)
            }
        }

        // Every press that does not complete the sequence returns SettingsStart.
        return completed(SettingsRoute.SettingsRouteBase.SettingsStart)
    }

    companion object {
        private var consecutivePresses = 0
    }
}
