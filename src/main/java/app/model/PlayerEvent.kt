/*
 * Names three player events, each carrying a fixed event name string such as seek-bar.
 */
package app.model

sealed class PlayerEvent(val eventName: String) {
  data object Play : app.model.PlayerEvent("play")

  data object Download : app.model.PlayerEvent("download")

  data object Seekbar : app.model.PlayerEvent("seek-bar")
}
