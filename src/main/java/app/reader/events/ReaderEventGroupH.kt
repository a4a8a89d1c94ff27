package app.reader.events

import app.base.Launcher

internal interface ReaderEventGroupH : Launcher<Unit, ReaderEventGroupH.Outcome> {
  /**
   * NoDocument and Unresolved are distinct, so callers can tell absence from failure.
   */
  sealed class Outcome {
    object Found : Outcome()
    object NoDocument : Outcome()
    object Unresolved : Outcome()
  }

}
