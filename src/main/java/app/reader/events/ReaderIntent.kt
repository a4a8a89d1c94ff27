/*
 * Types a Launcher with no input that returns one of three reader intents: start, stop or pause.
 */
package app.reader.events

import app.base.Launcher

internal interface ReaderIntent : Launcher<Unit, ReaderIntent.ReaderIntentBase> {
  sealed class ReaderIntentBase {
    object ReaderIntentStart : ReaderIntentBase()
    object ReaderIntentStop : ReaderIntentBase()
    object ReaderIntentPause : ReaderIntentBase()
  }


}
