/*
 * Reports how a push notification was handled and hands supported categories to the push
 * controller for display. loadContent first filters four categories, which are logged as
 * unsupported and reported with a type-not-recognized error. Every other category goes to
 * PushController.process, whose result picks either a displayed event or a display-error event.
 * Both error paths share reportDisplayError, so the error events carry the same server type,
 * reason and message id. A DataException from any step is swallowed, and the method returns
 * Unavailable whenever it completes.
 */
package app.notifications4

import app.data.AnalyticsTracker
import app.model.HomeSection
import app.model.LoadError
import app.model.MessageParam
import app.model.NotificationCategory
import app.model.PushNotification
import app.reader.errors.DataException
import logging.Logger2
import promo.repository.PushController
import state.ContentRepository

class ShowNotificationCase(
    private val notificationGenerator: PushController,
    private val analytics: AnalyticsTracker,
    private val dLogger: Logger2
) : ContentRepository {

    private companion object {
        const val TAG = "CaseToShowNotification"
    }

    /**
     * Records the same failure reason as an unrecognized controller result, so in analytics these
     * categories look the same as unknown types.
     */
    private fun handleUnsupportedNotification(messageId: String?) {
        dLogger.warn(TAG, "not yet supported")
        reportDisplayError(messageId, LoadError.TYPE_NOT_RECOGNIZED)
    }

    /**
     * The message id may be null, and it then goes into the event map as a null value.
     */
    private fun reportDisplayError(messageId: String?, loadError: LoadError) {
        analytics.logEvent(
            "SYSTEM_NOTIFICATION_DISPLAY_ERROR",
            mapOf(
                MessageParam.SERVER_TYPE.value to HomeSection.SERVER_TYPE_SOLVIREL.value,
                MessageParam.FAILURE_REASON.value to loadError.value,
                MessageParam.MESSAGE_ID.value to messageId
            )
        )
    }

    override suspend fun loadContent(
        category: NotificationCategory,
        pushNotification: PushNotification
    ): ContentRepository.RepositoryResult {
        try {
            val messageId = pushNotification.messageId
            when (category) {
                NotificationCategory.AVAILABLE_TITLES -> handleUnsupportedNotification(
                    messageId
                )

                NotificationCategory.RETURN_TO_CONTENT -> handleUnsupportedNotification(
                    messageId
                )

                NotificationCategory.RECOMMENDED_CONTENT -> handleUnsupportedNotification(
                    messageId
                )

                NotificationCategory.RECOMMENDED_INTEREST -> handleUnsupportedNotification(
                    messageId
                )

                else -> {
                    // A null result is recorded as a displayed notification. Results other than
                    // the two error types produce no event at all.
                    when (val resultType = notificationGenerator.process(
                        category,
                        pushNotification
                    )) {
                        null -> {
                            analytics.logEvent(
                                "SYSTEM_NOTIFICATION_DISPLAYED",
                                mapOf(
                                    MessageParam.SERVER_TYPE.value to HomeSection.SERVER_TYPE_SOLVIREL.value,
                                    MessageParam.MESSAGE_ID.value to messageId
                                )
                            )
                        }

                        PushController.ResultType.UNRECOGNIZED_NOTIFICATION_TYPE -> {
                            reportDisplayError(messageId, LoadError.TYPE_NOT_RECOGNIZED)
                        }

                        PushController.ResultType.DATA_ERROR -> reportDisplayError(
                            messageId,
                            LoadError.DATA_ERROR
                        )

                        else -> {
                        }
                    }
                }
            }
        } catch (e: DataException) {
            // failureInformation may be null, and the != true check then still logs the error, so
            // only an explicit unableToReachServer of true skips logging.
            val failure = e.failureInformation
            // Failures caused by an unreachable server are not logged
            if (failure?.unableToReachServer != true) {
                dLogger.error(TAG, "Failed to show push notification", e)
            }
        }
        // Reached after every handled, reported or caught case, so callers get Unavailable whether
        // or not the notification was shown.
        return ContentRepository.RepositoryResult.Unavailable
    }
}
