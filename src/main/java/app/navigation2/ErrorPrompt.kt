/*
 * Declares a Launcher typed on Unit and a Deferred Choice with three outcomes: Dismissed, Retried
 * or Ignored.
 */
package app.navigation2

import app.base.Launcher
import kotlinx.coroutines.Deferred

interface ErrorPrompt : Launcher<Unit, Deferred<ErrorPrompt.Choice>> {
    sealed class Choice {
        object Dismissed : Choice()
        object Retried : Choice()
        object Ignored : Choice()
    }
}
