/*
 * Navigates to the device storage settings destination and discards the Boolean that navigateTo
 * returns, so the result is Unit whether or not the screen opened.
 */
package ui

import app.base.BaseUseCase
import app.data.NavigationController
import navigation.StorageRoute
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.coroutines.cancellation.CancellationException

class TelleVoDeviceStorage(
    private val siteNavigator: NavigationController, logger: Logger2
) : BaseUseCase<Unit, Unit>(logger), StorageRoute {

    /**
     * Holds Unit so fallback has a value matching the Unit result type.
     */
    private val unitResult = Unit

    override val name = "TelleVoDeviceStorage"

    override val fallback get() = unitResult

    /**
     * Forwards to navigateDeviceStorage, so both entry points share the same exception handling.
     */
    override suspend fun execute(unit: Unit): Unit = navigateDeviceStorage(unit)

    suspend fun navigateDeviceStorage(unit: Unit): Unit {
        try {
            siteNavigator.navigateTo(NavigationDestinations.DeviceStorageSettings)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // Failures other than cancellation are logged under name with the exception and then
            // swallowed, so this completes with Unit.
            logger.d(name, "Unexpected exception trying to navigate to device storage settings", e)
        }
    }
}
