/*
 * Declares a dialog source as a Launcher over Unit whose sealed effects are either "no clean
 * dialog exists" or a simple alert carrying its dialog state.
 */
package app.dialog

import app.base.Launcher
import app.model.AlertState

interface DialogEffectSource: Launcher<Unit, DialogEffectSource.Effect> {

  sealed class Effect {
    data object NoCleanDialogExists: Effect()

    /**
     * Show an alert.
     */
    data class ShowSimpleAlert(val dialog: AlertState.SimpleAlert): Effect()
  }
}
