/*
 * Stores a language tag for the app and reports the outcome as a new MutableStateFlow of
 * FetchRouteBase. If the repository is offline, it returns FetchStart and changes nothing.
 * Otherwise it picks the device tag when that tag is non-empty, or else the repository session id.
 * It saves that choice through saveToken and returns FetchEnd. Any exception along the way also
 * yields FetchStart.
 */
package ui

import app.data.AppRepository
import app.data.LocaleSettings
import kotlinx.coroutines.flow.MutableStateFlow
import app.navigation2.FetchSource

class DeviceLanguageSyncer(
    private val dataGateway: AppRepository,
    private val appConfig: LocaleSettings
) : FetchSource {
    private suspend fun processLanguageSelection(
        deviceLanguageTag: String?,
        clientCidFlag: Boolean
    ): MutableStateFlow<FetchSource.FetchRouteBase> {
        try {
            if (!dataGateway.isOnline()
            ) return MutableStateFlow(FetchSource.FetchRouteBase.FetchStart)
            // The app version is set to the tag only when the tag is non-empty and clientCidFlag
            // is true. For example, tag "fr" with the flag false saves "fr" as the token but sets
            // the app version to null. A null or empty tag also nulls the app version and saves
            // the session id instead.
            val tagToUse = when {
                !deviceLanguageTag.isNullOrEmpty() -> {
                    if (clientCidFlag) {
                        dataGateway.setAppVersion(deviceLanguageTag)
                    } else dataGateway.setAppVersion(null)
                    deviceLanguageTag
                }
                else -> {
                    dataGateway.setAppVersion(null)
                    dataGateway.getSessionId()
                }
            }
            appConfig.saveToken(tagToUse)
        } catch (_: Exception) {
            return MutableStateFlow(FetchSource.FetchRouteBase.FetchStart)
        }
        return try {
            MutableStateFlow(FetchSource.FetchRouteBase.FetchEnd)
        } catch (_: Exception) {
            MutableStateFlow(FetchSource.FetchRouteBase.FetchStart)
        }
    }

    override suspend fun submit(
        deviceLanguageTag: String?,
        clientCidFlag: Boolean
    ): MutableStateFlow<FetchSource.FetchRouteBase> = processLanguageSelection(deviceLanguageTag, clientCidFlag)
}
