/*
 * A Launcher typed over Unit and two singleton player actions: play, pause.
 */
package app.discovery.events

import app.base.Launcher

interface PlayerControlState : Launcher<Unit, PlayerControlState.PlayerControlAction> {
    sealed class PlayerControlAction {
        object PlayerPlay : PlayerControlAction()
        object PlayerPause : PlayerControlAction()
    }
}
