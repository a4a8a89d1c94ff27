/*
 * Launcher typed on Unit and a Flow of Success or Failure outcomes.
 */
package app.feedback.state

import app.base.Launcher

interface Command : Launcher<Unit, kotlinx.coroutines.flow.Flow<Command.Outcome>> {
    sealed class Outcome {
        object Success : Outcome()
        object Failure : Outcome()
    }
}
