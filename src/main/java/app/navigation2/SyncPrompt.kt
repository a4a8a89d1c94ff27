/*
 * Declares a Launcher typed on Unit and a Deferred Choice, Dismissed or Accepted.
 */
package app.navigation2

import app.base.Launcher
import kotlinx.coroutines.Deferred

interface SyncPrompt : Launcher<Unit, Deferred<SyncPrompt.Choice>> {
    sealed class Choice {
        object Dismissed : Choice()
        object Accepted : Choice()
    }
}
