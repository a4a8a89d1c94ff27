package ui.navigation

import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.navigationia.transformer.IntentNavDestination
import kotlin.reflect.KClass

interface NavDestinationMapper {
    fun toIntentDestination(destination: NavigationDestinations): IntentNavDestination?

    /**
     * Maps an intent destination class back to its navigation destination class; null when none
     * matches.
     */
    fun mapType(uiEffect: KClass<out IntentNavDestination>): KClass<out NavigationDestinations>?
}
