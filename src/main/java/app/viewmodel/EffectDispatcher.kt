package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Passes [ControllerComponent] effects through a rendezvous [Channel] that is exposed as [effectFlow].
 *
 * [handleEffect] [sends][Channel.send] the effect in a new [coroutine][launch] of the receiver scope.
 */
class EffectDispatcher {

    /**
     * Rendezvous: each send suspends until a collector takes the effect, so nothing is buffered.
     */
    private val effectChannel = Channel<ControllerComponent>(Channel.RENDEZVOUS)
    /**
     * Each effect goes to only one collector; several collectors split the effects between them.
     */
    val effectFlow = effectChannel.receiveAsFlow()

    fun CoroutineScope.handleEffect(effect: ControllerComponent) {
        // Launching keeps the caller from suspending; an effect still waiting when the scope is
        // cancelled is dropped.
        launch { effectChannel.send(effect) }
    }
}
