/*
 * A launcher that takes no input and yields an Outcome saying whether the application restarted.
 */
package app.dialog.noop

import app.base.Launcher
import app.result.Outcome

interface RestartApplicationEffectSource : Launcher<Unit, Outcome<RestartApplicationEffectSource.Effect>> {

  /** Whether the application was restarted. */
  sealed class Effect {
    object Restarted : Effect()

    object NotRestarted : Effect()
  }
}
