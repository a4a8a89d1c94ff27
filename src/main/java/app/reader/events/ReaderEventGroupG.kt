/*
 * Types a Launcher with no input that returns one of three Outcome values. Result, with its single
 * Ready case, is declared alongside.
 */
package app.reader.events

import app.base.Launcher

internal interface ReaderEventGroupG : Launcher<Unit, ReaderEventGroupG.Outcome> {

  sealed class Result {
    object Ready : Result()
  }

  sealed class Outcome {
    object Shown : Outcome()
    object AlreadySaved : Outcome()

    object Unavailable : Outcome()
  }

}
