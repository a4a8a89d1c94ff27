/*
 * Types a Launcher with no input and a Flow of unconstrained element type. Result is declared
 * beside it but is not in that signature.
 */
package app.reader.events

import app.base.Launcher

internal interface ReaderEventGroupD : Launcher<Unit, kotlinx.coroutines.flow.Flow<*>> {
  sealed class Result {
    object Loaded : Result()
    object Unavailable : Result()
  }
}
