/*
 * Declares the same two sealed effects over Unit, but both are singletons and the alert effect
 * carries no dialog data.
 */
package app.dialog.noop

import app.base.Launcher

interface DialogEffectSource: Launcher<Unit, DialogEffectSource.Effect> {

  sealed class Effect {
    object NoCleanDialogExists: Effect()

    /** Show an alert. */
    object ShowSimpleAlert: Effect()
  }
}
