package app.reader.events

import app.base.Launcher

internal interface ReaderEventGroupG : Launcher {

  sealed class Result {
    object Ready : Result()
  }

  /**
   * Outcome is separate from Result, and Ready is the only Result value.
   */
  sealed class Outcome {
    object Started : Outcome()
    object Cancelled : Outcome()

    object Finished : Outcome()
  }

}
