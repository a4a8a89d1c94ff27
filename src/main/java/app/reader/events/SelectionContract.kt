/*
 * Types a Launcher that takes a url, block, document id and bounding box, and reports whether the
 * selection is ready or empty.
 */
package app.reader.events

import app.base.Launcher

internal interface SelectionContract : Launcher<SelectionContract.SelectionInput, SelectionContract.SelectionOutput> {

  /**
   * left, top, right and bottom are plain Ints, and no ordering between them is enforced here.
   */
  data class SelectionInput(
    val url: String,
    val currentBlock: Int,
    val docId: Int,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
  )

  sealed class SelectionOutput {
    object SelectionOutputReady : SelectionOutput()
    object SelectionOutputEmpty : SelectionOutput()
  }

}
