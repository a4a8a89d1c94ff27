/*
 * Declares a Launcher typed by the nested In, which wraps a screen source, and a two-case Outcome
 * of success or navigation failure.
 */
package app.navigation2

import app.base.Launcher
import app.model.ScreenSource

interface NavigationResult : Launcher<NavigationResult.In, NavigationResult.Outcome> {

    sealed class Outcome {
        data object Success : Outcome()

        data object NavigationFailed : Outcome()
    }

    data class In(val pageSource: ScreenSource)
}
