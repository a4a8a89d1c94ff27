/*
 * Runs a third-party login or signup and turns its outcome into a landing stage. Success gives
 * Closed, navigating away from the provider gives Opening, and any other DataException gives
 * Active. The auth mode in the params chooses the tapped, success, cancel and fail analytics
 * events. On success, the returned login's user id and email go to the experimentation controller,
 * the monitoring callbacks and the message sink. The repository then refreshes its data before
 * privacy mode is switched on. Only DataException is caught, so other exceptions leave execute.
 */
package app.account

import app.analytics2.PlanEventTracker
import app.base.BaseUseCase
import app.checkout.LandingHolder
import app.data.ActionCallbacks
import app.data.AppRepository
import app.data.MessageSink
import app.experimentation.ExperimentationController
import app.logging.Logger2
import app.model.AuthMode
import app.model.AuthProvider
import app.model.Brand
import app.model.ExperimentationUser
import app.model.UnlockExperiment
import app.reader.errors.DataException
import app.reader.errors.ThirdPartyAuthError

internal class CaseToLoginThirdPartyImpl(
    logger: Logger2,
    private val dataGateway: AppRepository,
    private val pushNotificationController: MessageSink,
    private val experimentationController: ExperimentationController,
    private val analytics: PlanEventTracker,
    private val userMonitoringController: ActionCallbacks,
) : BaseUseCase<LandingHolder.Params, LandingHolder.Stage>(logger), LandingHolder {
    /**
     * Used as the tag for both logger calls below.
     */
    override val name = "CaseToLoginThirdPartyImpl"
    override val fallback = LandingHolder.Stage.Active

    override suspend fun execute(params: LandingHolder.Params): LandingHolder.Stage {
        return try {
            when (params.authMode) {
                AuthMode.LOGIN -> analytics.trackEvent("LOGIN_TAPPED", AuthProvider.AUTH0)
                AuthMode.SIGNUP -> analytics.trackEvent("SIGNUP_TAPPED", AuthProvider.AUTH0)
                AuthMode.UNKNOWN -> logger.e(name, "Unknown Auth0 auth type")
            }

            // Only the DOCUMENTS navigation target builds an experiment value for submitForm;
            // every other target passes null.
            val forceMinVersion = if (dataGateway.getNavigationTarget() == Brand.DOCUMENTS) {
                dataGateway.buildRequestUrl(
                    UnlockExperiment.UgcOnlyMvp,
                    UnlockExperiment.UgcOnlyMvp.UgcOnlyVariant.AUTH0_UGC_ONLY,
                )
            } else {
                null
            }
            val newLogin = dataGateway.submitForm(
                params.authMode,
                forceMinVersion
            )
            // isNewUser is nullable: true tracks a signup success, false a login success, and null
            // tracks nothing but still runs the steps below.
            when (newLogin.isNewUser) {
                true -> analytics.trackEvent("SIGNUP_SUCCESS", AuthProvider.AUTH0)
                false -> analytics.trackEvent("LOGIN_SUCCESS", AuthProvider.AUTH0)
                null -> {}
            }
            experimentationController.updateUser(
                ExperimentationUser(
                    userId = newLogin.userId,
                    email = newLogin.email,
                )
            )
            // Receives the user id as a string.
            userMonitoringController.onDismiss(newLogin.userId.toString())
            val email = newLogin.email
            // Null or blank emails are skipped, so the message sink only gets non-blank values.
            if (!email.isNullOrBlank()) {
                pushNotificationController.showMessage(email)
            }
            dataGateway.fetchLatestSync()
            // Notifications are fetched only when offline data is available, while sync and badges
            // are fetched either way.
            if (dataGateway.isOfflineAvailable()) {
                dataGateway.fetchNotifications()
            }
            dataGateway.fetchBadges()
            // A DataException from any refresh call above still reaches the catch, which then
            // returns a fail or cancel stage after a success event was already tracked.
            dataGateway.setPrivacyMode(true)
            LandingHolder.Stage.Closed
        } catch (e: DataException) {
            // This is the only DataException subtype treated as a cancel rather than a failure.
            val isAuthNavigatedAway = e is ThirdPartyAuthError.AuthNavigatedAwayError
            // Navigating away is not logged as an error.
            if (!isAuthNavigatedAway) {
                logger.logError(name, "Error occurred during third party login - ${e.message}", e)
            }
            val (event, result) =
                if (isAuthNavigatedAway) {
                    when (params.authMode) {
                        AuthMode.LOGIN -> EventAndResult(
                            "LOGIN_CANCEL",
                            LandingHolder.Stage.Opening
                        )

                        AuthMode.SIGNUP -> EventAndResult(
                            "SIGNUP_CANCEL",
                            LandingHolder.Stage.Opening
                        )

                        // An unknown mode returns at once, so no cancel event is tracked.
                        AuthMode.UNKNOWN -> return LandingHolder.Stage.Opening
                    }
                } else {
                    when (params.authMode) {
                        AuthMode.LOGIN -> EventAndResult(
                            "LOGIN_FAIL",
                            LandingHolder.Stage.Active
                        )

                        AuthMode.SIGNUP -> EventAndResult(
                            "SIGNUP_FAIL",
                            LandingHolder.Stage.Active
                        )

                        // Same early return for an unknown mode: Active with no fail event.
                        AuthMode.UNKNOWN -> return LandingHolder.Stage.Active
                    }
                }
            analytics.trackEvent(event, AuthProvider.AUTH0)
            result
        }
    }

    /**
     * Lets both branches yield the event and stage together for the destructuring above.
     */
    private data class EventAndResult(
        val event: String,
        val result: LandingHolder.Stage,
    )
}
