/*
 * Marks notifications read and records analytics. A null input means all notifications: an event
 * is logged, fetchHomeFeed is called, and the result is Idle. A non-null id is looked up with
 * fetchByUrl to log a NOTIFICATION_TAPPED event with its id and action label, then fetchByTag(id)
 * is called. Every path shown returns a new Idle StateFlow. DataException from the outer calls is
 * logged unless the server was unreachable.
 */
package app.notifications4

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.model.MessageParam
import app.model.Notification
import app.reader.errors.DataException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger2
import state.ActionState

class MarkNotificationRead(
  private val dataGateway: AppRepository,
  private val analytics: AnalyticsTracker,
  private val dLogger: Logger2,
) : BaseUseCase<String?, StateFlow<ActionState.ActionResult>>(dLogger), ActionState {
  override val name = "CaseToMarkNotificationRead"
  override val fallback = MutableStateFlow<ActionState.ActionResult>(ActionState.ActionResult.Idle)

  override suspend fun execute(input: String?): StateFlow<ActionState.ActionResult> {
    return try {
      val id = input
      when (id) {
        null -> {
          analytics.logEvent("NOTIFICATIONS_ALL_MARKED_AS_READ")
          dataGateway.fetchHomeFeed()
          MutableStateFlow(ActionState.ActionResult.Idle)
        }
        else -> {
          // Lookup failure is handled here so that it only skips the analytics event; fetchByTag
          // still runs below.
          val notification: Notification? = try {
            dataGateway.fetchByUrl(id)
          } catch (e: DataException) {
            null
          }
          when (notification) {
            null -> {
              dLogger.warn(name, "unable to send analytics for id: $id")
            }
            else -> {
              notification.id?.let { notificationId ->
                val eventParams = mapOf(
                  MessageParam.ID.value to notificationId,
                  MessageParam.TYPE.value to notification.actionLabel
                )
                analytics.logEvent("NOTIFICATION_TAPPED", eventParams)
              } ?: run {
                dLogger.warn(name, "Missing analytics ID for Notification Center Notification")
                // This returns from execute itself, after fetchByTag is called for a notification
                // without an id.
                dataGateway.fetchByTag(id)
                return MutableStateFlow(ActionState.ActionResult.Idle)
              }
            }
          }
          // Reached when the notification was not found or had an id; the no-id case already
          // called fetchByTag and returned, so fetchByTag runs once for each non-null input.
          dataGateway.fetchByTag(id)
          MutableStateFlow(ActionState.ActionResult.Idle)
        }
      }
    } catch (e: DataException) {
      when {
        // Compared with true because failureInformation may be null; a null value falls through to
        // error logging.
        e.failureInformation?.unableToReachServer == true -> {
          // Server unreachable: nothing to log
        }
        else -> dLogger.error(name, "Failed to mark notifications read", e)
      }
      MutableStateFlow(ActionState.ActionResult.Idle)
    }
  }
}
