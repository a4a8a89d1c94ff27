/*
 * Defines a loading-spinner module that ignores item changes and exposes the given
 * ReadingSessionController as its repository.
 */
package app.browse

import app.model.LoadingSpinnerItem
import app.model.ModuleType

class SpinnerModule(
  private val moduleContext: ReadingSessionController
) : ModuleViewModel<LoadingSpinnerItem>() {

  override val moduleType = ModuleType.CLIENT_SPINNER

  override fun onModuleChanged(new: LoadingSpinnerItem) {}

  override val repository: ReadingSessionController get() = moduleContext
}
