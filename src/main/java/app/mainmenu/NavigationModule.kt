/*
 * Binds concrete navigation classes to the interface types other code asks for. Each provider
 * method takes one implementation and returns that same object, typed as the interface, so no
 * wrapping or conversion happens here.
 */
package app.mainmenu

import app.navigation.IntentNavDestinationMapper
import app.navigation.destination.DestinationHandler
import app.navigation.setup.AppNavLifecycleSetup
import app.util2.SetupStep
import com.solvirel.app.navigation.LegacyMainMenuLauncher
import navigation.FeatureRegistry
import navigation.MainNavigator
import ui.navigation.NavDestinationMapper

class NavigationModule {

    fun provideLegacyMainMenuLauncher(launcher: LegacyMainMenuLauncher): DestinationHandler {
        return launcher
    }

    fun provideTransformer(transformer: IntentNavDestinationMapper): NavDestinationMapper {
        return transformer
    }

    fun provideSetup(setup: AppNavLifecycleSetup): SetupStep {
        return setup
    }

    /**
     * The navigator argument is returned as the registry, so whoever receives the registry gets
     * that navigator object.
     */
    fun provideRegistry(registry: MainNavigator): FeatureRegistry {
        return registry
    }
}
