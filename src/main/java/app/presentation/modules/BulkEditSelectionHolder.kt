/*
 * Gives a screen control over bulk selection. It switches the shared busy flag that rows read as
 * `enabled`, clears the selection, and passes the current selected indices to up to three optional
 * callbacks.
 */
package app.presentation.modules

import app.di3.ServiceLocator
import app.selection.SelectionState as BulkEditModuleContext

class BulkEditSelectionHolder(
  private val moduleContext: BulkEditModuleContext,
  private val onPrimaryAction: ((List<Int>) -> Unit)?,
  private val onSecondaryAction: ((List<Int>) -> Unit)?,
  private val onBulkAction: ((List<Int>) -> Unit)?,
) {
  init {
    ServiceLocator.get().inject(this)
  }

  /**
   * Read fresh on each access, so every callback gets the selection as it is at the moment of the
   * call.
   */
  val selectedItems get() = moduleContext.selectedIndices

  fun setSelectionMode(enabled: Boolean) {
    moduleContext.busyFlag.value = enabled
  }

  /**
   * When the callback is null, nothing runs and the result is null.
   */
  fun invokePrimaryAction() = onPrimaryAction?.invoke(selectedItems)

  fun invokeSecondaryAction() = onSecondaryAction?.invoke(selectedItems)

  fun invokeBulkAction() = onBulkAction?.invoke(selectedItems)

  fun clearSelection() = moduleContext.clearAll()

  val stateHolder get() = moduleContext.events
}
