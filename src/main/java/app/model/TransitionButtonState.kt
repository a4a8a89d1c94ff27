/*
 * Models the states of a plan-transition button, each fixing whether the button is enabled: Idle
 * and Unavailable are disabled, Upgrade and NeedsUnlock take the flag from their constructor, and
 * all others are enabled.
 */
package app.model

sealed class TransitionButtonState(
    val isButtonEnabled: Boolean
) {
    object Idle : TransitionButtonState(false)
    object Unavailable : TransitionButtonState(false)

    /**
     * @property trialDays Trial days to show in the button
     */
    data class ReadFreeWithDays(val trialDays: Int) : TransitionButtonState(true)
    object Trial : TransitionButtonState(true)
    object Subscribed : TransitionButtonState(true)
    data class Upgrade(private val _buttonEnabled: Boolean) : TransitionButtonState(_buttonEnabled)
    object Expired : TransitionButtonState(true)
    object Free : TransitionButtonState(true)
    data object NeedsGarleRo : TransitionButtonState(true)
    data class NeedsUnlock(private val _buttonEnabled: Boolean) : TransitionButtonState(_buttonEnabled)
}
