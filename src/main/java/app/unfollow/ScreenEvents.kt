/*
 * Types a Launcher with Unit as its first argument and a sealed set of four stateless screen
 * states.
 */
package app.unfollow

import app.base.Launcher

interface ScreenEvents : Launcher<Unit, ScreenEvents.ScreenState> {

    sealed class ScreenState {
        object Loading : ScreenState()
        object Content : ScreenState()
        object Error : ScreenState()
        object Done : ScreenState()
    }
}
