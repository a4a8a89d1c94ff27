/*
 * Declares a Launcher typed on Unit and a two-way Choice, Dismissed or Confirmed.
 */
package app.navigation2

import app.base.Launcher

interface ConfirmationPrompt : Launcher<Unit, ConfirmationPrompt.Choice> {
    sealed class Choice {
        object Dismissed : Choice()
        object Confirmed : Choice()
    }
}
