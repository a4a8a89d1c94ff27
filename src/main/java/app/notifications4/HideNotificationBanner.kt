/*
 * Turns push notifications off through the repository and reports the banner as dismissed by
 * returning a new StateFlow holding ReviewDismissed.
 */
package app.notifications4

import app.base.BaseUseCase
import app.data.AppRepository
import app.reader.errors.DataException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger2
import state.ReviewState

class HideNotificationBanner(
  private val dataGateway: AppRepository,
  logger: Logger2,
) : BaseUseCase<Unit, StateFlow<ReviewState.ReviewAction>>(logger), ReviewState {

  override val name = "CaseToHideNotificationBanner"
  override val fallback: StateFlow<ReviewState.ReviewAction> =
    MutableStateFlow(ReviewState.ReviewAction.ReviewDismissed)

  override suspend fun execute(input: Unit): StateFlow<ReviewState.ReviewAction> {
    return try {
      dataGateway.setPushEnabled(false)
      MutableStateFlow(ReviewState.ReviewAction.ReviewDismissed)
    } catch (e: DataException) {
      MutableStateFlow(ReviewState.ReviewAction.ReviewDismissed)
    }
  }
}
