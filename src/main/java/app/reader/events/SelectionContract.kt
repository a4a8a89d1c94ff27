package app.reader.events

import app.base.Launcher

internal interface SelectionContract : Launcher {

  /**
   * As a data class, two inputs are equal only when all seven fields match.
   */
  data class Input(
    val url: String,
    val currentBlock: Int,
    val docId: Int,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
  )

  sealed class Output {
    object Ready : Output()
    object Empty : Output()
  }

}
