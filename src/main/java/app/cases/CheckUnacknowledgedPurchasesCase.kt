/*
 * Runs one check that moves through fixed repository gates and maps each stopping point to a
 * PurchaseOutcome. It returns Cancelled when Wi-Fi is off, Expired when isTablet is false and
 * Pending when fetchDeals returns an empty list. Past those gates it logs an event, refreshes
 * config and notifications, flushes analytics and wraps the first fetched item in Acknowledged.
 * Failures become outcomes instead of being thrown, except coroutine cancellation.
 */
package app.cases

import app.data.AnalyticsTracker
import app.data.AppRepository
import app.base.BaseUseCase
import app.model.EventParamKey
import app.reader.errors.DataException
import app.reader.errors.SubscriptionError
import billing.purchase.PurchaseResult
import logging.Logger2

/**
 * Use case for checking unacknowledged Google Play purchases.
 *
 * @property dataRepository Data repository for subscription and membership operations
 * @property analyticsTracker Analytics tracker for event logging
 * @param logger Logger for debugging and error reporting
 */
class CheckUnacknowledgedPurchasesCase(
    private val dataRepository: AppRepository,
    private val analyticsTracker: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, PurchaseResult.PurchaseOutcome>(logger), PurchaseResult {

    private val caseName = "CaseToCheckUnacknowledgedPurchases"
    private val defaultResult = PurchaseResult.PurchaseOutcome.NotFound

    override val name: String get() = caseName

    override val fallback: PurchaseResult.PurchaseOutcome.NotFound get() = defaultResult

    override suspend fun execute(intent: Unit): PurchaseResult.PurchaseOutcome {
        return try {
            // Check WiFi connection before proceeding
            if (!dataRepository.isWifiConnected()) {
                return PurchaseResult.PurchaseOutcome.Cancelled
            }

            // Remove entries older than one day (in milliseconds)
            dataRepository.deleteOlderThan(86400000L)

            // Pruning has already run by this point, so the store is trimmed even when this gate
            // returns Expired.
            if (!dataRepository.isTablet()) {
                return PurchaseResult.PurchaseOutcome.Expired
            }

            // Check for unacknowledged purchases
            val unacknowledgedPurchases = dataRepository.fetchDeals()
            if (unacknowledgedPurchases.isEmpty()) {
                return PurchaseResult.PurchaseOutcome.Pending
            }

            // Log analytics event
            analyticsTracker.logEvent(
                "UNACKNOWLEDGED_GOOGLE_PLAY_PURCHASE_CORRECTED",
                mapOf(EventParamKey.KEY_USER_ID.value to "${dataRepository.getUserId()}"),
            )

            // The list cannot be empty here because that case already returned Pending, and only
            // the first item is used.
            val unacknowledgedPurchase = unacknowledgedPurchases[0]

            // Refresh user configuration
            dataRepository.fetchConfig()

            // Fetch fresh notifications
            dataRepository.fetchNotifications()

            // Flush pending analytics events
            analyticsTracker.flush()

            // Reached only if the refresh and flush calls above complete; if any of them throws,
            // the catches return NotFound or Unacknowledged even though the analytics event has
            // already been logged.
            PurchaseResult.PurchaseOutcome.Acknowledged(unacknowledgedPurchase)
        } catch (e: DataException) {
            when (e) {
                is SubscriptionError.ApiErrorDetails -> {
                    // ApiErrorDetails is the only DataException case that returns without writing
                    // a log entry.
                    return PurchaseResult.PurchaseOutcome.Unacknowledged
                }
                is SubscriptionError.CodedError -> {
                    val message = e.message
                    val errorCode = e.errorCode
                    val errorType = e.detail
                    logger?.error(
                        caseName,
                        "Error occurred while checking for unacknowledged Google Play purchases - $message - $errorCode - $errorType",
                        e
                    )
                }
                else -> {
                    logger?.error(
                        caseName,
                        "Error occurred while checking for unacknowledged Google Play purchases - ${e.message}",
                        e
                    )
                }
            }
            // Both logged DataException branches fall through to this result.
            PurchaseResult.PurchaseOutcome.NotFound
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            // Rethrown so cancellation propagates; otherwise the generic Exception catch below
            // would swallow it and return NotFound.
            throw e
        } catch (e: Exception) {
            logger?.error(
                caseName,
                "Error occurred while checking for unacknowledged Google Play purchases - ${e.message}",
                e
            )
            PurchaseResult.PurchaseOutcome.NotFound
        }
    }
}
