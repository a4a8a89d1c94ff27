package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Hands a view model's one-off effects (E) to its screen, which collects effectFlow; S is the
 * view model's state type.
 */
interface SideEffectHandler<E, S> {
    val effectFlow: Flow<E>

    fun CoroutineScope.sendEffect(effect: E)
}

/** The channel-backed handler a view model delegates to: each effect reaches one collector. */
fun <E, S> SideEffectHandler(): SideEffectHandler<E, S> = object : SideEffectHandler<E, S> {
    private val effectChannel = Channel<E>(Channel.RENDEZVOUS)
    override val effectFlow: Flow<E> = effectChannel.receiveAsFlow()

    override fun CoroutineScope.sendEffect(effect: E) {
        launch { effectChannel.send(effect) }
    }
}
