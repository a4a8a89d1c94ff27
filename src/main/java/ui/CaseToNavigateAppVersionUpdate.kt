/*
 * Checks for an app update and turns the outcome into a navigation plus a TrustCheck.CheckState.
 * checkForUpdate, called by execute, reads the fetched update info and tries early returns in a
 * fixed order: no update needed, undetermined status, silent check, missing URL, then suppression
 * by repository flags. Only a check that passes all of them navigates to the update screen. A
 * DataException thrown anywhere in the check returns Idle.
 */
package ui

import com.solvirel.domain.entities.NavigationDestinations
import app.reader.errors.DataException
import app.data.AppRepository
import app.data.NavigationController
import logging.Logger2
import app.model.UpdateInfo as Broadcast
import app.model.UiMessage
import app.model.UpdateStatus
import app.navigation2.TrustCheck
import app.base.BaseUseCase

class CaseToNavigateAppVersionUpdate(
    private val siteNavigator: NavigationController,
    private val dataGateway: AppRepository,
    private val deviceLogger: Logger2
): TrustCheck, BaseUseCase<TrustCheck.CheckInput, TrustCheck.CheckState>(deviceLogger) {
    private val logTag = "CaseToNavigateAppVersionUpdateImpl"

    suspend fun checkForUpdate(input: TrustCheck.CheckInput): TrustCheck.CheckState {
        try {
            // Fetch the broadcast message
            val version: Broadcast = dataGateway.fetchUpdates()
            val currentSdk: Int = dataGateway.getMaxPageSize()
            // A null location counts as version code 0 in the comparison below.
            val version44Code = version.location?.versionCode ?: 0
            if (currentSdk < version44Code) {
                dataGateway.setAutoDownload(false)
            }
            val firstLaunch = dataGateway.isFirstLaunch()
            if (firstLaunch && input.isSilentCheck) {
                // Nothing is done here for a silent check on first launch.
            }

            if (version.status == UpdateStatus.NO_UPDATE_NEEDED) {
                return showNoUpdateMessage()
            } else if (version.status == UpdateStatus.UNABLE_TO_DETERMINE) {
                // Undetermined status always ends the check here; the user-request flag only picks
                // between the failure message (Failed) and the no-updates message.
                if (input.hasUserRequestedThisCheck) {
                    deviceLogger.debug(logTag, "Can't determine app update status. Telling user")

                    // The user requested this check, so tell them the server couldn't be reached.
                    return showUnableToReachServer()
                } else {
                    deviceLogger.debug(logTag, "Can't determine app update status.")

                    // Don't bother the user.
                    return showNoUpdateMessage()
                }
            }

            if (input.isSilentCheck) {
                // A silent check is treated the same as though no update was found.
                return showNoUpdateMessage()
            }

            val updateDetails = version.location
            // An empty or absent URL fails the check only when location reports hasUpdate;
            // otherwise the flow goes on towards navigation.
            if (updateDetails?.url.isNullOrEmpty()) {
                if (version.location?.hasUpdate == true) {
                    deviceLogger.warn(logTag,
                        "Invalid broadcast message: update available without an update URL"
                    )
                    return showUnableToReachServer()
                }
            }
            // True for UPDATE_AVAILABLE with isInitialized(), or for UPDATE_RECOMMENDED with
            // isPremium(); for example, UPDATE_RECOMMENDED with isPremium false leaves this false,
            // so the update screen opens.
            val showNoUpdateMessage = ((version.status == UpdateStatus.UPDATE_AVAILABLE) && dataGateway.isInitialized())
                    || ((version.status == UpdateStatus.UPDATE_RECOMMENDED) && dataGateway.isPremium())
            // A user-requested check skips this suppression.
            if (showNoUpdateMessage && !input.hasUserRequestedThisCheck) {
                return showNoUpdateMessage()
            }
            val handled = siteNavigator.navigateTo(
                NavigationDestinations.UpdateApp
            )
            // Only a handled navigation turns on auto-download and auto-play and returns Passed; a
            // false result returns Idle.
            if (handled) {
                dataGateway.setAutoDownload(true)
                dataGateway.setAutoPlay(true)
                return TrustCheck.CheckState.Passed
            } else {
                deviceLogger.info(logTag, "Navigation to app update dialog is not connected")
                return TrustCheck.CheckState.Idle
            }
        } catch (e: DataException) {
            // A null failureInformation is also logged; only an explicit unreachable-server
            // failure stays silent.
            if (e.failureInformation?.unableToReachServer != true) {
                deviceLogger.error(logTag, "Unexpected error getting ap version update", e)
            }
            return TrustCheck.CheckState.Idle
        }
    }

    override val fallback: TrustCheck.CheckState = TrustCheck.CheckState.Idle

    /**
     * Every path that shows the no-updates message, silent checks included, returns Checking from
     * here.
     */
    private suspend fun showNoUpdateMessage() : TrustCheck.CheckState {
        siteNavigator.navigateTo(
            NavigationDestinations.EphemeralMessage(UiMessage.APP_UPDATE_NO_UPDATES_AVAILABLE)
        )
        return TrustCheck.CheckState.Checking
    }

    private suspend fun showUnableToReachServer() : TrustCheck.CheckState {
        siteNavigator.navigateTo(
            NavigationDestinations.EphemeralMessage(UiMessage.APP_UPDATE_UNABLE_TO_REACH_SERVER)
        )
        return TrustCheck.CheckState.Failed
    }

    override val name: String get() {
        return logTag
    }

    override suspend fun execute(input: TrustCheck.CheckInput): TrustCheck.CheckState {
        return checkForUpdate(input)
    }
}
