/*
 * Declares a Launcher typed on Unit and a Deferred Choice, Dismissed or Retried.
 */
package app.navigation2

import app.base.Launcher

interface RetryPrompt : Launcher<Unit, kotlinx.coroutines.Deferred<RetryPrompt.Choice>> {
    sealed class Choice {
        object Dismissed : Choice()
        object Retried : Choice()
    }
}
