/*
 * Chooses the notification source from the repository's navigation target. PREMIUM passes the
 * Boolean input to setTermsAccepted and wraps the returned list flow so each list becomes a
 * Success result. DOCUMENTS yields a single Empty result. The try covers only the call that
 * returns the flow, so errors raised later while it is collected reach the collector.
 */
package app.notifications4

import app.base.BaseUseCase
import app.data.AppRepository
import app.model.Brand
import app.model.Notification
import app.reader.errors.DataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import logging.Logger2
import state.ItemsState

class LoadNotifications(
  private val dataGateway: AppRepository,
  logger: Logger2,
) : BaseUseCase<Boolean, Flow<ItemsState.ItemsResult>>(logger), ItemsState {
  override val name = "CaseToLoadNotifications"
  override val fallback: Flow<ItemsState.ItemsResult> = flowOf(ItemsState.ItemsResult.Empty)

  override suspend fun execute(input: Boolean): Flow<ItemsState.ItemsResult> {
    return when (dataGateway.getNavigationTarget()) {
      Brand.PREMIUM -> try {
        dataGateway.setTermsAccepted(accepted = input).let { notificationsFlow ->
          NotificationListFlow(notificationsFlow)
        }
      } catch (e: DataException) {
        // A DataException while obtaining the flow is reported as a successful empty list, not as
        // Empty.
        flowOf(ItemsState.ItemsResult.Success(emptyList()))
      }
      Brand.DOCUMENTS -> flowOf(ItemsState.ItemsResult.Empty)
    }
  }

  // Wraps every emitted notification list in a success result.
  private class NotificationListFlow(
    private val source: Flow<List<Notification>>,
  ) : Flow<ItemsState.ItemsResult> {
    override suspend fun collect(
      collector: FlowCollector<ItemsState.ItemsResult>
    ) {
      // Each collection of this flow starts a fresh collection of the source, so the wrapper holds
      // no state between collectors.
      source.collect(NotificationListEmitter(collector))
    }

    class NotificationListEmitter(
      private val collector: FlowCollector<ItemsState.ItemsResult>
    ) : FlowCollector<List<Notification>> {
      override suspend fun emit(
        value: List<Notification>
      ) {
        // An empty list is still emitted as Success(emptyList()), never as Empty.
        collector.emit(ItemsState.ItemsResult.Success(value))
      }
    }
  }
}
