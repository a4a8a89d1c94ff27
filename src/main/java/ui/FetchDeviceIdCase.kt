/*
 * Reports device registration as an already-completed Deferred: when online it gives Registered
 * carrying a repository value, and when offline or on a data error it gives Idle.
 */
package ui

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.navigation2.DeviceRegistration
import app.reader.errors.DataException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class FetchDeviceIdCase(
    private var dataGateway: AppRepository,
    logger: Logger2,
) : DeviceRegistration, BaseUseCase<Unit, Deferred<DeviceRegistration.State>>(logger) {
    override val name: String = "CaseFetchDeviceId"

    override val fallback: Deferred<DeviceRegistration.State> = CompletableDeferred(DeviceRegistration.State.Idle)

    override suspend fun execute(input: Unit): Deferred<DeviceRegistration.State> {
        return try {
            if (dataGateway.isOnline()) {
                // deviceId is filled from getBaseUrl(), and a DataException thrown there after the
                // online check still ends in Idle.
                CompletableDeferred(
                    DeviceRegistration.State.Registered(
                        deviceId = dataGateway.getBaseUrl(),
                    ),
                )
            } else {
                CompletableDeferred(DeviceRegistration.State.Idle)
            }
        } catch (e: DataException) {
            CompletableDeferred(DeviceRegistration.State.Idle)
        }
    }
}
