package app.reader.events

import app.base.Launcher

internal interface ReaderEventGroupH : Launcher {
  /**
   * Missing and Failed are distinct, so callers can tell absence from failure.
   */
  sealed class Result {
    object Found : Result()
    object Missing : Result()
    object Failed : Result()
  }

}
