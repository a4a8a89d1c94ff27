/*
 * Declares a Launcher typed on Unit and a Deferred State: Idle, or Registered with a device id.
 */
package app.navigation2

import app.base.Launcher

interface DeviceRegistration : Launcher<Unit, kotlinx.coroutines.Deferred<DeviceRegistration.State>> {
    sealed class State {
        object Idle : State()
        class Registered(val deviceId: String) : State()
    }
}
