/*
 * Pairs a screen name with a delay in whole seconds.
 */
package app.ui.list

data class ScreenDelayTrigger(
    val screenName: String,
    val delayInSeconds: Int
)
